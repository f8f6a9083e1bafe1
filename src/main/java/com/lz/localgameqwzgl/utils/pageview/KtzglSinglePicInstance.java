/*
 * Builds and runs one level of a picture pattern puzzle. setPageData turns three comma-separated,
 * URL-decoded level fields into two things: a grid of pictures in which "_" codes become blanks,
 * and a row of option buttons. It also fills a hidden hint panel with the answer and explanation
 * pictures. Tapping an option calls fillPicToSelect, which fills the selected blank and moves the
 * selection to the first empty one; once every blank is filled, it grades by position and then
 * either reports a pass or resets the blanks after one second. One lazily created instance keeps
 * the inflated page and pools of item views and rows, which each level reuses by index after
 * clearPage resets the per-level state. A main-looper Handler counts level seconds, and
 * mBooleanCanPageClick is cleared while a tap is handled or a result is shown, so other taps are
 * ignored then.
 */
package com.lz.localgameqwzgl.utils.pageview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.LevelBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.interfac.IOnLevelStatus;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.LayoutParamsUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;
import com.lz.localgameqwzgl.utils.ToastUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 看图找规律，看图填空
 */
public class KtzglSinglePicInstance {

    /**
     * The shared instance. release sets it back to null, so the next getInstance call builds a
     * fresh object with a new Handler.
     */
    private static KtzglSinglePicInstance instance;
    /**
     * Page root, inflated on the first setPageData call only and then re-attached to each new
     * parent.
     */
    private View mViewPage;
    /**
     * Set the first time the hint is opened in a level. Later openings in the same level neither
     * need the allowance nor spend it. clearPage resets it.
     */
    private boolean mBooleanHasSeeCurrentLevelTishi;//是否看过本关的提示了
    /**
     * Blank cells in display order. Index i here matches index i in mListFillResult and in the
     * answer array used for grading.
     */
    private List<View> mListNeedFillView;//需填充的布局
    /**
     * Pool of question cells reused by position across levels. clearPage never empties it, so it
     * only grows to the largest grid seen.
     */
    private List<View> mListAllRecycleViews;//复用布局
    /**
     * Pool of row layouts reused by row number, in the same way as the cell pool.
     */
    private List<LinearLayout> mListAllRecycleRows;//复用的每行

    /**
     * Option codes of the current level, in button order and with duplicates kept. Cleared in
     * clearPage.
     */
    private List<String> mListOptionsStrings;//图标集合
    /**
     * Pool of option button views reused by position across levels.
     */
    private List<View> mListBotomAllRecycleFillBtnView;//复用填充区的布局

    /**
     * Index into mListNeedFillView of the selected blank. It is 0 after clearPage and again after
     * a wrong answer is reset.
     */
    private int mIntSelectIndexInNeedFillText;//填充的索引
    /**
     * One entry per blank: the option code placed there, or "*" while the blank is empty.
     */
    private List<String> mListFillResult;//填充了的结果

    /**
     * False from clearPage until the level is ready, while a tap is being handled, and while a
     * graded result is shown. Each tap handler returns early when it is false.
     */
    private boolean mBooleanCanPageClick;//是否可以响应页面的点击事件

    /**
     * Host for the popup shown when the hint cannot be used. The VIP callback hides and empties
     * it.
     */
    private FrameLayout mFrameFloat;//弹窗容器
    /**
     * Message code of the one-second timer tick.
     */
    private static final int ADD_TIME_GAME = 102;//游戏计时
    /**
     * Seconds elapsed in the current level. Each tick message adds one, and clearPage sets it back
     * to zero.
     */
    private long mLongGameTime;//游戏计时
    /**
     * Level callbacks, stored only once the level passes the blank-count check. They receive time
     * ticks and the pass event.
     */
    private IOnLevelStatus iOnLevelStatus;

    /**
     * Pool of hint answer pictures, reused by position.
     */
    private List<ImageView> mListTiShiAllRecycleAnswers;
    /**
     * Pool of hint explanation pictures, reused by position.
     */
    private List<ImageView> mListTiShiAllRecycleJiexi;

    private KtzglSinglePicInstance() {
    }

    /**
     * Creates the instance on the first call and returns that same object until release clears it.
     */
    public static KtzglSinglePicInstance getInstance() {
        if (instance == null) {
            instance = new KtzglSinglePicInstance();
        }
        return instance;
    }

    /**
     * Lays out one level inside viewParent. The question field's codes become cells, the answer
     * field's codes are used for grading and the hint, and the option field's codes become
     * buttons. The level is playable only when the number of "_" blanks equals the number of
     * answer codes. mBooleanHideTiShiBtn hides the hint button, and frameFloat hosts the popup
     * shown when no hint allowance is left.
     */
    public void setPageData(final Context context, ViewGroup viewParent, LevelBean mLevelBean, boolean mBooleanHideTiShiBtn, FrameLayout frameFloat, final IOnLevelStatus onLevelStatus) {
        //先重置为默认值
        clearPage();

        // Because clearPage already ran, an early return leaves the page detached, clicks disabled
        // and the timer stopped.
        if (context == null || viewParent == null || mLevelBean == null || frameFloat == null) {
            return;
        }
        // Empties the host so this page is its only child.
        viewParent.removeAllViews();
        if (mViewPage == null) {
            mViewPage = View.inflate(context, R.layout.view_ktzgl_single_pic_page, null);
        }
        viewParent.addView(mViewPage);

        mFrameFloat = frameFloat;

        if (mListNeedFillView == null) {
            mListNeedFillView = new ArrayList<>();
        }
        if (mListAllRecycleViews == null) {
            mListAllRecycleViews = new ArrayList<>();
        }
        if (mListAllRecycleRows == null) {
            mListAllRecycleRows = new ArrayList<>();
        }
        if (mListOptionsStrings == null) {
            mListOptionsStrings = new ArrayList<>();
        }
        if (mListBotomAllRecycleFillBtnView == null) {
            mListBotomAllRecycleFillBtnView = new ArrayList<>();
        }
        if (mListTiShiAllRecycleAnswers == null) {
            mListTiShiAllRecycleAnswers = new ArrayList<>();
        }
        if (mListTiShiAllRecycleJiexi == null) {
            mListTiShiAllRecycleJiexi = new ArrayList<>();
        }


        if (mListFillResult == null) {
            mListFillResult = new ArrayList<>();
        }
        String mStringAnswer = mLevelBean.getAnswer();
        if (TextUtils.isEmpty(mStringAnswer)) {
            mStringAnswer = "";
        } else {
            mStringAnswer = URLDecoder.decode(mStringAnswer);
        }
        // Splitting "" yields one empty code, so this length check never stops an empty answer
        // field. The blank-count match further down is what rejects a level whose answers do not
        // fit.
        final String[] answerSplit = mStringAnswer.split(",");
        if (answerSplit == null || answerSplit.length <= 0) {
            return;
        }

        String mStringOptions = mLevelBean.getOptions();
        if (TextUtils.isEmpty(mStringOptions)) {
            mStringOptions = "";
        } else {
            mStringOptions = URLDecoder.decode(mStringOptions);
        }
        String[] optionsSplit = mStringOptions.split(",");
        if (optionsSplit == null || optionsSplit.length <= 0) {
            return;
        }

        // Every option code gets its own button, including duplicates and empty codes.
        for (String optionsString : optionsSplit) {
            mListOptionsStrings.add(optionsString);
        }

        String mStringAllNum = mLevelBean.getTimu();
        if (TextUtils.isEmpty(mStringAllNum)) {
            mStringAllNum = "";
        } else {
            mStringAllNum = URLDecoder.decode(mStringAllNum);
        }
        String[] allNumCodes = mStringAllNum.split(",");
        if (allNumCodes == null || allNumCodes.length <= 0) {
            return;
        }

        LinearLayout llTimuNumContainer = mViewPage.findViewById(R.id.ll_timu_num_container);
        // Cell width is the screen width minus 58dp of margins, divided by eight columns. On a
        // 1080px screen where 58dp is 174px, that gives (1080 - 174) / 8 = 113px.
        int mOneItemWith = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 10 * 2 + 19 * 2)) / 8;
        // The picture box is 28/40 of the cell, and its height keeps a 102:92 ratio. For a 113px
        // cell this gives 113 * 28 / 40 = 79px wide and 79 * 92 / 102 = 71px tall, using integer
        // division.
        int mPicWithMax = mOneItemWith * 28 / 40;
        int mPicHeightMax = mPicWithMax * 92 / 102;
        LinearLayout llRow = null;
        int iRow = 0;
        int iColumn = 0;//当前行已放置的个数
        // Each question code becomes one cell. "_" is a tappable blank and any other code shows
        // its picture. Cells go into rows of at most eight.
        for (int i = 0; i < allNumCodes.length; i++) {
            View mItemView;
            // Pooled cells are reused by position, and only missing ones are inflated.
            if (i < mListAllRecycleViews.size()) {
                mItemView = mListAllRecycleViews.get(i);
            } else {
                mItemView = View.inflate(context, R.layout.view_ktzgl_timu_single_pic, null);
                mListAllRecycleViews.add(mItemView);
            }
            // A pooled cell may still sit in a row from the previous level. It must be detached
            // before addView, which would fail if the view still had a parent.
            ViewParent parent = mItemView.getParent();
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(mItemView);
            }
            final FrameLayout flItemContainer = mItemView.findViewById(R.id.fl_ktzgl_timu_item);
            LayoutParamsUtil.setLinearLayoutParams(flItemContainer, mOneItemWith, mOneItemWith, null);
            final View viewLine = mItemView.findViewById(R.id.view_ktzgl_timu_line);
            final View viewSelectArea = mItemView.findViewById(R.id.view_ktzgl_timu_select_area);
            final ImageView ivPic = mItemView.findViewById(R.id.iv_pic);
            // Clears the previous picture, so a code without a picture leaves the cell empty.
            ivPic.setImageDrawable(null);

            final int finalMPicWithMax = mPicWithMax;
            final int finalMPicHeightMax = mPicHeightMax;
            final View finalItemView = mItemView;
            final String finalCodeStr = allNumCodes[i];
            // An empty code, such as one produced by ",," in the field, is skipped. Its pooled
            // cell is not placed and takes no column.
            if (TextUtils.isEmpty(finalCodeStr)) {
                continue;
            }

            // Any code containing "s" is drawn at 70%. With the 79x71 box above, that is 55x49px.
            if (finalCodeStr.contains("s")) {
                LayoutParamsUtil.setFrameLayoutParams(ivPic, (int) (finalMPicWithMax * 0.7), (int) (finalMPicHeightMax * 0.7), null);
            } else {
                LayoutParamsUtil.setFrameLayoutParams(ivPic, finalMPicWithMax, finalMPicHeightMax, null);
            }

            // The selection highlight starts hidden on every cell. The setup after the loop shows
            // it on the first blank.
            viewSelectArea.setVisibility(View.GONE);
            // A blank shows its underline and becomes tappable to select it.
            if ("_".equals(finalCodeStr)) {
                viewLine.setVisibility(View.VISIBLE);
                flItemContainer.setOnClickListener(new CustClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Ignores the tap while another handler holds the click gate.
                        if (!mBooleanCanPageClick) {
                            return;
                        }
                        mBooleanCanPageClick = false;
                        // Finds the tapped blank by identity and highlights it, then removes the
                        // highlight from the previous selection. It also empties the blank: the
                        // picture is cleared and the result is set back to "*", so tapping a
                        // filled blank undoes that fill.
                        for (int i = 0; i < mListNeedFillView.size(); i++) {
                            View view = mListNeedFillView.get(i);
                            if (view == finalItemView) {
                                view.findViewById(R.id.view_ktzgl_timu_select_area).setVisibility(View.VISIBLE);
                                ImageView iv = view.findViewById(R.id.iv_pic);
                                iv.setImageDrawable(null);
                                if (i != mIntSelectIndexInNeedFillText) {
                                    mListNeedFillView.get(mIntSelectIndexInNeedFillText).findViewById(R.id.view_ktzgl_timu_select_area).setVisibility(View.GONE);
                                }
                                mIntSelectIndexInNeedFillText = i;
                                mListFillResult.set(mIntSelectIndexInNeedFillText, "*");
                                break;
                            }
                        }
                        mBooleanCanPageClick = true;
                    }
                });
                // Blanks are appended in display order, and each one starts empty as "*".
                mListNeedFillView.add(mItemView);
                mListFillResult.add("*");
            } else {
                // When getImgRes returns 0 for a code, the cell stays empty.
                int imgRes = getImgRes(finalCodeStr, true);
                if (imgRes != 0) {
                    ivPic.setImageResource(imgRes);
                }
                viewLine.setVisibility(View.GONE);
                // Removes any blank listener left on this pooled cell from an earlier level.
                flItemContainer.setOnClickListener(null);
            }

            //动态创建行列布局，每行最多8个
            if (iColumn >= 8 || iRow == 0) {
                // A new row starts for the first placed cell and after every eighth. For 10 placed
                // cells, row 0 holds 8 and row 1 holds 2 with a 15dp top margin. Row layouts are
                // reused by row number and emptied before use.
                if (iRow < mListAllRecycleRows.size()) {
                    llRow = mListAllRecycleRows.get(iRow);
                } else {
                    llRow = new LinearLayout(context);
                    mListAllRecycleRows.add(llRow);
                }
                llRow.removeAllViews();
                ViewParent llParent = llRow.getParent();
                if (llParent != null) {
                    ViewGroup viewGroup = (ViewGroup) llParent;
                    viewGroup.removeView(llRow);
                }
                llRow.setOrientation(LinearLayout.HORIZONTAL);
                // addView with a width and height gives the row LinearLayout.LayoutParams, which
                // the cast below relies on.
                llTimuNumContainer.addView(llRow, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams rowLayoutParams = (LinearLayout.LayoutParams) llRow.getLayoutParams();
                if (iRow != 0) {
                    rowLayoutParams.topMargin = ScreenUtils.dp2px(context, 15);
                } else {
                    rowLayoutParams.topMargin = 0;
                }
                llRow.setLayoutParams(rowLayoutParams);
                iRow++;
                iColumn = 0;
            }
            // Counts cells in the current row, so the ninth cell opens a new row.
            iColumn++;

            llRow.addView(mItemView);
        }

        //初始化选择区域
        if (mListNeedFillView.size() > 0 && mListNeedFillView.size() == answerSplit.length) {
            // Reached only with at least one blank and exactly one answer code per blank.
            // Otherwise the toast below is shown, and the page stays with clicks disabled and no
            // timer running. The first blank starts selected.
            mIntSelectIndexInNeedFillText = 0;
            mListNeedFillView.get(mIntSelectIndexInNeedFillText).findViewById(R.id.view_ktzgl_timu_select_area).setVisibility(View.VISIBLE);
            final ImageView ivAnswerLevelStatus = mViewPage.findViewById(R.id.iv_answer_level_status);
            // The right/wrong icon stays hidden until all blanks are filled and graded.
            ivAnswerLevelStatus.setVisibility(View.INVISIBLE);
            final LinearLayout llFillBtnsContainer = mViewPage.findViewById(R.id.ll_fill_num_btns);
            llFillBtnsContainer.setVisibility(View.VISIBLE);
            // Button width is 58/375 of the screen width, and its picture is 40/58 of that with
            // the 102:92 ratio. On a 1080px screen this is 167px, 115px and 103px.
            int mFillItemWith = ScreenUtils.getScreenWidth(context) * 58 / 375;
            int mFillPicWithMax = mFillItemWith * 40 / 58;
            int mFillPicHeightMax = mFillPicWithMax * 92 / 102;
            // One button per option code, in order, using pooled views by position.
            for (int i = 0; i < mListOptionsStrings.size(); i++) {
                View fillItemView;
                if (i < mListBotomAllRecycleFillBtnView.size()) {
                    fillItemView = mListBotomAllRecycleFillBtnView.get(i);
                } else {
                    fillItemView = View.inflate(context, R.layout.view_ktzgl_timu_single_pic, null);
                    mListBotomAllRecycleFillBtnView.add(fillItemView);
                }
                ViewParent parent = fillItemView.getParent();
                if (parent != null) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.removeView(fillItemView);
                }
                final FrameLayout flItemContainer = fillItemView.findViewById(R.id.fl_ktzgl_timu_item);
                LayoutParamsUtil.setLinearLayoutParams(flItemContainer, mFillItemWith, mFillItemWith, null);

                // Pooled button views share the cell layout, so the underline and highlight are
                // hidden here.
                fillItemView.findViewById(R.id.view_ktzgl_timu_line).setVisibility(View.GONE);
                fillItemView.findViewById(R.id.view_ktzgl_timu_select_area).setVisibility(View.GONE);
                ImageView ivPic = fillItemView.findViewById(R.id.iv_pic);
                ivPic.setImageDrawable(null);
                final String tag = mListOptionsStrings.get(i);
                if (tag.contains("s")) {
                    LayoutParamsUtil.setFrameLayoutParams(ivPic, (int) (mFillPicWithMax * 0.7), (int) (mFillPicHeightMax * 0.7), null);
                } else {
                    LayoutParamsUtil.setFrameLayoutParams(ivPic, mFillPicWithMax, mFillPicHeightMax, null);
                }

                int imgRes = getImgRes(tag, true);
                if (imgRes != 0) {
                    ivPic.setImageResource(imgRes);
                }
                //填充到题目区时使用题目区的图片尺寸
                final int picBigWidth = mPicWithMax;
                final int picBigHeight = mPicHeightMax;
                // The answer array and status icon are captured, so grading needs nothing else
                // from this call.
                flItemContainer.setOnClickListener(new CustClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        fillPicToSelect(tag, picBigWidth, picBigHeight, answerSplit, ivAnswerLevelStatus);
                    }
                });
                llFillBtnsContainer.addView(fillItemView);
            }

            //初始化答案提示图标
            final FrameLayout flTiShiFloat = mViewPage.findViewById(R.id.fl_answer_float);
            final FrameLayout flTiShiContent = mViewPage.findViewById(R.id.fl_answer_float_content);
            final LinearLayout llAnswer = mViewPage.findViewById(R.id.ll_answer);
            final LinearLayout llJiexi = mViewPage.findViewById(R.id.ll_jiexi);
            // The hint panel starts hidden, and the hint button opens it.
            flTiShiFloat.setVisibility(View.GONE);
            // Hint pictures are 23dp wide and 23dp * 92 / 102 tall, with 9dp between them. If 23dp
            // is 69px, the height is 62px, and "s" codes shrink both to 70%.
            int mWithAnswer = ScreenUtils.dp2px(context, 23);
            int mHeightAnswer = mWithAnswer * 92 / 102;
            int mMarginAnswer = ScreenUtils.dp2px(context, 9);
            // One hint picture per answer code, in answer order.
            for (int i = 0; i < answerSplit.length; i++) {
                ImageView ivAnswer;
                if (i < mListTiShiAllRecycleAnswers.size()) {
                    ivAnswer = mListTiShiAllRecycleAnswers.get(i);
                } else {
                    ivAnswer = new ImageView(context);
                    mListTiShiAllRecycleAnswers.add(ivAnswer);
                }
                ViewParent parent = ivAnswer.getParent();
                if (parent != null) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.removeView(ivAnswer);
                }
                ivAnswer.setImageDrawable(null);
                // The view is added before its layout params are read, because a new ImageView has
                // none until addView supplies them.
                llAnswer.addView(ivAnswer);

                String answer = answerSplit[i];
                LinearLayout.LayoutParams answerLayoutParams = (LinearLayout.LayoutParams) ivAnswer.getLayoutParams();
                if (answer.contains("s")) {
                    answerLayoutParams.width = (int) (mWithAnswer * 0.7);
                    answerLayoutParams.height = (int) (mHeightAnswer * 0.7);
                } else {
                    answerLayoutParams.width = mWithAnswer;
                    answerLayoutParams.height = mHeightAnswer;
                }
                if (i == 0) {
                    answerLayoutParams.leftMargin = 0;
                } else {
                    answerLayoutParams.leftMargin = mMarginAnswer;
                }
                ivAnswer.setLayoutParams(answerLayoutParams);

                int imgRes = getImgRes(answer, true);
                if (imgRes != 0) {
                    ivAnswer.setImageResource(imgRes);
                }
            }

            //初始化解析
            String mStringJiexi = mLevelBean.getJiexi();
            // The explanation field is optional. When it is empty, it splits into one empty code,
            // which gives one full-size slot with no picture.
            if (TextUtils.isEmpty(mStringJiexi)) {
                mStringJiexi = "";
            } else {
                mStringJiexi = URLDecoder.decode(mStringJiexi);
            }
            String[] jiexiSplit = mStringJiexi.split(",");
            // Explanation pictures use the same pooling, sizes and gaps as the answer pictures.
            for (int i = 0; i < jiexiSplit.length; i++) {
                ImageView ivJiexi;
                if (i < mListTiShiAllRecycleJiexi.size()) {
                    ivJiexi = mListTiShiAllRecycleJiexi.get(i);
                } else {
                    ivJiexi = new ImageView(context);
                    mListTiShiAllRecycleJiexi.add(ivJiexi);
                }
                ViewParent parent = ivJiexi.getParent();
                if (parent != null) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.removeView(ivJiexi);
                }
                ivJiexi.setImageDrawable(null);
                llJiexi.addView(ivJiexi);

                String jiexi = jiexiSplit[i];
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivJiexi.getLayoutParams();
                if (jiexi.contains("s")) {
                    layoutParams.width = (int) (mWithAnswer * 0.7);
                    layoutParams.height = (int) (mHeightAnswer * 0.7);
                } else {
                    layoutParams.width = mWithAnswer;
                    layoutParams.height = mHeightAnswer;
                }
                if (i == 0) {
                    layoutParams.leftMargin = 0;
                } else {
                    layoutParams.leftMargin = mMarginAnswer;
                }
                ivJiexi.setLayoutParams(layoutParams);

                int imgRes = getImgRes(jiexi, true);
                if (imgRes != 0) {
                    ivJiexi.setImageResource(imgRes);
                }
            }

            // Closing the hint shows the option buttons again, since opening the hint hides them.
            final ImageView ivCloseTiShiFloat = mViewPage.findViewById(R.id.iv_close_answer_float);
            ivCloseTiShiFloat.setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View v) {
                    llFillBtnsContainer.setVisibility(View.VISIBLE);
                    flTiShiFloat.setVisibility(View.GONE);
                }
            });

            // A tap on the panel itself acts like the close button.
            flTiShiFloat.setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View v) {
                    ivCloseTiShiFloat.performClick();
                }
            });

            //提示
            final FrameLayout flTiShiBtn = mViewPage.findViewById(R.id.fl_tishi_btn);
            // The caller decides whether the hint button is shown at all.
            if (mBooleanHideTiShiBtn) {
                flTiShiBtn.setVisibility(View.GONE);
            } else {
                flTiShiBtn.setVisibility(View.VISIBLE);
            }

            final ImageView ivTiShiAdIcon = mViewPage.findViewById(R.id.iv_tishi_ad_icon);
            final ImageView tiShiTagIcon = mViewPage.findViewById(R.id.iv_tishi_tag_icon);
            // Resets the hint button's icons, because this page is reused from earlier levels.
            ivTiShiAdIcon.setVisibility(View.GONE);
            tiShiTagIcon.setImageResource(R.mipmap.public_icon_noticeopen1);

            // Opens the hint if it is allowed; otherwise shows the VIP popup.
            flTiShiBtn.setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (!mBooleanCanPageClick) {
                        return;
                    }
                    mBooleanCanPageClick = false;

                    // The hint opens when TiLiUtil reports the "ts_kt" allowance available, or
                    // when the hint was already shown in this level. The allowance is cut only on
                    // the first showing.
                    if (TiLiUtil.hasTili(context, "ts_kt") || mBooleanHasSeeCurrentLevelTishi) {
                        // The Runnable runs at once on this thread; it is not posted.
                        new Runnable() {
                            @Override
                            public void run() {
                                ivTiShiAdIcon.setVisibility(View.GONE);
                                llFillBtnsContainer.setVisibility(View.GONE);
                                flTiShiFloat.setVisibility(View.VISIBLE);
                                Animation anim = AnimationUtils.loadAnimation(context, R.anim.main_in);
                                flTiShiContent.startAnimation(anim);
                                if (!mBooleanHasSeeCurrentLevelTishi) {
                                    TiLiUtil.cutTili(context, "ts_kt");
                                }
                                mBooleanHasSeeCurrentLevelTishi = true;
                                mBooleanCanPageClick = true;
                            }
                        }.run();
                    } else {
                        // Without allowance, a popup is shown. If the host completes onCzVip, its
                        // runnable clears the popup and taps the hint button again, which checks
                        // the allowance anew.
                        FloatShowUtil.showNoTiliTiShiFloatVip(context, mFrameFloat, new IOnBtnClick() {
                            @Override
                            public void onClick(Object... objs) {
                                //充值VIP
                                if (onLevelStatus != null) {
                                    onLevelStatus.onCzVip(new Runnable() {
                                        @Override
                                        public void run() {
                                            mFrameFloat.setVisibility(View.GONE);
                                            mFrameFloat.removeAllViews();
                                            flTiShiBtn.performClick();
                                        }
                                    });
                                }
                                // The click record is sent whether or not onLevelStatus is set.
                                ClickBean clickBean = new ClickBean();
                                clickBean.setMethod("czVip");
                                ClickUtil.click(context, clickBean);
                            }
                        });
                        // Clicks are re-enabled right after the popup opens.
                        mBooleanCanPageClick = true;
                    }
                }
            });

            // The callback, the timer and the click gate are set only after the whole page is
            // ready, so no tick or tap arrives earlier.
            this.iOnLevelStatus = onLevelStatus;
            startAddGameTime();
            mBooleanCanPageClick = true;
        } else {
            //此关无法通过
            ToastUtils.showShortToast("关卡有误，请联系客服人员处理！");
        }
    }

    /**
     * 将选中的图片填充到当前选中的空位，全部填完后判断对错
     *
     * @param size                图片编号
     * @param finalMPicWidthMax   图片宽度
     * @param finalMPicHeightMax  图片高度
     * @param answerSplit         正确答案
     * @param ivAnswerLevelStatus 对错状态图标
     */
    private void fillPicToSelect(String size, int finalMPicWidthMax, int finalMPicHeightMax, final String[] answerSplit, final ImageView ivAnswerLevelStatus) {
        // Option taps with an empty code are ignored.
        if (TextUtils.isEmpty(size)) {
            return;
        }
        // Runs only while the selection is a valid blank index and the blanks, results and answers
        // have equal counts, which setPageData ensures for a valid level.
        if (mIntSelectIndexInNeedFillText < mListNeedFillView.size() && mListFillResult.size() == mListNeedFillView.size() && answerSplit != null && answerSplit.length == mListFillResult.size()) {
            //填充数字和自动填充下一个
            if (ivAnswerLevelStatus == null) {
                return;
            }

            // The gate is also closed during the one-second result display, so option taps then do
            // nothing.
            if (!mBooleanCanPageClick) {
                return;
            }
            mBooleanCanPageClick = false;

            // Places the tapped option into the selected blank, sized with the question cell sizes
            // passed in.
            View selectItemView = mListNeedFillView.get(mIntSelectIndexInNeedFillText);
            ImageView ivPic = selectItemView.findViewById(R.id.iv_pic);
            View viewSeletc = selectItemView.findViewById(R.id.view_ktzgl_timu_select_area);
            viewSeletc.setVisibility(View.GONE);
            int imgRes = getImgRes(size, true);
            if (imgRes != 0) {
                ivPic.setImageResource(imgRes);
            }
            if (size.contains("s")) {
                LayoutParamsUtil.setFrameLayoutParams(ivPic, (int) (finalMPicWidthMax * 0.7), (int) (finalMPicHeightMax * 0.7), null);
            } else {
                LayoutParamsUtil.setFrameLayoutParams(ivPic, finalMPicWidthMax, finalMPicHeightMax, null);
            }
            // Records the code, replacing "*" or a previous code in that blank.
            mListFillResult.set(mIntSelectIndexInNeedFillText, size);

            // While blanks remain, the selection jumps to the first empty one counted from the
            // start, not the next one after the current blank. For example, results ["*", "*",
            // "5"] after filling index 2 move the selection to index 0.
            if (mListFillResult.contains("*")) {
                int indexOf = mListFillResult.indexOf("*");
                View fillItemView = mListNeedFillView.get(indexOf);
                View fillItemSelectAreaView = fillItemView.findViewById(R.id.view_ktzgl_timu_select_area);
                fillItemSelectAreaView.setVisibility(View.VISIBLE);
                ImageView fillItemIv = fillItemView.findViewById(R.id.iv_pic);
                fillItemIv.setImageDrawable(null);
                mIntSelectIndexInNeedFillText = indexOf;

                mBooleanCanPageClick = true;
                return;
            }

            //判断全部填充完毕了
            boolean answerRight = true;
            cancleAddGameTime();//暂停计时
            // Results are compared with the answers by position. A mismatched entry marks the
            // answer wrong; one that maps to an image is redrawn with its _w variant.
            for (int i = 0; i < mListFillResult.size(); i++) {
                String s = mListFillResult.get(i);
                // This is an exact string comparison, so "s3" and "3" show the same picture but do
                // not match.
                if (!s.equals(answerSplit[i])) {
                    answerRight = false;
                    View itemView = mListNeedFillView.get(i);
                    ImageView iv = itemView.findViewById(R.id.iv_pic);
                    imgRes = getImgRes(s, false);
                    if (imgRes != 0) {
                        iv.setImageResource(imgRes);
                        if (s.contains("s")) {
                            LayoutParamsUtil.setFrameLayoutParams(iv, (int) (finalMPicWidthMax * 0.7), (int) (finalMPicHeightMax * 0.7), null);
                        } else {
                            LayoutParamsUtil.setFrameLayoutParams(iv, finalMPicWidthMax, finalMPicHeightMax, null);
                        }
                    }
                }
            }

            // The result icon stays visible for one second, and the click gate stays closed
            // meanwhile.
            ivAnswerLevelStatus.setVisibility(View.VISIBLE);
            if (answerRight) {
                ivAnswerLevelStatus.setImageResource(R.mipmap.ktsz_img_right);
                // After a correct answer, clicks stay disabled and the timer stays stopped until
                // the next setPageData call resets the page.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //自动进入下一关
                        if (iOnLevelStatus != null) {
                            iOnLevelStatus.onPassLevel();
                        }
                        ivAnswerLevelStatus.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            } else {
                ivAnswerLevelStatus.setImageResource(R.mipmap.kt_img_wrong);
                // After a wrong answer, every blank is reset one second later.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //重新开始
                        ivAnswerLevelStatus.setVisibility(View.INVISIBLE);
                        // Each blank is set back to "*" and its picture is cleared, which removes
                        // the _w pictures. Only index 0 keeps the highlight, then the timer
                        // restarts and clicks are re-enabled.
                        for (int i = 0; i < mListNeedFillView.size(); i++) {
                            View fillItemView = mListNeedFillView.get(i);
                            mListFillResult.set(i, "*");
                            View fillItemSelectAreaView = fillItemView.findViewById(R.id.view_ktzgl_timu_select_area);
                            ImageView fillItemIv = fillItemView.findViewById(R.id.iv_pic);
                            fillItemIv.setImageDrawable(null);
                            if (i == 0) {
                                mIntSelectIndexInNeedFillText = i;
                                fillItemSelectAreaView.setVisibility(View.VISIBLE);
                            } else {
                                fillItemSelectAreaView.setVisibility(View.GONE);
                            }
                        }
                        startAddGameTime();
                        mBooleanCanPageClick = true;
                    }
                }, 1000);
            }
        }
    }

    /**
     * 重置界面
     */
    private void clearPage() {
        //重置为默认值
        cancleAddGameTime();
        // Resets the per-level state. The view pools are kept, so the next level can reuse them.
        mLongGameTime = 0;
        mBooleanHasSeeCurrentLevelTishi = false;//是否看过本关的提示
        mBooleanCanPageClick = false;
        mIntSelectIndexInNeedFillText = 0;

        // The null checks cover a call made before the first setPageData has created the lists.
        if (mListNeedFillView != null) {
            mListNeedFillView.clear();
        }
        if (mListOptionsStrings != null) {
            mListOptionsStrings.clear();
        }
        if (mListFillResult != null) {
            mListFillResult.clear();
        }

        // Detaching the page and emptying its containers also detaches the pooled views, so
        // setPageData can add them to new parents.
        if (mViewPage != null) {
            ViewParent parent = mViewPage.getParent();
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(mViewPage);
            }

            LinearLayout llTimuNumContainer = mViewPage.findViewById(R.id.ll_timu_num_container);
            llTimuNumContainer.removeAllViews();

            ImageView ivAnswerLevelStatus = mViewPage.findViewById(R.id.iv_answer_level_status);
            // Hides the result icon, which may still be visible if the level changes during the
            // one-second delay.
            ivAnswerLevelStatus.setVisibility(View.INVISIBLE);

            View flTiShiFloat = mViewPage.findViewById(R.id.fl_answer_float);
            flTiShiFloat.setVisibility(View.GONE);
            LinearLayout llAnswer = mViewPage.findViewById(R.id.ll_answer);
            llAnswer.removeAllViews();
            LinearLayout llJiexi = mViewPage.findViewById(R.id.ll_jiexi);
            llJiexi.removeAllViews();

            LinearLayout llFillBtnsContainer = mViewPage.findViewById(R.id.ll_fill_num_btns);
            llFillBtnsContainer.removeAllViews();

            LinearLayout llAnswer1 = mViewPage.findViewById(R.id.ll_answer);
            llAnswer1.removeAllViews();
            LinearLayout llJiexi1 = mViewPage.findViewById(R.id.ll_jiexi);
            llJiexi1.removeAllViews();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Removes pending ticks and the delayed result runnables. After this, the timer methods
        // return early, and clearing instance makes getInstance build a new object.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        instance = null;
    }

    /**
     * Runs on the main looper. Each ADD_TIME_GAME message adds one second, reports the new total
     * and queues the next tick, so ticks go on until they are cancelled.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ADD_TIME_GAME) {
                mLongGameTime++;
                if (iOnLevelStatus != null) {
                    iOnLevelStatus.onLevelTimeTick(mLongGameTime);
                }
                startAddGameTime();
            }
        }
    };

    private void startAddGameTime() {
        if (mHandler == null) {
            return;
        }
        // Removing first keeps at most one tick pending, so repeated starts do not make the clock
        // run faster.
        mHandler.removeMessages(ADD_TIME_GAME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME, 1000);
    }

    private void cancleAddGameTime() {
        if (mHandler == null) {
            return;
        }
        // Pauses counting without changing mLongGameTime; startAddGameTime continues from the same
        // value.
        mHandler.removeMessages(ADD_TIME_GAME);
    }

    /**
     * 根据编号获取图片资源，colorFill为true时返回彩色图片，否则返回带_w后缀的图片；未匹配时返回0
     */
    private int getImgRes(String num, boolean colorFill) {
        // Codes "n" and "sn" for n from 1 to 59 map to the same picture, and the "s" only changes
        // the size that callers use. Every other code, including "_" and null, falls through to 0.
        if ("1".equals(num) || "s1".equals(num)) {
            return colorFill ? R.mipmap.kt_1 : R.mipmap.kt_1_w;
        }
        if ("2".equals(num) || "s2".equals(num)) {
            return colorFill ? R.mipmap.kt_2 : R.mipmap.kt_2_w;
        }
        if ("3".equals(num) || "s3".equals(num)) {
            return colorFill ? R.mipmap.kt_3 : R.mipmap.kt_3_w;
        }
        if ("4".equals(num) || "s4".equals(num)) {
            return colorFill ? R.mipmap.kt_4 : R.mipmap.kt_4_w;
        }
        if ("5".equals(num) || "s5".equals(num)) {
            return colorFill ? R.mipmap.kt_5 : R.mipmap.kt_5_w;
        }
        if ("6".equals(num) || "s6".equals(num)) {
            return colorFill ? R.mipmap.kt_6 : R.mipmap.kt_6_w;
        }
        if ("7".equals(num) || "s7".equals(num)) {
            return colorFill ? R.mipmap.kt_7 : R.mipmap.kt_7_w;
        }
        if ("8".equals(num) || "s8".equals(num)) {
            return colorFill ? R.mipmap.kt_8 : R.mipmap.kt_8_w;
        }
        if ("9".equals(num) || "s9".equals(num)) {
            return colorFill ? R.mipmap.kt_9 : R.mipmap.kt_9_w;
        }
        if ("10".equals(num) || "s10".equals(num)) {
            return colorFill ? R.mipmap.kt_10 : R.mipmap.kt_10_w;
        }
        if ("11".equals(num) || "s11".equals(num)) {
            return colorFill ? R.mipmap.kt_11 : R.mipmap.kt_11_w;
        }
        if ("12".equals(num) || "s12".equals(num)) {
            return colorFill ? R.mipmap.kt_12 : R.mipmap.kt_12_w;
        }
        if ("13".equals(num) || "s13".equals(num)) {
            return colorFill ? R.mipmap.kt_13 : R.mipmap.kt_13_w;
        }
        if ("14".equals(num) || "s14".equals(num)) {
            return colorFill ? R.mipmap.kt_14 : R.mipmap.kt_14_w;
        }
        if ("15".equals(num) || "s15".equals(num)) {
            return colorFill ? R.mipmap.kt_15 : R.mipmap.kt_15_w;
        }
        if ("16".equals(num) || "s16".equals(num)) {
            return colorFill ? R.mipmap.kt_16 : R.mipmap.kt_16_w;
        }
        if ("17".equals(num) || "s17".equals(num)) {
            return colorFill ? R.mipmap.kt_17 : R.mipmap.kt_17_w;
        }
        if ("18".equals(num) || "s18".equals(num)) {
            return colorFill ? R.mipmap.kt_18 : R.mipmap.kt_18_w;
        }
        if ("19".equals(num) || "s19".equals(num)) {
            return colorFill ? R.mipmap.kt_19 : R.mipmap.kt_19_w;
        }
        if ("20".equals(num) || "s20".equals(num)) {
            return colorFill ? R.mipmap.kt_20 : R.mipmap.kt_20_w;
        }
        if ("21".equals(num) || "s21".equals(num)) {
            return colorFill ? R.mipmap.kt_21 : R.mipmap.kt_21_w;
        }
        if ("22".equals(num) || "s22".equals(num)) {
            return colorFill ? R.mipmap.kt_22 : R.mipmap.kt_22_w;
        }
        if ("23".equals(num) || "s23".equals(num)) {
            return colorFill ? R.mipmap.kt_23 : R.mipmap.kt_23_w;
        }
        if ("24".equals(num) || "s24".equals(num)) {
            return colorFill ? R.mipmap.kt_24 : R.mipmap.kt_24_w;
        }
        if ("25".equals(num) || "s25".equals(num)) {
            return colorFill ? R.mipmap.kt_25 : R.mipmap.kt_25_w;
        }
        if ("26".equals(num) || "s26".equals(num)) {
            return colorFill ? R.mipmap.kt_26 : R.mipmap.kt_26_w;
        }
        if ("27".equals(num) || "s27".equals(num)) {
            return colorFill ? R.mipmap.kt_27 : R.mipmap.kt_27_w;
        }
        if ("28".equals(num) || "s28".equals(num)) {
            return colorFill ? R.mipmap.kt_28 : R.mipmap.kt_28_w;
        }
        if ("29".equals(num) || "s29".equals(num)) {
            return colorFill ? R.mipmap.kt_29 : R.mipmap.kt_29_w;
        }
        if ("30".equals(num) || "s30".equals(num)) {
            return colorFill ? R.mipmap.kt_30 : R.mipmap.kt_30_w;
        }
        if ("31".equals(num) || "s31".equals(num)) {
            return colorFill ? R.mipmap.kt_31 : R.mipmap.kt_31_w;
        }
        if ("32".equals(num) || "s32".equals(num)) {
            return colorFill ? R.mipmap.kt_32 : R.mipmap.kt_32_w;
        }
        if ("33".equals(num) || "s33".equals(num)) {
            return colorFill ? R.mipmap.kt_33 : R.mipmap.kt_33_w;
        }
        if ("34".equals(num) || "s34".equals(num)) {
            return colorFill ? R.mipmap.kt_34 : R.mipmap.kt_34_w;
        }
        if ("35".equals(num) || "s35".equals(num)) {
            return colorFill ? R.mipmap.kt_35 : R.mipmap.kt_35_w;
        }
        if ("36".equals(num) || "s36".equals(num)) {
            return colorFill ? R.mipmap.kt_36 : R.mipmap.kt_36_w;
        }
        if ("37".equals(num) || "s37".equals(num)) {
            return colorFill ? R.mipmap.kt_37 : R.mipmap.kt_37_w;
        }
        if ("38".equals(num) || "s38".equals(num)) {
            return colorFill ? R.mipmap.kt_38 : R.mipmap.kt_38_w;
        }
        if ("39".equals(num) || "s39".equals(num)) {
            return colorFill ? R.mipmap.kt_39 : R.mipmap.kt_39_w;
        }
        if ("40".equals(num) || "s40".equals(num)) {
            return colorFill ? R.mipmap.kt_40 : R.mipmap.kt_40_w;
        }
        if ("41".equals(num) || "s41".equals(num)) {
            return colorFill ? R.mipmap.kt_41 : R.mipmap.kt_41_w;
        }
        if ("42".equals(num) || "s42".equals(num)) {
            return colorFill ? R.mipmap.kt_42 : R.mipmap.kt_42_w;
        }
        if ("43".equals(num) || "s43".equals(num)) {
            return colorFill ? R.mipmap.kt_43 : R.mipmap.kt_43_w;
        }
        if ("44".equals(num) || "s44".equals(num)) {
            return colorFill ? R.mipmap.kt_44 : R.mipmap.kt_44_w;
        }
        if ("45".equals(num) || "s45".equals(num)) {
            return colorFill ? R.mipmap.kt_45 : R.mipmap.kt_45_w;
        }
        if ("46".equals(num) || "s46".equals(num)) {
            return colorFill ? R.mipmap.kt_46 : R.mipmap.kt_46_w;
        }
        if ("47".equals(num) || "s47".equals(num)) {
            return colorFill ? R.mipmap.kt_47 : R.mipmap.kt_47_w;
        }
        if ("48".equals(num) || "s48".equals(num)) {
            return colorFill ? R.mipmap.kt_48 : R.mipmap.kt_48_w;
        }
        if ("49".equals(num) || "s49".equals(num)) {
            return colorFill ? R.mipmap.kt_49 : R.mipmap.kt_49_w;
        }
        if ("50".equals(num) || "s50".equals(num)) {
            return colorFill ? R.mipmap.kt_50 : R.mipmap.kt_50_w;
        }
        if ("51".equals(num) || "s51".equals(num)) {
            return colorFill ? R.mipmap.kt_51 : R.mipmap.kt_51_w;
        }
        if ("52".equals(num) || "s52".equals(num)) {
            return colorFill ? R.mipmap.kt_52 : R.mipmap.kt_52_w;
        }
        if ("53".equals(num) || "s53".equals(num)) {
            return colorFill ? R.mipmap.kt_53 : R.mipmap.kt_53_w;
        }
        if ("54".equals(num) || "s54".equals(num)) {
            return colorFill ? R.mipmap.kt_54 : R.mipmap.kt_54_w;
        }
        if ("55".equals(num) || "s55".equals(num)) {
            return colorFill ? R.mipmap.kt_55 : R.mipmap.kt_55_w;
        }
        if ("56".equals(num) || "s56".equals(num)) {
            return colorFill ? R.mipmap.kt_56 : R.mipmap.kt_56_w;
        }
        if ("57".equals(num) || "s57".equals(num)) {
            return colorFill ? R.mipmap.kt_57 : R.mipmap.kt_57_w;
        }
        if ("58".equals(num) || "s58".equals(num)) {
            return colorFill ? R.mipmap.kt_58 : R.mipmap.kt_58_w;
        }
        if ("59".equals(num) || "s59".equals(num)) {
            return colorFill ? R.mipmap.kt_59 : R.mipmap.kt_59_w;
        }
        // Callers treat 0 as no picture and leave the image cleared.
        return 0;
    }
}

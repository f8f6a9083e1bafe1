/*
 * Builds and runs one number-tile puzzle page, kept as a single shared instance. setPageData
 * decodes a level's comma-separated question, option, answer and explanation strings, lays the
 * question tiles out in rows of up to 11, and turns each "_" tile into a fill slot. Tapping an
 * option writes its tag into the selected slot; once no slot holds "*", fillPicToSelect compares
 * the slots with the answer and either reports a pass or resets the slots. View pools are kept
 * across levels and reused by index, while per-level lists and flags are reset by clearPage at the
 * start of every setPageData. A main-looper Handler counts play time in one-second ticks until
 * release() drops the handler and the instance.
 */
package com.lz.localgameqwzgl.utils.pageview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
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

public class KtzglZhuZiInstance {
    /**
     * Lazily created by getInstance and set back to null by release(), so the next getInstance
     * after a release builds a fresh object with a new Handler.
     */
    private static KtzglZhuZiInstance instance;
    /**
     * Inflated once on first use and reused for every later level; clearPage detaches it and
     * empties its containers.
     */
    private View mViewPage;
    /**
     * Blank ("_") tile views of the current level, in question order; position i here matches
     * position i in mListFillResult and in the split answer.
     */
    private List<View> mListNeedFillView;
    /**
     * Pool of question tile views indexed by tile position; tile i of every level reuses entry i,
     * and the pool grows only when a level needs more tiles.
     */
    private List<View> mListAllRecycleViews;
    /**
     * Pool of horizontal row layouts indexed by row number; never shrunk, only reused and
     * re-attached.
     */
    private List<LinearLayout> mListAllRecycleRows;
    /**
     * Pool of option button views, reused by index like the other pools.
     */
    private List<ImageView> mListBotomAllRecycleFillBtnView;
    /**
     * Pool of image views that show the answer inside the hint float.
     */
    private List<ImageView> mListTiShiAllRecycleAnswers;
    /**
     * Pool of image views that show the explanation inside the hint float.
     */
    private List<ImageView> mListTiShiAllRecycleJiexi;
    /**
     * Option tags of the current level; each one becomes one button whose tap passes the tag to
     * fillPicToSelect.
     */
    private List<String> mListOptionsStrings;
    /**
     * Current content of each fill slot, where "*" means empty; the level is judged only when no
     * "*" remains.
     */
    private List<String> mListFillResult;
    /**
     * Set once the hint float has been opened for this level, so stamina is deducted only on the
     * first opening and the no-stamina popup is skipped afterwards.
     */
    private boolean mBooleanHasSeeCurrentLevelTishi;
    /**
     * Gate shared by every click handler; each handler sets it false while working and true when
     * done, and it stays false from clearPage until setPageData finishes.
     */
    private boolean mBooleanCanPageClick;
    /**
     * Container passed to FloatShowUtil for the no-stamina popup; the VIP callback hides and
     * empties it.
     */
    private FrameLayout mFrameFloat;
    /**
     * Index into mListNeedFillView of the slot that the next option tap fills.
     */
    private int mIntSelectIndexInNeedFillText;
    /**
     * Receives time ticks and the pass event; assigned at the very end of setPageData.
     */
    private IOnLevelStatus iOnLevelStatus;

    /**
     * Message code of the one-second play-time tick.
     */
    private static final int ADD_TIME_GAME = 102;//玩时间
    /**
     * Seconds played on the current level; zeroed in clearPage and raised by one on each tick.
     */
    private long mLongGameTime;//游戏时间
    /**
     * Runs on the main looper, so the tick, the counter and every view it touches stay on the UI
     * thread. Each tick raises the counter, reports it, and schedules the next tick 1000 ms later,
     * so ticking continues until cancleAddGameTime or release removes the pending message.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ADD_TIME_GAME){
                mLongGameTime++;
                if (iOnLevelStatus!=null){
                    iOnLevelStatus.onLevelTimeTick(mLongGameTime);
                }
                startAddGameTime();
            }
        }
    };

    /**
     * Private so that getInstance is the only way to get an object.
     */
    private KtzglZhuZiInstance() {}

    /**
     * Lazy creation with no synchronization; two threads calling at once could each create an
     * object.
     */
    public static KtzglZhuZiInstance getInstance() {
        if (instance == null) {
            instance = new KtzglZhuZiInstance();
        }
        return instance;
    }

    /**
     * Rebuilds the page for levelBean inside viewContainer. If any argument is null, or a split
     * yields no entries, it returns early and leaves the page detached with clicks blocked. If the
     * number of "_" tiles does not match the number of answers, it shows a toast and stops before
     * creating option buttons or starting the timer. booleanHideTiShi hides the hint button,
     * viewFloat hosts the no-stamina popup, and onLevelStatus gets ticks, pass and VIP requests.
     */
    public void setPageData(Context context, ViewGroup viewContainer, LevelBean levelBean, boolean booleanHideTiShi, FrameLayout viewFloat, IOnLevelStatus onLevelStatus) {
        // Runs first so the timer, the per-level lists and the old page contents are cleared
        // before any early return below.
        clearPage();
        if (context == null
                || viewContainer == null
                || levelBean == null
                || viewFloat == null
        ) return;
        // Leaves only this page inside the container.
        viewContainer.removeAllViews();
        mFrameFloat = viewFloat;
        if (null == mViewPage) {
            mViewPage =
                    View.inflate(context, R.layout.view_ktzgl_zhuzi_page, null);
        }
        viewContainer.addView(mViewPage);
        // Lists are created once and then reused; clearPage has already emptied the per-level
        // ones.
        if (null == mListNeedFillView) {
            mListNeedFillView = new ArrayList<>();
        }
        if (null == mListAllRecycleViews) {
            mListAllRecycleViews = new ArrayList<>();
        }
        if (null == mListAllRecycleRows) {
            mListAllRecycleRows = new ArrayList<>();
        }
        if (null == mListOptionsStrings) {
            mListOptionsStrings = new ArrayList<>();
        }
        if (null == mListBotomAllRecycleFillBtnView) {
            mListBotomAllRecycleFillBtnView = new ArrayList<>();
        }
        if (null == mListTiShiAllRecycleAnswers) {
            mListTiShiAllRecycleAnswers = new ArrayList<>();
        }
        if (null == mListTiShiAllRecycleJiexi) {
            mListTiShiAllRecycleJiexi = new ArrayList<>();
        }
        if (null == mListFillResult) {
            mListFillResult = new ArrayList<>();
        }
        String answer = levelBean.getAnswer();

        // Each encoded field is percent-decoded before it is split on commas; a missing field
        // becomes "" and splits into one empty entry.
        if (TextUtils.isEmpty(answer)) {
            answer = "";
        } else {
            answer = URLDecoder.decode(answer);
        }

        // String.split drops trailing empty strings, so a value made only of commas gives length 0
        // and returns here.
        final String[] answerSplit = answer.split(",");
        if (null == answerSplit || answerSplit.length <= 0) return;

        String options = levelBean.getOptions();
        if (TextUtils.isEmpty(options)) {
            options = "";
        } else {
            options = URLDecoder.decode(options);
        }

        String[] optionsSplit = options.split(",");
        if (null == optionsSplit || optionsSplit.length <= 0) return;
        // Options are stored so the button loop below can create one button per tag.
        for (String optionSplit : optionsSplit) {
            mListOptionsStrings.add(optionSplit);
        }

        String timu = levelBean.getTimu();

        if (TextUtils.isEmpty(timu)) {
            timu = "";
        } else {
            timu = URLDecoder.decode(timu);
        }

        // Each question entry is one tile: "_" marks a fill slot, an empty entry is skipped, and
        // any other tag is drawn through getImgRes.
        String[] timuSplit = timu.split(",");
        if (null == timuSplit || timuSplit.length <= 0) return;


        // Space available for tiles is the screen width minus 28 dp.
        int mainContentWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 28);

        // All sizes use integer math evaluated left to right. With mainContentWidth 1000: linWihtH
        // = (4000/347=11)*2 = 22, zhuziSpaceH = 72000/668 = 107, zhuZiW = 978/11 = 88, zhuZiH =
        // 7040/90 = 78, zhuZiHalfH = 39, and zhuziGroupSpace = 107-78 = 29 px between rows.
        int linWihtH = mainContentWidth*4/347 * 2;
        int zhuziSpaceH = mainContentWidth*72/668;
        int zhuZiW = (mainContentWidth - linWihtH) / 11;
        int zhuZiH = zhuZiW * 80 / 90;
        int  zhuZiHalfH = (int) (zhuZiH / 2f);

        int zhuziGroupSpace = zhuziSpaceH - zhuZiH;


        ImageView iv_bg_line = (ImageView) mViewPage.findViewById(R.id.iv_bg_line);

        // The tile count is the entry count plus one leading tile. Up to 11 tiles uses the one-row
        // background, up to 22 the two-row one, and anything more the three-row one. Each
        // background is shifted down by half a tile height; with width 1000 their heights are 5,
        // 113 and 218 px.
        if ((timuSplit.length+1) <= 11) {//1行
            iv_bg_line.setImageResource(R.mipmap.kt_1linbg);
            LayoutParamsUtil.setFrameLayoutParams(iv_bg_line,ViewGroup.LayoutParams.MATCH_PARENT,mainContentWidth*4/668, new int[]{0, zhuZiHalfH, 0, 0});
        } else if ((timuSplit.length+1) <= 22) {//2行
            iv_bg_line.setImageResource(R.mipmap.kt_2linbg);
            LayoutParamsUtil.setFrameLayoutParams(iv_bg_line,ViewGroup.LayoutParams.MATCH_PARENT,mainContentWidth*76/668, new int[]{0, zhuZiHalfH, 0, 0});

        } else {//3行
            iv_bg_line.setImageResource(R.mipmap.kt_3linbg);
            LayoutParamsUtil.setFrameLayoutParams(iv_bg_line,ViewGroup.LayoutParams.MATCH_PARENT,mainContentWidth*146/668, new int[]{0, zhuZiHalfH, 0, 0});
        }

        final LinearLayout linear_timu_container = (LinearLayout) mViewPage.findViewById(R.id.ll_timu_num_container);
        int indexShowZhuZi = 0;
        int activeRowCount = 0;
        int activeCount = 0;
        LinearLayout currentRow=null;
        // Runs timuSplit.length+1 times. Tile 0 is the extra leading tile, and tile i>0 shows
        // timuSplit[i-1], since indexShowZhuZi always equals i-1 here.
        for (int i = 0; i < (timuSplit.length+1); i++) {
            View viewZhuzi = null;
            // Reuses the pooled view for this position or inflates and pools a new one.
            if (i < mListAllRecycleViews.size()) {
                viewZhuzi = mListAllRecycleViews.get(i);
            } else {
                viewZhuzi = View.inflate(context, R.layout.view_ktzgl_timi_zhuzi_item,
                        null);
                mListAllRecycleViews.add(viewZhuzi);
            }
            // A view can have only one parent, and addView throws if the pooled view is still
            // attached from a previous level, so it is detached first.
            ViewParent parentZhuzi = viewZhuzi.getParent();
            if (null != parentZhuzi) {
                ((ViewGroup) parentZhuzi).removeView(viewZhuzi);
            }

            final FrameLayout fl_ktzgl_timu_item =
                    (FrameLayout) viewZhuzi.findViewById(R.id.fl_ktzgl_timu_item);
            LayoutParamsUtil.setLinearLayoutParams(fl_ktzgl_timu_item, zhuZiW, zhuZiH,null);

            final ImageView iv_pic = (ImageView) viewZhuzi.findViewById(R.id.iv_pic);
            // A pooled view may still show the previous level's picture and filled background, so
            // both are cleared.
            iv_pic.setImageDrawable(null);
            ImageView iv_bg = (ImageView) viewZhuzi.findViewById(R.id.iv_bg);
            iv_bg.setVisibility(View.GONE);

            // In the one-row case the leading tile is not attached to any row. In the multi-row
            // case it becomes the first tile of row 0.
            if (i == 0) {
                if ((timuSplit.length+1) <= 11) {//1行
                    //留一个空位，不处理
                } else {
                    LayoutParamsUtil.setFrameLayoutParams(iv_pic, zhuZiW, zhuZiH,null);


                    // Row 0 comes from the pool or is created and pooled; clipChildren is off so
                    // enlarged slot pictures can draw beyond the row.
                    if (mListAllRecycleRows.size() > activeRowCount) {
                        currentRow = mListAllRecycleRows.get(activeRowCount);
                    } else {
                        currentRow = new LinearLayout(context);
                        currentRow.setClipChildren(false);
                        mListAllRecycleRows.add(currentRow);
                    }
                    // Empties the pooled row and detaches it from its old parent so it can be
                    // attached to the container again.
                    currentRow.removeAllViews();
                    ViewParent currentRowParent = currentRow.getParent();
                    if (null != currentRowParent) {
                        ((ViewGroup) currentRowParent).removeView(currentRow);
                    }
                    currentRow.setOrientation(LinearLayout.HORIZONTAL);
                    linear_timu_container.addView(currentRow, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    ViewGroup.LayoutParams currentRoParams = currentRow.getLayoutParams();
                    ((LinearLayout.LayoutParams) currentRoParams).topMargin = 0;
                    currentRow.setLayoutParams(currentRoParams);
                    currentRow.addView(viewZhuzi);
                    // Row 0 now holds one tile and the next new row gets index 1.
                    activeCount = 1;
                    activeRowCount = 1;
                }
            } else {
                final String zhuzitag = timuSplit[indexShowZhuZi];
                indexShowZhuZi++;
                // An empty entry still uses up its question index, but no tile is added and
                // activeCount does not grow.
                if (TextUtils.isEmpty(zhuzitag)) continue;
                // Any tag containing "s" is drawn at 70% size, for example 61x54 px for an 88x78
                // tile.
                if (zhuzitag.contains("s")) {
                    LayoutParamsUtil.setFrameLayoutParams(iv_pic, (int) (zhuZiW * 0.7), (int) (zhuZiH * 0.7),null);
                }else{
                    LayoutParamsUtil.setFrameLayoutParams(iv_pic, zhuZiW, zhuZiH,null);
                }

                // A "_" tile becomes a fill slot: it starts with the empty-slot picture, is added
                // to mListNeedFillView and gets "*" in mListFillResult, so both lists grow
                // together.
                if ("_".equals(zhuzitag)) {

                    final View viewNum = viewZhuzi;
                    final int zhuZiWidth = zhuZiW;
                    final int zhuZiHeight = zhuZiH;
                    // Tapping a slot makes it the selected one and clears whatever was written
                    // into it.
                    fl_ktzgl_timu_item.setOnClickListener(new CustClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (!mBooleanCanPageClick) return;
                            mBooleanCanPageClick = false;
                            // Finds the tapped slot's index by identity in mListNeedFillView.
                            for (int i = 0; i < mListNeedFillView.size(); i++) {
                                View view_t = mListNeedFillView.get(i);
                                if (view_t == viewNum) {
                                    final ImageView iv_pic =
                                            (ImageView) view_t.findViewById(R.id.iv_pic);
                                    // The selected slot shows the highlighted empty picture
                                    // enlarged: with 88x78 tiles it is drawn at 101x91 px.
                                    iv_pic.setImageResource(R.mipmap.kt_41_w);
                                    LayoutParamsUtil.setFrameLayoutParams(iv_pic, (int) (zhuZiWidth * 1.155), (int) (zhuZiHeight * 1.175),null);


                                    ImageView iv_bg = (ImageView) view_t.findViewById(R.id.iv_bg);
                                    iv_bg.setVisibility(View.GONE);

                                    // Gives the previously selected slot the plain empty picture
                                    // and the normal size again; tapping the slot that is already
                                    // selected skips this.
                                    if (i != mIntSelectIndexInNeedFillText) {
                                        //上一次选中的还原
                                        View viewOld =
                                                mListNeedFillView.get(mIntSelectIndexInNeedFillText);
                                        ImageView iv_pic_1 =
                                                (ImageView) viewOld.findViewById(R.id.iv_pic);
                                        iv_pic_1.setImageResource(R.mipmap.kt_41);
                                        iv_bg = (ImageView) viewOld.findViewById(R.id.iv_bg);
                                        iv_bg.setVisibility(View.GONE);

                                        LayoutParamsUtil.setFrameLayoutParams(iv_pic_1, zhuZiWidth, zhuZiHeight,null);

                                    }

                                    mIntSelectIndexInNeedFillText = i;
                                    // Marks the slot as empty again, so a slot that was already
                                    // filled must be filled once more.
                                    mListFillResult.set(mIntSelectIndexInNeedFillText, "*");
                                    break;
                                }
                            }
                            // Reopens clicks; a tap that arrives while the gate is closed, for
                            // example during the one-second result display, is ignored.
                            mBooleanCanPageClick = true;
                        }
                    });
                    iv_pic.setImageResource(R.mipmap.kt_41);
                    mListNeedFillView.add(viewZhuzi);
                    mListFillResult.add("*");
                } else {
                    // Fixed tiles show their number picture and lose any listener left over from a
                    // pooled view's earlier use as a slot.
                    int imgRes = getImgRes(zhuzitag, true);
                    if (imgRes != 0) iv_pic.setImageResource(imgRes);
                    fl_ktzgl_timu_item.setOnClickListener(null);
                }
                // A new row starts when the current row already holds 11 tiles or no row exists
                // yet, which happens in the one-row case where tile 0 created no row.
                if (activeCount >= 11 || null == currentRow) {
                    if (activeRowCount < mListAllRecycleRows.size()) {
                        currentRow = mListAllRecycleRows.get(activeRowCount);
                    } else {
                        currentRow = new LinearLayout(context);
                        currentRow.setClipChildren(false);
                        mListAllRecycleRows.add(currentRow);
                    }
                    currentRow.removeAllViews();
                    ViewParent currentRowParent = currentRow.getParent();
                    if (null != currentRowParent) {
                        ((ViewGroup) currentRowParent).removeView(currentRow);
                    }
                    currentRow.setOrientation(LinearLayout.HORIZONTAL);
                    linear_timu_container.addView(currentRow, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    ViewGroup.LayoutParams currentRoParams = currentRow.getLayoutParams();
                    // Every row except the first is spaced zhuziGroupSpace below the one above it.
                    if (activeRowCount != 0) {
                        ((LinearLayout.LayoutParams) currentRoParams).topMargin = zhuziGroupSpace;
                    } else {
                        ((LinearLayout.LayoutParams) currentRoParams).topMargin = 0;
                    }

                    // Even rows are left-aligned and upright, and odd rows are right-aligned and
                    // flipped around their vertical axis with rotationY 180, so their tile order
                    // runs right to left. With 23 tiles, row 0 holds tiles 0-10, row 1 holds tiles
                    // 11-21 shown right to left, and row 2 holds tile 22.
                    if (activeRowCount % 2 == 0) {
                        ((LinearLayout.LayoutParams) currentRoParams).gravity = Gravity.LEFT;
                        currentRow.setRotationY(0);
                    } else {
                        ((LinearLayout.LayoutParams) currentRoParams).gravity = Gravity.RIGHT;
                        currentRow.setRotationY(180);
                    }
                    currentRow.setLayoutParams(currentRoParams);
                    activeRowCount++;
                    activeCount = 0;
                }
                activeCount++;
                currentRow.addView(viewZhuzi);
            }
        }
        // The level must have at least one slot and exactly one answer entry per slot. Otherwise a
        // short toast is shown and the page stays without option buttons, timer or enabled clicks.
        if (mListNeedFillView.size() <= 0 || mListNeedFillView.size() != answerSplit.length) {
            ToastUtils.showShortToast("关卡有误，请联系客服人员处理！");
            return;
        }
        // Slot 0 starts as the selected one and is shown highlighted and enlarged.
        mIntSelectIndexInNeedFillText = 0;
        final ImageView iv_pic = (ImageView) mListNeedFillView.get(0).findViewById(R.id.iv_pic);
        iv_pic.setImageResource(R.mipmap.kt_41_w);
        LayoutParamsUtil.setFrameLayoutParams(iv_pic, (int) (zhuZiW * 1.155), (int) (zhuZiH * 1.175),null);

        final ImageView iv_answer_level_status = (ImageView) mViewPage.findViewById(R.id.iv_answer_level_status);
        iv_answer_level_status.setVisibility(View.INVISIBLE);

        final LinearLayout ll_fill_num_btns = (LinearLayout) mViewPage.findViewById(R.id.ll_fill_num_btns);
        ll_fill_num_btns.setVisibility(View.VISIBLE);
        // Option button sizes come from the screen width. For 1080 px: height 43200/375 = 115,
        // width 115*90/80 = 129, spacing 28 px.
        int ll_fill_num_btn_heigt = ScreenUtils.getScreenWidth(context)*40/375;
        int ll_fill_num_btn_width = ll_fill_num_btn_heigt*90/80;
        int btn_fill_margin = ScreenUtils.getScreenWidth(context) *10/375;
        // One button per option tag, taken from the pool by index and detached from any old parent
        // before it is added.
        for (int i = 0; i < mListOptionsStrings.size(); i++) {
            ImageView iv_fill_num_btn;
            if (i < mListBotomAllRecycleFillBtnView.size()) {
                iv_fill_num_btn = mListBotomAllRecycleFillBtnView.get(i);
            } else {
                iv_fill_num_btn = new ImageView(context);
                mListBotomAllRecycleFillBtnView.add(iv_fill_num_btn);
            }
            ViewParent iv_fill_num_btn_parent = iv_fill_num_btn.getParent();
            if (null != iv_fill_num_btn_parent) {
                ((ViewGroup) iv_fill_num_btn_parent).removeView(iv_fill_num_btn);
            }
            iv_fill_num_btn.setImageDrawable(null);
            final String tag = mListOptionsStrings.get(i);
            int imgRes = getImgRes(tag, true);
            if (imgRes != 0) iv_fill_num_btn.setImageResource(imgRes);
            final int zhuZiWidth = zhuZiW;
            final int zhuZiHeight = zhuZiH;
            // The tap hands the tag, tile size, split answer and status view to fillPicToSelect,
            // which does the filling and judging.
            iv_fill_num_btn.setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View v) {
                    fillPicToSelect(tag,zhuZiWidth,zhuZiHeight,answerSplit,iv_answer_level_status);
                }
            });

            ll_fill_num_btns.addView(iv_fill_num_btn);

            // Read after addView because the LinearLayout parent then supplies
            // LinearLayout.LayoutParams, which the casts below depend on.
            ViewGroup.LayoutParams iv_fill_num_btn_Params = iv_fill_num_btn.getLayoutParams();
            if (tag.contains("s")){
                ((LinearLayout.LayoutParams) iv_fill_num_btn_Params).width = (int)(ll_fill_num_btn_width*0.7);
                ((LinearLayout.LayoutParams) iv_fill_num_btn_Params).height = (int)(ll_fill_num_btn_heigt*0.7);
            }else{
                ((LinearLayout.LayoutParams) iv_fill_num_btn_Params).width = ll_fill_num_btn_width;
                ((LinearLayout.LayoutParams) iv_fill_num_btn_Params).height = ll_fill_num_btn_heigt;
            }
            // Only the first button has no left margin, so the spacing appears between buttons.
            if (i == 0) {
                ((LinearLayout.LayoutParams) iv_fill_num_btn_Params).leftMargin = 0;
            } else {
                ((LinearLayout.LayoutParams) iv_fill_num_btn_Params).leftMargin = btn_fill_margin;
            }
            iv_fill_num_btn.setLayoutParams(iv_fill_num_btn_Params);
        }


        final FrameLayout fl_answer_float = (FrameLayout) mViewPage.findViewById(R.id.fl_answer_float);
        final FrameLayout fl_answer_float_content = (FrameLayout) mViewPage.findViewById(R.id.fl_answer_float_content);
        final LinearLayout ll_answer = (LinearLayout) mViewPage.findViewById(R.id.ll_answer);
        final LinearLayout ll_jiexi = (LinearLayout) mViewPage.findViewById(R.id.ll_jiexi);
        // The hint float starts hidden and is opened only by the hint button.
        fl_answer_float.setVisibility(View.GONE);

        // Answer and explanation images are 23 dp wide, 94/104 as tall, and spaced 9 dp apart,
        // with "s" tags again at 70%.
        int btn_answer_width = ScreenUtils.dp2px(context,23);
        int btn_answer_heigt = btn_answer_width*94/ 104;
        int btn_answer_margin = ScreenUtils.dp2px(context, 9);
        // Fills the hint float with one image per answer entry, using the same pooling and sizing
        // steps as the option buttons.
        for (int i = 0; i < answerSplit.length; i++) {
            ImageView iv_answer_num_btn;
            if (i < mListTiShiAllRecycleAnswers.size()) {
                iv_answer_num_btn = mListTiShiAllRecycleAnswers.get(i);
            } else {
                iv_answer_num_btn = new ImageView(context);
                mListTiShiAllRecycleAnswers.add(iv_answer_num_btn);
            }
            ViewParent iv_answer_num_btn_parent = iv_answer_num_btn.getParent();
            if (null != iv_answer_num_btn_parent) {
                ((ViewGroup) iv_answer_num_btn_parent).removeView(iv_answer_num_btn);
            }
            iv_answer_num_btn.setImageDrawable(null);
            ll_answer.addView(iv_answer_num_btn);

            String tag = answerSplit[i];
            ViewGroup.LayoutParams iv_answer_num_btnParams = iv_answer_num_btn.getLayoutParams();
            if (tag.contains("s")){
                ((LinearLayout.LayoutParams) iv_answer_num_btnParams).width = (int)(btn_answer_width*0.7);
                ((LinearLayout.LayoutParams) iv_answer_num_btnParams).height = (int)(btn_answer_heigt*0.7);
            }else{
                ((LinearLayout.LayoutParams) iv_answer_num_btnParams).width = btn_answer_width;
                ((LinearLayout.LayoutParams) iv_answer_num_btnParams).height = btn_answer_heigt;
            }

            if (i == 0) {
                ((LinearLayout.LayoutParams) iv_answer_num_btnParams).leftMargin = 0;
            } else {
                ((LinearLayout.LayoutParams) iv_answer_num_btnParams).leftMargin = btn_answer_margin;
            }
            iv_answer_num_btn.setLayoutParams(iv_answer_num_btnParams);
            int imgRes = getImgRes(tag, true);
            if (imgRes != 0) iv_answer_num_btn.setImageResource(imgRes);
        }

        //解析
        String jiexi = levelBean.getJiexi();
        if (TextUtils.isEmpty(jiexi)) {
            jiexi = "";
        } else {
            jiexi = URLDecoder.decode(jiexi);
        }
        // The explanation is not length-checked. An empty value still gives one entry with no
        // picture, because getImgRes returns 0 for "".
        String[] jiexiSplit = jiexi.split(",");

        for (int i = 0; i < jiexiSplit.length; i++) {
            ImageView iv_jiexi_num_btn;
            if (i < mListTiShiAllRecycleJiexi.size()) {
                iv_jiexi_num_btn = mListTiShiAllRecycleJiexi.get(i);
            } else {
                iv_jiexi_num_btn = new ImageView(context);
                mListTiShiAllRecycleJiexi.add(iv_jiexi_num_btn);
            }
            ViewParent iv_jiexi_num_btn_parent = iv_jiexi_num_btn.getParent();
            if (null != iv_jiexi_num_btn_parent) {
                ((ViewGroup) iv_jiexi_num_btn_parent).removeView(iv_jiexi_num_btn);
            }
            iv_jiexi_num_btn.setImageDrawable(null);
            ll_jiexi.addView(iv_jiexi_num_btn);

            String tag = jiexiSplit[i];
            ViewGroup.LayoutParams iv_jiexi_num_btnParams = iv_jiexi_num_btn.getLayoutParams();
            if (tag.contains("s")){
                ((LinearLayout.LayoutParams) iv_jiexi_num_btnParams).width = (int)(btn_answer_width*0.7);
                ((LinearLayout.LayoutParams) iv_jiexi_num_btnParams).height = (int)(btn_answer_heigt*0.7);
            }else{
                ((LinearLayout.LayoutParams) iv_jiexi_num_btnParams).width = btn_answer_width;
                ((LinearLayout.LayoutParams) iv_jiexi_num_btnParams).height = btn_answer_heigt;
            }

            if (i == 0) {
                ((LinearLayout.LayoutParams) iv_jiexi_num_btnParams).leftMargin = 0;
            } else {
                ((LinearLayout.LayoutParams) iv_jiexi_num_btnParams).leftMargin = btn_answer_margin;
            }
            iv_jiexi_num_btn.setLayoutParams(iv_jiexi_num_btnParams);
            int imgRes = getImgRes(tag, true);
            if (imgRes != 0) iv_jiexi_num_btn.setImageResource(imgRes);
        }

        // Closing the hint float brings back the option buttons it hid.
        final ImageView iv_close_answer_float = (ImageView) mViewPage.findViewById(R.id.iv_close_answer_float);
        iv_close_answer_float.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                ll_fill_num_btns.setVisibility(View.VISIBLE);
                fl_answer_float.setVisibility(View.GONE);
            }
        });
        // A tap on the float's background works the same as tapping its close icon.
        fl_answer_float.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                iv_close_answer_float.performClick();
            }
        });

        final FrameLayout fl_tishi_btn = (FrameLayout) mViewPage.findViewById(R.id.fl_tishi_btn);
        // booleanHideTiShi hides the hint entry point; the float can still be built but not
        // opened.
        if (!booleanHideTiShi) {
            fl_tishi_btn.setVisibility(View.VISIBLE);
        } else {
            fl_tishi_btn.setVisibility(View.GONE);
        }
        final ImageView iv_tishi_ad_icon = (ImageView) mViewPage.findViewById(R.id.iv_tishi_ad_icon);
        final ImageView iv_tishi_tag_icon = (ImageView) mViewPage.findViewById(R.id.iv_tishi_tag_icon);
        iv_tishi_ad_icon.setVisibility(View.GONE);
        iv_tishi_tag_icon.setImageResource(R.mipmap.public_icon_noticeopen1);

        // Opens the hint float, charging stamina on the first opening of each level.
        fl_tishi_btn.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!mBooleanCanPageClick) return;
                mBooleanCanPageClick = false;
                    // The Runnable is created and run at once on the same thread, so everything
                    // below is synchronous within the click.
                    new Runnable() {
                        @Override
                        public void run() {
                            // With no stamina for "ts_kt" and no earlier hint this level, the
                            // no-stamina popup is shown instead. Its button asks the listener for
                            // the VIP flow, and the passed Runnable hides the popup and taps the
                            // hint button again to retry.
                            if (!TiLiUtil.hasTili(context, "ts_kt") && !mBooleanHasSeeCurrentLevelTishi) {
                                //显示没提示次数tip
                                FloatShowUtil.showNoTiliTiShiFloatVip(context, mFrameFloat, new IOnBtnClick() {
                                    @Override
                                    public void onClick(Object... objs) {
                                        if (null != onLevelStatus) {
                                            onLevelStatus.onCzVip(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mFrameFloat.setVisibility(View.GONE);
                                                    mFrameFloat.removeAllViews();
                                                    fl_tishi_btn.performClick();
                                                }
                                            });
                                        }

                                        // Also records a "czVip" click through ClickUtil whenever
                                        // the popup button is pressed.
                                        ClickBean clickBean = new ClickBean();
                                        clickBean.setMethod("czVip");
                                        ClickUtil.click(context, clickBean);

                                    }
                                });
                                // Reopens clicks before leaving, since the float was not shown.
                                mBooleanCanPageClick = true;
                                return;
                            }
                            iv_tishi_ad_icon.setVisibility(View.GONE);
                            ll_fill_num_btns.setVisibility(View.GONE);
                            fl_answer_float.setVisibility(View.VISIBLE);
                            Animation animation_local =
                                    AnimationUtils.loadAnimation(context, R.anim.main_in);
                            fl_answer_float_content.startAnimation(animation_local);

                            // Stamina is cut only on the first opening per level; the flag below
                            // makes later openings free until clearPage resets it.
                            if (!mBooleanHasSeeCurrentLevelTishi) {
                                //使用体力
                                TiLiUtil.cutTili(context,"ts_kt");
                            }
                            mBooleanHasSeeCurrentLevelTishi = true;
                            mBooleanCanPageClick = true;
                        }
                    }.run();
            }
        });

        // Assigned only here, so the tick handler and the pass callback use the listener of the
        // latest fully built level.
        this.iOnLevelStatus = onLevelStatus;
        // Starts counting seconds once the page is fully built and then enables clicks.
        startAddGameTime();
        mBooleanCanPageClick = true;
    }

    /**
     * Writes tag into the selected slot and either moves the selection to the first empty slot or,
     * when none remain, judges the answers. A level with 3 slots and answer "3,5,7" passes only if
     * the slots end as exactly "3","5","7".
     */
    private void fillPicToSelect(String tag,int zhuZiWidth,int zhuZiHeight,String[] answerSplit,final ImageView iv_answer_level_status){
        // The slot and result lists must match in size and the answer must have one entry per
        // slot; otherwise the tap does nothing.
        if (TextUtils.isEmpty(tag)) return;
        if (mIntSelectIndexInNeedFillText >= mListNeedFillView.size())
            return;
        if (mListFillResult.size() != mListNeedFillView.size()) return;
        if (null == answerSplit || answerSplit.length != mListFillResult.size()) return;
        if (null == iv_answer_level_status) return;
        // Closes the gate; it is reopened on the moving-on path, after the wrong-answer reset, or
        // by the next setPageData.
        if (!mBooleanCanPageClick) return;
        mBooleanCanPageClick = false;

        View view_t = mListNeedFillView.get(mIntSelectIndexInNeedFillText);
        ImageView iv_pic = (ImageView) view_t.findViewById(R.id.iv_pic);

        ImageView iv_bg = (ImageView)view_t.findViewById(R.id.iv_bg);
        iv_bg.setVisibility(View.VISIBLE);
        // The filled background is a square with side 1.155 times the tile width, for example
        // 101x101 px for an 88 px tile.
        LayoutParamsUtil.setFrameLayoutParams(iv_bg, (int) (zhuZiWidth*1.155), (int) (zhuZiWidth*1.155),null);

        int imgRes = getImgRes(tag, true);
        if (imgRes != 0) iv_pic.setImageResource(imgRes);
        if (tag.contains("s")){
            LayoutParamsUtil.setFrameLayoutParams(iv_pic, (int) (zhuZiWidth * 0.7), (int) (zhuZiHeight * 0.7),null);
        }else{
            LayoutParamsUtil.setFrameLayoutParams(iv_pic, zhuZiWidth, zhuZiHeight,null);
        }

        // The written value is the raw tag, so an "s" tag is stored with its prefix and compared
        // that way.
        mListFillResult.set(mIntSelectIndexInNeedFillText, tag);


        if (mListFillResult.contains("*")) {
            //填写中
            int indexNext = mListFillResult.indexOf("*");
            View view_t_next = mListNeedFillView.get(indexNext);
            ImageView iv_pic_next = (ImageView) view_t_next.findViewById(R.id.iv_pic);
            iv_pic_next.setImageResource(R.mipmap.kt_41_w);
            LayoutParamsUtil.setFrameLayoutParams(iv_pic_next, (int) (zhuZiWidth*1.155), (int) (zhuZiHeight*1.175),null);
            iv_bg = (ImageView) view_t_next.findViewById(R.id.iv_bg);
            iv_bg.setVisibility(View.GONE);

            mIntSelectIndexInNeedFillText = indexNext;

            mBooleanCanPageClick = true;
            return;
        }else{
            // All slots are filled, so the clock stops while the result is shown.
            cancleAddGameTime();
        }
        // Compares slot i with answer entry i by exact string equality, so "s3" does not equal
        // "3".
        boolean booleanResultRight = true;
        for (int i = 0; i < mListFillResult.size(); i++) {
            String fillResult = mListFillResult.get(i);
            String aTrue = answerSplit[i];
            View fillView = mListNeedFillView.get(i);
            iv_bg = (ImageView) fillView.findViewById(R.id.iv_bg);
            iv_bg.setVisibility(View.GONE);
            // Each wrong slot switches to the error picture of what was written; tags unknown to
            // getImgRes keep their picture.
            if (!fillResult.equals(aTrue)) {
                booleanResultRight = false;
                iv_pic = (ImageView) fillView.findViewById(R.id.iv_pic);
                int imgRes_t = getImgRes(fillResult, false);
                if (imgRes_t != 0) {
                    iv_pic.setImageResource(imgRes_t);
                    if (fillResult.contains("s")){
                        LayoutParamsUtil.setFrameLayoutParams(iv_pic, (int) (zhuZiWidth * 0.7), (int) (zhuZiHeight * 0.7),null);
                    }else{
                        LayoutParamsUtil.setFrameLayoutParams(iv_pic, zhuZiWidth, zhuZiHeight,null);
                    }
                }
            }
        }
        // The result mark shows for 1000 ms before the delayed step runs; clicks stay closed
        // meanwhile.
        iv_answer_level_status.setVisibility(View.VISIBLE);
        if (booleanResultRight) {
            //结果正确
            iv_answer_level_status.setImageResource(R.mipmap.ktsz_img_right);
            // On success the listener gets onPassLevel. The gate is not reopened here, so taps
            // stay ignored until the next setPageData.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != iOnLevelStatus) {
                        iOnLevelStatus.onPassLevel();
                    }
                    iv_answer_level_status.setVisibility(View.INVISIBLE);
                }
            }, 1000);
        } else {
            //结果错误
            iv_answer_level_status.setImageResource(R.mipmap.kt_img_wrong);
            // On failure every slot goes back to "*" with the empty picture, slot 0 is reselected
            // and enlarged, the clock resumes and clicks are enabled again.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    iv_answer_level_status.setVisibility(View.INVISIBLE);
                    //还原
                    for (int i = 0; i < mListNeedFillView.size(); i++) {
                        View view_t = mListNeedFillView.get(i);
                        mListFillResult.set(i, "*");
                        final ImageView iv_pic = (ImageView) view_t.findViewById(R.id.iv_pic);

                        ImageView iv_bg = (ImageView) view_t.findViewById(R.id.iv_bg);
                        iv_bg.setVisibility(View.GONE);

                        if (i == 0) {
                            mIntSelectIndexInNeedFillText = i;
                            iv_pic.setImageResource(R.mipmap.kt_41_w);
                            LayoutParamsUtil.setFrameLayoutParams(iv_pic, (int) (zhuZiWidth*1.155), (int) (zhuZiHeight*1.175),null);

                        } else {
                            iv_pic.setImageResource(R.mipmap.kt_41);
                            LayoutParamsUtil.setFrameLayoutParams(iv_pic, zhuZiWidth, zhuZiHeight,null);
                        }
                    }
                    startAddGameTime();
                    mBooleanCanPageClick = true;
                }
            }, 1000);
        }
    }

    /**
     * Resets per-level state and detaches the page but keeps the view pools, so the next
     * setPageData can reuse them. Stopping the tick here means an old level's counter never runs
     * alongside the new one.
     */
    private void clearPage() {
        cancleAddGameTime();
        mLongGameTime = 0;
        mBooleanHasSeeCurrentLevelTishi = false;
        mBooleanCanPageClick = false;
        mIntSelectIndexInNeedFillText = 0;
        // Only the per-level lists are emptied; the pools keep their views for reuse by index.
        if (null != mListNeedFillView) {
            mListNeedFillView.clear();
        }
        if (null != mListOptionsStrings) {
            mListOptionsStrings.clear();
        }
        if (null != mListFillResult) {
            mListFillResult.clear();
        }
        // Detaches the page and empties its row, option, answer and explanation containers so
        // pooled children can be attached elsewhere.
        if (null != mViewPage) {
            ViewParent viewParent = mViewPage.getParent();
            if (null!=viewParent){
                ((ViewGroup)viewParent).removeView(mViewPage);
            }
            LinearLayout linearLayout = (LinearLayout) mViewPage.findViewById(R.id.ll_timu_num_container);
            linearLayout.removeAllViews();
            ((ImageView)mViewPage.findViewById(R.id.iv_answer_level_status)).setVisibility(View.INVISIBLE);
            ((ImageView)mViewPage.findViewById(R.id.iv_bg_line)).setImageDrawable(null);
            ((FrameLayout)mViewPage.findViewById(R.id.fl_answer_float)).setVisibility(View.GONE);
            ((LinearLayout)mViewPage.findViewById(R.id.ll_answer)).removeAllViews();
            ((LinearLayout)mViewPage.findViewById(R.id.ll_jiexi)).removeAllViews();
            ((LinearLayout)mViewPage.findViewById(R.id.ll_fill_num_btns)).removeAllViews();
            ((LinearLayout)mViewPage.findViewById(R.id.ll_answer)).removeAllViews();
            ((LinearLayout)mViewPage.findViewById(R.id.ll_jiexi)).removeAllViews();
        }
    }

    /**
     * Removes every pending tick and delayed result step, then drops both the handler and the
     * shared instance. Afterwards this object's timer calls do nothing, and getInstance builds a
     * new object.
     */
    public void release() {
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        instance = null;
    }

    /**
     * Removing the pending tick first keeps at most one tick queued, so repeated calls do not
     * speed up the counter.
     */
    private void startAddGameTime(){
        if (null==mHandler){
            return;
        }
        mHandler.removeMessages(ADD_TIME_GAME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME,1000);
    }
    /**
     * Stops the counter without resetting it; mLongGameTime keeps its value.
     */
    private void cancleAddGameTime(){
        if (null==mHandler){
            return;
        }
        mHandler.removeMessages(ADD_TIME_GAME);
    }

    /**
     * Maps tags "1" to "59", with or without the "s" prefix, to the matching picture. A true flag
     * gives the normal picture and false gives the "_w" picture used for wrong answers. Tags
     * 41/s41 share their pictures with the empty and selected slot display.
     */
    private int getImgRes(String tag, boolean booleanTrueOrError) {
        if ("1".equals(tag) || "s1".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_1 : R.mipmap.kt_1_w;
        }
        if ("2".equals(tag) || "s2".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_2 : R.mipmap.kt_2_w;
        }
        if ("3".equals(tag) || "s3".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_3 : R.mipmap.kt_3_w;
        }
        if ("4".equals(tag) || "s4".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_4 : R.mipmap.kt_4_w;
        }
        if ("5".equals(tag) || "s5".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_5 : R.mipmap.kt_5_w;
        }
        if ("6".equals(tag) || "s6".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_6 : R.mipmap.kt_6_w;
        }
        if ("7".equals(tag) || "s7".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_7 : R.mipmap.kt_7_w;
        }
        if ("8".equals(tag) || "s8".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_8 : R.mipmap.kt_8_w;
        }
        if ("9".equals(tag) || "s9".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_9 : R.mipmap.kt_9_w;
        }
        if ("10".equals(tag) || "s10".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_10 : R.mipmap.kt_10_w;
        }
        if ("11".equals(tag) || "s11".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_11 : R.mipmap.kt_11_w;
        }
        if ("12".equals(tag) || "s12".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_12 : R.mipmap.kt_12_w;
        }
        if ("13".equals(tag) || "s13".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_13 : R.mipmap.kt_13_w;
        }
        if ("14".equals(tag) || "s14".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_14 : R.mipmap.kt_14_w;
        }
        if ("15".equals(tag) || "s15".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_15 : R.mipmap.kt_15_w;
        }
        if ("16".equals(tag) || "s16".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_16 : R.mipmap.kt_16_w;
        }
        if ("17".equals(tag) || "s17".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_17 : R.mipmap.kt_17_w;
        }
        if ("18".equals(tag) || "s18".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_18 : R.mipmap.kt_18_w;
        }
        if ("19".equals(tag) || "s19".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_19 : R.mipmap.kt_19_w;
        }
        if ("20".equals(tag) || "s20".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_20 : R.mipmap.kt_20_w;
        }
        if ("21".equals(tag) || "s21".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_21 : R.mipmap.kt_21_w;
        }
        if ("22".equals(tag) || "s22".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_22 : R.mipmap.kt_22_w;
        }
        if ("23".equals(tag) || "s23".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_23 : R.mipmap.kt_23_w;
        }
        if ("24".equals(tag) || "s24".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_24 : R.mipmap.kt_24_w;
        }
        if ("25".equals(tag) || "s25".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_25 : R.mipmap.kt_25_w;
        }
        if ("26".equals(tag) || "s26".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_26 : R.mipmap.kt_26_w;
        }
        if ("27".equals(tag) || "s27".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_27 : R.mipmap.kt_27_w;
        }
        if ("28".equals(tag) || "s28".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_28 : R.mipmap.kt_28_w;
        }
        if ("29".equals(tag) || "s29".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_29 : R.mipmap.kt_29_w;
        }
        if ("30".equals(tag) || "s30".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_30 : R.mipmap.kt_30_w;
        }
        if ("31".equals(tag) || "s31".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_31 : R.mipmap.kt_31_w;
        }
        if ("32".equals(tag) || "s32".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_32 : R.mipmap.kt_32_w;
        }
        if ("33".equals(tag) || "s33".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_33 : R.mipmap.kt_33_w;
        }
        if ("34".equals(tag) || "s34".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_34 : R.mipmap.kt_34_w;
        }
        if ("35".equals(tag) || "s35".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_35 : R.mipmap.kt_35_w;
        }
        if ("36".equals(tag) || "s36".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_36 : R.mipmap.kt_36_w;
        }
        if ("37".equals(tag) || "s37".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_37 : R.mipmap.kt_37_w;
        }
        if ("38".equals(tag) || "s38".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_38 : R.mipmap.kt_38_w;
        }
        if ("39".equals(tag) || "s39".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_39 : R.mipmap.kt_39_w;
        }
        if ("40".equals(tag) || "s40".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_40 : R.mipmap.kt_40_w;
        }
        if ("41".equals(tag) || "s41".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_41 : R.mipmap.kt_41_w;
        }
        if ("42".equals(tag) || "s42".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_42 : R.mipmap.kt_42_w;
        }
        if ("43".equals(tag) || "s43".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_43 : R.mipmap.kt_43_w;
        }
        if ("44".equals(tag) || "s44".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_44 : R.mipmap.kt_44_w;
        }
        if ("45".equals(tag) || "s45".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_45 : R.mipmap.kt_45_w;
        }
        if ("46".equals(tag) || "s46".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_46 : R.mipmap.kt_46_w;
        }
        if ("47".equals(tag) || "s47".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_47 : R.mipmap.kt_47_w;
        }
        if ("48".equals(tag) || "s48".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_48 : R.mipmap.kt_48_w;
        }
        if ("49".equals(tag) || "s49".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_49 : R.mipmap.kt_49_w;
        }
        if ("50".equals(tag) || "s50".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_50 : R.mipmap.kt_50_w;
        }
        if ("51".equals(tag) || "s51".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_51 : R.mipmap.kt_51_w;
        }
        if ("52".equals(tag) || "s52".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_52 : R.mipmap.kt_52_w;
        }
        if ("53".equals(tag) || "s53".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_53 : R.mipmap.kt_53_w;
        }
        if ("54".equals(tag) || "s54".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_54 : R.mipmap.kt_54_w;
        }
        if ("55".equals(tag) || "s55".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_55 : R.mipmap.kt_55_w;
        }
        if ("56".equals(tag) || "s56".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_56 : R.mipmap.kt_56_w;
        }
        if ("57".equals(tag) || "s57".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_57 : R.mipmap.kt_57_w;
        }
        if ("58".equals(tag) || "s58".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_58 : R.mipmap.kt_58_w;
        }
        if ("59".equals(tag) || "s59".equals(tag)) {
            return booleanTrueOrError ? R.mipmap.kt_59 : R.mipmap.kt_59_w;
        }
        // Any other tag, including "", "*" and "_", gives 0, and every caller skips setting a
        // picture in that case.
        return 0;
    }


}

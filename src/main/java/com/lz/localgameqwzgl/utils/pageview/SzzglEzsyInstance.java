/*
 * Builds and runs one level of a fill-in-the-number puzzle on a reused page view. setPageData
 * decodes the level's comma-separated question and answer strings, lays the question tokens out in
 * rows that wrap by width, and turns each "_" token into a selectable blank whose box is sized to
 * its expected answer. A digit pad and a clear button edit the selected blank through fillNum and
 * clearFillNum, and the submit button compares every blank with the answer list, then either
 * reports a pass to IOnLevelStatus or empties the blanks for a retry. A main-thread Handler counts
 * elapsed seconds while the level is active, and a hint panel showing the answer and explanation
 * is gated on VIP status. All state lives in one shared instance whose item and row views are
 * pooled across levels; setPageData must run before any button works, and release ends the timer
 * and drops the instance.
 */
package com.lz.localgameqwzgl.utils.pageview;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.LevelBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.interfac.IOnLevelStatus;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.ToastUtils;
import com.lz.localgameqwzgl.utils.UserAccountUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Single shared instance: the page view, view pools and timer survive from level to level until
 * release clears the static reference, after which getInstance builds a fresh object with a new
 * Handler.
 */
public class SzzglEzsyInstance {
    /**
     * Container passed in by the caller where the VIP prompt float is shown; kept so the hint
     * callback can hide and empty it.
     */
    private FrameLayout mFrameFloat;
    /**
     * Page layout inflated once on first use and re-attached to each new host container; clearPage
     * detaches it and resets its answer panel.
     */
    private View mViewPage;
    /**
     * Pool of question-token views indexed by token position; token i of any level reuses entry i,
     * so the pool only grows to the longest question seen.
     */
    private List<View> mListAllRecycleViews;
    /**
     * Pool of horizontal row layouts indexed by row number, reused the same way as the token pool.
     */
    private List<LinearLayout> mListAllRecycleRows;
    /**
     * Blank token views of the current level in display order; index k here pairs with answer k in
     * mListAnswerStrings and with mIntSelectIndexInNeedFillText.
     */
    private List<View> mListNeedFillText;
    /**
     * Decoded answers of the current level, one per blank, in the order the blanks appear.
     */
    private List<String> mListAnswerStrings;

    /**
     * Re-entry guard for the page buttons: a handler returns at once while it is false, sets it
     * false while working and true when done. It is false from clearPage until setPageData
     * finishes, and stays false after a correct submit until the next setPageData.
     */
    private boolean mBooleanCanPageClick;

    /**
     * Set once the hint panel has been shown for this level, so reopening it skips the VIP check;
     * cleared by clearPage.
     */
    private boolean mBooleanHasSeeCurrentLevelTishi=false;
    /**
     * Index into mListNeedFillText of the blank that the digit and clear buttons act on; only that
     * blank shows its selection area.
     */
    private int mIntSelectIndexInNeedFillText=0;
    private static SzzglEzsyInstance instance;

    private SzzglEzsyInstance() {
    }

    /**
     * Lazily creates the shared instance on the first call, or on the first call after release.
     */
    public static SzzglEzsyInstance getInstance() {
        if (instance == null) {
            instance = new SzzglEzsyInstance();
        }
        return instance;
    }

    /**
     * Bound to the main looper, so its ticks and the delayed submit results may touch views
     * directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick adds one second, reports the total and schedules the next tick, so
            // counting continues until cancleAddGameTime or release stops the chain.
            if (msg.what == ADD_TIME_GAME) {
                mLongGameTime++;
                if (iOnLevelStatus != null)
                    iOnLevelStatus.onLevelTimeTick(mLongGameTime);
                startAddGameTime();
            }
        }
    };

    /**
     * Schedules the next tick one second ahead; removing any pending tick first keeps at most one
     * in the queue, so a second call does not double the counting speed. After release the Handler
     * is null and this does nothing.
     */
    private void startAddGameTime() {
        if (mHandler == null) return;
        mHandler.removeMessages(ADD_TIME_GAME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME, 1000);
    }

    /**
     * Stops the tick chain without resetting mLongGameTime, so a later startAddGameTime continues
     * from the same count; only clearPage zeroes it.
     */
    public void cancleAddGameTime() {
        if (mHandler == null) return;
        mHandler.removeMessages(ADD_TIME_GAME);
    }

    /**
     * Listener of the level on show; assigned near the end of setPageData, so an early return
     * there leaves the previous level's listener in place.
     */
    private IOnLevelStatus iOnLevelStatus;
    /**
     * Seconds elapsed in the current level, raised by the Handler ticks.
     */
    private long mLongGameTime=0;
    /**
     * Message code of the one-second ticks, letting removeMessages drop them without touching
     * Runnables posted for the submit results.
     */
    private static final int ADD_TIME_GAME = 102;

    //设置展示的关卡内容
    public void setPageData(Context context, ViewGroup frameLayoutPage, LevelBean levelBean,
                            boolean isVipLevel, FrameLayout frameFloat, IOnLevelStatus onLevelStatus) {
        // The previous level is reset first, so the timer, selection, hint flag and blank and
        // answer lists start empty even when the arguments fail the null check below.
        clearPage();
        if (context == null || frameLayoutPage == null || levelBean == null || frameFloat == null)
            return;
        // The host is emptied before the shared page view is added, so the page is its only child.
        frameLayoutPage.removeAllViews();
        if (mViewPage == null)
            mViewPage = View.inflate(context, R.layout.view_szzgl_easy_page, null);
        mFrameFloat = frameFloat;
        frameLayoutPage.addView(mViewPage);
        if (mListNeedFillText == null)
            mListNeedFillText = new ArrayList<>();
        if (mListAllRecycleViews == null)
            mListAllRecycleViews = new ArrayList<>();
        if (mListAllRecycleRows == null)
            mListAllRecycleRows = new ArrayList<>();
        if (mListAnswerStrings == null)
            mListAnswerStrings = new ArrayList<>();

        // Answers come URL-decoded and comma-separated, e.g. "12,7" gives the list [12, 7];
        // decoding turns percent escapes back into characters and '+' into spaces. A missing
        // answer becomes "", which splits into one empty entry.
        String stringAnswer = levelBean.getAnswer();
        if (TextUtils.isEmpty(stringAnswer)) stringAnswer = "";
        stringAnswer = URLDecoder.decode(stringAnswer);
        String[] answers = stringAnswer.split(",");
        if (answers == null || answers.length <= 0) return;
        for (String item : answers)
            mListAnswerStrings.add(item);

        // The question uses the same encoding; each comma-separated token becomes one item view
        // and a token of exactly "_" marks a blank, e.g. "3,_,5" gives two fixed numbers around
        // one blank.
        String stringShowTiMu = levelBean.getTimu();
        if (TextUtils.isEmpty(stringShowTiMu)) stringShowTiMu = "";
        stringShowTiMu = URLDecoder.decode(stringShowTiMu);
        String[] mumStrings = stringShowTiMu.split(",");
        if (mumStrings == null || mumStrings.length <= 0) return;
        LinearLayout containerLayout = mViewPage.findViewById(R.id.ll_timu_num_container);
        // Row width budget: the screen width less 29dp on each side.
        float allLayoutWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 29 + 29);
        float countTextWidth = 0;
        int countAnswerPosition = 0;
        int countViewNum = 0;
        LinearLayout currLL = null;
        // Tokens are placed left to right; countTextWidth tracks the width used in the current
        // row, countViewNum the rows opened so far, and countAnswerPosition the next answer to
        // pair with a blank.
        for (int i = 0; i < mumStrings.length; i++) {
            View oneView;
            // Reuse the pooled view for this position, otherwise inflate one and add it to the
            // pool.
            if (i < mListAllRecycleViews.size()) {
                oneView = mListAllRecycleViews.get(i);
            } else {
                oneView = View.inflate(context, R.layout.view_szzgl_timu_num, null);
                mListAllRecycleViews.add(oneView);
            }
            ViewParent parent = oneView.getParent();
            // A pooled view may still sit in a row from an earlier level; Android rejects adding a
            // view that has a parent, so it is detached first.
            if (parent != null) ((ViewGroup) parent).removeView(oneView);
            FrameLayout frameTextItemContain = oneView.findViewById(R.id.fl_szzgl_timu_item);
            TextView textView = oneView.findViewById(R.id.tv_szzgl_timu_num);
            // Resets any color a previous submit left on this pooled view.
            textView.setTextColor(Color.parseColor("#1f1f1f"));
            TextView textViewSperator = oneView.findViewById(R.id.tv_douhao);
            View lineView = oneView.findViewById(R.id.view_szzgl_timu_line);
            View selectAreaView = oneView.findViewById(R.id.view_szzgl_timu_select_area);
            View clickView = oneView.findViewById(R.id.view_szzgl_timu_click_area);
            String oneItemNum = mumStrings[i];
            // An empty token, such as one between two adjacent commas, adds no view and no width;
            // the view fetched for this position stays detached.
            if (TextUtils.isEmpty(oneItemNum)) continue;
            selectAreaView.setVisibility(View.GONE);
            if ("_".equals(oneItemNum)) {
                // A blank takes the next answer only to size its box below; its text is cleared,
                // so the answer is not shown. If the answers run out, the blank is sized for empty
                // text.
                if (countAnswerPosition < mListAnswerStrings.size())
                    oneItemNum = mListAnswerStrings.get(countAnswerPosition);
                else oneItemNum = "";
                lineView.setVisibility(View.VISIBLE);
                // Tapping a blank moves the selection to it: the loop finds its index in
                // mListNeedFillText, hides the old selection area and shows the new one; tapping
                // the blank already selected changes nothing.
                clickView.setOnClickListener(new CustClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (!mBooleanCanPageClick) return;
                        mBooleanCanPageClick = false;
                        for (int i = 0; i < mListNeedFillText.size(); i++) {
                            View view = mListNeedFillText.get(i);
                            if (view != oneView) continue;
                            if (i != mIntSelectIndexInNeedFillText) {
                                View lastView = mListNeedFillText.get(mIntSelectIndexInNeedFillText);
                                lastView.findViewById(R.id.view_szzgl_timu_select_area).setVisibility(View.GONE);
                                view.findViewById(R.id.view_szzgl_timu_select_area).setVisibility(View.VISIBLE);
                                mIntSelectIndexInNeedFillText = i;
                            }
                            break;
                        }
                        mBooleanCanPageClick = true;
                    }
                });
                textView.setText("");
                // Blanks are recorded in display order, which is the order answers are matched in
                // at submit.
                mListNeedFillText.add(oneView);
                countAnswerPosition++;
            } else {
                lineView.setVisibility(View.GONE);
                // A pooled view may carry a blank's listener from an earlier level, so fixed
                // tokens clear it.
                clickView.setOnClickListener(null);
                textView.setText(oneItemNum);
            }
            // Box width is the measured text plus 10dp padding and 1px, e.g. text measuring 40px
            // where 10dp is 30px gives 71px; for a blank the text measured is its answer.
            float itemTextWidth = textView.getPaint().measureText(oneItemNum);
            itemTextWidth = itemTextWidth + ScreenUtils.dp2px(context, 10) + 1;
            countTextWidth += itemTextWidth;
            // The last token shows no trailing separator, so its width excludes one; every other
            // token also counts the width of " , ".
            if (i == mumStrings.length - 1) {
                textViewSperator.setVisibility(View.GONE);
            } else {
                textViewSperator.setVisibility(View.VISIBLE);
                countTextWidth = countTextWidth + textViewSperator.getPaint().measureText(" , ");
            }
            // A new row starts for the very first item and whenever the running width reaches the
            // available width. On a wrap the running width restarts at the wrapped item's width
            // and the new row gets a 5dp top margin.
            if (countTextWidth >= allLayoutWidth || countViewNum == 0) {
                if (countViewNum < mListAllRecycleRows.size()) {
                    currLL = mListAllRecycleRows.get(countViewNum);
                } else {
                    currLL = new LinearLayout(context);
                    mListAllRecycleRows.add(currLL);
                }
                // Pooled rows are emptied and detached before being added to the container again.
                currLL.removeAllViews();
                ViewParent parent2 = currLL.getParent();
                if (parent2 != null) ((ViewGroup) parent2).removeView(currLL);
                currLL.setOrientation(LinearLayout.HORIZONTAL);
                // Adding with a width and height makes the container generate
                // LinearLayout.LayoutParams for the row, which the cast below relies on.
                containerLayout.addView(currLL, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) currLL.getLayoutParams();
                // Worked case: with a 300px budget and tokens of 100px including separator, the
                // first opens row one at 100, the second brings 200, the third reaches 300 and
                // opens row two, where the total restarts at 100. A first token that alone meets
                // the budget also gets the 5dp margin.
                if (countTextWidth >= allLayoutWidth) {
                    params2.topMargin = ScreenUtils.dp2px(context, 5);
                    countTextWidth = itemTextWidth + (i == mumStrings.length - 1 ? 0 : textViewSperator.getPaint().measureText(" , "));
                } else {
                    params2.topMargin = 0;
                }
                currLL.setLayoutParams(params2);
                countViewNum++;
            }
            // currLL is set here because the first token actually placed finds countViewNum at 0
            // and opens a row.
            currLL.addView(oneView);
            // Fixing the box width to itemTextWidth keeps a blank as wide as its answer even while
            // empty.
            LinearLayout.LayoutParams parma = (LinearLayout.LayoutParams) frameTextItemContain.getLayoutParams();
            parma.width = (int) itemTextWidth;
            frameTextItemContain.setLayoutParams(parma);
        }
        // The level is rejected when it has no blanks or the blank count differs from the answer
        // count. Returning here leaves the tokens on screen but starts no timer and leaves
        // mBooleanCanPageClick false, so the guarded buttons do nothing.
        if (mListNeedFillText.size() <= 0 || mListNeedFillText.size() != mListAnswerStrings.size()) {
            ToastUtils.showShortToast("关卡有误，请联系客服人员处理！");
            return;
        }
        // Selection starts on the first blank.
        mIntSelectIndexInNeedFillText = 0;
        mListNeedFillText.get(mIntSelectIndexInNeedFillText).findViewById(R.id.view_szzgl_timu_select_area).setVisibility(View.VISIBLE);
        LinearLayout llFillNumBtnsContainer = mViewPage.findViewById(R.id.ll_fill_num_btns);
        // The pad is shown again in case the hint panel hid it on an earlier level.
        llFillNumBtnsContainer.setVisibility(View.VISIBLE);
        TextView tvFill0 = mViewPage.findViewById(R.id.tv_fill0);
        TextView tvFill1 = mViewPage.findViewById(R.id.tv_fill1);
        TextView tvFill2 = mViewPage.findViewById(R.id.tv_fill2);
        TextView tvFill3 = mViewPage.findViewById(R.id.tv_fill3);
        TextView tvFill4 = mViewPage.findViewById(R.id.tv_fill4);
        TextView tvFill5 = mViewPage.findViewById(R.id.tv_fill5);
        TextView tvFill6 = mViewPage.findViewById(R.id.tv_fill6);
        TextView tvFill7 = mViewPage.findViewById(R.id.tv_fill7);
        TextView tvFill8 = mViewPage.findViewById(R.id.tv_fill8);
        TextView tvFill9 = mViewPage.findViewById(R.id.tv_fill9);
        TextView tvUpload = mViewPage.findViewById(R.id.tv_upload);
        TextView tvClear = mViewPage.findViewById(R.id.tv_clear);

        // Each digit button appends its digit to the selected blank through fillNum under the
        // click guard; the ten handlers differ only in the digit passed.
        tvFill0.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!mBooleanCanPageClick) return;
                mBooleanCanPageClick = false;
                fillNum(0);
                mBooleanCanPageClick = true;
            }
        });
        tvFill1.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!mBooleanCanPageClick) return;
                mBooleanCanPageClick = false;
                fillNum(1);
                mBooleanCanPageClick = true;

            }
        });
        tvFill2.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!mBooleanCanPageClick) return;
                mBooleanCanPageClick = false;
                fillNum(2);
                mBooleanCanPageClick = true;

            }
        });
        tvFill3.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!mBooleanCanPageClick) return;
                mBooleanCanPageClick = false;
                fillNum(3);
                mBooleanCanPageClick = true;

            }
        });
        tvFill4.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!mBooleanCanPageClick) return;
                mBooleanCanPageClick = false;
                fillNum(4);
                mBooleanCanPageClick = true;

            }
        });
        tvFill5.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!mBooleanCanPageClick) return;
                mBooleanCanPageClick = false;
                fillNum(5);
                mBooleanCanPageClick = true;

            }
        });
        tvFill6.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!mBooleanCanPageClick) return;
                mBooleanCanPageClick = false;
                fillNum(6);
                mBooleanCanPageClick = true;

            }
        });
        tvFill7.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!mBooleanCanPageClick) return;
                mBooleanCanPageClick = false;
                fillNum(7);
                mBooleanCanPageClick = true;

            }
        });
        tvFill8.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!mBooleanCanPageClick) return;
                mBooleanCanPageClick = false;
                fillNum(8);
                mBooleanCanPageClick = true;

            }
        });
        tvFill9.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!mBooleanCanPageClick) return;
                mBooleanCanPageClick = false;
                fillNum(9);
                mBooleanCanPageClick = true;

            }
        });

        // Clear empties only the selected blank.
        tvClear.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!mBooleanCanPageClick) return;
                mBooleanCanPageClick = false;
                clearFillNum();
                mBooleanCanPageClick = true;

            }
        });

        ImageView ivAnswerLevelStatus = mViewPage.findViewById(R.id.iv_answer_level_status);
        // The status image stays hidden until a submit shows the right or wrong mark.
        ivAnswerLevelStatus.setVisibility(View.INVISIBLE);
        // Submit checks the blanks in order: an empty one stops the check with a toast and
        // re-enables clicks, keeping any colors already set on earlier blanks; otherwise each
        // blank is compared with its answer and colored as a match or a mismatch.
        tvUpload.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!mBooleanCanPageClick) return;
                mBooleanCanPageClick = false;
                boolean isRight = true;
                for (int i = 0; i < mListNeedFillText.size(); i++) {
                    View item = mListNeedFillText.get(i);
                    TextView tv = item.findViewById(R.id.tv_szzgl_timu_num);
                    String inputNum = tv.getText().toString().trim();
                    if (TextUtils.isEmpty(inputNum)) {
                        ToastUtils.showShortToast("填入数字不能为空");
                        mBooleanCanPageClick = true;
                        return;
                    }
                    String stringAnswer = "";
                    if (i < mListAnswerStrings.size())
                        stringAnswer = mListAnswerStrings.get(i);
                    // The comparison is exact string equality between the trimmed input and the
                    // decoded answer.
                    if (!inputNum.equals(stringAnswer)) {
                        isRight = false;
                        tv.setTextColor(Color.parseColor("#ff5d24"));
                    } else {
                        tv.setTextColor(Color.parseColor("#1f1f1f"));
                    }
                }
                // The timer stops for both outcomes; only the wrong path restarts it.
                cancleAddGameTime();
                ivAnswerLevelStatus.setVisibility(View.VISIBLE);
                if (isRight) {
                    //回答正确
                    ivAnswerLevelStatus.setImageResource(R.mipmap.ktsz_img_right);
                    //1秒后进入下一关
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (onLevelStatus != null)
                                onLevelStatus.onPassLevel();
                            ivAnswerLevelStatus.setVisibility(View.INVISIBLE);

                        }
                    }, 1000);
                } else {
                    //回答错误
                    ivAnswerLevelStatus.setImageResource(R.mipmap.sz_img_wrong);
                    //1秒后回复点击操作
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ivAnswerLevelStatus.setVisibility(View.INVISIBLE);
                            for (int i = 0; i < mListNeedFillText.size(); i++) {
                                View item = mListNeedFillText.get(i);
                                TextView tv = item.findViewById(R.id.tv_szzgl_timu_num);
                                View selectView = item.findViewById(R.id.view_szzgl_timu_select_area);
                                tv.setText("");
                                tv.setTextColor(Color.parseColor("#1f1f1f"));
                                if (i == 0) {
                                    mIntSelectIndexInNeedFillText = i;
                                    selectView.setVisibility(View.VISIBLE);
                                } else {
                                    selectView.setVisibility(View.GONE);
                                }
                            }
                            startAddGameTime();
                            mBooleanCanPageClick = true;
                        }
                    }, 1000);
                }

            }
        });
        // The hint panel starts hidden and holds the full decoded answer string, commas included,
        // plus the decoded explanation.
        final FrameLayout flTiShiFloat = mViewPage.findViewById(R.id.fl_answer_float);
        FrameLayout flTiShiContent = mViewPage.findViewById(R.id.fl_answer_float_content);
        TextView tvAnswer = mViewPage.findViewById(R.id.tv_answer);
        TextView tvJiexi = mViewPage.findViewById(R.id.tv_jiexi);
        flTiShiFloat.setVisibility(View.GONE);
        tvAnswer.setText(stringAnswer);
        String jiexi = levelBean.getJiexi();
        if (TextUtils.isEmpty(jiexi)) jiexi = "";
        jiexi = URLDecoder.decode(jiexi);
        tvJiexi.setText(jiexi);
        final ImageView ivCloseTiShiFloat = mViewPage.findViewById(R.id.iv_close_answer_float);
        // Closing the hint brings the number pad back.
        ivCloseTiShiFloat.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                llFillNumBtnsContainer.setVisibility(View.VISIBLE);
                flTiShiFloat.setVisibility(View.GONE);
            }
        });
        // Tapping the panel backdrop closes it the same way as the close icon.
        flTiShiFloat.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                ivCloseTiShiFloat.performClick();
            }
        });
        FrameLayout frameTiShi = mViewPage.findViewById(R.id.fl_tishi_btn);
        // VIP levels show no hint button.
        if (isVipLevel)
            frameTiShi.setVisibility(View.GONE);
        else
            frameTiShi.setVisibility(View.VISIBLE);
        ImageView ivTiShiAdIcon = mViewPage.findViewById(R.id.iv_tishi_ad_icon);
        ImageView ivTiShiTagIcon = mViewPage.findViewById(R.id.iv_tishi_tag_icon);
        ivTiShiAdIcon.setVisibility(View.GONE);
        ivTiShiTagIcon.setImageResource(R.mipmap.public_icon_noticeopen);
        // The hint opens at once when the user can use VIP or has already opened it this level.
        // Otherwise a VIP prompt is shown and clicks are re-enabled right away; the hint then
        // opens only if the listener later runs the callback.
        frameTiShi.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!mBooleanCanPageClick) return;
                mBooleanCanPageClick = false;
                // Opening the hint hides the pad, animates the panel in, marks the hint as seen
                // for this level and re-enables clicks.
                Runnable showTiShiFloatRunnbale = new Runnable() {
                    @Override
                    public void run() {
                        ivTiShiAdIcon.setVisibility(View.GONE);
                        llFillNumBtnsContainer.setVisibility(View.GONE);
                        flTiShiFloat.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.main_in);
                        flTiShiContent.startAnimation(animation);
                        mBooleanHasSeeCurrentLevelTishi = true;
                        mBooleanCanPageClick = true;

                    }
                };
                if (UserAccountUtil.canUseVip(context) || mBooleanHasSeeCurrentLevelTishi) {
                    showTiShiFloatRunnbale.run();
                } else {
                    // The prompt's button calls onCzVip with a runnable that hides and empties the
                    // float container and then shows the hint, and it records a click with method
                    // "czVip" whether or not a listener is set.
                    FloatShowUtil.showNoTiliTiShiFloatVip(context, mFrameFloat, new IOnBtnClick() {
                        @Override
                        public void onClick(Object... objs) {
                            if (onLevelStatus!=null){
                                onLevelStatus.onCzVip(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        showTiShiFloatRunnbale.run();
                                    }
                                });
                            }
                            ClickBean clickBean = new ClickBean();
                            clickBean.setMethod("czVip");
                            ClickUtil.click(context, clickBean);
                        }
                    });
                    mBooleanCanPageClick = true;
                }
            }
        });
        // The listener is stored before the timer starts, so the first tick reports to it.
        this.iOnLevelStatus = onLevelStatus;
        startAddGameTime();
        // Buttons accept clicks only from here on.
        mBooleanCanPageClick = true;
    }

    /**
     * Appends num to the selected blank: empty text becomes the digit, otherwise the old value
     * times ten plus num, e.g. "1" then 2 gives "12"; parseInt drops a leading zero, so "0" then 5
     * gives "5". A result longer than the blank's answer is refused with a toast, e.g. answer "12"
     * holding "12" rejects a third digit; the first digit is never length-checked.
     */
    private void fillNum(int num) {
        // Guards against an empty blank list before indexing.
        if (mIntSelectIndexInNeedFillText >= mListNeedFillText.size()) return;
        View clickLayout = mListNeedFillText.get(mIntSelectIndexInNeedFillText);
        TextView clickTextView = clickLayout.findViewById(R.id.tv_szzgl_timu_num);
        String originShow = clickTextView.getText().toString().trim();
        if (TextUtils.isEmpty(originShow)) {
            clickTextView.setText(num + "");
        } else {
            String inputNum = Integer.parseInt(originShow) * 10 + num + "";
            String stringAnswer=mListAnswerStrings.get(mIntSelectIndexInNeedFillText);
            if (inputNum.length()>stringAnswer.length()) {
                ToastUtils.showShortToast("输入已超出正确答案位数！");
                return;
            }
            clickTextView.setText(inputNum);
        }
    }

    /**
     * Empties the selected blank's whole text; there is no removal of a single digit.
     */
    private void clearFillNum() {
        if (mIntSelectIndexInNeedFillText >= mListNeedFillText.size()) return;
        View clickLayout = mListNeedFillText.get(mIntSelectIndexInNeedFillText);
        TextView clickTextView = clickLayout.findViewById(R.id.tv_szzgl_timu_num);
        clickTextView.setText("");
    }

    /**
     * Puts the shared state back to a fresh level: it stops and zeroes the timer, clears the
     * flags, selection, blanks and answers, and detaches the page view with its rows, status mark
     * and hint text reset. The item and row pools are kept for reuse.
     */
    private void clearPage() {
        cancleAddGameTime();
        mLongGameTime = 0;
        mBooleanHasSeeCurrentLevelTishi=false;
        mBooleanCanPageClick = false;
        mIntSelectIndexInNeedFillText=0;
        if (mListNeedFillText != null) mListNeedFillText.clear();
        if (mListAnswerStrings != null) mListAnswerStrings.clear();
        if (mViewPage != null) {
            ViewParent parent = mViewPage.getParent();
            if (parent != null) ((ViewGroup) parent).removeView(mViewPage);
            LinearLayout containerLayout = mViewPage.findViewById(R.id.ll_timu_num_container);
            // Emptying the container detaches the pooled rows so the next level can add them
            // again.
            containerLayout.removeAllViews();
            ImageView ivAnswerLevelStatus = mViewPage.findViewById(R.id.iv_answer_level_status);
            ivAnswerLevelStatus.setVisibility(View.INVISIBLE);
            FrameLayout flTiShiFloat = mViewPage.findViewById(R.id.fl_answer_float);
            TextView tvAnswer = mViewPage.findViewById(R.id.tv_answer);
            TextView tvJiexi = mViewPage.findViewById(R.id.tv_jiexi);
            flTiShiFloat.setVisibility(View.GONE);
            tvAnswer.setText("");
            tvJiexi.setText("");
        }
    }

    /**
     * Drops all pending ticks and delayed submit results, then nulls the Handler and the static
     * instance; the timer methods do nothing afterwards, and the next getInstance returns a new
     * object.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        instance = null;
    }
}

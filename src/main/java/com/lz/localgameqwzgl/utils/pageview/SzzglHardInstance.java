/*
 * Runs one level of a fill-in-the-blank sequence puzzle on a page view that is inflated once and
 * reused. setPageData decodes the level's question, answer letter and four options, and lays the
 * comma-separated question items out in wrapped rows, marking each "_" item as a blank. It then
 * wires the option buttons and the hint panel, and starts a one-second tick on a main-looper
 * Handler. clickOption checks a tapped option's letter against the answer: on a match it reports a
 * pass after 1 s; otherwise it resets after 1 s and resumes the timer. All state lives in a lazily
 * created singleton, including pools of item views and row layouts that are kept across levels.
 * mBooleanCanPageClick closes input while feedback or the hint is pending, and release drops the
 * handler and the singleton.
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

public class SzzglHardInstance {
    /**
     * Item views that stand for "_" blanks in the current question; clearPage empties it,
     * setPageData fills it, and clickOption writes the chosen option's text into each entry.
     */
    private List<View> mListNeedFillText;
    private IOnLevelStatus iOnLevelStatus;
    private View mViewPage;
    private FrameLayout mFrameFloat;
    /**
     * Decoded answer letter, matched against "A" to "D"; clearPage sets it to "", which makes
     * clickOption ignore taps until a level is loaded.
     */
    private String mAnswerString;
    /**
     * Bound to the main looper, so ticks and the delayed feedback runnables run on the UI thread;
     * clearPage and release cancel every message and runnable queued here.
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
                // Re-arming from inside the handler turns the single delayed message into a
                // repeating one-second tick; without it the count would stop after one increment.
                startAddGameTime();
            }
        }
    };
    private static final int ADD_TIME_GAME = 102;
    /**
     * Ticks counted since the level was loaded; reset by clearPage and paused while a chosen
     * answer is being shown.
     */
    private long mLongGameTime;//游戏用时
    /**
     * Click gate, false from clearPage until setup finishes, while answer feedback is pending, and
     * while the hint button is handling a tap.
     */
    private boolean mBooleanCanPageClick;

    private static SzzglHardInstance instance;

    /**
     * Pool of question item views reused by index across levels; it only grows, so a longer
     * question inflates new views and a shorter one leaves the extras detached.
     */
    private List<View> mListAllRecycleViews;
    /**
     * Pool of row layouts reused by row index in the same way as the item pool.
     */
    private List<LinearLayout> mListAllRecycleRows;
    /**
     * Whether the hint panel was opened in this level; a non-VIP user sees the VIP prompt only
     * before the first opening.
     */
    private boolean mBooleanHasSeeCurrentLevelTishi;

    private SzzglHardInstance() {
    }

    /**
     * Builds the instance on the first call and again after release has cleared it; there is no
     * synchronization, so calls are expected from one thread.
     */
    public static SzzglHardInstance getInstance() {
        if (instance == null) {
            instance = new SzzglHardInstance();
        }
        return instance;
    }

    /**
     * clearPage runs before the argument checks, so a call with a null argument still wipes the
     * previous level and leaves the timer stopped and clicks disabled.
     */
    public void setPageData(Context context, ViewGroup pageParent, LevelBean
            bean, boolean hasTiLi, FrameLayout frameLayout, IOnLevelStatus iOnLevelStatus) {
        clearPage();
        if (context == null) {
            return;
        }
        if (pageParent == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        if (frameLayout == null) {
            return;
        }
        // Empties the host so the reused page is its only child; mViewPage is inflated only on the
        // first load.
        pageParent.removeAllViews();
        if (mViewPage == null) {
            mViewPage = View.inflate(context, R.layout.view_szzgl_hard_page, null);
        }
        pageParent.addView(mViewPage);
        // Overlay container used later for the VIP prompt shown from the hint button.
        mFrameFloat = frameLayout;
        if (mListNeedFillText == null) {
            mListNeedFillText = new ArrayList<>();
        }
        if (mListAllRecycleViews == null) {
            mListAllRecycleViews = new ArrayList<>();
        }
        if (mListAllRecycleRows == null) {
            mListAllRecycleRows = new ArrayList<>();
        }

        String answer = bean.getAnswer();
        // The one-argument URLDecoder.decode uses the platform default charset. An empty answer
        // returns here with the page attached but empty, the timer off and clicks closed.
        mAnswerString = TextUtils.isEmpty(answer) ? "" : URLDecoder.decode(answer);
        if (TextUtils.isEmpty(mAnswerString)) {
            return;
        }

        String optiona = bean.getOptiona();
        String optionb = bean.getOptionb();
        String optionc = bean.getOptionc();
        String optiond = bean.getOptiond();
        String answerOption = "";
        // The answer must be exactly one of the four letters; any other value leaves answerOption
        // empty and the method returns.
        if ("A".equals(mAnswerString)) {
            answerOption = optiona;
        } else if ("B".equals(mAnswerString)) {
            answerOption = optionb;
        } else if ("C".equals(mAnswerString)) {
            answerOption = optionc;
        } else if ("D".equals(mAnswerString)) {
            answerOption = optiond;
        }
        if (TextUtils.isEmpty(answerOption)) {
            return;
        }
        answerOption = URLDecoder.decode(answerOption);

        String timu = bean.getTimu();
        timu = TextUtils.isEmpty(timu) ? "" : URLDecoder.decode(timu);
        // Question items are separated by commas and "_" marks a blank. For example, "2,4,_,8"
        // gives four items and the third is a blank. An empty question splits into one empty
        // token, which is skipped, and then the no-blank check below rejects the level.
        String[] timuNums = timu.split(",");
        if (timuNums == null || timuNums.length <= 0) {
            return;
        }
        LinearLayout ll_timu_num_container = mViewPage.findViewById(R.id.ll_timu_num_container);
        // Row width budget in pixels: screen width minus 58 dp.
        float maxContainerWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 58);
        float countCurrentLineWidth = 0;
        int currentAllRowNums = 0;
        LinearLayout ll_current_row = null;
        for (int i = 0; i < timuNums.length; i++) {
            View view_timu_num;
            // Takes the pooled view at index i or inflates and pools a new one; it is detached
            // from its old row because a view can have only one parent.
            if (i < mListAllRecycleViews.size()) {
                view_timu_num = mListAllRecycleViews.get(i);
            } else {
                view_timu_num = View.inflate(context, R.layout.view_szzgl_timu_num, null);
                mListAllRecycleViews.add(view_timu_num);
            }
            ViewParent parent = view_timu_num.getParent();
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(view_timu_num);
            }
            FrameLayout fl_szzgl_timu_item = view_timu_num.findViewById(R.id.fl_szzgl_timu_item);
            final TextView tv_szzgl_timu_num = view_timu_num.findViewById(R.id.tv_szzgl_timu_num);
            tv_szzgl_timu_num.setTextColor(Color.parseColor("#1f1f1f"));
            final TextView tv_douhao = view_timu_num.findViewById(R.id.tv_douhao);
            View view_szzgl_timu_line = view_timu_num.findViewById(R.id.view_szzgl_timu_line);
            View view_szzgl_timu_select_area = view_timu_num.findViewById(R.id.view_szzgl_timu_select_area);
            View view_szzgl_timu_click_area = view_timu_num.findViewById(R.id.view_szzgl_timu_click_area);
            String timuNum = timuNums[i];
            // Empty tokens, as in "1,,2", are skipped after detaching, so the pooled view stays
            // out of the layout for this level.
            if (TextUtils.isEmpty(timuNum)) {
                continue;
            }
            view_szzgl_timu_select_area.setVisibility(View.GONE);
            // A blank shows only its underline, but its width is measured with the answer option's
            // text so the slot already fits the answer once it is filled.
            if ("_".equals(timuNum)) {
                view_szzgl_timu_line.setVisibility(View.VISIBLE);
                tv_szzgl_timu_num.setText("");
                timuNum = answerOption;
                mListNeedFillText.add(view_timu_num);
            } else {
                view_szzgl_timu_line.setVisibility(View.GONE);
                tv_szzgl_timu_num.setText(timuNum);
            }
            // Item width is the text width plus 10 dp plus 1 px; at density 3 with 30 px of text
            // that is 30 + 30 + 1 = 61 px.
            float timuNumWidth = tv_szzgl_timu_num.getPaint().measureText(timuNum) + ScreenUtils
                    .dp2px(context, 10) + 1;
            countCurrentLineWidth += timuNumWidth;

            //如果超过总长度或者是第一行就新增一行
            if (i == timuNums.length - 1) {
                // The last item hides its trailing comma; every other item adds the measured width
                // of " , " to the running row width.
                tv_douhao.setVisibility(View.GONE);
            } else {
                tv_douhao.setVisibility(View.VISIBLE);
                countCurrentLineWidth += tv_douhao.getPaint().measureText(" , ");
            }
            // A new row starts for the first item or when the running width reaches the budget.
            // For example, with a budget of 900 and 120 per item including its comma, items one to
            // seven make 840, and the eighth makes 960. That triggers a new row, which the eighth
            // item starts with a running width of 120.
            if (countCurrentLineWidth >= maxContainerWidth || currentAllRowNums == 0) {
                if (currentAllRowNums < mListAllRecycleRows.size()) {
                    ll_current_row = mListAllRecycleRows.get(currentAllRowNums);
                } else {
                    ll_current_row = new LinearLayout(context);
                    mListAllRecycleRows.add(ll_current_row);
                }
                // A pooled row is emptied of the previous level's items and detached before being
                // added to the container again.
                ll_current_row.removeAllViews();
                ViewParent parent1 = ll_current_row.getParent();
                if (parent1 != null) {
                    ((ViewGroup) parent1).removeView(ll_current_row);
                }
                ll_current_row.setOrientation(LinearLayout.HORIZONTAL);
                ll_timu_num_container.addView(ll_current_row, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The cast holds because the container is a LinearLayout, which hands its children
                // LinearLayout.LayoutParams.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_current_row
                        .getLayoutParams();
                // Only wrapped rows get the 5dp top gap. The first row has none. The running width
                // then restarts at the wrapped item's width.
                if (countCurrentLineWidth >= maxContainerWidth) {
                    //如果是超过宽度，新增行的时候就要考虑留间距
                    countCurrentLineWidth = timuNumWidth + (i == timuNums.length - 1 ? 0 : tv_douhao.getPaint().measureText(" , "));
                    params.topMargin = ScreenUtils.dp2px(context, 5);
                } else {
                    //如果是第一行，就不用管
                    params.topMargin = 0;
                }
                // The first non-empty item always takes the branch above, so ll_current_row is set
                // before the addView below.
                ll_current_row.setLayoutParams(params);
                currentAllRowNums++;
            }
            ll_current_row.addView(view_timu_num);

            LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) fl_szzgl_timu_item
                    .getLayoutParams();
            // Fixes the item frame to the measured width, so a blank keeps the same size before
            // and after it is filled.
            itemParams.width = (int) timuNumWidth;
            fl_szzgl_timu_item.setLayoutParams(itemParams);
        }

        // With no blanks the level is reported as faulty by toast, and the method returns without
        // starting the timer or enabling clicks.
        if (mListNeedFillText.size() <= 0) {
            ToastUtils.showShortToast("关卡有误，请联系客服人员处理！");
            return;
        }

        final ImageView iv_answer_level_status = mViewPage.findViewById(R.id.iv_answer_level_status);

        //选项
        final LinearLayout llFillNumBtnsContainer = mViewPage.findViewById(R.id.ll_fill_num_btns);
        llFillNumBtnsContainer.setVisibility(View.VISIBLE);
        final FrameLayout flSelectA = mViewPage.findViewById(R.id.fl_select_a);
        final FrameLayout flSelectB = mViewPage.findViewById(R.id.fl_select_b);
        final FrameLayout flSelectC = mViewPage.findViewById(R.id.fl_select_c);
        final FrameLayout flSelectD = mViewPage.findViewById(R.id.fl_select_d);
        final TextView tvSelectA = mViewPage.findViewById(R.id.tv_select_a);
        final TextView tvSelectB = mViewPage.findViewById(R.id.tv_select_b);
        final TextView tvSelectC = mViewPage.findViewById(R.id.tv_select_c);
        final TextView tvSelectD = mViewPage.findViewById(R.id.tv_select_d);
        // Resets button backgrounds that a previous answer may have turned right or wrong.
        flSelectA.setBackgroundResource(R.drawable.bg_szzgl_hard_select_btn_normal);
        flSelectB.setBackgroundResource(R.drawable.bg_szzgl_hard_select_btn_normal);
        flSelectC.setBackgroundResource(R.drawable.bg_szzgl_hard_select_btn_normal);
        flSelectD.setBackgroundResource(R.drawable.bg_szzgl_hard_select_btn_normal);
        // Each non-empty option is shown decoded and calls clickOption with its letter; an empty
        // option is hidden and its old listener cleared, since the page and buttons are reused.
        if (!TextUtils.isEmpty(optiona)) {
            flSelectA.setVisibility(View.VISIBLE);
            tvSelectA.setText(URLDecoder.decode(optiona));
            flSelectA.setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View v) {
                    clickOption(flSelectA, tvSelectA, iv_answer_level_status, "A");
                }
            });
        } else {
            flSelectA.setVisibility(View.GONE);
            tvSelectA.setText("");
            flSelectA.setOnClickListener(null);
        }
        if (!TextUtils.isEmpty(optionb)) {
            flSelectB.setVisibility(View.VISIBLE);
            tvSelectB.setText(URLDecoder.decode(optionb));
            flSelectB.setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View v) {
                    clickOption(flSelectB, tvSelectB, iv_answer_level_status, "B");
                }
            });
        } else {
            flSelectB.setVisibility(View.GONE);
            tvSelectB.setText("");
            flSelectB.setOnClickListener(null);
        }
        if (!TextUtils.isEmpty(optionc)) {
            flSelectC.setVisibility(View.VISIBLE);
            tvSelectC.setText(URLDecoder.decode(optionc));
            flSelectC.setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View v) {
                    clickOption(flSelectC, tvSelectC, iv_answer_level_status, "C");
                }
            });
        } else {
            flSelectC.setVisibility(View.GONE);
            tvSelectC.setText("");
            flSelectC.setOnClickListener(null);
        }
        if (!TextUtils.isEmpty(optiond)) {
            flSelectD.setVisibility(View.VISIBLE);
            tvSelectD.setText(URLDecoder.decode(optiond));
            flSelectD.setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View v) {
                    clickOption(flSelectD, tvSelectD, iv_answer_level_status, "D");
                }
            });
        } else {
            flSelectD.setVisibility(View.GONE);
            tvSelectD.setText("");
            flSelectD.setOnClickListener(null);
        }

        //提示
        final FrameLayout flTiShiFloat = mViewPage.findViewById(R.id.fl_answer_float);
        final FrameLayout flTiShiContent = mViewPage.findViewById(R.id.fl_answer_float_content);
        TextView tvAnswer = mViewPage.findViewById(R.id.tv_answer);
        TextView tvJiexi = mViewPage.findViewById(R.id.tv_jiexi);
        flTiShiFloat.setVisibility(View.GONE);
        // The hint panel shows the decoded answer option text and explanation, and starts hidden.
        tvAnswer.setText(answerOption);
        String jiexi = bean.getJiexi();
        jiexi = TextUtils.isEmpty(jiexi) ? "" : URLDecoder.decode(jiexi);
        tvJiexi.setText(jiexi);
        final ImageView ivCloseTiShiFloat = mViewPage.findViewById(R.id.iv_close_answer_float);
        // Closing the hint brings the option buttons back, because opening it hid them.
        ivCloseTiShiFloat.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                llFillNumBtnsContainer.setVisibility(View.VISIBLE);
                flTiShiFloat.setVisibility(View.GONE);
            }
        });
        // Tapping the dim background acts like the close button.
        flTiShiFloat.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                ivCloseTiShiFloat.performClick();
            }
        });

        FrameLayout flTiShiBtn = mViewPage.findViewById(R.id.fl_tishi_btn);
        // The hint button is hidden when hasTiLi is true and shown otherwise.
        if (hasTiLi) {
            flTiShiBtn.setVisibility(View.GONE);
        } else {
            flTiShiBtn.setVisibility(View.VISIBLE);
        }
        final ImageView ivTiShiAdIcon = mViewPage.findViewById(R.id.iv_tishi_ad_icon);
        final ImageView ivTiShiTagIcon = mViewPage.findViewById(R.id.iv_tishi_tag_icon);
        ivTiShiAdIcon.setVisibility(View.GONE);
        ivTiShiTagIcon.setImageResource(R.mipmap.public_icon_noticeopen);
        flTiShiBtn.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // The gate is closed for the whole tap; each path below reopens it, either in the
                // runnable or right after showing the VIP prompt.
                if (!mBooleanCanPageClick) {
                    return;
                }
                mBooleanCanPageClick = false;
                // Hides the option buttons, shows the panel with the entry animation, and records
                // that the hint was seen, which skips the prompt on later taps in this level.
                final Runnable showTiShiFloatRunnbale = new Runnable() {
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

                // VIP users, and non-VIP users who already saw the hint, open it at once. A first
                // non-VIP tap shows the VIP prompt instead. The panel then opens only if onCzVip
                // later runs the passed runnable, which first empties and hides the overlay.
                if (!UserAccountUtil.canUseVip(context)) {
                    if (!mBooleanHasSeeCurrentLevelTishi) {
                        //不是vip并且第一次看提示，弹窗
                        FloatShowUtil.showNoTiliTiShiFloatVip(context, mFrameFloat, new IOnBtnClick() {
                            @Override
                            public void onClick(Object... us) {
                                if (iOnLevelStatus != null) {
                                    iOnLevelStatus.onCzVip(new Runnable() {
                                        @Override
                                        public void run() {
                                            mFrameFloat.setVisibility(View.GONE);
                                            mFrameFloat.removeAllViews();
                                            showTiShiFloatRunnbale.run();
                                        }
                                    });
                                }
                                // The "czVip" click is logged whenever the prompt button fires,
                                // whether or not a listener is set.
                                ClickBean clickBean = new ClickBean();
                                clickBean.setMethod("czVip");
                                ClickUtil.click(context, clickBean);
                            }
                        });
                        mBooleanCanPageClick = true;
                    } else {
                        showTiShiFloatRunnbale.run();
                    }
                } else {
                    showTiShiFloatRunnbale.run();
                }
            }
        });

        // The listener, timer start and click gate come last; any early return above leaves the
        // timer off and clicks closed.
        this.iOnLevelStatus = iOnLevelStatus;
        startAddGameTime();
        mBooleanCanPageClick = true;
    }

    /**
     * Removes every queued message and runnable, including a pending 1 s pass or reset from the
     * last level, so none of them fires on the new one. It then resets the reused page's views but
     * keeps both pools.
     */
    private void clearPage() {
        mLongGameTime = 0;
        mBooleanHasSeeCurrentLevelTishi = false;
        mBooleanCanPageClick = false;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mListNeedFillText != null) {
            mListNeedFillText.clear();
        }
        mAnswerString = "";
        if (mViewPage != null) {
            ViewParent parent = mViewPage.getParent();
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(mViewPage);
            }
            LinearLayout ll_timu_num_container = mViewPage.findViewById(R.id.ll_timu_num_container);
            // Detaches the row layouts; pooled items stay inside their old rows until setPageData
            // detaches them again on reuse.
            ll_timu_num_container.removeAllViews();

            final ImageView iv_answer_level_status = mViewPage.findViewById(R.id.iv_answer_level_status);
            iv_answer_level_status.setVisibility(View.INVISIBLE);

            final FrameLayout flTiShiFloat = mViewPage.findViewById(R.id.fl_answer_float);
            TextView tvAnswer = mViewPage.findViewById(R.id.tv_answer);
            TextView tvJiexi = mViewPage.findViewById(R.id.tv_jiexi);
            flTiShiFloat.setVisibility(View.GONE);
            tvAnswer.setText("");
            tvJiexi.setText("");

            final FrameLayout flSelectA = mViewPage.findViewById(R.id.fl_select_a);
            final FrameLayout flSelectB = mViewPage.findViewById(R.id.fl_select_b);
            final FrameLayout flSelectC = mViewPage.findViewById(R.id.fl_select_c);
            final FrameLayout flSelectD = mViewPage.findViewById(R.id.fl_select_d);
            final TextView tvSelectA = mViewPage.findViewById(R.id.tv_select_a);
            final TextView tvSelectB = mViewPage.findViewById(R.id.tv_select_b);
            final TextView tvSelectC = mViewPage.findViewById(R.id.tv_select_c);
            final TextView tvSelectD = mViewPage.findViewById(R.id.tv_select_d);
            flSelectA.setBackgroundResource(R.drawable.bg_szzgl_hard_select_btn_normal);
            flSelectB.setBackgroundResource(R.drawable.bg_szzgl_hard_select_btn_normal);
            flSelectC.setBackgroundResource(R.drawable.bg_szzgl_hard_select_btn_normal);
            flSelectD.setBackgroundResource(R.drawable.bg_szzgl_hard_select_btn_normal);
            flSelectA.setVisibility(View.GONE);
            flSelectB.setVisibility(View.GONE);
            flSelectC.setVisibility(View.GONE);
            flSelectD.setVisibility(View.GONE);
            tvSelectA.setText("");
            tvSelectB.setText("");
            tvSelectC.setText("");
            tvSelectD.setText("");
            tvSelectA.setTextColor(Color.parseColor("#1f1f1f"));
            tvSelectB.setTextColor(Color.parseColor("#1f1f1f"));
            tvSelectC.setTextColor(Color.parseColor("#1f1f1f"));
            tvSelectD.setTextColor(Color.parseColor("#1f1f1f"));
            flSelectA.setOnClickListener(null);
            flSelectB.setOnClickListener(null);
            flSelectC.setOnClickListener(null);
            flSelectD.setOnClickListener(null);
        }
    }

    /**
     * Ignores taps when no answer is loaded, a view is null or the gate is closed. Otherwise it
     * pauses the timer and shows the tapped option's text in every blank.
     */
    private void clickOption(final FrameLayout flClickItem, final TextView
            tvClickItem, final ImageView iv_answer_level_status, String
                                     optionStr) {
        if (!TextUtils.isEmpty(mAnswerString) && flClickItem != null && tvClickItem != null
                && iv_answer_level_status != null) {
            if (!mBooleanCanPageClick) {
                return;
            }
            mBooleanCanPageClick = false;
            cancleAddGameTime();
            iv_answer_level_status.setVisibility(View.VISIBLE);
            // The letter passed by the button is compared with the answer letter, not the option
            // texts.
            if (mAnswerString.equals(optionStr)) {
                //对
                iv_answer_level_status.setImageResource(R.mipmap.ktsz_img_right);
                flClickItem.setBackgroundResource(R.drawable.bg_szzgl_hard_select_btn_right);
                tvClickItem.setTextColor(Color.parseColor("#ffffff"));

                for (int i = 0; i < mListNeedFillText.size(); i++) {
                    View view = mListNeedFillText.get(i);
                    TextView tv_szzgl_timu_num = view.findViewById(R.id.tv_szzgl_timu_num);
                    View view_szzgl_timu_select_area = view.findViewById(R.id.view_szzgl_timu_select_area);
                    view_szzgl_timu_select_area.setVisibility(View.GONE);
                    // Every blank gets the same trimmed option text.
                    tv_szzgl_timu_num.setText(tvClickItem.getText().toString().trim());
                    tv_szzgl_timu_num.setTextColor(Color.parseColor("#1f1f1f"));
                }

                // After a correct answer the gate stays closed; only the next setPageData reopens
                // it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (iOnLevelStatus != null) {
                            iOnLevelStatus.onPassLevel();
                        }
                        iv_answer_level_status.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            } else {
                //错
                iv_answer_level_status.setImageResource(R.mipmap.sz_img_wrong);
                flClickItem.setBackgroundResource(R.drawable.bg_szzgl_hard_select_btn_error);
                tvClickItem.setTextColor(Color.parseColor("#ffffff"));

                // A wrong answer shows in every blank in orange until the reset below.
                for (int i = 0; i < mListNeedFillText.size(); i++) {
                    View view = mListNeedFillText.get(i);
                    TextView tv_szzgl_timu_num = view.findViewById(R.id.tv_szzgl_timu_num);
                    View view_szzgl_timu_select_area = view.findViewById(R.id.view_szzgl_timu_select_area);
                    view_szzgl_timu_select_area.setVisibility(View.GONE);
                    tv_szzgl_timu_num.setText(tvClickItem.getText().toString().trim());
                    tv_szzgl_timu_num.setTextColor(Color.parseColor("#ff5d24"));
                }

                // After one second this undoes the wrong answer's styling, empties the blanks,
                // resumes the timer and reopens clicks.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_answer_level_status.setVisibility(View.INVISIBLE);
                        flClickItem.setBackgroundResource(R.drawable.bg_szzgl_hard_select_btn_normal);
                        tvClickItem.setTextColor(Color.parseColor("#1f1f1f"));

                        for (int i = 0; i < mListNeedFillText.size(); i++) {
                            View view = mListNeedFillText.get(i);
                            TextView tv_szzgl_timu_num = view.findViewById(R.id.tv_szzgl_timu_num);
                            View view_szzgl_timu_select_area = view.findViewById(R.id.view_szzgl_timu_select_area);
                            view_szzgl_timu_select_area.setVisibility(View.GONE);
                            tv_szzgl_timu_num.setText("");
                            tv_szzgl_timu_num.setTextColor(Color.parseColor("#1f1f1f"));
                        }

                        startAddGameTime();
                        mBooleanCanPageClick = true;
                    }
                }, 1000);
            }
        }
    }

    /**
     * Clears queued work and the handler, which turns the timer methods into no-ops, and drops the
     * singleton so the next getInstance builds a new page.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        instance = null;
    }

    private void startAddGameTime() {
        if (mHandler == null) {
            return;
        }
        // Removing the pending tick first keeps at most one tick queued, so repeated calls restart
        // the one-second interval instead of speeding it up.
        mHandler.removeMessages(ADD_TIME_GAME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME, 1000);
    }

    /**
     * Stops the tick but keeps mLongGameTime, so startAddGameTime resumes from the same count.
     */
    public void cancleAddGameTime() {
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(ADD_TIME_GAME);
    }
}

/*
 * Runs a home-page fragment that refreshes itself each time it becomes visible. onPageVisible is
 * the entry point. It fills the daily training summary from locally stored plans through
 * resumePageData, and it asks the server for VIP and avatar data when the stored Wx-login flag is
 * set. Each time, it also loads the mrtz challenge state, which startMrtz reads when the user taps
 * the challenge button. Two in-flight flags stop the VIP and mrtz requests from overlapping, and
 * the handlers expect initView to have bound every view first.
 */
package com.lz.localgameqwzgl.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.IndexActivity;
import com.lz.localgameqwzgl.activity.MrtzNewActivity;
import com.lz.localgameqwzgl.activity.RankActivity;
import com.lz.localgameqwzgl.activity.XlPlanIntroActivity;
import com.lz.localgameqwzgl.activity.XlPlanListActivity;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.MrtzBean;
import com.lz.localgameqwzgl.bean.PlanListItemBean;
import com.lz.localgameqwzgl.bean.UserInfoBean;
import com.lz.localgameqwzgl.bean.VipInfoBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.GlideUtils.GlideUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.PageUtils;
import com.lz.localgameqwzgl.utils.PlanUtil;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.Time2StringUtil;
import com.lz.localgameqwzgl.utils.ToastUtils;
import com.lz.localgameqwzgl.utils.UserAccountUtil;
import com.lz.localgameqwzgl.view.FitSizeTextView;
import com.lz.localgameqwzgl.view.MyScrollViewWithListener;
import com.lz.localgameqwzgl.view.XlzqItemView;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class FragmentIndex extends BaseLazyFragment {
    private boolean mBooleanIsFirstVisible;
    private ImageView mImageHead;
    private ImageView mImageHeadVipIcon;
    private ImageView mImageTodayProgressIcon;
    private TextView mTextTodayFinishCnt;
    private TextView mTextTodayTotalCnt;
    private TextView mTextTodayMyResult;
    private TextView mTextXlDays;
    private TextView mTextStartMrxl;
    private TextView mTextMrtzQwzjTime;
    private TextView mTextMrtzMyTime;
    private FitSizeTextView mTextMrtzStart;
    /**
     * True while the VIP request is in flight. It is cleared on both success and failure, so a
     * later visibility can try again.
     */
    private boolean mBooleanIsLoadVipInfo;
    private LinearLayout mLinearXlzq;
    private boolean mBooleanIsLoadMrtz;
    /**
     * The status, mtype and lv fields hold the last successful mrtz response. startMrtz does
     * nothing while any of them is empty, so the challenge button stays inert until the first
     * successful load.
     */
    private String mStringMrtzStatus;
    private String mStringMrtzMtype;
    private String mStringMrtzLv;
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    /**
     * A pool of item views that addXlzqItems reuses by index across calls. The current list holds
     * the four views now attached, and resumePageData refreshes those.
     */
    private List<XlzqItemView> mListAllRecyclerXlzqItems = new ArrayList<>();
    private List<XlzqItemView> mListCurrentXlzqItems = new ArrayList<>();

    @Override
    protected void onPageVisible() {
        // The version check runs only when the hosting activity reports that it may.
        if (mActivity.isCanVercheck()) {
            mActivity.versionCheck();
        }
        if (mBooleanIsFirstVisible) {
            mBooleanIsFirstVisible = false;
        }
        // Without the login flag, the default avatar and the non-VIP badge are shown and the
        // summary is rebuilt at once. With the flag, resumePageData runs later, from the VIP
        // callback, after the VIP flag has been stored, because VIP plans count only when
        // canUseVip allows them.
        if (!SharedPreferencesUtil.getInstance(mActivity).getIsWxLogin()) {
            mImageHead.setImageResource(R.mipmap.iv_index_mrtx);
            mImageHeadVipIcon.setImageResource(R.mipmap.vip_s2_new);
            resumePageData();
        } else {
            getUserVipData();
            getUserData();
        }
        // The mrtz state is requested on every visibility, whether or not the user is logged in.
        getMrtzData();
    }

    private void getMrtzData() {
        // If a request is already pending, the call returns at once. The flag is released at the
        // top of the success callback and in the failure callback.
        if (mBooleanIsLoadMrtz) {
            return;
        }
        mBooleanIsLoadMrtz = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryMrtzToday_2");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.sample-host.example//miniapp/zgl/zgl.ashx", params, "",
                new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // The flag is cleared before parsing, so a parse exception thrown out of
                        // requestSuccess cannot leave further loads blocked.
                        mBooleanIsLoadMrtz = false;
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        MrtzBean mrtzBean = mGson.fromJson(result, MrtzBean.class);
                        // Status 0 means success. Any other status is passed to
                        // RequestFailStausUtil with the raw response.
                        if (mrtzBean.getStatus() == 0) {
                            mStringMrtzStatus = mrtzBean.getTz_success();
                            // Only "0" shows the orange challenge button with 13dip text. Any
                            // other value, including null, shows the grey button with 12dip text.
                            if ("0".equals(mStringMrtzStatus)) {
                                mTextMrtzStart.setText("挑战");
                                mTextMrtzStart.setBackgroundColor(Color.parseColor("#FFB955"));
                                mTextMrtzStart.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                            } else {
                                mTextMrtzStart.setText("明日再来");
                                mTextMrtzStart.setBackgroundColor(Color.parseColor("#D6DBE0"));
                                mTextMrtzStart.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                            }
                            mStringMrtzMtype = mrtzBean.getMtype();
                            mStringMrtzLv = mrtzBean.getLv();
                            String myTimeSec = mrtzBean.getMy_timesec();
                            String qwzjTimeSec = mrtzBean.getQwzj_timesec();
                            // An empty or "0" seconds value shows "--". Any other value is parsed
                            // as a long and formatted, so a non-numeric value would throw
                            // NumberFormatException out of requestSuccess.
                            if (TextUtils.isEmpty(myTimeSec) || "0".equals(myTimeSec)) {
                                mTextMrtzMyTime.setText("--");
                            } else {
                                mTextMrtzMyTime.setText(Time2StringUtil.second2TimeSecond(Long.parseLong(myTimeSec)));
                            }
                            // The qwzj time follows the same empty-or-"0" rule as the user's own
                            // time.
                            if (TextUtils.isEmpty(qwzjTimeSec) || "0".equals(qwzjTimeSec)) {
                                mTextMrtzQwzjTime.setText("--");
                            } else {
                                mTextMrtzQwzjTime.setText(Time2StringUtil.second2TimeSecond(Long.parseLong(qwzjTimeSec)));
                            }
                        } else {
                            RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        mBooleanIsLoadMrtz = false;
                    }
                });
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initView(View rootView) {
        // Click handling for the header, VIP, training, challenge, rank and plan-intro views all
        // goes through one listener, which funnels into onPageViewClick.
        mBooleanIsFirstVisible = true;
        rootView.findViewById(R.id.fl_head).setOnClickListener(mClickListener);
        mImageHead = rootView.findViewById(R.id.iv_head);
        mImageHeadVipIcon = rootView.findViewById(R.id.iv_head_vip_icon);
        rootView.findViewById(R.id.iv_go_vip).setOnClickListener(mClickListener);
        mImageTodayProgressIcon = rootView.findViewById(R.id.iv_today_progress_icon);
        mTextTodayFinishCnt = rootView.findViewById(R.id.tv_today_finish_cnt);
        mTextTodayTotalCnt = rootView.findViewById(R.id.tv_today_total_cnt);
        mTextTodayMyResult = rootView.findViewById(R.id.tv_today_result);
        mTextXlDays = rootView.findViewById(R.id.tv_xl_days);
        mTextStartMrxl = rootView.findViewById(R.id.tv_start_xl);
        mTextStartMrxl.setOnClickListener(mClickListener);
        mTextMrtzQwzjTime = rootView.findViewById(R.id.tv_mrtz_qwzj_time);
        mTextMrtzMyTime = rootView.findViewById(R.id.tv_mrtz_my_time);
        mTextMrtzStart = rootView.findViewById(R.id.tv_mrtz_start);
        mTextMrtzStart.setOnClickListener(mClickListener);
        rootView.findViewById(R.id.ll_go_rank).setOnClickListener(mClickListener);
        rootView.findViewById(R.id.fl_go_xl_plan_intro).setOnClickListener(mClickListener);
        mLinearXlzq = rootView.findViewById(R.id.ll_xlzq_container);
        // The item views have to be attached here, before resumePageData first iterates
        // mListCurrentXlzqItems.
        addXlzqItems();
        MyScrollViewWithListener scrollView = rootView.findViewById(R.id.scrollview);
        // This fit-screen 30dp value, in pixels, is the scroll distance over which the title bar
        // fades in.
        final int finalWxfxhyQrCodeTextSize = ScreenUtils.getFitScreenSizeDp2Px(mActivity, 30);
        LinearLayout llTitle = rootView.findViewById(R.id.ll_title);
        scrollView.setOnScrollListener(new MyScrollViewWithListener.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                int alpha;
                // The alpha grows linearly and is clamped to 0..255. For example, with a 90px
                // threshold, scrollY 45 gives 45*255/90 = 127.5, which truncates to 127.
                if (scrollY <= 0) {
                    alpha = 0;
                } else if (scrollY < finalWxfxhyQrCodeTextSize) {
                    alpha = (int) (scrollY * 255 * 1.0f / finalWxfxhyQrCodeTextSize);
                } else {
                    alpha = 255;
                }
                //重新绘制,通过修改alpha的值达到动画效果
                llTitle.setBackgroundColor(Color.argb(alpha, 239, 242, 245));
            }
        });
    }

    /**
     * Rebuilds the container with four item views, taking them from the pool when it can. The
     * container and the current list are emptied first, so a repeat call never leaves duplicate
     * rows.
     */
    private void addXlzqItems() {
        mListCurrentXlzqItems.clear();
        mLinearXlzq.removeAllViews();
        // There are exactly four slots. The pool grows only on the first call, and later calls
        // create no new views.
        for (int i = 0; i < 4; i++) {
            XlzqItemView xlzqItemView;
            if (i < mListAllRecyclerXlzqItems.size()) {
                xlzqItemView = mListAllRecyclerXlzqItems.get(i);
            } else {
                xlzqItemView = new XlzqItemView(mActivity);
                mListAllRecyclerXlzqItems.add(xlzqItemView);
            }
            mListCurrentXlzqItems.add(xlzqItemView);
            // addView throws IllegalStateException for a view that still has a parent, so a pooled
            // view is detached first.
            if (xlzqItemView.getParent() != null) {
                ((ViewGroup) xlzqItemView.getParent()).removeView(xlzqItemView);
            }
            // The slot order is fixed: index 0 to 3 map to flsw, jyds, tx_4g and zhss.
            if (i == 0) {
                xlzqItemView.setMtype("flsw");
            } else if (i == 1) {
                xlzqItemView.setMtype("jyds");
            } else if (i == 2) {
                xlzqItemView.setMtype("tx_4g");
            } else if (i == 3) {
                xlzqItemView.setMtype("zhss");
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each row gets a 10dp gap below it.
            layoutParams.bottomMargin = ScreenUtils.dp2px(mActivity, 10);
            mLinearXlzq.addView(xlzqItemView, layoutParams);
        }
    }

    /**
     * Recomputes today's progress from the locally stored plan list and refreshes every visible
     * item view. Logged-out users reach it directly, and logged-in users reach it after the VIP
     * response.
     */
    private void resumePageData() {
        List<PlanListItemBean> planList = PlanUtil.getTodayXlPlanList(mActivity, mGson);
        int finishCnt = 0;
        int totalCnt = 0;
        long costTime = 0;
        for (PlanListItemBean bean : planList) {
            // VIP plans are dropped from both counts when canUseVip is false, so such a user can
            // reach "all done" without them.
            if (bean.isVipPlan() && !UserAccountUtil.canUseVip(mActivity)) {
                continue;
            }
            if (bean.isFinish()) {
                finishCnt++;
                // Milliseconds are truncated to seconds plan by plan, so two plans of 1500ms each
                // add 1 + 1 = 2 seconds, not 3.
                costTime += bean.getCj_time_mil() / 1000;
            }
            totalCnt++;
        }
        mImageTodayProgressIcon.setBackgroundResource(PlanUtil.getProgressIcon(finishCnt, totalCnt));
        mTextTodayFinishCnt.setText("" + finishCnt);
        mTextTodayTotalCnt.setText("/" + totalCnt);
        // An empty plan list gives 0 >= 0, so it shows the finished state with a zero result time.
        // Otherwise the text and the time depend on every counted plan being finished.
        if (finishCnt >= totalCnt) {
            mTextStartMrxl.setText("明日再来");
            mTextTodayMyResult.setText(Time2StringUtil.second2TimeSecond(costTime));
        } else {
            mTextStartMrxl.setText("开始训练");
            mTextTodayMyResult.setText("--");
        }
        // Today's cost time and completion state are passed on, and the size of the list it
        // returns is shown as the training-day count.
        List mrxlResultBeanList = PlanUtil.upDateMrxlResultBean(mActivity, costTime, finishCnt >= totalCnt, mGson);
        mTextXlDays.setText("" + mrxlResultBeanList.size());
        if (mListCurrentXlzqItems != null) {
            for (XlzqItemView xlzqItemView : mListCurrentXlzqItems) {
                xlzqItemView.resumeItem();
            }
        }
    }

    /**
     * Fetches the VIP state, updates the badge, stores the flag in SharedPreferencesUtil and then
     * rebuilds the summary. It uses the same in-flight guard pattern as getMrtzData.
     */
    private void getUserVipData() {
        if (mBooleanIsLoadVipInfo) {
            return;
        }
        mBooleanIsLoadVipInfo = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserVipInfo");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.sample-host.example//miniapp/com/vip/vip.ashx", params, "",
                new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        mBooleanIsLoadVipInfo = false;
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        VipInfoBean vipInfoBean = mGson.fromJson(result, VipInfoBean.class);
                        if (vipInfoBean.getStatus() == 0) {
                            String isVip = vipInfoBean.getIsvip();
                            // Only the exact string "1" counts as VIP, and a null or any other
                            // value gives the non-VIP badge and a false stored flag.
                            if ("1".equals(isVip)) {
                                mImageHeadVipIcon.setImageResource(R.mipmap.vip_s1_new);
                            } else {
                                mImageHeadVipIcon.setImageResource(R.mipmap.vip_s2_new);
                            }
                            SharedPreferencesUtil.getInstance(mActivity).setIsVip("1".equals(isVip));
                            // resumePageData is called only after setIsVip, so the summary is
                            // rebuilt after the VIP flag has been stored.
                            resumePageData();
                        } else {
                            RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        mBooleanIsLoadVipInfo = false;
                    }
                });
    }

    /**
     * Unlike the other two loaders, this one has no in-flight flag, so each visibility sends a new
     * user-info request.
     */
    private void getUserData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserInfo");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.sample-host.example//webservice/account/UserInfo.ashx", params, "",
                new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        UserInfoBean bean = mGson.fromJson(result, UserInfoBean.class);
                        if (bean.getStatus() == 0) {
                            String headUrl = bean.getHeadurl();
                            // The avatar URL arrives encoded and is decoded before Glide loads it
                            // as a rounded bitmap. An empty URL leaves whatever image is already
                            // shown.
                            if (!TextUtils.isEmpty(headUrl)) {
                                GlideUtil.loadRoundBitmap(mActivity, mImageHead, URLDecoder.decode(headUrl), ScreenUtils.getFitScreenSizeDp2Px(mActivity, 5), ScreenUtils.getFitScreenSizeDp2Px(mActivity, 30));
                            }
                        } else {
                            RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                        }
                    }

                    // A network failure is ignored, and the avatar keeps its previous image.
                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
    }

    private void onPageViewClick(View view) {
        // When mAntiShake.check returns true for this view, the tap is dropped and nothing below
        // runs.
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        // The view id decides the action: a VIP click event, the challenge, rank, plan intro, the
        // plan list, or switching the host to the MENU_MINE page.
        if (id == R.id.iv_go_vip) {
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("czVip");
            ClickUtil.click(mActivity, clickBean);
        } else if (id == R.id.tv_mrtz_start) {
            startMrtz();
        } else if (id == R.id.ll_go_rank) {
            startActivity(new Intent(mActivity, RankActivity.class));
        } else if (id == R.id.fl_go_xl_plan_intro) {
            startActivity(new Intent(mActivity, XlPlanIntroActivity.class));
        } else if (id == R.id.tv_start_xl) {
            startActivity(new Intent(mActivity, XlPlanListActivity.class));
        } else if (id == R.id.fl_head) {
            PageUtils.selectPage(mActivity, IndexActivity.MENU_MINE, "");
        }
    }

    /**
     * Opens the daily challenge only when the cached mrtz state is complete, not yet passed today,
     * and of a supported mtype.
     */
    private void startMrtz() {
        // Taps made while a load is pending, or before any successful load, return silently with
        // no toast.
        if (mBooleanIsLoadMrtz || TextUtils.isEmpty(mStringMrtzStatus) || TextUtils.isEmpty
                (mStringMrtzMtype) || TextUtils.isEmpty(mStringMrtzLv)) {
            return;
        }
        // Any status other than "0" means today's challenge is done, so a toast is shown instead
        // of opening a page.
        if (!"0".equals(mStringMrtzStatus)) {
            ToastUtils.showShortToast("今日挑战成功，请明日再来！");
            return;
        }
        // Only hnt, tx_4g and sz_4g open MrtzNewActivity, with the mtype and level as extras. Any
        // other mtype makes the tap do nothing.
        if ("hnt".equals(mStringMrtzMtype) || "tx_4g".equals(mStringMrtzMtype)
                || "sz_4g".equals(mStringMrtzMtype)) {
            Intent intent = new Intent(mActivity, MrtzNewActivity.class);
            intent.putExtra("mtype", mStringMrtzMtype);
            intent.putExtra("level", mStringMrtzLv);
            startActivity(intent);
        }
    }
}

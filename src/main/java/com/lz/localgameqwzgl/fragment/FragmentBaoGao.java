/*
 * Builds a training report screen: today's total training time and a rating bucket, the number of
 * recorded days, a seven-column calendar of the current month that marks days with stored results,
 * and five tabbed pages of per-project data views. initView binds the widgets once, pairs each tab
 * indicator with a content layout, and fades the title bar in as the page scrolls. Each time the
 * page becomes visible, onPageVisible refreshes the project views and recomputes the report,
 * either directly or after a VIP-status request succeeds. resumeMrxl_DkData reads today's plan
 * list, totals finished times, stores the result through PlanUtil, and then rebuilds the calendar
 * list through isFinishDk. That calendar list is shared with the adapter, so it is cleared and
 * refilled in place and then followed by a notify call.
 */
package com.lz.localgameqwzgl.fragment;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.adapter.DkReportAdapter;
import com.lz.localgameqwzgl.bean.DkReportBean;
import com.lz.localgameqwzgl.bean.MrxlResultBean;
import com.lz.localgameqwzgl.bean.PlanListItemBean;
import com.lz.localgameqwzgl.bean.VipInfoBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.PlanUtil;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.Time2StringUtil;
import com.lz.localgameqwzgl.utils.UserAccountUtil;
import com.lz.localgameqwzgl.view.AllXlDataView_BestCj_LastCj_ElevenNanDu;
import com.lz.localgameqwzgl.view.AllXlDataView_BestCj_LastCj_ThreeNanDu;
import com.lz.localgameqwzgl.view.AllXlDataView_Cnt_Cj_OneNanDu;
import com.lz.localgameqwzgl.view.AllXlDataView_Hnt_Step_Time_EightNanDu;
import com.lz.localgameqwzgl.view.AllXlDataView_Level_Time_OneNanDu;
import com.lz.localgameqwzgl.view.AllXlDataView_Level_Time_TwoNanDu;
import com.lz.localgameqwzgl.view.AllXlDataView_RightCnt_WrongCnt_Rate_ThreeNanDu;
import com.lz.localgameqwzgl.view.AllXlDataView_TzCnt_BestCj_LastCj_OneNanDu;
import com.lz.localgameqwzgl.view.AllXlDataView_TzCnt_BestCj_LastCj_SixNanDu;
import com.lz.localgameqwzgl.view.BaoGaoIndicatorView;
import com.lz.localgameqwzgl.view.BaseAllXlDataView;
import com.lz.localgameqwzgl.view.MyScrollViewWithListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class FragmentBaoGao extends BaseLazyFragment {
    //是否第1次进入可见状态
    private boolean mBooleanIsFirstVisible;
    //今日训练用时
    private TextView mTextTodayMyResult;
    //训练天数
    private TextView mTextXlDays;
    //今日上升评级
    private TextView mTextTodayUpRate;
    //今日上升百分比
    private TextView mTextTodayUpPercent;
    //今日上升展示
    private ImageView mImageTodayUpIcon;
    //当前月份
    private TextView mTextMonth;
    //打卡列表
    private List<DkReportBean> mListDkData;
    //打卡适配器
    private DkReportAdapter mDkAdapter;
    //指示器列表
    private List<BaoGaoIndicatorView> mListIndicator;
    //页面内容列表
    private List<LinearLayout> mListPageContent;
    //所有项目的数据
    private List<BaseAllXlDataView> mListAllDataView;
    //是否正在加载vip信息
    private boolean mBooleanIsLoadVipInfo;

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_baogao;
    }

    @Override
    protected void initView(View view) {
        mBooleanIsFirstVisible = true;
        mTextTodayMyResult = view.findViewById(R.id.tv_today_xl_time);
        mTextXlDays = view.findViewById(R.id.tv_xl_days);
        mTextTodayUpRate = view.findViewById(R.id.tv_xl_up_rate);
        mTextTodayUpPercent = view.findViewById(R.id.tv_up_percent);
        mImageTodayUpIcon = view.findViewById(R.id.iv_xl_up_rate);
        mTextMonth = view.findViewById(R.id.tv_month);
        //打卡部分
        mListDkData = new ArrayList<>();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        // Seven columns give one row per week. The leading days from the previous month, added in
        // resumeMrxl_DkData, push day 1 into the column for its weekday.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 7);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter receives the mListDkData instance itself. Later refreshes must therefore
        // clear and refill that list rather than assign a new one, or the grid would keep showing
        // the old list.
        mDkAdapter = new DkReportAdapter(mActivity, R.layout.item_dk_date, mListDkData);
        recyclerView.setAdapter(mDkAdapter);
        //指示器
        mListIndicator = new ArrayList<>();
        // Indicators and content layouts are matched by position. The n-th indicator added here
        // controls the n-th layout added to mListPageContent below, and showPageContent depends on
        // both lists having the same order and size.
        BaoGaoIndicatorView indicator_01 = view.findViewById(R.id.view_indicator_gcpd);
        indicator_01.setTitle("观察\n判断");
        indicator_01.setSelected(true);
        mListIndicator.add(indicator_01);
        BaoGaoIndicatorView indicator_02 = view.findViewById(R.id.view_indicator_gnzl);
        indicator_02.setTitle("归纳\n整理");
        indicator_02.setSelected(false);
        mListIndicator.add(indicator_02);
        BaoGaoIndicatorView indicator_03 = view.findViewById(R.id.view_indicator_ljsw);
        indicator_03.setTitle("逻辑\n思维");
        indicator_03.setSelected(false);
        mListIndicator.add(indicator_03);
        BaoGaoIndicatorView indicator_04 = view.findViewById(R.id.view_indicator_jyxl);
        indicator_04.setTitle("记忆\n训练");
        indicator_04.setSelected(false);
        mListIndicator.add(indicator_04);
        BaoGaoIndicatorView indicator_05 = view.findViewById(R.id.view_indicator_zzxl);
        indicator_05.setTitle("专注\n训练");
        indicator_05.setSelected(false);
        mListIndicator.add(indicator_05);
        mListPageContent = new ArrayList<>();
        LinearLayout pageContent_01 = view.findViewById(R.id.ll_gcpd_content);
        mListPageContent.add(pageContent_01);
        LinearLayout pageContent_02 = view.findViewById(R.id.ll_gnzl_content);
        mListPageContent.add(pageContent_02);
        LinearLayout pageContent_03 = view.findViewById(R.id.ll_ljtl_content);
        mListPageContent.add(pageContent_03);
        LinearLayout pageContent_04 = view.findViewById(R.id.ll_jyxl_content);
        mListPageContent.add(pageContent_04);
        LinearLayout pageContent_05 = view.findViewById(R.id.ll_zzxl_content);
        mListPageContent.add(pageContent_05);
        // The setSelected calls above only mark the indicators, so this call is what hides the
        // other four content layouts and leaves the first page visible.
        showPageContent(0);
        for (int i = 0; i < mListIndicator.size(); i++) {
            // The anonymous listener can only capture an effectively final variable, so the loop
            // index is copied. Each click then shows the page at that indicator's position.
            int finalI = i;
            mListIndicator.get(i).setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View view) {
                    showPageContent(finalI);
                }
            });
        }
        //所有项目的数据
        mListAllDataView = new ArrayList<>();
        // Each data view is given a type string through setMtype before it is added to the list.
        // onPageVisible later calls resumeData on every view in the list, so a view left out of
        // this list is never refreshed.
        AllXlDataView_Cnt_Cj_OneNanDu view_01 = view.findViewById(R.id.view_flsw_data);
        view_01.setMtype("flsw");
        mListAllDataView.add(view_01);
        AllXlDataView_Cnt_Cj_OneNanDu view_02 = view.findViewById(R.id.view_fxpd_data);
        view_02.setMtype("fxpd");
        mListAllDataView.add(view_02);
        AllXlDataView_RightCnt_WrongCnt_Rate_ThreeNanDu view_03 = view.findViewById(R.id.view_zlbj_data);
        view_03.setMtype("zlbj");
        mListAllDataView.add(view_03);
        AllXlDataView_Cnt_Cj_OneNanDu view_04 = view.findViewById(R.id.view_gmlx_data);
        view_04.setMtype("mglx");
        mListAllDataView.add(view_04);
        AllXlDataView_Cnt_Cj_OneNanDu view_05 = view.findViewById(R.id.view_txbh_data);
        view_05.setMtype("txbh");
        mListAllDataView.add(view_05);
        AllXlDataView_Cnt_Cj_OneNanDu view_06 = view.findViewById(R.id.view_txgl_data);
        view_06.setMtype("ktzgl");
        mListAllDataView.add(view_06);
        AllXlDataView_Hnt_Step_Time_EightNanDu view_07 = view.findViewById(R.id.view_hnt_data);
        view_07.setMtype("hnt");
        mListAllDataView.add(view_07);
        AllXlDataView_Level_Time_TwoNanDu view_08 = view.findViewById(R.id.view_szgl_data);
        view_08.setMtype("szzgl");
        mListAllDataView.add(view_08);
        AllXlDataView_Level_Time_OneNanDu view_09 = view.findViewById(R.id.view_tx4g_data);
        view_09.setMtype("tx_4g");
        mListAllDataView.add(view_09);
        AllXlDataView_Level_Time_OneNanDu view_10 = view.findViewById(R.id.view_sz4g_data);
        view_10.setMtype("sz_4g");
        mListAllDataView.add(view_10);
        AllXlDataView_Level_Time_OneNanDu view_11 = view.findViewById(R.id.view_sz6g_data);
        view_11.setMtype("sz_6g");
        mListAllDataView.add(view_11);
        AllXlDataView_Level_Time_OneNanDu view_12 = view.findViewById(R.id.view_zhss_data);
        view_12.setMtype("zhss");
        mListAllDataView.add(view_12);
        AllXlDataView_BestCj_LastCj_ElevenNanDu view_13 = view.findViewById(R.id.view_sz_data);
        view_13.setMtype("shuzhi");
        mListAllDataView.add(view_13);
        AllXlDataView_Level_Time_OneNanDu view_14 = view.findViewById(R.id.view_tlwdt_data);
        view_14.setMtype("swlj");
        mListAllDataView.add(view_14);
        AllXlDataView_BestCj_LastCj_ThreeNanDu view_15 = view.findViewById(R.id.view_jyds_data);
        view_15.setMtype("jyds");
        mListAllDataView.add(view_15);
        AllXlDataView_TzCnt_BestCj_LastCj_OneNanDu view_16 = view.findViewById(R.id.view_sljy_data);
        view_16.setMtype("sljy");
        mListAllDataView.add(view_16);
        AllXlDataView_TzCnt_BestCj_LastCj_SixNanDu view_17 = view.findViewById(R.id.view_jdset_data);
        view_17.setMtype("jdset");
        mListAllDataView.add(view_17);
        AllXlDataView_TzCnt_BestCj_LastCj_SixNanDu view_18 = view.findViewById(R.id.view_lxset_data);
        view_18.setMtype("lxset");
        mListAllDataView.add(view_18);
        //标题背景随滚动渐变
        MyScrollViewWithListener scrollView = view.findViewById(R.id.scrollview);
        // This is the scroll distance over which the title background goes from transparent to
        // opaque: 30 dp scaled to pixels by ScreenUtils.
        final int maxHeight = ScreenUtils.getFitScreenSizeDp2Px(mActivity, 30.0F);
        final LinearLayout llTitle = view.findViewById(R.id.ll_title);
        scrollView.setOnScrollListener(new MyScrollViewWithListener.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                int alpha;
                // Alpha rises linearly with scroll position and is clamped to 0..255. For example,
                // with maxHeight 90 px and scrollY 45, 45*255 = 11475, times 1.0f divided by 90
                // gives 127.5, which truncates to 127. From maxHeight onward the bar stays fully
                // opaque.
                if (scrollY <= 0) {
                    alpha = 0;
                } else if (scrollY < maxHeight) {
                    float f = scrollY * 255 * 1.0f / maxHeight;
                    alpha = (int) f;
                } else {
                    alpha = 255;
                }
                // Only the alpha channel changes; the RGB colour is fixed.
                int color = Color.argb(alpha, 239, 242, 245);
                llTitle.setBackgroundColor(color);
            }
        });
    }

    //如果切换到可见状态，操作
    @Override
    protected void onPageVisible() {
        // The version check runs only when the hosting activity reports that one is allowed.
        if (mActivity.isCanVercheck()) {
            mActivity.versionCheck();
        }
        // When getIsWxLogin is false, the report is recomputed straight from local data. Otherwise
        // it is recomputed only inside the VIP callback, after a status-0 reply. A failed request,
        // a non-zero status, or a request already in flight leaves the report unchanged for this
        // visit.
        if (!SharedPreferencesUtil.getInstance(mActivity).getIsWxLogin()) {
            resumeMrxl_DkData();
        } else {
            //获取用户vip信息
            getUserVipData();
        }
        mBooleanIsFirstVisible = false;
        //更新所有项目的数据
        for (BaseAllXlDataView view : mListAllDataView) {
            view.resumeData();
        }
    }

    //显示第几页
    private void showPageContent(int pageIndex) {
        // The guard does nothing until both lists exist and have equal sizes. A pageIndex outside
        // 0..size-1 deselects every indicator and hides every content layout.
        if (mListPageContent == null || mListIndicator == null || mListIndicator.size() != mListPageContent.size()) {
            return;
        }
        for (int i = 0; i < mListIndicator.size(); i++) {
            BaoGaoIndicatorView indicator = mListIndicator.get(i);
            LinearLayout content = mListPageContent.get(i);
            if (pageIndex == i) {
                indicator.setSelected(true);
                content.setVisibility(View.VISIBLE);
            } else {
                indicator.setSelected(false);
                content.setVisibility(View.GONE);
            }
        }
    }

    //获取用户vip信息
    private void getUserVipData() {
        //正在加载时不重复请求
        if (mBooleanIsLoadVipInfo) {
            return;
        }
        mBooleanIsLoadVipInfo = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getUserVipInfo");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.example//miniapp/com/vip/vip.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleanIsLoadVipInfo = false;
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                VipInfoBean vipInfoBean = mGson.fromJson(result, VipInfoBean.class);
                // On status 0, the VIP flag is stored as true only when isvip is exactly "1"; any
                // other value, including null, stores false. The report is then recomputed so that
                // VIP plans are counted or skipped according to the new flag.
                if (vipInfoBean.getStatus() == 0) {
                    String isVip = vipInfoBean.getIsvip();//是否是vip
                    SharedPreferencesUtil.getInstance(mActivity).setIsVip("1".equals(isVip));
                    resumeMrxl_DkData();
                } else {
                    // Any non-zero status hands the raw response body to RequestFailStausUtil, and
                    // the report is not recomputed.
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsLoadVipInfo = false;
            }
        });
    }

    //恢复每日训练和打卡 数据
    private void resumeMrxl_DkData() {
        // sumTime is in whole seconds. canCjCnt counts the plans that apply to this user, and
        // finishCnt counts the finished ones among them.
        long sumTime = 0;
        int canCjCnt = 0;
        int finishCnt = 0;
        List<PlanListItemBean> todayXlPlanList = PlanUtil.getTodayXlPlanList(mActivity, mGson);
        for (PlanListItemBean itemBean : todayXlPlanList) {
            // A VIP plan is dropped from both counts when canUseVip is false, so it neither blocks
            // completion nor adds time.
            if (itemBean.isVipPlan() && !UserAccountUtil.canUseVip(mActivity)) {
                continue;
            }
            if (itemBean.isFinish()) {
                finishCnt++;
                long cj_time1 = itemBean.getCj_time_mil();
                // Each plan's milliseconds are truncated to seconds before summing. For example,
                // 1999 ms and 2500 ms add 1 + 2 = 3 seconds, not 4.
                sumTime += cj_time1 / 1000;
            }
            canCjCnt++;
        }
        // Today counts as complete only when every applicable plan is finished. With no applicable
        // plans, 0 >= 0 holds, so a total of 0 seconds is shown.
        if (finishCnt >= canCjCnt) {
            mTextTodayMyResult.setText(Time2StringUtil.second2TimeSecond(sumTime));
        } else {
            mTextTodayMyResult.setText("--");
        }
        //更新每日训练成绩
        List<MrxlResultBean> listMrxlData = PlanUtil.upDateMrxlResultBean(mActivity, sumTime, finishCnt >= canCjCnt, mGson);
        int xlDays = listMrxlData.size();
        mTextXlDays.setText("" + xlDays);
        if (finishCnt >= canCjCnt) {
            mTextTodayUpPercent.setVisibility(View.VISIBLE);
            mImageTodayUpIcon.setVisibility(View.VISIBLE);
            String rateStr = "50";
            // With more than two finished plans, the thresholds widen as the day count grows. For
            // example, finishCnt 3, xlDays 25 and sumTime 280 fall past 240 but within 300, giving
            // "80". With two or fewer plans, one fixed table is used; for example, sumTime 120
            // gives "80". All bounds are inclusive.
            if (finishCnt > 2) {
                if (xlDays <= 20) {
                    if (sumTime <= 180) {
                        rateStr = "90";
                    } else if (sumTime <= 240) {
                        rateStr = "80";
                    } else if (sumTime <= 390) {
                        rateStr = "50";
                    } else {
                        rateStr = "30";
                    }
                } else if (xlDays <= 30) {
                    if (sumTime <= 240) {
                        rateStr = "90";
                    } else if (sumTime <= 300) {
                        rateStr = "80";
                    } else if (sumTime <= 450) {
                        rateStr = "50";
                    } else {
                        rateStr = "30";
                    }
                } else {
                    if (sumTime <= 300) {
                        rateStr = "90";
                    } else if (sumTime <= 360) {
                        rateStr = "80";
                    } else if (sumTime <= 510) {
                        rateStr = "50";
                    } else {
                        rateStr = "30";
                    }
                }
            } else {
                if (sumTime <= 90) {
                    rateStr = "90";
                } else if (sumTime <= 150) {
                    rateStr = "80";
                } else if (sumTime <= 300) {
                    rateStr = "50";
                } else {
                    rateStr = "30";
                }
            }
            mTextTodayUpRate.setText(rateStr);
        } else {
            mTextTodayUpPercent.setVisibility(View.GONE);
            mImageTodayUpIcon.setVisibility(View.GONE);
            mTextTodayUpRate.setText("--");
        }
        //打卡部分
        mListDkData.clear();
        // Month, year, today's date and the month length are read before cal is moved back to day
        // 1 below.
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1;
        mTextMonth.setText(month + "月");
        int year = cal.get(Calendar.YEAR);
        int date = cal.get(Calendar.DATE);
        int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);//当月最大天数
        //上个月的月底信息
        cal.set(Calendar.DATE, 1);
        // DAY_OF_WEEK counts Sunday as 1, so firstWeek is the number of blank weekday columns
        // before day 1. A month starting on Wednesday (4) gives 3, and one starting on Sunday
        // gives 0, which means no padding.
        int firstWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;//星期几
        if (firstWeek > 0) {
            cal.set(Calendar.DATE, 1);
            // Because cal is on the 1st, stepping back one month lands on the 1st of the previous
            // month. In January this rolls back to December of the previous year, which is why
            // lastYear is read separately.
            cal.add(Calendar.MONTH, -1);//月份向前移动1个月
            int lastDate = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            int lastYear = cal.get(Calendar.YEAR);
            int lastMonth = cal.get(Calendar.MONTH) + 1;
            // The padding shows the last firstWeek days of the previous month. For example, a
            // 30-day previous month with firstWeek 3 gives days 28, 29 and 30.
            int startDate = lastDate - firstWeek + 1;
            for (int i = startDate; i <= lastDate; i++) {
                DkReportBean dkBean = new DkReportBean();
                // Padding days share status 0 with past days of this month; 1 marks today and 2
                // marks later days.
                dkBean.setDay_status(0);
                dkBean.setNum(i + "");
                dkBean.setFinishDk(isFinishDk(lastYear, lastMonth, i, listMrxlData));
                mListDkData.add(dkBean);
            }
        }
        for (int i = 1; i <= maxDay; i++) {
            DkReportBean dkBean = new DkReportBean();
            if (i < date) {
                dkBean.setDay_status(0);
            } else if (i == date) {
                dkBean.setDay_status(1);
            } else {
                dkBean.setDay_status(2);
            }
            dkBean.setNum(i + "");
            dkBean.setFinishDk(isFinishDk(year, month, i, listMrxlData));
            mListDkData.add(dkBean);
        }
        // The adapter is told to redraw only after the whole list has been rebuilt.
        mDkAdapter.notifyDataSetChanged();
    }

    //是否完成了打卡
    private boolean isFinishDk(int year, int month, int date, List<MrxlResultBean> listMrxlData) {
        // A null list means no day counts as completed.
        if (listMrxlData == null) {
            return false;
        }
        Calendar cal = Calendar.getInstance();
        for (MrxlResultBean itemBean : listMrxlData) {
            String dkDate = itemBean.getDate();
            // An entry with an empty date is skipped; later entries may still match.
            if (TextUtils.isEmpty(dkDate)) {
                continue;
            }
            // The requested day is formatted as yyyy-MM-dd and compared as plain text with each
            // stored date. Stored dates must use the same zero-padded form, so that month 3 and
            // day 5 appear as 03 and 05.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // cal comes from getInstance and keeps the current time of day. The year, month and
            // date set here are resolved together when getTimeInMillis is called, and month is
            // converted back to Calendar's zero-based form.
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month - 1);
            cal.set(Calendar.DATE, date);
            String dateStr = sdf.format(cal.getTimeInMillis());
            if (dkDate.equals(dateStr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This listener routes clicks to onPageViewClick, which first runs the mAntiShake check.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    //页面item点击事件
    private void onPageViewClick(View view) {
        // When mAntiShake.check returns true for this view, the click is dropped.
        if (mAntiShake.check(view)) {
            return;
        }
        view.getId();
    }

}

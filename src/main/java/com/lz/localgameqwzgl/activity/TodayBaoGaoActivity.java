/*
 * Builds today's training report once in onCreate. Today's plans are counted, skipping VIP plans
 * for users who cannot use VIP, and the seconds of finished plans are summed.
 * PlanUtil.upDateMrxlResultBean receives that total and whether every plan is finished, and
 * returns daily records: their count is shown as days and their summed seconds as total time. A
 * rate image and text are chosen from thresholds on today's seconds, plan count and days, and up
 * to four cards show the first finished plans. The title bar fades in as the page scrolls. The
 * back button closes the screen and the finish button opens the index menu.
 */
package com.lz.localgameqwzgl.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.MrxlResultBean;
import com.lz.localgameqwzgl.bean.MtypeBean;
import com.lz.localgameqwzgl.bean.PlanListItemBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.GlideUtils.GlideUtil;
import com.lz.localgameqwzgl.utils.MtypeManager;
import com.lz.localgameqwzgl.utils.PageUtils;
import com.lz.localgameqwzgl.utils.PlanUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.Time2StringUtil;
import com.lz.localgameqwzgl.utils.UserAccountUtil;
import com.lz.localgameqwzgl.view.MyScrollViewWithListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日报告
 */
public class TodayBaoGaoActivity extends BaseActivity {

    /**
     * Both the back and the finish buttons reach onPageViewClick through this listener.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_baogao);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        findViewById(R.id.tv_finish).setOnClickListener(mClickListener);
        TextView tv_xl_days = findViewById(R.id.tv_xl_days);
        TextView tv_xl_total_time = findViewById(R.id.tv_xl_total_time);

        List<PlanListItemBean> todayXlPlanList = PlanUtil.getTodayXlPlanList(this, mGson);
        List<PlanListItemBean> finishiPlanList = new ArrayList<>();
        long finishiMill = 0;
        int finishCount = 0;
        int allCount = 0;
        for (PlanListItemBean planListItemBean : todayXlPlanList) {
            // A skipped VIP plan counts toward neither finishCount nor allCount.
            if (planListItemBean.isVipPlan() && !UserAccountUtil.canUseVip(this)) {
                continue;
            }
            if (planListItemBean.isFinish()) {
                finishCount++;
                // Each plan's milliseconds are divided by 1000 before adding, so finishiMill holds
                // whole seconds, and each plan is truncated on its own: 1999ms adds 1.
                finishiMill += planListItemBean.getCj_time_mil() / 1000L;
                finishiPlanList.add(planListItemBean);
            }
            allCount++;
        }
        // With no countable plans this is still true, since 0 >= 0.
        boolean completeAll = (finishCount >= allCount);
        List<MrxlResultBean> mrxlResultBeanList = PlanUtil.upDateMrxlResultBean(this, finishiMill, completeAll, mGson);
        int days = mrxlResultBeanList.size();
        tv_xl_days.setText("" + days);
        long totalTime = 0;
        for (MrxlResultBean mrxlResultBean : mrxlResultBeanList) {
            totalTime += mrxlResultBean.getTimeSecond();
        }
        String timeFormat = Time2StringUtil.second2TimeSecond(totalTime);
        tv_xl_total_time.setText(timeFormat);
        ImageView iv_rate = findViewById(R.id.iv_rate);
        TextView tv_rate = findViewById(R.id.tv_rate);
        // These defaults are overwritten in every branch below.
        int rateImageRes = R.mipmap.practise_date_30;
        String rate = "50%";
        // A shorter time today gives a higher rate. With two or fewer finished plans the cut-offs
        // are 90/150/300 seconds. With more, they depend on days: 180/240/390 up to 20 days,
        // 240/300/450 up to 30, and 300/360/510 beyond that. Example: three finished plans, 25
        // days and 280 seconds is above 240 but within 300, so the result is 80%.
        if (finishCount <= 2) {
            if (finishiMill <= 90) {
                rate = "90%";
                rateImageRes = R.mipmap.practise_date_90;
            } else if (finishiMill <= 150) {
                rate = "80%";
                rateImageRes = R.mipmap.practise_date_80;
            } else if (finishiMill <= 300) {
                rate = "50%";
                rateImageRes = R.mipmap.practise_date_50;
            } else {
                rate = "30%";
                rateImageRes = R.mipmap.practise_date_30;
            }
        } else {
            if (days <= 20) {
                if (finishiMill <= 180) {
                    rate = "90%";
                    rateImageRes = R.mipmap.practise_date_90;
                } else if (finishiMill <= 240) {
                    rate = "80%";
                    rateImageRes = R.mipmap.practise_date_80;
                } else if (finishiMill <= 390) {
                    rate = "50%";
                    rateImageRes = R.mipmap.practise_date_50;
                } else {
                    rate = "30%";
                    rateImageRes = R.mipmap.practise_date_30;
                }
            } else if (days <= 30) {
                if (finishiMill <= 240) {
                    rate = "90%";
                    rateImageRes = R.mipmap.practise_date_90;
                } else if (finishiMill <= 300) {
                    rate = "80%";
                    rateImageRes = R.mipmap.practise_date_80;
                } else if (finishiMill <= 450) {
                    rate = "50%";
                    rateImageRes = R.mipmap.practise_date_50;
                } else {
                    rate = "30%";
                    rateImageRes = R.mipmap.practise_date_30;
                }
            } else {
                if (finishiMill <= 300) {
                    rate = "90%";
                    rateImageRes = R.mipmap.practise_date_90;
                } else if (finishiMill <= 360) {
                    rate = "80%";
                    rateImageRes = R.mipmap.practise_date_80;
                } else if (finishiMill <= 510) {
                    rate = "50%";
                    rateImageRes = R.mipmap.practise_date_50;
                } else {
                    rate = "30%";
                    rateImageRes = R.mipmap.practise_date_30;
                }
            }
        }
        iv_rate.setImageResource(rateImageRes);
        tv_rate.setText(rate);
        FrameLayout fl_mtype1_content = findViewById(R.id.fl_mtype1_content);
        ImageView iv_mtype1_icon = findViewById(R.id.iv_mtype1_icon);
        TextView tv_mtype1_name = findViewById(R.id.tv_mtype1_name);
        TextView tv_mtype1_up_ability = findViewById(R.id.tv_mtype1_up_ability);
        TextView tv_mtype1_skill1 = findViewById(R.id.tv_mtype1_skill1);
        TextView tv_mtype1_skill2 = findViewById(R.id.tv_mtype1_skill2);
        TextView tv_mtype1_skill3 = findViewById(R.id.tv_mtype1_skill3);

        FrameLayout fl_mtype2_content = findViewById(R.id.fl_mtype2_content);
        ImageView iv_mtype2_icon = findViewById(R.id.iv_mtype2_icon);
        TextView tv_mtype2_name = findViewById(R.id.tv_mtype2_name);
        TextView tv_mtype2_up_ability = findViewById(R.id.tv_mtype2_up_ability);
        TextView tv_mtype2_skill1 = findViewById(R.id.tv_mtype2_skill1);
        TextView tv_mtype2_skill2 = findViewById(R.id.tv_mtype2_skill2);
        TextView tv_mtype2_skill3 = findViewById(R.id.tv_mtype2_skill3);


        FrameLayout fl_mtype3_content = findViewById(R.id.fl_mtype3_content);
        ImageView iv_mtype3_icon = findViewById(R.id.iv_mtype3_icon);
        TextView tv_mtype3_name = findViewById(R.id.tv_mtype3_name);
        TextView tv_mtype3_up_ability = findViewById(R.id.tv_mtype3_up_ability);
        TextView tv_mtype3_skill1 = findViewById(R.id.tv_mtype3_skill1);
        TextView tv_mtype3_skill2 = findViewById(R.id.tv_mtype3_skill2);
        TextView tv_mtype3_skill3 = findViewById(R.id.tv_mtype3_skill3);


        FrameLayout fl_mtype4_content = findViewById(R.id.fl_mtype4_content);
        ImageView iv_mtype4_icon = findViewById(R.id.iv_mtype4_icon);
        TextView tv_mtype4_name = findViewById(R.id.tv_mtype4_name);
        TextView tv_mtype4_up_ability = findViewById(R.id.tv_mtype4_up_ability);
        TextView tv_mtype4_skill1 = findViewById(R.id.tv_mtype4_skill1);
        TextView tv_mtype4_skill2 = findViewById(R.id.tv_mtype4_skill2);
        TextView tv_mtype4_skill3 = findViewById(R.id.tv_mtype4_skill3);

        // All cards start hidden and one is shown for each finished plan, in list order; finished
        // plans beyond the fourth get no card.
        fl_mtype1_content.setVisibility(View.GONE);
        fl_mtype2_content.setVisibility(View.GONE);
        fl_mtype3_content.setVisibility(View.GONE);
        fl_mtype4_content.setVisibility(View.GONE);
        if (finishiPlanList.size() > 0) {
            PlanListItemBean planListItemBean = finishiPlanList.get(0);
            setMtypeData(planListItemBean, fl_mtype1_content, iv_mtype1_icon, tv_mtype1_name, tv_mtype1_up_ability, tv_mtype1_skill1, tv_mtype1_skill2, tv_mtype1_skill3);
        }
        if (finishiPlanList.size() > 1) {
            PlanListItemBean planListItemBean = finishiPlanList.get(1);
            setMtypeData(planListItemBean, fl_mtype2_content, iv_mtype2_icon, tv_mtype2_name, tv_mtype2_up_ability, tv_mtype2_skill1, tv_mtype2_skill2, tv_mtype2_skill3);
        }
        if (finishiPlanList.size() > 2) {
            PlanListItemBean planListItemBean = finishiPlanList.get(2);
            setMtypeData(planListItemBean, fl_mtype3_content, iv_mtype3_icon, tv_mtype3_name, tv_mtype3_up_ability, tv_mtype3_skill1, tv_mtype3_skill2, tv_mtype3_skill3);
        }
        if (finishiPlanList.size() > 3) {
            PlanListItemBean planListItemBean = finishiPlanList.get(3);
            setMtypeData(planListItemBean, fl_mtype4_content, iv_mtype4_icon, tv_mtype4_name, tv_mtype4_up_ability, tv_mtype4_skill1, tv_mtype4_skill2, tv_mtype4_skill3);
        }

        MyScrollViewWithListener mMyScrollViewWithListener = findViewById(R.id.scrollview);
        // 30dp adjusted to the screen; the title reaches full opacity once the page has scrolled
        // this far.
        int height_30_dp = ScreenUtils.getFitScreenSizeDp2Px(this, 30);
        LinearLayout ll_title = findViewById(R.id.ll_title);
        mMyScrollViewWithListener.setOnScrollListener(new MyScrollViewWithListener.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                int alpha = 0;
                // y在0时完全透明
                if (scrollY <= 0) {
                    alpha = 0;
                } else if (scrollY < height_30_dp) {
                    // 此处的alpha范围是0~255
                    alpha = (int) (255 * scrollY * 1.0f / height_30_dp);
                } else {
                    alpha = 255;
                }
                int red = 30;
                int green = 106;
                int blue = 178;
                // The colour stays fixed at (30,106,178) and only its opacity follows the scroll.
                int argb = Color.argb(alpha, red, green, blue);
                ll_title.setBackgroundColor(argb);
            }
        });
    }

    /**
     * Shows the card and fills it from the MtypeBean found by the plan's mtype and difflevel. The
     * skills string is split on commas into the three skill labels, so it must hold at least three
     * parts; fewer throws ArrayIndexOutOfBoundsException.
     */
    private void setMtypeData(PlanListItemBean planListItemBean, FrameLayout fl_content, ImageView iv_icon, TextView tv_name, TextView tv_up_ability, TextView tv_skill1, TextView tv_skill2, TextView tv_skill3) {
        fl_content.setVisibility(View.VISIBLE);
        MtypeBean mtypeBeanByDifferLevel = MtypeManager.getMtypeBeanByDifferLevel(planListItemBean.getMtype(), planListItemBean.getDifflevel());
        GlideUtil.loadCircleBitmap(this, iv_icon, mtypeBeanByDifferLevel.getImg_s());
        tv_name.setText(mtypeBeanByDifferLevel.getName());
        tv_up_ability.setText(mtypeBeanByDifferLevel.getUpAbility());
        String skills = mtypeBeanByDifferLevel.getSkills();
        String[] split = skills.split(",");
        tv_skill1.setText(split[0]);
        tv_skill2.setText(split[1]);
        tv_skill3.setText(split[2]);
    }

    private void onPageViewClick(View v) {
        if (mAntiShake.check(v)) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.tv_finish) {
            // Finish jumps to the index activity's MENU_INDEX menu, passing an empty string as the
            // extra argument.
            PageUtils.selectPage(this, IndexActivity.MENU_INDEX, "");
        }
    }
}

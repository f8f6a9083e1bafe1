/*
 * Lists today's training plan in a RecyclerView and reloads it from PlanUtil every time the page
 * resumes, so returning from a training or from buying VIP shows the new state. The back arrow
 * closes the page, and the intro link opens the plan intro marked as coming from this list.
 */
package com.lz.localgameqwzgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.adapter.MrxlPlanListAdapter;
import com.lz.localgameqwzgl.bean.PlanListItemBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.PlanUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日训练计划列表
 */
public class XlPlanListActivity extends BaseActivity {

    //今日计划
    private List<PlanListItemBean> mListPlan;
    /**
     * Built once in initView around mListPlan; onResume only changes that list's contents.
     */
    private MrxlPlanListAdapter mAdapter;
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xl_plan_list);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        LinearLayout llContent = findViewById(R.id.ll_content);
        // The status bar is translucent, so the content is padded down by its height to keep the
        // top row out from under it.
        llContent.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        findViewById(R.id.tv_plan_intro).setOnClickListener(mClickListener);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this list; it is refilled in place on every resume.
        mListPlan = new ArrayList<>();
        mAdapter = new MrxlPlanListAdapter(this, R.layout.item_mrxl_plan_list, mListPlan);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //完成训练或开通VIP后回到本页，刷新状态
        mListPlan.clear();
        mListPlan.addAll(PlanUtil.getTodayXlPlanList(this, mGson));
        mAdapter.notifyDataSetChanged();
    }

    private void onPageViewClick(View view) {
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_plan_intro) {
            Intent intent = new Intent(this, XlPlanIntroActivity.class);
            // Tells the intro page it was opened from the list.
            intent.putExtra("isFromXlList", true);
            startActivity(intent);
        }
    }
}

/*
 * Shows a training plan intro with one bottom button whose label depends on whether the user can
 * use VIP. For VIP users the button leads to the plan list. For others it stores a follow-up
 * action and starts the VIP purchase through ClickUtil, and onActivityResult runs that action once
 * a successful payment result comes back.
 */
package com.lz.localgameqwzgl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.UserAccountUtil;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class XlPlanIntroActivity extends BaseActivity {

    private TextView mTextBottomBtn;
    private ImageView mImageBottomVipIcon;
    /**
     * True when opened from the plan list; going to the list then only finishes this screen
     * instead of starting another list on top.
     */
    private boolean mBooleanIsFromXlList;
    /**
     * Action to run after a VIP purchase; it runs at most once and is cleared in onActivityResult.
     */
    private Runnable mRunnableAfterBuyVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xl_plan_intro);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        mBooleanIsFromXlList = getIntent().getBooleanExtra("isFromXlList", false);
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        findViewById(R.id.rl_bottom_btn).setOnClickListener(mClickListener);
        mTextBottomBtn = findViewById(R.id.tv_bottom_btn);
        mImageBottomVipIcon = findViewById(R.id.iv_bottom_vip_icon);
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView)findViewById(R.id.scrollview));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, so the label and icon follow a VIP status that changed
        // while this screen was hidden.
        resumeBottomBtn();
    }

    private void resumeBottomBtn() {
        if(UserAccountUtil.canUseVip(this)) {
            mTextBottomBtn.setText("开始训练");
            mImageBottomVipIcon.setVisibility(View.GONE);
        } else {
            mTextBottomBtn.setText("升级VIP开通训练计划");
            mImageBottomVipIcon.setVisibility(View.VISIBLE);
        }
    }

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    private void onPageViewClick(View view) {
        if(mAntiShake.check(view)) {
            return;
        }

        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_bottom_btn) {
            //开始训练，非VIP先购买VIP
            if(UserAccountUtil.canUseVip(this)) {
                goPlanList();
            } else {
                // Stored before the purchase starts, so it is in place when the payment result
                // arrives.
                setmRunnableAfterBuyVip(new Runnable() {
                    @Override
                    public void run() {
                        goPlanList();
                    }
                });
                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("czVip");
                ClickUtil.click(this, clickBean);
            }
        }
    }

    private void goPlanList() {
        if(mBooleanIsFromXlList) {
            finish();
        } else {
            startActivity(new Intent(this, XlPlanListActivity.class));
        }
    }

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(data == null) {
            return;
        }

        // Only request code 1 with RESULT_OK and a true paysuccess extra runs the stored action; a
        // null intent was already ignored above.
        if(1 == requestCode && Activity.RESULT_OK == resultCode) {
            boolean success = data.getBooleanExtra("paysuccess", false);
            if(success) {
                if(mRunnableAfterBuyVip != null) {
                    mRunnableAfterBuyVip.run();
                    // Cleared after running so a later result cannot repeat the navigation.
                    mRunnableAfterBuyVip = null;
                }
            }
        }
    }
}

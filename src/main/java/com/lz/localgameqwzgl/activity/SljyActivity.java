/*
 * Runs the sljy game in an SljyView, counting levels in mIntLevelNum and showing the current level
 * in the title bar. Each "start" action from the view advances the counter and starts that level.
 * A failure ends the run: it deducts stamina, records the score under "sljy_" plus the difficulty
 * level and shows the result float. Retry resets the counter and returns the view to its start
 * page; without stamina, a VIP purchase is offered and the restart waits in mRunnableAfterBuyVip
 * until onActivityResult reports payment.
 */
package com.lz.localgameqwzgl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ActionBean;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.bean.XlResultBean;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.interfac.IOnXlListener;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;
import com.lz.localgameqwzgl.utils.VibrateHelp;
import com.lz.localgameqwzgl.view.SljyView;

public class SljyActivity extends BaseActivity implements View.OnClickListener, IOnXlListener {

    // 本游戏的key
    private static final String G_Mtype = "sljy";

    /**
     * This stamina scene is used both to deduct stamina after a run and to check it before a
     * retry.
     */
    private static final String G_TlScene = "tl_sljy";

    /**
     * Evaluates to "sljy_lib_best_result_sljy".
     */
    public static final String Key_Best_Result = "sljy_lib_best_result_" + G_Mtype;

    // UI
    private SljyView mSljyView;
    private FrameLayout mFrameFloat;

    private TextView mTextTitle;
    private LinearLayout mLinearTitleLevel;
    private TextView mTextLevelTitle;

    // 关卡数
    private int mIntLevelNum;

    // 游戏难度
    private String mStringNanDu; // 游戏的难度
    private String mStringDifferLevel; // 游戏的关卡

    /**
     * Held until a successful payment result arrives, then run once and cleared.
     */
    private Runnable mRunnableAfterBuyVip; // 开通vip后的回调

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_sljy);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        mStringNanDu = getIntent().getStringExtra("nandu");
        mStringDifferLevel = getIntent().getStringExtra("differLevel");

        mFrameFloat = findViewById(R.id.fl_float);
        mTextTitle = findViewById(R.id.tv_title);

        mLinearTitleLevel = findViewById(R.id.ll_title_level);
        mTextLevelTitle = findViewById(R.id.tv_level_title);
        // Level "1" is preset while the plain title is shown and the level row is hidden; the row
        // appears only when the first level starts.
        mTextLevelTitle.setText("1");
        mTextTitle.setVisibility(View.VISIBLE);
        mLinearTitleLevel.setVisibility(View.INVISIBLE);

        findViewById(R.id.iv_back).setOnClickListener(this);
        // The counter starts at 0 because each "start" action increments it before use, so the
        // first level played is 1.
        mIntLevelNum = 0;
        mSljyView = findViewById(R.id.view_sljy);
        mSljyView.setOnXlListener(this);
    }


    @Override
    public void onClick(View view) {
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Releasing the view after super.finish covers both the back button and the result popup's
        // quit.
        mSljyView.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Vibration is released in onDestroy, while the view is released earlier, in finish.
        VibrateHelp.release();
    }

    @Override
    public void onXlSuccess(XlResultBean xlResultBean) {

    }

    @Override
    public void onXlFailed(XlResultBean xlResultBean) {
        // A run ends through failure, so stamina is charged here and not in onXlSuccess.
        if (xlResultBean == null) {
            return;
        }
        // 游戏次数扣除
        TiLiUtil.cutTili(this, G_TlScene);

        // The result is a score where higher is better, the opposite of a time.
        int sljy_cjt = xlResultBean.getResult(); // 成绩

        // 保存游戏数据
        String key = G_Mtype + "_" + mStringDifferLevel;
        MtypeTjBean mTjBean = MtypeTjManager.getInstance(this).getMtypeTjData(key);
        mTjBean.setPlaytimes(mTjBean.getPlaytimes() + 1);
        mTjBean.setLast_cj(sljy_cjt);
        // With no stored best (0 or less), the score is taken as it is. Otherwise the larger value
        // is kept: best 7 and this 9 store 9, while best 9 and this 7 keep 9.
        if (mTjBean.getBest_cj() <= 0L) {
            mTjBean.setBest_cj(sljy_cjt);
        } else {
            mTjBean.setBest_cj(Math.max(sljy_cjt, mTjBean.getBest_cj()));
        }
        MtypeTjManager.getInstance(this).setMtypeTjData(key, mTjBean);

        // 结果弹窗
        FloatShowUtil.showAllXlFinishFloat_NanDu_Current_Best(SljyActivity.this,
                mFrameFloat,
                mStringNanDu,
                sljy_cjt,
                (int) mTjBean.getBest_cj(),
                new IOnBtnClick() {
                    @Override
                    public void onClick(Object... objects) {
                        if (objects != null && objects.length > 0) {
                            int type = (int) objects[0];
                            // 退出
                            if (type == 0) {
                                finish();
                            }
                            // 重试
                            else if (type == 1) {
                                // 有足够的体力才可以重新开始
                                if (TiLiUtil.hasTili(SljyActivity.this, G_TlScene)) {
                                    // The run is reset to the same state initView sets up, so the
                                    // next "start" action yields level 1 again.
                                    mIntLevelNum = 0;
                                    mTextLevelTitle.setText("1");
                                    mLinearTitleLevel.setVisibility(View.INVISIBLE);
                                    mTextTitle.setVisibility(View.VISIBLE);
                                    mSljyView.showStartPage();
                                }
                                else {
                                    // 显示无体力弹窗
                                    FloatShowUtil.showNoTiliFloat(SljyActivity.this, mFrameFloat, G_Mtype, G_TlScene, true, true, new IOnBtnClick() {
                                        @Override
                                        public void onClick(Object... objects) {
                                            if (objects != null && objects.length > 0) {
                                                int goType = (int) objects[0];
                                                // Any of the three choices stores the restart and
                                                // opens the VIP purchase with method "czVip"; the
                                                // restart runs only after a reported successful
                                                // payment.
                                                if (goType == 0 || goType == 1 || goType == 2) {
                                                    setmRunnableAfterBuyVip(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            mFrameFloat.setVisibility(View.GONE);
                                                            mFrameFloat.removeAllViews();
                                                            mIntLevelNum = 0;
                                                            mTextLevelTitle.setText("1");
                                                            mLinearTitleLevel.setVisibility(View.INVISIBLE);
                                                            mTextTitle.setVisibility(View.VISIBLE);
                                                            mSljyView.showStartPage();
                                                        }
                                                    });
                                                    ClickBean clickBean = new ClickBean();
                                                    clickBean.setMethod("czVip");
                                                    ClickUtil.click(SljyActivity.this, clickBean);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onXlDoAction(ActionBean actionBean) {
        if (actionBean == null) {
            return;
        }
        String action = actionBean.getAction();
        if ("start".equals(action)) {
            // The counter is incremented before the level starts: a counter of 2 becomes 3, the
            // view starts level 3 and the title shows "3".
            mIntLevelNum++;
            mSljyView.startLevel(mIntLevelNum);
            mTextLevelTitle.setText("" + mIntLevelNum);
            // Once a level is running, the plain title gives way to the level row.
            mTextTitle.setVisibility(View.INVISIBLE);
            mLinearTitleLevel.setVisibility(View.VISIBLE);
        }
    }

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only request code 1 with RESULT_OK and a true "paysuccess" extra runs the pending
        // restart; a null intent is ignored, and the runnable is cleared so it cannot run twice.
        if (1 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                boolean isPaySuccess = data.getBooleanExtra("paysuccess", false);
                if (isPaySuccess) {
                    if (mRunnableAfterBuyVip != null) {
                        mRunnableAfterBuyVip.run();
                        mRunnableAfterBuyVip = null;
                    }
                }
            }
        }
    }
}

/*
 * Runs a five-level timed round inside an FxpdGameView and records play statistics for the "fxpd"
 * type. Load and pass events come from the view through IOnLoadLevel. Each level's time from load
 * to pass is added to a round total kept in MtypeTjManager. After the fifth pass the activity
 * deducts stamina, updates the play count, last time and best time under a difficulty key, and
 * shows a finish overlay. Replaying from the overlay needs stamina; without it, a purchase flow
 * stores a restart Runnable that onActivityResult runs once on a successful payment.
 */
package com.lz.localgameqwzgl.activity.Fxpd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.BaseActivity;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.interfac.IOnLoadLevel;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;

public class FxpdActivity extends BaseActivity {
    /**
     * Key for the round-time total in MtypeTjManager, prefix of the statistics key, and type
     * passed to the start-level store and the no-stamina overlay.
     */
    private static final String G_Mtype = "fxpd";//类型
    /**
     * Scene key for TiLiUtil stamina checks and deduction, and for the no-stamina overlay.
     */
    private static final String G_TlScene = "tl_fxpd";


    private FrameLayout mFrameFloat;
    private FxpdGameView gameView;
    private TextView tv_xh_cur, tv_xh_total;
    private String mStringNanDu, mStringDifferLevel;
    /**
     * Milliseconds at the latest level load, subtracted in onPassLevel.
     */
    private long mLongStartGameTime;


    /**
     * Round length: index 4 is the final level because the check is index + 1 >= 5.
     */
    private final int mTmTotal = 5; //总关数


    /**
     * Filled only from the no-stamina overlay's purchase options and consumed in onActivityResult.
     */
    private Runnable mRunnableAfterBuyVip;//购买vip 后执行的runnable

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fxpd);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SoundPoolUtil.getInstance().stopVoice();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);


        mStringNanDu = getIntent().getStringExtra("nandu");
        // If the extra is absent, string concatenation turns a null value into a statistics key of
        // "fxpd_null".
        mStringDifferLevel = getIntent().getStringExtra("differLevel");
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        mFrameFloat = findViewById(R.id.fl_float);
        tv_xh_cur = findViewById(R.id.tv_xh_cur);
        tv_xh_total = findViewById(R.id.tv_xh_total);

        gameView = findViewById(R.id.gameView);

        gameView.setiOnLoadLevel(new IOnLoadLevel() {
            @Override
            public void onLoadLevelSuccess(int index) {
                // The index is zero-based, so the first level displays as "1".
                tv_xh_cur.setText("" + (index + 1));
                mLongStartGameTime = System.currentTimeMillis();
                // Level 0 marks a fresh round, so the accumulated time restarts from zero.
                if (index == 0) {
                    MtypeTjManager.getInstance(FxpdActivity.this).setMtypeRoundSpendTime(FxpdActivity.G_Mtype, 0);
                }
            }

            @Override
            public void onPassLevel(int index) {
                // Negative gaps are clamped to zero; a load at 5,000 ms and a pass at 9,200 ms
                // give 4,200.
                long curdaojishi = Math.max(0, System.currentTimeMillis() - mLongStartGameTime);
                // Accumulates per level: a stored 8,000 plus 4,200 becomes 12,200 and is saved for
                // the next pass or the final record.
                long alltime = MtypeTjManager.getInstance(FxpdActivity.this).getMtypeRoundSpendTime(FxpdActivity.G_Mtype) + curdaojishi;
                MtypeTjManager.getInstance(FxpdActivity.this).setMtypeRoundSpendTime(FxpdActivity.G_Mtype, alltime);

                if (index + 1 >= mTmTotal) {
                    //播放音频
                    SoundPoolUtil.getInstance().playEndSound(FxpdActivity.this);
                    // The start-level value for this type is set to empty only after all five
                    // levels are passed.
                    SharedPreferencesUtil.getInstance(FxpdActivity.this).setStartLevelTm(FxpdActivity.G_Mtype, "");
                    // Stamina is charged once for the whole round.
                    TiLiUtil.cutTili(FxpdActivity.this, FxpdActivity.G_TlScene);

                    // Statistics are separated by difficulty; for example, differLevel "1" yields
                    // "fxpd_1".
                    String mDays = FxpdActivity.G_Mtype + "_" + mStringDifferLevel;
                    MtypeTjBean dayTiMuBean = MtypeTjManager.getInstance(FxpdActivity.this).getMtypeTjData(mDays);
                    dayTiMuBean.setPlaytimes(dayTiMuBean.getPlaytimes() + 1);
                    dayTiMuBean.setLast_cj(alltime);
                    // A stored best of zero or less means no best yet; otherwise the smaller time
                    // is kept, so 12,200 against 15,000 stores 12,200.
                    if (dayTiMuBean.getBest_cj() <= 0) {
                        dayTiMuBean.setBest_cj(alltime);
                    } else {
                        dayTiMuBean.setBest_cj(Math.min(alltime, dayTiMuBean.getBest_cj()));
                    }

                    MtypeTjManager.getInstance(FxpdActivity.this).setMtypeTjData(mDays, dayTiMuBean);

                    // obj[0] of 0 closes the activity and 1 requests a replay; other values are
                    // ignored.
                    FloatShowUtil.showAllXlFinishFloat_Time(FxpdActivity.this, mFrameFloat, alltime, new IOnBtnClick() {
                        @Override
                        public void onClick(Object... obj) {
                            if (obj == null || obj.length <= 0) return;
                            int type = (int) obj[0];
                            if (type == 0) {
                                finish();
                            } else if (type == 1) {
                                // Replay begins directly only while stamina remains; otherwise the
                                // no-stamina overlay is shown.
                                if (TiLiUtil.hasTili(FxpdActivity.this, G_TlScene)) {
                                    startRound();
                                } else {
                                    //没体力了，弹窗提示购买体力
                                    FloatShowUtil.showNoTiliFloat(FxpdActivity.this, mFrameFloat, G_Mtype, FxpdActivity.G_TlScene, true, true, new IOnBtnClick() {
                                        @Override
                                        public void onClick(Object... obj) {
                                            if (obj == null || obj.length <= 0) return;
                                            int typePopClick = (int) obj[0];
                                            // All three purchase options lead to the same flow;
                                            // other values are ignored.
                                            if (typePopClick == 0 || typePopClick == 1 || typePopClick == 2) {
                                                // Stored before the purchase starts so the restart
                                                // is ready when the result arrives.
                                                setmRunnableAfterBuyVip(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The overlay must be cleared before the restart, or
                                                        // it would stay over the new round.
                                                        mFrameFloat.setVisibility(View.GONE);
                                                        mFrameFloat.removeAllViews();
                                                        startRound();
                                                    }
                                                });

                                                ClickBean clickBean = new ClickBean();
                                                clickBean.setMethod("czVip");
                                                // Only a request code 1 result carrying "paysuccess"
                                                // true runs the stored restart.
                                                ClickUtil.click(FxpdActivity.this, clickBean);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                } else {
                    // Earlier levels advance in the view, and the next load callback restarts the
                    // level timer.
                    gameView.setNextTmData();
                }
            }
        });
        // Runs after the listener is attached so the first level's load is reported.
        startRound();

        tv_xh_total.setText("/" + mTmTotal);
    }


    /**
     * Public so the finish overlay and the post-purchase Runnable can start a new round.
     */
    public void startRound() {
        gameView.startRound();
    }

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    private void onPageViewClick(View view) {
        // A true result from mAntiShake.check discards the click.
        if (mAntiShake.check(view)) {
            return;
        }
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }


    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a result Intent nothing runs, and a pending restart stays stored.
        if (data == null) return;
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            boolean paysuccess = data.getBooleanExtra("paysuccess", false);
            if (paysuccess) {
                if (mRunnableAfterBuyVip != null) {
                    // Cleared right after running so the restart fires at most once per purchase.
                    mRunnableAfterBuyVip.run();
                    mRunnableAfterBuyVip = null;
                }
            }
        }
    }
}

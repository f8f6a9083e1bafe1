/*
 * Hosts the game drawn by MglxView and reacts to its success callback. On open it reads the
 * difficulty extras, plays an intro clip with a frame animation, and registers the listener. On
 * success it spends stamina and updates per-level play statistics, then after a delay shows a
 * finish float whose buttons close the page or restart it. Restarting without stamina leads to a
 * VIP purchase, and onActivityResult runs the stored restart once payment is reported. All timed
 * work goes through one main-thread handler, which finish clears.
 */
package com.lz.localgameqwzgl.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ActionBean;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.bean.XlResultBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.interfac.IOnXlListener;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;
import com.lz.localgameqwzgl.view.MglxView;

public class MglxActivity extends BaseActivity {
    /**
     * Scene key passed to every TiLiUtil stamina call and to the no-stamina float, so checking and
     * spending stamina use the same scene.
     */
    private static final String G_TlScene = "tl_mglx";
    /**
     * Game type prefix; combined with the difficulty level to form the statistics key and passed
     * to the no-stamina float.
     */
    private static final String G_Mtype = "mglx";
    private FrameLayout mFrameFloat;
    private MglxView mMglxView;
    /**
     * Main-looper handler for the 2300 ms animation resets and the 3000 ms finish float; finish()
     * removes all its pending callbacks so none fire after the page closes.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    //难度
    private String mStringNanDu;
    //难度级别
    private String mStringDifferLevel;
    private AnimationDrawable mAnimationDrawable;
    /**
     * True while the intro clip counts as playing; it blocks a second tap on the sound button from
     * restarting the clip and animation until the 2300 ms reset clears it.
     */
    private boolean mBooleanIsPlayingSound;
    /**
     * Restart action waiting for a successful VIP payment; it is set from the no-stamina float,
     * and onActivityResult runs it at most once and then nulls it.
     */
    private Runnable mRunnableAfterBuyVip;

    /**
     * Routes clicks on the back and sound views to onPageViewClick, where any click rejected by
     * mAntiShake.check is ignored.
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
        setContentView(R.layout.activity_mglx);
        initView();
    }

    protected void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);//改变为黑色字体

        // Both extras may be null when the launching intent lacks them; a null differLevel still
        // builds the statistics key "mglx_null".
        mStringNanDu = getIntent().getStringExtra("nandu");
        mStringDifferLevel = getIntent().getStringExtra("differLevel");
        ImageView imgBack = findViewById(R.id.iv_back);
        imgBack.setOnClickListener(mClickListener);
        mFrameFloat = findViewById(R.id.fl_float);

        //播放介绍语音时的动画
        ImageView imageView = findViewById(R.id.iv_play_intro_sound);
        // The cast assumes the sound icon's background is an AnimationDrawable; frame 0 is the
        // idle picture that is restored after playback.
        mAnimationDrawable = (AnimationDrawable) imageView.getBackground();
        FrameLayout frameLayout = findViewById(R.id.fl_play_mglx_sound);
        frameLayout.setOnClickListener(mClickListener);
        // The intro plays once on open; the flag and the delayed reset here follow the same steps
        // as the manual replay path in onPageViewClick.
        SoundPoolUtil.getInstance().palyVoice(this, R.raw.mglx_intro);
        mBooleanIsPlayingSound = true;
        // The 2300 ms delay is a fixed constant rather than a value read from the clip; it sets
        // how long the flag stays set and the animation runs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBooleanIsPlayingSound = false;
                mAnimationDrawable.stop();
                mAnimationDrawable.selectDrawable(0);
            }
        }, 2300);
        mAnimationDrawable.start();

        mMglxView = findViewById(R.id.view_mglx);
        mMglxView.setOnXlListener(new IOnXlListener() {
            @Override
            public void onXlFailed(XlResultBean xlResultBean) {

            }

            @Override
            public void onXlSuccess(XlResultBean xlResultBean) {
                // A null result is ignored, so no stamina is spent and no statistics change.
                if (xlResultBean == null) return;
                TiLiUtil.cutTili(MglxActivity.this, G_TlScene);
                long spendTime = xlResultBean.getSpendTime();

                // Statistics are kept per game and level; for example, differLevel "2" gives the
                // key "mglx_2".
                String key = G_Mtype + "_" + mStringDifferLevel;
                MtypeTjBean mtypeTjBean = MtypeTjManager.getInstance(MglxActivity.this).getMtypeTjData(key);
                mtypeTjBean.setPlaytimes(mtypeTjBean.getPlaytimes() + 1);
                mtypeTjBean.setLast_cj(spendTime);
                // A best time of zero or less means there is no earlier win, so the first result
                // becomes the best; after that the smaller time wins, e.g. best 45 and spendTime
                // 38 store 38.
                if (mtypeTjBean.getBest_cj() <= 0) {
                    mtypeTjBean.setBest_cj(spendTime);
                } else {
                    mtypeTjBean.setBest_cj(Math.min(spendTime, mtypeTjBean.getBest_cj()));
                }
                // Writes the bean back under the same key, so the next win reads the updated play
                // count and times.
                MtypeTjManager.getInstance(MglxActivity.this).setMtypeTjData(key, mtypeTjBean);

                // The float appears 3000 ms after the win; finishing the page first removes this
                // pending post.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FloatShowUtil.showAllXlFinishFloat_Time(MglxActivity.this, mFrameFloat, spendTime, new IOnBtnClick() {
                            @Override
                            public void onClick(Object... args) {
                                // args[0] is the id of the pressed button: 0 closes the page, 1
                                // plays again, and any other value does nothing.
                                if (args != null && args.length > 0) {
                                    int id = (int) args[0];
                                    if (id == 0) finish();
                                    else if (id == 1) {//再玩一次
                                        // Replay restarts the view directly only when stamina
                                        // remains for this scene; otherwise the no-stamina float
                                        // offers a way to get more.
                                        if (TiLiUtil.hasTili(MglxActivity.this, G_TlScene)) {
                                            mMglxView.startAgain();
                                        } else {
                                            FloatShowUtil.showNoTiliFloat(MglxActivity.this, mFrameFloat, G_Mtype, G_TlScene, true, true, new IOnBtnClick() {
                                                @Override
                                                public void onClick(Object... args) {
                                                    if (args != null && args.length > 0) {
                                                        int type = (int) args[0];
                                                        // Only types 0, 1 and 2 lead to the VIP purchase;
                                                        // any other value returns without storing a restart
                                                        // action.
                                                        if (type != 0 && type != 1 && type != 2) {
                                                            return;
                                                        }
                                                        // The restart is stored rather than run now: it
                                                        // hides and empties the float layer and restarts the
                                                        // view only after onActivityResult confirms payment.
                                                        setmRunnableAfterBuyVip(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mFrameFloat.setVisibility(View.GONE);
                                                                mFrameFloat.removeAllViews();
                                                                mMglxView.startAgain();
                                                            }
                                                        });
                                                        // Fires the "czVip" click action through ClickUtil;
                                                        // the page then waits for the payment result in
                                                        // onActivityResult.
                                                        ClickBean czVip = new ClickBean();
                                                        czVip.setMethod("czVip");
                                                        ClickUtil.click(MglxActivity.this, czVip);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        });
                    }
                }, 3000);
            }

            @Override
            public void onXlDoAction(ActionBean actionBean) {

            }
        });
    }

    private void onPageViewClick(View v) {
        if (mAntiShake.check(v)) return;
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.fl_play_mglx_sound) {
            // Replay is refused while the flag is set, so taps during the 2300 ms window restart
            // neither the clip nor the animation.
            if (mAnimationDrawable != null && !mBooleanIsPlayingSound) {
                mBooleanIsPlayingSound = true;
                SoundPoolUtil.getInstance().palyVoice(this, R.raw.mglx_intro);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBooleanIsPlayingSound = false;
                        mAnimationDrawable.stop();
                        mAnimationDrawable.selectDrawable(0);
                    }
                }, 2300);
                mAnimationDrawable.start();
            }
        }
    }

    @Override
    public void finish() {
        // Releasing the sound pool, the game view and all handler callbacks here means a delayed
        // reset or finish float cannot touch released objects after the page closes.
        super.finish();
        SoundPoolUtil.getInstance().release();
        mMglxView.release();
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) return;

        // The stored restart runs only for request code 1, RESULT_OK and a true paysuccess extra;
        // a null intent or any other case leaves it stored for a later result.
        if (1 == requestCode) {//从VIP充值页面返回的
            if (RESULT_OK == resultCode) {
                boolean b = data.getBooleanExtra("paysuccess", false);
                if (b && mRunnableAfterBuyVip != null) {
                    mRunnableAfterBuyVip.run();
                    mRunnableAfterBuyVip = null;
                }
            }
        }
    }
}

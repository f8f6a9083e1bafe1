/*
 * Plays rounds of ten balance questions and records the results. startRound resets the counters,
 * asks TiMuUtil for a question and starts a one-second tick on a main-looper Handler. ZlbjView
 * reports back through the IAnswerZlbjStatus callbacks, and each answer schedules goNext, which
 * loads the next question or calls endRound. That Handler also carries the delayed question step
 * and the stop of the spoken prompt, so removeCallbacksAndMessages(null) cancels all three at
 * once. When a purchase is needed, a Runnable is stored before the purchase page opens, and
 * onActivityResult runs it once if the payment succeeded.
 */
package com.lz.localgameqwzgl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.MtypeBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IAnswerZlbjStatus;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.MtypeManager;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;
import com.lz.localgameqwzgl.utils.TiMuUtil;
import com.lz.localgameqwzgl.utils.Time2StringUtil;
import com.lz.localgameqwzgl.view.ZlbjView;

/**
 * 重量比较: a round of 10 balance questions at the chosen difficulty (简单 / 一般 / 中等, saved with
 * setZlbjMode). Each question takes one answer, counted right or wrong; the view then shows the
 * right answer and the next question follows. At the end of the round the stamina "tl_zlbj" is
 * spent, the counts and the round time are added to "zlbj_" + differLevel, and the end float
 * offers another round (through the stamina gate) or back.
 */
public class ZlbjActivity extends BaseActivity implements IAnswerZlbjStatus {
    /**
     * Prefix of the stats key, and the game type passed to MtypeManager and to the no-stamina
     * float.
     */
    private static final String G_Mtype = "zlbj";
    private static final String G_TlScene = "tl_zlbj";
    private static final int G_TotalCnt = 10;//每轮题数
    /**
     * Pause after an answer before the next question (or the end of the round), so the marks
     * can be seen.
     */
    private static final long G_NextDelay = 1000;

    /**
     * Container for the end-of-round float and the no-stamina float.
     */
    private FrameLayout mFrameFloat;
    /**
     * Its height limits the view in onLoadLevel.
     */
    private FrameLayout mFrameContent;
    private ZlbjView mZlbjView;
    private TextView mTextMode;
    private ImageView mImageModeArrow;
    private LinearLayout mLinearSelectModePage;
    private TextView mTextCurrentProgress;
    private TextView mTextLevelTime;
    /**
     * The array index is the difficulty index, compared as a string with mStringDifferLevel.
     */
    private TextView[] mTextModes;

    /**
     * mStringNanDu is only the label shown in tv_mode; mStringDifferLevel must be a numeric
     * string, because startRound and goNext pass it to Integer.parseInt.
     */
    private String mStringNanDu, mStringDifferLevel;
    /**
     * 1-based and runs from 1 to G_TotalCnt; it moves only inside the delayed goNext step.
     */
    private int mIntCurrentCnt;//当前第几题
    private int mIntRightCnt;
    private int mIntErrorCnt;
    /**
     * mLongStartTime is the wall-clock start that endRound uses to compute the saved time;
     * mLongGameTime only drives the on-screen clock.
     */
    private long mLongStartTime;
    private long mLongGameTime;//秒
    /**
     * Stops playDuTiVoice from restarting the prompt while it plays; it is cleared by
     * stopDuTiVoice.
     */
    private boolean mBooleanIsPlayingSound;
    /**
     * Pending action after a successful purchase; onActivityResult runs it once and clears it.
     */
    private Runnable mRunnableAfterBuyVip;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself every second until it is removed, so each round needs exactly one pending
     * copy.
     */
    private Runnable mRunnableTick = new Runnable() {
        @Override
        public void run() {
            mLongGameTime++;
            mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Posted 3 s after the prompt starts, to stop its animation and allow a replay.
     */
    private Runnable mRunnableStopDuTi = new Runnable() {
        @Override
        public void run() {
            stopDuTiVoice();
        }
    };

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zlbj);
        initView();
    }

    /**
     * A missing or non-numeric differLevel extra makes parseInt in startRound throw.
     */
    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        mStringNanDu = getIntent().getStringExtra("nandu");
        mStringDifferLevel = getIntent().getStringExtra("differLevel");

        mFrameFloat = findViewById(R.id.fl_float);
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        findViewById(R.id.fl_select_mode).setOnClickListener(mClickListener);
        findViewById(R.id.view_hide_select_page).setOnClickListener(mClickListener);
        mTextMode = findViewById(R.id.tv_mode);
        mImageModeArrow = findViewById(R.id.iv_mode_arrow);
        mLinearSelectModePage = findViewById(R.id.ll_select_mode_page);
        // The order of this array sets the difficulty index 0, 1, 2 that selectMode receives.
        mTextModes = new TextView[]{findViewById(R.id.tv_mode0), findViewById(R.id.tv_mode1), findViewById(R.id.tv_mode2)};
        for (TextView textView : mTextModes) {
            textView.setOnClickListener(mClickListener);
        }
        mTextCurrentProgress = findViewById(R.id.tv_current_progress);
        ((TextView) findViewById(R.id.tv_total_progress)).setText("/" + G_TotalCnt);
        mTextLevelTime = findViewById(R.id.tv_level_time);
        mFrameContent = findViewById(R.id.fl_content);
        mZlbjView = findViewById(R.id.view_zlbj);
        // Registered before startRound, so the callbacks from the first question reach this page.
        mZlbjView.setiAnswerZlbjStatus(this);

        // Also writes the nandu label into tv_mode.
        hideSelectModePage();
        startRound();
    }

    /**
     * Used for the first round, for "again", after a difficulty change and after a purchase.
     */
    private void startRound() {
        mIntCurrentCnt = 1;
        mIntRightCnt = 0;
        mIntErrorCnt = 0;
        mTextCurrentProgress.setText("" + mIntCurrentCnt);
        // The generator takes a 1-based level: differLevel "0" gives getZlbjTiMu(1), and "2" gives
        // getZlbjTiMu(3).
        mZlbjView.setLevel(TiMuUtil.getZlbjTiMu(Integer.parseInt(mStringDifferLevel) + 1));

        // Drops any tick, pending goNext step or prompt stop from the previous round; without
        // this, a second tick would run and the clock would count twice as fast.
        mHandler.removeCallbacksAndMessages(null);
        mLongGameTime = 0;
        mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
        mLongStartTime = System.currentTimeMillis();
        mHandler.postDelayed(mRunnableTick, 1000);
        // Reset because the clear above may have dropped the pending stop that would have reset
        // it.
        mBooleanIsPlayingSound = false;
        playDuTiVoice();
    }

    /**
     * Next question after the pause, or the end of the round after the last one.
     */
    private void goNext() {
        // The count check runs after the delay and reads the question just answered: the answer to
        // question 10 ends the round, while the answer to question 3 moves on to question 4.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIntCurrentCnt >= G_TotalCnt) {
                    endRound();
                } else {
                    mIntCurrentCnt++;
                    mTextCurrentProgress.setText("" + mIntCurrentCnt);
                    // A new question does not start the prompt; it plays again only through
                    // onPlayVoiceClick.
                    mZlbjView.setLevel(TiMuUtil.getZlbjTiMu(Integer.parseInt(mStringDifferLevel) + 1));
                }
            }
        }, G_NextDelay);
    }

    private void endRound() {
        mHandler.removeCallbacks(mRunnableTick);
        // Clamped at 0 so that a clock moved backwards cannot save a negative time.
        long spendTime = Math.max(0, System.currentTimeMillis() - mLongStartTime);
        SoundPoolUtil.getInstance().playEndSound(this);
        // Stamina is spent when a round ends, not when it starts.
        TiLiUtil.cutTili(this, G_TlScene);

        // For example, differLevel "1" gives the key "zlbj_1".
        String key = G_Mtype + "_" + mStringDifferLevel;
        MtypeTjBean mtypeTjBean = MtypeTjManager.getInstance(this).getMtypeTjData(key);
        mtypeTjBean.setPlaytimes(mtypeTjBean.getPlaytimes() + 1);
        mtypeTjBean.setRight_cnt(mtypeTjBean.getRight_cnt() + mIntRightCnt);
        mtypeTjBean.setWrong_cnt(mtypeTjBean.getWrong_cnt() + mIntErrorCnt);
        mtypeTjBean.setLast_cj(spendTime);
        // The best time is the lowest positive time: a stored best of 0 or less counts as none. A
        // best of 42000 and a spendTime of 38000 save 38000; a spendTime of 0 keeps the old best.
        if (mtypeTjBean.getBest_cj() <= 0) {
            mtypeTjBean.setBest_cj(spendTime);
        } else if (spendTime > 0) {
            mtypeTjBean.setBest_cj(Math.min(spendTime, mtypeTjBean.getBest_cj()));
        }
        MtypeTjManager.getInstance(this).setMtypeTjData(key, mtypeTjBean);

        // Closing the float leaves the page; "again" plays another round if stamina is left.
        FloatShowUtil.showZlbjEnd(this, mFrameFloat, mIntRightCnt, mIntErrorCnt, new IOnBtnClick() {
            @Override
            public void onClick(Object... obj) {
                // Stamina is checked again before every further round.
                if (TiLiUtil.hasTili(ZlbjActivity.this, G_TlScene)) {
                    startRound();
                } else {
                    FloatShowUtil.showNoTiliFloat(ZlbjActivity.this, mFrameFloat, G_Mtype, G_TlScene, true, true, new IOnBtnClick() {
                        @Override
                        public void onClick(Object... obj) {
                            // obj[0] is an int click type; only 0, 1 and 2 lead to the purchase,
                            // and any other value does nothing here.
                            if (obj == null || obj.length <= 0) return;
                            int typePopClick = (int) obj[0];
                            if (typePopClick == 0 || typePopClick == 1 || typePopClick == 2) {
                                // Stored before ClickUtil opens the purchase, so that
                                // onActivityResult can close the float and start a round.
                                setmRunnableAfterBuyVip(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        startRound();
                                    }
                                });
                                ClickBean clickBean = new ClickBean();
                                clickBean.setMethod("czVip");
                                ClickUtil.click(ZlbjActivity.this, clickBean);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shrinks the view from the top centre when its rows are taller than the page.
     */
    @Override
    public void onLoadLevel(int bottomPx) {
        // If the frame is not laid out yet (height 0), the scale stays 1. A height of 1200 and a
        // bottomPx of 1500 give a scale of 0.8; the pivot at the screen's horizontal centre and at
        // y = 0 keeps the content centred and fixed at the top.
        int maxHeight = mFrameContent.getHeight();
        float scale = (maxHeight > 0 && bottomPx > maxHeight) ? 1f * maxHeight / bottomPx : 1f;
        mZlbjView.setPivotX(ScreenUtils.getScreenWidth(this) * 0.5f);
        mZlbjView.setPivotY(0);
        mZlbjView.setScaleX(scale);
        mZlbjView.setScaleY(scale);
    }

    @Override
    public void onAnswerRight() {
        // The prompt is stopped first, so the answer sound does not overlap it.
        stopDuTiVoice();
        SoundPoolUtil.getInstance().palyVoice(this, R.raw.answer_right);
        mIntRightCnt++;
        goNext();
    }

    @Override
    public void onAnswerError() {
        stopDuTiVoice();
        SoundPoolUtil.getInstance().palyVoice(this, R.raw.answer_error);
        mIntErrorCnt++;
        goNext();
    }

    @Override
    public void onPlayVoiceClick() {
        playDuTiVoice();
    }

    /**
     * Plays nothing if the view has no animation drawable, or while a prompt is still marked as
     * playing.
     */
    private void playDuTiVoice() {
        if (!mBooleanIsPlayingSound && mZlbjView.getmAnimationDrawable() != null) {
            mBooleanIsPlayingSound = true;
            SoundPoolUtil.getInstance().palyVoice(this, R.raw.zlbj_duti);
            // Removed before posting, so only one stop is pending; otherwise an earlier stop could
            // cut the new prompt short.
            mHandler.removeCallbacks(mRunnableStopDuTi);
            mHandler.postDelayed(mRunnableStopDuTi, 3000);
            mZlbjView.getmAnimationDrawable().start();
        }
    }

    private void stopDuTiVoice() {
        mBooleanIsPlayingSound = false;
        if (mZlbjView.getmAnimationDrawable() != null) {
            mZlbjView.getmAnimationDrawable().stop();
            // Returns the animation to its first frame as well as stopping it.
            mZlbjView.getmAnimationDrawable().selectDrawable(0);
        }
    }

    private void onPageViewClick(View view) {
        // mAntiShake comes from BaseActivity and drops repeated clicks.
        if (mAntiShake.check(view)) return;
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.fl_select_mode) {
            if (mLinearSelectModePage.getVisibility() != View.VISIBLE) {
                showSelectModePage();
            } else {
                hideSelectModePage();
            }
        } else if (id == R.id.view_hide_select_page) {
            hideSelectModePage();
        } else if (id == R.id.tv_mode0) {
            selectMode(0);
        } else if (id == R.id.tv_mode1) {
            selectMode(1);
        } else if (id == R.id.tv_mode2) {
            selectMode(2);
        }
    }

    /**
     * mode is the difficulty index 0-2. A new difficulty is saved, read back as the current
     * nandu / differLevel, and starts a new round; the current one only closes the picker.
     */
    private void selectMode(int mode) {
        // The index is compared as a string, so mode 1 matches differLevel "1".
        if (("" + mode).equals(mStringDifferLevel)) {
            hideSelectModePage();
            return;
        }
        SharedPreferencesUtil.getInstance(this).setZlbjMode(mode);
        // nandu and differLevel are read back from MtypeManager after saving, not derived from
        // mode.
        MtypeBean currentMtypeBean = MtypeManager.getCurrentMtypeBean(this, G_Mtype);
        mStringNanDu = currentMtypeBean.getNandu();
        mStringDifferLevel = currentMtypeBean.getDifferLevel();
        hideSelectModePage();
        startRound();
    }

    private void showSelectModePage() {
        for (int i = 0; i < mTextModes.length; i++) {
            // Highlights the current difficulty and greys out the others.
            boolean isCurrent = ("" + i).equals(mStringDifferLevel);
            mTextModes[i].setTextColor(isCurrent ? Color.parseColor("#ffffff") : Color.parseColor("#1f1f1f"));
            mTextModes[i].setBackgroundColor(isCurrent ? Color.parseColor("#4ba594") : Color.parseColor("#f2f4f5"));
        }
        mLinearSelectModePage.setVisibility(View.VISIBLE);
        mImageModeArrow.setImageResource(R.mipmap.play_topbtn_up);
    }

    private void hideSelectModePage() {
        mLinearSelectModePage.setVisibility(View.GONE);
        mImageModeArrow.setImageResource(R.mipmap.play_topbtn_down);
        mTextMode.setText(mStringNanDu);
    }

    @Override
    public void finish() {
        super.finish();
        mHandler.removeCallbacksAndMessages(null);
        if (mZlbjView != null) {
            mZlbjView.release();
        }
        SoundPoolUtil.getInstance().release();
    }

    @Override
    protected void onDestroy() {
        // Clears the Handler again for a destroy that did not go through finish.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // Runs the stored action only for request code 1 with RESULT_OK and paysuccess true; a
        // null data Intent is ignored.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            boolean paysuccess = data.getBooleanExtra("paysuccess", false);
            if (paysuccess && mRunnableAfterBuyVip != null) {
                mRunnableAfterBuyVip.run();
                // Cleared so that a later result cannot start another round.
                mRunnableAfterBuyVip = null;
            }
        }
    }
}

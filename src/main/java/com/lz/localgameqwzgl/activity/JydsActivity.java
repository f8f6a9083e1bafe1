/*
 * A picture-spotting game screen where each level fills a scene×scene grid with pictures from one
 * randomly chosen set and marks one picture as the answer; JydsView shows the level and reports
 * back through the IAnswerJydsStatus callbacks. A right answer schedules the next generated level
 * after 1.3 s, and once the counter passes 5 the run ends: stamina is deducted, the time since
 * level 1 is saved as last and best score under a per-grid-size key, and a finish panel offers
 * exit or replay. The grid side is the "differLevel" extra plus 2 and can be changed from the mode
 * picker, which stores the choice and restarts at level 1. One main-looper Handler times the voice
 * flags and the voice animation, and finish clears it.
 */
package com.lz.localgameqwzgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.JydsTmBean;
import com.lz.localgameqwzgl.bean.MtypeBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IAnswerJydsStatus;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.MtypeManager;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.RandomUtils;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;
import com.lz.localgameqwzgl.view.JydsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JydsActivity extends BaseActivity implements IAnswerJydsStatus {
    /**
     * Stamina scene key, passed to TiLiUtil for both the deduction at the end and the check before
     * a replay.
     */
    private static final String G_TlScene = "tl_jyds";
    /**
     * Prefix joined with the differLevel string to key the play statistics, so each grid size
     * keeps its own play count and best time.
     */
    private static final String G_Mtype = "jyds";

    private LinearLayout mLinearClickStartLevel;
    /**
     * mStringNanDu is only shown on the finish panel; mStringDifferLevel is parsed with
     * Integer.parseInt everywhere the grid side is needed, so it must hold an integer string, or
     * parseInt throws.
     */
    private String mStringNanDu, mStringDifferLevel;
    private FrameLayout mFrameFloat;
    private TextView mTextLevel;
    private JydsView mJydsView;
    /**
     * Level counter: pre-incremented for each generated level and set back to 0 before every
     * restart, so the next generated level is 1.
     */
    private int mIntLevel;
    //是否在播放语音1
    private boolean mBooleanIsPlayingSound1;
    //是否在播放语音2
    private boolean mBooleanIsPlayingSound;
    /**
     * Kept so that a new voice-2 playback can cancel the pending stop of the previous one before
     * posting its own.
     */
    private Runnable mRunnableStopVoice;
    //需要播放语音2
    private boolean mBooleanNeedPlaySound2;
    private LinearLayout mLinearSelectModePage;
    private TextView mTextMode;
    private ImageView mImageModeArrow;
    private ImageView mImageMode2;
    private ImageView mImageMode3;
    private ImageView mImageMode4;
    private long mLongStartTime;//开始的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jyds);
        initView();
    }

    /**
     * hideSelectModePage runs before the first loadLevel and needs mStringDifferLevel, so the
     * intent extras have to be read first; it also writes the initial "n x n" label.
     */
    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        mFrameFloat = findViewById(R.id.fl_float);
        mStringNanDu = getIntent().getStringExtra("nandu");
        mStringDifferLevel = getIntent().getStringExtra("differLevel");

        mLinearClickStartLevel = findViewById(R.id.ll_click_start_level);
        View view_click_start_level = findViewById(R.id.view_click_start_level);
        view_click_start_level.setOnClickListener(mClickListener);

        // The start overlay stays hidden until the view calls onDsjStart.
        mLinearClickStartLevel.setVisibility(View.GONE);
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(mClickListener);

        mTextLevel = findViewById(R.id.tv_level);
        mJydsView = findViewById(R.id.view_jyds);
        mJydsView.setiAnswerJydsStatus(this);

        mLinearSelectModePage = findViewById(R.id.ll_select_mode_page);
        mImageMode2 = findViewById(R.id.iv_mode2);
        mImageMode3 = findViewById(R.id.iv_mode3);
        mImageMode4 = findViewById(R.id.iv_mode4);
        FrameLayout fl_mode2 = findViewById(R.id.fl_mode2);
        FrameLayout fl_mode3 = findViewById(R.id.fl_mode3);
        FrameLayout fl_mode4 = findViewById(R.id.fl_mode4);
        fl_mode2.setOnClickListener(mClickListener);
        fl_mode3.setOnClickListener(mClickListener);
        fl_mode4.setOnClickListener(mClickListener);

        View viewHide_select_page = findViewById(R.id.view_hide_select_page);
        viewHide_select_page.setOnClickListener(mClickListener);
        FrameLayout fl_select_mode = findViewById(R.id.fl_select_mode);
        mTextMode = findViewById(R.id.tv_mode);
        mImageModeArrow = findViewById(R.id.iv_mode_arrow);
        fl_select_mode.setOnClickListener(mClickListener);
        hideSelectModePage();

        // The first level is generated here and flagged so that voice 2 plays on the first start
        // tap.
        loadLevel(null, true);
    }

    /**
     * With a non-null bean its level is reused as given; with null a new level is built and
     * numbered from mIntLevel. needPlaySound2 is stored so the start tap knows whether to play
     * voice 2.
     */
    private void loadLevel(JydsTmBean tmBean, boolean needPlaySound2) {
        mBooleanNeedPlaySound2 = needPlaySound2;
        if (tmBean != null) {
            mIntLevel = tmBean.getLevel();
        } else {
            tmBean = new JydsTmBean();
            //题图
            int tmTypeIndex = RandomUtils.getRandom(0, JydsTmBean.ALLPIC_ARR.length - 1);
            tmBean.setTmType(tmTypeIndex);

            //难度(Scene行或列)
            int scene = Integer.parseInt(mStringDifferLevel) + 2;
            tmBean.setMode(scene);

            // Indices of every picture in the chosen set, shuffled so the fill order is random.
            List<Integer> tempIndexList = new ArrayList<>();
            for (int i = 0; i < JydsTmBean.ALLPIC_ARR[tmTypeIndex].length; i++) {
                tempIndexList.add(i);
            }
            Collections.shuffle(tempIndexList);
            //图片的顺序，上下左右
            List<Integer> tmPicIndex = new ArrayList<>();
            // Cells are filled by cycling through the shuffled list and reshuffling after each
            // full pass. Example: a set of 4 pictures and scene 3 give 9 cells; cells 1–4 come
            // from the first shuffle, a reshuffle at size 4 feeds cells 5–8, another at size 8
            // feeds cell 9, so no picture appears twice within one pass.
            for (int i = 0; i < scene * scene; i++) {
                tmPicIndex.add(tempIndexList.get(i % tempIndexList.size()));
                if (tmPicIndex.size() % tempIndexList.size() == 0) {
                    Collections.shuffle(tempIndexList);
                }
            }
            tmBean.setListPicIndex(tmPicIndex);

            //答案index
            int answerIndex = RandomUtils.getRandom(0, tmPicIndex.size() - 1);
            int answerPicIndex = tmPicIndex.get(answerIndex);
            tmBean.setAnswerIndex(answerPicIndex);
            //关卡号
            tmBean.setLevel(++mIntLevel);
        }

        int level = tmBean.getLevel();
        // The run timer starts only when level 1 loads, so the end time covers all five levels.
        if (level == 1) {
            mLongStartTime = System.currentTimeMillis();
        }
        // Generating level 6 ends the run instead of showing another level.
        if (level > 5) {
            //结束通关
            jydsEnd();
        } else {
            mTextLevel.setText("" + level);
            //关卡加载
            mJydsView.loadLevel(tmBean);
            // Voice 1 plays only when requested and not already playing; the flag drops after 6 s,
            // so a restart inside that window skips it instead of overlapping.
            if (mBooleanNeedPlaySound2 && !mBooleanIsPlayingSound1) {
                //播放短题语音
                mBooleanIsPlayingSound1 = true;
                SoundPoolUtil.getInstance().palyVoice(JydsActivity.this, R.raw.jyds_duti1);
                mHadler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBooleanIsPlayingSound1 = false;
                    }
                }, 6000);
            }
        }
    }

    /**
     * Runs once per completed run: end sound, stamina deduction, statistics update, then the
     * finish panel with its replay or exit choices.
     */
    private void jydsEnd() {
        SoundPoolUtil.getInstance().playEndSound(JydsActivity.this);
        //体力消耗
        TiLiUtil.cutTili(JydsActivity.this, G_TlScene);
        // Elapsed milliseconds since level 1, clamped so a negative difference is stored as 0.
        long randomEndCount = Math.max(0, System.currentTimeMillis() - mLongStartTime);
        String mode = G_Mtype + "_" + mStringDifferLevel;
        MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(JydsActivity.this).getMtypeTjData(mode);
        mtypeTjData.setPlaytimes(mtypeTjData.getPlaytimes() + 1);
        long random_cj_end = randomEndCount;
        mtypeTjData.setLast_cj(random_cj_end);
        // Lower time is better. With no best yet (0 or less) this run becomes the best; otherwise
        // the smaller is kept and a 0 run is ignored. Example: best 42000, run 38000 gives a best
        // of 38000.
        if (mtypeTjData.getBest_cj() <= 0) {
            mtypeTjData.setBest_cj(random_cj_end);
        } else if (random_cj_end > 0) {
            mtypeTjData.setBest_cj(Math.min(random_cj_end, mtypeTjData.getBest_cj()));
        }
        MtypeTjManager.getInstance(JydsActivity.this).setMtypeTjData(mode, mtypeTjData);

        // The panel calls back with params[0] as the command: 0 exits, 1 replays.
        FloatShowUtil.showAllXlFinishFloat_NanDu_Time_BestTime(JydsActivity.this, mFrameFloat, mStringNanDu,
                random_cj_end, mtypeTjData.getBest_cj(), new IOnBtnClick() {
                    @Override
                    public void onClick(Object... params) {
                        if (params != null && params.length > 0) {
                            int cmd = (int) params[0];
                            if (cmd == 0) {
                                //退出
                                finish();
                            } else if (cmd == 1) {
                                // Replay restarts at level 1 only when stamina remains; otherwise
                                // the no-stamina panel is shown.
                                if (TiLiUtil.hasTili(JydsActivity.this, G_TlScene)) {
                                    mIntLevel = 0;
                                    loadLevel(null, true);
                                } else {
                                    FloatShowUtil.showNoTiliFloat(JydsActivity.this, mFrameFloat, G_Mtype, G_TlScene,
                                            true, true, new IOnBtnClick() {
                                                @Override
                                                public void onClick(Object... params) {
                                                    if (params != null && params.length > 0) {
                                                        int cmd = (int) params[0];
                                                        // Commands 0, 1 and 2 all lead to the "czVip" click,
                                                        // with a restart stored to run in onActivityResult
                                                        // after a successful payment; that restart also
                                                        // hides and empties the float container the panel
                                                        // used.
                                                        if (cmd == 0 || cmd == 1 || cmd == 2) {
                                                            setmRunnableAfterBuyVip(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    mFrameFloat.setVisibility(View.GONE);
                                                                    mFrameFloat.removeAllViews();

                                                                    mIntLevel = 0;
                                                                    loadLevel(null, true);
                                                                }
                                                            });
                                                            ClickBean clickBean = new ClickBean();
                                                            clickBean.setMethod("czVip");
                                                            ClickUtil.click(JydsActivity.this, clickBean);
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

    /**
     * mAntiShake comes from BaseActivity and drops taps that are repeated too quickly.
     */
    private void onPageViewClick(View view) {
        if (mAntiShake.check(view)) return;
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.view_click_start_level) {
            // Voice 2 plays only on the first start tap after a level loaded with needPlaySound2,
            // and the flag is cleared so later taps do not replay it.
            mJydsView.startAnswerLevel();
            if (mBooleanNeedPlaySound2) {
                mBooleanNeedPlaySound2 = false;
                playDuTiVoice();
            }
        } else if (id == R.id.fl_select_mode) {
            if (mLinearSelectModePage.getVisibility() != View.VISIBLE) {
                showSelectModePage();
            } else {
                hideSelectModePage();
            }
        } else if (id == R.id.view_hide_select_page) {
            hideSelectModePage();
        } else if (id == R.id.fl_mode2) {
            selectMode(2);
        } else if (id == R.id.fl_mode3) {
            selectMode(3);
        } else if (id == R.id.fl_mode4) {
            selectMode(4);
        }
    }

    /**
     * Choosing the current grid size only closes the picker. Otherwise the picked icon is lit and
     * the size stored, then nandu and differLevel are read back from MtypeManager rather than
     * derived from the mode, and the game restarts at level 1.
     */
    private void selectMode(int mode) {
        int m = Integer.parseInt(mStringDifferLevel) + 2;
        if (mode == m) {
            hideSelectModePage();
            return;
        }
        switch (mode) {
            case 2:
                mImageMode2.setImageResource(R.mipmap.jxds_mode_22on);
                mImageMode3.setImageResource(R.mipmap.jxds_mode_33off);
                mImageMode4.setImageResource(R.mipmap.jxds_mode_44off);
                break;
            case 3:
                mImageMode2.setImageResource(R.mipmap.jxds_mode_22off);
                mImageMode3.setImageResource(R.mipmap.jxds_mode_33on);
                mImageMode4.setImageResource(R.mipmap.jxds_mode_44off);
                break;
            case 4:
                mImageMode2.setImageResource(R.mipmap.jxds_mode_22off);
                mImageMode3.setImageResource(R.mipmap.jxds_mode_33off);
                mImageMode4.setImageResource(R.mipmap.jxds_mode_44on);
                break;
        }
        SharedPreferencesUtil.getInstance(JydsActivity.this).setJydsMode(mode);
        //获取当前难度
        MtypeBean currentMtypeBean = MtypeManager.getCurrentMtypeBean(JydsActivity.this, G_Mtype);
        mStringNanDu = currentMtypeBean.getNandu();
        mStringDifferLevel = currentMtypeBean.getDifferLevel();
        hideSelectModePage();

        mIntLevel = 0;
        loadLevel(null, true);
    }

    /**
     * Lights the icon matching the current grid side, then opens the picker and turns the arrow
     * up.
     */
    private void showSelectModePage() {
        int m = Integer.parseInt(mStringDifferLevel) + 2;
        switch (m) {
            case 2:
                mImageMode2.setImageResource(R.mipmap.jxds_mode_22on);
                mImageMode3.setImageResource(R.mipmap.jxds_mode_33off);
                mImageMode4.setImageResource(R.mipmap.jxds_mode_44off);
                break;
            case 3:
                mImageMode2.setImageResource(R.mipmap.jxds_mode_22off);
                mImageMode3.setImageResource(R.mipmap.jxds_mode_33on);
                mImageMode4.setImageResource(R.mipmap.jxds_mode_44off);
                break;
            case 4:
                mImageMode2.setImageResource(R.mipmap.jxds_mode_22off);
                mImageMode3.setImageResource(R.mipmap.jxds_mode_33off);
                mImageMode4.setImageResource(R.mipmap.jxds_mode_44on);
                break;
        }
        mLinearSelectModePage.setVisibility(View.VISIBLE);
        mImageModeArrow.setImageResource(R.mipmap.play_topbtn_up);
    }

    /**
     * Closes the picker and rewrites the label as "m x m" with a coloured x through Html.fromHtml,
     * e.g. "3 x 3" for differLevel "1".
     */
    private void hideSelectModePage() {
        mLinearSelectModePage.setVisibility(View.GONE);
        mImageModeArrow.setImageResource(R.mipmap.play_topbtn_down);

        int m = Integer.parseInt(mStringDifferLevel) + 2;
        mTextMode.setText(Html.fromHtml(m + " <font color=#4ba594>x</font> " + m));
    }

    /**
     * Every clickable view on this screen shares this listener and is told apart by view id in
     * onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    /**
     * Main-looper handler for every delayed step here, so finish can cancel them all at once.
     */
    private Handler mHadler = new Handler(Looper.getMainLooper());

    /**
     * Releases the game view and drops queued runnables, so no next level or voice stop runs after
     * the screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        if (mJydsView != null) {
            mJydsView.release();
        }
        mHadler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDsjStart() {
        mLinearClickStartLevel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStartAnswerLevel() {
        mLinearClickStartLevel.setVisibility(View.GONE);
    }

    /**
     * A right answer stops the voice animation, resets it to frame 0, and loads the next generated
     * level after 1300 ms without voice.
     */
    @Override
    public void onRight(JydsTmBean tmBean) {
        if (mJydsView.getmAnimationDrawable() != null) {
            mBooleanIsPlayingSound = false;
            mJydsView.getmAnimationDrawable().stop();
            mJydsView.getmAnimationDrawable().selectDrawable(0);
        }
        mHadler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadLevel(null, false);
            }
        }, 1300);
    }

    @Override
    public void onError(JydsTmBean tmBean) {
        if (mJydsView.getmAnimationDrawable() != null) {
            mBooleanIsPlayingSound = false;
            mJydsView.getmAnimationDrawable().stop();
            mJydsView.getmAnimationDrawable().selectDrawable(0);
        }
    }

    @Override
    public void onPlayVoiceClick() {
        playDuTiVoice();
    }

    private void playDuTiVoice() {
        // Plays only when voice 2 is idle and the view has an animation; it clears the voice-1
        // flag, replaces any pending stop, and stops the animation and resets its frame after 3 s.
        if (!mBooleanIsPlayingSound && mJydsView.getmAnimationDrawable() != null) {
            mBooleanIsPlayingSound1 = false;
            mBooleanIsPlayingSound = true;
            SoundPoolUtil.getInstance().palyVoice(JydsActivity.this, R.raw.jyds_duti2);
            mHadler.removeCallbacks(mRunnableStopVoice);
            mRunnableStopVoice = new Runnable() {
                @Override
                public void run() {
                    mBooleanIsPlayingSound = false;
                    mJydsView.getmAnimationDrawable().stop();
                    mJydsView.getmAnimationDrawable().selectDrawable(0);
                }
            };
            mHadler.postDelayed(mRunnableStopVoice, 3000);
            mJydsView.getmAnimationDrawable().start();
        }
    }

    /**
     * One-shot action run after a successful payment, set by the no-stamina panel.
     */
    private Runnable mRunnableAfterBuyVip;

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    /**
     * Runs the stored action only for request code 1, RESULT_OK and a true "paysuccess" extra,
     * then clears it so it cannot run twice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (1 == requestCode && RESULT_OK == resultCode) {
            boolean paysuccess = data.getBooleanExtra("paysuccess", false);
            if (paysuccess) {
                if (mRunnableAfterBuyVip != null) {
                    mRunnableAfterBuyVip.run();
                    mRunnableAfterBuyVip = null;
                }
            }
        }
    }
}

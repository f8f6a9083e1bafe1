/*
 * Runs a sequence of training games inside one activity. It reads the plan list and the chosen
 * plan from the intent, then waits for the first layout to learn the content area's height. After
 * that, startXl resets the shared header and hands the plan to the start method for its mtype.
 * Each start method builds a fresh game view, wires its callbacks and usually starts the
 * one-second clock in mHandler. On completion, showXlEnd stops the clock, marks and saves the plan
 * list, and shows a finish popup. From that popup, startNextXl can pick the next unfinished plan.
 */
package com.lz.localgameqwzgl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ActionBean;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.GridBean;
import com.lz.localgameqwzgl.bean.HntLevelBean;
import com.lz.localgameqwzgl.bean.JydsTmBean;
import com.lz.localgameqwzgl.bean.LevelBean;
import com.lz.localgameqwzgl.bean.PicLevelBean;
import com.lz.localgameqwzgl.bean.PlanListItemBean;
import com.lz.localgameqwzgl.bean.SzLevelDataBean;
import com.lz.localgameqwzgl.bean.TxbhTmBean;
import com.lz.localgameqwzgl.bean.UiChangeResBean;
import com.lz.localgameqwzgl.bean.XlResultBean;
import com.lz.localgameqwzgl.bean.ZhssTmBean;
import com.lz.localgameqwzgl.bean.ZlbjTiMuBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.GameInterface;
import com.lz.localgameqwzgl.interfac.IAnswerHntStatus;
import com.lz.localgameqwzgl.interfac.IAnswerJydsStatus;
import com.lz.localgameqwzgl.interfac.IAnswerTlwdtStatus;
import com.lz.localgameqwzgl.interfac.IAnswerTxbhStatus;
import com.lz.localgameqwzgl.interfac.IAnswerZhssStatus;
import com.lz.localgameqwzgl.interfac.IAnswerZlbjStatus;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.interfac.IOnHuYanChange;
import com.lz.localgameqwzgl.interfac.IOnLevelStatus;
import com.lz.localgameqwzgl.interfac.IOnLoadLevel;
import com.lz.localgameqwzgl.interfac.IOnPassLevel;
import com.lz.localgameqwzgl.interfac.IOnXlListener;
import com.lz.localgameqwzgl.interfac.ISuccess;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.HuYanManager;
import com.lz.localgameqwzgl.utils.JsonUtil;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.MtypeManager;
import com.lz.localgameqwzgl.utils.PageUtils;
import com.lz.localgameqwzgl.utils.RandomUtils;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.TiMuUtil;
import com.lz.localgameqwzgl.utils.Time2StringUtil;
import com.lz.localgameqwzgl.utils.ToastUtils;
import com.lz.localgameqwzgl.utils.UserAccountUtil;
import com.lz.localgameqwzgl.utils.pageview.KtzglSinglePicInstance;
import com.lz.localgameqwzgl.utils.pageview.KtzglZhuZiInstance;
import com.lz.localgameqwzgl.view.FlswGameView_mrxl;
import com.lz.localgameqwzgl.view.FxpdGameView_mrxl;
import com.lz.localgameqwzgl.view.GameSzView;
import com.lz.localgameqwzgl.view.HntView;
import com.lz.localgameqwzgl.view.JydsView;
import com.lz.localgameqwzgl.view.MglxView;
import com.lz.localgameqwzgl.view.SetfgView_jd_jdan_dl_dx_mw_mrxl;
import com.lz.localgameqwzgl.view.SljyView;
import com.lz.localgameqwzgl.view.StatusBarView;
import com.lz.localgameqwzgl.view.SzSdGameView;
import com.lz.localgameqwzgl.view.TlwdtView;
import com.lz.localgameqwzgl.view.Tx4gGameView;
import com.lz.localgameqwzgl.view.TxbhView;
import com.lz.localgameqwzgl.view.ZhssView;
import com.lz.localgameqwzgl.view.ZlbjView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Descrip : 每日训练页面
 */

public class MrxlActivity extends BaseActivity {

    /**
     * Root container whose background each start method repaints to suit its game, either as a
     * colour or as a drawable resource.
     */
    private FrameLayout mFrameRoot;
    /**
     * Overlay container for popups. The finish popup and the tlwdt explanation are drawn into it,
     * and the ktzgl page singletons also receive it.
     */
    private FrameLayout mFrameFloat;
    private StatusBarView mStatusBarView;
    private FrameLayout mFrameTitle;
    private TextView mTextTitle;
    /**
     * First of four header variants (progress+time, progress+nandu+time, nandu+time,
     * nandu+step+time). startXl hides them all, and each start method shows the one it fills.
     */
    private FrameLayout mFrameProgressTimeInfo;
    private TextView mTextCurrentProgress;
    private TextView mTextTotalProgress;
    private TextView mTextProgressTimeTime;
    private FrameLayout mFrameTitle_Mglx;
    private TextView mTextTimeMglx;
    private FrameLayout mFrameProgressNanDuTimeInfo;
    private TextView mTextProgressNanDuTimeCurrentProgress;
    private TextView mTextProgressNanDuTimeTotalProgress;
    private TextView mTextProgressNanDuTimeNanDu;
    private TextView mTextProgressNanDuTimeTime;
    private FrameLayout mFrameNanDuTimeInfo;
    private TextView mTextNanDuTimeNanDu;
    private TextView mTextNanDuTimeTime;
    private FrameLayout mFrameNanDuStepTimeInfo;
    private TextView mTextNanDuStepTimeNanDu;
    private TextView mTextNanDuStepTimeStep;
    private TextView mTextNanDuStepTimeTime;
    /**
     * Overlay shown by the jyds view's onDsjStart callback. Tapping view_click_start_level inside
     * it starts the answer phase; onStartAnswerLevel hides it again.
     */
    private LinearLayout mLinearClickStartLevel;
    private FrameLayout mFrameAboutHnt;
    private ImageView mImageSzHelp;
    private TextView mTextZhssTime;
    private FrameLayout mFrameJieXiBtn_tlwdt;
    private FrameLayout mFrameContentArea;

    /**
     * Message code for the game clock. A message with this code advances mLongGameTime by one
     * second and posts the next one.
     */
    private static final int ADD_TIME_GAME = 100;

    /**
     * Plan being played now. initView swaps it for the matching element of mListAllXl, so flags
     * set on it change the list that showXlEnd saves.
     */
    private PlanListItemBean mCurrentPlan;
    /**
     * Every plan of the day, in display order. startNextXl walks it to pick the next game, and
     * showXlEnd serialises all of it after each finish.
     */
    private List<PlanListItemBean> mListAllXl;

    /**
     * True while a per-game prompt voice (zlbj, txbh, jyds) and its speaker animation are running.
     * Taps on the voice button are ignored until mRunnableStopVoice clears it three seconds later.
     */
    private boolean mBooleanIsPlayingSound;
    /**
     * Pending task that ends the current prompt voice's animation. It is removed before a new one
     * is posted, so only the latest voice's stop task stays queued.
     */
    private Runnable mRunnableStopVoice;

    /**
     * One-based question counter for games that run a fixed number of rounds. A game ends when a
     * right answer arrives while it already equals mIntTotalProgress.
     */
    private int mIntCurrentProgress;
    private int mIntTotalProgress;

    /**
     * Game views. Each start method builds a new instance and stores it here. release frees
     * whichever of these are non-null, including views left over from earlier games in the
     * sequence.
     */
    private SetfgView_jd_jdan_dl_dx_mw_mrxl mSetfgView;
    private SljyView mSljyView;
    private ZhssView mZhssView;
    private TlwdtView mTlwdtView;
    private GameSzView mGameSzView;
    private TxbhView mTxbhView;
    private HntView mHntView;
    private ZlbjView mZlbjView;
    private MglxView mMglxView;
    private FlswGameView_mrxl mFlswGameView_mrxl;
    private FxpdGameView_mrxl mFxpdGameView_mrxl;
    private JydsView mJydsView;
    private Tx4gGameView mTx4gGameView;
    private SzSdGameView mSzSdGameView;

    /**
     * Blocks a second play of the first jyds prompt voice for six seconds after it starts.
     */
    private boolean mBooleanIsPlayingSound1;
    /**
     * True only during the first jyds round. It lets the first tap on the start overlay play the
     * second prompt voice, and later rounds clear it before loading.
     */
    private boolean mBooleanNeedPlaySound2;
    /**
     * Work to resume after a successful VIP purchase. onActivityResult runs it once and then drops
     * it.
     */
    private Runnable mRunnableAfterBuyVip;

    /**
     * Height of mFrameContentArea after layout, 0 until then. The zlbj and hnt fit logic uses it
     * to decide whether to shrink the game view.
     */
    private int mIntMaxContentHeight;

    /**
     * Routes every click in this page to onPageViewClick, which also does the anti-shake check.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    /**
     * Seconds elapsed in the current game. Most games reset it at start, the clock messages
     * advance it, and showXlEnd turns it into the plan's recorded time.
     */
    private long mLongGameTime = 0;
    /**
     * Main-thread handler that carries the clock messages and all delayed game steps. release
     * clears everything queued on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick adds one second and writes it to every time label that exists, whichever
            // header is visible.
            if (msg.what == ADD_TIME_GAME) {
                mLongGameTime++;
                if (mTextProgressTimeTime != null)
                    mTextProgressTimeTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                if (mTextProgressNanDuTimeTime != null)
                    mTextProgressNanDuTimeTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                if (mTextNanDuStepTimeTime != null)
                    mTextNanDuStepTimeTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                if (mTextNanDuTimeTime != null)
                    mTextNanDuTimeTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                if (mTextTimeMglx != null)
                    mTextTimeMglx.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                if (mTextZhssTime != null) {
                    mTextZhssTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                }
                // Re-arms the next tick, so the clock keeps running until cancleAddGameTime or
                // release removes the pending message.
                startAddGameTime();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrxl);
        // All setup, including the first game, happens in initView. The first game itself is
        // deferred until the content area has been laid out.
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        // Both extras must be present. Without the plan list or the current plan the activity
        // closes at once, because nothing else here works without them.
        Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra != null) {
            Serializable serializable = bundleExtra.getSerializable("all_plan");
            if (serializable != null) {
                mListAllXl = (List<PlanListItemBean>) serializable;
            }
        }

        mCurrentPlan = (PlanListItemBean) getIntent().getSerializableExtra("current_plan");
        if (mCurrentPlan == null || mListAllXl == null) {
            finish();
            return;
        }
        // Replaces the passed-in plan with the first list entry of the same mtype. The intent's
        // copy is a separate object, and only list entries are saved and looked up by indexOf in
        // startNextXl.
        for (PlanListItemBean planListItemBean : mListAllXl) {
            if (planListItemBean.getMtype().equals(mCurrentPlan.getMtype())) {
                mCurrentPlan = planListItemBean;
                break;
            }
        }

        mFrameRoot = (FrameLayout) findViewById(R.id.fl_root);

        //用于弹出层布局显示的布局
        mFrameFloat = (FrameLayout) findViewById(R.id.fl_float);
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        mTextTitle = (TextView) findViewById(R.id.tv_title);
        mStatusBarView = (StatusBarView) findViewById(R.id.view_status_bar);
        mFrameTitle = (FrameLayout) findViewById(R.id.fl_title_content);
        //mglx标题
        mFrameTitle_Mglx = (FrameLayout) findViewById(R.id.fl_title_mglx);
        mTextTimeMglx = (TextView) findViewById(R.id.tv_time_mglx);
        findViewById(R.id.iv_back_mglx).setOnClickListener(mClickListener);

        mFrameProgressTimeInfo = (FrameLayout) findViewById(R.id.fl_progress_time_info);
        mTextCurrentProgress = (TextView) findViewById(R.id.tv_current_progress);
        mTextTotalProgress = (TextView) findViewById(R.id.tv_total_progress);
        mTextProgressTimeTime = (TextView) findViewById(R.id.tv_progress_time_time);

        mFrameProgressNanDuTimeInfo = (FrameLayout) findViewById(R.id.fl_progress_nandu_time_info);
        mTextProgressNanDuTimeCurrentProgress = (TextView) findViewById(R.id.tv_progress_nandu_time_current_progress);
        mTextProgressNanDuTimeTotalProgress = (TextView) findViewById(R.id.tv_progress_nandu_time_total_progress);
        mTextProgressNanDuTimeNanDu = (TextView) findViewById(R.id.tv_progress_nandu_time_total_nandu);
        mTextProgressNanDuTimeTime = (TextView) findViewById(R.id.tv_progress_nandu_time_time);

        mFrameNanDuTimeInfo = (FrameLayout) findViewById(R.id.fl_nandu_time_info);
        mTextNanDuTimeNanDu = (TextView) findViewById(R.id.tv_nandu_time_nandu);
        mTextNanDuTimeTime = (TextView) findViewById(R.id.tv_nandu_time_time);

        mFrameNanDuStepTimeInfo = (FrameLayout) findViewById(R.id.fl_nandu_step_time_info);
        mTextNanDuStepTimeNanDu = (TextView) findViewById(R.id.tv_nandu_step_time_nandu);
        mTextNanDuStepTimeStep = (TextView) findViewById(R.id.tv_nandu_step_time_step);
        mTextNanDuStepTimeTime = (TextView) findViewById(R.id.tv_nandu_step_time_time);

        /**
         * 开始答题弹出层按钮
         */
        mLinearClickStartLevel = (LinearLayout) findViewById(R.id.ll_click_start_level);
        findViewById(R.id.view_click_start_level).setOnClickListener(mClickListener);
        mLinearClickStartLevel.setVisibility(View.GONE);

        /**
         * 关于汉诺塔按钮
         */
        mFrameAboutHnt = (FrameLayout) findViewById(R.id.fl_about_hnt);
        mImageSzHelp = (ImageView) findViewById(R.id.iv_help_center_sz);
        mTextZhssTime = (TextView) findViewById(R.id.tv_time_zhss);
        mFrameJieXiBtn_tlwdt = (FrameLayout) findViewById(R.id.fl_show_jiexi_tlwdt);
        mFrameJieXiBtn_tlwdt.setVisibility(View.GONE);


        mFrameContentArea = (FrameLayout) findViewById(R.id.fl_content_area);
        // The first game starts only after the content area's first layout, so
        // mIntMaxContentHeight already holds a real height when a game view needs to be scaled.
        mFrameContentArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregistering first makes this callback run once; otherwise every later layout
                // pass would restart the current game.
                mFrameContentArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mIntMaxContentHeight = mFrameContentArea.getHeight();
                startXl(mCurrentPlan);
            }
        });

    }

    /**
     * A null plan does nothing. Otherwise every header variant, helper button and the previous
     * game view are cleared before the mtype-specific start method adds its own.
     */
    private void startXl(PlanListItemBean itemsBean) {
        if (itemsBean == null) return;
        String mtype = itemsBean.getMtype();

        mFrameContentArea.removeAllViews();
        mFrameJieXiBtn_tlwdt.setVisibility(View.GONE);
        mTextZhssTime.setVisibility(View.GONE);
        mTextTitle.setText("");
        mFrameProgressTimeInfo.setVisibility(View.GONE);
        mFrameProgressNanDuTimeInfo.setVisibility(View.GONE);
        mFrameNanDuTimeInfo.setVisibility(View.GONE);
        mFrameNanDuStepTimeInfo.setVisibility(View.GONE);

        // The mglx game uses its own title bar with a coloured status bar. Every other game uses
        // the shared title bar over a transparent status bar.
        if ("mglx".equals(mtype)) {
            mFrameTitle.setVisibility(View.GONE);
            mFrameTitle_Mglx.setVisibility(View.VISIBLE);
            mStatusBarView.setBackgroundColor(Color.parseColor("#40a4d0"));
        } else {
            mFrameTitle.setVisibility(View.VISIBLE);
            mFrameTitle_Mglx.setVisibility(View.GONE);
            mStatusBarView.setBackgroundColor(0);
        }

        mImageSzHelp.setVisibility(View.GONE);
        mFrameAboutHnt.setVisibility(View.GONE);
        mLinearClickStartLevel.setVisibility(View.GONE);

        // Two separate if-chains pick the start method. An mtype matched in the first chain
        // matches nothing in the second, so exactly one start method runs for any listed mtype.
        if ("flsw".equals(mtype)) {
            startFlsw(itemsBean);
        } else if ("fxpd".equals(mtype)) {
            startFxpd(itemsBean);
        } else if ("zlbj".equals(mtype)) {
            startZlbj(itemsBean);
        } else if ("mglx".equals(mtype)) {
            startMglx(itemsBean);
        } else if ("txbh".equals(mtype)) {
            startTxbh(itemsBean);
        } else if ("ktzgl".equals(mtype)) {
            startTxgl(itemsBean);
        }
        if ("hnt".equals(mtype)) {
            startHnt(itemsBean);
        } else if ("szzgl".equals(mtype)) {
            startSzgl(itemsBean);
        } else if ("tx_4g".equals(mtype)) {
            startTx4g(itemsBean);
        } else if ("sz_4g".equals(mtype) || "sz_6g".equals(mtype)) {
            startSzsd(itemsBean);
        } else if ("zhss".equals(mtype)) {
            startZhss(itemsBean);
        } else if ("shuzhi".equals(mtype)) {
            startSz(itemsBean);
        } else if ("swlj".equals(mtype)) {
            startTlwdt(itemsBean);
        } else if ("jyds".equals(mtype)) {
            startJyds(itemsBean);
        } else if ("sljy".equals(mtype)) {
            startSljy(itemsBean);
        } else if ("jdset".equals(mtype) || "lxset".equals(mtype)) {
            startSet(itemsBean);
        }
    }

    /**
     * 分类思维
     */
    private void startFlsw(final PlanListItemBean itemsBean) {
        // Runs five rounds driven by the view. The view reports zero-based level indices, which
        // the header shows one-based.
        mFrameRoot.setBackgroundColor(Color.parseColor("#fbfbfb"));

        mTextTitle.setText("分类思维");
        mFlswGameView_mrxl = new FlswGameView_mrxl(this);

        mFrameProgressTimeInfo.setVisibility(View.VISIBLE);
        mIntCurrentProgress = 1;
        mIntTotalProgress = 5;
        mTextCurrentProgress.setText("1");
        mTextTotalProgress.setText("/" + mIntTotalProgress);
        // onPassLevel ends the game once levelIndex + 1 reaches the total. For example, index 4
        // gives 5 >= 5 and shows the finish popup; index 2 asks the view for the next question.
        mFlswGameView_mrxl.setiOnLoadLevel(new IOnLoadLevel() {
            @Override
            public void onLoadLevelSuccess(int levelIndex) {
                mTextCurrentProgress.setText("" + (levelIndex + 1));
            }

            @Override
            public void onPassLevel(int levelIndex) {
                if (levelIndex + 1 >= mIntTotalProgress) {
                    SoundPoolUtil.getInstance().playEndSound(MrxlActivity.this);
                    showXlEnd(itemsBean);
                } else {
                    mFlswGameView_mrxl.setNextTmData();
                }
            }
        });
        // The -1, -1 sizes are MATCH_PARENT for both width and height.
        mFrameContentArea.addView(mFlswGameView_mrxl, -1, -1);

        // The clock restarts from zero for this game before the first round begins.
        mLongGameTime = 0;
        mTextProgressTimeTime.setText(Time2StringUtil.second2TimeSecond(0));

        mFlswGameView_mrxl.startRound();
        startAddGameTime();
    }

    /**
     * 方向判断
     */
    private void startFxpd(final PlanListItemBean itemsBean) {
        // Same five-round flow as the flsw game, with the fxpd view in place of the flsw one.
        mFrameRoot.setBackgroundColor(Color.parseColor("#fbfbfb"));

        mTextTitle.setText("方向判断");
        mFxpdGameView_mrxl = new FxpdGameView_mrxl(this);

        mFrameProgressTimeInfo.setVisibility(View.VISIBLE);
        mIntCurrentProgress = 1;
        mIntTotalProgress = 5;
        mTextCurrentProgress.setText("1");
        mTextTotalProgress.setText("/" + mIntTotalProgress);
        mFxpdGameView_mrxl.setiOnLoadLevel(new IOnLoadLevel() {
            @Override
            public void onLoadLevelSuccess(int levelIndex) {
                mTextCurrentProgress.setText("" + (levelIndex + 1));
            }

            @Override
            public void onPassLevel(int levelIndex) {
                if (levelIndex + 1 >= mIntTotalProgress) {
                    SoundPoolUtil.getInstance().playEndSound(MrxlActivity.this);
                    showXlEnd(itemsBean);
                } else {
                    mFxpdGameView_mrxl.setNextTmData();
                }
            }
        });
        mFrameContentArea.addView(mFxpdGameView_mrxl, -1, -1);

        mLongGameTime = 0;
        mTextProgressTimeTime.setText(Time2StringUtil.second2TimeSecond(0));

        mFxpdGameView_mrxl.startRound();
        startAddGameTime();
    }

    /**
     * 重量比较
     */
    private void startZlbj(final PlanListItemBean itemsBean) {
        mFrameRoot.setBackgroundColor(Color.parseColor("#ffffff"));

        mTextTitle.setText("重量比较");
        mZlbjView = new ZlbjView(this);
        // difflevel is a numeric string. Questions are requested at difflevel + 1, so "0" asks
        // TiMuUtil for level 1.
        final String difflevel = itemsBean.getDifflevel();
        // Plays the question voice and runs the speaker animation for three seconds. It does
        // nothing while a voice is already playing or when the view has no animation drawable.
        final Runnable playDuTiVoiceRunnab = new Runnable() {
            @Override
            public void run() {
                if (mBooleanIsPlayingSound == false && mZlbjView.getmAnimationDrawable() != null) {
                    mBooleanIsPlayingSound = true;
                    SoundPoolUtil.getInstance().palyVoice(MrxlActivity.this,
                            R.raw.zlbj_duti);
                    mHandler.removeCallbacks(mRunnableStopVoice);
                    mRunnableStopVoice = new Runnable() {
                        @Override
                        public void run() {
                            mBooleanIsPlayingSound = false;
                            mZlbjView.getmAnimationDrawable().stop();
                            mZlbjView.getmAnimationDrawable().selectDrawable(0);
                        }
                    };
                    // After 3000 ms the stop task clears the flag and resets the animation to its
                    // first frame. That reopens the voice button for another tap.
                    mHandler.postDelayed(mRunnableStopVoice, 3000);
                    mZlbjView.getmAnimationDrawable().start();
                }
            }
        };
        mZlbjView.setiAnswerZlbjStatus(new IAnswerZlbjStatus() {
            @Override
            public void onLoadLevel(final int height) {
                Runnable fitScreenRunnable = new Runnable() {
                    @Override
                    public void run() {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mZlbjView.getLayoutParams();
                        // A view that fits keeps WRAP_CONTENT at normal scale. A taller one keeps
                        // its full height but is scaled down from its top-centre, e.g. height 1500
                        // in a 1200 area gives scale 0.8.
                        if (height <= mIntMaxContentHeight) {
                            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                            mZlbjView.setScaleX(1);
                            mZlbjView.setScaleY(1);
                        } else {
                            layoutParams.height = height;
                            float scaleRatio = 1f * mIntMaxContentHeight / height;
                            // The pivot sits at the horizontal middle of the screen and at the
                            // top, so the shrunk view stays centred and anchored to the top of the
                            // area.
                            mZlbjView.setPivotX(ScreenUtils.getScreenWidth(MrxlActivity.this) * 0.5f);
                            mZlbjView.setPivotY(0);
                            mZlbjView.setScaleX(scaleRatio);
                            mZlbjView.setScaleY(scaleRatio);
                        }
                        mZlbjView.setLayoutParams(layoutParams);
                    }
                };
                if (mIntMaxContentHeight > 0) {
                    fitScreenRunnable.run();
                } else {
                    mFrameContentArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mFrameContentArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            mIntMaxContentHeight = mFrameContentArea.getHeight();
                            fitScreenRunnable.run();
                        }
                    });
                }
            }

            @Override
            public void onAnswerRight() {
                // A right answer cuts off any prompt voice animation and frees the voice button
                // before the result sound plays.
                if (mZlbjView.getmAnimationDrawable() != null) {
                    mBooleanIsPlayingSound = false;
                    mZlbjView.getmAnimationDrawable().stop();
                    mZlbjView.getmAnimationDrawable().selectDrawable(0);
                }
                SoundPoolUtil.getInstance().palyVoice(MrxlActivity.this, R.raw.answer_right);
                // Counts five right answers. On the fifth the game ends; before that the counter
                // advances and a new question is loaded after 500 ms, leaving time for the answer
                // sound.
                if (mIntCurrentProgress >= mIntTotalProgress) {
                    showXlEnd(itemsBean);
                } else {
                    mIntCurrentProgress++;
                    mTextCurrentProgress.setText("" + mIntCurrentProgress);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ZlbjTiMuBean zlbjTiMu = TiMuUtil.getZlbjTiMu(Integer.parseInt(difflevel) + 1);
                            mZlbjView.setLevel(zlbjTiMu);
                        }
                    }, 500);
                }
            }

            @Override
            public void onAnswerError() {
                if (mZlbjView.getmAnimationDrawable() != null) {
                    mBooleanIsPlayingSound = false;
                    mZlbjView.getmAnimationDrawable().stop();
                    mZlbjView.getmAnimationDrawable().selectDrawable(0);
                }
                SoundPoolUtil.getInstance().palyVoice(MrxlActivity.this, R.raw.answer_error);
                // A wrong answer resets the same question after 500 ms instead of loading a new
                // one.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mZlbjView.chongZhi();
                    }
                }, 500);
            }

            @Override
            public void onPlayVoiceClick() {
                playDuTiVoiceRunnab.run();
            }
        });
        mFrameProgressTimeInfo.setVisibility(View.VISIBLE);
        mIntCurrentProgress = 1;
        mIntTotalProgress = 5;
        mTextCurrentProgress.setText("1");
        mTextTotalProgress.setText("/" + mIntTotalProgress);
        // Added with MATCH_PARENT width and WRAP_CONTENT height, which the fit step later adjusts.
        mFrameContentArea.addView(mZlbjView, -1, -2);

        mLongGameTime = 0;
        mTextProgressTimeTime.setText(Time2StringUtil.second2TimeSecond(0));

        // The first question is loaded before the voice plays, so the view's animation drawable
        // can be available to the voice runnable.
        ZlbjTiMuBean zlbjTiMu = TiMuUtil.getZlbjTiMu(Integer.parseInt(difflevel) + 1);
        mZlbjView.setLevel(zlbjTiMu);

        playDuTiVoiceRunnab.run();
        startAddGameTime();
    }

    /**
     * 迷宫寻路
     */
    private void startMglx(final PlanListItemBean itemsBean) {
        // Fully transparent root background, since the mglx title bar supplies the colour.
        mFrameRoot.setBackgroundColor(Color.parseColor("#00ffffff"));

        // The intro voice plays at start. This game has no question voice button of its own.
        SoundPoolUtil.getInstance().palyVoice(this, R.raw.mglx_intro);
        mMglxView = new MglxView(this);
        // Only onXlSuccess is handled: it goes straight to the finish popup. Actions and failures
        // are left to the view.
        mMglxView.setOnXlListener(new IOnXlListener() {
            @Override
            public void onXlSuccess(XlResultBean resultBean) {
                showXlEnd(itemsBean);
            }

            @Override
            public void onXlDoAction(ActionBean actionBean) {

            }

            @Override
            public void onXlFailed(XlResultBean resultBean) {

            }
        });
        mFrameContentArea.addView(mMglxView, -1, -1);

        mLongGameTime = 0;
        // The mglx game shows its clock in its own title bar instead of one of the shared headers.
        mTextTimeMglx.setText(Time2StringUtil.second2TimeSecond(0));
        startAddGameTime();
    }

    /**
     * 图形变换
     */
    private void startTxbh(final PlanListItemBean itemsBean) {
        mFrameRoot.setBackgroundColor(Color.parseColor("#ffffff"));

        mTextTitle.setText("图形变换");

        mFrameProgressNanDuTimeInfo.setVisibility(View.VISIBLE);
        mIntCurrentProgress = 1;
        mIntTotalProgress = 5;
        mTextProgressNanDuTimeCurrentProgress.setText("1");
        mTextProgressNanDuTimeTotalProgress.setText("/" + mIntTotalProgress);
        // The nandu text comes from MtypeManager for this mtype and difflevel. Each "x" in it is
        // wrapped in a coloured font tag, so "4x4" renders with a coloured x.
        String nandu = MtypeManager.getMtypeBeanByDifferLevel(itemsBean.getMtype(),
                itemsBean.getDifflevel()).getNandu();
        if (nandu.contains("x")) {
            String html = nandu.replace("x", "<font color=#60baf8>x</font>");
            mTextProgressNanDuTimeNanDu.setText(Html.fromHtml(html));
        } else {
            mTextProgressNanDuTimeNanDu.setText(nandu);
        }

        // Builds a random question: a random picture set, that set's indices in shuffled order,
        // and a rotation type from RandomUtils.getRandom(0, 2).
        final Runnable loadLevelRunnable = new Runnable() {
            @Override
            public void run() {
                TxbhTmBean tmBean = new TxbhTmBean();
                //图形类型
                int type = RandomUtils.getRandom(0, TxbhTmBean.ALLPIC_ARR.length - 1);
                // The picture set index selects which row of TxbhTmBean.ALLPIC_ARR supplies the
                // pictures.
                tmBean.setTmType(type);
                List<Integer> listPicIndex = new ArrayList<>();
                for (int i = 0; i < TxbhTmBean.ALLPIC_ARR[type].length; i++) {
                    listPicIndex.add(i);
                }
                // Shuffling the full index list gives every picture of the set exactly once, in a
                // new order per question.
                Collections.shuffle(listPicIndex);
                tmBean.setListPicIndex(listPicIndex);
                tmBean.setRotationType(RandomUtils.getRandom(0, 2));

                mTxbhView.loadLevel(tmBean);
            }
        };

        // Same voice-and-animation guard as in zlbj, but with the txbh question voice.
        final Runnable duTiRunnable = new Runnable() {
            @Override
            public void run() {
                if (mBooleanIsPlayingSound == false && mTxbhView.getmAnimationDrawable() != null) {
                    mBooleanIsPlayingSound = true;
                    SoundPoolUtil.getInstance().palyVoice(MrxlActivity.this,
                            R.raw.txbh_duti);
                    mHandler.removeCallbacks(mRunnableStopVoice);
                    mRunnableStopVoice = new Runnable() {
                        @Override
                        public void run() {
                            mBooleanIsPlayingSound = false;
                            mTxbhView.getmAnimationDrawable().stop();
                            mTxbhView.getmAnimationDrawable().selectDrawable(0);
                        }
                    };
                    mHandler.postDelayed(mRunnableStopVoice, 3000);
                    mTxbhView.getmAnimationDrawable().start();
                }
            }
        };
        // The view is created after the runnables but before they run, since both runnables read
        // mTxbhView when called.
        mTxbhView = new TxbhView(this);
        mTxbhView.setiAnswerTxbhStatus(new IAnswerTxbhStatus() {
            @Override
            public void onRight(TxbhTmBean currentTmBean) {
                if (mTxbhView.getmAnimationDrawable() != null) {
                    mBooleanIsPlayingSound = false;
                    mTxbhView.getmAnimationDrawable().stop();
                    mTxbhView.getmAnimationDrawable().selectDrawable(0);
                }
                // Five right answers end the game. Otherwise the counter advances and the next
                // question loads after 1300 ms.
                if (mIntCurrentProgress >= mIntTotalProgress) {
                    showXlEnd(itemsBean);
                } else {
                    mIntCurrentProgress++;
                    mTextProgressNanDuTimeCurrentProgress.setText("" + mIntCurrentProgress);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadLevelRunnable.run();
                        }
                    }, 1300);
                }
            }

            @Override
            public void onError(TxbhTmBean currentTmBean) {
                // A wrong answer only stops the voice animation. The question stays and no
                // progress is lost.
                if (mTxbhView.getmAnimationDrawable() != null) {
                    mBooleanIsPlayingSound = false;
                    mTxbhView.getmAnimationDrawable().stop();
                    mTxbhView.getmAnimationDrawable().selectDrawable(0);
                }
            }

            @Override
            public void onPlayVoiceClick() {
                duTiRunnable.run();
            }
        });
        mFrameContentArea.addView(mTxbhView, -1, -1);

        mLongGameTime = 0;
        mTextProgressNanDuTimeTime.setText(Time2StringUtil.second2TimeSecond(0));
        // The first question is loaded before the voice runs, so the view is in place when the
        // voice starts.
        loadLevelRunnable.run();
        duTiRunnable.run();

        startAddGameTime();
    }

    /**
     * 图形规律
     */
    private void startTxgl(final PlanListItemBean itemsBean) {
        // The ktzgl game loads its level from the server for the plan's lv and hands rendering to
        // one of two page singletons. The shared clock starts only after a valid level arrives.
        mFrameNanDuTimeInfo.setVisibility(View.VISIBLE);
        mTextTitle.setText("图形规律");
        mFrameRoot.setBackgroundColor(Color.parseColor("#ffffff"));

        String nandu = MtypeManager.getMtypeBeanByDifferLevel(itemsBean.getMtype(),
                itemsBean.getDifflevel()).getNandu();
        if (nandu.contains("x")) {
            String html = nandu.replace("x", "<font color=#60baf8>x</font>");
            mTextNanDuTimeNanDu.setText(Html.fromHtml(html));
        } else {
            mTextNanDuTimeNanDu.setText(nandu);
        }

        // Form fields for the level request: the query action and the plan's current lv.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("action", "queryLevel_kt");
        paramMap.put("lv", "" + itemsBean.getLv());

        String url = "https://service.example//miniapp/zgl/zgl.ashx";
        HttpUtil.getInstance().postFormRequest(MrxlActivity.this, url, paramMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body or a level with no lv resets the plan to lv 1 and repeats the
                // whole start, which sends a new request.
                if (TextUtils.isEmpty(result)) {
                    itemsBean.setLv(1);
                    startTxgl(itemsBean);
                    return;
                }
                // Only status 0 is treated as a level. Any other status goes to
                // RequestFailStausUtil with the raw body.
                LevelBean levelBean = mGson.fromJson(result, LevelBean.class);
                if (levelBean.getStatus() == 0) {
                    if (TextUtils.isEmpty(levelBean.getLv())) {
                        itemsBean.setLv(1);
                        startTxgl(itemsBean);
                        return;
                    }
                    // Only onPassLevel is acted on; it shows the finish popup. Time ticks and VIP
                    // prompts from the page are ignored here.
                    IOnLevelStatus levelStatus = new IOnLevelStatus() {
                        @Override
                        public void onPassLevel() {
                            showXlEnd(itemsBean);
                        }

                        @Override
                        public void onLevelTimeTick(long timeSec) {

                        }

                        @Override
                        public void onCzVip(Runnable runnable) {

                        }
                    };
                    String tmode = levelBean.getTmode();
                    //单张图片
                    if ("0".equals(tmode)) {
                        // tmode "0" uses the single-picture page and "1" the other layout. Both
                        // draw into mFrameContentArea and use mFrameFloat for popups.
                        KtzglSinglePicInstance.getInstance().setPageData(MrxlActivity.this,
                                mFrameContentArea,
                                levelBean,
                                true,
                                mFrameFloat,
                                levelStatus);
                    } else if ("1".equals(tmode)) {
                        KtzglZhuZiInstance.getInstance().setPageData(MrxlActivity.this,
                                mFrameContentArea,
                                levelBean,
                                true,
                                mFrameFloat,
                                levelStatus);
                    }

                    // The clock is reset and started only once the page is set. The header and
                    // clock are still updated when tmode matches neither value.
                    mLongGameTime = 0;
                    mTextNanDuTimeTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                    startAddGameTime();
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(MrxlActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("请检查当前网络");
            }
        });
    }

    /**
     * 汉诺塔
     */
    private void startHnt(final PlanListItemBean itemsBean) {
        // The hnt view is shown at once with a fitted size. A fresh starting position is built by
        // startHntRunnable both at start and after every reset.
        mFrameRoot.setBackgroundColor(Color.parseColor("#fbfbfb"));

        mTextTitle.setText("汉诺塔");

        mFrameAboutHnt.setVisibility(View.VISIBLE);
        mFrameAboutHnt.setOnClickListener(mClickListener);
        mFrameNanDuStepTimeInfo.setVisibility(View.VISIBLE);
        // difflevel sets the disk count in startHntRunnable, so it must parse as an integer.
        final String difflevel = itemsBean.getDifflevel();
        String nandu = MtypeManager.getMtypeBeanByDifferLevel(itemsBean.getMtype(), difflevel).getNandu();
        mTextNanDuStepTimeNanDu.setText(nandu);
        mTextNanDuStepTimeStep.setText("0");
        mLongGameTime = 0;
        mTextNanDuStepTimeTime.setText(Time2StringUtil.second2TimeSecond(0));
        mHntView = new HntView(this);
        mFrameContentArea.addView(mHntView, -1, -1);

        final Runnable startHntRunnable = new Runnable() {
            @Override
            public void run() {
                HntLevelBean hntLevelBean = new HntLevelBean();

                List<Integer> listTa1Data = new ArrayList<>();
                // Uses difflevel + 3 disks: difflevel "2" gives disks 1 to 5, all in the first
                // list, with the other two lists empty.
                int diskNumber = Integer.parseInt(difflevel) + 3;
                for (int i = 1; i <= diskNumber; i++) {
                    listTa1Data.add(i);
                }

                List<Integer> listTa2Data = new ArrayList<>();
                List<Integer> listTa3Data = new ArrayList<>();

                hntLevelBean.setListTa1Data(listTa1Data);
                hntLevelBean.setListTa2Data(listTa2Data);
                hntLevelBean.setListTa3Data(listTa3Data);

                mHntView.setLevel(hntLevelBean);
                // Starting the clock here means a reset, which cancels the clock, also starts it
                // again.
                startAddGameTime();
            }
        };

        mHntView.setiAnswerHntStatus(new IAnswerHntStatus() {
            // The move count lives in this listener. It grows on each onStepAdd and returns to
            // zero in onChongZhi.
            private int hntStep;

            @Override
            public void onGetHntHeight(final int height) {
                // Same fit-to-height logic as zlbj: a view taller than the content area is scaled
                // about its top-centre to fit.
                final Runnable fitScreenRunnable = new Runnable() {
                    @Override
                    public void run() {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mHntView.getLayoutParams();
                        if (height <= mIntMaxContentHeight) {
                            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                            mHntView.setScaleX(1);
                            mHntView.setScaleY(1);
                        } else {
                            layoutParams.height = height;
                            float scaleRatio = 1f * mIntMaxContentHeight / height;
                            mHntView.setPivotX(ScreenUtils.getScreenWidth(MrxlActivity.this) * 0.5f);
                            mHntView.setPivotY(0);
                            mHntView.setScaleX(scaleRatio);
                            mHntView.setScaleY(scaleRatio);
                        }
                        mHntView.setLayoutParams(layoutParams);
                    }
                };
                if (mIntMaxContentHeight > 0) {
                    fitScreenRunnable.run();
                } else {
                    mFrameContentArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mFrameContentArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            mIntMaxContentHeight = mFrameContentArea.getHeight();
                            fitScreenRunnable.run();
                        }
                    });
                }

            }

            // Solving the puzzle goes straight to the finish popup with the time in mLongGameTime.
            @Override
            public void onAnswerSuccess() {
                showXlEnd(itemsBean);
            }

            @Override
            public void onStepAdd(List<Integer> listTa1Data, List<Integer> listTa2Data, List<Integer> listTa3Data) {
                hntStep++;
                mTextNanDuStepTimeStep.setText("" + hntStep);
            }

            // A reset zeroes steps and time, stops the pending tick, and then rebuilds the
            // starting position. That call starts the clock again from zero.
            @Override
            public void onChongZhi() {
                hntStep = 0;
                mLongGameTime = 0;
                mTextNanDuStepTimeTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                mTextNanDuStepTimeStep.setText("0");
                cancleAddGameTime();
                startHntRunnable.run();
            }
        });
        startHntRunnable.run();
    }


    /**
     * Serves both the sz_4g and sz_6g mtypes. The view is told which one it is before the level
     * request is sent.
     */
    private void startSzsd(PlanListItemBean itemsBean) {
        mFrameNanDuTimeInfo.setVisibility(View.VISIBLE);
        if ("sz_4g".equals(itemsBean.getMtype())) {
            mTextTitle.setText("数字四宫数独");
        } else if ("sz_6g".equals(itemsBean.getMtype())) {
            mTextTitle.setText("数字六宫数独");
        }
        // Unlike most games, these use a drawable resource as the page background.
        mFrameRoot.setBackgroundResource(R.drawable.bg_game_page);

        String nandu = MtypeManager.getMtypeBeanByDifferLevel(itemsBean.getMtype(),
                itemsBean.getDifflevel()).getNandu();
        if (nandu.contains("x")) {
            String html = nandu.replace("x", "<font color=#60baf8>x</font>");
            mTextNanDuTimeNanDu.setText(Html.fromHtml(html));
        } else {
            mTextNanDuTimeNanDu.setText(nandu);
        }

        mSzSdGameView = new SzSdGameView(this);
        // WRAP_CONTENT in both directions, centred horizontally, so the board keeps its own size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mFrameContentArea.addView(mSzSdGameView, layoutParams);
        mSzSdGameView.setMtype(itemsBean.getMtype());
        // Only a fully correct board is acted on; it shows the finish popup.
        mSzSdGameView.setDelegate(new GameInterface.IShuDuGameInterfaceDelegate() {
            @Override
            public void gridsAllRight() {
                showXlEnd(itemsBean);
            }

            @Override
            public void gridAnswerRight() {

            }

            @Override
            public void gridAnswerWrong() {

            }
        });

        // Requests the level configuration for this mtype at the plan's lv.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("action", "queryLevelConfig");
        paramMap.put("mtype", itemsBean.getMtype());
        paramMap.put("level", "" + itemsBean.getLv());

        String url = "https://service.example//miniapp/yesd/yesd.ashx";
        HttpUtil.getInstance().postFormRequest(MrxlActivity.this, url, paramMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body is ignored, leaving the board empty with the clock stopped.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject jsonObjectResult = new JSONObject(result);
                // A missing status reads as -1, which goes to the error handler like any other
                // non-zero status.
                int status = JsonUtil.getIntInJson(jsonObjectResult, "status", -1);
                if (status == 0) {
                    JSONObject jsonObjectLevelData = JsonUtil.getJsonInJson(jsonObjectResult, "levelData");
                    if (jsonObjectLevelData == null) return;
                    JSONArray jsonArrayGrids = JsonUtil.getJSONArrayInJson(jsonObjectLevelData, "grids");
                    // A level without grids resets lv to 1. The content area is cleared and the
                    // whole start is repeated, with a new view and a new request.
                    if (jsonArrayGrids == null || jsonArrayGrids.length() <= 0) {
                        itemsBean.setLv(1);
                        mFrameContentArea.removeAllViews();
                        startSzsd(itemsBean);
                        return;
                    }
                    // grids is an array of rows, each an array of cell objects. They are flattened
                    // row by row into one list, so a 4 by 4 grid gives 16 cells in reading order.
                    List<GridBean> listGridBean = new ArrayList<>();
                    for (int i = 0; i < jsonArrayGrids.length(); i++) {
                        JSONArray jsonArray = (JSONArray) jsonArrayGrids.get(i);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(j);
                            GridBean gridBean = mGson.fromJson(jsonObject.toString(), new TypeToken<GridBean>() {
                            }.getType());
                            listGridBean.add(gridBean);
                        }
                    }
                    mLongGameTime = 0;
                    mTextNanDuTimeTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                    // Any running tick is dropped before the board is loaded, so the clock
                    // restarts cleanly from zero.
                    cancleAddGameTime();
                    mSzSdGameView.setGameOver(false);
                    mSzSdGameView.setListGridBean(listGridBean);
                    startAddGameTime();
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(MrxlActivity.this, result);
                }


            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("请检查当前网络");
            }
        });
    }

    /**
     * 图形四宫数独
     */
    private void startTx4g(PlanListItemBean itemsBean) {
        // Same request and flow as sz_4g and sz_6g. Here the grid rows go into a PicLevelBean one
        // list per row, and only "4gong" levels are accepted.
        mFrameNanDuTimeInfo.setVisibility(View.VISIBLE);
        mTextTitle.setText("图形四宫数独");
        mFrameRoot.setBackgroundResource(R.drawable.bg_game_page);

        String nandu = MtypeManager.getMtypeBeanByDifferLevel(itemsBean.getMtype(),
                itemsBean.getDifflevel()).getNandu();
        if (nandu.contains("x")) {
            String html = nandu.replace("x", "<font color=#60baf8>x</font>");
            mTextNanDuTimeNanDu.setText(Html.fromHtml(html));
        } else {
            mTextNanDuTimeNanDu.setText(nandu);
        }

        mTx4gGameView = new Tx4gGameView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mFrameContentArea.addView(mTx4gGameView, layoutParams);
        mTx4gGameView.setDelegate(new GameInterface.IShuDuGameInterfaceDelegate() {
            @Override
            public void gridsAllRight() {
                showXlEnd(itemsBean);
            }

            @Override
            public void gridAnswerRight() {

            }

            @Override
            public void gridAnswerWrong() {

            }
        });

        // The clock shows zero while the request is in flight; it starts only once a level is
        // loaded.
        mLongGameTime = 0;
        mTextNanDuTimeTime.setText(Time2StringUtil.second2TimeSecond(0));

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("action", "queryLevelConfig");
        paramMap.put("mtype", itemsBean.getMtype());
        paramMap.put("level", "" + itemsBean.getLv());

        String url = "https://service.example//miniapp/yesd/yesd.ashx";
        HttpUtil.getInstance().postFormRequest(MrxlActivity.this, url, paramMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject jsonObjectResult = new JSONObject(result);
                int status = JsonUtil.getIntInJson(jsonObjectResult, "status", -1);
                if (status == 0) {
                    JSONObject jsonObjectLevelData = JsonUtil.getJsonInJson(jsonObjectResult, "levelData");
                    if (jsonObjectLevelData == null) return;
                    String gType = JsonUtil.getStringInJson(jsonObjectLevelData, "gtype", "");
                    // A level whose gtype is not "4gong" is dropped silently.
                    if (!"4gong".equals(gType)) return;
                    JSONArray jsonArrayGrids = JsonUtil.getJSONArrayInJson(jsonObjectLevelData, "grids");
                    if (jsonArrayGrids == null || jsonArrayGrids.length() <= 0) {
                        itemsBean.setLv(1);
                        mFrameContentArea.removeAllViews();
                        startTx4g(itemsBean);
                        return;
                    }
                    // Cells of row i go to row list i. Rows after the fourth have no branch and
                    // are not stored.
                    PicLevelBean levelBean = new PicLevelBean();
                    for (int i = 0; i < jsonArrayGrids.length(); i++) {
                        JSONArray jsonArray = (JSONArray) jsonArrayGrids.get(i);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(j);
                            GridBean gridBean = mGson.fromJson(jsonObject.toString(), new TypeToken<GridBean>() {
                            }.getType());
                            if (i == 0) {
                                levelBean.addGridToListRow0(gridBean);
                            } else if (i == 1) {
                                levelBean.addGridToListRow1(gridBean);
                            } else if (i == 2) {
                                levelBean.addGridToListRow2(gridBean);
                            } else if (i == 3) {
                                levelBean.addGridToListRow3(gridBean);
                            }
                        }
                    }
                    mLongGameTime = 0;
                    mTextNanDuTimeTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                    cancleAddGameTime();
                    mTx4gGameView.setGameOver(false);
                    mTx4gGameView.setLevelBean(levelBean);
                    startAddGameTime();
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(MrxlActivity.this, result);
                }


            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("请检查当前网络");
            }
        });

    }

    private void startSzgl(PlanListItemBean itemsBean) {

    }

    /**
     * 纵横算式
     */
    private void startZhss(final PlanListItemBean itemsBean) {
        // The zhss game builds a random question locally, with no request, and ends on the first
        // right answer.
        mFrameRoot.setBackgroundColor(Color.parseColor("#ffffff"));
        mTextZhssTime.setVisibility(View.VISIBLE);
        mTextTitle.setText("纵横算式");

        // Only onRight does anything, and it ends the game at once. Errors and VIP prompts are
        // ignored.
        mZhssView = new ZhssView(this);
        mZhssView.setiAnswerZhssStatus(new IAnswerZhssStatus() {
            @Override
            public void onRight(ZhssTmBean currentTmBean) {
                showXlEnd(itemsBean);
            }

            @Override
            public void onCzVip(Runnable runnable) {

            }

            @Override
            public void onError(ZhssTmBean currentTmBean) {
            }
        });
        // The hint button is hidden in this mode.
        mZhssView.hideTiShiBtn();
        mFrameContentArea.addView(mZhssView, -1, -1);

        // Takes a random question from ZhssActivity's shared generator.
        ZhssTmBean tmBean = ZhssActivity.getRandomZhssTm();

        // Chooses three distinct positions out of 0 to 7 by shuffling all eight and taking the
        // first three. These are the positions filled in for the player.
        List<Integer> listDefaultFillIndex = new ArrayList<>();
        List<Integer> listRandomIndex = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            listRandomIndex.add(i);
        }
        Collections.shuffle(listRandomIndex);
        for (int i = 0; i < 3; i++) {
            listDefaultFillIndex.add(listRandomIndex.get(i));
        }
        tmBean.setListDefaultFillIndex(listDefaultFillIndex);

        mLongGameTime = 0;
        mTextZhssTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
        // The tick is cancelled and re-armed so only one chain of clock messages runs.
        cancleAddGameTime();

        mZhssView.loadLevel(tmBean);
        startAddGameTime();
    }

    /**
     * 数织
     */
    private void startSz(final PlanListItemBean itemsBean) {
        // The shuzhi game fetches a square board from the server. It takes its finishing time from
        // the view, because the shared clock is not started for it.
        mFrameRoot.setBackgroundColor(Color.parseColor("#f8f8f9"));

        mImageSzHelp.setVisibility(View.VISIBLE);
        mImageSzHelp.setOnClickListener(mClickListener);
        mTextTitle.setText("数织");
        mGameSzView = new GameSzView(this);
        mGameSzView.setiOnPassLevel(new IOnPassLevel() {
            @Override
            public void onPassLevel(long time) {
                // The view reports its own elapsed time, which replaces mLongGameTime before
                // showXlEnd records it.
                mLongGameTime = time;
                showXlEnd(itemsBean);
            }

            @Override
            public void onCzVip(Runnable runnable) {

            }
        });
        // MATCH_PARENT width and WRAP_CONTENT height.
        mFrameContentArea.addView(mGameSzView, -1, -2);

        // Board side is difflevel + 5, so difflevel "0" asks for a 5 by 5 board and "2" for 7 by
        // 7.
        final int mode = Integer.parseInt(itemsBean.getDifflevel()) + 5;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("action", "queryLevel");
        paramMap.put("mtype", itemsBean.getMtype());
        paramMap.put("boardcol", "" + mode);

        String url = "https://service.example//miniapp/sz/sz.ashx";
        HttpUtil.getInstance().postFormRequest(MrxlActivity.this, url, paramMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) return;
                SzLevelDataBean levelDataBeans = mGson.fromJson(result, SzLevelDataBean.class);

                if (levelDataBeans.getStatus() == 0) {
                    List<List<Integer>> levelData = levelDataBeans.getLevelData();
                    // Rows and columns both use mode. The hint button is hidden after the data is
                    // set.
                    mGameSzView.setSzData(mode, mode, levelData);
                    mGameSzView.hideTiShiBtn();
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(MrxlActivity.this,result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("请检查当前网络！");
            }
        });


    }

    /**
     * 推理问答题
     */
    private void startTlwdt(final PlanListItemBean itemsBean) {
        // The swlj game loads its question through the view for the plan's lv and ends on the
        // first right answer. Its clock uses the same label as the zhss game.
        mFrameRoot.setBackgroundColor(Color.parseColor("#ffffff"));
        mTextZhssTime.setVisibility(View.VISIBLE);
        mTextTitle.setText("推理问答题");
        // The explanation button is only shown for this game. Its click handler ignores taps until
        // the view holds a non-empty explanation.
        mFrameJieXiBtn_tlwdt.setVisibility(View.VISIBLE);
        mFrameJieXiBtn_tlwdt.setOnClickListener(mClickListener);

        mTlwdtView = new TlwdtView(this);
        mTlwdtView.setiAnswerTlwdtStatus(new IAnswerTlwdtStatus() {
            @Override
            public void onAnswerRight() {
                showXlEnd(itemsBean);
            }

            @Override
            public void onAnswerError() {
            }
        });
        mFrameContentArea.addView(mTlwdtView, -1, -1);

        // Timing starts in the success callback, so the clock counts only from when the question
        // has loaded.
        mTlwdtView.loadLevelData("" + itemsBean.getLv(), new ISuccess() {
            @Override
            public void success() {
                mLongGameTime = 0;
                mTextZhssTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                cancleAddGameTime();
                startAddGameTime();
            }
        });
    }

    /**
     * 记忆大师
     */
    private void startJyds(final PlanListItemBean itemsBean) {
        // The jyds game runs five rounds of a picture grid to memorise. A start overlay sits
        // between the memorise and answer phases, and voices are managed by three flags.
        mFrameRoot.setBackgroundColor(Color.parseColor("#fbfbfb"));
        mTextTitle.setText("记忆大师");

        mFrameProgressNanDuTimeInfo.setVisibility(View.VISIBLE);
        mIntCurrentProgress = 1;
        mIntTotalProgress = 5;
        mTextProgressNanDuTimeCurrentProgress.setText("1");
        mTextProgressNanDuTimeTotalProgress.setText("/" + mIntTotalProgress);
        String nandu = MtypeManager.getMtypeBeanByDifferLevel(itemsBean.getMtype(),
                itemsBean.getDifflevel()).getNandu();
        if (nandu.contains("x")) {
            String html = nandu.replace("x", "<font color=#60baf8>x</font>");
            mTextProgressNanDuTimeNanDu.setText(Html.fromHtml(html));
        } else {
            mTextProgressNanDuTimeNanDu.setText(nandu);
        }

        // Set for the first round only. It allows the first start-overlay tap to play the second
        // prompt voice.
        mBooleanNeedPlaySound2 = true;
        final String difflevel = itemsBean.getDifflevel();

        // Builds and loads one round: random picture set, a grid of mode by mode pictures, and an
        // answer picked from that grid.
        final Runnable loadLevelRunnable = new Runnable() {
            @Override
            public void run() {
                JydsTmBean tmBean = new JydsTmBean();
                //图形类型
                int type = RandomUtils.getRandom(0, JydsTmBean.ALLPIC_ARR.length - 1);
                tmBean.setTmType(type);

                // Grid side is difflevel + 2, so difflevel "1" gives a 3 by 3 grid of nine cells.
                int mode = Integer.parseInt(difflevel) + 2;
                tmBean.setMode(mode);

                List<Integer> listDefaultData = new ArrayList<>();
                for (int i = 0; i < JydsTmBean.ALLPIC_ARR[type].length; i++) {
                    listDefaultData.add(i);
                }
                Collections.shuffle(listDefaultData);

                // Fills cells from the shuffled pool and reshuffles each time a full pass is used.
                // With 9 cells and 6 pictures, cells 1–6 are a permutation, then cells 7–9 take
                // the first three of a new shuffle.
                List<Integer> listPicIndex = new ArrayList<>();
                for (int i = 0; i < mode * mode; i++) {
                    listPicIndex.add(listDefaultData.get(i % listDefaultData.size()));
                    if (listPicIndex.size() % listDefaultData.size() == 0) {
                        Collections.shuffle(listDefaultData);
                    }
                }
                tmBean.setListPicIndex(listPicIndex);
                // The answer is drawn from listPicIndex itself, so it is a picture that appears in
                // the grid.
                tmBean.setAnswerIndex(listPicIndex.get(RandomUtils.getRandom(0, listPicIndex.size() - 1)));
                // The round number comes from the shared counter, and the header is updated with
                // it here.
                tmBean.setLevel(mIntCurrentProgress);

                mTextProgressNanDuTimeCurrentProgress.setText("" + mIntCurrentProgress);
                mJydsView.loadLevel(tmBean);
                // The first prompt voice plays only on the first round. It is blocked from
                // repeating for six seconds.
                if (mBooleanNeedPlaySound2 && !mBooleanIsPlayingSound1) {
                    mBooleanIsPlayingSound1 = true;
                    SoundPoolUtil.getInstance().palyVoice(MrxlActivity.this, R.raw.jyds_duti1);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mBooleanIsPlayingSound1 = false;
                        }
                    }, 6000);
                }
            }
        };
        mJydsView = new JydsView(this);
        mJydsView.setiAnswerJydsStatus(new IAnswerJydsStatus() {
            // The view calls onDsjStart and onStartAnswerLevel to show and hide the overlay the
            // player taps to begin answering.
            @Override
            public void onDsjStart() {
                mLinearClickStartLevel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartAnswerLevel() {
                mLinearClickStartLevel.setVisibility(View.GONE);
            }

            // Five right answers end the game. Otherwise the counter advances, and after 1300 ms
            // the next round loads with the first-round voices turned off.
            @Override
            public void onRight(JydsTmBean currentTmBean) {
                if (mJydsView.getmAnimationDrawable() != null) {
                    mBooleanIsPlayingSound = false;
                    mJydsView.getmAnimationDrawable().stop();
                    mJydsView.getmAnimationDrawable().selectDrawable(0);
                }
                if (mIntCurrentProgress >= mIntTotalProgress) {
                    showXlEnd(itemsBean);
                } else {
                    mIntCurrentProgress++;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mBooleanNeedPlaySound2 = false;
                            loadLevelRunnable.run();
                        }
                    }, 1300);
                }
            }

            @Override
            public void onError(JydsTmBean currentTmBean) {
                if (mJydsView.getmAnimationDrawable() != null) {
                    mBooleanIsPlayingSound = false;
                    mJydsView.getmAnimationDrawable().stop();
                    mJydsView.getmAnimationDrawable().selectDrawable(0);
                }
            }

            // Voice button: plays the second prompt voice with its three-second animation. It also
            // clears the first voice's block flag.
            @Override
            public void onPlayVoiceClick() {
                if (mBooleanIsPlayingSound == false && mJydsView.getmAnimationDrawable() != null) {
                    mBooleanIsPlayingSound1 = false;
                    mBooleanIsPlayingSound = true;
                    SoundPoolUtil.getInstance().palyVoice(MrxlActivity.this,
                            R.raw.jyds_duti2);
                    mHandler.removeCallbacks(mRunnableStopVoice);
                    mRunnableStopVoice = new Runnable() {
                        @Override
                        public void run() {
                            mBooleanIsPlayingSound = false;
                            mJydsView.getmAnimationDrawable().stop();
                            mJydsView.getmAnimationDrawable().selectDrawable(0);
                        }
                    };
                    mHandler.postDelayed(mRunnableStopVoice, 3000);
                    mJydsView.getmAnimationDrawable().start();
                }
            }
        });
        mFrameContentArea.addView(mJydsView, -1, -1);

        mLongGameTime = 0;
        mTextProgressNanDuTimeTime.setText(Time2StringUtil.second2TimeSecond(0));
        loadLevelRunnable.run();

        startAddGameTime();
    }

    /**
     * 数量记忆
     */
    private void startSljy(final PlanListItemBean itemsBean) {
        // The sljy game counts five successes, but the view itself asks for each level through
        // onXlDoAction, which starts it and updates the header.
        mFrameRoot.setBackgroundColor(Color.parseColor("#fcfcfc"));
        mTextTitle.setText("数量记忆");

        mFrameProgressNanDuTimeInfo.setVisibility(View.VISIBLE);
        mIntCurrentProgress = 1;
        mIntTotalProgress = 5;
        mTextProgressNanDuTimeCurrentProgress.setText("1");
        mTextProgressNanDuTimeTotalProgress.setText("/" + mIntTotalProgress);
        String nandu = MtypeManager.getMtypeBeanByDifferLevel(itemsBean.getMtype(),
                itemsBean.getDifflevel()).getNandu();
        if (nandu.contains("x")) {
            String html = nandu.replace("x", "<font color=#60baf8>x</font>");
            mTextProgressNanDuTimeNanDu.setText(Html.fromHtml(html));
        } else {
            mTextProgressNanDuTimeNanDu.setText(nandu);
        }

        mSljyView = new SljyView(this);
        // Tells the view to resume the level after a wrong tap.
        mSljyView.setmBooleanResumeLevelWhenClickWrong(true);
        mSljyView.setOnXlListener(new IOnXlListener() {
            @Override
            public void onXlSuccess(XlResultBean bean) {
                // A success on the fifth level ends the game. Earlier successes only advance the
                // counter, which the next onXlDoAction passes to the view.
                if (mIntCurrentProgress >= mIntTotalProgress) {
                    showXlEnd(itemsBean);
                } else {
                    mIntCurrentProgress++;
                }
            }

            // Each level starts here with the current counter, so the view's action callback is
            // what begins play.
            @Override
            public void onXlDoAction(ActionBean actionBean) {
                mSljyView.startLevel(mIntCurrentProgress);
                mTextProgressNanDuTimeCurrentProgress.setText("" + mIntCurrentProgress);
            }

            @Override
            public void onXlFailed(XlResultBean bean) {

            }
        });
        mFrameContentArea.addView(mSljyView, -1, -1);

        mLongGameTime = 0;
        mTextProgressNanDuTimeTime.setText(Time2StringUtil.second2TimeSecond(0));

        startAddGameTime();
    }

    /**
     * 经典/乱序舒尔特
     */
    private void startSet(final PlanListItemBean itemsBean) {
        // Runs the jdset and lxset games. They keep their own timer and send their result to the
        // set-style finish popup.
        mFrameRoot.setBackgroundColor(Color.parseColor("#ffffff"));

        if ("jdset".equals(itemsBean.getMtype())) {
            mTextTitle.setText("经典舒尔特");
        } else if ("lxset".equals(itemsBean.getMtype()))
            mTextTitle.setText("乱序舒尔特");

        // The view takes the mtype so it knows which of the two variants to build.
        mSetfgView = new SetfgView_jd_jdan_dl_dx_mw_mrxl(itemsBean.getMtype(), this);
        mSetfgView.setmBooleanCanGameClick(true);
        mSetfgView.setNanDuDiffer(itemsBean.getDifflevel());
        mSetfgView.setOnXlListener(new IOnXlListener() {
            @Override
            public void onXlSuccess(XlResultBean bean) {
                // These games hand their own result to the finish popup. The shared clock does not
                // run for them, so their own time replaces mLongGameTime before it is saved.
                mLongGameTime = bean.getSpendTime() / 1000;
                showXlEnd(itemsBean, bean);
            }

            @Override
            public void onXlDoAction(ActionBean actionBean) {

            }

            @Override
            public void onXlFailed(XlResultBean bean) {

            }
        });
        // Board size is difflevel + 3, so difflevel "2" gives 5.
        int mode = Integer.parseInt(itemsBean.getDifflevel()) + 3;
        mSetfgView.initLevel(mode);
        //护眼按钮初始化
        HuYanManager.linkHuYanBtn(this, itemsBean.getMtype(), new IOnHuYanChange() {
            @Override
            public void onHuYanChange(UiChangeResBean resBean) {
                mSetfgView.setHuYanUiStauts(resBean);
            }

            @Override
            public void onHuYanOpenVip(Runnable runnable) {

            }
        });

        mFrameContentArea.addView(mSetfgView, -1, -1);
    }

    /**
     * Finish popup for games that have no result bean of their own.
     */
    private void showXlEnd(PlanListItemBean itemsBean) {
        showXlEnd(itemsBean, null);
    }

    /**
     * 展示完成后的弹出层
     */
    private void showXlEnd(final PlanListItemBean itemsBean, final XlResultBean xlResultBean) {
        // Stops the clock so the recorded time stays fixed while the popup is open.
        cancleAddGameTime();

        itemsBean.setFinish(true);
        long time = System.currentTimeMillis();
        // Stores seconds as milliseconds plus the current millisecond of the wall clock. For
        // example, 42 s finished at a time ending in 357 ms gives 42357.
        itemsBean.setCj_time_mil(mLongGameTime * 1000 + time % 1000);

        // The plan is an element of mListAllXl, so saving the whole list records its finished flag
        // and time.
        SharedPreferencesUtil.getInstance(this).setLocalMrxlPlanData(mGson.toJson(mListAllXl));
        String planMtype = itemsBean.getMtype();

        // Closes the popup and moves to the next unfinished plan through startNextXl.
        final Runnable nextXlRunnable = new Runnable() {
            @Override
            public void run() {
                mFrameFloat.setVisibility(View.GONE);
                mFrameFloat.removeAllViews();
                startNextXl();
            }
        };

        final Runnable backRunnable = new Runnable() {
            @Override
            public void run() {
                mFrameFloat.setVisibility(View.GONE);
                mFrameFloat.removeAllViews();
                MrxlActivity.this.finish();
            }
        };

        final Runnable seeBaoGaoRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MrxlActivity.this, TodayBaoGaoActivity.class);
                startActivity(intent);
            }
        };
        // Stores a continue-to-next action for after payment, then triggers the "czVip" click.
        // onActivityResult runs the stored action after a successful purchase.
        final Runnable czVipRunnable = new Runnable() {
            @Override
            public void run() {
                setmRunnableAfterBuyVip(new Runnable() {
                    @Override
                    public void run() {
                        mFrameFloat.setVisibility(View.GONE);
                        mFrameFloat.removeAllViews();
                        startNextXl();
                    }
                });

                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("czVip");
                ClickUtil.click(MrxlActivity.this, clickBean);

            }
        };
        final Runnable moreXlRunnable = new Runnable() {
            @Override
            public void run() {
                PageUtils.selectPage(MrxlActivity.this, IndexActivity.MENU_ALL_XL, "");
            }
        };

        // The popup reports its button as the first parameter: 0 next, 1 back, 2 report, 3 buy
        // VIP, 4 more training. Any other index or an empty call does nothing.
        IOnBtnClick btnListener = new IOnBtnClick() {
            @Override
            public void onClick(Object... params) {
                if (params == null || params.length <= 0) {
                    return;
                }
                int clickIndex = (int) params[0];
                if (clickIndex == 0) {
                    nextXlRunnable.run();
                } else if (clickIndex == 1) {
                    backRunnable.run();
                } else if (clickIndex == 2) {
                    seeBaoGaoRunnable.run();
                } else if (clickIndex == 3) {
                    czVipRunnable.run();
                } else if (clickIndex == 4) {
                    moreXlRunnable.run();
                }
            }
        };
        // Every non-set mtype shares the nandu-and-time popup. The set games get their own popup,
        // which also receives the result bean.
        if ("flsw".equals(planMtype) ||
                "fxpd".equals(planMtype) ||
                "zlbj".equals(planMtype) ||
                "jyds".equals(planMtype) ||
                "tx_4g".equals(planMtype) ||
                "hnt".equals(planMtype) ||
                "sz_4g".equals(planMtype) ||
                "sz_6g".equals(planMtype) ||
                "txbh".equals(planMtype) ||
                "ktzgl".equals(planMtype) ||
                "shuzhi".equals(planMtype) ||
                "mglx".equals(planMtype) ||
                "zhss".equals(planMtype) ||
                "swlj".equals(planMtype) ||
                "sljy".equals(planMtype)) {
            FloatShowUtil.showMrxlFinishFloatNanDu_Time(this, mFrameFloat, itemsBean, mListAllXl, btnListener);
        } else if ("jdset".equals(planMtype) ||
                "lxset".equals(planMtype)) {
            FloatShowUtil.showMrxlFinishFloatSet(this, mFrameFloat, itemsBean, mListAllXl, xlResultBean, btnListener);
        }
    }

    /**
     * 开启下一个训练
     */
    private void startNextXl() {
        // Searches forward from the current plan for the first unfinished plan the user may play.
        // VIP plans count only when UserAccountUtil.canUseVip allows it.
        if (!mListAllXl.contains(mCurrentPlan)) return;
        int curIndex = -1;
        curIndex = mListAllXl.indexOf(mCurrentPlan);
        PlanListItemBean findPlan = null;
        if (curIndex + 1 < mListAllXl.size()) {
            for (int i = curIndex + 1; i < mListAllXl.size(); i++) {
                PlanListItemBean planListItemBean = mListAllXl.get(i);
                // A plan qualifies when it is not finished and is either not a VIP plan or the
                // user can use VIP.
                if ((!planListItemBean.isVipPlan() || UserAccountUtil.canUseVip(this))
                        && !planListItemBean.isFinish()) {
                    findPlan = planListItemBean;
                    break;
                }
            }
        }
        if (findPlan != null) {
            this.mCurrentPlan = findPlan;
            startXl(findPlan);
            return;
        }
        // If nothing qualifies after the current plan, the search wraps to the start of the list
        // and stops before the current plan. With 4 plans, current index 2 and plan 3 finished,
        // plan 0 is picked if unfinished.
        for (int j = 0; j < curIndex; j++) {
            PlanListItemBean planListItemBean = mListAllXl.get(j);
            if ((!planListItemBean.isVipPlan() || UserAccountUtil.canUseVip(this))
                    && !planListItemBean.isFinish()) {
                findPlan = planListItemBean;
                break;
            }
        }
        if (findPlan != null) {
            this.mCurrentPlan = findPlan;
            startXl(findPlan);
            return;
        }
        // When no other plan qualifies, the current plan is started again.
        startXl(mCurrentPlan);
    }

    // 处理点击事件的业务逻辑
    private void onPageViewClick(View view) {
        // Clicks that mAntiShake.check rejects are dropped before dispatch.
        if (mAntiShake.check(view)) return;
        int id = view.getId();
        // Both back buttons, the shared one and the mglx one, close the activity.
        if (id == R.id.iv_back || id == R.id.iv_back_mglx) {
            finish();
        } else if (id == R.id.fl_about_hnt) {
            startActivity(new Intent(this, AboutHntActivity.class));
        } else if (id == R.id.iv_help_center_sz) {
            startActivity(new Intent(this, RuleActivity.class));
        } else if (id == R.id.fl_show_jiexi_tlwdt) {
            // Shows the explanation popup only when the swlj view holds a non-empty explanation.
            if (TextUtils.isEmpty(mTlwdtView.getmStringJieXi())) return;
            FloatShowUtil.showSwxlAnswerFloat(this, mFrameFloat, mTlwdtView.getmStringJieXi(), null);
        } else if (id == R.id.view_click_start_level) {
            mJydsView.startAnswerLevel();
            if (mBooleanNeedPlaySound2) {
                mBooleanNeedPlaySound2 = false;
                if (mBooleanIsPlayingSound == false && mJydsView.getmAnimationDrawable() != null) {
                    mBooleanIsPlayingSound1 = false;
                    mBooleanIsPlayingSound = true;
                    SoundPoolUtil.getInstance().palyVoice(MrxlActivity.this,
                            R.raw.jyds_duti2);
                    mHandler.removeCallbacks(mRunnableStopVoice);
                    mRunnableStopVoice = new Runnable() {
                        @Override
                        public void run() {
                            mBooleanIsPlayingSound = false;
                            mJydsView.getmAnimationDrawable().stop();
                            mJydsView.getmAnimationDrawable().selectDrawable(0);
                        }
                    };
                    mHandler.postDelayed(mRunnableStopVoice, 3000);
                    mJydsView.getmAnimationDrawable().start();
                }
            }
        }
    }

    /**
     * Any queued tick is removed before one is posted, so repeated calls never make the clock run
     * faster than one step per second.
     */
    private void startAddGameTime() {
        if (this.mHandler == null) return;
        this.mHandler.removeMessages(ADD_TIME_GAME);
        this.mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME, 1000);
    }

    /**
     * Stops the clock by dropping the pending tick; mLongGameTime keeps its value.
     */
    private void cancleAddGameTime() {
        if (this.mHandler == null) return;
        mHandler.removeMessages(ADD_TIME_GAME);
    }

    /**
     * Resources are freed as soon as finish is called, without waiting for onDestroy.
     */
    @Override
    public void finish() {
        super.finish();
        release();
    }

    /**
     * release also runs here, so after finish it runs twice. Each step in it must cope with a
     * repeated call.
     */
    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    /**
     * Frees every game view created during this session, both ktzgl page singletons, all queued
     * handler work and the sound pool.
     */
    private void release() {
        if (mSetfgView != null) {
            mSetfgView.release();
        }
        if (mSljyView != null) {
            mSljyView.release();
        }
        if (mZhssView != null) {
            mZhssView.release();
        }
        if (mMglxView != null) {
            mMglxView.release();
        }
        if (mGameSzView != null) {
            mGameSzView.release();
        }
        KtzglSinglePicInstance.getInstance().release();
        KtzglZhuZiInstance.getInstance().release();
        if (mTxbhView != null) {
            mTxbhView.release();
        }
        if (mZlbjView != null) {
            mZlbjView.release();
        }
        if (mHntView != null) {
            mHntView.release();
        }
        if (mJydsView != null) {
            mJydsView.release();
        }
        // Dropping every callback and message stops the clock and any pending delayed game steps
        // or voice-stop tasks.
        mHandler.removeCallbacksAndMessages(null);
        SoundPoolUtil.getInstance().release();
    }

    /**
     * Stored by the VIP button in the finish popup and consumed by onActivityResult.
     */
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // Only request code 1 with RESULT_OK and a true paysuccess extra runs the stored action.
        if (1 == requestCode
                && Activity.RESULT_OK == resultCode) {
            boolean paysuccess = data.getBooleanExtra("paysuccess", false);
            if (paysuccess) {
                //充值成功后执行保存的回调
                if (mRunnableAfterBuyVip != null) {
                    // The action is cleared after it runs, so a later result cannot trigger it
                    // again.
                    mRunnableAfterBuyVip.run();
                    mRunnableAfterBuyVip = null;
                }
            }
        }
    }
}

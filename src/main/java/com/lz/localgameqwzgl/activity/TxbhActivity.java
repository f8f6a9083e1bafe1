/*
 * Runs a five-level picture game. Each level's puzzle is built at random, saved as JSON under a
 * shared-preferences key and handed to a TxbhView, which reports right and wrong answers back
 * through IAnswerTxbhStatus. A right answer adds the level's elapsed time to a stored round total
 * and loads the next level after a delay. Reaching level six calls txbhEnd, which clears the saved
 * level, updates play statistics and shows a finish float with exit and replay buttons. A prompt
 * voice plays alongside the view's animation drawable, guarded by a flag and a delayed stop
 * runnable on the main-thread handler.
 */
package com.lz.localgameqwzgl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.bean.TxbhTmBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IAnswerTxbhStatus;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.RandomUtils;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;
import com.lz.localgameqwzgl.view.TxbhView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TxbhActivity extends BaseActivity implements IAnswerTxbhStatus {
    /**
     * Key for the saved level and the round time, and prefix of the statistics mode key.
     */
    private static final String G_Mtype="txbh";
    private static final String G_TlScene = "tl_txbh";
    /**
     * Set only from the no-stamina float when choice 0, 1 or 2 is picked; onActivityResult runs it
     * once after a successful payment.
     */
    private Runnable mRunnableAfterBuyVip;
    private TxbhView mTxbhView;
    private TextView mTextLevel;
    /**
     * Both the next-level delay and the voice stop are posted here, so finish can cancel them
     * together.
     */
    private Handler mHadler=new Handler(Looper.getMainLooper());
    private FrameLayout mFrameFloat;
    private String mStringNanDu;
    /**
     * Level counter within a round; loadLevel(null) increments it before building, so a value of 0
     * yields level 1.
     */
    private int mIntLevel;
    private long mLongStartGameTime;
    /**
     * True while the prompt voice counts as playing; it blocks replays until the stop runnable or
     * an answer clears it.
     */
    private boolean mBooleanIsPlayingSound;
    private Runnable mRunnableStopVoice;
    private String mStringDifferLevel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txbh);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        // If the extra is absent, string concatenation in txbhEnd turns the null into "null",
        // giving the mode key "txbh_null".
        mStringNanDu = getIntent().getStringExtra("nandu");
        mStringDifferLevel=getIntent().getStringExtra("differLevel");
        mFrameFloat=findViewById(R.id.fl_float);
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(mClickListener);
        mTextLevel = findViewById(R.id.tv_level);
        mTxbhView = findViewById(R.id.view_txbh);
        mTxbhView.setiAnswerTxbhStatus(this);
        // Saved JSON resumes that exact level; otherwise null makes loadLevel generate a fresh
        // level from mIntLevel 0, which is level 1.
        String levelJson = SharedPreferencesUtil.getInstance(this).getStartLevelTm(G_Mtype);
        TxbhTmBean levelData = null;
        if (!TextUtils.isEmpty(levelJson)) {
            levelData = mGson.fromJson(levelJson, TxbhTmBean.class);
        }
        loadLevel(levelData);
        playDuTiVoice();
    }

    private void loadLevel(TxbhTmBean levelData){
        if (levelData != null) {
            mIntLevel = levelData.getLevel();
        } else {
            levelData=new TxbhTmBean();
            //当前已经做完了 重新开始一局吧
            int tmType = RandomUtils.getRandom(0, TxbhTmBean.ALLPIC_ARR.length-1);
            levelData.setTmType(tmType);
            List<Integer> listIndex=new ArrayList<>();
            for (int i=0;i< TxbhTmBean.ALLPIC_ARR[tmType].length;i++){
                listIndex.add(i);
            }
            Collections.shuffle(listIndex);
            levelData.setListPicIndex(listIndex);
            levelData.setRotationType(RandomUtils.getRandom(0, 2));
            mIntLevel++;
            levelData.setLevel(mIntLevel);
            // Saved before display so that reopening the activity resumes this same level instead
            // of generating a new one.
            SharedPreferencesUtil.getInstance(this).setStartLevelTm(G_Mtype,mGson.toJson(levelData));
        }
        int currentlevel=levelData.getLevel();
        // The timer restarts on every load, including a restored level, so time spent before
        // leaving the screen is not counted.
        mLongStartGameTime=System.currentTimeMillis();
        // The stored round total is reset at the first level of a round.
        if (currentlevel==1){
            MtypeTjManager.getInstance(this).setMtypeRoundSpendTime(G_Mtype,0);
        }
        // After the fifth right answer, level 6 is generated and saved, and is then caught here;
        // txbhEnd clears that saved entry.
        if (currentlevel>5){
            txbhEnd();
            return;
        }
        mTextLevel.setText(currentlevel+"");
        mTxbhView.loadLevel(levelData);
    }

    private void txbhEnd() {
        SoundPoolUtil.getInstance().playEndSound(this);
        SharedPreferencesUtil.getInstance(this).setStartLevelTm(G_Mtype,"");
        TiLiUtil.cutTili(this,G_TlScene);
        long mSpendTime=MtypeTjManager.getInstance(this).getMtypeRoundSpendTime(G_Mtype);
        // Statistics are kept per difficulty, for example differLevel "2" gives the mode "txbh_2".
        String mStringMode = G_Mtype + "_" + mStringDifferLevel;
        MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(this).getMtypeTjData(mStringMode);
        mtypeTjData.setPlaytimes(mtypeTjData.getPlaytimes() + 1);
        mtypeTjData.setLast_cj(mSpendTime);
        // A best of 0 or less means no earlier result; otherwise the shorter time wins, for
        // example a best of 40000 and a current 35000 give 35000.
        if (mtypeTjData.getBest_cj() <= 0) {
            mtypeTjData.setBest_cj(mSpendTime);
        } else {
            mtypeTjData.setBest_cj(Math.min(mSpendTime, mtypeTjData.getBest_cj()));
        }
        MtypeTjManager.getInstance(this).setMtypeTjData(mStringMode, mtypeTjData);
        FloatShowUtil.showAllXlFinishFloat_Time(this, mFrameFloat, mSpendTime, new IOnBtnClick() {
            @Override
            public void onClick(Object... objects) {
                if (objects==null||objects.length<=0){
                    return;
                }
                // Button index 0 exits and index 1 replays; any other index does nothing.
                int indexBtn = (int) objects[0];
                if (indexBtn==0){
                    //退出
                    finish();
                }else if (indexBtn==1){
                    //再来一局
                    if (!TiLiUtil.hasTili(TxbhActivity.this,G_TlScene)){
                        FloatShowUtil.showNoTiliFloat(TxbhActivity.this, mFrameFloat, G_Mtype, G_TlScene, true, true, new IOnBtnClick() {
                            @Override
                            public void onClick(Object... objects) {
                                if (objects==null||objects.length<=0){
                                    return;
                                }
                                int vipIndex = (int) objects[0];
                                // All three of these choices lead to the VIP purchase flow, with
                                // the restart deferred until payment succeeds.
                                if (vipIndex==0||vipIndex==1||vipIndex==2){
                                    setmRunnableAfterBuyVip(new Runnable() {
                                        @Override
                                        public void run() {
                                            mFrameFloat.setVisibility(View.GONE);
                                            mFrameFloat.removeAllViews();
                                            // Resetting to 0 makes loadLevel(null) create level 1,
                                            // which also zeroes the stored round time.
                                            mIntLevel=0;
                                            loadLevel(null);
                                            playDuTiVoice();
                                        }
                                    });
                                    ClickBean clickBean=new ClickBean();
                                    clickBean.setMethod("czVip");
                                    ClickUtil.click(TxbhActivity.this,clickBean);
                                }
                            }
                        });
                    }else {
                        mIntLevel=0;
                        loadLevel(null);
                        playDuTiVoice();
                    }
                }
            }
        });
    }

    private CustClickListener mClickListener=new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    private void onPageViewClick(View view){
        // A repeated click within the anti-shake window is ignored.
        if (mAntiShake.check(view)) {
            return;
        }
        if (view.getId()==R.id.iv_back){
            finish();
        }
    }

    @Override
    public void finish() {
        // Releasing the view and clearing the handler stops a pending next-level load or voice
        // stop from running after the screen closes.
        super.finish();
        if (mTxbhView!=null){
            mTxbhView.release();
        }
        mHadler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRight(TxbhTmBean currentTmNameBean) {
        // Stops the prompt animation on its first frame and clears the flag, so a later replay
        // request is not blocked.
        if (mTxbhView.getmAnimationDrawable()!=null){
            mBooleanIsPlayingSound=false;
            mTxbhView.getmAnimationDrawable().stop();
            mTxbhView.getmAnimationDrawable().selectDrawable(0);
        }
        long currentTime=System.currentTimeMillis();
        // Negative gaps from clock changes count as 0; for example, a stored 12000 ms plus this
        // level's 8000 ms stores 20000 ms.
        long roundSpendTime=Math.max(0,currentTime-mLongStartGameTime);
        long mSpendTime = MtypeTjManager.getInstance(this).getMtypeRoundSpendTime(G_Mtype)+roundSpendTime;
        MtypeTjManager.getInstance(this).setMtypeRoundSpendTime(G_Mtype,mSpendTime);
        // Waits 1300 ms before building the next level; loadLevel(null) increments mIntLevel
        // itself.
        mHadler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadLevel(null);
            }
        },1300);
    }

    @Override
    public void onError(TxbhTmBean currentTmNameBean) {
        // A wrong answer only stops the prompt, and the level stays loaded for another try.
        if (mTxbhView.getmAnimationDrawable()!=null){
            mBooleanIsPlayingSound=false;
            mTxbhView.getmAnimationDrawable().stop();
            mTxbhView.getmAnimationDrawable().selectDrawable(0);
        }
    }

    @Override
    public void onPlayVoiceClick() {
        playDuTiVoice();
    }

    /**
     * Plays only when the view exposes an animation drawable; voice and animation are treated as
     * lasting 3000 ms, after which the drawable returns to frame 0.
     */
    private void playDuTiVoice(){
        if (mBooleanIsPlayingSound){
            return;
        }
        if (mTxbhView.getmAnimationDrawable()!=null){
            mBooleanIsPlayingSound=true;
            SoundPoolUtil.getInstance().palyVoice(TxbhActivity.this,R.raw.txbh_duti);
            // Dropping any earlier stop runnable keeps only one pending, so an old one cannot cut
            // off this playback early.
            mHadler.removeCallbacks(mRunnableStopVoice);
            mRunnableStopVoice=new Runnable() {
                @Override
                public void run() {
                    mBooleanIsPlayingSound=false;
                    mTxbhView.getmAnimationDrawable().stop();
                    mTxbhView.getmAnimationDrawable().selectDrawable(0);
                }
            };
            mHadler.postDelayed(mRunnableStopVoice,3000);
            mTxbhView.getmAnimationDrawable().start();
        }
    }

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data==null){
            return;
        }
        // A restart needs all three conditions: request code 1, RESULT_OK and a true "paysuccess"
        // extra.
        if (1==requestCode&&Activity.RESULT_OK == resultCode) {
            boolean paySuccess = data.getBooleanExtra("paysuccess", false);
            if (paySuccess && mRunnableAfterBuyVip != null) {
                mRunnableAfterBuyVip.run();
                // Cleared so that one purchase triggers the restart only once.
                mRunnableAfterBuyVip=null;
            }
        }
    }
}

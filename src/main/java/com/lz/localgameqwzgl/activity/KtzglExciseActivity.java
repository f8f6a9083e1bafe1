/*
 * Runs one level of the "kt" puzzle mode. It reads the requested level from the launching Intent,
 * then asks the server for the user's reached level and the total level count. Only after that
 * reply does it fetch the level's content and pass it to one of two page renderers, chosen by the
 * level's tmode. A level-status callback tracks elapsed seconds, records local play statistics on
 * a pass, reports the time to the server and then advances to the next level. Passing the furthest
 * reached level calls TiLiUtil.cutTili. When hasTili then fails, a float stores a continuation in
 * mRunnableAfterPay, which onActivityResult runs after a successful payment.
 */
package com.lz.localgameqwzgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.LevelBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.interfac.IOnLevelStatus;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.JsonUtil;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;
import com.lz.localgameqwzgl.utils.Time2StringUtil;
import com.lz.localgameqwzgl.utils.ToastUtils;
import com.lz.localgameqwzgl.utils.pageview.KtzglShareInstance;
import com.lz.localgameqwzgl.utils.pageview.KtzglSinglePicInstance;
import com.lz.localgameqwzgl.utils.pageview.KtzglZhuZiInstance;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

public class KtzglExciseActivity extends BaseActivity {
    /**
     * G_Mtype prefixes every local storage key written here: the current-level key (G_Mtype +
     * mStringDifferLevel), the statistics key (with "_") and the per-level time key, while
     * G_TlScene is passed to TiLiUtil and the no-tili float.
     */
    private static final String G_Mtype = "ktzgl";
    private static final String G_TlScene= "tl_kt";

    private FrameLayout mFrameContentContainer, mFrameFloat;
    private TextView mTextLevel, mTextTime;
    /**
     * mStringLevel is the level being played, as a decimal string; mStringCurrentMaxLevel is the
     * furthest level reached, raised by getLevelData; mStringDifferLevel comes from the Intent and
     * suffixes the storage keys.
     */
    private String mStringNanDu, mStringDifferLevel, mStringLevel, mStringCurrentMaxLevel;
    /**
     * Total level count from the server; getLevelData shows the no-more-level float for any level
     * above it.
     */
    private int mIntMaxLevel;

    /**
     * Reset whenever level content arrives, so the last_cj statistic counts from when the level
     * was shown, not from when it was requested.
     */
    private long mLongStartTime;

    /**
     * Continuation run once by onActivityResult after a successful payment and then cleared; each
     * new assignment replaces any earlier pending one.
     */
    private Runnable mRunnableAfterPay;

    /**
     * Keeps at most one queryLevel_kt request in flight; both callbacks clear it, and the
     * select-level button is refused while it is set.
     */
    private boolean mBooleanIsGetLevelData;

    /**
     * Null until the first level reply is parsed, so share and level selection do nothing before
     * then.
     */
    private LevelBean mCurrentLevelBean;

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    /**
     * Sent as the mtype parameter to queryUserLevel and updateUserLevel, while local keys use
     * G_Mtype instead.
     */
    private String mStringGameType = "kt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ktzgl_excise);

        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        mStringNanDu = getIntent().getStringExtra("nandu");
        mStringDifferLevel = getIntent().getStringExtra("differLevel");
        mStringLevel = getIntent().getStringExtra("level");
        // Without a level there is nothing to load or display, so the screen is closed.
        if(TextUtils.isEmpty(mStringLevel)){
            finish();
        }

        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvShare = findViewById(R.id.tv_share);
        TextView tvSelectLevel = findViewById(R.id.tv_select_level);
        ivBack.setOnClickListener(mClickListener);
        tvShare.setOnClickListener(mClickListener);
        tvSelectLevel.setOnClickListener(mClickListener);

        mFrameContentContainer = findViewById(R.id.fl_content_container);
        mTextLevel = findViewById(R.id.tv_level);
        mTextTime = findViewById(R.id.tv_level_time);
        mFrameFloat = findViewById(R.id.fl_float);

        // Level content is not requested here directly, because getLevelData compares against
        // mStringCurrentMaxLevel and mIntMaxLevel, which this reply sets.
        getUserLevelInfo();



    }

    private void getUserLevelInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryUserLevel");
        params.put("mtype", mStringGameType);

        HttpUtil.getInstance().postFormRequest(this, "https://app.wordgame.example//miniapp/zgl/zgl.ashx", params,
                "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        if(TextUtils.isEmpty(result)){
                            return;
                        }
                        JSONObject jsonImg = new JSONObject(result);
                        int status = JsonUtil.getIntInJson(jsonImg, "status", -1);
                        if (status == 0) {
                            // Both values default to "1" when the keys are absent; a reply without
                            // total_level gives mIntMaxLevel 1, so requesting level 2 or higher
                            // shows the no-more-level float.
                            mStringCurrentMaxLevel = JsonUtil.getStringInJson(jsonImg, "user_level", "1");
                            mIntMaxLevel = Integer.parseInt(JsonUtil.getStringInJson(jsonImg, "total_level", "1"));

                            if(!TextUtils.isEmpty(mStringLevel)){
                                mTextLevel.setText(mStringLevel);
                            }

                            getLevelData(mStringLevel);
                        } else {
                            RequestFailStausUtil.handlerRequestErrorStatus(KtzglExciseActivity.this, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        // On a network failure only a toast appears; no level request follows, so
                        // the content area stays empty.
                        ToastUtils.showShortToast("请检查当前网络"+e.getMessage());
                    }
                });
    }


    /**
     * Loads and displays a level: it raises the reached level when needed, rejects levels above
     * the total, saves the level locally, and sends a single request whose reply builds the
     * renderer and its pass callback.
     */
    private void getLevelData(final String level){
        if(TextUtils.isEmpty(level)){
            return;
        }

        // Example: reached "5" and requested "7" makes the reached level "7", so passing level 7
        // later counts as passing the furthest level and triggers cutTili.
        if(Integer.parseInt(mStringCurrentMaxLevel) < Integer.parseInt(level)){
            mStringCurrentMaxLevel = level;
        }
        if(Integer.parseInt(level) > mIntMaxLevel){
            FloatShowUtil.showNoMoreLevelFloat(this, mFrameFloat);
            return;
        }

        // Saved before the in-flight check, so the stored current level changes even when the
        // request below is skipped.
        SharedPreferencesUtil.getInstance(this).setUserCurrentLevel(G_Mtype+mStringDifferLevel, Integer.parseInt(level));

        if(mBooleanIsGetLevelData){
            return;
        }
        mBooleanIsGetLevelData = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryLevel_kt");
        params.put("lv", level);

        HttpUtil.getInstance().postFormRequest(this, "https://app.wordgame.example//miniapp/zgl/zgl.ashx", params,
                "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // Cleared before the body is read, so an empty or malformed reply lets a
                        // later call request again.
                        mBooleanIsGetLevelData = false;
                        if(TextUtils.isEmpty(result)){
                            return;
                        }

                        mCurrentLevelBean = mGson.fromJson(result, LevelBean.class);

                        if (mCurrentLevelBean.getStatus() == 0) {
                            String lv = mCurrentLevelBean.getLv();
                            // The server's lv wins for the label; the requested level is shown
                            // only when the reply has none.
                            if(!TextUtils.isEmpty(lv)){
                                mTextLevel.setText(lv);
                            }else{
                                mTextLevel.setText(level);
                            }

                            mLongStartTime = System.currentTimeMillis();

                            // One callback per loaded level; the renderer feeds ticks into
                            // timeSec, so onPassLevel reports the value the timer last showed.
                            IOnLevelStatus levelStatusCallback = new IOnLevelStatus() {
                                private long timeSec;
                                @Override
                                public void onPassLevel() {
                                    // Increments playtimes and stores the milliseconds since
                                    // content arrived; start 10000 and now 73500 give last_cj
                                    // 63500, and a clock moving backwards gives 0.
                                    MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(KtzglExciseActivity.this).getMtypeTjData(G_Mtype +"_"+mStringDifferLevel);
                                    mtypeTjData.setPlaytimes(mtypeTjData.getPlaytimes()+1);
                                    mtypeTjData.setLast_cj(Math.max(0, System.currentTimeMillis() - mLongStartTime));
                                    MtypeTjManager.getInstance(KtzglExciseActivity.this).setMtypeTjData(G_Mtype +"_"+mStringDifferLevel, mtypeTjData);

                                    String localTimeKey = G_Mtype +mStringDifferLevel+"_"+level;
                                    // Stores whole seconds plus the current clock's millisecond
                                    // remainder: timeSec 42 with the clock ending in 345 stores
                                    // 42345.
                                    SharedPreferencesUtil.getInstance(KtzglExciseActivity.this).setUserLevelLocalTime(localTimeKey, timeSec* 1000L+System.currentTimeMillis()%1000);

                                    //上传网络闯关时间
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("action", "updateUserLevel");
                                    params.put("mtype", mStringGameType);
                                    params.put("level", level);
                                    params.put("timesec", timeSec+"");


                                    // The level advances only when this update returns status 0; a
                                    // network failure just shows a toast and the player stays on
                                    // the passed level.
                                    HttpUtil.getInstance().postFormRequest(KtzglExciseActivity.this, "https://app.wordgame.example//miniapp/zgl/zgl.ashx", params,
                                            "", new HttpUtil.DataCallBack() {
                                                @Override
                                                public void requestSuccess(String result) throws Exception {
                                                    JSONObject jsonObject = new JSONObject(result);
                                                    int status = JsonUtil.getIntInJson(jsonObject, "status", -1);
                                                    if(status == 0){
                                                        // nextRun reads mStringLevel when it runs, not when
                                                        // it is built, so a level picked in between is the
                                                        // one it advances from: "9" becomes "10".
                                                        Runnable nextRun = new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mStringLevel = (Integer.parseInt(mStringLevel)+1)+"";
                                                                getLevelData(mStringLevel);
                                                            }
                                                        };

                                                        // Only passing the furthest reached level calls
                                                        // cutTili; replaying an earlier level advances
                                                        // straight away.
                                                        if(mStringLevel.equals(mStringCurrentMaxLevel)){
                                                            TiLiUtil.cutTili(KtzglExciseActivity.this, G_TlScene);
                                                            // When hasTili fails, the float is shown and the
                                                            // return skips nextRun, so advancing waits for the
                                                            // payment result.
                                                            if(!TiLiUtil.hasTili(KtzglExciseActivity.this, G_TlScene)){
                                                                FloatShowUtil.showNoTiliFloat(KtzglExciseActivity.this, mFrameFloat, G_Mtype, G_TlScene, true, true, new IOnBtnClick() {
                                                                    @Override
                                                                    public void onClick(Object... objects) {
                                                                        if(objects == null || objects.length <=0){
                                                                            return;
                                                                        }
                                                                        // Statuses 0, 1 and 2 are handled alike: store the
                                                                        // continuation and send a "czVip" click; any other
                                                                        // value, or no value, does nothing.
                                                                        int status = (int) objects[0];
                                                                        switch (status){
                                                                            case 0:
                                                                            case 1:
                                                                            case 2:
                                                                                // Runs from onActivityResult; it hides and empties
                                                                                // the float before loading the next level so the
                                                                                // float does not cover it.
                                                                                mRunnableAfterPay = new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        mFrameFloat.setVisibility(View.GONE);
                                                                                        mFrameFloat.removeAllViews();
                                                                                        nextRun.run();
                                                                                    }
                                                                                };

                                                                                ClickBean clickBean = new ClickBean();
                                                                                clickBean.setMethod("czVip");
                                                                                ClickUtil.click(KtzglExciseActivity.this, clickBean);

                                                                                break;
                                                                            default:
                                                                                break;

                                                                        }
                                                                    }
                                                                });
                                                                return;
                                                            }
                                                        }

                                                        nextRun.run();
                                                    }else{
                                                        RequestFailStausUtil.handlerRequestErrorStatus(KtzglExciseActivity.this, result);
                                                    }
                                                }

                                                @Override
                                                public void requestFailure(Request request, IOException e) {
                                                    ToastUtils.showShortToast("请检查当前网络"+e.getMessage());
                                                }
                                            });
                                }

                                @Override
                                public void onLevelTimeTick(long timeSec) {
                                    // The latest tick is kept for onPassLevel even when the
                                    // formatter returns an empty string and the label is left
                                    // unchanged.
                                    this.timeSec = timeSec;
                                    String timeStr = Time2StringUtil.second2TimeSecond(timeSec);
                                    if(!TextUtils.isEmpty(timeStr)){
                                        mTextTime.setText(timeStr);
                                    }

                                }

                                @Override
                                public void onCzVip(final Runnable runnable) {
                                    // Wraps the renderer's runnable so a null one does nothing
                                    // when onActivityResult runs it; it replaces any continuation
                                    // already pending.
                                    mRunnableAfterPay = new Runnable() {
                                        @Override
                                        public void run() {
                                            if(runnable != null){
                                                runnable.run();
                                            }
                                        }
                                    };
                                }
                            };

                            String tmode = mCurrentLevelBean.getTmode();
                            // tmode "0" uses the single-picture renderer and "1" the zhu zi
                            // renderer; for any other value no renderer is called, but the bean is
                            // still kept for sharing.
                            if("0".equals(tmode)){
                                KtzglSinglePicInstance.getInstance().setPageData(KtzglExciseActivity.this, mFrameContentContainer, mCurrentLevelBean, false, mFrameFloat, levelStatusCallback);
                            }else if("1".equals(tmode)){
                                KtzglZhuZiInstance.getInstance().setPageData(KtzglExciseActivity.this, mFrameContentContainer, mCurrentLevelBean, false, mFrameFloat, levelStatusCallback);
                            }


                        }else {
                            RequestFailStausUtil.handlerRequestErrorStatus(KtzglExciseActivity.this, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        // Only the flag is cleared, so a later selection or call can retry; no
                        // message is shown.
                        mBooleanIsGetLevelData = false;
                    }
                });
    }

    private void onPageViewClick(View v) {
        // A click is dropped whenever mAntiShake.check returns true for the view.
        if(mAntiShake.check(v)){
            return;
        }

        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_share:
                if(mCurrentLevelBean == null){
                    return;
                }
                // The share page follows tmode: "0" opens the picture share, and any other value
                // the zhu zi share.
                if("0".equals(mCurrentLevelBean.getTmode())){
                    KtzglShareInstance.getInstance().showPicSharePage(this, mFrameFloat, mCurrentLevelBean);
                }else{
                    KtzglShareInstance.getInstance().showZhuZiSharePage(this, mFrameFloat, mCurrentLevelBean);
                }

                break;

            case R.id.tv_select_level:
                // Selection needs a loaded level and no load in progress, since getLevelData would
                // drop a second request anyway.
                if(mCurrentLevelBean == null || mBooleanIsGetLevelData){
                    return;
                }
                FloatShowUtil.showKtzglSelectLevelFloat(this, mFrameFloat, new IOnBtnClick() {
                    @Override
                    public void onClick(Object... objects) {
                        if(objects == null || objects.length <=0){
                            return;
                        }

                        String level = (String) objects[0];
                        if(!TextUtils.isEmpty(level)){
                            // Picking the level already shown does nothing; a different pick
                            // becomes mStringLevel before loading, so a later nextRun advances
                            // from it.
                            if(!level.equals(mStringLevel)){
                                mStringLevel = level;
                                getLevelData(mStringLevel);
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void finish() {
        // The three shared getInstance objects are released on every finish, whether from the back
        // button or from a missing level.
        super.finish();

        KtzglSinglePicInstance.getInstance().release();
        KtzglZhuZiInstance.getInstance().release();
        KtzglShareInstance.getInstance().release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data == null){
            return;
        }
        // Only request code 1 with RESULT_OK and paysuccess true runs the continuation; nulling it
        // afterwards stops a repeated result from advancing twice.
        if(1 == requestCode && RESULT_OK == resultCode){
            boolean paysuccess = data.getBooleanExtra("paysuccess", false);
            if(paysuccess){//支付成功
                if(mRunnableAfterPay != null){
                    mRunnableAfterPay.run();
                    mRunnableAfterPay = null;
                }
            }
        }
    }
}

/*
 * Runs a level-by-level practice screen for the "szzgl" game in two modes, sz1 and sz2, picked
 * from the intent's differLevel or from the mode picker. Control goes from initView to
 * getUserLevelInfo, which asks the server for the user's highest and total levels and chooses the
 * level to play, and then to getLevelData, which fetches that level and hands it to the mode's
 * page instance together with an IOnLevelStatus callback. On a pass the callback records stats,
 * reports the level to the server and loads the next level, spending stamina only when the level
 * is the frontier. Two in-flight flags keep the requests from overlapping, and mRunnableAfterPay
 * holds work that waits until onActivityResult reports a successful payment.
 */
package com.lz.localgameqwzgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.LevelBean;
import com.lz.localgameqwzgl.bean.MtypeBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.interfac.IOnLevelStatus;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.JsonUtil;
import com.lz.localgameqwzgl.utils.MtypeManager;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;
import com.lz.localgameqwzgl.utils.Time2StringUtil;
import com.lz.localgameqwzgl.utils.ToastUtils;
import com.lz.localgameqwzgl.utils.pageview.SzzglEzsyInstance;
import com.lz.localgameqwzgl.utils.pageview.SzzglHardInstance;
import com.lz.localgameqwzgl.utils.pageview.SzzglShareInstance;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

public class SzzglExciseActivity extends BaseActivity {

    /**
     * Prefix for every local key this screen writes: the saved current level, the stats entry and
     * the per-level time are all built from it plus mStringDifferLevel.
     */
    private static final String G_Mtype = "szzgl";
    /**
     * Stamina scene passed to TiLiUtil and to the no-stamina float.
     */
    private static final String G_TlScene = "tl_sz";

    private ImageView mImageTitleArrow;
    private TextView mTextTitleMode,mTextModeJianDan,mTextModeKunNan;
    private LinearLayout mLinearSelectModePage;
    private FrameLayout mFrameFloat;

    private FrameLayout mFrameContentContainer;
    private TextView mTextLevel,mTextTime;

    /**
     * mStringGameType is "sz1" or "sz2" and picks the server actions and the page instance.
     * mStringCurrentMaxLevel is the user's frontier level, and reaching it costs stamina.
     * mStringDifferLevel is the suffix of the local keys.
     */
    private String mStringGameType,mStringLevel,mStringCurrentMaxLevel,mStringNanDu,mStringDifferLevel;
    /**
     * mIntMode is 0 for sz1 and 1 for sz2. mIntMaxLevel is the server's total_level, the upper
     * bound for getLevelData.
     */
    private int mIntMode,mIntMaxLevel;

    /**
     * In-flight flags for getLevelData and getUserLevelInfo. Each is set just before its request
     * and cleared when its reply or network failure arrives.
     */
    private boolean mBooleanIsGetLevelData,mBooleanIsLoadLevelInfo;

    /**
     * Work to resume after a purchase; run at most once by onActivityResult and then cleared.
     */
    private Runnable mRunnableAfterPay;
    /**
     * Last level loaded with status 0. Share and level select stay inactive while it is null.
     */
    private LevelBean mCurrentLevelBean;
    /**
     * Moment the current level was shown; onPassLevel measures the play time from it.
     */
    private long mLongStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_szzgl_excise);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        // Only the presence of the intent's level is used: getUserLevelInfo replaces mStringLevel
        // with the saved or server level before anything reads it.
        mStringLevel = getIntent().getStringExtra("level");
        mStringNanDu = getIntent().getStringExtra("nandu");
        mStringDifferLevel = getIntent().getStringExtra("differLevel");
        // Both extras are required. Without them nothing is loaded and the screen closes at once.
        if (TextUtils.isEmpty(mStringLevel)||TextUtils.isEmpty(mStringDifferLevel)){
            finish();
            return;
        }

        FrameLayout mFrameShowSelectModePage = findViewById(R.id.fl_show_select_mode_float);
        mFrameShowSelectModePage.setOnClickListener(mClickListener);

        mTextTitleMode = findViewById(R.id.tv_title_mode);
        mImageTitleArrow = findViewById(R.id.iv_title_arrow);
        mImageTitleArrow.setImageResource(R.mipmap.select_down_icon);
        // differLevel "0" selects sz1, and any other number selects sz2. The picker later changes
        // both values.
        mIntMode = Integer.parseInt(mStringDifferLevel);

        mTextTitleMode.setText(mStringNanDu);
        if (mIntMode==0){
            mStringGameType = "sz1";
        }else {
            mStringGameType = "sz2";
        }

        mLinearSelectModePage = findViewById(R.id.ll_select_mode_page);
        mTextModeJianDan = findViewById(R.id.tv_mode_jiandan);
        mTextModeKunNan = findViewById(R.id.tv_mode_kunnan);
        View mViewHideSelectModePage = findViewById(R.id.view_hide_float);

        mTextModeJianDan.setOnClickListener(mClickListener);
        mTextModeKunNan.setOnClickListener(mClickListener);
        mViewHideSelectModePage.setOnClickListener(mClickListener);

        ImageView mImageBack = findViewById(R.id.iv_back);
        mImageBack.setOnClickListener(mClickListener);

        mFrameContentContainer = findViewById(R.id.fl_content_container);
        mTextLevel = findViewById(R.id.tv_level);
        mTextTime = findViewById(R.id.tv_level_time);
        mFrameFloat = findViewById(R.id.fl_float);

        TextView mTextShare = findViewById(R.id.tv_share);
        mTextShare.setOnClickListener(mClickListener);

        TextView mTextSelectLevel = findViewById(R.id.tv_select_level);
        mTextSelectLevel.setOnClickListener(mClickListener);

        // Loading starts only after every view is bound, because the callbacks write to mTextLevel
        // and mFrameFloat.
        getUserLevelInfo();
    }

    /**
     * Loads the user's progress for the current mode and then loads a level. Calls made while a
     * load is already running are dropped.
     */
    private void getUserLevelInfo(){

        if (mBooleanIsLoadLevelInfo){
            return;
        }
        mBooleanIsLoadLevelInfo = true;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "queryUserLevel");
        // Asks for the progress of the mode in effect now, so a mode switch must set
        // mStringGameType before calling here.
        params.put("mtype", mStringGameType);

        HttpUtil.getInstance().postFormRequest(this, "https://app.zgl.example//miniapp/zgl/zgl.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // The flag is cleared before the body is read, so an empty or failing reply still
                // allows a new attempt.
                mBooleanIsLoadLevelInfo = false;
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                JSONObject jsonObject = new JSONObject(result);

                int status = JsonUtil.getIntInJson(jsonObject, "status", -1);
                if (0==status){

                    mStringCurrentMaxLevel = JsonUtil.getStringInJson(jsonObject,"user_level","1");

                    // A level saved on this device wins over the server's user_level. For example,
                    // saved 7 and server 12 plays level 7 with the frontier kept at 12; if nothing
                    // is saved (0), level 12 is played.
                    int localUserCurrentLevel = SharedPreferencesUtil.getInstance(SzzglExciseActivity.this).getUserCurrentLevel(G_Mtype + mStringDifferLevel);

                    if (localUserCurrentLevel>0){
                        mStringLevel = localUserCurrentLevel+"";
                    }else {
                        mStringLevel = mStringCurrentMaxLevel;
                    }


                    // Total level count, with 1 when the field is absent. getLevelData refuses any
                    // level above it.
                    mIntMaxLevel = Integer.parseInt(JsonUtil.getStringInJson(jsonObject,"total_level","1"));

                    if (!TextUtils.isEmpty(mStringLevel)){

                        mTextLevel.setText(mStringLevel);

                    }

                    getLevelData(mStringLevel);

                }else {

                    // Any non-zero status passes the raw reply to the shared error handler and
                    // loads no level.
                    RequestFailStausUtil.handlerRequestErrorStatus(SzzglExciseActivity.this,result);

                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsLoadLevelInfo = false;
                ToastUtils.showShortToast("请检查当前网络" + e.getMessage());
            }
        });

    }

    /**
     * Fetches one level and shows it in the page instance for the current mode. The level is
     * checked against the frontier and the total, and saved locally, before any request is made.
     */
    private void getLevelData(final String level) {

        if (TextUtils.isEmpty(level)){
            return;
        }

        // The frontier only moves up. Loading level 13 with a frontier of 12 makes 13 the
        // frontier, so passing it later costs stamina.
        if (Integer.parseInt(mStringCurrentMaxLevel) < Integer.parseInt(level)){
            mStringCurrentMaxLevel = level;
        }

        // With 100 levels in total, a request for 101 shows the no-more-levels float and returns
        // before saving, so the stored level stays at the last valid one.
        if (Integer.parseInt(level) > mIntMaxLevel){

            FloatShowUtil.showNoMoreLevelFloat(this, mFrameFloat);

            return;
        }

        // The level is saved even when the in-flight check below drops this request, so a later
        // visit resumes from it.
        SharedPreferencesUtil.getInstance(this).setUserCurrentLevel(G_Mtype + mStringDifferLevel,Integer.parseInt(level));

        // Guards against overlapping level requests. The flag is cleared as soon as a reply or a
        // network failure arrives, before the body is read, so it never stays set after that.
        if (mBooleanIsGetLevelData){
            return;
        }

        mBooleanIsGetLevelData = true;

        HashMap<String, String> params = new HashMap<String, String>();

        // sz1 and sz2 use different server actions for level content.
        if ("sz1".equals(mStringGameType)){
            params.put("action", "queryLevel_sz");
        }else {
            params.put("action", "queryLevel_sz_xz");
        }
        params.put("lv",level);

        HttpUtil.getInstance().postFormRequest(this, "https://app.zgl.example//miniapp/zgl/zgl.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleanIsGetLevelData = false;
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                // mGson is inherited. The whole reply, including status and lv, is mapped into
                // LevelBean.
                mCurrentLevelBean = mGson.fromJson(result, LevelBean.class);

                if (mCurrentLevelBean.getStatus() == 0) {

                    String newLevel = mCurrentLevelBean.getLv();

                    if (!TextUtils.isEmpty(newLevel)){

                        // Shows the level number the server returns and falls back to the
                        // requested one when that is empty.
                        mTextLevel.setText(newLevel);

                    }else {

                        mTextLevel.setText(level);

                    }

                    // The start time is reset on every load, so last_cj covers only the latest
                    // attempt at this level.
                    mLongStartTime = System.currentTimeMillis();

                    IOnLevelStatus onLevelStatus = new IOnLevelStatus() {
                        // Last elapsed seconds reported by onLevelTimeTick. onPassLevel sends it
                        // and saves it.
                        private long timeSec;
                        @Override
                        public void onPassLevel() {
                            // Stats are kept per mode under G_Mtype, "_" and differLevel. On each
                            // pass the entry records the level, adds one to playtimes and stores
                            // the elapsed milliseconds, clamped at 0 if the clock moved back.
                            final String keyTjName = G_Mtype + "_" + mStringDifferLevel;
                            MtypeTjBean mtypeTjBean = MtypeTjManager.getInstance(SzzglExciseActivity.this).getMtypeTjData(keyTjName);
                            mtypeTjBean.setLevel(level);
                            mtypeTjBean.setPlaytimes(mtypeTjBean.getPlaytimes() + 1);
                            mtypeTjBean.setLast_cj(Math.max(0,System.currentTimeMillis() - mLongStartTime));
                            MtypeTjManager.getInstance(SzzglExciseActivity.this).setMtypeTjData(keyTjName,mtypeTjBean);

                            //保存用户每关闯关时间
                            SharedPreferencesUtil.getInstance(SzzglExciseActivity.this).setUserLevelLocalTime(G_Mtype + mStringDifferLevel + "_" + level,timeSec * 1000 + System.currentTimeMillis() % 1000);

                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("action", "updateUserLevel");
                            //A难度传sz1，B难度传sz2
                            if ("sz1".equals(mStringGameType)){
                                params.put("mtype", "sz1");
                            }else {
                                params.put("mtype", "sz2");
                            }
                            params.put("level", level);
                            // The server receives the whole seconds from the last tick, not the
                            // millisecond figure saved locally.
                            params.put("timesec",timeSec + "");

                            HttpUtil.getInstance().postFormRequest(SzzglExciseActivity.this, "https://app.zgl.example//miniapp/zgl/zgl.ashx", params, "", new HttpUtil.DataCallBack() {
                                @Override
                                public void requestSuccess(String result) throws Exception {

                                    JSONObject jsonObject = new JSONObject(result);

                                    int status = JsonUtil.getIntInJson(jsonObject, "status", -1);
                                    if (0==status){


                                        // Moves to the next level. It increments mStringLevel, the
                                        // screen's current level, not the captured level, so it
                                        // follows any level changed through the level picker.
                                        final Runnable nextRun = new Runnable() {
                                            @Override
                                            public void run() {
                                                mStringLevel = (Integer.parseInt(mStringLevel)+1)+"";

                                                getLevelData(mStringLevel);
                                            }
                                        };

                                        // Stamina is charged only when the level just passed is
                                        // the frontier. Replaying level 7 with a frontier of 12
                                        // goes straight to level 8.
                                        if (mStringLevel.equals(mStringCurrentMaxLevel)){

                                            // Stamina is deducted first and then checked. The next
                                            // level loads only if some stamina is left after this
                                            // deduction.
                                            TiLiUtil.cutTili(SzzglExciseActivity.this, G_TlScene);

                                            if (TiLiUtil.hasTili(SzzglExciseActivity.this, G_TlScene)) {

                                                nextRun.run();

                                            } else {

                                                FloatShowUtil.showNoTiliFloat(SzzglExciseActivity.this, mFrameFloat, G_Mtype, G_TlScene, true, true, new IOnBtnClick() {
                                                    @Override
                                                    public void onClick(Object... objs) {
                                                        if (objs != null && objs.length > 0) {
                                                            int type = (int) objs[0];
                                                            // Options 0, 1 and 2 of the float all start the
                                                            // czVip purchase flow. Advancing waits in
                                                            // mRunnableAfterPay until a successful payment
                                                            // result arrives, and other options do nothing.
                                                            if ((0 == type) || (1 == type) || (2 == type)) {

                                                                mRunnableAfterPay = new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // The float is hidden and emptied before the next
                                                                        // level loads, so it does not cover the new board.
                                                                        mFrameFloat.setVisibility(View.GONE);
                                                                        mFrameFloat.removeAllViews();

                                                                        nextRun.run();
                                                                    }
                                                                };

                                                                ClickBean clickBean = new ClickBean();
                                                                clickBean.setMethod("czVip");
                                                                ClickUtil.click(SzzglExciseActivity.this, clickBean);

                                                            } else {
                                                                return;
                                                            }

                                                        }
                                                    }
                                                });


                                            }

                                        }else {
                                            nextRun.run();
                                        }

                                    }else {
                                        // When the server refuses the pass report, the next level
                                        // is not loaded and the player stays on the finished
                                        // board.
                                        RequestFailStausUtil.handlerRequestErrorStatus(SzzglExciseActivity.this,result);
                                    }

                                }

                                @Override
                                public void requestFailure(Request request, IOException e) {
                                    ToastUtils.showShortToast("请检查当前网络" + e.getMessage());
                                }
                            });
                        }

                        @Override
                        public void onLevelTimeTick(long timeSec) {
                            this.timeSec = timeSec;

                            String levelTimeStr = Time2StringUtil.second2TimeSecond(timeSec);
                            if (!TextUtils.isEmpty(levelTimeStr)){
                                mTextTime.setText(levelTimeStr);
                            }
                        }

                        @Override
                        public void onCzVip(final Runnable successRun) {
                            mRunnableAfterPay = new Runnable() {
                                @Override
                                public void run() {
                                    if (successRun != null) {
                                        successRun.run();
                                    }
                                }
                            };
                        }

                    };

                    // The timer of the other mode's instance is cancelled before this mode's
                    // instance gets the level, the container, the float and the status callback.
                    if ("sz1".equals(mStringGameType)){
                        SzzglHardInstance.getInstance().cancleAddGameTime();
                        SzzglEzsyInstance.getInstance().setPageData(SzzglExciseActivity.this,mFrameContentContainer, mCurrentLevelBean,false,mFrameFloat,onLevelStatus);
                    }else {
                        SzzglEzsyInstance.getInstance().cancleAddGameTime();
                        SzzglHardInstance.getInstance().setPageData(SzzglExciseActivity.this,mFrameContentContainer, mCurrentLevelBean,false,mFrameFloat,onLevelStatus);
                    }


                }else {
                    // For a non-zero status the previous board and mCurrentLevelBean are kept as
                    // they are; only the error handler runs.
                    RequestFailStausUtil.handlerRequestErrorStatus(SzzglExciseActivity.this,result);
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Network failure only clears the flag, so the level can be asked for again.
                mBooleanIsGetLevelData = false;
            }
        });

    }

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    /**
     * Routes every click on the page. Clicks that mAntiShake rejects are ignored.
     */
    private void onPageViewClick(View view) {

        if (mAntiShake.check(view)) {
            return;
        }

        int viewId = view.getId();

        if (viewId == R.id.iv_back) {
            finish();
        }else if (viewId == R.id.tv_share){

            // Sharing needs a loaded level because the share page is built from mCurrentLevelBean.
            if (mCurrentLevelBean == null){
                return;
            }
            SzzglShareInstance.getInstance().showSzzglSharePage(this,mFrameFloat,mCurrentLevelBean);

        }else if (viewId == R.id.fl_show_select_mode_float){

            if (mLinearSelectModePage == null){
                return;
            }

            // Toggles the mode picker and its arrow. On opening, the current mode's button is
            // highlighted.
            if (mLinearSelectModePage.getVisibility() == View.VISIBLE){
                mLinearSelectModePage.setVisibility(View.GONE);
                mImageTitleArrow.setImageResource(R.mipmap.select_down_icon);
            }else {
                mLinearSelectModePage.setVisibility(View.VISIBLE);
                mImageTitleArrow.setImageResource(R.mipmap.select_up_icon);
                if (mIntMode == 0){
                    mTextModeJianDan.setBackgroundResource(R.drawable.bg_select_szzgl_mode_select);
                    mTextModeKunNan.setBackgroundResource(R.drawable.bg_select_szzgl_mode_normal);
                }else {
                    mTextModeJianDan.setBackgroundResource(R.drawable.bg_select_szzgl_mode_normal);
                    mTextModeKunNan.setBackgroundResource(R.drawable.bg_select_szzgl_mode_select);
                }

            }

        }else if (viewId == R.id.view_hide_float){
            if (mLinearSelectModePage == null){
                return;
            }
            mLinearSelectModePage.setVisibility(View.GONE);
            mImageTitleArrow.setImageResource(R.mipmap.select_down_icon);

        }else if (viewId == R.id.tv_mode_jiandan){

            // Mode changes are ignored while a request is pending, because its callback reads
            // mStringGameType and mStringDifferLevel, which this branch replaces.
            if (mBooleanIsLoadLevelInfo || mBooleanIsGetLevelData){
                return;
            }

            if (mLinearSelectModePage == null){
                return;
            }

            mIntMode = 0;
            // The mode is stored first, and then the difficulty label and differLevel are read
            // back from MtypeManager before the progress for the new mode is loaded.
            SharedPreferencesUtil.getInstance(this).setSzzglMode(0);
            mStringGameType = "sz1";

            MtypeBean mtypeBean = MtypeManager.getCurrentMtypeBean(this,G_Mtype);

            mStringNanDu = mtypeBean.getNandu();
            mStringDifferLevel = mtypeBean.getDifferLevel();
            mTextTitleMode.setText(mStringNanDu);

            mTextModeJianDan.setBackgroundResource(R.drawable.bg_select_szzgl_mode_select);
            mTextModeKunNan.setBackgroundResource(R.drawable.bg_select_szzgl_mode_normal);

            mLinearSelectModePage.setVisibility(View.GONE);
            mImageTitleArrow.setImageResource(R.mipmap.select_down_icon);

            getUserLevelInfo();

        }else if (viewId == R.id.tv_mode_kunnan){

            // Same guard and order as the sz1 branch, with mode 1 and type sz2.
            if (mBooleanIsLoadLevelInfo || mBooleanIsGetLevelData){
                return;
            }

            if (mLinearSelectModePage == null){
                return;
            }

            mIntMode = 1;
            SharedPreferencesUtil.getInstance(this).setSzzglMode(1);
            mStringGameType = "sz2";

            MtypeBean mtypeBean = MtypeManager.getCurrentMtypeBean(this,G_Mtype);

            mStringNanDu = mtypeBean.getNandu();
            mStringDifferLevel = mtypeBean.getDifferLevel();
            mTextTitleMode.setText(mStringNanDu);

            mTextModeJianDan.setBackgroundResource(R.drawable.bg_select_szzgl_mode_normal);
            mTextModeKunNan.setBackgroundResource(R.drawable.bg_select_szzgl_mode_select);

            mLinearSelectModePage.setVisibility(View.GONE);
            mImageTitleArrow.setImageResource(R.mipmap.select_down_icon);

            getUserLevelInfo();

        }else if (viewId == R.id.tv_select_level){
            // Level selection needs a loaded level and no pending level request.
            if (mCurrentLevelBean == null){
                return;
            }
            if (mBooleanIsGetLevelData){
                return;
            }
            mLinearSelectModePage.setVisibility(View.GONE);
            FloatShowUtil.showSzzglSelectLevelFloat(this,mFrameFloat, mStringGameType,new IOnBtnClick() {
                @Override
                public void onClick(Object... objs) {

                    if (objs!=null&&objs.length>0){
                        String level = (String) objs[0];
                        // Picking the level already shown does nothing. Any other level becomes
                        // current and is loaded through the same checks as usual.
                        if (!TextUtils.isEmpty(level) && !level.equals(mStringLevel)){
                            mStringLevel = level;
                            getLevelData(mStringLevel);
                        }
                    }

                }
            });
        }

    }

    /**
     * Releases the three singleton page helpers when the screen closes, so they do not keep state
     * from this screen.
     */
    @Override
    public void finish() {
        super.finish();
        SzzglEzsyInstance.getInstance().release();
        SzzglHardInstance.getInstance().release();
        SzzglShareInstance.getInstance().release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data==null) { // 判断data是否为null
            return;
        }
        // Only request code 1 with RESULT_OK (-1) and a true paysuccess extra resumes the pending
        // work, which is then cleared so it cannot run twice.
        if (1 == requestCode && -1 == resultCode) {
            boolean paySuccess = data.getBooleanExtra("paysuccess", false); // false为默认值
            if (paySuccess){
                if (mRunnableAfterPay!=null){
                    mRunnableAfterPay.run();
                    mRunnableAfterPay = null;
                }
            }
        }
    }
}

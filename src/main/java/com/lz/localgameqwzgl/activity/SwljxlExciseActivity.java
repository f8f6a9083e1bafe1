/*
 * Plays one level at a time of the "swlj" puzzle inside TlwdtView, keeping progress in step with
 * the server and gating some actions on tili counted by TiLiUtil. initView reads the level extras,
 * then getUserLevelInfo fetches the user's highest level and the total level count before
 * getLevelData loads the level, because getLevelData compares against both values. TlwdtView
 * reports a correct answer through onAnswerRight, which saves local statistics, spends tili when
 * the newest level is cleared and uploads the level. The next-level button needs a correct answer
 * and a finished upload, and it asks for tili or payment before going past the newest level.
 * mRunnableAfterPay holds the step to resume when onActivityResult reports a successful payment.
 */
package com.lz.localgameqwzgl.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IAnswerTlwdtStatus;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.interfac.IOnFloatDismiss;
import com.lz.localgameqwzgl.interfac.ISuccess;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.JsonUtil;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;
import com.lz.localgameqwzgl.utils.ToastUtils;
import com.lz.localgameqwzgl.utils.UserAccountUtil;
import com.lz.localgameqwzgl.view.FitSizeTextView;
import com.lz.localgameqwzgl.view.TlwdtView;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

public class SwljxlExciseActivity extends BaseActivity implements IAnswerTlwdtStatus {

    /**
     * Tili scene checked before going past the newest reached level and spent in onAnswerRight
     * when that level is cleared.
     */
    private static final String G_TlScene = "tl_sw";
    /**
     * Prefix for local keys (current level, time per level, statistics), joined with
     * mStringDifferLevel.
     */
    private static final String G_Mtype = "swlj";
    private TlwdtView mTlwdtView;
    private String mStringLevel;
    private String mStringDifferLevel; //区分哪个体验官
    /**
     * Set once updateUserLevel succeeds for the current level and reset by getLevelData, so
     * tv_next_level does not upload the same level again.
     */
    private boolean mBooleanHasUpLoadLevel = false;
    /**
     * True while an updateUserLevel request is in flight; a second uploadLevel call made during
     * that time returns at once without running its callback.
     */
    private boolean mBooleanIsUploadLevel = false;
    private TextView mTextLevel;
    private ImageView mImageJieXiAdIcon;
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };
    private FrameLayout mFrameFloat;
    /**
     * Set when a level's data finishes loading; onAnswerRight subtracts it from the current time.
     */
    private long mLongStartTime;//开始答题的时间点
    private String mStringNanDu; //难度
    /**
     * Highest level reached, kept as a decimal string and compared to mStringLevel with equals, so
     * both must use the same format, for example "12" and not "012".
     */
    private String mStringCurrentMaxLevel; //当前用户最大关
    /**
     * Total level count from the server; on the last level tv_next_level is hidden.
     */
    private int mIntMaxLevel;  //最大的题库数
    /**
     * True once the explanation for the current level has been unlocked; each new level resets it.
     */
    private boolean mBooleanHasShowJieXi;
    /**
     * Main-thread handler whose pending callbacks are removed in finish.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Action to resume after a payment flow; each new prompt overwrites it, and onActivityResult
     * runs it once and sets it to null.
     */
    private Runnable mRunnableAfterPay; //返回付款完成后又该执行的逻辑
    private FitSizeTextView mTextNextLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swlj_excise);
        initView();
    }


    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        mStringNanDu = getIntent().getStringExtra("nandu");
        mStringDifferLevel = getIntent().getStringExtra("differLevel");
        mStringLevel = getIntent().getStringExtra("level");
        // finish does not stop initView, so the rest still runs; with an empty level, getLevelData
        // later returns early and no level loads.
        if (TextUtils.isEmpty(mStringLevel)) {
            finish();
        }

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(mClickListener);
        mTextLevel = (TextView) findViewById(R.id.tv_level);
        mTextLevel.setText(mStringLevel);

        mTlwdtView = (TlwdtView) findViewById(R.id.view_tlwdt);
        mTlwdtView.setiAnswerTlwdtStatus(this);

        mFrameFloat = (FrameLayout) findViewById(R.id.fl_float);
        FrameLayout fl_show_jiexi = (FrameLayout) findViewById(R.id.fl_show_jiexi);
        mImageJieXiAdIcon = (ImageView) findViewById(R.id.iv_jiexi_icon);
        // Starts hidden; checkAndSetSeeAnswerBtnsStatus sets its real visibility once a level has
        // loaded.
        mImageJieXiAdIcon.setVisibility(View.GONE);
        fl_show_jiexi.setOnClickListener(mClickListener);

        mTextNextLevel = (FitSizeTextView) findViewById(R.id.tv_next_level);
        mTextNextLevel.setOnClickListener(mClickListener);
        // Loading the level waits for this request because getLevelData needs
        // mStringCurrentMaxLevel and mIntMaxLevel.
        getUserLevelInfo();
    }

    //获取当前用户关数信息
    private void getUserLevelInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryUserLevel");
        params.put("mtype", "sw2");
        String url = "https://app.game-server.example//miniapp/zgl/zgl.ashx";
        HttpUtil.getInstance().postFormRequest(SwljxlExciseActivity.this, url, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(result);
                int status = JsonUtil.getIntInJson(jsonObject, "status", -1);

                if (status == 0) {
                    // Both values default to "1" when the field is absent.
                    mStringCurrentMaxLevel = JsonUtil.getStringInJson(jsonObject, "user_level", "1");
                    mIntMaxLevel = Integer.parseInt(JsonUtil.getStringInJson(jsonObject, "total_level", "1"));
                    if (!TextUtils.isEmpty(mStringLevel)) {
                        mTextLevel.setText(mStringLevel);
                    }
                    getLevelData(mStringLevel);
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(SwljxlExciseActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // The toast adds the exception message after the network hint.
                ToastUtils.showShortToast("请检查当前网络" + e.getMessage());
            }
        });
    }

    private void getLevelData(final String level) {
        if (TextUtils.isEmpty(level)) {
            return;
        }

        // Opening a level beyond the recorded maximum raises the maximum: with max "5" and level
        // "7", max becomes "7", so clearing level 7 then counts as clearing the newest level.
        if (Integer.parseInt(mStringCurrentMaxLevel) < Integer.parseInt(level)) {
            mStringCurrentMaxLevel = level;
        }

        // With 30 levels in total, level 30 hides the next button and level 29 shows it.
        if (Integer.parseInt(level) >= mIntMaxLevel) {
            mTextNextLevel.setVisibility(View.GONE);
        } else {
            mTextNextLevel.setVisibility(View.VISIBLE);
        }
        // The next button stays grey until onAnswerRight turns it dark.
        mTextNextLevel.setTextColor(Color.parseColor("#c3c3c3"));
        mBooleanHasUpLoadLevel = false;
        mBooleanHasShowJieXi = false;

        //设置当前用户关数
        SharedPreferencesUtil.getInstance(SwljxlExciseActivity.this).setUserCurrentLevel(G_Mtype + mStringDifferLevel, Integer.parseInt(level));
        // The start time, the title and the explanation icon are updated only after the level data
        // has loaded.
        mTlwdtView.loadLevelData(level, new ISuccess() {
            @Override
            public void success() {
                mLongStartTime = System.currentTimeMillis();
                mTextLevel.setText(level);
                checkAndSetSeeAnswerBtnsStatus();
            }
        });
    }

    /**
     * The icon shows only when an explanation would cost something the user lacks: no VIP, not yet
     * unlocked for this level, and no "ts_sw" tili left.
     */
    private void checkAndSetSeeAnswerBtnsStatus() {
        //设置增强广告显示吧
        if (UserAccountUtil.canUseVip(this) || mBooleanHasShowJieXi) {
            mImageJieXiAdIcon.setVisibility(View.GONE);
        } else {
            if (TiLiUtil.hasTili(this, "ts_sw")) {
                mImageJieXiAdIcon.setVisibility(View.GONE);
            } else {
                mImageJieXiAdIcon.setVisibility(View.VISIBLE);
            }
        }
    }


    private void onPageViewClick(View view) {
        // A hit from the check means a repeated tap, which is dropped.
        if (mAntiShake.check(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_show_jiexi:
                //查看题目解析
                if (TextUtils.isEmpty(mTlwdtView.getmStringJieXi())) {
                    return;
                }
                // Once unlocked for this level, the explanation opens again without spending
                // anything.
                if (mBooleanHasShowJieXi) {
                    //显示解析
                    FloatShowUtil.showSwxlAnswerFloat(this, mFrameFloat, mTlwdtView.getmStringJieXi(), new IOnFloatDismiss() {
                        @Override
                        public void onDismiss() {
                            checkAndSetSeeAnswerBtnsStatus();
                        }
                    });
                } else {
                    if (TiLiUtil.hasTili(this, "ts_sw")) {
                        // Spends one "ts_sw" tili and marks the explanation unlocked before
                        // showing it; closing the float refreshes the icon.
                        TiLiUtil.cutTili(this, "ts_sw");
                        mBooleanHasShowJieXi = true;
                        FloatShowUtil.showSwxlAnswerFloat(this, mFrameFloat, mTlwdtView.getmStringJieXi(), new IOnFloatDismiss() {
                            @Override
                            public void onDismiss() {
                                checkAndSetSeeAnswerBtnsStatus();
                            }
                        });
                    } else {
                        //弹充值会员
                        FloatShowUtil.showNoTiliTiShiFloatVip(SwljxlExciseActivity.this, mFrameFloat, new IOnBtnClick() {
                            @Override
                            public void onClick(Object... params) {
                                //充值会员
                                mRunnableAfterPay = new Runnable() {
                                    @Override
                                    public void run() {
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        mBooleanHasShowJieXi = true;
                                        FloatShowUtil.showSwxlAnswerFloat(SwljxlExciseActivity.this, mFrameFloat, mTlwdtView.getmStringJieXi(), new IOnFloatDismiss() {
                                            @Override
                                            public void onDismiss() {
                                                checkAndSetSeeAnswerBtnsStatus();
                                            }
                                        });
                                    }
                                };
                                ClickBean clickBean = new ClickBean();
                                clickBean.setMethod("czVip");
                                ClickUtil.click(SwljxlExciseActivity.this, clickBean);
                            }
                        });
                    }
                }
                break;
            case R.id.tv_next_level:
                if (TextUtils.isEmpty(mStringLevel)) {
                    return;
                }
                // Moving on needs TlwdtView to report a correct answer; otherwise the toast asks
                // for one.
                if (mTlwdtView.ismBooleanHasAnswerRight()) {
                    // The advance logic is wrapped so it runs only after the current level is
                    // uploaded, whether that already happened or happens now.
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            final Runnable nextRun = new Runnable() {
                                @Override
                                public void run() {
                                    // Increases the level as a number, so "9" becomes "10", then
                                    // loads it; getLevelData also resets the per-level flags.
                                    mStringLevel = (Integer.parseInt(mStringLevel) + 1) + "";
                                    getLevelData(mStringLevel);
                                }
                            };

                            // Only moving on from the newest reached level is gated; replaying an
                            // older level moves on at once.
                            if (mStringLevel.equals(mStringCurrentMaxLevel)) {
                                //提示付费
                                if (!TiLiUtil.hasTili(SwljxlExciseActivity.this, G_TlScene)) {
                                    // Preset so that a payment made from this float still
                                    // advances; it is replaced if the user picks one of the
                                    // float's options.
                                    mRunnableAfterPay = new Runnable() {
                                        @Override
                                        public void run() {
                                            nextRun.run();
                                        }
                                    };
                                    FloatShowUtil.showNoTiliFloat(SwljxlExciseActivity.this, mFrameFloat, G_Mtype, G_TlScene, true, true, new IOnBtnClick() {
                                        @Override
                                        public void onClick(Object... params) {
                                            if (params != null && params.length > 0) {
                                                int result = (int) params[0];
                                                // Float results 0, 1 and 2 all start the VIP top-up
                                                // and, after payment, clear the float and advance;
                                                // other results leave the preset action in place.
                                                if (result == 0 || result == 1 || result == 2) {
                                                    mRunnableAfterPay = new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            //说明用户事先支付然后返回过来支付的
                                                            mFrameFloat.setVisibility(View.GONE);
                                                            mFrameFloat.removeAllViews();
                                                            nextRun.run();
                                                        }
                                                    };
                                                    ClickBean clickBean = new ClickBean();
                                                    clickBean.setMethod("czVip");
                                                    ClickUtil.click(SwljxlExciseActivity.this, clickBean);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    //有体力，直接进入下一关
                                    nextRun.run();
                                }
                            } else {
                                nextRun.run();
                            }

                        }
                    };

                    // If onAnswerRight's upload already succeeded, the advance runs at once
                    // without a second request.
                    if (mBooleanHasUpLoadLevel) {
                        runnable.run();
                    } else {
                        // If an upload is still in flight, uploadLevel returns without calling
                        // back, so this tap does nothing and the user taps again.
                        uploadLevel(mStringLevel, new IOnBtnClick() {
                            @Override
                            public void onClick(Object... params) {
                                runnable.run();
                            }
                        });
                    }
                } else {
                    ToastUtils.showShortToast("请先选择正确答案");
                }
                break;
        }
    }

    /**
     * Posts updateUserLevel for the given level; on status 0 it marks the level uploaded and calls
     * onBtnClick with no arguments, and on a non-zero status it hands the response to
     * RequestFailStausUtil.
     */
    private void uploadLevel(final String currentLevel, final IOnBtnClick onBtnClick) {
        if (mBooleanIsUploadLevel) return;
        mBooleanIsUploadLevel = true;
        String timeSec = "0";
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "updateUserLevel");
        params.put("mtype", "sw2");
        params.put("level", currentLevel);
        params.put("timesec", timeSec);
        String url = "https://app.game-server.example//miniapp/zgl/zgl.ashx";
        HttpUtil.getInstance().postFormRequest(SwljxlExciseActivity.this, url, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                int status = JsonUtil.getIntInJson(jsonObject, "status", -1);

                if (status == 0) {
                    mBooleanHasUpLoadLevel = true;
                    if (onBtnClick != null) {
                        onBtnClick.onClick();
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(SwljxlExciseActivity.this, result);
                }
                // Clearing the in-flight flag here and in requestFailure lets later calls upload
                // again.
                mBooleanIsUploadLevel = false;
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsUploadLevel = false;
                ToastUtils.showShortToast("请检查当前网络" + e.getMessage());
            }
        });
    }

    @Override
    public void onAnswerRight() {
        //答对了执行逻辑
        //数据统计缓存逻辑
        String differAdName = G_Mtype + "_" + mStringDifferLevel;
        MtypeTjBean mtypeTjBean = MtypeTjManager.getInstance(this).getMtypeTjData(differAdName);
        mtypeTjBean.setLevel(mStringLevel);
        mtypeTjBean.setPlaytimes(mtypeTjBean.getPlaytimes() + 1);
        //统计答题所花的时间
        long usedTime = Math.max(0, System.currentTimeMillis() - mLongStartTime);
        mtypeTjBean.setLast_cj(usedTime);
        MtypeTjManager.getInstance(this).setMtypeTjData(differAdName, mtypeTjBean);

        // Key for the time per level, for example "swlj2_5" for differLevel "2" and level "5".
        String userLevelTime = G_Mtype + mStringDifferLevel + "_" + mStringLevel;
        SharedPreferencesUtil.getInstance(SwljxlExciseActivity.this).setUserLevelLocalTime(userLevelTime, usedTime);

        // Stores the next level only if it exists: with 30 levels, clearing 29 stores 30, and
        // clearing 30 stores nothing.
        if (mIntMaxLevel >= Integer.parseInt(mStringLevel) + 1) {
            //成功记录下一个关卡
            SharedPreferencesUtil.getInstance(SwljxlExciseActivity.this).setUserCurrentLevel(G_Mtype + mStringDifferLevel, Integer.parseInt(mStringLevel) + 1);
        }

        // Tili is spent only when the newest reached level is cleared, so replaying older levels
        // costs nothing.
        if (mStringLevel.equals(mStringCurrentMaxLevel)) {
            //用户通过了最新的一关，剪掉一个体力
            TiLiUtil.cutTili(this, G_TlScene);
        }
        mTextNextLevel.setTextColor(Color.parseColor("#1f1f1f"));
        // Uploads with no callback; on success mBooleanHasUpLoadLevel is set, so tv_next_level
        // skips its own upload.
        uploadLevel(mStringLevel, null);
    }

    @Override
    public void onAnswerError() {

    }

    @Override
    public void finish() {
        super.finish();
        // Also removes pending handler callbacks and releases the shared SoundPoolUtil instance
        // when the activity closes.
        mHandler.removeCallbacksAndMessages(null);
        SoundPoolUtil.getInstance().release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data is ignored, even for request code 1.
        if (data == null) return;

        if (1 == requestCode && RESULT_OK == resultCode) {
            boolean paySuccess = data.getBooleanExtra("paysuccess", false);
            if (paySuccess) {
                // The stored action runs once and is then set to null, so a later payment cannot
                // repeat it.
                if (mRunnableAfterPay != null) {
                    mRunnableAfterPay.run();
                    mRunnableAfterPay = null;
                }

                // Refreshed after payment because VIP status can change whether the explanation
                // icon is needed.
                checkAndSetSeeAnswerBtnsStatus();
            }
        }
    }

}

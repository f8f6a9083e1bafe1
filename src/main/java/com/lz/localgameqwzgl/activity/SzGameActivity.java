/*
 * Runs one grid puzzle screen: it reads the difficulty from the launching intent, turns it into a
 * board size, fetches that level from the server and hands it to GameSzView. The activity is the
 * listener for the game view's buttons and level passes. A level pass charges stamina, updates the
 * stored play statistics and shows a finish panel that offers exit or replay. Actions that need a
 * VIP purchase park a Runnable in mRunnableAfterBuyVip, and onActivityResult runs it once a
 * payment result comes back as successful.
 */
package com.lz.localgameqwzgl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.MtypeBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.bean.SzLevelDataBean;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.interfac.IOnPassLevel;
import com.lz.localgameqwzgl.interfac.IOnSuccess;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.MtypeManager;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;
import com.lz.localgameqwzgl.utils.ToastUtils;
import com.lz.localgameqwzgl.view.GameSzView;
import com.lz.localgameqwzgl.view.SelectJinJieGridsPop;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 数织
 */
public class SzGameActivity extends BaseActivity implements View.OnClickListener, IOnPassLevel {

    /**
     * Renders the board and reports its button presses and level passes back to this activity; it
     * gets its data only through setSzData in getLevelData.
     */
    private GameSzView mGameView;
    /**
     * Sent as the "mtype" request parameter, used as the key for MtypeManager lookups and used as
     * the prefix of the statistics key in onPassLevel.
     */
    private static final String G_Mtype = "shuzhi";
    /**
     * Stamina scene key that TiLiUtil uses both to charge for a level and to check whether another
     * round is allowed.
     */
    private static final String G_TlScene = "tl_shuzhi";
    // 选择游戏模式
    private FrameLayout mFrameSelectMode;
    private ImageView mImageSelectModeArrow;
    private TextView mTextSelectModeText;
    private SelectJinJieGridsPop mSelectJinJieGridsPop;// 选择游戏网格数的弹出窗口
    /**
     * Board side length held as a decimal string, such as "8". It is used as the request's
     * boardcol and is compared as text against the size chosen in the popup.
     */
    private String mStringGameGridType; // 游戏网格类型
    private String mStringNanDu; // 难度
    /**
     * Raw "differLevel" value; it becomes part of the statistics key, so changing it moves later
     * results to a different record.
     */
    private String mStringDifferLevel; // 难度等级
    /**
     * True while a level request is in flight. getLevelData ignores new calls and the mode
     * selector ignores taps until the request succeeds or fails.
     */
    private boolean mBooleanIsGetData;
    /**
     * Starts false and becomes true only after level data loads. The mode selector clears it while
     * its popup is open so that a second popup cannot be opened.
     */
    private boolean mBooleanCanClick;
    private FrameLayout mFrameFloat;
    /**
     * A single pending action that runs after a successful VIP purchase. Each setter call replaces
     * the previous action, so only the most recent request survives.
     */
    private Runnable mRunnableAfterBuyVip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sz_game);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        mFrameFloat = findViewById(R.id.fl_float);
        mStringNanDu = getIntent().getStringExtra("nandu");
        mStringDifferLevel = getIntent().getStringExtra("differLevel");
        // The board size is the difficulty level plus 5; for example a differLevel of "3" gives
        // "8", which labels the selector as 8 x 8. parseInt throws if the extra is missing or not
        // numeric.
        mStringGameGridType = (Integer.parseInt(mStringDifferLevel) + 5) + "";
        ImageView imageBack = findViewById(R.id.iv_back);
        imageBack.setOnClickListener(this);
        // 模式选择
        mFrameSelectMode = findViewById(R.id.fl_select_mode);
        mTextSelectModeText = findViewById(R.id.tv_select_mode_text);
        TextView textSelectModeDes = findViewById(R.id.tv_select_mode_des);
        mImageSelectModeArrow = findViewById(R.id.iv_select_mode_arrow);
        textSelectModeDes.setText("数织");
        mTextSelectModeText.setText(Html.fromHtml(mStringGameGridType +
                " <font color=#047aff>x</font> " + mStringGameGridType));
        mImageSelectModeArrow.setVisibility(View.VISIBLE);
        mFrameSelectMode.setOnClickListener(this);
        mFrameSelectMode.setClickable(true);
        ImageView imageHelpCenter = findViewById(R.id.iv_help_center);
        imageHelpCenter.setOnClickListener(this);
        mGameView = findViewById(R.id.view_game);
        mGameView.setmFrameFloat(mFrameFloat);
        mGameView.setiOnBtnClick(new IOnBtnClick() {
            @Override
            public void onClick(Object... args) {
                // The game view passes its button index as the first argument; calls without
                // arguments are ignored.
                if (null == args || args.length <= 0) return;
                int btnIndex = (int) args[0];
                if (0 == btnIndex) {
                    // The callback is stored before the purchase flow starts so that
                    // onActivityResult can tell the game view the VIP payment went through.
                    setmRunnableAfterBuyVip(new Runnable() {
                        @Override
                        public void run() {
                            mGameView.onStartPageCzVipSuccess();
                        }
                    });
                    ClickBean clickBean = new ClickBean();
                    clickBean.setMethod("czVip");
                    ClickUtil.click(SzGameActivity.this, clickBean);
                }
            }
        });
        mGameView.setiOnPassLevel(this);
        // The first load passes no success callback. The only effect on success is that the board
        // is filled and the mode selector is enabled.
        getLevelData(G_Mtype, mStringGameGridType, null);
    }

    /**
     * 获取关卡数据
     */
    private void getLevelData(String mtype, String boardCol, IOnSuccess iOnSuccess) {
        // Drops overlapping requests, for example a replay tap that arrives while a size-change
        // load is still running.
        if (mBooleanIsGetData) return;
        mBooleanIsGetData = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryLevel");
        params.put("mtype", mtype);
        params.put("boardcol", boardCol);
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//miniapp/sz/sz.ashx", params, "",
                new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // The busy flag is cleared before the result is checked, so an empty or
                        // error response still allows a new request.
                        mBooleanIsGetData = false;
                        // An empty body leaves mBooleanCanClick unchanged, so the mode selector
                        // stays disabled if it was disabled before.
                        if (TextUtils.isEmpty(result)) return;
                        SzLevelDataBean szLevelDataBean = mGson.fromJson(result,
                                SzLevelDataBean.class);
                        // A status of 0 means the response carries level data. Any other status
                        // goes to the shared error handler, and the board and click state stay as
                        // they were.
                        if (szLevelDataBean.getStatus() == 0) {
                            List<List<Integer>> levelData = szLevelDataBean.getLevelData();
                            // The board is square, so the same boardcol value sets both
                            // dimensions.
                            mGameView.setSzData(Integer.parseInt(boardCol), Integer.parseInt(boardCol), levelData);
                            if (null != iOnSuccess) iOnSuccess.success();
                            // The selector is re-enabled only after the caller's success callback
                            // has run, so those steps finish before a new size can be picked.
                            mBooleanCanClick = true;
                        } else {
                            // 服务端返回的状态不正确
                            RequestFailStausUtil.
                                    handlerRequestErrorStatus(SzGameActivity.this, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        // A network failure shows a toast. mBooleanCanClick is left as it was, so
                        // the selector remains locked if it was locked before.
                        mBooleanIsGetData = false;
                        ToastUtils.showShortToast("请检查当前网络！");
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the activity returns to the foreground, including when it comes back
        // from the purchase or help screens.
        versionCheck();
    }

    @Override
    public void onClick(View v) {
        // Taps that mAntiShake.check rejects are dropped before any button handling runs.
        if (mAntiShake.check(v)) return;
        int id = v.getId();
        if (id == R.id.iv_back) {// 返回
            finish();
        } else if (id == R.id.iv_help_center) {// 帮助
            Intent intentHelp = new Intent(this, RuleActivity.class);
            startActivity(intentHelp);
        } else if (id == R.id.fl_select_mode) {// 模式选择
            // The selector opens only when no request is running and the last load succeeded.
            if (mBooleanIsGetData) return;
            if (!mBooleanCanClick) return;
            mBooleanCanClick = false;
            // The popup is built once and reused, so its listener reads the current field values
            // each time it fires.
            if (null == mSelectJinJieGridsPop)
                mSelectJinJieGridsPop = new SelectJinJieGridsPop(this,
                        mFrameSelectMode, new SelectJinJieGridsPop
                        .PopWindowOnClickListener() {
                    @Override
                    public void onClick(int data) {
                        // A value of -1 means the popup closed without a choice, so the arrow is
                        // reset and the selector is unlocked.
                        if (-1 == data) {
                            mImageSelectModeArrow.setImageResource(R.mipmap.public_top_down);
                            mBooleanCanClick = true;
                            return;
                        }
                        // Choosing the current size returns here without a reload.
                        if (("" + data).equals(mStringGameGridType)) return;
                        mStringGameGridType = "" + data;
                        mTextSelectModeText.setText(Html.fromHtml(mStringGameGridType +
                                " <font color=#047aff>x</font> " + mStringGameGridType));
                        // The board is reset before the new size is requested. The new size is
                        // saved and the difficulty fields are refreshed only after that request
                        // succeeds.
                        mGameView.changeMode();
                        // 获取关卡数据
                        getLevelData(G_Mtype, mStringGameGridType, new IOnSuccess() {
                            @Override
                            public void success() {
                                // 存储用户选择的尺寸
                                SharedPreferencesUtil.getInstance(SzGameActivity.this).
                                        setSzGirdsMode(Integer.parseInt(mStringGameGridType));
                                // The difficulty name and level are reread from MtypeManager, so
                                // statistics and the finish panel use the values for the newly
                                // chosen size instead of the intent extras.
                                MtypeBean
                                        mtypeBean = MtypeManager.getCurrentMtypeBean(SzGameActivity
                                        .this, G_Mtype);
                                mStringNanDu = mtypeBean.getNandu();
                                mStringDifferLevel = mtypeBean.getDifferLevel();
                            }
                        });
                    }
                });
            // The arrow image is switched to the "up" icon while the popup is shown; the -1 branch
            // switches it back to "down".
            mSelectJinJieGridsPop.showPop();
            mImageSelectModeArrow.setImageResource(R.mipmap.public_top_up);
        }
    }

    /**
     * 游戏当前关卡完成
     * 游戏界面存在游戏通关弹窗
     */
    @Override
    public void onPassLevel(long time_s) {
        // 扣除游戏关卡体力
        TiLiUtil.cutTili(this, G_TlScene);
        // Statistics are stored per difficulty, for example "shuzhi_3" when mStringDifferLevel is
        // "3".
        String classify = G_Mtype + "_" + mStringDifferLevel;
        MtypeTjBean mtypeTjBean = MtypeTjManager.getInstance(this).getMtypeTjData(classify);
        mtypeTjBean.setPlaytimes(mtypeTjBean.getPlaytimes() + 1);
        long cur_ms = time_s * 1000;
        // The whole seconds from the game view are converted to milliseconds, and the current
        // wall-clock millisecond remainder is added. For example, 42 s with a clock ending in 357
        // ms gives 42357.
        long passTime = System.currentTimeMillis() % 1000 + cur_ms;
        mtypeTjBean.setLast_cj(passTime);
        // A best time of zero or less is treated as "no record yet". Otherwise the smaller time
        // wins; for example, a best of 50000 and a pass time of 42357 store 42357.
        if (mtypeTjBean.getBest_cj() <= 0) mtypeTjBean.setBest_cj(passTime);
        else mtypeTjBean.setBest_cj(Math.min(passTime, mtypeTjBean.getBest_cj()));
        // 存储统计数据
        MtypeTjManager.getInstance(this).setMtypeTjData(classify, mtypeTjBean);
        FloatShowUtil.showAllXlFinishFloat_NanDu_Time_BestTime(
                this, mFrameFloat, mStringNanDu, passTime, mtypeTjBean.getBest_cj(),
                new IOnBtnClick() {
                    @Override
                    public void onClick(Object... args) {
                        if (null == args || args.length <= 0) return;
                        int index = (int) args[0];
                        // Index 0 on the finish panel closes the screen, index 1 asks for another
                        // round, and other indexes do nothing.
                        switch (index) {
                            case 0:// 返回
                                finish();
                                break;
                            case 1:// 再来1局！
                                // Stamina is checked before a replay; onPassLevel charges it when
                                // the level is passed.
                                if (TiLiUtil.hasTili(SzGameActivity.this, G_TlScene)) {
                                    // The board is cleared before the request, and the bottom
                                    // start control appears only once new data has loaded.
                                    mGameView.clear();
                                    // 获取关卡数据
                                    getLevelData(G_Mtype, mStringGameGridType, new IOnSuccess() {
                                        @Override
                                        public void success() {
                                            mGameView.showBottomStart();
                                        }
                                    });
                                } else {
                                    // Without stamina, a different panel is shown. Any of its
                                    // buttons 0 to 2 starts the VIP purchase, and on success that
                                    // panel is closed and a new level is loaded.
                                    FloatShowUtil.showNoTiliFloat(SzGameActivity.this,
                                            mFrameFloat, G_Mtype, G_TlScene,
                                            true, true,
                                            new IOnBtnClick() {
                                                @Override
                                                public void onClick(Object[] btnArgs) {
                                                    if (null == btnArgs || btnArgs.length <= 0)
                                                        return;
                                                    int btnIndex = (int) btnArgs[0];
                                                    switch (btnIndex) {
                                                        case 0:
                                                        case 1:
                                                        case 2:
                                                            setmRunnableAfterBuyVip(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // The no-stamina panel is hidden and emptied before
                                                                    // the reload so that the new board is not covered.
                                                                    mFrameFloat.setVisibility(View.GONE);
                                                                    mFrameFloat.removeAllViews();
                                                                    mGameView.clear();
                                                                    // 获取关卡数据
                                                                    getLevelData(G_Mtype,
                                                                            mStringGameGridType, new IOnSuccess() {
                                                                                @Override
                                                                                public void success() {
                                                                                    mGameView.showBottomStart();
                                                                                }
                                                                            });
                                                                }
                                                            });
                                                            ClickBean clickBean = new ClickBean();
                                                            clickBean.setMethod("czVip");
                                                            ClickUtil.click(SzGameActivity.this, clickBean);
                                                            break;
                                                    }
                                                }
                                            });
                                }
                                break;
                        }
                    }
                });


    }

    @Override
    public void onCzVip(Runnable runnable) {
        // The game view's action is wrapped so that it runs only after a confirmed payment in
        // onActivityResult; a null action leaves nothing to do when that happens.
        setmRunnableAfterBuyVip(new Runnable() {
            @Override
            public void run() {
                if (null != runnable) runnable.run();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Game view resources are released after super.finish(); the null check covers the case
        // where finish runs before initView has set mGameView.
        if (null != mGameView) mGameView.release();
    }

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent are ignored, so a cancelled purchase screen leaves the pending
        // action in place.
        if (null == data) return;
        // Only request code 1 with RESULT_OK is handled; any other request code or result code
        // leaves the pending action stored.
        if (1 == requestCode &&
                Activity.RESULT_OK == resultCode) {
            boolean payResult = data.getBooleanExtra("paysuccess", false);
            //支付成功
            if (payResult && null != mRunnableAfterBuyVip) {
                mRunnableAfterBuyVip.run();
                // The action is cleared after it runs, so a later successful result cannot run it
                // a second time.
                mRunnableAfterBuyVip = null;
            }
        }
    }
}

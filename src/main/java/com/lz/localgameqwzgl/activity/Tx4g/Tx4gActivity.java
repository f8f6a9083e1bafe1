/*
 * Runs one level of a grid puzzle. The activity reads the level from its launching intent and asks
 * the server for the user's progress and the total level count. It then fetches that level's grid
 * config, fills a PicLevelBean row by row and hands it to Tx4gGameView. The view reports wrong and
 * completed answers through a delegate: wrong answers count toward a limit that fails the round,
 * and completion records stats, local time and progress before a result float appears. That
 * float's buttons lead to the next level, a restart, extra tries, or a VIP purchase whose
 * follow-up runs from onActivityResult.
 */
package com.lz.localgameqwzgl.activity.Tx4g;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.BaseActivity;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.GridBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.bean.PicLevelBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.GameInterface;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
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
import com.lz.localgameqwzgl.view.Tx4gGameView;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tx4gActivity extends BaseActivity {

    private FrameLayout flFloat;
    private TextView tv_level;
    private TextView tv_wrong_cnt;
    private TextView tv_wrong_limit;

    /**
     * Difficulty label from the intent, only forwarded to the result float.
     */
    private String mStringNanDu;
    /**
     * Suffix of every progress and stats key, so each difficulty keeps its own saved level.
     */
    private String mStringDifferLevel;

    /**
     * Raised by one each time the player moves to the next level.
     */
    private int mIntLevel;// 当前游戏关卡

    private Tx4gGameView gameView;

    private PicLevelBean levelBean;

    /**
     * Set when a level is rendered, so the time counts from when the grid was filled.
     */
    private long mLongStartTime;
    private long mLongSpendTime;//花费的时间

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    /**
     * Wrong answers allowed before the round fails. renderLevel resets it to 5, and continueGame
     * raises it by 5.
     */
    private int wrong_limit = 5;
    /**
     * Reset by restart and next-level but not by continueGame, so a continued round keeps its
     * count.
     */
    private int wrong_times = 0;

    private static final String G_Mtype = "tx_4g";
    /**
     * Concatenates to "tl_tx_4g", the stamina scene key used for checking and spending stamina.
     */
    private static final String G_TlScene = "tl_" + G_Mtype;

    /**
     * Both are filled by getUserLevel, and nothing renders until they are. They decide whether
     * progress is saved and whether stamina is spent.
     */
    private int mIntTotalLevel;//总关卡数
    private int mIntCurrentMaxLevel;//用户当前关卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_4g);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);//设置状态栏透明
        StatusBarUtils.setStatusBarFontColor(this, true);//黑色字
        String levelStr = getIntent().getStringExtra("level");
        mStringNanDu = getIntent().getStringExtra("nandu");
        mStringDifferLevel = getIntent().getStringExtra("differLevel");
        // Without a level there is nothing to load, so the activity closes before any view is
        // looked up.
        if (TextUtils.isEmpty(levelStr)) {
            finish();
            return;
        }
        mIntLevel = Integer.parseInt(levelStr);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_wrong_cnt = (TextView) findViewById(R.id.tv_wrong_cnt);
        tv_wrong_limit = (TextView) findViewById(R.id.tv_wrong_limit);
        flFloat = ((FrameLayout) findViewById(R.id.fl_float));
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        findViewById(R.id.btn_rule).setOnClickListener(mClickListener);
        //游戏容器
        FrameLayout fl_board = (FrameLayout) findViewById(R.id.fl_board);
        // The game view is created in code and sized to its own content inside the board
        // container.
        gameView = new Tx4gGameView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl_board.addView(gameView, layoutParams);
        gameView.setDelegate(new GameInterface.IShuDuGameInterfaceDelegate() {
            @Override
            public void gridAnswerWrong() {
                // With the default limit of 5, the fifth wrong answer calls showFinishView(false).
                ++wrong_times;
                tv_wrong_cnt.setText("" + wrong_times);
                if (wrong_times >= wrong_limit) {
                    showFinishView(false);
                }
            }

            @Override
            public void gridAnswerRight() {

            }

            @Override
            public void gridsAllRight() {//本关完成
                // For a difficulty suffix "2" this key is "tx_4g_2"; the stats object gains one
                // play, the level, and the last time taken.
                String tjKey = "tx_4g" + "_" + mStringDifferLevel;
                MtypeTjBean mtypeTjBean = MtypeTjManager.getInstance(Tx4gActivity.this).getMtypeTjData(tjKey);// 接口预埋数据
                mtypeTjBean.setLevel(mIntLevel + "");
                mtypeTjBean.setPlaytimes(mtypeTjBean.getPlaytimes() + 1);
                mLongSpendTime = System.currentTimeMillis() - mLongStartTime;
                // Clamps the time at 0 in case the clock moved backwards after mLongStartTime was
                // set.
                mLongSpendTime = Math.max(0, mLongSpendTime);
                mtypeTjBean.setLast_cj(mLongSpendTime);
                MtypeTjManager.getInstance(Tx4gActivity.this).setMtypeTjData(tjKey, mtypeTjBean);// 接口预埋数据
                // Unlike the stats key there is no underscore before the suffix: difficulty "2"
                // and level 7 give "tx_4g2_7".
                String sdkLevelKey = "tx_4g" + mStringDifferLevel + "_" + mIntLevel;
                SharedPreferencesUtil.getInstance(Tx4gActivity.this).setUserLevelLocalTime(sdkLevelKey, mLongSpendTime);
                // With 10 levels in total, finishing level 10 saves nothing, because 11 is past
                // the last level.
                if (mIntTotalLevel >= mIntLevel + 1) { //配置中所有关卡数,大于用户当前的关卡数，保存用户关卡
                    SharedPreferencesUtil.getInstance(Tx4gActivity.this).setUserCurrentLevel("tx_4g" + mStringDifferLevel, (mIntLevel + 1));
                }

                // Only the newest level reached costs stamina, so replaying an earlier level is
                // free.
                if (mIntLevel == mIntCurrentMaxLevel) {
                    //玩顶级关卡才消耗体力
                    TiLiUtil.cutTili(Tx4gActivity.this, G_TlScene);
                }
                showFinishView(true);
            }
        });

        //查询用户当前关卡
        getUserLevel();
    }

    /**
     * 查询关卡信息
     */
    private void getUserLevel() { //查询用户当前进度
        // Status 0 means success; any other status is handed to RequestFailStausUtil. If either
        // level field is empty, the method stops and no level is rendered.
        HashMap<String, String> pramas = new HashMap<>();
        pramas.put("action", "queryUserLevel");
        pramas.put("mtype", "tx_4g");
        String url = "https://app.gamehost.example/" + "/miniapp/yesd/yesd.ashx";
        HttpUtil.getInstance().postFormRequest(this, url, pramas, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) return;
                JSONObject jsonObject = new JSONObject(result);
                int rqst_status = JsonUtil.getIntInJson(jsonObject, "status", -1);
                if (rqst_status == 0) {
                    String user_level = JsonUtil.getStringInJson(jsonObject, "user_level", "");
                    String total_level = JsonUtil.getStringInJson(jsonObject, "total_level", "");
                    if (TextUtils.isEmpty(user_level) || TextUtils.isEmpty(total_level)) {
                        return;
                    }
                    // These parse only after the emptiness check, and the grid request is chained
                    // after them so the level bounds are known first.
                    mIntCurrentMaxLevel = Integer.parseInt(user_level);
                    mIntTotalLevel = Integer.parseInt(total_level);
                    //查询关卡详信息
                    getLevelData(mIntLevel);
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(Tx4gActivity.this, result);
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("请检查当前网络");
            }
        });
    }

    /**
     * 获取关卡数据
     */
    private void getLevelData(int level) {
        //用户当前关卡数据
        if (mIntCurrentMaxLevel < level) {
            // Raising the max makes the level being loaded count as the newest: with a max of 3,
            // moving on to level 4 makes it 4, so completing it costs stamina.
            mIntCurrentMaxLevel = level;
        }
        // Past the last level, a no-more-levels float appears and the method returns before
        // progress is saved or a request is sent.
        if (level > mIntTotalLevel) {
            //已到最后一关
            FloatShowUtil.showNoMoreLevelFloat(this, flFloat);
            return;
        }

        // Saves the level being opened as the current level for this difficulty, before its data
        // arrives.
        SharedPreferencesUtil.getInstance(this).setUserCurrentLevel("tx_4g" + mStringDifferLevel, level);

        //请求关卡数据
        HashMap<String, String> pramas = new HashMap<>();
        pramas.put("action", "queryLevelConfig");
        pramas.put("mtype", "tx_4g");
        pramas.put("level", level + "");
        String url = "https://app.gamehost.example/" + "/miniapp/yesd/yesd.ashx";
        HttpUtil.getInstance().postFormRequest(this, url, pramas, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) return;
                JSONObject jsonObject = new JSONObject(result);
                int rqst_status = JsonUtil.getIntInJson(jsonObject, "status", -1);
                if (rqst_status == 0) {
                    JSONObject levelDataJson = JsonUtil.getJsonInJson(jsonObject, "levelData");
                    if (levelDataJson == null) return;
                    String gType = JsonUtil.getStringInJson(levelDataJson, "gtype", "");
                    // Responses carrying any other gtype value are ignored without a message.
                    if (!"4gong".equals(gType)) return;
                    //格子数据
                    JSONArray grids = JsonUtil.getJSONArrayInJson(levelDataJson, "grids");
                    if (grids == null || grids.length() <= 0) return;
                    // A new bean per load keeps rows from an earlier level from mixing with this
                    // one.
                    levelBean = new PicLevelBean();
                    for (int i = 0; i < grids.length(); i++) {
                        // Each entry of grids is a row array, and each of its items is one cell
                        // object parsed into a GridBean.
                        JSONArray t_array = (JSONArray) grids.get(i);//行
                        for (int k = 0; k < t_array.length(); k++) {//列
                            JSONObject t_grid = (JSONObject) t_array.get(k);
                            GridBean gridBean = mGson.fromJson(t_grid.toString(), new TypeToken<GridBean>() {
                            }.getType());
                            // Only row indexes 0 to 3 are stored, so any further rows are parsed
                            // but dropped.
                            if (i == 0) {//第一行
                                levelBean.addGridToListRow0(gridBean);
                            } else if (i == 1) {//第二行
                                levelBean.addGridToListRow1(gridBean);
                            } else if (i == 2) {//第三行
                                levelBean.addGridToListRow2(gridBean);
                            } else if (i == 3) {//第四行
                                levelBean.addGridToListRow3(gridBean);
                            }
                        }
                    }
                    //渲染关卡
                    renderLevel();

                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(Tx4gActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("请检查当前网络");
            }
        });
    }

    /**
     * 渲染关卡
     */
    private void renderLevel() {
        //开始计时
        mLongStartTime = System.currentTimeMillis();
        // Clears the game-over flag so the grid takes input again after a finish, restart or next
        // level.
        gameView.setGameOver(false);
        // Resets the allowance that continueGame raised. wrong_times is not reset here: callers
        // zero it first, and on first load it is already 0.
        wrong_limit = 5;
        tv_level.setText("" + mIntLevel);
        tv_wrong_cnt.setText("" + wrong_times);
        tv_wrong_limit.setText("" + wrong_limit);
        // The bean is set last, after the labels show the level and counts.
        gameView.setLevelBean(levelBean);
    }

    /**
     * 显示游戏结束界面
     */
    private void showFinishView(final boolean isSuc) {
        // Marks the game over at once so the grid stops taking answers during the one-second delay
        // before the result float.
        gameView.setGameOver(true);
        flFloat.postDelayed(new Runnable() {
            @Override
            public void run() {
                final FinishFloatView finishFloatView = new FinishFloatView(Tx4gActivity.this);
                // The float gets the outcome, the counts and the time so it can show the result
                // and offer the matching buttons.
                finishFloatView.setTiliScene(G_Mtype, G_TlScene, mIntLevel, isSuc,
                        wrong_times, wrong_limit, mStringNanDu, mLongSpendTime);
                finishFloatView.setComplete(new FinishFloatView.INoFinishFloatComplete() {
                    @Override
                    public void nextLevel() {
                        // The next round moves the level up by one, zeroes the wrong count and
                        // loads it; getLevelData may instead show the no-more-levels float.
                        final Runnable nextRun = new Runnable() {
                            @Override
                            public void run() {
                                mIntLevel++;
                                wrong_times = 0;
                                getLevelData(mIntLevel);
                            }
                        };
                        // Without stamina, the no-stamina float appears first, and the next level
                        // loads only after a successful VIP payment.
                        if (!TiLiUtil.hasTili(Tx4gActivity.this, G_TlScene)) {
                            FloatShowUtil.showNoTiliFloat(Tx4gActivity.this, flFloat, G_Mtype, G_TlScene, true, true, new IOnBtnClick() {
                                @Override
                                public void onClick(Object... args) {
                                    if (args == null || args.length <= 0) return;
                                    int tag = (int) args[0];
                                    // Only button tags 0, 1 and 2 lead to the VIP page; any other
                                    // tag is ignored.
                                    if (tag != 0 && tag != 1 && tag != 2) return;
                                    setmRunnableAfterBuyVip(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Hides and empties the float container before
                                            // loading, so the no-stamina float does not cover the
                                            // new level.
                                            flFloat.setVisibility(View.GONE);
                                            flFloat.removeAllViews();
                                            nextRun.run();
                                        }
                                    });
                                    ClickBean clickBean = new ClickBean();
                                    clickBean.setMethod("czVip");
                                    ClickUtil.click(Tx4gActivity.this, clickBean);
                                }
                            });
                        } else {
                            nextRun.run();
                        }
                    }

                    @Override
                    public void restart() {
                        // Restart re-renders the already loaded bean with no network request, so
                        // the grid is refilled from the same data.
                        wrong_times = 0;
                        renderLevel();
                    }

                    @Override
                    public void continueGame() {
                        // Continuing keeps the wrong count and adds 5 to the limit: after 5 wrongs
                        // with a limit of 5, the limit becomes 10, giving five more tries.
                        gameView.setGameOver(false);
                        wrong_limit += 5;
                        tv_wrong_limit.setText("" + wrong_limit);
                        gameView.continueGame();
                    }

                    @Override
                    public void close() {
                        finish();
                    }

                    @Override
                    public void onOpenVipPage() {
                        // Once payment succeeds, the result float is told so it can update itself.
                        setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                finishFloatView.doAfterCzVip();

                            }
                        });
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("czVip");
                        ClickUtil.click(Tx4gActivity.this, clickBean);
                    }
                });
                FloatShowUtil.ShowFC(flFloat, finishFloatView);
            }
        }, 1000);


    }


    private void onPageViewClick(View v) {
        // A repeated tap caught by the anti-shake check is ignored.
        if (mAntiShake.check(v)) {//防抖动处理
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_rule:
                // The rules overlay goes into the same float container, and closes by hiding and
                // emptying it.
                Tx4gRuleView tx4gRuleView = new Tx4gRuleView(this);
                FloatShowUtil.ShowFC(flFloat, tx4gRuleView);
                break;

        }
    }

    @Override
    public void finish() {
        // Each close path, including back, the result float's close and a missing level, goes
        // through here and releases the sound pool.
        super.finish();
        SoundPoolUtil.getInstance().release();
    }

    /**
     * Holds one pending action. A later call to the setter replaces an earlier one, and it runs at
     * most once.
     */
    private Runnable mRunnableAfterBuyVip;

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only a result with request code 1, RESULT_OK and a true paysuccess extra runs the
        // pending action.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {//开通会员跳转回来
            boolean paysuccess = data.getBooleanExtra("paysuccess", false);
            if (paysuccess && mRunnableAfterBuyVip != null) {
                mRunnableAfterBuyVip.run();
                // Cleared after running so a later result cannot repeat the same action.
                mRunnableAfterBuyVip = null;
            }
        }
    }
}

/*
 * Runs one board of the game variant named by the "mtype" extra (the class comment calls it 单张数独),
 * from loading a level to its end screen. initView reads the extras, picks the tili and tishi
 * scene keys, attaches an SzSdGameView and registers its delegate, then getUserLevel fetches the
 * player's highest level and the total level count. getLevelData needs both of those before it
 * requests a level's grids, and renderLevel hands the parsed cells to the view. The delegate
 * counts wrong answers and records results on a full solve; a solve, or reaching the wrong limit,
 * opens the finish float through showFinishView. Actions blocked by missing tili store a runnable
 * that onActivityResult runs once after a successful payment result.
 */
package com.lz.localgameqwzgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.Tx4g.FinishFloatView;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.GridBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.GameInterface;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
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
import com.lz.localgameqwzgl.view.SzSdGameView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单张数独
 */
public class SzSdActivity extends BaseActivity {

    private TextView tv_level, tv_wrong_cnt, tv_wrong_limit;
    private int level;
    /**
     * Scene keys are chosen in initView from mtype; they stay null when mtype matches none of the
     * four known values.
     */
    private String tiliScene, tishiScene, mtype;
    /**
     * Flat list of cells parsed from the current level's grid rows; it is refilled for each level
     * and the same instance is handed to the view.
     */
    private List<GridBean> listGridBean = new ArrayList<>();
    private SzSdGameView gameView;
    /**
     * wrong_limit goes back to 5 on every render and grows by 5 on each continueGame; wrong_times
     * is reset only by next level and restart, not inside renderLevel.
     */
    private int wrong_limit = 5, wrong_times = 0;
    private FrameLayout flFloat;
    /**
     * All clicks go through onPageViewClick, which drops repeated clicks via mAntiShake before
     * acting.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    //总关卡数
    private int mIntTotalLevel;
    //当前最高关卡
    private int mIntCurrentMaxLevel;
    //打完第N关所花的毫秒数
    private long mLongSpendTime;
    //本局开始时间
    private long mLongStartTime;
    /**
     * Passed unchanged to the finish float.
     */
    private String mStringNanDu;
    /**
     * Joined to mtype to build local storage keys, e.g. mtype "sz_4g" with differLevel "2" gives
     * "sz_4g2" for the current level and "sz_4g2_7" for level 7's time.
     */
    private String mStringDifferLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_szsd);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        mtype = getIntent().getStringExtra("mtype");
        String strLevel = getIntent().getStringExtra("level");
        mStringNanDu = getIntent().getStringExtra("nandu");
        mStringDifferLevel = getIntent().getStringExtra("differLevel");
        // Both the level and mtype extras are required; without either the activity closes before
        // any view is set up or any request is sent.
        if (TextUtils.isEmpty(strLevel) || TextUtils.isEmpty(mtype)) {
            finish();
            return;
        }
        level = Integer.parseInt(strLevel);
        // Each known variant maps to scene keys built by prefixing "tl_" and "ts_", e.g. "sz_6g"
        // gives "tl_sz_6g" and "ts_sz_6g".
        if ("sz_3g".equals(mtype)) {
            tiliScene = "tl_sz_3g";
            tishiScene = "ts_sz_3g";
        } else if ("sz_4g".equals(mtype)) {
            tiliScene = "tl_sz_4g";
            tishiScene = "ts_sz_4g";
        } else if ("sz_6g".equals(mtype)) {
            tiliScene = "tl_sz_6g";
            tishiScene = "ts_sz_6g";
        } else if ("sz_9g".equals(mtype)) {
            tiliScene = "tl_sz_9g";
            tishiScene = "ts_sz_9g";

        }
        tv_level = findViewById(R.id.tv_level);
        tv_wrong_cnt = findViewById(R.id.tv_wrong_cnt);
        tv_wrong_limit = findViewById(R.id.tv_wrong_limit);
        flFloat = findViewById(R.id.fl_float);
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        findViewById(R.id.btn_tips).setOnClickListener(mClickListener);

        FrameLayout flBoard = findViewById(R.id.fl_board);
        gameView = new SzSdGameView(this);
        // The board is added in code with wrap-content size, so the game view's own measurement
        // decides its size inside fl_board.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flBoard.addView(gameView, layoutParams);
        gameView.setMtype(mtype);
        gameView.setDelegate(new GameInterface.IShuDuGameInterfaceDelegate() {
            @Override
            public void gridAnswerRight() {
            }

            @Override
            public void gridAnswerWrong() {
                // Each wrong cell adds one; with the default limit of 5, the fifth mistake ends
                // the game as a failure.
                wrong_times++;
                tv_wrong_cnt.setText("" + wrong_times);
                if (wrong_times >= wrong_limit) {
                    showFinishView(false);
                }
            }

            @Override
            public void gridsAllRight() {
                // The statistics key joins mtype and differLevel with an underscore, unlike the
                // local level keys below, which have none.
                String mTypeVal = mtype + "_" + mStringDifferLevel;
                //埋点:记录mtype玩的局数
                MtypeTjBean mtypeTjBean = MtypeTjManager.getInstance(SzSdActivity.this).getMtypeTjData(mTypeVal);
                mtypeTjBean.setLevel("" + level);
                mtypeTjBean.setPlaytimes(mtypeTjBean.getPlaytimes() + 1);
                // Elapsed time is clamped at 0 so a clock moved backwards cannot store a negative
                // time.
                mLongSpendTime = Math.max(0, System.currentTimeMillis() - mLongStartTime);
                mtypeTjBean.setLast_cj(mLongSpendTime);
                MtypeTjManager.getInstance(SzSdActivity.this).setMtypeTjData(mTypeVal, mtypeTjBean);

                //打关用时保存到本地
                String strKeyLevelTime = mtype + mStringDifferLevel + "_" + level;
                SharedPreferencesUtil.getInstance(SzSdActivity.this).setUserLevelLocalTime(strKeyLevelTime,
                        mLongSpendTime);
                // The stored current level advances only when a next level exists: with 20 levels,
                // clearing 19 stores 20, while clearing 20 stores nothing.
                if (mIntTotalLevel >= (level + 1)) {
                    SharedPreferencesUtil.getInstance(SzSdActivity.this).setUserCurrentLevel(mtype + mStringDifferLevel,
                            level + 1);
                }
                // Replays of earlier levels cost nothing. getLevelData raises mIntCurrentMaxLevel
                // to any higher level it loads, so a newly reached level always matches here.
                if (level == mIntCurrentMaxLevel) {//只在解锁新关卡时才会扣除体力
                    TiLiUtil.cutTili(SzSdActivity.this, tiliScene);
                }
                showFinishView(true);
            }
        });
        // Level data is requested only from this callback, because getLevelData compares against
        // mIntTotalLevel, which stays 0 until the progress reply arrives.
        getUserLevel();
    }

    //查询历史通过了几关
    private void getUserLevel() {
        Map<String, String> parms = new HashMap<>();
        parms.put("action", "queryUserLevel");
        parms.put("mtype", mtype);
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//miniapp/yesd/yesd.ashx", parms, "",
                new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // An empty reply, or missing user_level or total_level, leaves the board
                        // empty with no message; a non-zero status goes to RequestFailStausUtil
                        // instead.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        JSONObject obj = new JSONObject(result);
                        int status = JsonUtil.getIntInJson(obj, "status", -1);
                        if (status == 0) {
                            String datalevel = JsonUtil.getStringInJson(obj, "user_level", "");
                            String total_level = JsonUtil.getStringInJson(obj, "total_level", "");
                            if (TextUtils.isEmpty(datalevel) || TextUtils.isEmpty(total_level)) {
                                return;
                            }
                            // Integer.parseInt throws on non-numeric text; requestSuccess declares
                            // throws Exception, so such a failure leaves this callback.
                            mIntCurrentMaxLevel = Integer.parseInt(datalevel);
                            mIntTotalLevel = Integer.parseInt(total_level);
                            getLevelData(level);
                        } else {
                            RequestFailStausUtil.handlerRequestErrorStatus(SzSdActivity.this, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ToastUtils.showShortToast("请检查当前网络");
                    }
                });
    }

    private void getLevelData(int doLevel) {
        // Keeps the known highest level at least as high as the level being opened, which the tili
        // rule in gridsAllRight relies on.
        if (mIntCurrentMaxLevel < doLevel) {
            mIntCurrentMaxLevel = doLevel;
        }
        //超过总关卡数时提示没有更多关卡
        if (doLevel > mIntTotalLevel) {
            FloatShowUtil.showNoMoreLevelFloat(SzSdActivity.this, flFloat);
            return;
        }
        // Stored before the request, so the saved current level points at this level even if
        // loading it then fails.
        SharedPreferencesUtil.getInstance(this).setUserCurrentLevel(mtype + mStringDifferLevel, doLevel);
        Map<String, String> parms = new HashMap<>();
        parms.put("action", "queryLevelConfig");
        parms.put("mtype", mtype);
        parms.put("level", "" + doLevel);
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//miniapp/yesd/yesd.ashx", parms, "",
                new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        JSONObject obj = new JSONObject(result);
                        int status = JsonUtil.getIntInJson(obj, "status", -1);
                        if (status == 0) {
                            JSONObject levelData = JsonUtil.getJsonInJson(obj, "levelData");
                            if (levelData == null) {
                                return;
                            }
                            // grids is an array of rows, each an array of cell objects; they are
                            // flattened in row order and each cell is converted with mGson from
                            // BaseActivity.
                            JSONArray grids = JsonUtil.getJSONArrayInJson(levelData, "grids");
                            if (grids != null && grids.length() > 0) {
                                // The list is cleared only when the new grids are non-empty, so an
                                // empty grids array keeps the previous board.
                                listGridBean.clear();
                                for (int i = 0; i < grids.length(); i++) {
                                    JSONArray jsonArray = (JSONArray) grids.get(i);
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject = (JSONObject) jsonArray.get(j);
                                        GridBean gridBean = mGson.fromJson(jsonObject.toString(),
                                                new TypeToken<GridBean>() {
                                                }.getType());
                                        listGridBean.add(gridBean);
                                    }
                                }
                                renderLevel();
                            }
                        } else {
                            RequestFailStausUtil.handlerRequestErrorStatus(SzSdActivity.this, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ToastUtils.showShortToast("请检查当前网络");
                    }
                });
    }

    private void renderLevel() {
        // Starts the timer that gridsAllRight subtracts from to get the spend time.
        mLongStartTime = System.currentTimeMillis();
        gameView.setGameOver(false);
        // Resetting to 5 discards any extensions granted by continueGame for the previous attempt.
        wrong_limit = 5;
        tv_level.setText("" + level);
        // Shows wrong_times as it stands; callers reset it first when a fresh attempt is wanted.
        tv_wrong_cnt.setText("" + wrong_times);
        tv_wrong_limit.setText("" + wrong_limit);
        gameView.setListGridBean(listGridBean);
    }

    private void showFinishView(boolean isSuccess) {
        // The game is marked over at once so the board stops taking input during the 1000 ms
        // before the float appears.
        gameView.setGameOver(true);
        flFloat.postDelayed(new Runnable() {
            @Override
            public void run() {
                FinishFloatView floatView = new FinishFloatView(SzSdActivity.this);
                // The float receives the outcome, wrong count, limit, nandu and the time measured
                // in gridsAllRight.
                floatView.setTiliScene(mtype, tiliScene, level, isSuccess, wrong_times, wrong_limit, mStringNanDu,
                        mLongSpendTime);
                floatView.setComplete(new FinishFloatView.INoFinishFloatComplete() {

                    @Override
                    public void nextLevel() {
                        Runnable nextRun = new Runnable() {
                            @Override
                            public void run() {
                                // Advances the level, clears the wrong count and loads it; beyond
                                // the total, getLevelData shows the no-more-level float instead.
                                level++;
                                wrong_times = 0;
                                getLevelData(level);
                            }
                        };
                        //下一关时无体力,切vip进下一关,不是重新开始游戏
                        if (!TiLiUtil.hasTili(SzSdActivity.this, tiliScene)) {
                            FloatShowUtil.showNoTiliFloat(SzSdActivity.this, flFloat, mtype, tiliScene,
                                    true, true, new IOnBtnClick() {
                                        @Override
                                        public void onClick(Object... objs) {
                                            // Button types 0, 1 and 2 store the next-level
                                            // runnable and fire the czVip click; any other type,
                                            // or no argument, does nothing.
                                            if (objs == null || objs.length <= 0) {
                                                return;
                                            }
                                            int vipBtnType = (int) objs[0];
                                            if (vipBtnType == 0 || vipBtnType == 1 || vipBtnType == 2) {
                                                setmRunnableAfterBuyVip(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The float is hidden and emptied before loading, so
                                                        // the next board is visible once it renders.
                                                        flFloat.setVisibility(View.GONE);
                                                        flFloat.removeAllViews();
                                                        nextRun.run();
                                                    }
                                                });
                                                ClickBean clickBean = new ClickBean();
                                                clickBean.setMethod("czVip");
                                                ClickUtil.click(SzSdActivity.this, clickBean);
                                            }
                                        }
                                    });
                        } else {
                            nextRun.run();
                        }
                    }

                    @Override
                    public void restart() {
                        // Restart replays the same listGridBean with the wrong count at 0 and the
                        // limit back at 5, without a new request.
                        wrong_times = 0;
                        renderLevel();
                    }

                    @Override
                    public void continueGame() {
                        gameView.setGameOver(false);
                        // Continue keeps the wrong count and raises the limit by 5, e.g. after
                        // failing at 5 of 5 the player may reach 10 before failing again.
                        wrong_limit = wrong_limit + 5;
                        tv_wrong_limit.setText("" + wrong_limit);
                        gameView.continueGame();
                    }

                    @Override
                    public void close() {
                        finish();
                    }

                    @Override
                    public void onOpenVipPage() {
                        setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                // After a successful payment result, the float itself decides what
                                // to do next.
                                floatView.doAfterCzVip();
                            }
                        });
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("czVip");
                        ClickUtil.click(SzSdActivity.this, clickBean);
                    }
                });
                FloatShowUtil.ShowFC(flFloat, floatView);
            }
        }, 1000);
    }

    private void onPageViewClick(View v) {
        if (mAntiShake.check(v)) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.iv_back) {
            finish();
        } else if (vId == R.id.btn_tips) {
            // The tishi scene is charged only in the success callback of tishi, so a request the
            // view does not fulfil costs nothing.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    flFloat.setVisibility(View.GONE);
                    flFloat.removeAllViews();
                    gameView.tishi(new ISuccess() {
                        @Override
                        public void success() {
                            TiLiUtil.cutTili(SzSdActivity.this, tishiScene);
                        }
                    });
                }
            };
            if (TiLiUtil.hasTili(this, tishiScene)) {
                runnable.run();
            } else {
                // Any button on this float stores the same tips runnable and fires the czVip
                // click.
                FloatShowUtil.showNoTiliTiShiFloatVip(SzSdActivity.this, flFloat, new IOnBtnClick() {
                    @Override
                    public void onClick(Object... objs) {
                        setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                runnable.run();
                            }
                        });
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("czVip");
                        ClickUtil.click(SzSdActivity.this, clickBean);
                    }
                });
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Sound resources are released on every finish, including back, the float's close and the
        // early exit in initView.
        SoundPoolUtil.getInstance().release();
    }

    //打开vip页面之前设置
    private Runnable mRunnableAfterBuyVip;

    /**
     * Must be called before the czVip click so that onActivityResult has something to run.
     */
    public void setmRunnableAfterBuyVip(Runnable runnable) {
        mRunnableAfterBuyVip = runnable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Runs only for request code 1 with RESULT_OK and paysuccess true; otherwise the runnable
        // stays stored and may run after a later successful result.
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

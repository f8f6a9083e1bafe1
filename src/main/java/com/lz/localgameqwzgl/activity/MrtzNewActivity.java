/*
 * Runs one daily challenge picked by the "mtype" and "level" intent extras. Type "hnt" builds a
 * tower puzzle locally, "tx_4g" fetches a picture sudoku, and any other type fetches a number
 * sudoku. initView chooses the branch, adds the matching game view to the content area and wires
 * its callbacks; for sudoku the level request then fills that view. A main-looper handler counts
 * whole seconds in mLongGameTime, which each branch resets, starts and stops around a round. On
 * completion the seconds are posted to the server and a finish float is shown whose button retries
 * the upload or closes the page.
 */
package com.lz.localgameqwzgl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.GridBean;
import com.lz.localgameqwzgl.bean.HntLevelBean;
import com.lz.localgameqwzgl.bean.MtypeBean;
import com.lz.localgameqwzgl.bean.PicLevelBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.GameInterface;
import com.lz.localgameqwzgl.interfac.IAnswerHntStatus;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.JsonUtil;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.MtypeManager;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.Time2StringUtil;
import com.lz.localgameqwzgl.utils.ToastUtils;
import com.lz.localgameqwzgl.view.HntView;
import com.lz.localgameqwzgl.view.SzSdGameView;
import com.lz.localgameqwzgl.view.Tx4gGameView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 每日挑战页面
 */
public class MrtzNewActivity extends BaseActivity {

    /**
     * Selects the game branch in initView and is also sent as "mtype" in both level requests.
     */
    private String mStringMrtzMtype;
    /**
     * For "hnt" this is parsed as the number of disks and shown with a 层 suffix; for sudoku it is
     * sent unchanged as the "level" request parameter.
     */
    private String mStringMrtzLv;
    /**
     * Container that FloatShowUtil fills with the finish float when a round is completed.
     */
    private FrameLayout mFrameFloat;
    private HntView mHntView;
    private FrameLayout mFrameContentArea;
    private SzSdGameView mSzSdGameView;
    private Tx4gGameView mTx4gGameView;
    /**
     * Height of the content area captured on its first layout; it stays 0 until then, and
     * onGetHntHeight treats 0 as not yet measured.
     */
    private int mIntMaxContentHeight;
    /**
     * Set to true only by an upload response with status 0; every finish-float button reads it to
     * choose between retrying the upload and finishing.
     */
    private boolean mBooleanHasUpLoadSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrtz_new);
        // initView must run after setContentView because it looks up views in that layout.
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        mStringMrtzMtype = this.getIntent().getStringExtra("mtype");
        mStringMrtzLv = this.getIntent().getStringExtra("level");
        // Both extras are required; without either the page closes at once, and the return skips
        // all view setup for a missing type.
        if (TextUtils.isEmpty(mStringMrtzMtype) || TextUtils.isEmpty(mStringMrtzLv)) {
            finish();
            return;
        }
        mFrameFloat = this.findViewById(R.id.fl_float);
        this.findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        FrameLayout mFrameRoot = this.findViewById(R.id.fl_root);
        TextView mTextTitle = this.findViewById(R.id.tv_title);
        FrameLayout mFrameAboutHnt = this.findViewById(R.id.fl_about_hnt);
        LinearLayout mLayoutSdInfo = this.findViewById(R.id.ll_sd_info);
        LinearLayout mLayoutHntInfo = this.findViewById(R.id.ll_hnt_info);
        TextView mTextNanDuSd = this.findViewById(R.id.tv_nandu_sd);
        TextView mTextNanDuHnt = this.findViewById(R.id.tv_nandu_hnt);
        // These three labels are fields declared further down because the timer handler and the
        // game callbacks update them; all three are looked up whatever the branch.
        mTextTimeShuDu = this.findViewById(R.id.tv_sd_level_time);
        mTextStepHnt = this.findViewById(R.id.tv_hnt_step);
        mTextTimeHnt = this.findViewById(R.id.tv_hnt_level_time);
        mFrameContentArea = this.findViewById(R.id.fl_content_area);
        // One-shot listener: it unregisters itself first so it runs on the first layout only, then
        // records the height available for fitting the tower view.
        mFrameContentArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mFrameContentArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mIntMaxContentHeight = mFrameContentArea.getHeight();
            }
        });
        // Start every page from zero seconds; the timer itself is started later by the chosen
        // branch.
        mLongGameTime = 0;
        if ("hnt".equals(mStringMrtzMtype)) {
            mFrameRoot.setBackgroundColor(Color.parseColor("#fbfbfb"));
            mTextTitle.setText("汉诺塔");
            mFrameAboutHnt.setVisibility(View.VISIBLE);
            mFrameAboutHnt.setOnClickListener(mClickListener);
            mLayoutSdInfo.setVisibility(View.GONE);
            mLayoutHntInfo.setVisibility(View.VISIBLE);
            mTextNanDuHnt.setText(mStringMrtzLv + "层");
            // The tower view fills the content area at first; onGetHntHeight may later change its
            // height and scale.
            mHntView = new HntView(this);
            mFrameContentArea.addView(mHntView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Builds a fresh level on each call: tower one holds 1..level and the other two are
            // empty, so level "5" gives [1,2,3,4,5], [], []. It then starts the timer, and it
            // serves both the first start and every reset.
            final Runnable startHntRunnable = new Runnable() {
                @Override
                public void run() {
                    HntLevelBean levelBean = new HntLevelBean();
                    int level = Integer.parseInt(mStringMrtzLv);
                    List<Integer> listTa1 = new ArrayList<>();
                    for (int i = 1; i <= level; i++) {
                        listTa1.add(i);
                    }
                    List<Integer> listTa2 = new ArrayList<>();
                    List<Integer> listTa3 = new ArrayList<>();
                    levelBean.setListTa1Data(listTa1);
                    levelBean.setListTa2Data(listTa2);
                    levelBean.setListTa3Data(listTa3);
                    mHntView.setLevel(levelBean);
                    startAddGameTime();
                }
            };
            // The move counter lives inside this listener, so it is shared only by the callbacks
            // below.
            mHntView.setiAnswerHntStatus(new IAnswerHntStatus() {

                // Moves made in the current attempt; reset by onChongZhi and reported in the
                // finish float.
                private int hntStep;

                @Override
                public void onGetHntHeight(final int srcHeight) {
                    // If the tower fits it is wrapped with no scaling. Otherwise it keeps its full
                    // height and is scaled down; for example srcHeight 1200 with 900 available
                    // gives scale 0.75, so it draws 900 pixels tall.
                    final Runnable fitScreenRunnable = new Runnable() {
                        @Override
                        public void run() {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mHntView.getLayoutParams();
                            if (srcHeight <= mIntMaxContentHeight) {
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                mHntView.setScaleX(1);
                                mHntView.setScaleY(1);
                            } else {
                                params.height = srcHeight;
                                float scale = 1.0f * mIntMaxContentHeight / srcHeight;
                                // The pivot at half the screen width keeps the scaled tower
                                // centered horizontally, and pivot Y 0 keeps its top edge in
                                // place.
                                mHntView.setPivotX(ScreenUtils.getScreenWidth(MrtzNewActivity.this) * 0.5f);
                                mHntView.setPivotY(0);
                                mHntView.setScaleX(scale);
                                mHntView.setScaleY(scale);
                            }
                            mHntView.setLayoutParams(params);
                        }
                    };
                    // The height can be reported before the content area has been laid out; in
                    // that case the fit is deferred to the next layout pass with the same one-shot
                    // pattern.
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
                public void onAnswerSuccess() {
                    // The timer stops before the upload and the float read mLongGameTime, so both
                    // see the same value and no tick can change it in between.
                    cancleAddGameTime();
                    uploadTzSuccess(mLongGameTime);
                    // Time argument in milliseconds: elapsed seconds times 1000 plus the current
                    // wall-clock millisecond remainder. For example, 65 s at a clock ending in 437
                    // gives 65437.
                    FloatShowUtil.showMrtzFinishFloat_NanDu_Time_Step(
                            MrtzNewActivity.this,
                            mFrameFloat,
                            mStringMrtzLv + "层",
                            mLongGameTime * 1000 + System.currentTimeMillis() % 1000,
                            hntStep,
                            new IOnBtnClick() {
                                @Override
                                public void onClick(Object... objects) {
                                    // While no upload has succeeded, a tap only retries the upload
                                    // and does not close the page; a later tap after success
                                    // finishes it.
                                    if (!mBooleanHasUpLoadSuccess) {
                                        uploadTzSuccess(mLongGameTime);
                                    } else {
                                        finish();
                                    }
                                }
                            });
                }

                @Override
                public void onStepAdd(List<Integer> listTa1, List<Integer> listTa2, List<Integer> listTa3) {
                    // Counts every reported move; the tower lists passed in are not read here.
                    hntStep++;
                    mTextStepHnt.setText(hntStep + "");
                }

                @Override
                public void onChongZhi() {
                    // Reset zeroes the move count and the time and refreshes both labels. It
                    // cancels the pending tick before rebuilding the level, and the rebuild starts
                    // the timer again.
                    hntStep = 0;
                    mLongGameTime = 0;
                    mTextTimeHnt.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                    mTextStepHnt.setText("0");
                    cancleAddGameTime();
                    startHntRunnable.run();
                }
            });
            startHntRunnable.run();
        } else if ("tx_4g".equals(mStringMrtzMtype)) {
            mTextTitle.setText("图形四宫数独");
            mFrameRoot.setBackgroundResource(R.drawable.bg_game_page);
            mFrameAboutHnt.setVisibility(View.GONE);
            mLayoutSdInfo.setVisibility(View.VISIBLE);
            mLayoutHntInfo.setVisibility(View.GONE);

            // The difficulty label comes from MtypeManager for this type with a "0" level
            // argument; only getNandu is used from the bean.
            final MtypeBean mtypeBean = MtypeManager.getMtypeBeanByDifferLevel(mStringMrtzMtype, "0");
            mTextNanDuSd.setText(mtypeBean.getNandu());
            mTx4gGameView = new Tx4gGameView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //居中显示
            params.gravity = Gravity.CENTER_HORIZONTAL;
            mFrameContentArea.addView(mTx4gGameView, params);
            // wrong_times counts wrong entries for this view and is passed to the finish float as
            // the error count.
            mTx4gGameView.setDelegate(new GameInterface.IShuDuGameInterfaceDelegate() {
                private int wrong_times = 0;

                @Override
                public void gridAnswerWrong() {
                    wrong_times++;
                }

                @Override
                public void gridAnswerRight() {

                }

                @Override
                public void gridsAllRight() {
                    cancleAddGameTime();
                    uploadTzSuccess(mLongGameTime);
                    FloatShowUtil.showMrtzFinishFloat_NanDu_ErrorCnt_Time(
                            MrtzNewActivity.this,
                            mFrameFloat,
                            mtypeBean.getNandu(),
                            wrong_times,
                            mLongGameTime * 1000 + System.currentTimeMillis() % 1000,
                            new IOnBtnClick() {
                                @Override
                                public void onClick(Object... objects) {
                                    if (!mBooleanHasUpLoadSuccess) {
                                        uploadTzSuccess(mLongGameTime);
                                    } else {
                                        finish();
                                    }
                                }
                            });
                }
            });
            // The timer starts only once the grids arrive, so time spent waiting for the network
            // is not counted.
            getTx4gLevelData(mStringMrtzLv);
        } else {
            mTextTitle.setText("数字四宫数独");
            mFrameRoot.setBackgroundResource(R.drawable.bg_game_page);
            mFrameAboutHnt.setVisibility(View.GONE);
            mLayoutSdInfo.setVisibility(View.VISIBLE);
            mLayoutHntInfo.setVisibility(View.GONE);

            final MtypeBean mtypeBean = MtypeManager.getMtypeBeanByDifferLevel(mStringMrtzMtype, "0");
            mTextNanDuSd.setText(mtypeBean.getNandu());
            mSzSdGameView = new SzSdGameView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //居中显示
            params.gravity = Gravity.CENTER_HORIZONTAL;
            mFrameContentArea.addView(mSzSdGameView, params);
            // Only the number sudoku view is given the mtype; the picture view is not.
            mSzSdGameView.setMtype(mStringMrtzMtype);
            mSzSdGameView.setDelegate(new GameInterface.IShuDuGameInterfaceDelegate() {
                private int wrong_times = 0;

                @Override
                public void gridAnswerWrong() {
                    wrong_times++;
                }

                @Override
                public void gridAnswerRight() {

                }

                @Override
                public void gridsAllRight() {
                    cancleAddGameTime();
                    uploadTzSuccess(mLongGameTime);
                    FloatShowUtil.showMrtzFinishFloat_NanDu_ErrorCnt_Time(
                            MrtzNewActivity.this,
                            mFrameFloat,
                            mtypeBean.getNandu(),
                            wrong_times,
                            mLongGameTime * 1000 + System.currentTimeMillis() % 1000,
                            new IOnBtnClick() {
                                @Override
                                public void onClick(Object... objects) {
                                    if (!mBooleanHasUpLoadSuccess) {
                                        uploadTzSuccess(mLongGameTime);
                                    } else {
                                        finish();
                                    }
                                }
                            });
                }
            });
            // Same loading path as the picture branch, but the grids are passed to the view as one
            // flat list.
            getSz4gLevelData(mStringMrtzLv);
        }
    }

    /**
     * Posts the elapsed seconds with the "updateMrtzSuccess_2" action; called on completion and
     * again from the float button while the flag is false.
     */
    private void uploadTzSuccess(long second) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "updateMrtzSuccess_2");
        // Seconds are sent as a decimal string, e.g. 65 becomes "65".
        params.put("timesec", second + "");
        // The flag is set only when the response reports status 0. Any other status is handed to
        // the error status handler. Failure only shows a toast and leaves the flag false, so the
        // finish float's button can retry.
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//miniapp/zgl/zgl.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty response body is ignored and leaves the success flag false.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject root = new JSONObject(result);
                // A missing status reads as -1 and goes to the error handler like any other
                // non-zero status.
                int mStatus = JsonUtil.getIntInJson(root, "status", -1);
                if (0 == mStatus) {
                    mBooleanHasUpLoadSuccess = true;
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(MrtzNewActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("请检查当前网络!");
            }
        });
    }

    /**
     * Requests the level config and builds the number sudoku board from it. The expected shape is
     * levelData.grids: an array of rows, each an array of grid objects.
     */
    private void getSz4gLevelData(final String mLevel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryLevelConfig");
        params.put("mtype", mStringMrtzMtype);
        params.put("level", mLevel);

        HttpUtil.getInstance().postFormRequest(this, "https://app.example//miniapp/yesd/yesd.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Each guard returns silently: an empty body, a missing levelData, or a missing or
                // empty grids array. Nothing is loaded in those cases, and the timer is not
                // started.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject root = new JSONObject(result);
                int mStatus = JsonUtil.getIntInJson(root, "status", -1);
                if (0 == mStatus) {
                    JSONObject jsonObjectLevelData = JsonUtil.getJsonInJson(root, "levelData");
                    if (jsonObjectLevelData == null) {
                        return;
                    }
                    JSONArray jsonArrayLevelData_grid = JsonUtil.getJSONArrayInJson(jsonObjectLevelData, "grids");
                    if (jsonArrayLevelData_grid == null) {
                        return;
                    }
                    if (jsonArrayLevelData_grid.length() <= 0) {
                        return;
                    }
                    List<GridBean> gridBeanList = new ArrayList<>();
                    // Row-major flattening: four rows of four cells give 16 beans, with row 0
                    // first.
                    for (int i = 0; i < jsonArrayLevelData_grid.length(); i++) {
                        JSONArray jsonArrayLevelData_grid_level2 = (JSONArray) jsonArrayLevelData_grid.get(i);
                        for (int y = 0; y < jsonArrayLevelData_grid_level2.length(); y++) {
                            JSONObject jsonObjectLevelData_grid_level2_grid = (JSONObject) jsonArrayLevelData_grid_level2.get(y);
                            // Each cell object is turned back into a string and parsed by Gson
                            // into a GridBean.
                            GridBean gridBean = mGson.fromJson(jsonObjectLevelData_grid_level2_grid.toString(), new TypeToken<GridBean>() {
                            }.getType());
                            gridBeanList.add(gridBean);
                        }
                    }
                    // Reset order: zero the time and show it, drop any pending tick, clear the
                    // game-over state, then load the grids. The timer starts last, so its first
                    // tick comes one second after the board is set.
                    mLongGameTime = 0;
                    mTextTimeShuDu.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                    cancleAddGameTime();
                    mSzSdGameView.setGameOver(false);
                    mSzSdGameView.setListGridBean(gridBeanList);
                    startAddGameTime();
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(MrtzNewActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("请检查当前网络");
            }
        });
    }

    /**
     * Same request as getSz4gLevelData, but the picture board keeps its rows separate in a
     * PicLevelBean.
     */
    private void getTx4gLevelData(final String mLevel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryLevelConfig");
        params.put("mtype", mStringMrtzMtype);
        params.put("level", mLevel);

        HttpUtil.getInstance().postFormRequest(this, "https://app.example//miniapp/yesd/yesd.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject root = new JSONObject(result);
                int mStatus = JsonUtil.getIntInJson(root, "status", -1);
                if (0 == mStatus) {
                    JSONObject jsonObjectLevelData = JsonUtil.getJsonInJson(root, "levelData");
                    if (jsonObjectLevelData == null) {
                        return;
                    }
                    String gType = JsonUtil.getStringInJson(jsonObjectLevelData, "gtype", "");
                    // Only a "4gong" level is accepted; any other gtype returns without loading a
                    // board or starting the timer.
                    if (!"4gong".equals(gType)) {
                        return;
                    }
                    JSONArray jsonArrayLevelData_grid = JsonUtil.getJSONArrayInJson(jsonObjectLevelData, "grids");
                    if (jsonArrayLevelData_grid == null) {
                        return;
                    }
                    if (jsonArrayLevelData_grid.length() <= 0) {
                        return;
                    }
                    PicLevelBean levelBean = new PicLevelBean();
                    for (int i = 0; i < jsonArrayLevelData_grid.length(); i++) {
                        JSONArray jsonArrayLevelData_grid_level2 = (JSONArray) jsonArrayLevelData_grid.get(i);
                        for (int y = 0; y < jsonArrayLevelData_grid_level2.length(); y++) {
                            JSONObject jsonObjectLevelData_grid_level2_grid = (JSONObject) jsonArrayLevelData_grid_level2.get(y);
                            GridBean gridBean = mGson.fromJson(jsonObjectLevelData_grid_level2_grid.toString(), new TypeToken<GridBean>() {
                            }.getType());
                            // The outer index picks the target row list; rows with an index above
                            // 3 are not added.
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
                    // Same reset and start order as the number sudoku loader.
                    mLongGameTime = 0;
                    mTextTimeShuDu.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                    cancleAddGameTime();
                    mTx4gGameView.setGameOver(false);
                    mTx4gGameView.setLevelBean(levelBean);
                    startAddGameTime();
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(MrtzNewActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("请检查当前网络");
            }
        });
    }

    /**
     * Every click on the page goes through onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    private void onPageViewClick(View v) {
        // When the anti-shake check reports this click should be dropped, the tap is ignored.
        if (mAntiShake.check(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // This button is made visible and clickable only in the tower branch.
            case R.id.fl_about_hnt:
                startActivity(new Intent(this, AboutHntActivity.class));
                break;
            default:
        }
    }

    private TextView mTextTimeHnt;
    private TextView mTextTimeShuDu;
    private TextView mTextStepHnt;

    /**
     * Elapsed seconds of the current round. The handler, the game callbacks and the upload all
     * share this value.
     */
    private long mLongGameTime = 0;

    /**
     * Removes any pending tick before scheduling one, so repeated calls never queue two ticks; the
     * next tick comes 1000 ms later.
     */
    private void startAddGameTime() {
        if (null == mHandler) {
            return;
        }
        mHandler.removeMessages(ADD_TIME_GAME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME, 1000);
    }

    /**
     * Stops counting but keeps mLongGameTime, so the stopped value can still be uploaded and
     * shown.
     */
    private void cancleAddGameTime() {
        if (null == mHandler) {
            return;
        }
        mHandler.removeMessages(ADD_TIME_GAME);
    }

    /**
     * Message code for the one-second timer tick.
     */
    private static final int ADD_TIME_GAME = 100;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and may set label text.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ADD_TIME_GAME) {
                // Each tick adds one second and schedules the next, so the chain keeps running
                // until it is cancelled.
                mLongGameTime++;
                // Both time labels are looked up in every branch, so both are updated; only the
                // label of the active branch is visible.
                if (mTextTimeHnt != null) {
                    mTextTimeHnt.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                }
                if (mTextTimeShuDu != null) {
                    mTextTimeShuDu.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                }
                startAddGameTime();
            }
        }
    };

    /**
     * Releases the tower view, drops every queued handler message so the timer stops, and releases
     * the sound pool once finish is called.
     */
    @Override
    public void finish() {
        super.finish();
        if (mHntView != null) {
            mHntView.release();
        }
        mHandler.removeCallbacksAndMessages(null);
        SoundPoolUtil.getInstance().release();
    }

    @Override
    protected void onDestroy() {
        // The same cleanup runs in onDestroy so it also happens when the activity is destroyed
        // without finish being called.
        if (mHntView != null) {
            mHntView.release();
        }
        mHandler.removeCallbacksAndMessages(null);
        SoundPoolUtil.getInstance().release();
        super.onDestroy();
    }
}

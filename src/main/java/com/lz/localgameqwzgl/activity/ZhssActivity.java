/*
 * Runs the cross-sum puzzle game. A level starts from the stored result for "zhss_" + differLevel:
 * one more than the level last passed, or 1 when none is stored. Each level builds a new random
 * 3×3 puzzle with three cells preset, hands it to ZhssView, and starts a one-second tick for the
 * on-screen clock. When the view reports a correct answer, the clock stops, the stamina "tl_zhss"
 * is spent and the stats are saved. A finish float then offers to go back or go on. Going on needs
 * stamina, or else a VIP purchase whose success runs a stored runnable.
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
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.bean.ZhssTmBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IAnswerZhssStatus;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.RandomUtils;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;
import com.lz.localgameqwzgl.utils.Time2StringUtil;
import com.lz.localgameqwzgl.view.ZhssView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 纵横算式: one random cross-sum puzzle per level, levels numbered on from the last one passed.
 * Each level is timed; passing it spends the stamina "tl_zhss" and records, under
 * "zhss_" + differLevel, the level passed, the play count, the last time and the best time. The
 * finish float goes back or on to the next level (through the stamina gate).
 */
public class ZhssActivity extends BaseActivity implements IAnswerZhssStatus {
    private static final String G_Mtype = "zhss";
    private static final String G_TlScene = "tl_zhss";
    /**
     * Cells shown filled in at the start of a level.
     */
    private static final int G_DefaultFillCnt = 3;

    private FrameLayout mFrameFloat;
    private TextView mTextLevel;
    private TextView mTextLevelTime;
    private ZhssView mZhssView;
    private String mStringNanDu, mStringDifferLevel;
    private int mIntLevel;
    /**
     * Wall-clock start in milliseconds; the saved times come from this, not from the tick counter.
     */
    private long mLongStartTime;
    /**
     * Counts ticks for the on-screen clock only; reset to 0 on each level.
     */
    private long mLongGameTime;//秒
    /**
     * Set by the no-stamina float or by the view's hint float; run once by onActivityResult after
     * a successful purchase.
     */
    private Runnable mRunnableAfterBuyVip;

    /**
     * Bound to the main looper so each tick can update the TextView directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRunnableTick = new Runnable() {
        @Override
        public void run() {
            mLongGameTime++;
            mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
            // Schedules itself again, so the clock keeps ticking until removeCallbacks is called
            // in loadLevel, onRight, finish or onDestroy.
            mHandler.postDelayed(this, 1000);
        }
    };

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhss);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        mStringNanDu = getIntent().getStringExtra("nandu");
        mStringDifferLevel = getIntent().getStringExtra("differLevel");

        mFrameFloat = findViewById(R.id.fl_float);
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        mTextLevel = findViewById(R.id.tv_level);
        mTextLevelTime = findViewById(R.id.tv_level_time);
        mZhssView = findViewById(R.id.view_zhss);
        // The view gets the page's overlay and this page as listener, so it can show floats and
        // report right answers.
        mZhssView.setmFrameFloat(mFrameFloat);
        mZhssView.setiAnswerZhssStatus(this);

        // Play goes on from the level after the last one passed.
        String passedLevel = MtypeTjManager.getInstance(this).getMtypeTjData(getTjKey()).getLevel();
        // The stored level is the last one passed, so it is incremented, e.g. "4" resumes at level
        // 5; an empty value starts at level 1.
        mIntLevel = TextUtils.isEmpty(passedLevel) ? 1 : Integer.parseInt(passedLevel) + 1;
        loadLevel();
    }

    /**
     * Separate stats per difficulty, e.g. differLevel "2" gives "zhss_2".
     */
    private String getTjKey() {
        return G_Mtype + "_" + mStringDifferLevel;
    }

    private void loadLevel() {
        ZhssTmBean tmBean = getRandomZhssTm();
        tmBean.setLevel(mIntLevel);
        // Indices 0–8 stand for the nine cells in row-major order; after the shuffle, the first
        // three become the preset cells.
        List<Integer> listIndex = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            listIndex.add(i);
        }
        Collections.shuffle(listIndex);
        // Copied into a new list because subList is only a view backed by listIndex.
        tmBean.setListDefaultFillIndex(new ArrayList<>(listIndex.subList(0, G_DefaultFillCnt)));

        mTextLevel.setText("" + mIntLevel);
        mZhssView.loadLevel(tmBean);

        // The old tick is removed before the new one is posted, so at most one clock chain runs,
        // even when moving on from a level.
        mHandler.removeCallbacks(mRunnableTick);
        mLongGameTime = 0;
        mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
        // Restarted with every level; onRight measures from here.
        mLongStartTime = System.currentTimeMillis();
        mHandler.postDelayed(mRunnableTick, 1000);
    }

    /**
     * A fresh puzzle: the digits 1-9 in random cells, a random "+" or "-" between neighbours, and
     * each row's and column's result worked out left to right (top to bottom). Every partial
     * result stays at 0 or above. The caller sets the level and the preset cells.
     */
    public static ZhssTmBean getRandomZhssTm() {
        List<Integer> listNums = new ArrayList<>();
        List<List<String>> listRowSymbols = new ArrayList<>();
        List<List<String>> listColSymbols = new ArrayList<>();
        List<Integer> listRowResults = new ArrayList<>();
        List<Integer> listColResults = new ArrayList<>();
        boolean isValid = false;
        // Rejection sampling: the whole puzzle is rebuilt until no row or column ever drops below
        // zero.
        while (!isValid) {
            listNums.clear();
            for (int i = 1; i <= 9; i++) {
                listNums.add(i);
            }
            Collections.shuffle(listNums);
            listRowSymbols.clear();
            listColSymbols.clear();
            listRowResults.clear();
            listColResults.clear();
            isValid = true;
            // Checks isValid between lines, so a failed line skips the rest; the j loop itself
            // still finishes first.
            for (int line = 0; line < 3 && isValid; line++) {
                List<String> rowSymbols = new ArrayList<>();
                List<String> colSymbols = new ArrayList<>();
                // Row `line` uses cells line*3, line*3+1 and line*3+2, e.g. row 1 uses cells 3, 4
                // and 5.
                int rowResult = listNums.get(line * 3);
                // Column `line` uses cells line, line+3 and line+6, e.g. column 1 uses cells 1, 4
                // and 7.
                int colResult = listNums.get(line);
                for (int j = 1; j < 3; j++) {
                    String rowSymbol = RandomUtils.getRandom(0, 1) == 0 ? "+" : "-";
                    String colSymbol = RandomUtils.getRandom(0, 1) == 0 ? "+" : "-";
                    rowSymbols.add(rowSymbol);
                    colSymbols.add(colSymbol);
                    int rowNum = listNums.get(line * 3 + j);
                    int colNum = listNums.get(line + j * 3);
                    // Evaluated strictly left to right with no precedence, e.g. cells 5, 2, 7 with
                    // "+","-" give 5+2=7, then 7−7=0, which is valid.
                    rowResult = "+".equals(rowSymbol) ? rowResult + rowNum : rowResult - rowNum;
                    colResult = "+".equals(colSymbol) ? colResult + colNum : colResult - colNum;
                    // Checked after every step, so a partial result must also stay at zero or
                    // above: 2−5 fails at once even if a later "+9" would bring it back up.
                    if (rowResult < 0 || colResult < 0) {
                        isValid = false;
                    }
                }
                listRowSymbols.add(rowSymbols);
                listColSymbols.add(colSymbols);
                listRowResults.add(rowResult);
                listColResults.add(colResult);
            }
        }
        ZhssTmBean tmBean = new ZhssTmBean();
        tmBean.setListNums(listNums);
        tmBean.setListRowSymbols(listRowSymbols);
        tmBean.setListColSymbols(listColSymbols);
        tmBean.setListRowResults(listRowResults);
        tmBean.setListColResults(listColResults);
        // Starts empty; loadLevel replaces it with the three shuffled preset cells.
        tmBean.setListDefaultFillIndex(new ArrayList<Integer>());
        return tmBean;
    }

    @Override
    public void onRight(ZhssTmBean zhssTmBean) {
        mHandler.removeCallbacks(mRunnableTick);
        // In milliseconds; clamped at 0 in case the system clock moved back during the level.
        long spendTime = Math.max(0, System.currentTimeMillis() - mLongStartTime);
        // Stamina is spent only on a correct answer, not when a level starts.
        TiLiUtil.cutTili(this, G_TlScene);

        MtypeTjBean mtypeTjBean = MtypeTjManager.getInstance(this).getMtypeTjData(getTjKey());
        mtypeTjBean.setLevel("" + mIntLevel);
        mtypeTjBean.setPlaytimes(mtypeTjBean.getPlaytimes() + 1);
        mtypeTjBean.setLast_cj(spendTime);
        // A stored best of 0 or less means none yet, so this time is taken; otherwise the smaller
        // one is kept, e.g. best 42000 and this 38000 gives 38000. A time of 0 never replaces an
        // existing best.
        if (mtypeTjBean.getBest_cj() <= 0) {
            mtypeTjBean.setBest_cj(spendTime);
        } else if (spendTime > 0) {
            mtypeTjBean.setBest_cj(Math.min(spendTime, mtypeTjBean.getBest_cj()));
        }
        // Written back before the float opens, so the stats are saved even if the user leaves
        // straight away.
        MtypeTjManager.getInstance(this).setMtypeTjData(getTjKey(), mtypeTjBean);

        FloatShowUtil.showAllXlFinishFloat_NanDu_Time(this, mFrameFloat, mStringNanDu, spendTime, new IOnBtnClick() {
            @Override
            public void onClick(Object... obj) {
                if (obj == null || obj.length <= 0) return;
                // 0 means go back and 1 means next level; other values do nothing.
                int type = (int) obj[0];
                if (type == 0) {
                    finish();
                } else if (type == 1) {
                    // Stamina is checked again before the next level; without it the no-stamina
                    // float opens instead.
                    if (TiLiUtil.hasTili(ZhssActivity.this, G_TlScene)) {
                        nextLevel();
                    } else {
                        FloatShowUtil.showNoTiliFloat(ZhssActivity.this, mFrameFloat, G_Mtype, G_TlScene, true, true, new IOnBtnClick() {
                            @Override
                            public void onClick(Object... obj) {
                                if (obj == null || obj.length <= 0) return;
                                int typePopClick = (int) obj[0];
                                // All three buttons of the no-stamina float lead to the VIP
                                // purchase; after a successful purchase the runnable closes the
                                // float and starts the next level.
                                if (typePopClick == 0 || typePopClick == 1 || typePopClick == 2) {
                                    setmRunnableAfterBuyVip(new Runnable() {
                                        @Override
                                        public void run() {
                                            mFrameFloat.setVisibility(View.GONE);
                                            mFrameFloat.removeAllViews();
                                            nextLevel();
                                        }
                                    });
                                    // The purchase is opened through ClickUtil with the method
                                    // "czVip".
                                    ClickBean clickBean = new ClickBean();
                                    clickBean.setMethod("czVip");
                                    ClickUtil.click(ZhssActivity.this, clickBean);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private void nextLevel() {
        mIntLevel++;
        loadLevel();
    }

    @Override
    public void onError(ZhssTmBean zhssTmBean) {
    }

    /**
     * The hint float's VIP button: the view opens the purchase itself; its runnable shows the hint
     * once the purchase succeeds.
     */
    @Override
    public void onCzVip(Runnable onVipSuccess) {
        setmRunnableAfterBuyVip(onVipSuccess);
    }

    private void onPageViewClick(View view) {
        if (mAntiShake.check(view)) {
            return;
        }
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Stops the clock as soon as the page starts finishing, before onDestroy, so no tick runs
        // on a closing page.
        mHandler.removeCallbacksAndMessages(null);
        if (mZhssView != null) {
            mZhssView.release();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the handler again for teardown paths that do not pass through finish().
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // Runs only for request code 1 with RESULT_OK and paysuccess true; any other result leaves
        // the runnable stored.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            boolean paysuccess = data.getBooleanExtra("paysuccess", false);
            if (paysuccess && mRunnableAfterBuyVip != null) {
                mRunnableAfterBuyVip.run();
                // Cleared after running, so a later result cannot run the same action again.
                mRunnableAfterBuyVip = null;
            }
        }
    }
}

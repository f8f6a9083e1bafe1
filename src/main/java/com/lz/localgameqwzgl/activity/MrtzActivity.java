/*
 * Runs a daily challenge built from a list of levels passed in the intent extras, showing one
 * level page at a time and saving progress. On open it restores the stored level and elapsed time
 * if the last start time falls on the same day as now, and otherwise resets both. loadLevelData
 * then picks the page singleton by level type and hands it a callback. That callback advances and
 * saves the level on each pass and adds to and saves the total time on each tick, until the level
 * number passes the list size and the success float shows.
 */
package com.lz.localgameqwzgl.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.LevelBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnLevelStatus;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.Time2StringUtil;
import com.lz.localgameqwzgl.utils.pageview.KtzglSinglePicInstance;
import com.lz.localgameqwzgl.utils.pageview.KtzglZhuZiInstance;
import com.lz.localgameqwzgl.utils.pageview.SzzglEzsyInstance;
import com.lz.localgameqwzgl.utils.pageview.SzzglHardInstance;
import com.lz.lzadutis.utils.CalendarUtil;

import java.util.List;

public class MrtzActivity extends BaseActivity {
    private TextView mTextCurrentLevel;
    private TextView mTextTotalLevel;
    private TextView mTextTime;
    private FrameLayout mFrameContentContainer;
    private FrameLayout mFrameFloat;

    /**
     * Levels in play order; level n is read from index n - 1.
     */
    private List<LevelBean> mListLevelBean;
    /**
     * Current level, counted from 1; a value of size + 1 means the whole list has been passed.
     */
    private int mIntTzLevel;
    /**
     * Total time counted in onLevelTimeTick calls, shown through Time2StringUtil.second2TimeSecond
     * and saved after every tick.
     */
    private long mLongTotalTime;

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrtz);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);//改变为黑色字体

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Unchecked cast: the "levels" extra must hold a List of LevelBean stored as a
            // Serializable.
            mListLevelBean = (List<LevelBean>) bundle.getSerializable("levels");
        }
        // With no levels there is nothing to play, so the page closes before any view lookup.
        if (mListLevelBean == null || mListLevelBean.size() <= 0) {
            finish();
            return;
        }

        LinearLayout llContent = findViewById(R.id.ll_content);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(MrtzActivity.this);
        // Top padding equal to the status bar height keeps the content below the translucent
        // status bar.
        llContent.setPadding(0, statusBarHeight, 0, 0);

        ImageView imgBack = findViewById(R.id.iv_back);
        imgBack.setOnClickListener(mClickListener);
        mFrameContentContainer = findViewById(R.id.fl_content_container);
        mTextCurrentLevel = findViewById(R.id.tv_current_level);
        mTextTotalLevel = findViewById(R.id.tv_total_level);
        mTextTotalLevel.setText("/" + mListLevelBean.size());
        mTextTime = findViewById(R.id.tv_level_time);
        mFrameFloat = findViewById(R.id.fl_float);

        long startTime = SharedPreferencesUtil.getInstance(this).getMrtzStartTime();
        long nowTime = System.currentTimeMillis();
        if (CalendarUtil.isSameData(nowTime, startTime)) {//是当天，就继续存储的时间和关卡
            mLongTotalTime = SharedPreferencesUtil.getInstance(this).getMrtzSpendTime();
            mIntTzLevel = SharedPreferencesUtil.getInstance(this).getMrtzLevel();
        } else {//不是当天，重新开始
            SharedPreferencesUtil.getInstance(this).setMrtzSpendTime(0);
            SharedPreferencesUtil.getInstance(this).setMrtzLevel(1);
            mLongTotalTime = 0;
            mIntTzLevel = 1;
        }
        // The start time is refreshed on every open, so progress carries over only while each
        // visit falls on the same day as the one before it.
        SharedPreferencesUtil.getInstance(this).setMrtzStartTime(nowTime);
        // After the last level is passed, the saved level is size + 1. This clamp keeps it at
        // most size + 1, so 10 levels and a stored 11 show the finish float.
        if (mIntTzLevel > mListLevelBean.size() + 1) mIntTzLevel = mListLevelBean.size() + 1;
        loadLevelData();
    }

    private void loadLevelData() {
        // Example: with 10 levels, level 11 shows the success float with the total time instead of
        // loading a page.
        if (mIntTzLevel > mListLevelBean.size()) {//通关
            FloatShowUtil.showTzSuccess(MrtzActivity.this, mFrameFloat, mLongTotalTime);
        } else {
            mTextCurrentLevel.setText("" + mIntTzLevel);
            LevelBean levelBean = mListLevelBean.get(mIntTzLevel - 1);
            IOnLevelStatus onLevelStatus = new IOnLevelStatus() {
                @Override
                public void onPassLevel() {
                    // The new level is saved before it loads, so reopening on the same day resumes
                    // at the next level; loadLevelData runs again through this callback until the
                    // list is done.
                    mIntTzLevel += 1;
                    SharedPreferencesUtil.getInstance(MrtzActivity.this).setMrtzLevel(mIntTzLevel);
                    loadLevelData();
                }

                @Override
                public void onLevelTimeTick(long nowTime) {
                    // Each tick adds exactly one to the total, whatever nowTime holds, and saves
                    // it at once; for example, 65 ticks are stored as 65 and passed to
                    // second2TimeSecond for display.
                    mLongTotalTime += 1;
                    SharedPreferencesUtil.getInstance(MrtzActivity.this).setMrtzSpendTime(mLongTotalTime);
                    String timeStr = Time2StringUtil.second2TimeSecond(mLongTotalTime);
                    if (!TextUtils.isEmpty(timeStr)) mTextTime.setText(timeStr);
                }

                @Override
                public void onCzVip(Runnable runnable) {

                }
            };

            String mType = levelBean.getMtype();
            // The level type picks one of four page singletons, and each gets the same container,
            // float layer and callback; a type other than sz1, sz2, kt1 or kt2 loads no page, so
            // nothing calls onPassLevel for that level.
            if ("sz1".equals(mType)) {
                SzzglEzsyInstance.getInstance().setPageData(MrtzActivity.this, mFrameContentContainer, levelBean, true,
                        mFrameFloat, onLevelStatus);
            } else if ("sz2".equals(mType)) {
                SzzglHardInstance.getInstance().setPageData(MrtzActivity.this, mFrameContentContainer, levelBean, true,
                        mFrameFloat, onLevelStatus);
            } else if ("kt1".equals(mType)) {
                KtzglSinglePicInstance.getInstance().setPageData(MrtzActivity.this, mFrameContentContainer, levelBean, true,
                        mFrameFloat, onLevelStatus);
            } else if ("kt2".equals(mType)) {
                KtzglZhuZiInstance.getInstance().setPageData(MrtzActivity.this, mFrameContentContainer, levelBean, true,
                        mFrameFloat, onLevelStatus);
            }
        }
    }

    private void onPageViewClick(View v) {
        if (mAntiShake.check(v)) return;
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void finish() {
        // All four singletons are released whatever types were played, including when initView
        // closes the page early because the list is empty.
        super.finish();
        SzzglEzsyInstance.getInstance().release();
        SzzglHardInstance.getInstance().release();
        KtzglSinglePicInstance.getInstance().release();
        KtzglZhuZiInstance.getInstance().release();
    }
}

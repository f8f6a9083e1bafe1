/*
 * Runs a timed number-grid tapping game: createGrids lays out an N×N board of TextViews holding
 * shuffled numbers, and the player taps them in order until the last one. The text of mTextNextNum
 * holds the expected number. Each per-mode click listener compares a tapped cell's text with it,
 * advances it, and calls resetGridPressStatus to restyle the board. The start button enables the
 * cells and starts a once-a-second Handler clock; passLevel stops the clock and reports timing and
 * error figures to the IOnXlListener. Only the constructor that takes a game type builds the
 * views, and initLevel must run before the start button or any cell responds.
 */
package com.lz.localgameqwzgl.view;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.Config.HuYanRes;
import com.lz.localgameqwzgl.bean.Config.NormalRes;
import com.lz.localgameqwzgl.bean.UiChangeResBean;
import com.lz.localgameqwzgl.bean.XlResultBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnXlListener;
import com.lz.localgameqwzgl.utils.HuYanManager;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.Time2StringUtil;
import com.lz.localgameqwzgl.utils.VibrateHelp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All game state lives in the fields below. mStringGameType is set once in initView and picks
 * which click listener createGrids attaches and which styling branch resetGridPressStatus and
 * onPageViewClick take.
 */
public class SetfgView_jd_jdan_dl_dx_mw extends FitSizeFrameLayout {

    /**
     * Message id for the clock tick. startAddGameTime, cancleAddGameTime and the handler all match
     * on this value, so removing it stops the clock.
     */
    private final static int ADD_TIME_GAME = 102;
    /**
     * Set by passLevel so a level is reported once. startAgain, showStartPageWhenClickBack and
     * selectMode read or clear it. While it is true, resetGridPressStatus paints the cells as
     * finished instead of playable.
     */
    private boolean isShowPassLevel;

    /**
     * Sends clicks on the start and start-again buttons to onPageViewClick, which tells them apart
     * by view id.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            SetfgView_jd_jdan_dl_dx_mw.this.onPageViewClick(v);
        }
    };
    /**
     * Recognised values are "game_type_jiandan", "jdset", "game_type_jishu", "game_type_daoxu",
     * "lxset" and "game_type_mangwan". For any other value createGrids attaches no listener and
     * puts no cell into the current-level list, so no numbers are placed.
     */
    private String mStringGameType = "jdset";
    private FrameLayout mFrameQiPanContent;
    private FrameLayout mFrameQiPan;
    /**
     * Screen width in pixels, read once in initView. The board margin, cell size and start-button
     * geometry are all derived from it.
     */
    private int mIntScreenSize;
    /**
     * Side of one cell in pixels, set by createGrids. Corner radius (9/109 of it) and cell text
     * size (48/109 of it) scale from this value. It stays 0 until the first grid exists, and
     * setHuYanUiStauts checks for that.
     */
    private int mIntGridSize;
    private FrameLayout mFrameNextNum;
    private TextView mTextStart;
    private LinearLayout mLinearLevelTime;
    private TextView mTextDes;
    private TextView mTextLevelTime;
    private ImageView mImageTimelIcon;
    /**
     * Its text is the game's progress: the number the player must tap next. Every click listener
     * and every styling pass compares cell text against it, so it must be set before the cells are
     * styled.
     */
    private TextView mTextNextNum;
    private TextView mTextNextNumDes;
    /**
     * 1 forces the normal palette and 2 forces the HuYan palette. Any other value lets isHuYanMode
     * ask HuYanManager.
     */
    private int mIntForceHuYanStatus;
    /**
     * Pool of created cell views, reused across levels. It grows to the largest board built so far
     * and is never trimmed, so a smaller level uses only its first N² entries.
     */
    private List<TextView> mListTextGrids;
    /**
     * The cells of the current level in row-major order. Index i lines up with index i of the
     * shuffled number list and of mListDaLuanOrMangWanGridsBgType.
     */
    private List<TextView> mListCurrentLevelGrids;
    /**
     * Colour type (one of the BG_COLOR_TYPE codes) per cell, used only by "lxset" and
     * "game_type_mangwan". It is parallel to mListCurrentLevelGrids and holds N² entries after
     * createGrids.
     */
    private List<Integer> mListDaLuanOrMangWanGridsBgType;
    /**
     * N² for the current board. It is the final number in most modes and the divisor for the
     * reaction time in passLevel.
     */
    private int mIntTotalGridCnt;

    /**
     * Side length N of the board. It starts at 3 and is changed by initLevel and selectMode.
     */
    private int mIntGameMode = 3;

    /**
     * Colour-type codes. Where the type list is shorter than the cell index, styling falls back to
     * 0, so gray is also the default.
     */
    private static final int BG_COLOR_TYPE_GRAY = 0;
    private static final int BG_COLOR_TYPE_YELLOW = 1;
    private static final int BG_COLOR_TYPE_BLUE = 2;
    private static final int BG_COLOR_TYPE_RED = 3;
    /**
     * True once the start button has been tapped. While it is false, cells are styled with
     * before-start colours and left unclickable. It stays true across start-again rebuilds, so
     * rebuilt cells are playable at once.
     */
    private boolean mBooleanHasClickStartBtn;
    /**
     * Elapsed seconds shown in mTextLevelTime. The handler adds one per tick, and createGrids
     * resets it to 0.
     */
    private long mLongGameTime;
    private long mLongGameTimePassMil;
    /**
     * Wall-clock milliseconds at the moment the start or start-again button began timing.
     * passLevel subtracts it from the finish time.
     */
    private long mLongGameTimeStartMil;
    private FitSizeTextView mTextStartAgain;
    /**
     * Bound to the main looper, so ticks update the label on the UI thread. Each tick re-posts
     * itself through startAddGameTime, so the clock keeps running until cancleAddGameTime or
     * release removes the pending message. Because this is an anonymous inner class, each pending
     * message keeps a reference to this view.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ADD_TIME_GAME) {
                mLongGameTime += 1;
                mLongGameTimePassMil = System.currentTimeMillis();
                String gme_time = Time2StringUtil.second2TimeSecond(mLongGameTime);
                // Skips the label update when the formatter returns an empty string, but still
                // re-arms the clock below.
                if (mTextLevelTime != null && !TextUtils.isEmpty(gme_time)) {
                    mTextLevelTime.setText(gme_time);
                }
                startAddGameTime();
            }
        }
    };
    private IOnXlListener onXlListener;
    /**
     * Time in milliseconds of the previous cell tap, right or wrong. A value of 0 means no tap yet
     * this level, so the first tap records no interval.
     */
    private long mLongGridClickTime;

    public void setmBooleanCanGameClick(boolean mBooleanCanGameClick) {
        this.mBooleanCanGameClick = mBooleanCanGameClick;
    }

    /**
     * Re-entrancy gate: false while a tap, start or rebuild is being handled, and also before
     * initLevel. Every cell listener and both buttons return early while it is false.
     */
    private boolean mBooleanCanGameClick;
    /**
     * Intervals in milliseconds between consecutive cell taps, wrong taps included. A perfect N=3
     * run with nine taps leaves eight entries. passLevel averages these and takes their spread.
     */
    private List<Long> mListShouSu = new ArrayList<>();
    private int mIntErrorCnt;

    public boolean ismBooleanCanGameClick() {
        return mBooleanCanGameClick;
    }

    public boolean isShowPassLevel() {
        return isShowPassLevel;
    }

    public void setmIntForceHuYanStatus(int mIntForceHuYanStatus) {
        this.mIntForceHuYanStatus = mIntForceHuYanStatus;
    }

    public void setOnXlListener(IOnXlListener onXlListener) {
        this.onXlListener = onXlListener;
    }

    /**
     * The only constructor that calls initView. The other constructors leave every view field
     * null, so callers must use this one before calling any other method.
     */
    public SetfgView_jd_jdan_dl_dx_mw(String gameType, Context context) {
        this(context);
        initView(context, gameType);
    }

    public SetfgView_jd_jdan_dl_dx_mw(Context context) {
        this(context, null);
    }

    public SetfgView_jd_jdan_dl_dx_mw(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetfgView_jd_jdan_dl_dx_mw(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Drops every pending tick so the handler stops posting to this view; call it when the view is
     * discarded.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Protected so a subclass can supply another layout. The layout must contain every id looked
     * up in initView, or the casts and setters there fail.
     */
    protected View inflateView(Context context) {
        View view = View.inflate(context, R.layout.view_setfg_jd_jdan_dl_dx_mw, null);
        return view;
    }

    /**
     * Lays out the start button as the centre cell of a 3×3 board. With a 1080 px screen, a 45 px
     * phone margin and a 27 px gap, content is 990 and itemSize is (990 − 54) / 3 = 312. That puts
     * the button at left 45 + 312 + 27 = 384 and top 339. On a pad the margin is 15% of width
     * instead, for example 162 px on a 1080 px screen.
     */
    private void initView(Context context, String type) {
        mStringGameType = type;
        View parentView = inflateView(context);

        // Keeps taps blocked until initLevel builds the first board.
        mBooleanCanGameClick = false;
        mIntScreenSize = ScreenUtils.getScreenWidth(getContext());
        mFrameQiPan = parentView.findViewById(R.id.fl_qipan);
        mFrameQiPanContent = parentView.findViewById(R.id.fl_qipan_content_whole);
        mListTextGrids = new ArrayList<>();
        mListCurrentLevelGrids = new ArrayList<>();
        mListDaLuanOrMangWanGridsBgType = new ArrayList<>();
        mTextStart = parentView.findViewById(R.id.tv_start);


        int itemGap = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 9);
        int itemSize;
        int qiPanMargin;
        if (ScreenUtils.isPad(getContext())) {
            qiPanMargin = (int) (mIntScreenSize * 0.15f);
            int contentSize = mIntScreenSize - qiPanMargin * 2;
            itemSize = (contentSize - itemGap * 2) / 3;
        } else {
            qiPanMargin = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 15);
            int contentSize = mIntScreenSize - qiPanMargin * 2;
            itemSize = (contentSize - itemGap * 2) / 3;
        }
        FrameLayout.LayoutParams paramsStart = (FrameLayout.LayoutParams) mTextStart.getLayoutParams();
        paramsStart.width = itemSize;
        paramsStart.height = itemSize;
        paramsStart.leftMargin = qiPanMargin + itemSize + itemGap;
        paramsStart.topMargin = itemSize + itemGap;
        mTextStart.setLayoutParams(paramsStart);
        GradientDrawable gdStart = new GradientDrawable();
        // Radius and text size are fixed fractions of the cell using integer division. For
        // itemSize 312 this gives radius 9·312/109 = 25 and text size 33·312/109 = 94 px.
        // setHuYanUiStauts later recolours this GradientDrawable in place.
        gdStart.setCornerRadius(9 * itemSize / 109);
        mTextStart.setBackground(gdStart);
        mTextStart.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * itemSize / 109);
        mTextStart.setVisibility(VISIBLE);
        mTextStart.setOnClickListener(mClickListener);

        mTextStartAgain = parentView.findViewById(R.id.tv_start_again);
        mTextStartAgain.setOnClickListener(mClickListener);
        // Start-again stays unclickable until the start button has been tapped.
        mTextStartAgain.setClickable(false);

        mTextNextNum = parentView.findViewById(R.id.tv_next_num);
        mTextNextNumDes = parentView.findViewById(R.id.tv_next_num_des);
        mFrameNextNum = parentView.findViewById(R.id.fl_next_num);
        // A hook lets subclasses show the next-number panel before the game starts; the default
        // keeps it hidden but still taking space.
        if (showNextNumDesWhenStart()) {
            mFrameNextNum.setVisibility(View.VISIBLE);
        } else {
            mFrameNextNum.setVisibility(View.INVISIBLE);
        }
        mLinearLevelTime = parentView.findViewById(R.id.ll_level_time);
        mTextDes = parentView.findViewById(R.id.tv_des);
        mTextDes.setVisibility(VISIBLE);
        mTextLevelTime = parentView.findViewById(R.id.tv_level_time);
        mImageTimelIcon = parentView.findViewById(R.id.iv_game_time_icon);
        addView(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Sets the instruction text and builds the board for side length mode. In "game_type_jishu"
     * the last number is 2·mode² − 1, for example 17 when mode is 3; in other modes it is mode²,
     * for example 9. It then opens the tap gate that initView left closed.
     */
    public void initLevel(int mode) {
        mIntGameMode = mode;
        if ("game_type_jishu".equals(mStringGameType)) {
            mTextDes.setText("按顺序从1到" + ((mode * 2 * mode) - 1) + "点击数字");
        } else {
            mTextDes.setText("按顺序从1到" + (mode * mode) + "点击数字");
        }
        createGrids(mode);
        mBooleanCanGameClick = true;
    }

    /**
     * Rebuilds the whole board for side length gridCount and resets the per-level statistics.
     * Values below 3 leave the board untouched. The gap shrinks from 9 dp at 3 to 4 dp at 8;
     * larger values keep the 9 dp default.
     */
    private void createGrids(int gridCount) {
        if (gridCount < 3) {
            return;
        }
        // Clears the interval list, previous-tap time and error count, so a restarted level
        // reports only its own taps.
        mListShouSu.clear();
        mLongGridClickTime = 0;
        mIntErrorCnt = 0;
        int itemGap = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 9);
        switch (gridCount) {
            case 3:
                itemGap = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 9);
                break;
            case 4:
                itemGap = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 8);
                break;
            case 5:
                itemGap = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 7);
                break;
            case 6:
                itemGap = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 6);
                break;
            case 7:
                itemGap = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 5);
                break;
            case 8:
                itemGap = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 4);
                break;
        }
        int qiPanMargin;
        if (ScreenUtils.isPad(getContext())) {
            qiPanMargin = (int) (mIntScreenSize * 0.15f);
        } else {
            qiPanMargin = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 15);
        }
        int contentSize = mIntScreenSize - qiPanMargin * 2;
        int itemGapSize = (gridCount - 1) * itemGap;
        // Cell size is what remains after the gaps, split evenly. For example, with a content
        // width of 990, N=4 and a 24 px gap, the gaps take 72 and each cell is (990 − 72) / 4 =
        // 229 px.
        mIntGridSize = (contentSize - itemGapSize) / gridCount;
        mFrameQiPan.removeAllViews();
        // Reverse order ("game_type_daoxu") starts at N² and counts down; every other mode starts
        // at 1.
        if ("game_type_daoxu".equals(mStringGameType)) {
            mTextNextNum.setText(gridCount * gridCount + "");
        } else {
            mTextNextNum.setText("1");
        }
        mLinearLevelTime.setVisibility(VISIBLE);
        // The start-again button reappears only if the game was already started. A fresh or
        // returned-to board keeps it hidden.
        if (mBooleanHasClickStartBtn) {
            mTextStartAgain.setVisibility(VISIBLE);
        }
        mLongGameTime = 0;
        mTextLevelTime.setText("00:00");
        FrameLayout.LayoutParams paramsQiPan = (FrameLayout.LayoutParams) mFrameQiPan.getLayoutParams();
        // Board height fits exactly N cells plus N−1 gaps; only the height is set here.
        paramsQiPan.height = mIntGridSize * gridCount + itemGapSize;
        mFrameQiPan.setLayoutParams(paramsQiPan);
        mIntTotalGridCnt = gridCount * gridCount;
        List<Integer> tempGridsNum = new ArrayList<>();
        mListCurrentLevelGrids.clear();
        mListDaLuanOrMangWanGridsBgType.clear();
        // Builds the numbers and places one cell per index. "game_type_jishu" uses the odd numbers
        // 1, 3, …, 2N²−1; other modes use 1 … N².
        for (int i = 0; i < mIntTotalGridCnt; i++) {
            if ("game_type_jishu".equals(mStringGameType)) {
                tempGridsNum.add(i * 2 + 1);
            } else {
                tempGridsNum.add(i + 1);
            }

            TextView textGrid;
            // Reuses a pooled view when one exists. New views get bold centred text and a
            // press-scale animator once, at creation.
            if (mListTextGrids.size() > i) {
                textGrid = mListTextGrids.get(i);
            } else {
                textGrid = new TextView(getContext());
                TextPaint textPaint = textGrid.getPaint();
                textPaint.setFakeBoldText(true);
                textGrid.setGravity(Gravity.CENTER);
                StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(getContext(), R.animator.animate_scale);
                textGrid.setStateListAnimator(stateListAnimator);

                mListTextGrids.add(textGrid);
            }

            // A reused view may still be attached elsewhere. Adding a view that already has a
            // parent throws IllegalStateException, so it is detached first.
            ViewParent parent = textGrid.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(textGrid);
            }
            // Row-major placement: for N=3, index 5 lands in row 1, column 2. The left offset
            // includes qiPanMargin, so the cells sit inside the side margins within the board
            // frame.
            int line = i / gridCount;
            int pos = i % gridCount;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mIntGridSize, mIntGridSize);
            params.leftMargin = qiPanMargin + pos * (itemGap + mIntGridSize);
            params.topMargin = line * (itemGap + mIntGridSize);
            mFrameQiPan.addView(textGrid, params);


            // Each mode gets its own listener, replacing any listener left on a reused view. The
            // anonymous listener captures this cell, and the lxset one also captures this call's
            // number list and gridCount.
            if (mStringGameType.equals("game_type_jiandan")) {
                textGrid.setOnClickListener(new CustClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // An empty text means the cell is already finished, so the tap is ignored
                        // before the gate is touched.
                        String gTxt = textGrid.getText().toString();
                        if (TextUtils.isEmpty(gTxt)) {
                            return;
                        }
                        if (!mBooleanCanGameClick) {
                            return;
                        }
                        mBooleanCanGameClick = false;


                        // Records the gap since the previous tap. The nTime >= check skips the
                        // sample if the wall clock moved backwards.
                        long nTime = System.currentTimeMillis();
                        if (mLongGridClickTime > 0 && nTime >= mLongGridClickTime) {
                            long sTime = nTime - mLongGridClickTime;
                            mListShouSu.add(sTime);
                        }
                        mLongGridClickTime = nTime;

                        String nn = mTextNextNum.getText().toString();
                        // In this mode a correct cell is finished at once: blanked, painted in the
                        // finish colour and made unclickable. Blanking also makes later taps on it
                        // return early.
                        if (gTxt.equals(nn)) {

                            GradientDrawable gd = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                            gd.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Finish : NormalRes.Color_Bg_Grid_Finish);
                            textGrid.setBackground(gd);
                            textGrid.setText("");
                            textGrid.setClickable(false);

                            // Reaching N² ends the level. passLevel runs first, then every cell is
                            // painted finished.
                            if ((mIntTotalGridCnt + "").equals(nn)) {
                                SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.tzcg);
                                passLevel();
                                for (TextView textView : mListCurrentLevelGrids) {
                                    if (textView == null) {
                                        return;
                                    }
                                    GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                                    gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Finish : NormalRes.Color_Bg_Grid_Finish);
                                    textView.setBackground(gradientDrawable);
                                    textView.setClickable(false);
                                    textView.setText("");
                                }

                            } else {
                                SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.click_right);
                                mTextNextNum.setText((Integer.parseInt(nn) + 1) + "");
                                // Restyles the board against the new expected number, which is
                                // already in mTextNextNum.
                                resetGridPressStatus(9 * mIntGridSize / 109, 48 * mIntGridSize / 109);
                            }
                        } else {
                            // Wrong tap: short vibration, error sound and one more error; the
                            // expected number does not change.
                            VibrateHelp.vSimple(getContext(), 60);
                            SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.answer_error);
                            mIntErrorCnt++;
                        }

                        // Reopens the gate on every path that reaches here, so the next tap is
                        // accepted.
                        mBooleanCanGameClick = true;
                    }
                });
                mListCurrentLevelGrids.add(textGrid);
            } else if (mStringGameType.equals("jdset")) {
                // Same flow as the simple mode, except correct cells keep their numbers until the
                // level ends; the next target is shown only by its pressed colours in
                // resetGridPressStatus.
                textGrid.setOnClickListener(new CustClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        String gTxt = textGrid.getText().toString();
                        if (TextUtils.isEmpty(gTxt)) {
                            return;
                        }
                        if (!mBooleanCanGameClick) {
                            return;
                        }
                        mBooleanCanGameClick = false;
                        long nTime = System.currentTimeMillis();
                        if (mLongGridClickTime > 0 && nTime >= mLongGridClickTime) {
                            long sTime = nTime - mLongGridClickTime;
                            mListShouSu.add(sTime);
                        }
                        mLongGridClickTime = nTime;
                        String nn = mTextNextNum.getText().toString();
                        if (gTxt.equals(nn)) {

                            if ((mIntTotalGridCnt + "").equals(nn)) {
                                SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.tzcg);
                                passLevel();
                                for (TextView textView : mListCurrentLevelGrids) {
                                    if (textView == null) {
                                        return;
                                    }
                                    GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                                    gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Finish : NormalRes.Color_Bg_Grid_Finish);
                                    textView.setBackground(gradientDrawable);
                                    textView.setClickable(false);
                                    textView.setText("");
                                }

                            } else {
                                SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.click_right);
                                mTextNextNum.setText((Integer.parseInt(nn) + 1) + "");
                                resetGridPressStatus(9 * mIntGridSize / 109, 48 * mIntGridSize / 109);
                            }
                        } else {
                            VibrateHelp.vSimple(getContext(), 60);
                            SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.answer_error);
                            mIntErrorCnt++;
                        }

                        mBooleanCanGameClick = true;
                    }
                });


                // New or reused cells start in before-start colours and unclickable until the
                // start button flips mBooleanHasClickStartBtn.
                if (mBooleanHasClickStartBtn) {
                    textGrid.setTextColor(isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal);
                    textGrid.setClickable(true);
                } else {
                    textGrid.setTextColor(isHuYanMode() ? HuYanRes.Color_Text_Num_Before_Start : NormalRes.Color_Text_Num_Before_Start);
                    textGrid.setClickable(false);
                }
                mListCurrentLevelGrids.add(textGrid);
            } else if (mStringGameType.equals("game_type_jishu")) {

                // The odd-number mode steps the expected number by 2, so 1 is followed by 3.
                textGrid.setOnClickListener(new CustClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        String gTxt = textGrid.getText().toString();
                        if (TextUtils.isEmpty(gTxt)) {
                            return;
                        }
                        if (!mBooleanCanGameClick) {
                            return;
                        }
                        mBooleanCanGameClick = false;
                        long nTime = System.currentTimeMillis();
                        if (mLongGridClickTime > 0 && nTime >= mLongGridClickTime) {
                            long sTime = nTime - mLongGridClickTime;
                            mListShouSu.add(sTime);
                        }
                        mLongGridClickTime = nTime;
                        String nn = mTextNextNum.getText().toString();
                        if (gTxt.equals(nn)) {

                            // The last odd number is 2·N² − 1, for example 17 when N is 3, and
                            // tapping it ends the level.
                            if (("" + (mIntTotalGridCnt * 2 - 1)).equals(nn)) {
                                SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.tzcg);

                                passLevel();
                                for (TextView textView : mListCurrentLevelGrids) {
                                    if (textView == null) {
                                        return;
                                    }
                                    GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                                    gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Finish : NormalRes.Color_Bg_Grid_Finish);
                                    textView.setBackground(gradientDrawable);
                                    textView.setClickable(false);
                                    textView.setText("");
                                }

                            } else {
                                SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.click_right);
                                mTextNextNum.setText((Integer.parseInt(nn) + 2) + "");
                                resetGridPressStatus(9 * mIntGridSize / 109, 48 * mIntGridSize / 109);
                            }
                        } else {
                            VibrateHelp.vSimple(getContext(), 60);
                            SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.answer_error);
                            mIntErrorCnt++;
                        }

                        mBooleanCanGameClick = true;
                    }
                });


                if (mBooleanHasClickStartBtn) {
                    textGrid.setTextColor(isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal);
                    textGrid.setClickable(true);

                } else {
                    textGrid.setTextColor(isHuYanMode() ? HuYanRes.Color_Text_Num_Before_Start : NormalRes.Color_Text_Num_Before_Start);
                    textGrid.setClickable(false);

                }
                mListCurrentLevelGrids.add(textGrid);

            } else if (mStringGameType.equals("game_type_daoxu")) {
                // Reverse mode counts down from N², and the level ends when "1" is tapped.
                textGrid.setOnClickListener(new CustClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        String gTxt = textGrid.getText().toString();
                        if (TextUtils.isEmpty(gTxt)) {
                            return;
                        }

                        if (!mBooleanCanGameClick) {
                            return;
                        }
                        mBooleanCanGameClick = false;

                        long nTime = System.currentTimeMillis();
                        if (mLongGridClickTime > 0 && nTime >= mLongGridClickTime) {
                            long sTime = nTime - mLongGridClickTime;
                            mListShouSu.add(sTime);
                        }
                        mLongGridClickTime = nTime;

                        String nn = mTextNextNum.getText().toString();
                        if (gTxt.equals(nn)) {
                            if ("1".equals(nn)) {
                                SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.tzcg);
                                passLevel();

                                for (TextView textView : mListCurrentLevelGrids) {
                                    if (textView == null) {
                                        return;
                                    }
                                    GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                                    gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Finish : NormalRes.Color_Bg_Grid_Finish);
                                    textView.setBackground(gradientDrawable);
                                    textView.setClickable(false);
                                    textView.setText("");
                                }

                            } else {
                                SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.click_right);
                                mTextNextNum.setText((Integer.parseInt(nn) - 1) + "");
                                resetGridPressStatus(9 * mIntGridSize / 109, 48 * mIntGridSize / 109);
                            }
                        } else {
                            VibrateHelp.vSimple(getContext(), 60);
                            SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.answer_error);
                            mIntErrorCnt++;
                        }

                        mBooleanCanGameClick = true;
                    }
                });

                if (mBooleanHasClickStartBtn) {
                    textGrid.setTextColor(isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal);
                    textGrid.setClickable(true);

                } else {
                    textGrid.setTextColor(isHuYanMode() ? HuYanRes.Color_Text_Num_Before_Start : NormalRes.Color_Text_Num_Before_Start);
                    textGrid.setClickable(false);
                }
                mListCurrentLevelGrids.add(textGrid);

            } else if (mStringGameType.equals("lxset")) {

                // After each correct tap this mode reshuffles all numbers and redraws the colour
                // types. No cell is blanked, so the player must find the next number again each
                // time.
                textGrid.setOnClickListener(new CustClickListener() {
                    @Override
                    public void onViewClick(View v) {

                        String gTxt = textGrid.getText().toString();
                        if (TextUtils.isEmpty(gTxt)) {
                            return;
                        }

                        if (!mBooleanCanGameClick) {
                            return;
                        }
                        mBooleanCanGameClick = false;
                        long nTime = System.currentTimeMillis();
                        if (mLongGridClickTime > 0 && nTime >= mLongGridClickTime) {
                            long sTime = nTime - mLongGridClickTime;
                            mListShouSu.add(sTime);
                        }
                        mLongGridClickTime = nTime;
                        String nn = mTextNextNum.getText().toString();
                        if (gTxt.equals(nn)) {

                            if ((mIntTotalGridCnt + "").equals(nn)) {
                                SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.tzcg);
                                passLevel();
                                for (int i = 0; i < mListCurrentLevelGrids.size(); i++) {
                                    TextView itemView = mListCurrentLevelGrids.get(i);
                                    if (itemView == null) {
                                        return;
                                    }
                                    // Pass colours come from the same index in the type list, so
                                    // the finished board shows the last shuffled colour layout.
                                    if (i >= mListDaLuanOrMangWanGridsBgType.size()) {
                                        return;
                                    }
                                    int type = mListDaLuanOrMangWanGridsBgType.get(i);
                                    GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                                    gradientDrawable.setCornerRadius(9 * mIntGridSize / 109);
                                    switch (type) {
                                        case BG_COLOR_TYPE_BLUE:
                                            gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Game_Pass_DaLun_Grid_Bg_Blue : NormalRes.Color_Game_Pass_DaLun_Grid_Bg_Blue);
                                            break;
                                        case BG_COLOR_TYPE_YELLOW:
                                            gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Game_Pass_DaLun_Grid_Bg_Yellow : NormalRes.Color_Game_Pass_DaLun_Grid_Bg_Yellow);
                                            break;
                                        case BG_COLOR_TYPE_GRAY:
                                            gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Game_Pass_DaLun_Grid_Bg_Gray : NormalRes.Color_Game_Pass_DaLun_Grid_Bg_Gray);
                                            break;
                                        case BG_COLOR_TYPE_RED:
                                            gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Game_Pass_DaLun_Grid_Bg_Red : NormalRes.Color_Game_Pass_DaLun_Grid_Bg_Red);
                                            break;

                                    }
                                    itemView.setBackground(gradientDrawable);
                                    itemView.setClickable(false);
                                    itemView.setText("");
                                }
                            } else {
                                SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.click_right);
                                mTextNextNum.setText((Integer.parseInt(nn) + 1) + "");

                                // Renumbers only when the captured list, the cell list and N²
                                // agree. Cell i gets element i of the fresh shuffle.
                                if (mListCurrentLevelGrids.size() == tempGridsNum.size() && mListCurrentLevelGrids.size() == mIntTotalGridCnt) {
                                    Collections.shuffle(tempGridsNum);
                                    for (int i = 0; i < mListCurrentLevelGrids.size(); i++) {
                                        TextView itemView = mListCurrentLevelGrids.get(i);
                                        if (itemView != null) {
                                            itemView.setText(tempGridsNum.get(i) + "");
                                        }
                                    }
                                }

                                // Fixed colour counts per board size, with gray taking the rest.
                                // For N=4: 4 blue, 3 yellow and 2 red leave 16 − 9 = 7 gray. For
                                // sizes above 8 all counts stay 0, so every cell is gray.
                                int blueCnt = 0;
                                int yellowCnt = 0;
                                int grayCnt = 0;
                                int redCnt = 0;
                                mListDaLuanOrMangWanGridsBgType.clear();
                                switch (gridCount) {
                                    case 3:
                                        blueCnt = 2;
                                        yellowCnt = 2;
                                        redCnt = 1;
                                        break;
                                    case 4:
                                        blueCnt = 4;
                                        yellowCnt = 3;
                                        redCnt = 2;
                                        break;
                                    case 5:
                                        blueCnt = 7;
                                        yellowCnt = 5;
                                        redCnt = 3;
                                        break;
                                    case 6:
                                        blueCnt = 9;
                                        yellowCnt = 7;
                                        redCnt = 4;
                                        break;
                                    case 7:
                                        blueCnt = 10;
                                        yellowCnt = 9;
                                        redCnt = 4;
                                        break;
                                    case 8:
                                        blueCnt = 11;
                                        yellowCnt = 10;
                                        redCnt = 5;
                                        break;
                                }

                                grayCnt = mIntTotalGridCnt - blueCnt - yellowCnt - redCnt;
                                for (int i = 0; i < yellowCnt; i++) {
                                    mListDaLuanOrMangWanGridsBgType.add(BG_COLOR_TYPE_YELLOW);
                                }
                                for (int i = 0; i < blueCnt; i++) {
                                    mListDaLuanOrMangWanGridsBgType.add(BG_COLOR_TYPE_BLUE);
                                }
                                for (int i = 0; i < redCnt; i++) {
                                    mListDaLuanOrMangWanGridsBgType.add(BG_COLOR_TYPE_RED);
                                }
                                for (int i = 0; i < grayCnt; i++) {
                                    mListDaLuanOrMangWanGridsBgType.add(BG_COLOR_TYPE_GRAY);
                                }
                                // Shuffling assigns the colours to cell indices at random.
                                // resetGridPressStatus then reads them by index.
                                Collections.shuffle(mListDaLuanOrMangWanGridsBgType);
                                resetGridPressStatus(9 * mIntGridSize / 109, 48 * mIntGridSize / 109);
                            }
                        } else {
                            VibrateHelp.vSimple(getContext(), 60);
                            SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.answer_error);
                            mIntErrorCnt++;

                        }

                        mBooleanCanGameClick = true;
                    }
                });
                mListCurrentLevelGrids.add(textGrid);

            } else if (mStringGameType.equals("game_type_mangwan")) {

                // Blind mode hides every number after the first tap, so the player works from
                // memory.
                textGrid.setOnClickListener(new CustClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Cell text starts with line breaks after the first tap, so it is trimmed
                        // before being compared with the expected number.
                        String gTxt = textGrid.getText().toString().trim();
                        if (TextUtils.isEmpty(gTxt)) {
                            return;
                        }
                        if (!mBooleanCanGameClick) {
                            return;
                        }
                        mBooleanCanGameClick = false;
                        long nTime = System.currentTimeMillis();
                        if (mLongGridClickTime > 0 && nTime >= mLongGridClickTime) {
                            long sTime = nTime - mLongGridClickTime;
                            mListShouSu.add(sTime);
                        }
                        mLongGridClickTime = nTime;
                        // leading line breaks push the numbers out of sight
                        for (TextView text : mListCurrentLevelGrids) {
                            if (text == null) {
                                continue;
                            }
                            text.setText(Html.fromHtml("<br/>" + "<br/>" + "<br/>" + "<br/>" + "<br/>" + text.getText().toString().trim()));
                        }

                        String nn = mTextNextNum.getText().toString();
                        if (gTxt.equals(nn)) {

                            if ((mIntTotalGridCnt + "").equals(nn)) {
                                SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.tzcg);
                                passLevel();

                                for (int i = 0; i < mListCurrentLevelGrids.size(); i++) {
                                    TextView itemView = mListCurrentLevelGrids.get(i);
                                    if (itemView == null) {
                                        return;
                                    }
                                    if (i >= mListDaLuanOrMangWanGridsBgType.size()) {
                                        return;
                                    }
                                    int type = mListDaLuanOrMangWanGridsBgType.get(i);
                                    GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                                    gradientDrawable.setCornerRadius(9 * mIntGridSize / 109);
                                    switch (type) {
                                        case BG_COLOR_TYPE_BLUE:
                                            gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Game_Pass_DaLun_Grid_Bg_Blue : NormalRes.Color_Game_Pass_DaLun_Grid_Bg_Blue);
                                            break;
                                        case BG_COLOR_TYPE_YELLOW:
                                            gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Game_Pass_DaLun_Grid_Bg_Yellow : NormalRes.Color_Game_Pass_DaLun_Grid_Bg_Yellow);
                                            break;
                                        case BG_COLOR_TYPE_GRAY:
                                            gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Game_Pass_DaLun_Grid_Bg_Gray : NormalRes.Color_Game_Pass_DaLun_Grid_Bg_Gray);
                                            break;
                                        case BG_COLOR_TYPE_RED:
                                            gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Game_Pass_DaLun_Grid_Bg_Red : NormalRes.Color_Game_Pass_DaLun_Grid_Bg_Red);
                                            break;

                                    }
                                    itemView.setBackground(gradientDrawable);
                                    itemView.setClickable(false);
                                    itemView.setText("");
                                }

                            } else {
                                SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.click_right);
                                mTextNextNum.setText((Integer.parseInt(nn) + 1) + "");
                                resetGridPressStatus(9 * mIntGridSize / 109, 48 * mIntGridSize / 109);
                            }
                        } else {
                            VibrateHelp.vSimple(getContext(), 60);
                            SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.answer_error);
                            mIntErrorCnt++;
                        }

                        mBooleanCanGameClick = true;
                    }
                });
                mListCurrentLevelGrids.add(textGrid);
            }
        }

        // Deals the shuffled numbers to the cells: cell i gets element i. Sizes match only when a
        // recognised game type added every cell.
        if (mListCurrentLevelGrids.size() == tempGridsNum.size()) {
            Collections.shuffle(tempGridsNum);
            for (int i = 0; i < mListCurrentLevelGrids.size(); i++) {
                TextView itemView = mListCurrentLevelGrids.get(i);
                if (itemView != null) {
                    itemView.setText(tempGridsNum.get(i) + "");
                }
            }
        }

        // Builds the colour type list for the two colour modes, using the same counts as the lxset
        // listener. The list was cleared above, so it ends with exactly N² entries.
        if (mStringGameType.equals("lxset") || mStringGameType.equals("game_type_mangwan")) {
            int blueCnt = 0;
            int yellowCnt = 0;
            int grayCnt = 0;
            int redCnt = 0;

            switch (gridCount) {
                case 3:
                    blueCnt = 2;
                    yellowCnt = 2;
                    redCnt = 1;
                    break;
                case 4:
                    blueCnt = 4;
                    yellowCnt = 3;
                    redCnt = 2;
                    break;
                case 5:
                    blueCnt = 7;
                    yellowCnt = 5;
                    redCnt = 3;
                    break;
                case 6:
                    blueCnt = 9;
                    yellowCnt = 7;
                    redCnt = 4;
                    break;
                case 7:
                    blueCnt = 10;
                    yellowCnt = 9;
                    redCnt = 4;
                    break;
                case 8:
                    blueCnt = 11;
                    yellowCnt = 10;
                    redCnt = 5;
                    break;
            }
            grayCnt = mIntTotalGridCnt - blueCnt - yellowCnt - redCnt;
            for (int i = 0; i < yellowCnt; i++) {
                mListDaLuanOrMangWanGridsBgType.add(BG_COLOR_TYPE_YELLOW);
            }
            for (int i = 0; i < blueCnt; i++) {
                mListDaLuanOrMangWanGridsBgType.add(BG_COLOR_TYPE_BLUE);
            }
            for (int i = 0; i < redCnt; i++) {
                mListDaLuanOrMangWanGridsBgType.add(BG_COLOR_TYPE_RED);
            }
            for (int i = 0; i < grayCnt; i++) {
                mListDaLuanOrMangWanGridsBgType.add(BG_COLOR_TYPE_GRAY);
            }

            Collections.shuffle(mListDaLuanOrMangWanGridsBgType);
        }

        // First styling pass for the new board, using the expected number set earlier in this
        // method.
        resetGridPressStatus(9 * mIntGridSize / 109, 48 * mIntGridSize / 109);
    }

    /**
     * Applies a palette bean to the labels, icon and buttons, ignoring null. It recolours the
     * start button's existing background, which relies on initView having set a GradientDrawable.
     * It then restyles the cells only if a board has been built.
     */
    public void setHuYanUiStauts(UiChangeResBean resBean) {
        if (resBean == null) {
            return;
        }
        mTextDes.setTextColor(resBean.getGameStartDesTextColor());
        mTextLevelTime.setTextColor(resBean.getGameStartDesTextColor());
        mTextNextNumDes.setTextColor(resBean.getGameStartDesTextColor());
        mTextNextNum.setTextColor(resBean.getGameNextNumTextColor());
        mImageTimelIcon.setImageResource(resBean.getGameTimeIconRes());
        GradientDrawable gradientDrawable = (GradientDrawable) mTextStart.getBackground();
        gradientDrawable.setColor(resBean.getStartBtnBgColor());
        mTextStart.setBackground(gradientDrawable);
        mTextStart.setTextColor(resBean.getStartBtnTextColor());

        mTextStartAgain.setBackgroundColor(resBean.getEndBgContinueBtn());
        mTextStartAgain.setTextColor(resBean.getStartBtnTextColor());

        if (mIntGridSize > 0) {
            resetGridPressStatus(9 * mIntGridSize / 109, 48 * mIntGridSize / 109);
        }
    }

    /**
     * Restyles every current cell from its text, the expected number, the game type and the
     * started/passed flags. Callers pass 9/109 and 48/109 of the cell size; for a 229 px cell that
     * is radius 18 and text size 100 px.
     */
    private void resetGridPressStatus(int radius, int txtSize) {
        if (mListCurrentLevelGrids == null || mListCurrentLevelGrids.size() <= 0) {
            return;
        }

        for (int i = 0; i < mListCurrentLevelGrids.size(); i++) {
            TextView itemView = mListCurrentLevelGrids.get(i);
            if (itemView == null) {
                continue;
            }
            String gText = itemView.getText().toString().trim();
            String nText = mTextNextNum.getText().toString().trim();

            // Simple mode: a blank cell is finished and unclickable. The target shows the same
            // normal background pressed or not. Any other cell shows the error colour while
            // pressed.
            if (mStringGameType.equals("game_type_jiandan")) {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);

                if (mBooleanHasClickStartBtn) {
                    itemView.setTextColor(isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal);
                    itemView.setClickable(true);
                } else {
                    itemView.setTextColor(isHuYanMode() ? HuYanRes.Color_Text_Num_Before_Start : NormalRes.Color_Text_Num_Before_Start);
                    itemView.setClickable(false);
                }

                if (TextUtils.isEmpty(gText)) {
                    GradientDrawable gdfinish = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                    gdfinish.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Finish : NormalRes.Color_Bg_Grid_Finish);
                    gdfinish.setCornerRadius(radius);
                    itemView.setBackground(gdfinish);
                    itemView.setClickable(false);
                } else if (gText.equals(nText)) {
                    GradientDrawable gdpre = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                    gdpre.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Normal : NormalRes.Color_Bg_Grid_Normal);
                    gdpre.setCornerRadius(radius);

                    StateListDrawable stateListDrawable = new StateListDrawable();
                    int pressState = android.R.attr.state_pressed;
                    stateListDrawable.addState(new int[]{pressState}, gdpre);
                    stateListDrawable.addState(new int[]{-pressState}, gdpre);
                    itemView.setBackground(stateListDrawable);

                } else {
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    GradientDrawable gderror = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                    gderror.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Error : NormalRes.Color_Bg_Grid_Error);
                    gderror.setCornerRadius(radius);
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gderror);
                    GradientDrawable gdpre = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                    gdpre.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Normal : NormalRes.Color_Bg_Grid_Normal);
                    gdpre.setCornerRadius(radius);
                    stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gdpre);
                    itemView.setBackground(stateListDrawable);
                }

            } else if (mStringGameType.equals("jdset")
                    || mStringGameType.equals("game_type_daoxu")
                    || mStringGameType.equals("game_type_jishu")) {

                // After a pass these modes just paint every cell with the finish colour. Otherwise
                // the target cell shows the start-button colours while pressed and other cells
                // show the error colour while pressed.
                if (isShowPassLevel) {
                    GradientDrawable gdnext = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                    gdnext.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Finish : NormalRes.Color_Bg_Grid_Finish);
                    itemView.setBackground(gdnext);
                } else {
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);

                    if (mBooleanHasClickStartBtn) {
                        itemView.setTextColor(isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal);
                        itemView.setClickable(true);
                    } else {
                        itemView.setTextColor(isHuYanMode() ? HuYanRes.Color_Text_Num_Before_Start : NormalRes.Color_Text_Num_Before_Start);
                        itemView.setClickable(false);
                    }

                    if (gText.equals(nText)) {
                        StateListDrawable stateListDrawable = new StateListDrawable();
                        GradientDrawable gdpre = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                        gdpre.setColor(isHuYanMode() ? HuYanRes.Color_DuiZhan_Bg_Start_Btn : NormalRes.Color_DuiZhan_Bg_Start_Btn);
                        gdpre.setCornerRadius(radius);
                        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gdpre);
                        GradientDrawable gdpre2 = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                        gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Normal : NormalRes.Color_Bg_Grid_Normal);
                        gdpre2.setCornerRadius(radius);
                        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gdpre2);
                        itemView.setBackground(stateListDrawable);

                        if (mBooleanHasClickStartBtn) {
                            ColorStateList colorStateList = new ColorStateList(
                                    new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_pressed}},
                                    new int[]{isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Btn : NormalRes.Color_DuiZhan_Text_Start_Btn, isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal});
                            itemView.setTextColor(colorStateList);
                        }

                    } else {
                        StateListDrawable stateListDrawable = new StateListDrawable();
                        GradientDrawable gderror = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                        gderror.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Error : NormalRes.Color_Bg_Grid_Error);
                        gderror.setCornerRadius(radius);
                        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gderror);
                        GradientDrawable gdpre = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                        gdpre.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Normal : NormalRes.Color_Bg_Grid_Normal);
                        gdpre.setCornerRadius(radius);
                        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gdpre);
                        itemView.setBackground(stateListDrawable);

                    }


                }
            } else if (mStringGameType.equals("lxset") || mStringGameType.equals("game_type_mangwan")) {
                // After a pass each colour-mode cell is painted in its pass colour by type,
                // blanked and disabled. Indices beyond the type list are left as they are.
                if (isShowPassLevel) {

                    if (i < mListDaLuanOrMangWanGridsBgType.size()) {
                        int actionType = mListDaLuanOrMangWanGridsBgType.get(i);

                        GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                        gradientDrawable.setCornerRadius(9 * mIntGridSize / 109);
                        switch (actionType) {
                            case BG_COLOR_TYPE_BLUE:
                                gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Game_Pass_DaLun_Grid_Bg_Blue : NormalRes.Color_Game_Pass_DaLun_Grid_Bg_Blue);
                                break;
                            case BG_COLOR_TYPE_YELLOW:
                                gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Game_Pass_DaLun_Grid_Bg_Yellow : NormalRes.Color_Game_Pass_DaLun_Grid_Bg_Yellow);
                                break;
                            case BG_COLOR_TYPE_GRAY:
                                gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Game_Pass_DaLun_Grid_Bg_Gray : NormalRes.Color_Game_Pass_DaLun_Grid_Bg_Gray);
                                break;
                            case BG_COLOR_TYPE_RED:
                                gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Game_Pass_DaLun_Grid_Bg_Red : NormalRes.Color_Game_Pass_DaLun_Grid_Bg_Red);
                                break;

                        }
                        itemView.setBackground(gradientDrawable);
                        itemView.setClickable(false);
                        itemView.setText("");
                    }

                } else {

                    // Defaults to 0, which is gray, when the type list has no entry for this
                    // index.
                    int actionType = 0;
                    if (i < mListDaLuanOrMangWanGridsBgType.size()) {
                        actionType = mListDaLuanOrMangWanGridsBgType.get(i);
                    }
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);

                    // When started, unpressed backgrounds follow the colour type, with gray using
                    // the normal grid colour. The target's pressed state uses the start-button
                    // colour; other cells use the error colour. Text colours are swapped per type
                    // so numbers stay readable on coloured backgrounds.
                    if (mBooleanHasClickStartBtn) {
                        itemView.setClickable(true);
                        if (gText.equals(nText)) {
                            StateListDrawable stateListDrawable = new StateListDrawable();
                            GradientDrawable gdpre = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                            gdpre.setCornerRadius(radius);
                            gdpre.setColor(isHuYanMode() ? HuYanRes.Color_DuiZhan_Bg_Start_Btn : NormalRes.Color_DuiZhan_Bg_Start_Btn);
                            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gdpre);
                            GradientDrawable gdpre2 = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                            gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Normal : NormalRes.Color_Bg_Grid_Normal);
                            gdpre2.setCornerRadius(radius);

                            ColorStateList colorStateList = null;
                            switch (actionType) {
                                case BG_COLOR_TYPE_BLUE:
                                    gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Game_DaLun_Grid_Bg_Blue : NormalRes.Color_Game_DaLun_Grid_Bg_Blue);
                                    colorStateList = new ColorStateList(
                                            new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_pressed}},
                                            new int[]{isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs, isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs});
                                    break;
                                case BG_COLOR_TYPE_YELLOW:
                                    gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Game_DaLun_Grid_Bg_Yellow : NormalRes.Color_Game_DaLun_Grid_Bg_Yellow);
                                    colorStateList = new ColorStateList(
                                            new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_pressed}},
                                            new int[]{isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs, isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs});
                                    break;
                                case BG_COLOR_TYPE_GRAY:
                                    gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Normal : NormalRes.Color_Bg_Grid_Normal);
                                    colorStateList = new ColorStateList(
                                            new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_pressed}},
                                            new int[]{isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs, isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal});
                                    break;
                                case BG_COLOR_TYPE_RED:
                                    gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Game_DaLun_Grid_Bg_Red : NormalRes.Color_Game_DaLun_Grid_Bg_Red);
                                    colorStateList = new ColorStateList(
                                            new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_pressed}},
                                            new int[]{isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs, isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs});
                                    break;
                            }
                            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gdpre2);
                            itemView.setBackground(stateListDrawable);
                            if (colorStateList != null) {
                                itemView.setTextColor(colorStateList);
                            }
                        } else {
                            StateListDrawable stateListDrawable = new StateListDrawable();
                            GradientDrawable gderror = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                            gderror.setCornerRadius(radius);
                            gderror.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Error : NormalRes.Color_Bg_Grid_Error);
                            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gderror);
                            GradientDrawable gdpre2 = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                            gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Normal : NormalRes.Color_Bg_Grid_Normal);
                            gdpre2.setCornerRadius(radius);

                            ColorStateList colorStateList = null;
                            switch (actionType) {
                                case BG_COLOR_TYPE_BLUE:
                                    gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Game_DaLun_Grid_Bg_Blue : NormalRes.Color_Game_DaLun_Grid_Bg_Blue);
                                    colorStateList = new ColorStateList(
                                            new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_pressed}},
                                            new int[]{isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal, isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs});
                                    break;
                                case BG_COLOR_TYPE_YELLOW:
                                    gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Game_DaLun_Grid_Bg_Yellow : NormalRes.Color_Game_DaLun_Grid_Bg_Yellow);
                                    colorStateList = new ColorStateList(
                                            new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_pressed}},
                                            new int[]{isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal, isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs});
                                    break;
                                case BG_COLOR_TYPE_GRAY:
                                    gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Normal : NormalRes.Color_Bg_Grid_Normal);
                                    colorStateList = new ColorStateList(
                                            new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_pressed}},
                                            new int[]{isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal, isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal});
                                    break;
                                case BG_COLOR_TYPE_RED:
                                    gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Game_DaLun_Grid_Bg_Red : NormalRes.Color_Game_DaLun_Grid_Bg_Red);
                                    colorStateList = new ColorStateList(
                                            new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_pressed}},
                                            new int[]{isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal, isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs});
                                    break;
                            }
                            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gdpre2);
                            itemView.setBackground(stateListDrawable);
                            if (colorStateList != null) {
                                itemView.setTextColor(colorStateList);
                            }
                        }
                    } else {
                        // Before start, cells show the pass-colour backgrounds with matching
                        // before-start text colours and cannot be tapped.
                        itemView.setClickable(false);
                        GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                        gradientDrawable.setCornerRadius(radius);
                        switch (actionType) {
                            case BG_COLOR_TYPE_BLUE:
                                gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Game_Pass_DaLun_Grid_Bg_Blue : NormalRes.Color_Game_Pass_DaLun_Grid_Bg_Blue);
                                itemView.setTextColor(isHuYanMode() ? HuYanRes.Color_Game_Before_Start_DaLun_Grid_Blue_Text : NormalRes.Color_Game_Before_Start_DaLun_Grid_Blue_Text);
                                break;
                            case BG_COLOR_TYPE_YELLOW:
                                gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Game_Pass_DaLun_Grid_Bg_Yellow : NormalRes.Color_Game_Pass_DaLun_Grid_Bg_Yellow);
                                itemView.setTextColor(isHuYanMode() ? HuYanRes.Color_Game_Before_Start_DaLun_Grid_Yellow_Text : NormalRes.Color_Game_Before_Start_DaLun_Grid_Yellow_Text);
                                break;
                            case BG_COLOR_TYPE_GRAY:
                                gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Game_Pass_DaLun_Grid_Bg_Gray : NormalRes.Color_Game_Pass_DaLun_Grid_Bg_Gray);
                                itemView.setTextColor(isHuYanMode() ? HuYanRes.Color_Game_Before_Start_DaLun_Grid_Gray_Text : NormalRes.Color_Game_Before_Start_DaLun_Grid_Gray_Text);
                                break;
                            case BG_COLOR_TYPE_RED:
                                gradientDrawable.setColor(isHuYanMode() ? HuYanRes.Color_Game_Pass_DaLun_Grid_Bg_Red : NormalRes.Color_Game_Pass_DaLun_Grid_Bg_Red);
                                itemView.setTextColor(isHuYanMode() ? HuYanRes.Color_Game_Before_Start_DaLun_Grid_Red_Text : NormalRes.Color_Game_Before_Start_DaLun_Grid_Red_Text);
                                break;
                        }
                        itemView.setBackground(gradientDrawable);
                    }

                }

            }

        }
    }

    /**
     * Returns the forced palette when mIntForceHuYanStatus is 1 or 2; any other value defers to
     * HuYanManager.
     */
    private boolean isHuYanMode() {
        if (mIntForceHuYanStatus == 1) {
            return false;
        } else if (mIntForceHuYanStatus == 2) {
            return true;
        }
        return HuYanManager.isHuYanMode(getContext());
    }

    /**
     * Finishes a level once: it hides the side panels, stops the clock and, if a listener is set,
     * reports the results. Spend time is now minus the start time, clamped at 0. Reaction time is
     * spend divided by N², so 9000 ms on a 3×3 board gives 1000. shousu is the mean tap interval
     * and bodong is max − min: for intervals 800, 1200 and 1000 these are 1000 and 400.
     */
    private void passLevel() {
        if (isShowPassLevel) {
            return;
        }
        isShowPassLevel = true;

        mFrameNextNum.setVisibility(View.INVISIBLE);
        mLinearLevelTime.setVisibility(INVISIBLE);
        mTextDes.setVisibility(INVISIBLE);

        mTextStartAgain.setVisibility(INVISIBLE);
        cancleAddGameTime();

        long tTime = System.currentTimeMillis();
        mLongGameTimePassMil = tTime;


        if (onXlListener != null) {
            long sTime = tTime - mLongGameTimeStartMil;
            if (sTime < 0) {
                sTime = 0;
            }
            XlResultBean resultBean = new XlResultBean();
            resultBean.setSpendTime(sTime);
            resultBean.setMtype(mStringGameType);
            resultBean.setGameMode(mIntGameMode + " x " + mIntGameMode);
            resultBean.setTime_fanying(sTime / mIntTotalGridCnt);
            resultBean.setErrorCnt(mIntErrorCnt);
            long totalTime = 0;
            long maxTime = 0;
            long minTime = Long.MAX_VALUE;
            for (Long time : mListShouSu) {
                totalTime += time;
                minTime = Math.min(minTime, time);
                maxTime = Math.max(maxTime, time);
            }
            resultBean.setShousu(totalTime / mListShouSu.size());
            resultBean.setBodong(maxTime - minTime);
            onXlListener.onXlSuccess(resultBean);
        }
    }

    /**
     * Clears the pass flag before simulating a start-again tap, so the rebuild styles cells as
     * playable rather than finished. The click still passes through the mBooleanCanGameClick check
     * in onPageViewClick.
     */
    public void startAgain() {
        isShowPassLevel = false;
        mTextStartAgain.performClick();
    }


    /**
     * Returns to the pre-start page with a fresh board of the same size: the clock stops, the
     * start button shows and the cells go unclickable. Exceptions from the rebuild are printed
     * rather than thrown.
     */
    public void showStartPageWhenClickBack() {
        isShowPassLevel = false;

        try {
            mBooleanHasClickStartBtn = false;
            mTextStart.setVisibility(VISIBLE);
            mTextDes.setVisibility(VISIBLE);
            if (showNextNumDesWhenStart()) {
                mFrameNextNum.setVisibility(View.VISIBLE);
            } else {
                mFrameNextNum.setVisibility(View.INVISIBLE);
            }
            mTextStartAgain.setVisibility(INVISIBLE);
            mTextStartAgain.setClickable(false);
            cancleAddGameTime();
            createGrids(mIntGameMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the two buttons. Start enables and colours the cells for the current mode, then
     * starts timing. Start-again rebuilds the board and restarts timing. Both are blocked while
     * mBooleanCanGameClick is false.
     */
    private void onPageViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_start) {
            if (!mBooleanCanGameClick) {
                return;
            }
            mBooleanCanGameClick = false;
            mTextStart.setVisibility(GONE);
            mTextDes.setVisibility(INVISIBLE);
            mFrameNextNum.setVisibility(VISIBLE);

            mTextStartAgain.setVisibility(VISIBLE);
            mTextStartAgain.setClickable(true);

            // Simple mode only needs playable text colours; backgrounds were already set by the
            // last styling pass.
            if (mStringGameType.equals("game_type_jiandan")) {
                for (TextView textGrid : mListCurrentLevelGrids) {
                    textGrid.setTextColor(isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal);
                    textGrid.setClickable(true);
                }

            } else if (mStringGameType.equals("jdset") ||
                    mStringGameType.equals("game_type_daoxu") ||
                    mStringGameType.equals("game_type_jishu")) {


                // The current target gets the start-button text colour while pressed; the others
                // get the normal text colour.
                for (TextView textGrid : mListCurrentLevelGrids) {
                    if (mTextNextNum.getText().toString().equals(textGrid.getText().toString())) {
                        ColorStateList colorStateList = new ColorStateList(
                                new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_pressed}},
                                new int[]{isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Btn : NormalRes.Color_DuiZhan_Text_Start_Btn, isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal});
                        textGrid.setTextColor(colorStateList);
                    } else {
                        textGrid.setTextColor(isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal);
                    }
                    textGrid.setClickable(true);
                }
            } else if (mStringGameType.equals("lxset") || mStringGameType.equals("game_type_mangwan")) {
                // Colour modes repeat the started styling from resetGridPressStatus, because at
                // this point mBooleanHasClickStartBtn is still false and a reset would draw the
                // before-start look.
                int radius = 9 * mIntGridSize / 109;
                for (int i = 0; i < mListCurrentLevelGrids.size(); i++) {
                    TextView itemView = mListCurrentLevelGrids.get(i);
                    int actionType = 0;
                    if (i < mListDaLuanOrMangWanGridsBgType.size()) {
                        actionType = mListDaLuanOrMangWanGridsBgType.get(i);
                    }
                    String nn = mTextNextNum.getText().toString();
                    String gTxt = itemView.getText().toString();
                    if (nn.equals(gTxt)) {
                        StateListDrawable stateListDrawable = new StateListDrawable();
                        GradientDrawable gdpre = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                        gdpre.setCornerRadius(radius);
                        gdpre.setColor(isHuYanMode() ? HuYanRes.Color_DuiZhan_Bg_Start_Btn : NormalRes.Color_DuiZhan_Bg_Start_Btn);
                        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gdpre);
                        GradientDrawable gdpre2 = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                        gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Normal : NormalRes.Color_Bg_Grid_Normal);
                        gdpre2.setCornerRadius(radius);

                        ColorStateList colorStateList = null;
                        switch (actionType) {
                            case BG_COLOR_TYPE_BLUE:
                                gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Game_DaLun_Grid_Bg_Blue : NormalRes.Color_Game_DaLun_Grid_Bg_Blue);
                                colorStateList = new ColorStateList(
                                        new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_pressed}},
                                        new int[]{isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs, isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs});
                                break;
                            case BG_COLOR_TYPE_YELLOW:
                                gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Game_DaLun_Grid_Bg_Yellow : NormalRes.Color_Game_DaLun_Grid_Bg_Yellow);
                                colorStateList = new ColorStateList(
                                        new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_pressed}},
                                        new int[]{isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs, isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs});
                                break;
                            case BG_COLOR_TYPE_GRAY:
                                gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Normal : NormalRes.Color_Bg_Grid_Normal);
                                colorStateList = new ColorStateList(
                                        new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_pressed}},
                                        new int[]{isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs, isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal});
                                break;
                            case BG_COLOR_TYPE_RED:
                                gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Game_DaLun_Grid_Bg_Red : NormalRes.Color_Game_DaLun_Grid_Bg_Red);
                                colorStateList = new ColorStateList(
                                        new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_pressed}},
                                        new int[]{isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs, isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs});
                                break;
                        }
                        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gdpre2);
                        itemView.setBackground(stateListDrawable);
                        if (colorStateList != null) {
                            itemView.setTextColor(colorStateList);
                        }
                    } else {
                        StateListDrawable stateListDrawable = new StateListDrawable();
                        GradientDrawable gderror = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                        gderror.setCornerRadius(radius);
                        gderror.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Error : NormalRes.Color_Bg_Grid_Error);
                        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gderror);
                        GradientDrawable gdpre2 = (GradientDrawable) getResources().getDrawable(R.drawable.bg_game_grid);
                        gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Normal : NormalRes.Color_Bg_Grid_Normal);
                        gdpre2.setCornerRadius(radius);

                        ColorStateList colorStateList = null;
                        switch (actionType) {
                            case BG_COLOR_TYPE_BLUE:
                                gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Game_DaLun_Grid_Bg_Blue : NormalRes.Color_Game_DaLun_Grid_Bg_Blue);
                                colorStateList = new ColorStateList(
                                        new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_pressed}},
                                        new int[]{isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal, isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs});
                                break;
                            case BG_COLOR_TYPE_YELLOW:
                                gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Game_DaLun_Grid_Bg_Yellow : NormalRes.Color_Game_DaLun_Grid_Bg_Yellow);
                                colorStateList = new ColorStateList(
                                        new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_pressed}},
                                        new int[]{isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal, isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs});
                                break;
                            case BG_COLOR_TYPE_GRAY:
                                gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Bg_Grid_Normal : NormalRes.Color_Bg_Grid_Normal);
                                colorStateList = new ColorStateList(
                                        new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_pressed}},
                                        new int[]{isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal, isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal});
                                break;
                            case BG_COLOR_TYPE_RED:
                                gdpre2.setColor(isHuYanMode() ? HuYanRes.Color_Game_DaLun_Grid_Bg_Red : NormalRes.Color_Game_DaLun_Grid_Bg_Red);
                                colorStateList = new ColorStateList(
                                        new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_pressed}},
                                        new int[]{isHuYanMode() ? HuYanRes.Color_Text_Grid_Normal : NormalRes.Color_Text_Grid_Normal, isHuYanMode() ? HuYanRes.Color_DuiZhan_Text_Start_Djs : NormalRes.Color_DuiZhan_Text_Start_Djs});
                                break;
                        }
                        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gdpre2);
                        itemView.setBackground(stateListDrawable);
                        if (colorStateList != null) {
                            itemView.setTextColor(colorStateList);
                        }
                    }
                    itemView.setClickable(true);
                }
            }
            // Timing starts only after the cells are styled. Setting the started flag last keeps
            // later restyles on the started branch.
            mLongGameTimeStartMil = System.currentTimeMillis();
            startAddGameTime();
            mBooleanHasClickStartBtn = true;
            mBooleanCanGameClick = true;
        } else if (id == R.id.tv_start_again) {
            if (!mBooleanCanGameClick) {
                return;
            }
            mBooleanCanGameClick = false;
            try {
                mFrameNextNum.setVisibility(VISIBLE);
                mTextDes.setVisibility(INVISIBLE);
                cancleAddGameTime();
                mLongGameTimeStartMil = System.currentTimeMillis();
                createGrids(mIntGameMode);
                startAddGameTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mBooleanCanGameClick = true;
        }
    }


    /**
     * Changes the board size and instruction text. If a level has just been passed, the board is
     * left as it is until startAgain or showStartPageWhenClickBack rebuilds it. Otherwise the game
     * returns to the pre-start page and the board is rebuilt at the new size.
     */
    public void selectMode(int mode) {
        if (!mBooleanCanGameClick) {
            return;
        }
        mIntGameMode = mode;
        mBooleanCanGameClick = false;
        if ("game_type_jishu".equals(mStringGameType)) {
            mTextDes.setText("按顺序从1到" + ((mIntGameMode * 2 * mIntGameMode) - 1) + "点击数字");
        } else {
            mTextDes.setText("按顺序从1到" + (mIntGameMode * mIntGameMode) + "点击数字");
        }
        if (!isShowPassLevel) {
            cancleAddGameTime();
            mBooleanHasClickStartBtn = false;
            mTextStart.setVisibility(VISIBLE);
            mTextDes.setVisibility(VISIBLE);
            if (showNextNumDesWhenStart()) {
                mFrameNextNum.setVisibility(View.VISIBLE);
            } else {
                mFrameNextNum.setVisibility(View.INVISIBLE);
            }
            mTextStartAgain.setVisibility(INVISIBLE);
            mTextStartAgain.setClickable(false);
            createGrids(mIntGameMode);
        }
        mBooleanCanGameClick = true;
    }

    /**
     * Removes any pending tick before posting one a second later, so at most one tick is queued
     * and the clock never double-counts.
     */
    private void startAddGameTime() {
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(ADD_TIME_GAME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME, 1000);
    }


    /**
     * Stops the clock without resetting the displayed time; createGrids resets it.
     */
    private void cancleAddGameTime() {
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(ADD_TIME_GAME);
    }


    /**
     * Subclasses return true to show the next-number panel before the game starts; it is used by
     * initView, showStartPageWhenClickBack and selectMode.
     */
    protected boolean showNextNumDesWhenStart() {
        return false;
    }

}

/*
 * Runs one round of a picture-memory game inside a custom FrameLayout. loadLevel lays out a
 * mode×mode grid of pictures and starts a 20-second countdown; when it ends, startAnswerLevel
 * blanks every cell, marks one with a question mark and shows four candidate pictures. Clicks go
 * through one shared listener to onPageViewClick and clickAnswer, which judges the choice. Right
 * answers, wrong answers, the countdown start, the answer phase and sound-button taps are all
 * reported to the IAnswerJydsStatus callback. A main-looper Handler drives the countdown, and grid
 * cells are kept in a recycle list so later levels reuse them rather than rebuild them.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.JydsTmBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IAnswerJydsStatus;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 尽一点神奇寻门技

 */

public class JydsView extends FrameLayout {

    /**
     * Grid cells are placed inside this container by absolute top and left margins, not by a
     * layout manager.
     */
    private FrameLayout mFrameGridsContainer;
    private ImageView mImageRightIcon;
    private LinearLayout mLinearDjsArea;
    private TextView mTextDjsTime;
    private LinearLayout mLinearAnswerArea;
    private ImageView mImageAnswer1;
    private ImageView mImageAnswer2;
    private ImageView mImageAnswer3;
    private ImageView mImageAnswer4;
    /**
     * Optional: every place that calls it checks for null first, so the view works without a
     * listener.
     */
    private IAnswerJydsStatus iAnswerJydsStatus;
    /**
     * Background of the play-sound icon, exposed through the getter so the host can start or stop
     * its frames; this class never starts it.
     */
    private AnimationDrawable mAnimationDrawable;
    /**
     * One listener instance serves all five clickable views, and onPageViewClick tells them apart
     * by view id.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    public void setiAnswerJydsStatus(IAnswerJydsStatus iAnswerJydsStatus) {
        this.iAnswerJydsStatus = iAnswerJydsStatus;
    }


    public AnimationDrawable getmAnimationDrawable() {
        return mAnimationDrawable;
    }

    public JydsView(Context context) {
        this(context, null);
    }

    public JydsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JydsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Lets child views draw beyond their own bounds instead of being clipped by this layout.
        setClipChildren(false);


        View pageView = View.inflate(getContext(), R.layout.view_jyds, null);

        ImageView iv_play_sound = (ImageView) pageView.findViewById(R.id.iv_play_sound);
        // The cast requires the layout to give this icon an AnimationDrawable background; any
        // other drawable throws ClassCastException here.
        mAnimationDrawable = (AnimationDrawable) iv_play_sound.getBackground();
        iv_play_sound.setOnClickListener(mClickListener);

        mFrameGridsContainer = (FrameLayout) pageView.findViewById(R.id.fl_grids_container);
        mImageRightIcon = (ImageView) pageView.findViewById(R.id.iv_right_icon);
        mLinearDjsArea = (LinearLayout) pageView.findViewById(R.id.ll_djs_area);
        mTextDjsTime = (TextView) pageView.findViewById(R.id.tv_djs_time);
        mLinearAnswerArea = (LinearLayout) pageView.findViewById(R.id.ll_answer_area);
        mImageAnswer1 = (ImageView) pageView.findViewById(R.id.iv_answer1);
        mImageAnswer2 = (ImageView) pageView.findViewById(R.id.iv_answer2);
        mImageAnswer3 = (ImageView) pageView.findViewById(R.id.iv_answer3);
        mImageAnswer4 = (ImageView) pageView.findViewById(R.id.iv_answer4);


        mImageAnswer1.setOnClickListener(mClickListener);
        mImageAnswer2.setOnClickListener(mClickListener);
        mImageAnswer3.setOnClickListener(mClickListener);
        mImageAnswer4.setOnClickListener(mClickListener);
        // The inflated layout becomes the single full-size child, so every lookup above is done on
        // pageView before it is attached.
        addView(pageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Set only once a level passes validation; clickAnswer ignores clicks while it is null.
     */
    private JydsTmBean mJydsTmBean;

    /**
     * A picture index, not a grid position; it is -1 between levels, which clickAnswer treats as
     * no level loaded.
     */
    private int mIntAnswerIndex;//正确答案
    /**
     * Stays -1 until loadLevel finds the first cell whose picture matches the answer; if several
     * cells hold that picture, only the first gets the question mark.
     */
    private int mIntGridIndexIsWenHao;//当前关卡中问号所在格子的下标

    //标记是否允许点击
    private boolean mBooleanCanClick;
    /**
     * Every cell ever created, kept across levels; cell i of any level reuses entry i, so this
     * list only grows, up to 16 for mode 4.
     */
    private List<FrameLayout> mListAllRecycleGrids = new ArrayList<>();
    /**
     * Cells of the current level in grid order, so index i here matches index i of the level's
     * picture list.
     */
    private List<FrameLayout> mListCurrentLevelGrids = new ArrayList<>();
    private List<Integer> mListAnswerAndGrx = new ArrayList<>();//存储答案和干扰项

    /**
     * 加载关卡
     * 格子尺寸(dp)与间距:
     * 2 122 间距 13
     * 3 89 间距 10
     * 4 71 间距 8
     * @param jydsTmBean
     */
    public void loadLevel(JydsTmBean jydsTmBean) {
        // Clearing runs before validation, so invalid data still leaves an empty board with both
        // the countdown and answer areas hidden.
        clearLevel();
        int mode = jydsTmBean.getMode();
        int tmType = jydsTmBean.getTmType();
        List<Integer> listPicIndex = jydsTmBean.getListPicIndex();
        // The mode must be 2, 3 or 4, and the list must fill the square exactly; for example, mode
        // 3 needs 9 pictures.
        if ((mode != 2 && mode != 3 && mode != 4) || mode * mode != listPicIndex.size()) {
            return;//数据无效
        }

        int gridSizePx = 0;
        int gridSizeMarginPx = 0;
        switch (mode) {
            case 2:
                gridSizePx = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 122);
                gridSizeMarginPx = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 13);
                break;
            case 3:
                gridSizePx = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 89);
                gridSizeMarginPx = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 10);
                break;
            case 4:
                gridSizePx = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 71);
                gridSizeMarginPx = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 8);
                break;
        }
        // Stops if the size conversion returns zero or less, since such cells would be invisible
        // and overlap.
        if (gridSizePx <= 0 || gridSizeMarginPx <= 0) return;

        mJydsTmBean = jydsTmBean;
        // Maps a picture index to a drawable resource; every grid image and answer button is
        // looked up through this row.
        int[] picTypeArr = JydsTmBean.ALLPIC_ARR[tmType];

        mIntAnswerIndex = jydsTmBean.getAnswerIndex();


        for (int i = 0; i < listPicIndex.size(); i++) {
            // Row-major order: with mode 3, i = 5 gives row 1 and column 2.
            int cx = i / mode;//视图行下标
            int cy = i % mode;//视图列下标


            FrameLayout itemFrameLayout;
            ImageView iv_grid;
            if (i < mListAllRecycleGrids.size()) {
                //用原来有留下的
                itemFrameLayout = mListAllRecycleGrids.get(i);
                iv_grid = (ImageView) itemFrameLayout.findViewById(R.id.iv_grid);
            } else {
                //没有需要新建
                itemFrameLayout = new FrameLayout(getContext());
                iv_grid = new ImageView(getContext());
                iv_grid.setId(R.id.iv_grid);
                itemFrameLayout.addView(iv_grid, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                //背景颜色
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor("#efefef"));
                int fillet = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 5);
                gradientDrawable.setCornerRadii(new float[]{fillet, fillet, fillet, fillet, fillet, fillet, fillet, fillet});
                itemFrameLayout.setBackground(gradientDrawable);

                mListAllRecycleGrids.add(itemFrameLayout);
            }

            // A cell must have no parent before addView, or Android throws IllegalStateException.
            if (itemFrameLayout.getParent() != null && itemFrameLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) itemFrameLayout.getParent()).removeView(itemFrameLayout);
            }

            //图片设置 后续点击后显示同样的即可
            iv_grid.setImageResource(picTypeArr[listPicIndex.get(i)]);

            FrameLayout.LayoutParams layoutParams = new LayoutParams(gridSizePx, gridSizePx);
            // Margins grow with position: with mode 3, cell 5 sits one (size + gap) down and two
            // (size + gap) across.
            layoutParams.topMargin = (gridSizePx + gridSizeMarginPx) * cx;
            layoutParams.leftMargin = (gridSizePx + gridSizeMarginPx) * cy;
            mFrameGridsContainer.addView(itemFrameLayout, layoutParams);
            mListCurrentLevelGrids.add(itemFrameLayout);

            // Only the first cell whose picture equals the answer becomes the question-mark cell.
            if (mIntGridIndexIsWenHao == -1 && mIntAnswerIndex == listPicIndex.get(i)) {
                mIntGridIndexIsWenHao = i;
            }
        }

        //生成默认的4个答案候选
        List<Integer> listPicIndexBack = new ArrayList<>();
        // A copy, so shuffling leaves the level's own picture list in grid order.
        listPicIndexBack.addAll(listPicIndex);
        //打乱原来顺序
        Collections.shuffle(listPicIndexBack);

        // The answer comes first, then distinct grid pictures in shuffled order until there are four.
        // The grid needs at least four distinct picture indexes, including the answer, or the
        // get(3) below throws.
        mListAnswerAndGrx.add(mIntAnswerIndex);
        for (Integer integer : listPicIndexBack) {
            if (mListAnswerAndGrx.contains(integer)) continue;
            mListAnswerAndGrx.add(integer);
            if (mListAnswerAndGrx.size() == 4) break;
        }
        // A second shuffle moves the correct picture, which was added first, to a random button
        // slot.
        Collections.shuffle(mListAnswerAndGrx);
        mImageAnswer1.setImageResource(picTypeArr[mListAnswerAndGrx.get(0)]);
        mImageAnswer2.setImageResource(picTypeArr[mListAnswerAndGrx.get(1)]);
        mImageAnswer3.setImageResource(picTypeArr[mListAnswerAndGrx.get(2)]);
        mImageAnswer4.setImageResource(picTypeArr[mListAnswerAndGrx.get(3)]);

        //赋值为记录的时间
        mTextDjsTime.setText(mIntGameTimeDjs + "");
        mLinearDjsArea.setVisibility(VISIBLE);

        //启动时间
        startDjsTime();

        if (iAnswerJydsStatus != null) {
            iAnswerJydsStatus.onDsjStart();
        }
    }

    /**
     * The handler calls this when the count reaches zero, and the host can call it earlier;
     * cancelling the countdown first stops a pending tick from calling it a second time.
     */
    public void startAnswerLevel() {
        if (iAnswerJydsStatus != null) {
            iAnswerJydsStatus.onStartAnswerLevel();
        }
        //取消时间监听
        cancleDjsTime();

        //遍历所有格子
        int gridNum = mListCurrentLevelGrids.size();
        for (int i = 0; i < gridNum; i++) {
            ImageView iv_grid = (ImageView) mListCurrentLevelGrids.get(i).findViewById(R.id.iv_grid);
            // Only the question-mark cell keeps an image; every other cell goes blank, so the
            // player must recall what was there.
            if (i == mIntGridIndexIsWenHao) {
                //问号
                iv_grid.setImageResource(R.mipmap.jyds_wenhao);
            } else {
                iv_grid.setImageDrawable(null);
            }
        }

        //显示答题区
        mLinearDjsArea.setVisibility(GONE);
        mLinearAnswerArea.setVisibility(VISIBLE);
        // Answer clicks are ignored until this point, so taps during the countdown do nothing.
        mBooleanCanClick = true;
    }


    /**
     * 清理面板信息
     */
    private void clearLevel() {
        // Resets every per-level field; loadLevel needs mIntGridIndexIsWenHao at -1 so its search
        // for the question-mark cell starts fresh.
        mJydsTmBean = null;
        mIntGameTimeDjs = 20;
        mBooleanCanClick = false;
        //停止后续时间
        mHandler.removeCallbacksAndMessages(null);

        //默认先移除目标格子
        mFrameGridsContainer.removeAllViews();
        mListCurrentLevelGrids.clear();


        //隐藏答案区和时间区
        mLinearDjsArea.setVisibility(GONE);
        mLinearAnswerArea.setVisibility(GONE);

        //重置局部数据
        mIntAnswerIndex = -1;
        mIntGridIndexIsWenHao = -1;
        mListAnswerAndGrx.clear();
        mImageRightIcon.setVisibility(GONE);
    }

    /**
     * Call this when the view is discarded: it drops pending countdown messages and releases the
     * shared sound pool singleton.
     */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        SoundPoolUtil.getInstance().release();
    }

    //以下是倒计时的处理
    private int mIntGameTimeDjs = 20;
    private static final int ADD_TIME_GAME = 102;
    /**
     * Bound to the main looper so handleMessage can update views directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick lowers the count by one, then either reschedules itself or, at zero,
            // switches to answering; starting from 20, that takes twenty one-second ticks.
            if (msg.what == ADD_TIME_GAME) {
                mIntGameTimeDjs--;
                mTextDjsTime.setText(mIntGameTimeDjs + "");
                if (mIntGameTimeDjs <= 0) {
                    startAnswerLevel();
                } else {
                    startDjsTime();
                }
            }
        }
    };

    //启动倒计时
    private void startDjsTime() {
        if (mHandler == null) return;
        // Dropping any queued tick first keeps at most one tick pending, so calling this twice
        // does not speed up the count.
        mHandler.removeMessages(ADD_TIME_GAME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME, 1000);
    }

    private void cancleDjsTime() {
        if (mHandler == null) return;
        mHandler.removeMessages(ADD_TIME_GAME);
    }

    /**
     * The button ids map to slots 0 to 3, the same order loadLevel used to fill the buttons from
     * mListAnswerAndGrx.
     */
    private void onPageViewClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_answer1) {
            clickAnswer(0, mImageAnswer1);
        } else if (id == R.id.iv_answer2) {
            clickAnswer(1, mImageAnswer2);
        } else if (id == R.id.iv_answer3) {
            clickAnswer(2, mImageAnswer3);
        } else if (id == R.id.iv_answer4) {
            clickAnswer(3, mImageAnswer4);
        } else if (id == R.id.iv_play_sound) {

            if (iAnswerJydsStatus != null)
                iAnswerJydsStatus.onPlayVoiceClick();
        }

    }

    private void clickAnswer(int index, ImageView view) {
        // Rejects clicks before the answer phase starts, after a right answer, or when no valid
        // level is loaded.
        if (!mBooleanCanClick || mIntAnswerIndex < 0) return;
        if (mListAnswerAndGrx == null || mListAnswerAndGrx.size() != 4) return;
        if (mJydsTmBean == null) return;

        // Locked before judging so a quick second tap cannot score twice; only a wrong answer
        // unlocks it again.
        mBooleanCanClick = false;//不可以在点击了 答对了就不可以再点击 答错了重新纠正

        //当前是否答对
        if (mListAnswerAndGrx.get(index) == mIntAnswerIndex) {
            //显示对的标识
            mImageRightIcon.setVisibility(VISIBLE);

            //目标格子设置为当前选中的答案
            if (mIntGridIndexIsWenHao != -1 && mIntGridIndexIsWenHao < mListCurrentLevelGrids.size()) {
                ImageView iv_grid = (ImageView) mListCurrentLevelGrids.get(mIntGridIndexIsWenHao).findViewById(R.id.iv_grid);
                // Reuses the clicked button's drawable, so the cell shows exactly the picture the
                // player chose.
                iv_grid.setImageDrawable(view.getDrawable());
            }
            //播放成功音效
            SoundPoolUtil.getInstance().playRight(getContext());


            if (iAnswerJydsStatus != null) {
                iAnswerJydsStatus.onRight(mJydsTmBean);
            }
        } else {
            SoundPoolUtil.getInstance().playError(getContext());
            //抖动动画
            YoYo.with(Techniques.Shake).duration(100).playOn(view);
            if (iAnswerJydsStatus != null) {
                iAnswerJydsStatus.onError(mJydsTmBean);
            }

            //答错后可以继续重新选择
            mBooleanCanClick = true;

        }
    }

}

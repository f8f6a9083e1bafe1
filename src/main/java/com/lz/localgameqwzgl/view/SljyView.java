/*
 * Runs a short memory round. startLevel places up to 16 copies of one picture at random in a
 * 16-cell grid, and a Handler blanks them after two seconds and offers four counts. onAnswer
 * scores the tap. The view never moves to another level itself: the start button and a right
 * answer both send an action_start ActionBean to the IOnXlListener, and the page responds by
 * calling startLevel. All delayed steps go through one main-thread Handler, so showStartPage,
 * startLevel and release each cancel any pending question, restart or next-start step.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ActionBean;
import com.lz.localgameqwzgl.bean.Config;
import com.lz.localgameqwzgl.bean.TxbhTmBean;
import com.lz.localgameqwzgl.bean.XlResultBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnXlListener;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.RandomUtils;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.VibrateHelp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数量记忆: level n shows n + 2 pictures for a moment, then asks how many there were. A right answer
 * reports success and asks the page to start the next level; a wrong one ends the run (or, when
 * set, replays the level).
 */
public class SljyView extends FrameLayout {
    /**
     * Grid size. It also caps the picture count, so from level 14 on all 16 cells are filled.
     */
    private static final int CELL_CNT = 16;
    /**
     * How long, in milliseconds, the pictures stay visible before the question replaces them.
     */
    private static final long SHOW_TIME = 2000;

    private IOnXlListener iOnXlListener;
    private boolean mBooleanResumeLevelWhenClickWrong;
    private View mViewStartPage;
    private View mViewGamePage;
    private TextView mTextDes;
    private GridLayout mGridItems;
    private LinearLayout mLinearAnswers;
    private int mIntLevel;
    private int mIntItemCnt;
    /**
     * Guards onAnswer so that only the first tap on a question counts.
     */
    private boolean mBooleanCanAnswer;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public SljyView(Context context) {
        this(context, null);
    }

    public SljyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_sljy, this);
        mViewStartPage = findViewById(R.id.ll_start_page);
        mViewGamePage = findViewById(R.id.ll_game_page);
        mTextDes = findViewById(R.id.tv_des);
        mGridItems = findViewById(R.id.gl_items);
        mLinearAnswers = findViewById(R.id.ll_answers);
        findViewById(R.id.tv_start).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                doStartAction();
            }
        });
    }

    public void setOnXlListener(IOnXlListener iOnXlListener) {
        this.iOnXlListener = iOnXlListener;
    }

    public void setmBooleanResumeLevelWhenClickWrong(boolean mBooleanResumeLevelWhenClickWrong) {
        this.mBooleanResumeLevelWhenClickWrong = mBooleanResumeLevelWhenClickWrong;
    }

    private void doStartAction() {
        // Without a listener the start button does nothing, since this view starts no level by
        // itself.
        if (iOnXlListener == null) return;
        ActionBean actionBean = new ActionBean();
        actionBean.setAction(Config.Action.action_start);
        iOnXlListener.onXlDoAction(actionBean);
    }

    public void showStartPage() {
        // Cancels a pending question or next-start step so it cannot fire while the start page is
        // shown.
        mHandler.removeCallbacksAndMessages(null);
        mViewGamePage.setVisibility(View.GONE);
        mViewStartPage.setVisibility(View.VISIBLE);
    }

    public void startLevel(int level) {
        // Clears any pending step from the previous round before a new grid is built.
        mHandler.removeCallbacksAndMessages(null);
        mIntLevel = level;
        // For example, level 3 gives 5 pictures and level 20 still gives 16.
        mIntItemCnt = Math.min(level + 2, CELL_CNT);
        mViewStartPage.setVisibility(View.GONE);
        mViewGamePage.setVisibility(View.VISIBLE);
        mLinearAnswers.setVisibility(View.INVISIBLE);
        mBooleanCanAnswer = false;
        mTextDes.setText("记住图片的数量");

        // Every filled cell uses one picture, chosen at random from row 3 of
        // TxbhTmBean.ALLPIC_ARR.
        int[] pics = TxbhTmBean.ALLPIC_ARR[3];
        int picRes = pics[RandomUtils.getRandom(0, pics.length - 1)];
        List<Integer> listCells = new ArrayList<>();
        for (int i = 0; i < CELL_CNT; i++) {
            // 0 marks an empty cell. The shuffle then spreads the mIntItemCnt pictures over random
            // positions.
            listCells.add(i < mIntItemCnt ? picRes : 0);
        }
        Collections.shuffle(listCells);
        mGridItems.removeAllViews();
        int size = ScreenUtils.dp2px(getContext(), 64);
        for (int res : listCells) {
            ImageView image = new ImageView(getContext());
            if (res != 0) image.setImageResource(res);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            mGridItems.addView(image, lp);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showQuestion();
            }
        }, SHOW_TIME);
    }

    private void showQuestion() {
        // The 16 cell views stay in place and only their images are removed.
        for (int i = 0; i < mGridItems.getChildCount(); i++) {
            ((ImageView) mGridItems.getChildAt(i)).setImageDrawable(null);
        }
        mTextDes.setText("刚才有几个图片？");
        List<Integer> listAnswers = new ArrayList<>();
        listAnswers.add(mIntItemCnt);
        // Adds the right count plus three neighbours, alternating above and below and skipping
        // values under 1. For 5 the loop adds 6, 4, 7; for 1 it adds 2, 3, 4. The four values are
        // always distinct.
        for (int d = 1; listAnswers.size() < 4; d++) {
            listAnswers.add(mIntItemCnt + d);
            if (mIntItemCnt - d > 0 && listAnswers.size() < 4) listAnswers.add(mIntItemCnt - d);
        }
        Collections.shuffle(listAnswers);
        mLinearAnswers.removeAllViews();
        int size = ScreenUtils.dp2px(getContext(), 60);
        for (final int answer : listAnswers) {
            final TextView textAnswer = new TextView(getContext());
            textAnswer.setText(String.valueOf(answer));
            textAnswer.setTextSize(22);
            textAnswer.setTextColor(Color.parseColor("#1f1f1f"));
            textAnswer.setGravity(Gravity.CENTER);
            textAnswer.setBackgroundColor(Color.parseColor("#f2f4f5"));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = ScreenUtils.dp2px(getContext(), 8);
            textAnswer.setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    onAnswer(textAnswer, answer);
                }
            });
            mLinearAnswers.addView(textAnswer, lp);
        }
        mLinearAnswers.setVisibility(View.VISIBLE);
        // Answers are accepted only from here, after the buttons are visible.
        mBooleanCanAnswer = true;
    }

    private void onAnswer(TextView textAnswer, int answer) {
        if (!mBooleanCanAnswer) return;
        // Cleared at once so that a second tap, even on another button, is ignored until the next
        // question.
        mBooleanCanAnswer = false;
        XlResultBean resultBean = new XlResultBean();
        resultBean.setMtype("sljy");
        // The result is the level just played, for right and wrong answers alike.
        resultBean.setResult(mIntLevel);
        if (answer == mIntItemCnt) {
            textAnswer.setBackgroundColor(Color.parseColor("#8fd9c4"));
            SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.answer_right);
            if (iOnXlListener != null) iOnXlListener.onXlSuccess(resultBean);
            // After a short pause the view asks for a start again, exactly as the start button
            // does. It is up to the listener to call startLevel with the next level.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doStartAction();
                }
            }, 800);
        } else {
            textAnswer.setBackgroundColor(Color.parseColor("#ffb3a6"));
            SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.answer_error);
            VibrateHelp.vSimple(getContext(), 60);
            // In replay mode the same level is rebuilt with a fresh picture and layout, and
            // onXlFailed is not called. Otherwise the failure is reported, no step is scheduled,
            // and the answer buttons stay locked.
            if (mBooleanResumeLevelWhenClickWrong) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startLevel(mIntLevel);
                    }
                }, 800);
            } else if (iOnXlListener != null) {
                iOnXlListener.onXlFailed(resultBean);
            }
        }
    }

    /**
     * Cancels every pending step. Nothing runs again until startLevel is called or a new answer
     * schedules a step.
     */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }
}

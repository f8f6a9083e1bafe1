/*
 * Keeps the three peg lists as the game state and mirrors them into three TaView children after
 * each change. A tap on a peg goes through clickTa, which either lifts the top disc (mIntSelectTa)
 * or tries to move it, refusing a larger-on-smaller drop with a sound and a toast. Each accepted
 * move reports copies of all three lists through onStepAdd and, once the third peg holds every
 * disc, calls onAnswerSuccess. setLevel must come first: until then mIntDiscCnt is 0 and taps do
 * nothing. After each setLevel, onLayout posts a one-shot measurement that tells the listener the
 * board's natural height.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.HntLevelBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IAnswerHntStatus;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 汉诺塔 board: three pegs (view_ta1..3) and the reset button of view_hnt. Discs are numbered by
 * size, 1 the smallest; each peg's list holds its discs from the top down (index 0 = top disc), as
 * the callers build them ([1..n] on the first peg). Tap a peg to lift its top disc, tap another to
 * put it down there; a disc never goes onto a smaller one. Solved when all discs stand on the last
 * peg.
 */
public class HntView extends FrameLayout {

    /**
     * Receives reset taps, step snapshots, the solved event and the measured height; every call
     * checks it for null, so the board also works without one.
     */
    private IAnswerHntStatus iAnswerHntStatus;

    /**
     * Indexed 0..2 in the same order as mListTaData; index 2 is the target peg checked in clickTa.
     */
    private TaView[] mTaViews = new TaView[3];
    /**
     * The three lists are created once in the constructor and reused. TaView.setData keeps a
     * reference to the same list, so a peg draws whatever this list holds at its next draw.
     */
    private List<List<Integer>> mListTaData = new ArrayList<>();
    /**
     * Total discs across all pegs, rebuilt by setLevel; it is both the count the third peg must
     * reach to win and the scale for disc widths and peg height.
     */
    private int mIntDiscCnt;
    //拿起圆盘的柱子，-1 = 没有
    private int mIntSelectTa = -1;
    /**
     * Set when a move completes the puzzle; blocks further taps until the next setLevel.
     */
    private boolean mBooleanGameOver;
    /**
     * Tells onLayout to post a height report; cleared as soon as the report is posted.
     */
    private boolean mBooleanNeedReportHeight;

    /**
     * Measuring with an unspecified height gives the content's wrap-content height, even when this
     * FrameLayout was given a fixed or scaled size. It runs from a post, outside the layout pass,
     * because it measures and requests a new layout.
     */
    private Runnable mRunnableReportHeight = new Runnable() {
        @Override
        public void run() {
            View content = getChildAt(0);
            // With no child or no width the report is skipped. The flag was already cleared when
            // this was posted, so nothing retries until the next setLevel or width change.
            if (content == null || getWidth() <= 0) {
                return;
            }
            // The natural height of the board at this width, whatever height the caller gave it.
            content.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = content.getMeasuredHeight();
            // The measure call above left the content with the unspecified-height result;
            // requestLayout makes the normal pass measure it again with the real specs.
            requestLayout();
            if (iAnswerHntStatus != null) {
                iAnswerHntStatus.onGetHntHeight(height);
            }
        }
    };

    public HntView(Context context) {
        this(context, null);
    }

    public HntView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HntView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent, then added with match-parent width and wrap-content height,
        // so the content's height follows the pegs rather than this view.
        View viewContent = View.inflate(context, R.layout.view_hnt, null);
        addView(viewContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTaViews[0] = (TaView) viewContent.findViewById(R.id.view_ta1);
        mTaViews[1] = (TaView) viewContent.findViewById(R.id.view_ta2);
        mTaViews[2] = (TaView) viewContent.findViewById(R.id.view_ta3);
        // Each pass creates that peg's empty list and binds its click listener. The index is
        // copied into a final local because the anonymous listener captures it.
        for (int i = 0; i < 3; i++) {
            mListTaData.add(new ArrayList<Integer>());
            final int index = i;
            mTaViews[i].setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    clickTa(index);
                }
            });
        }
        // The reset button only notifies the listener; the board changes only when a new position
        // comes in through setLevel.
        viewContent.findViewById(R.id.tv_chongzhi).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (iAnswerHntStatus != null) {
                    iAnswerHntStatus.onChongZhi();
                }
            }
        });
    }

    public void setiAnswerHntStatus(IAnswerHntStatus iAnswerHntStatus) {
        this.iAnswerHntStatus = iAnswerHntStatus;
    }

    /**
     * Shows the level's position (a new one or a saved one). The bean's lists are copied, never
     * changed.
     */
    public void setLevel(HntLevelBean levelBean) {
        // The count is summed over all three lists, so a saved mid-game position with discs on
        // several pegs loads too. Example: [3], [1, 2], [] gives 3 discs.
        mIntDiscCnt = 0;
        // Each element is read as a Number and narrowed with intValue, so any boxed numeric list
        // loads the same way; a null list counts as an empty peg.
        List[] listSrc = {levelBean.getListTa1Data(), levelBean.getListTa2Data(), levelBean.getListTa3Data()};
        for (int i = 0; i < 3; i++) {
            List<Integer> listTa = mListTaData.get(i);
            listTa.clear();
            if (listSrc[i] != null) {
                for (Object disc : listSrc[i]) {
                    listTa.add(((Number) disc).intValue());
                }
            }
            mIntDiscCnt += listTa.size();
        }
        // Clears any lifted disc and the solved state, since the new position may be entirely
        // different.
        mIntSelectTa = -1;
        mBooleanGameOver = false;
        for (int i = 0; i < 3; i++) {
            mTaViews[i].setData(mListTaData.get(i), mIntDiscCnt, false);
        }
        // The disc count changes the pegs' measured height, so the board's natural height is
        // reported again after the next layout.
        mBooleanNeedReportHeight = true;
        requestLayout();
    }

    /**
     * Two-tap state machine: with nothing lifted, a tap lifts; with a disc lifted, a tap on the
     * same peg puts it back and a tap elsewhere tries the move.
     */
    private void clickTa(int index) {
        // Also ignores taps before any level is set, or for a level with no discs.
        if (mBooleanGameOver || mIntDiscCnt <= 0) {
            return;
        }
        List<Integer> listTa = mListTaData.get(index);
        // A tap on an empty peg has nothing to lift, so it is ignored and no selection starts.
        if (mIntSelectTa < 0) {
            //拿起这根柱子最上面的圆盘
            if (listTa.isEmpty()) {
                return;
            }
            mIntSelectTa = index;
            mTaViews[index].setData(listTa, mIntDiscCnt, true);
            return;
        }
        // The selection is cleared before every branch below, so a cancelled or refused move also
        // leaves nothing lifted.
        int from = mIntSelectTa;
        mIntSelectTa = -1;
        List<Integer> listFrom = mListTaData.get(from);
        if (from == index) {
            //放回原处
            mTaViews[from].setData(listFrom, mIntDiscCnt, false);
            return;
        }
        // The top of each list is index 0. Example: disc 3 onto a peg topped by 1 is refused
        // because 1 < 3; onto an empty peg or a peg topped by 4 it is accepted.
        int disc = listFrom.get(0);
        if (!listTa.isEmpty() && listTa.get(0) < disc) {
            //大盘不能压在小盘上
            mTaViews[from].setData(listFrom, mIntDiscCnt, false);
            SoundPoolUtil.getInstance().playError(getContext());
            ToastUtils.showShortToast(getContext(), "大盘不能放在小盘上");
            return;
        }
        // Only the lists change here; both peg views are then redrawn from those same lists.
        listFrom.remove(0);
        listTa.add(0, disc);
        mTaViews[from].setData(listFrom, mIntDiscCnt, false);
        mTaViews[index].setData(listTa, mIntDiscCnt, false);

        // Only the third peg counts: all discs on the second peg does not win.
        if (mListTaData.get(2).size() == mIntDiscCnt) {
            mBooleanGameOver = true;
        }
        // The snapshots are copies, so the listener can keep them without seeing later moves.
        if (iAnswerHntStatus != null) {
            iAnswerHntStatus.onStepAdd(new ArrayList<>(mListTaData.get(0)), new ArrayList<>(mListTaData.get(1)),
                    new ArrayList<>(mListTaData.get(2)));
        }
        // Success comes after the step report, so the listener has the final position first.
        if (mBooleanGameOver && iAnswerHntStatus != null) {
            iAnswerHntStatus.onAnswerSuccess();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reported once after each setLevel (and after a width change): the caller then sizes or
        // scales this view, which lays it out again without a new report.
        if (changed && right - left != mIntReportedWidth) {
            // Comparing widths, not just the changed flag, stops a loop: the caller applying the
            // reported height changes only the height, keeps the same width and is not reported
            // again.
            mBooleanNeedReportHeight = true;
        }
        if (mBooleanNeedReportHeight && getWidth() > 0) {
            mBooleanNeedReportHeight = false;
            mIntReportedWidth = getWidth();
            // Removing first keeps at most one report pending if layout runs twice before the post
            // runs.
            removeCallbacks(mRunnableReportHeight);
            post(mRunnableReportHeight);
        }
    }

    /**
     * Width at the last report; 0 until the first report.
     */
    private int mIntReportedWidth;

    /** Stops pending work; safe to call more than once. */
    public void release() {
        // Drops a posted height report and any pending request for one.
        removeCallbacks(mRunnableReportHeight);
        mBooleanNeedReportHeight = false;
        mIntSelectTa = -1;
    }

    /**
     * One peg with its discs, drawn from the list (top disc first); the lifted disc floats above
     * the peg.
     */
    public static class TaView extends View {

        /**
         * Ten colours picked by disc number modulo the array length, so disc 11 reuses the first
         * colour.
         */
        private static final int[] DISC_COLORS = {
                Color.parseColor("#f3845d"), Color.parseColor("#f6b93b"), Color.parseColor("#7bc67e"),
                Color.parseColor("#25a991"), Color.parseColor("#60baf8"), Color.parseColor("#4a7bd0"),
                Color.parseColor("#9a7ad8"), Color.parseColor("#e56fa6"), Color.parseColor("#c98c5a"),
                Color.parseColor("#7d8b99")};

        /**
         * After setData this is the same list object as HntView's list for this peg. It starts as
         * an empty list so a draw before setData has nothing to read.
         */
        private List<Integer> mListDisc = new ArrayList<>();
        /**
         * Total discs in the game, not on this peg, so every peg gets the same height and the same
         * disc-width scale.
         */
        private int mIntDiscCnt;
        private boolean mBooleanTopLifted;
        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private RectF mRect = new RectF();

        public TaView(Context context) {
            this(context, null);
        }

        public TaView(Context context, AttributeSet attrs) {
            super(context, attrs);
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        void setData(List<Integer> listDisc, int discCnt, boolean topLifted) {
            mListDisc = listDisc;
            mIntDiscCnt = discCnt;
            // A lift on an empty peg is dropped, so onDraw never raises a disc that is not there.
            mBooleanTopLifted = topLifted && !listDisc.isEmpty();
            // requestLayout because the disc count can change the measured height; invalidate for
            // the new picture.
            requestLayout();
            invalidate();
        }

        private int discHeight() {
            // One disc's height from ScreenUtils' screen-fitted conversion; every size in
            // onMeasure and onDraw derives from it.
            return ScreenUtils.getFitScreenSizeDp2Px(getContext(), 22);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Room for every disc on the peg, one lifted disc above it and the base.
            int natural = discHeight() * (Math.max(mIntDiscCnt, 1) + 3);
            // Example with a unit of 22 px and 3 discs: 22 * (3 + 3) = 132 px; with no discs the
            // max still leaves room for one. resolveSize uses this unless the parent gives an
            // exact or smaller maximum height.
            setMeasuredDimension(width, resolveSize(natural, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            int discH = discHeight();
            // The gap makes each disc a little shorter than its slot, leaving a visible line
            // between stacked discs.
            float gap = discH * 0.1f;
            float cx = width / 2f;
            float baseH = discH * 0.5f;
            float baseTop = height - baseH;

            //底座和柱子
            mPaint.setColor(Color.parseColor("#8d6e63"));
            mRect.set(width * 0.04f, baseTop, width * 0.96f, height);
            canvas.drawRoundRect(mRect, baseH / 2, baseH / 2, mPaint);
            // At least 4 px, so the pole stays visible when the unit is small.
            float poleW = Math.max(discH * 0.3f, 4);
            // The pole top, at 1.6 units, lies below the lifted disc's bottom at 1.2 units, so the
            // lifted disc is drawn clear above the pole.
            mRect.set(cx - poleW / 2, discH * 1.6f, cx + poleW / 2, baseTop);
            canvas.drawRoundRect(mRect, poleW / 2, poleW / 2, mPaint);

            float maxW = width * 0.92f;
            // Widths scale linearly by disc number, from 30% of the view for disc 1 to 92% for the
            // largest; minW is capped at maxW.
            float minW = Math.min(width * 0.3f, maxW);
            mPaint.setTextSize(discH * 0.6f);
            int size = mListDisc.size();
            // Drawn from the bottom entry up, so higher discs and the lifted disc paint over lower
            // ones.
            for (int i = size - 1; i >= 0; i--) {
                int disc = mListDisc.get(i);
                // Example on a 100 px view with 4 discs: maxW 92, minW 30, and disc 3 is 30 + 62 *
                // 2 / 3 ≈ 71.3 px. A single disc takes the full width, which also avoids dividing
                // by zero.
                float discW = mIntDiscCnt <= 1 ? maxW : minW + (maxW - minW) * (disc - 1) / (mIntDiscCnt - 1);
                // Example: with 3 discs, entries 2, 1 and 0 get bottoms at baseTop, baseTop -
                // discH and baseTop - 2 * discH.
                float bottom;
                if (i == 0 && mBooleanTopLifted) {
                    bottom = discH * 1.2f;
                } else {
                    // position from the bottom: the last list entry stands on the base
                    bottom = baseTop - (size - 1 - i) * discH;
                }
                mRect.set(cx - discW / 2, bottom - discH + gap, cx + discW / 2, bottom);
                mPaint.setColor(DISC_COLORS[(disc - 1) % DISC_COLORS.length]);
                canvas.drawRoundRect(mRect, discH / 2f, discH / 2f, mPaint);
                mPaint.setColor(Color.WHITE);
                Paint.FontMetrics fm = mPaint.getFontMetrics();
                // Offsetting by half of ascent plus descent centres the number vertically in the
                // disc.
                canvas.drawText("" + disc, cx, mRect.centerY() - (fm.ascent + fm.descent) / 2, mPaint);
            }
        }
    }
}

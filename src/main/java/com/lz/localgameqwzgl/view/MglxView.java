/*
 * Holds the maze as per-cell wall flags in mOpen and the drawn path as a list of cell indices (row
 * * SIZE + column), starting at cell 0. startAgain builds a new maze by randomized depth-first
 * search and resets the path. onTouchEvent maps touches to cells, starts the timer when a stroke
 * begins at the path end, and hands each move to moveTo, which lengthens or shortens the path.
 * onDraw paints the start and exit cells, the path and then the walls, all from that state.
 * Reaching the last cell reports the step count and elapsed time through the listener.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lz.localgameqwzgl.bean.ActionBean;
import com.lz.localgameqwzgl.bean.Config;
import com.lz.localgameqwzgl.bean.XlResultBean;
import com.lz.localgameqwzgl.interfac.IOnXlListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 迷宫寻路: a maze of SIZE x SIZE cells, entered at the top-left and left at the bottom-right. The
 * player draws the path with a finger from cell to neighbouring cell; a wall stops the path, moving
 * back onto the previous cell takes the last step back. Reaching the exit reports the time.
 */
public class MglxView extends View {
    /**
     * Gives 64 cells numbered 0..63: cell 0 is the entrance, 63 the exit.
     */
    private static final int SIZE = 8;

    private IOnXlListener iOnXlListener;
    /** mOpen[cell][dir]: no wall on that side of the cell. dir 0 up, 1 right, 2 down, 3 left. */
    private boolean[][] mOpen;
    /**
     * Cells in order from the entrance. It is never empty: it starts as [0] and moveTo only
     * removes when more than one cell remains.
     */
    private List<Integer> mListPath = new ArrayList<>();
    /**
     * 0 means the clock has not started; set by the first stroke that starts at the path end.
     */
    private long mLongStartTime;
    /**
     * Once set, touches are refused until startAgain.
     */
    private boolean mBooleanFinished;
    private Random mRandom = new Random();
    private Paint mPaintWall = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintPath = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintCell = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MglxView(Context context) {
        this(context, null);
    }

    public MglxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaintWall.setColor(Color.parseColor("#1f4f66"));
        mPaintWall.setStrokeCap(Paint.Cap.ROUND);
        mPaintPath.setColor(Color.parseColor("#ffb300"));
        mPaintPath.setStrokeCap(Paint.Cap.ROUND);
        startAgain();
    }

    public void setOnXlListener(IOnXlListener iOnXlListener) {
        this.iOnXlListener = iOnXlListener;
    }

    /** A new maze (a spanning tree of the cells, so exactly one way leads out) and an empty path. */
    public void startAgain() {
        // Depth-first: the stack holds the current branch, each step opens the wall to a random
        // unvisited neighbour, and a cell with none left is popped. Each cell is reached exactly
        // once, so all 64 are joined by 63 openings with no loops.
        mOpen = new boolean[SIZE * SIZE][4];
        boolean[] visited = new boolean[SIZE * SIZE];
        List<Integer> stack = new ArrayList<>();
        stack.add(0);
        visited[0] = true;
        while (!stack.isEmpty()) {
            int cell = stack.get(stack.size() - 1);
            List<Integer> dirs = new ArrayList<>();
            for (int dir = 0; dir < 4; dir++) {
                int next = neighbour(cell, dir);
                if (next >= 0 && !visited[next]) dirs.add(dir);
            }
            if (dirs.isEmpty()) {
                stack.remove(stack.size() - 1);
                continue;
            }
            int dir = dirs.get(mRandom.nextInt(dirs.size()));
            int next = neighbour(cell, dir);
            mOpen[cell][dir] = true;
            // The opposite side is (dir + 2) % 4. For example, opening right (1) from a cell also
            // opens the left side (3) of its neighbour, so both cells agree.
            mOpen[next][(dir + 2) % 4] = true;
            visited[next] = true;
            stack.add(next);
        }
        mListPath.clear();
        mListPath.add(0);
        // With the clock reset, the next stroke starts timing again and sends action_start again.
        mLongStartTime = 0;
        mBooleanFinished = false;
        invalidate();
    }

    /**
     * Returns -1 when the step would leave the grid. Example: cell 10 is row 1, column 2;
     * direction 1 gives 11 and direction 0 gives 2, while cell 7 with direction 1 gives -1.
     */
    private int neighbour(int cell, int dir) {
        int r = cell / SIZE, c = cell % SIZE;
        if (dir == 0) r--;
        else if (dir == 1) c++;
        else if (dir == 2) r++;
        else c--;
        if (r < 0 || c < 0 || r >= SIZE || c >= SIZE) return -1;
        return r * SIZE + c;
    }

    /** Whether a step leads from one cell to the other: neighbours with no wall between them. */
    public boolean canPass(int fromCell, int toCell) {
        // A cell that is not a neighbour, including the same cell, matches no direction and gives
        // false.
        for (int dir = 0; dir < 4; dir++) {
            if (neighbour(fromCell, dir) == toCell) return mOpen[fromCell][dir];
        }
        return false;
    }

    public int getSize() {
        return SIZE;
    }

    /** Takes the path onto a cell: forward through an opening, or back onto the previous cell. */
    private void moveTo(int cell) {
        // Three cases: the same cell does nothing; the cell before the last undoes one step; an
        // open neighbour not yet on the path extends it. Anything else, such as a diagonal or a
        // skipped cell after a fast swipe, is ignored, and the contains check keeps the path from
        // looping onto itself.
        int last = mListPath.get(mListPath.size() - 1);
        if (cell == last) return;
        if (mListPath.size() > 1 && mListPath.get(mListPath.size() - 2) == cell) {
            mListPath.remove(mListPath.size() - 1);
        } else if (canPass(last, cell) && !mListPath.contains(cell)) {
            mListPath.add(cell);
        } else {
            return;
        }
        invalidate();
        // The step count is the number of moves, one less than the path length: a path of 15 cells
        // is 14 steps.
        if (cell == SIZE * SIZE - 1) {
            mBooleanFinished = true;
            XlResultBean resultBean = new XlResultBean();
            resultBean.setMtype("mglx");
            resultBean.setStep(mListPath.size() - 1);
            resultBean.setSpendTime(System.currentTimeMillis() - mLongStartTime);
            if (iOnXlListener != null) iOnXlListener.onXlSuccess(resultBean);
        }
    }

    private float cellSize() {
        // Cells are square and sized to the shorter side; the grid is centred horizontally by
        // left() and sits at the top.
        return Math.min(getWidth(), getHeight()) / (float) SIZE;
    }

    private float left() {
        return (getWidth() - cellSize() * SIZE) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBooleanFinished) return false;
        float cs = cellSize();
        if (cs <= 0) return false;
        // The int cast truncates toward zero, so a touch up to one cell left of or above the grid
        // maps to column or row 0, not -1.
        int c = (int) ((event.getX() - left()) / cs);
        int r = (int) (event.getY() / cs);
        // Outside the grid, a down is refused so the stroke is not tracked; during a stroke the
        // event is still consumed.
        if (c < 0 || r < 0 || c >= SIZE || r >= SIZE) return event.getAction() != MotionEvent.ACTION_DOWN;
        int cell = r * SIZE + c;
        // Refusing the down when it is not on the path end means no moves from that stroke reach
        // this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A stroke goes on from the end of the path only.
            if (cell != mListPath.get(mListPath.size() - 1)) return false;
            if (mLongStartTime == 0) {
                mLongStartTime = System.currentTimeMillis();
                if (iOnXlListener != null) {
                    ActionBean actionBean = new ActionBean();
                    actionBean.setAction(Config.Action.action_start);
                    iOnXlListener.onXlDoAction(actionBean);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only moves change the path; up and cancel just return true.
            moveTo(cell);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cs = cellSize();
        float left = left();
        mPaintCell.setColor(Color.WHITE);
        canvas.drawRect(left, 0, left + cs * SIZE, cs * SIZE, mPaintCell);
        mPaintCell.setColor(Color.parseColor("#43a047"));
        canvas.drawRect(left, 0, left + cs, cs, mPaintCell);
        mPaintCell.setColor(Color.parseColor("#e53935"));
        canvas.drawRect(left + cs * (SIZE - 1), cs * (SIZE - 1), left + cs * SIZE, cs * SIZE, mPaintCell);
        // The path is drawn before the walls so the walls stay visible over it.
        mPaintPath.setStrokeWidth(cs / 3);
        for (int i = 1; i < mListPath.size(); i++) {
            int a = mListPath.get(i - 1), b = mListPath.get(i);
            canvas.drawLine(left + (a % SIZE + 0.5f) * cs, (a / SIZE + 0.5f) * cs,
                    left + (b % SIZE + 0.5f) * cs, (b / SIZE + 0.5f) * cs, mPaintPath);
        }
        // Each inner wall is drawn twice, once from each cell beside it, at the same place.
        mPaintWall.setStrokeWidth(Math.max(2, cs / 10));
        for (int cell = 0; cell < SIZE * SIZE; cell++) {
            float x = left + (cell % SIZE) * cs, y = (cell / SIZE) * cs;
            if (!mOpen[cell][0]) canvas.drawLine(x, y, x + cs, y, mPaintWall);
            if (!mOpen[cell][1]) canvas.drawLine(x + cs, y, x + cs, y + cs, mPaintWall);
            if (!mOpen[cell][2]) canvas.drawLine(x, y + cs, x + cs, y + cs, mPaintWall);
            if (!mOpen[cell][3]) canvas.drawLine(x, y, x, y + cs, mPaintWall);
        }
    }

    /**
     * Drops the listener, so this view reports nothing more.
     */
    public void release() {
        iOnXlListener = null;
    }
}

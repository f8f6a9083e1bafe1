/*
 * Draws a nonogram board and turns touches into cell edits, undo, reset and hints. setSzData
 * builds the answer grid and derives each row's and column's clue with getRuns. onTouchEvent maps
 * touch points to cells through rowAt and colAt and edits them with setCell, which records each
 * change into the open step. finishStep then auto-marks finished lines, pushes the step onto the
 * undo stack and calls checkPass. setSzData must run before any touch or draw, and computeSize,
 * called from onMeasure and onSizeChanged, sets the geometry that rowAt, colAt and onDraw read.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数织棋盘：左侧是每行的数字提示，上方是每列的数字提示，下面是 rows x cols 的格子。
 * 格子状态 0 空白，1 涂色，2 标空（×）。涂色的格子与答案完全一致时通关。
 * Added in code by GameSzView, which it calls back through getParent().
 */
public class SzView extends View {

    /**
     * Values stored in mArrayCells; the answer grid only ever holds CELL_EMPTY or CELL_FILL.
     */
    private static final int CELL_EMPTY = 0;
    private static final int CELL_FILL = 1;
    private static final int CELL_MARK = 2;

    /**
     * Board size, clamped to at least 0 by setSzData; touch handling and drawing return early
     * while either is 0.
     */
    private int mIntRows, mIntCols;
    /**
     * The answer grid and the player's grid have the same dimensions and are reallocated together
     * in setSzData.
     */
    private int[][] mArraySolution;
    private int[][] mArrayCells;
    /**
     * One clue per row or column, as built by getRuns, so no clue list is ever empty: a line with
     * no painted cells gets [0].
     */
    private List<List<Integer>> mListRowClues = new ArrayList<>();
    private List<List<Integer>> mListColClues = new ArrayList<>();
    /**
     * Start at 1 so that even an all-empty puzzle reserves one clue slot, which computeSize
     * multiplies by mFloatClue.
     */
    private int mIntMaxRowClue = 1, mIntMaxColClue = 1;

    /**
     * Undo history: one entry per finished action, each a list of {row, col, oldState}.
     */
    private List<List<int[]>> mListSteps = new ArrayList<>();
    /**
     * The open action's changes: set to a new list on ACTION_DOWN or in showTiShi, and back to
     * null by finishStep; setCell records only while it is non-null.
     */
    private List<int[]> mListCurrentStep;

    /**
     * mBooleanHasClickStartBtn becomes true once start is pressed; mBooleanTouchEnable gates
     * edits, undo and reset and is cleared on a pass; mBoleanIsTouch is true while a drag stroke
     * is open.
     */
    private boolean mBooleanHasClickStartBtn;
    private boolean mBooleanTouchEnable;
    private boolean mBoleanIsTouch;
    /**
     * In mode 3, ACTION_DOWN edits nothing, and the matching ACTION_UP over a clue area calls
     * showTiShi.
     */
    private int mIntActionMode;//0 填色，1 标空，3 提示
    private IOnBtnClick iOnBtnClick;

    // one stroke: cells of state mIntStrokeFrom along one line become mIntStrokeTo
    private int mIntStrokeRow, mIntStrokeCol, mIntStrokeAxis, mIntStrokeFrom, mIntStrokeTo;

    /**
     * Set by computeSize: padding, cell side, clue slot side (0.6 cell), and the grid's left and
     * top edges.
     */
    private float mFloatPadding, mFloatCell, mFloatClue, mFloatBoardLeft, mFloatBoardTop;
    /**
     * Set in onSizeChanged so the button is centred in the view; onTouchEvent hit-tests against
     * it.
     */
    RectF mRectStartBtn = new RectF();

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SzView(Context context) {
        super(context);
        mPaintText.setTextAlign(Paint.Align.CENTER);
    }

    public void setiOnBtnClick(IOnBtnClick iOnBtnClick) {
        this.iOnBtnClick = iOnBtnClick;
    }

    /**
     * szData: one list per row, 1 = the cell is painted in the answer. Missing values count as 0.
     */
    public void setSzData(int rows, int cols, List<List<Integer>> szData) {
        // A negative size becomes 0, which gives empty arrays; onTouchEvent and onDraw then do
        // nothing.
        mIntRows = Math.max(0, rows);
        mIntCols = Math.max(0, cols);
        mArraySolution = new int[mIntRows][mIntCols];
        mArrayCells = new int[mIntRows][mIntCols];
        for (int r = 0; r < mIntRows; r++) {
            List<Integer> row = (szData != null && r < szData.size()) ? szData.get(r) : null;
            for (int c = 0; c < mIntCols; c++) {
                // Only an exact 1 paints. For example, the row [1, 0, null] with 4 columns gives
                // FILL, EMPTY, EMPTY, EMPTY, and a value of 2 also counts as empty.
                Integer value = (row != null && c < row.size()) ? row.get(c) : null;
                mArraySolution[r][c] = (value != null && value == 1) ? CELL_FILL : CELL_EMPTY;
            }
        }
        // Clues come from the normalised answer, so they agree with what checkPass counts as
        // solved.
        mListRowClues.clear();
        mListColClues.clear();
        mIntMaxRowClue = 1;
        mIntMaxColClue = 1;
        for (int r = 0; r < mIntRows; r++) {
            List<Integer> clue = getRuns(mArraySolution, r, true);
            mListRowClues.add(clue);
            mIntMaxRowClue = Math.max(mIntMaxRowClue, clue.size());
        }
        for (int c = 0; c < mIntCols; c++) {
            List<Integer> clue = getRuns(mArraySolution, c, false);
            mListColClues.add(clue);
            mIntMaxColClue = Math.max(mIntMaxColClue, clue.size());
        }
        // Old undo entries hold the previous board's indices, which could lie outside the new
        // arrays if they were undone.
        mListSteps.clear();
        mListCurrentStep = null;
        mBoleanIsTouch = false;
        // A board loaded after start was pressed stays playable, while a fresh view waits for the
        // button.
        mBooleanTouchEnable = mBooleanHasClickStartBtn;
        // The measured height depends on the row count and the clue depth, so a new layout pass is
        // needed.
        requestLayout();
        invalidate();
    }

    public boolean ismBooleanHasClickStartBtn() {
        return mBooleanHasClickStartBtn;
    }

    public void setmBooleanHasClickStartBtn(boolean mBooleanHasClickStartBtn) {
        this.mBooleanHasClickStartBtn = mBooleanHasClickStartBtn;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        mBooleanTouchEnable = touchEnable;
    }

    public boolean canTouchEnable() {
        return mBooleanTouchEnable;
    }

    public boolean ismBoleanIsTouch() {
        return mBoleanIsTouch;
    }

    public void setActionMode(int mode) {
        mIntActionMode = mode;
        invalidate();
    }

    /**
     * 撤销上一步
     */
    public void cheXiao() {
        // Undo is refused while a stroke is open, because that stroke's changes are still in
        // mListCurrentStep and not yet in mListSteps.
        if (!mBooleanTouchEnable || mBoleanIsTouch || mListSteps.isEmpty()) {
            return;
        }
        List<int[]> step = mListSteps.remove(mListSteps.size() - 1);
        // Reverse order matters when one cell appears twice in a step. For example, a stroke
        // clears a cell, recording FILL, and auto-marking then marks it, recording EMPTY. Undoing
        // the later entry first leaves FILL.
        for (int i = step.size() - 1; i >= 0; i--) {
            int[] change = step.get(i);
            mArrayCells[change[0]][change[1]] = change[2];
        }
        invalidate();
    }

    /**
     * 重置棋盘
     */
    public void chongZhi() {
        // Same gates as undo; clearCells also empties the undo history, so a reset cannot be
        // undone.
        if (!mBooleanTouchEnable || mBoleanIsTouch) {
            return;
        }
        clearCells();
    }

    /**
     * Shows the start button again; the board takes no input until it is pressed.
     */
    public void showStartBtn() {
        mBooleanHasClickStartBtn = false;
        mBooleanTouchEnable = false;
        invalidate();
    }

    /**
     * Empties the board for the next round; the answer stays until setSzData replaces it.
     */
    public void clear() {
        // Unlike chongZhi, this ignores the touch gates and also ends any open stroke.
        mBoleanIsTouch = false;
        clearCells();
    }

    private void clearCells() {
        // Null before the first setSzData.
        if (mArrayCells != null) {
            for (int[] row : mArrayCells) {
                Arrays.fill(row, CELL_EMPTY);
            }
        }
        mListSteps.clear();
        mListCurrentStep = null;
        invalidate();
    }

    private void onStartBtnClick() {
        // Without plays left the page's listener is asked for VIP (button 0); it shows the start
        // button again after a purchase. The daily plan sets no listener and always starts.
        if (iOnBtnClick != null && !TiLiUtil.hasTili(getContext(), "tl_shuzhi")) {
            iOnBtnClick.onClick(0);
            return;
        }
        // Input opens here, and the parent is told so it can update its controls.
        mBooleanHasClickStartBtn = true;
        mBooleanTouchEnable = true;
        invalidate();
        ViewParent parent = getParent();
        if (parent instanceof GameSzView) {
            ((GameSzView) parent).showBottomStart();
        }
    }

    // ---------------------------------------------------------------- rules

    /**
     * Lengths of the runs of painted cells of one row (byRow) or column; [0] for none.
     */
    private List<Integer> getRuns(int[][] grid, int index, boolean byRow) {
        // For example, the row FILL FILL EMPTY FILL MARK gives [2, 1]; a line with no painted
        // cells gives [0], matching the clue of an empty line.
        List<Integer> runs = new ArrayList<>();
        int len = byRow ? mIntCols : mIntRows;
        int run = 0;
        for (int i = 0; i < len; i++) {
            int value = byRow ? grid[index][i] : grid[i][index];
            if (value == CELL_FILL) {
                run++;
            } else if (run > 0) {
                runs.add(run);
                run = 0;
            }
        }
        if (run > 0) {
            runs.add(run);
        }
        if (runs.isEmpty()) {
            runs.add(0);
        }
        return runs;
    }

    private boolean isLineDone(int index, boolean byRow) {
        List<Integer> clue = byRow ? mListRowClues.get(index) : mListColClues.get(index);
        // Compares runs with the clue, not with the answer, and counts marks as blank. So a line
        // can show as done while its layout differs from the answer; with clue [1] on three cells,
        // any single painted cell matches.
        return clue.equals(getRuns(mArrayCells, index, byRow));
    }

    private void setCell(int row, int col, int state) {
        // An unchanged cell records nothing, so an action that changes nothing leaves an empty
        // step that finishStep drops.
        if (mArrayCells[row][col] == state) {
            return;
        }
        if (mListCurrentStep != null) {
            mListCurrentStep.add(new int[]{row, col, mArrayCells[row][col]});
        }
        mArrayCells[row][col] = state;
    }

    /**
     * 自动标空: a row or column whose painted cells already match its clue gets its blank cells
     * marked.
     */
    private void autoBiaoKong(List<Integer> rows, List<Integer> cols) {
        // The setting is read on every finished action, so changing it takes effect at once.
        if (!SharedPreferencesUtil.getInstance(getContext()).getAutoBiaoKong()) {
            return;
        }
        // Only lines the action touched are checked; only EMPTY cells get marked, and through
        // setCell, so the marks are undone together with the action.
        for (int r : rows) {
            if (isLineDone(r, true)) {
                for (int c = 0; c < mIntCols; c++) {
                    if (mArrayCells[r][c] == CELL_EMPTY) setCell(r, c, CELL_MARK);
                }
            }
        }
        for (int c : cols) {
            if (isLineDone(c, false)) {
                for (int r = 0; r < mIntRows; r++) {
                    if (mArrayCells[r][c] == CELL_EMPTY) setCell(r, c, CELL_MARK);
                }
            }
        }
    }

    /**
     * Ends an action: auto marks, records it for undo, then checks the board against the answer.
     */
    private void finishStep(List<Integer> rows, List<Integer> cols) {
        // Nothing to finish if no action is open.
        if (mListCurrentStep == null) {
            return;
        }
        autoBiaoKong(rows, cols);
        // A hint on a line that already shows its answer changes nothing, so it adds no undo
        // entry.
        if (!mListCurrentStep.isEmpty()) {
            mListSteps.add(mListCurrentStep);
        }
        mListCurrentStep = null;
        invalidate();
        checkPass();
    }

    private void checkPass() {
        for (int r = 0; r < mIntRows; r++) {
            for (int c = 0; c < mIntCols; c++) {
                // Only painted cells are compared, so EMPTY and MARK count as the same and marks
                // never stop a pass.
                if ((mArrayCells[r][c] == CELL_FILL) != (mArraySolution[r][c] == CELL_FILL)) {
                    return;
                }
            }
        }
        // Clearing this first makes later touches, undo and reset do nothing once the board is
        // solved.
        mBooleanTouchEnable = false;
        ViewParent parent = getParent();
        if (parent instanceof GameSzView) {
            ((GameSzView) parent).onPassLevel();
        }
    }

    /**
     * 提示: shows the answer of one row (byRow) or column, then goes back to fill mode.
     */
    private void showTiShi(int index, boolean byRow) {
        // A hint is opened as an ordinary step, so it can be undone like a stroke.
        mListCurrentStep = new ArrayList<>();
        List<Integer> rows = new ArrayList<>();
        List<Integer> cols = new ArrayList<>();
        int len = byRow ? mIntCols : mIntRows;
        for (int i = 0; i < len; i++) {
            int r = byRow ? index : i;
            int c = byRow ? i : index;
            // Every cell of the line is overwritten: answer cells are painted and all others are
            // marked, including cells the player painted wrongly.
            setCell(r, c, mArraySolution[r][c] == CELL_FILL ? CELL_FILL : CELL_MARK);
            // For a row hint this gives rows = [index] and cols = every column, so auto-marking
            // checks each crossing column.
            if (!rows.contains(r)) rows.add(r);
            if (!cols.contains(c)) cols.add(c);
        }
        finishStep(rows, cols);
        ViewParent parent = getParent();
        // If the hint solved the board, checkPass has already cleared mBooleanTouchEnable, and the
        // mode is left as it is.
        if (mBooleanTouchEnable && parent instanceof GameSzView) {
            ((GameSzView) parent).setActionMode(0);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIntRows <= 0 || mIntCols <= 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        int action = event.getActionMasked();
        // Before start, only the start button reacts. A DOWN inside it is consumed so that the UP
        // arrives here; any other DOWN returns false so the parent can take the gesture.
        if (!mBooleanHasClickStartBtn) {
            if (action == MotionEvent.ACTION_UP && mRectStartBtn.contains(x, y)) {
                onStartBtnClick();
            }
            return action != MotionEvent.ACTION_DOWN || mRectStartBtn.contains(x, y);
        }
        if (!mBooleanTouchEnable) {
            return false;
        }
        int row = rowAt(y);
        int col = colAt(x);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The DOWN is consumed even over clue areas, so the UP that triggers the hint is
                // delivered.
                if (mIntActionMode == 3) {
                    return true;
                }
                // In fill or mark mode, a DOWN outside the grid, including over the clues, is not
                // consumed.
                if (row < 0 || col < 0) {
                    return false;
                }
                if (getParent() != null) {
                    // Stops an enclosing scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mBoleanIsTouch = true;
                mListCurrentStep = new ArrayList<>();
                int mark = mIntActionMode == 1 ? CELL_MARK : CELL_FILL;
                mIntStrokeRow = row;
                mIntStrokeCol = col;
                mIntStrokeAxis = -1;
                mIntStrokeFrom = mArrayCells[row][col];
                // Tapping a cell that already holds the mode's state clears it; any other state
                // becomes the mode's state. For example, in fill mode a marked cell becomes
                // painted. From and To therefore always differ.
                mIntStrokeTo = mIntStrokeFrom == mark ? CELL_EMPTY : mark;
                setCell(row, col, mIntStrokeTo);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // rowAt and colAt ignore the other axis, so a move over the clue area gives one
                // index as -1; such moves are consumed and ignored.
                if (!mBoleanIsTouch || row < 0 || col < 0) {
                    return true;
                }
                if (mIntStrokeAxis == -1) {
                    if (row == mIntStrokeRow && col == mIntStrokeCol) {
                        return true;
                    }
                    // the first cell left decides the line: 0 along the row, 1 along the column
                    mIntStrokeAxis = Math.abs(col - mIntStrokeCol) >= Math.abs(row - mIntStrokeRow) ? 0 : 1;
                }
                if (mIntStrokeAxis == 0) {
                    // Covers the span from the start cell to the finger's position projected onto
                    // the line. Only cells still in the From state change, so other states are
                    // kept, and moving back does not revert cells already changed.
                    for (int c = Math.min(col, mIntStrokeCol); c <= Math.max(col, mIntStrokeCol); c++) {
                        if (mArrayCells[mIntStrokeRow][c] == mIntStrokeFrom) setCell(mIntStrokeRow, c, mIntStrokeTo);
                    }
                } else {
                    for (int r = Math.min(row, mIntStrokeRow); r <= Math.max(row, mIntStrokeRow); r++) {
                        if (mArrayCells[r][mIntStrokeCol] == mIntStrokeFrom) setCell(r, mIntStrokeCol, mIntStrokeTo);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIntActionMode == 3) {
                    mBoleanIsTouch = false;
                    if (action == MotionEvent.ACTION_UP) {
                        // The row area is checked first. In the top-left corner both rowAt and
                        // colAt give -1, so a tap there does nothing; ACTION_CANCEL only ends hint
                        // handling.
                        if (x < mFloatBoardLeft && row >= 0) {
                            showTiShi(row, true);
                        } else if (y < mFloatBoardTop && col >= 0) {
                            showTiShi(col, false);
                        }
                    }
                    return true;
                }
                if (!mBoleanIsTouch) {
                    return true;
                }
                mBoleanIsTouch = false;
                // Collects the distinct lines the stroke touched, for auto-marking.
                List<Integer> rows = new ArrayList<>();
                List<Integer> cols = new ArrayList<>();
                for (int[] change : mListCurrentStep) {
                    if (!rows.contains(change[0])) rows.add(change[0]);
                    if (!cols.contains(change[1])) cols.add(change[1]);
                }
                finishStep(rows, cols);
                return true;
        }
        return true;
    }

    /**
     * Row under y, also over the row clues; -1 outside the rows.
     */
    private int rowAt(float y) {
        if (y < mFloatBoardTop || mFloatCell <= 0) return -1;
        // For example, with a top edge of 40, a cell of 30 and y = 100: (100 - 40) / 30 = 2.
        int row = (int) ((y - mFloatBoardTop) / mFloatCell);
        return row < mIntRows ? row : -1;
    }

    /**
     * Column under x, also over the column clues; -1 outside the columns.
     */
    private int colAt(float x) {
        if (x < mFloatBoardLeft || mFloatCell <= 0) return -1;
        int col = (int) ((x - mFloatBoardLeft) / mFloatCell);
        return col < mIntCols ? col : -1;
    }

    // ---------------------------------------------------------------- size and drawing

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Clue slots are 0.6 of a cell; the cells fill the width left after the row clues.
     */
    private void computeSize(int width) {
        mFloatPadding = dp(4);
        float units = mIntCols + 0.6f * mIntMaxRowClue;
        // For example, 10 columns and a longest row clue of 3 give 11.8 units. With a width of
        // 1080 and 12 px of padding, the cell is 1056 / 11.8 ≈ 89.5, the clue slot is about 53.7,
        // and the grid's left edge is about 173.
        mFloatCell = units > 0 ? (width - 2 * mFloatPadding) / units : 0;
        mFloatClue = mFloatCell * 0.6f;
        mFloatBoardLeft = mFloatPadding + mFloatClue * mIntMaxRowClue;
        mFloatBoardTop = mFloatPadding + mFloatClue * mIntMaxColClue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width <= 0) {
            // Without a usable width from the parent, the screen width is used.
            width = ScreenUtils.getScreenWidth(getContext());
        }
        computeSize(width);
        // The height is the top clue band, plus the rows, plus the bottom padding; with no rows it
        // is 0.
        int height = mIntRows > 0 ? (int) (mFloatBoardTop + mIntRows * mFloatCell + mFloatPadding) : 0;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed with the final width, which can differ from the width measured.
        computeSize(w);
        // the start button sits in the middle of the view
        float btnWidth = Math.min(dp(180), w * 0.6f);
        float btnHeight = dp(48);
        mRectStartBtn.set((w - btnWidth) / 2, (h - btnHeight) / 2, (w + btnWidth) / 2, (h + btnHeight) / 2);
    }

    /**
     * Bounds of one cell in view coordinates.
     */
    RectF cellRect(int row, int col) {
        float left = mFloatBoardLeft + col * mFloatCell;
        float top = mFloatBoardTop + row * mFloatCell;
        return new RectF(left, top, left + mFloatCell, top + mFloatCell);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIntRows <= 0 || mIntCols <= 0 || mArrayCells == null) {
            return;
        }
        float right = mFloatBoardLeft + mIntCols * mFloatCell;
        float bottom = mFloatBoardTop + mIntRows * mFloatCell;

        // clue areas, yellow while a hint waits for a tap on them
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mIntActionMode == 3 ? Color.parseColor("#fff1c9") : Color.parseColor("#e9f0fa"));
        canvas.drawRect(mFloatPadding, mFloatBoardTop, mFloatBoardLeft, bottom, mPaint);
        canvas.drawRect(mFloatBoardLeft, mFloatPadding, right, mFloatBoardTop, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(mFloatBoardLeft, mFloatBoardTop, right, bottom, mPaint);

        // Sized to fit both a clue slot and a cell.
        mPaintText.setTextSize(Math.min(mFloatClue * 0.8f, mFloatCell * 0.5f));
        // Moves the baseline so the glyphs are centred vertically on cy.
        float textOffset = -(mPaintText.descent() + mPaintText.ascent()) / 2;
        for (int r = 0; r < mIntRows; r++) {
            List<Integer> clue = mListRowClues.get(r);
            // Finished lines are drawn in a lighter colour, recomputed with isLineDone on every
            // draw.
            mPaintText.setColor(isLineDone(r, true) ? Color.parseColor("#b4bcc6") : Color.parseColor("#1f1f1f"));
            float cy = mFloatBoardTop + (r + 0.5f) * mFloatCell + textOffset;
            for (int i = 0; i < clue.size(); i++) {
                // Right-aligned against the grid: with clue [2, 1], the 2 is centred 1.5 slots
                // left of the grid and the 1 is centred 0.5 slots left.
                float cx = mFloatBoardLeft - (clue.size() - i - 0.5f) * mFloatClue;
                canvas.drawText(String.valueOf(clue.get(i)), cx, cy, mPaintText);
            }
        }
        for (int c = 0; c < mIntCols; c++) {
            List<Integer> clue = mListColClues.get(c);
            mPaintText.setColor(isLineDone(c, false) ? Color.parseColor("#b4bcc6") : Color.parseColor("#1f1f1f"));
            float cx = mFloatBoardLeft + (c + 0.5f) * mFloatCell;
            for (int i = 0; i < clue.size(); i++) {
                float cy = mFloatBoardTop - (clue.size() - i - 0.5f) * mFloatClue + textOffset;
                canvas.drawText(String.valueOf(clue.get(i)), cx, cy, mPaintText);
            }
        }

        // cells
        float inset = Math.max(1, mFloatCell * 0.06f);
        for (int r = 0; r < mIntRows; r++) {
            for (int c = 0; c < mIntCols; c++) {
                RectF rect = cellRect(r, c);
                if (mArrayCells[r][c] == CELL_FILL) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.parseColor("#2f6fed"));
                    canvas.drawRect(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset, mPaint);
                } else if (mArrayCells[r][c] == CELL_MARK) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(Math.max(1, mFloatCell * 0.06f));
                    mPaint.setColor(Color.parseColor("#a6afb8"));
                    float d = mFloatCell * 0.3f;
                    canvas.drawLine(rect.left + d, rect.top + d, rect.right - d, rect.bottom - d, mPaint);
                    canvas.drawLine(rect.right - d, rect.top + d, rect.left + d, rect.bottom - d, mPaint);
                }
            }
        }

        // grid, thicker every 5 lines
        mPaint.setStyle(Paint.Style.STROKE);
        for (int r = 0; r <= mIntRows; r++) {
            boolean thick = r % 5 == 0 || r == mIntRows;
            mPaint.setStrokeWidth(thick ? dp(1.5f) : 1);
            mPaint.setColor(thick ? Color.parseColor("#6b7785") : Color.parseColor("#d5dde6"));
            float y = mFloatBoardTop + r * mFloatCell;
            // Horizontal lines start at the padding, so they also separate the row clues.
            canvas.drawLine(mFloatPadding, y, right, y, mPaint);
        }
        for (int c = 0; c <= mIntCols; c++) {
            boolean thick = c % 5 == 0 || c == mIntCols;
            mPaint.setStrokeWidth(thick ? dp(1.5f) : 1);
            mPaint.setColor(thick ? Color.parseColor("#6b7785") : Color.parseColor("#d5dde6"));
            float x = mFloatBoardLeft + c * mFloatCell;
            canvas.drawLine(x, mFloatPadding, x, bottom, mPaint);
        }

        // start page over the board
        if (!mBooleanHasClickStartBtn) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor("#d9ffffff"));
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
            mPaint.setColor(Color.parseColor("#047aff"));
            float radius = mRectStartBtn.height() / 2;
            canvas.drawRoundRect(mRectStartBtn, radius, radius, mPaint);
            mPaintText.setColor(Color.WHITE);
            mPaintText.setTextSize(dp(18));
            canvas.drawText("开始游戏", mRectStartBtn.centerX(),
                    mRectStartBtn.centerY() - (mPaintText.descent() + mPaintText.ascent()) / 2, mPaintText);
        }
    }
}

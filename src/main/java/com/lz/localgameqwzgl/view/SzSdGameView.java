/*
 * Keeps three parallel arrays indexed by cell: mArrNum for the level's numbers, mArrAnswer for
 * what was entered and mArrStatus for each cell's state. mListCellViews holds the cell views in
 * the same order. setMtype must run before setListGridBean, because the side it sets sizes both
 * the arrays and the views. Each change of state ends in refreshCells, which repaints every cell
 * from the arrays. Fills also pass through afterFill, which picks the next cell and tells the
 * delegate once no open cell remains.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.GridBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.GameInterface;
import com.lz.localgameqwzgl.interfac.ISuccess;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Number sudoku of side 3, 4, 6 or 9 (from the mtype): the board (ll_board, one row per line) and
 * a number pad (ll_num_pad, 1..side). Tap a cell, then a number. A number is wrong when the row,
 * the column or the box already shows it, or when it is not the level's number for that cell; a
 * wrong number stays red until it is replaced or continueGame clears it. Cell i sits at row
 * i / side, column i % side (row-major, as the level lists come).
 */
public class SzSdGameView extends FrameLayout {

    /**
     * GIVEN cells come from the level and RIGHT cells are accepted entries; both are locked. EMPTY
     * and WRONG cells stay open to taps, numbers and hints.
     */
    private static final int STATUS_GIVEN = 0;
    private static final int STATUS_EMPTY = 1;
    private static final int STATUS_RIGHT = 2;
    private static final int STATUS_WRONG = 3;

    /**
     * The defaults match the 4 x 4 board, so a view used without setMtype behaves as sz_4g.
     */
    private int mIntSide = 4;
    //宫的行数和列数（3宫没有宫格，只查行列）
    private int mIntBoxRows = 2;
    private int mIntBoxCols = 2;

    /**
     * These start empty, so tishi returns early and refreshCells draws nothing before a level is
     * set.
     */
    private int[] mArrNum = new int[0];
    private int[] mArrAnswer = new int[0];
    private int[] mArrStatus = new int[0];
    private List<TextView> mListCellViews = new ArrayList<>();
    /**
     * -1 means no cell is chosen; any other value is an index into all three arrays and
     * mListCellViews.
     */
    private int mIntSelectIndex = -1;

    private LinearLayout ll_board;
    private LinearLayout ll_num_pad;

    /**
     * While true, cell taps, number taps and hints are ignored. The board keeps its state and
     * accepts input again once this is set back to false.
     */
    private boolean gameOver = false;
    private GameInterface.IShuDuGameInterfaceDelegate delegate;

    public SzSdGameView(Context context) {
        this(context, null);
    }

    public SzSdGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SzSdGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View viewContent = View.inflate(context, R.layout.view_szsd_game, null);
        addView(viewContent, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_board = (LinearLayout) viewContent.findViewById(R.id.ll_board);
        ll_num_pad = (LinearLayout) viewContent.findViewById(R.id.ll_num_pad);
    }

    /** "sz_3g", "sz_4g", "sz_6g" or "sz_9g"; anything else keeps 4. */
    public void setMtype(String mtype) {
        // In every boxed case, box rows times box columns equals the side (2 x 2 for 4, 2 x 3 for
        // 6, 3 x 3 for 9), so the boxes tile the board exactly.
        if ("sz_3g".equals(mtype)) {
            mIntSide = 3;
            mIntBoxRows = 0;
            mIntBoxCols = 0;
        } else if ("sz_6g".equals(mtype)) {
            mIntSide = 6;
            mIntBoxRows = 2;
            mIntBoxCols = 3;
        } else if ("sz_9g".equals(mtype)) {
            mIntSide = 9;
            mIntBoxRows = 3;
            mIntBoxCols = 3;
        } else {
            mIntSide = 4;
            mIntBoxRows = 2;
            mIntBoxCols = 2;
        }
    }

    public void setDelegate(GameInterface.IShuDuGameInterfaceDelegate delegate) {
        this.delegate = delegate;
    }

    public void setGameOver(boolean gameOver) {
        this.gameOver = gameOver;
    }

    /**
     * Builds the board afresh from the level's cells (the list is read, never changed, so the
     * same list restarts the level).
     */
    public void setListGridBean(List<GridBean> listGridBean) {
        // The arrays always get side * side slots, whatever the list length. Missing entries
        // become open cells with number 0, and extra entries are ignored. Such a cell can never be
        // filled from the pad, which offers only 1..side.
        int cnt = mIntSide * mIntSide;
        mArrNum = new int[cnt];
        mArrAnswer = new int[cnt];
        mArrStatus = new int[cnt];
        for (int i = 0; i < cnt; i++) {
            GridBean gridBean = i < listGridBean.size() ? listGridBean.get(i) : null;
            mArrNum[i] = gridBean == null ? 0 : gridBean.getNum();
            // Only show == 1 makes a cell given; any other value leaves it for the player.
            // mArrAnswer starts at 0 for every cell.
            mArrStatus[i] = gridBean != null && gridBean.getShow() == 1 ? STATUS_GIVEN : STATUS_EMPTY;
        }
        // The selection is cleared so that moveToNextCell picks the first empty cell of the new
        // board.
        mIntSelectIndex = -1;
        // The views must exist before refreshCells, which walks mListCellViews and reads
        // mArrStatus at the same index.
        buildBoard();
        buildNumPad();
        moveToNextCell();
        refreshCells();
    }

    /** Resumes after a failure: wrong numbers are cleared and the first empty cell is chosen. */
    public void continueGame() {
        for (int i = 0; i < mArrStatus.length; i++) {
            if (mArrStatus[i] == STATUS_WRONG) {
                mArrStatus[i] = STATUS_EMPTY;
                mArrAnswer[i] = 0;
            }
        }
        // After the clearing there are no wrong cells left, so moveToNextCell lands on the first
        // empty cell, or on none.
        mIntSelectIndex = -1;
        moveToNextCell();
        refreshCells();
    }

    /**
     * Fills one cell with its number: the chosen cell if it is open, else the first open one.
     * success() is called only when a cell was filled.
     */
    public void tishi(ISuccess iSuccess) {
        if (gameOver || mArrStatus.length == 0) {
            return;
        }
        int index = -1;
        // A chosen cell that is still open wins. Otherwise the scan takes the first open cell in
        // row-major order, which may be a wrong one.
        if (mIntSelectIndex >= 0 && isOpen(mIntSelectIndex)) {
            index = mIntSelectIndex;
        } else {
            for (int i = 0; i < mArrStatus.length; i++) {
                if (isOpen(i)) {
                    index = i;
                    break;
                }
            }
        }
        if (index < 0) {
            ToastUtils.showShortToast(getContext(), "没有需要提示的格子了");
            return;
        }
        // A hint writes the level's number and marks the cell right directly. It skips the
        // conflict check and both gridAnswerRight and gridAnswerWrong.
        mArrAnswer[index] = mArrNum[index];
        mArrStatus[index] = STATUS_RIGHT;
        if (iSuccess != null) {
            iSuccess.success();
        }
        // When the hint filled the last open cell, afterFill calls gridsAllRight, and it does so
        // after success().
        afterFill();
    }

    private boolean isOpen(int index) {
        return mArrStatus[index] == STATUS_EMPTY || mArrStatus[index] == STATUS_WRONG;
    }

    private void buildBoard() {
        ll_board.removeAllViews();
        mListCellViews.clear();
        int boardSize = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 320);
        // thin is at least 1 px. thick, three times thin, forms the outer frame and the box
        // borders.
        int thin = Math.max(1, ScreenUtils.dp2px(getContext(), 1));
        int thick = thin * 3;
        // The fit width loses the two thick frame paddings and side + 1 thin lines before it is
        // split. For example, with a 960 px board, thin 3 and thick 9, a 9 x 9 board gets (960 -
        // 18 - 30) / 9 = 101 px cells.
        int cellSize = (boardSize - thick * 2 - thin * (mIntSide + 1)) / mIntSide;
        ll_board.setPadding(thick, thick, thick, thick);
        for (int row = 0; row < mIntSide; row++) {
            LinearLayout llRow = new LinearLayout(getContext());
            llRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Row 0 needs no top margin because the padding already draws the frame. A row that
            // starts a box gets a thick gap and the others a thin one; on 9 x 9, rows 3 and 6
            // start boxes.
            rowParams.topMargin = row == 0 ? 0 : (isBoxEdge(row, mIntBoxRows) ? thick : thin);
            ll_board.addView(llRow, rowParams);
            for (int col = 0; col < mIntSide; col++) {
                TextView tvCell = new TextView(getContext());
                tvCell.setGravity(Gravity.CENTER);
                tvCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize * 0.5f);
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(cellSize, cellSize);
                cellParams.leftMargin = col == 0 ? 0 : (isBoxEdge(col, mIntBoxCols) ? thick : thin);
                llRow.addView(tvCell, cellParams);
                // Row-major index, matching the order in which views are added to mListCellViews
                // and the order of the level list.
                final int index = row * mIntSide + col;
                tvCell.setOnClickListener(new CustClickListener() {
                    @Override
                    protected void onViewClick(View v) {
                        clickCell(index);
                    }
                });
                mListCellViews.add(tvCell);
            }
        }
    }

    private boolean isBoxEdge(int line, int boxLines) {
        // A box size of 0 (the 3 x 3 board) never counts as an edge, which also keeps the modulo
        // from dividing by zero.
        return boxLines > 0 && line % boxLines == 0;
    }

    private void buildNumPad() {
        ll_num_pad.removeAllViews();
        int padWidth = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 320);
        int margin = ScreenUtils.dp2px(getContext(), 3);
        // Each key gets 1/side of the fit width minus both margins, capped at the fit size of 56
        // dp. Small boards therefore get large but bounded keys.
        int btnSize = Math.min(padWidth / mIntSide - margin * 2, ScreenUtils.getFitScreenSizeDp2Px(getContext(), 56));
        for (int num = 1; num <= mIntSide; num++) {
            FitSizeTextView tvNum = new FitSizeTextView(getContext());
            tvNum.setGravity(Gravity.CENTER);
            tvNum.setText("" + num);
            tvNum.setTextColor(Color.parseColor("#1f1f1f"));
            tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnSize * 0.45f);
            tvNum.setTypeface(Typeface.DEFAULT_BOLD);
            tvNum.setCornerRadius(btnSize * 0.2f);
            tvNum.setBackgroundColor(Color.parseColor("#e8f3f1"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(btnSize, btnSize);
            params.leftMargin = margin;
            params.rightMargin = margin;
            ll_num_pad.addView(tvNum, params);
            final int value = num;
            tvNum.setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    clickNum(value);
                }
            });
        }
    }

    private void clickCell(int index) {
        if (gameOver) {
            return;
        }
        // Given and right cells are final.
        if (!isOpen(index)) {
            return;
        }
        // Choosing a cell only moves the highlight; nothing is written until a number is tapped.
        mIntSelectIndex = index;
        refreshCells();
    }

    private void clickNum(int value) {
        if (gameOver) {
            return;
        }
        // A selected cell that has since become locked is refused in the same way as no selection
        // at all.
        if (mIntSelectIndex < 0 || !isOpen(mIntSelectIndex)) {
            ToastUtils.showShortToast(getContext(), "请点击要填入的格子");
            return;
        }
        int index = mIntSelectIndex;
        // The entry is stored before it is judged, so a wrong number is still shown in the cell.
        mArrAnswer[index] = value;
        // The two tests differ. The conflict check compares only with given and right cells, while
        // mArrNum holds the level's own number. On a 4 x 4 board, entering 2 where the row already
        // shows 2 fails the first test. Entering 3 where the level wants 1 fails the second even
        // with no conflict.
        if (hasConflict(index, value) || value != mArrNum[index]) {
            SoundPoolUtil.getInstance().playError(getContext());
            mArrStatus[index] = STATUS_WRONG;
            refreshCells();
            if (delegate != null) {
                delegate.gridAnswerWrong();
            }
            // the wrong number stays on the chosen cell, so the next tap replaces it
            return;
        }
        SoundPoolUtil.getInstance().playRight(getContext());
        mArrStatus[index] = STATUS_RIGHT;
        if (delegate != null) {
            delegate.gridAnswerRight();
        }
        // afterFill runs after the delegate has heard gridAnswerRight, so on the last cell
        // gridsAllRight follows it.
        afterFill();
    }

    /** Moves on to the next open cell; when none is left, the board is solved. */
    private void afterFill() {
        // The selection is dropped first so moveToNextCell can move on to a new cell.
        mIntSelectIndex = -1;
        moveToNextCell();
        refreshCells();
        // Any open cell means the board is not finished. gridsAllRight fires only when every cell
        // is given or right.
        for (int status : mArrStatus) {
            if (status == STATUS_EMPTY || status == STATUS_WRONG) {
                return;
            }
        }
        if (delegate != null) {
            delegate.gridsAllRight();
        }
    }

    /** Chooses the first empty cell, else the first wrong one. */
    private void moveToNextCell() {
        // Empty cells take priority over wrong ones. When neither exists, the selection keeps the
        // value it had before the call.
        for (int i = 0; i < mArrStatus.length; i++) {
            if (mArrStatus[i] == STATUS_EMPTY) {
                mIntSelectIndex = i;
                return;
            }
        }
        for (int i = 0; i < mArrStatus.length; i++) {
            if (mArrStatus[i] == STATUS_WRONG) {
                mIntSelectIndex = i;
                return;
            }
        }
    }

    /** True when the row, column or box of the cell already shows value (given or right cells). */
    private boolean hasConflict(int index, int value) {
        int row = index / mIntSide;
        int col = index % mIntSide;
        for (int i = 0; i < mArrStatus.length; i++) {
            if (i == index) {
                continue;
            }
            int shown;
            // Empty and wrong cells are skipped, so a wrong entry never blocks another entry.
            if (mArrStatus[i] == STATUS_GIVEN) {
                shown = mArrNum[i];
            } else if (mArrStatus[i] == STATUS_RIGHT) {
                shown = mArrAnswer[i];
            } else {
                continue;
            }
            if (shown != value) {
                continue;
            }
            int r = i / mIntSide;
            int c = i % mIntSide;
            if (r == row || c == col) {
                return true;
            }
            // Boxes are compared by integer division, and the box-row guard skips this test on the
            // 3 x 3 board. On 6 x 6 with 2 x 3 boxes, cell 15 (row 2, column 3) and cell 22 (row
            // 3, column 4) both give box (1, 1) and so conflict.
            if (mIntBoxRows > 0 && r / mIntBoxRows == row / mIntBoxRows && c / mIntBoxCols == col / mIntBoxCols) {
                return true;
            }
        }
        return false;
    }

    /**
     * Repaints every cell from the arrays, so callers only change state and then call this method.
     */
    private void refreshCells() {
        for (int i = 0; i < mListCellViews.size(); i++) {
            TextView tvCell = mListCellViews.get(i);
            int status = mArrStatus[i];
            // Empty and right cells keep a white background.
            int bgColor = Color.WHITE;
            if (status == STATUS_GIVEN) {
                tvCell.setText("" + mArrNum[i]);
                tvCell.setTextColor(Color.parseColor("#1f1f1f"));
                tvCell.setTypeface(Typeface.DEFAULT_BOLD);
                bgColor = Color.parseColor("#eef1f4");
            } else if (status == STATUS_RIGHT) {
                tvCell.setText("" + mArrAnswer[i]);
                tvCell.setTextColor(Color.parseColor("#25a991"));
                tvCell.setTypeface(Typeface.DEFAULT);
            } else if (status == STATUS_WRONG) {
                tvCell.setText("" + mArrAnswer[i]);
                tvCell.setTextColor(Color.parseColor("#f3524d"));
                tvCell.setTypeface(Typeface.DEFAULT);
                bgColor = Color.parseColor("#fde3e1");
            } else {
                tvCell.setText("");
            }
            // The highlight on the chosen cell overrides every state colour, including that of a
            // wrong cell.
            if (i == mIntSelectIndex) {
                bgColor = Color.parseColor("#bfe6de");
            }
            tvCell.setBackgroundColor(bgColor);
        }
    }
}

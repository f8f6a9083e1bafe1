/*
 * Builds one 图形变换 level from a TxbhTmBean and checks the player's pick. loadLevel places the
 * level's pictures on the before board and moves each through rotateCell onto the after board. It
 * then hides one non-centre cell of the after board behind a question mark and offers that cell's
 * picture among up to four shuffled choices. onOptionClick compares a tapped choice with the
 * stored answer and reports through the IAnswerTxbhStatus listener, which also gets taps on the
 * sound button. loadLevel must run before any choice exists, and it clears the answered flag, so
 * one view can show level after level.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.TxbhTmBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IAnswerTxbhStatus;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.RandomUtils;
import com.lz.localgameqwzgl.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图形变换: a figure of pictures on a 3x3 board (a cross of 5 or the full 9) and the same figure
 * turned by the level's rotation type, with one cell asked. The player picks the picture that
 * belongs there.
 */
public class TxbhView extends FrameLayout {
    /** Board cells (row * 3 + col) of a figure of 5 pictures: a cross. */
    private static final int[] CROSS_CELLS = {1, 3, 4, 5, 7};
    /**
     * Indexed by the level's rotation type, in the same order as the branches of rotateCell (0, 1,
     * 2).
     */
    private static final String[] ROTATION_DES = {"图形顺时针旋转90°", "图形逆时针旋转90°", "图形旋转180°"};

    /**
     * Optional listener; each call to it is guarded by a null check, so the view works without
     * one.
     */
    private IAnswerTxbhStatus iAnswerTxbhStatus;
    /**
     * Frame animation taken from the sound button's background; the view only hands it out and
     * stops it in release, and the caller starts it.
     */
    private AnimationDrawable mAnimationDrawable;
    private TextView mTextRotation;
    private GridLayout mGridBefore;
    private GridLayout mGridAfter;
    private LinearLayout mLinearOptions;
    /**
     * Level on show, handed back with each onRight and onError call.
     */
    private TxbhTmBean mTxbhTmBean;
    /**
     * Drawable resource id of the picture that belongs in the asked cell; choices are compared to
     * it by value.
     */
    private int mIntAnswerRes;
    /**
     * Set by the first right answer so that later taps are ignored; cleared by loadLevel.
     */
    private boolean mBooleanAnswered;

    public TxbhView(Context context) {
        this(context, null);
    }

    public TxbhView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this view, so the findViewById calls below search it.
        View.inflate(context, R.layout.view_txbh, this);
        ImageView imageSound = findViewById(R.id.iv_play_sound);
        // The cast holds only if the layout gives iv_play_sound an animation-list background.
        mAnimationDrawable = (AnimationDrawable) imageSound.getBackground();
        mTextRotation = findViewById(R.id.tv_rotation);
        mGridBefore = findViewById(R.id.gl_before);
        mGridAfter = findViewById(R.id.gl_after);
        mLinearOptions = findViewById(R.id.ll_options);
        findViewById(R.id.ll_play_sound).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (iAnswerTxbhStatus != null) iAnswerTxbhStatus.onPlayVoiceClick();
            }
        });
    }

    public void setiAnswerTxbhStatus(IAnswerTxbhStatus iAnswerTxbhStatus) {
        this.iAnswerTxbhStatus = iAnswerTxbhStatus;
    }

    public AnimationDrawable getmAnimationDrawable() {
        return mAnimationDrawable;
    }

    /** Board cell that cell (row * 3 + col) moves to when the figure is turned. */
    public static int rotateCell(int cell, int rotationType) {
        // Worked example, cell 1 is row 0, col 1: type 0 gives 1*3+2 = 5, type 1 gives 1*3+0 = 3,
        // and the half turn gives 2*3+1 = 7.
        int r = cell / 3, c = cell % 3;
        // (r, c) goes to (c, 2 - r): the top-left cell 0 lands on the top-right cell 2, a
        // clockwise quarter turn.
        if (rotationType == 0) return c * 3 + (2 - r);
        // (r, c) goes to (2 - c, r): cell 0 lands on the bottom-left cell 6, an anticlockwise
        // quarter turn.
        if (rotationType == 1) return (2 - c) * 3 + r;
        // Every type other than 0 and 1 is the half turn: cell 0 lands on 8.
        return (2 - r) * 3 + (2 - c);
    }

    public void loadLevel(TxbhTmBean tmBean) {
        // A null level leaves the previous one on screen.
        if (tmBean == null) return;
        mTxbhTmBean = tmBean;
        mBooleanAnswered = false;
        // Picture set chosen by the level's tmType; the entries of listPicIndex index into it.
        int[] pics = TxbhTmBean.ALLPIC_ARR[tmBean.getTmType()];
        List<Integer> listPicIndex = tmBean.getListPicIndex();
        // Nine indexes fill the whole board; any other count uses the cross and reads only the
        // first five entries, so the list needs at least five. The cross maps onto itself under
        // every turn, so the after board is a cross as well.
        int[] cells = listPicIndex.size() == 9 ? new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8} : CROSS_CELLS;
        // Cells left at 0 have no picture; fillGrid skips setImageResource for them.
        int[] before = new int[9];
        int[] after = new int[9];
        for (int i = 0; i < cells.length; i++) {
            // The i-th entry goes to the i-th cell of the figure on the before board and, through
            // rotateCell, to its turned cell on the after board; on the cross, the picture at cell
            // 1 under a clockwise turn ends at cell 5.
            int res = pics[listPicIndex.get(i)];
            before[cells[i]] = res;
            after[rotateCell(cells[i], tmBean.getRotationType())] = res;
        }
        // The asked cell is never the centre: it stays where it is whatever the turn.
        List<Integer> listAsk = new ArrayList<>();
        for (int cell : cells) {
            if (cell != 4) listAsk.add(cell);
        }
        // Random position in listAsk; the cross offers 4 cells (1, 3, 5, 7), the full board 8.
        int askCell = listAsk.get(RandomUtils.getRandom(0, listAsk.size() - 1));
        // The answer is read from the turned board, so it is the picture the turn brought into
        // that cell, not the one that was there before.
        mIntAnswerRes = after[askCell];
        mTextRotation.setText(ROTATION_DES[tmBean.getRotationType()]);
        // -1 matches no cell, so the before board shows every picture.
        fillGrid(mGridBefore, before, -1);
        fillGrid(mGridAfter, after, askCell);

        List<Integer> listOptions = new ArrayList<>();
        listOptions.add(mIntAnswerRes);
        List<Integer> listOthers = new ArrayList<>();
        // Every picture of the set other than the answer; an entry equal to the answer is dropped
        // even if the set holds it twice.
        for (int res : pics) {
            if (res != mIntAnswerRes) listOthers.add(res);
        }
        Collections.shuffle(listOthers);
        // At most three wrong choices, fewer when the set is small: a set of 3 pictures yields 2
        // others plus the answer, 3 choices. The shuffle below mixes the answer in, so it is not
        // always first.
        listOptions.addAll(listOthers.subList(0, Math.min(3, listOthers.size())));
        Collections.shuffle(listOptions);
        // Old choices are removed before new ones are added, so a reload does not stack them.
        mLinearOptions.removeAllViews();
        int size = ScreenUtils.dp2px(getContext(), 64);
        for (final int res : listOptions) {
            final ImageView imageOption = new ImageView(getContext());
            imageOption.setImageResource(res);
            imageOption.setTag(res);
            int pad = ScreenUtils.dp2px(getContext(), 6);
            imageOption.setPadding(pad, pad, pad, pad);
            imageOption.setBackgroundColor(Color.parseColor("#f2f4f5"));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = ScreenUtils.dp2px(getContext(), 6);
            imageOption.setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    // res is captured per choice, so each listener checks its own picture.
                    onOptionClick(imageOption, res);
                }
            });
            mLinearOptions.addView(imageOption, lp);
        }
    }

    private void fillGrid(GridLayout grid, int[] cellRes, int askCell) {
        // Rebuilds all nine children on every call; each child's place in the grid comes from the
        // order cells 0 to 8 are added.
        grid.removeAllViews();
        int size = ScreenUtils.dp2px(getContext(), 44);
        for (int cell = 0; cell < 9; cell++) {
            View child;
            // The asked cell gets a '?' text instead of its picture, so the answer is not shown.
            if (cell == askCell) {
                TextView textAsk = new TextView(getContext());
                textAsk.setText("?");
                textAsk.setTextSize(24);
                textAsk.setTextColor(Color.parseColor("#ff6a4d"));
                textAsk.setGravity(Gravity.CENTER);
                child = textAsk;
            } else {
                ImageView image = new ImageView(getContext());
                // Empty cells still get an ImageView, which keeps the later cells in their places.
                if (cellRes[cell] != 0) image.setImageResource(cellRes[cell]);
                image.setTag(cellRes[cell]);
                child = image;
            }
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            grid.addView(child, lp);
        }
    }

    private void onOptionClick(ImageView imageOption, int res) {
        // After a right answer nothing more happens, even on another choice.
        if (mBooleanAnswered) return;
        if (res == mIntAnswerRes) {
            mBooleanAnswered = true;
            imageOption.setBackgroundColor(Color.parseColor("#8fd9c4"));
            SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.answer_right);
            if (iAnswerTxbhStatus != null) iAnswerTxbhStatus.onRight(mTxbhTmBean);
        } else {
            imageOption.setBackgroundColor(Color.parseColor("#ffb3a6"));
            // A wrong choice is disabled so it cannot report a second error; other wrong choices
            // can still be tried, each reporting onError.
            imageOption.setEnabled(false);
            YoYo.with(Techniques.Shake).duration(100).playOn(imageOption);
            SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.answer_error);
            if (iAnswerTxbhStatus != null) iAnswerTxbhStatus.onError(mTxbhTmBean);
        }
    }

    public void release() {
        // Stops the sound icon's animation; meant for when the view goes away.
        if (mAnimationDrawable != null) mAnimationDrawable.stop();
    }
}

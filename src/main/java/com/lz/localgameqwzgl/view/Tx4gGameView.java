/*
 * Runs a four-by-four picture puzzle in which no picture may repeat in a row or column.
 * setLevelBean picks four pictures from one of three themed pools and calls renderLevel, which
 * paints the cells and options and selects the first empty cell. Tapping a cell moves the single
 * selection there. Tapping an option writes that picture into the selected cell, checks it against
 * the cell's row and column, reports right or wrong to the delegate, then selects the next empty
 * cell. curGridView and gameOver are shared by every click path, and only setLevelBean fills the
 * board with a level.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.Tx4g.PicGridView;
import com.lz.localgameqwzgl.activity.Tx4g.PicGridView.PicGridViewStatus;
import com.lz.localgameqwzgl.activity.Tx4g.PicOptionView;
import com.lz.localgameqwzgl.bean.GridBean;
import com.lz.localgameqwzgl.bean.PicLevelBean;
import com.lz.localgameqwzgl.interfac.GameInterface;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.RandomUtils;
import com.lz.localgameqwzgl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tx4gGameView extends FrameLayout {

    private PicLevelBean levelBean;

    /**
     * Side length of the board; clickOptionView splits a cell index into row index/rowCol and
     * column index%rowCol, so it must match the four cells per row built in the constructor.
     */
    private int rowCol = 4;

    /**
     * Drawable resource ids, one pool per theme; setLevelBean shuffles one pool in place and reads
     * its first four entries, so each pool needs at least four pictures.
     */
    private List listPicsPollAnimal = new ArrayList();
    private List listPicsPollVeg = new ArrayList();
    private List listPicsPollFruit = new ArrayList();

    /**
     * The four pictures of the current level; a GridBean number n from 1 to 4 maps to entry n-1
     * here.
     */
    private List listPics = new ArrayList();

    //四行格子
    private List<PicGridView> listPicGrids = new ArrayList();
    /**
     * One list per board row, cells left to right, filled in the constructor; renderLevel and
     * moveToNextEmptyGridV walk these in row order.
     */
    private List<PicGridView> listPicGrids0 = new ArrayList();
    private List<PicGridView> listPicGrids1 = new ArrayList();
    private List<PicGridView> listPicGrids2 = new ArrayList();
    private List<PicGridView> listPicGrids3 = new ArrayList();

    //选项
    private List<PicOptionView> listPicOptionV = new ArrayList();

    /**
     * Holds the option views; the constructor searches it for every PicOptionView child.
     */
    private LinearLayout ll_options;

    /**
     * The cell that is currently Selected, or null; clickGridView resets the previous one to Empty
     * when another is chosen, and clickOptionView writes answers only into this cell.
     */
    private PicGridView curGridView;

    /**
     * While true, taps on cells and options do nothing, and so do the performClick calls made by
     * continueGame and moveToNextEmptyGridV.
     */
    private boolean gameOver = false;

    private GameInterface.IShuDuGameInterfaceDelegate delegate;

    public Tx4gGameView(Context context) {
        this(context, null);
    }

    public Tx4gGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Tx4gGameView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View viewContent = View.inflate(context, R.layout.view_tx_4g, null);
        addView(viewContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The pools are filled here so that setLevelBean can draw from them as soon as the view
        // exists.
        initPics();

        ll_options = (LinearLayout) viewContent.findViewById(R.id.ll_options);

        PicGridView pgv_pic_0 = (PicGridView) viewContent.findViewById(R.id.pgv_pic_0);
        PicGridView pgv_pic_1 = (PicGridView) viewContent.findViewById(R.id.pgv_pic_1);
        PicGridView pgv_pic_2 = (PicGridView) viewContent.findViewById(R.id.pgv_pic_2);
        PicGridView pgv_pic_3 = (PicGridView) viewContent.findViewById(R.id.pgv_pic_3);

        PicGridView pgv_pic_4 = (PicGridView) viewContent.findViewById(R.id.pgv_pic_4);
        PicGridView pgv_pic_5 = (PicGridView) viewContent.findViewById(R.id.pgv_pic_5);
        PicGridView pgv_pic_6 = (PicGridView) viewContent.findViewById(R.id.pgv_pic_6);
        PicGridView pgv_pic_7 = (PicGridView) viewContent.findViewById(R.id.pgv_pic_7);

        PicGridView pgv_pic_8 = (PicGridView) viewContent.findViewById(R.id.pgv_pic_8);
        PicGridView pgv_pic_9 = (PicGridView) viewContent.findViewById(R.id.pgv_pic_9);
        PicGridView pgv_pic_10 = (PicGridView) viewContent.findViewById(R.id.pgv_pic_10);
        PicGridView pgv_pic_11 = (PicGridView) viewContent.findViewById(R.id.pgv_pic_11);

        PicGridView pgv_pic_12 = (PicGridView) viewContent.findViewById(R.id.pgv_pic_12);
        PicGridView pgv_pic_13 = (PicGridView) viewContent.findViewById(R.id.pgv_pic_13);
        PicGridView pgv_pic_14 = (PicGridView) viewContent.findViewById(R.id.pgv_pic_14);
        PicGridView pgv_pic_15 = (PicGridView) viewContent.findViewById(R.id.pgv_pic_15);

        //分组
        listPicGrids0.add(pgv_pic_0);
        listPicGrids0.add(pgv_pic_1);
        listPicGrids0.add(pgv_pic_2);
        listPicGrids0.add(pgv_pic_3);

        listPicGrids1.add(pgv_pic_4);
        listPicGrids1.add(pgv_pic_5);
        listPicGrids1.add(pgv_pic_6);
        listPicGrids1.add(pgv_pic_7);

        listPicGrids2.add(pgv_pic_8);
        listPicGrids2.add(pgv_pic_9);
        listPicGrids2.add(pgv_pic_10);
        listPicGrids2.add(pgv_pic_11);

        listPicGrids3.add(pgv_pic_12);
        listPicGrids3.add(pgv_pic_13);
        listPicGrids3.add(pgv_pic_14);
        listPicGrids3.add(pgv_pic_15);

        //汇总
        listPicGrids.addAll(listPicGrids0);
        listPicGrids.addAll(listPicGrids1);
        listPicGrids.addAll(listPicGrids2);
        listPicGrids.addAll(listPicGrids3);

        //增加位置索引，添加响应
        for (int i = 0; i < listPicGrids.size(); i++) {
            // The index is the cell's position in listPicGrids, so cells get 0 to 15 in row-major
            // order; for example pgv_pic_6, the third cell of row 1, gets 6.
            PicGridView gridView = listPicGrids.get(i);
            gridView.setGridIndex(i);
            gridView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PicGridView curGridView = (PicGridView) v;
                    clickGridView(curGridView);
                }
            });
        }

        //从ll_options中找到所有的PicOptionView, 并且为所有的选项PicOptionView设置onClick
        List<View> listNumberOptV = ViewUtil.getAllChildren(ll_options, PicOptionView.class);
        for (int i = 0; i < listNumberOptV.size(); i++) {
            // Options are kept in the order getAllChildren returns them; renderLevel pairs option
            // i with cell i of row 0, so at least four options must be found.
            PicOptionView optionView = (PicOptionView) listNumberOptV.get(i);
            listPicOptionV.add(optionView);
            optionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PicOptionView curOptionView = (PicOptionView) v;
                    clickOptionView(curOptionView);
                }
            });
        }
    }

    private void initPics() {
        //动物
        listPicsPollAnimal.add(R.mipmap.play_animal_cock);
        listPicsPollAnimal.add(R.mipmap.play_animal_dog);
        listPicsPollAnimal.add(R.mipmap.play_animal_fox);
        listPicsPollAnimal.add(R.mipmap.play_animal_frog);
        listPicsPollAnimal.add(R.mipmap.play_animal_mouse);
        listPicsPollAnimal.add(R.mipmap.play_animal_mty);
        listPicsPollAnimal.add(R.mipmap.play_animal_penguin);
        listPicsPollAnimal.add(R.mipmap.play_animal_pig);
        listPicsPollAnimal.add(R.mipmap.play_animal_px);
        //蔬菜
        listPicsPollVeg.add(R.mipmap.play_veg_bc);
        listPicsPollVeg.add(R.mipmap.play_veg_bean);
        listPicsPollVeg.add(R.mipmap.play_veg_eggplant);
        listPicsPollVeg.add(R.mipmap.play_veg_fq);
        listPicsPollVeg.add(R.mipmap.play_veg_hj);
        listPicsPollVeg.add(R.mipmap.play_veg_hlb);
        listPicsPollVeg.add(R.mipmap.play_veg_hv);
        listPicsPollVeg.add(R.mipmap.play_veg_ls);
        listPicsPollVeg.add(R.mipmap.play_veg_potato);
        listPicsPollVeg.add(R.mipmap.play_veg_yc);
        //水果
        listPicsPollFruit.add(R.mipmap.play_fruit_banana);
        listPicsPollFruit.add(R.mipmap.play_fruit_cherry);
        listPicsPollFruit.add(R.mipmap.play_fruit_cm);
        listPicsPollFruit.add(R.mipmap.play_fruit_grape);
        listPicsPollFruit.add(R.mipmap.play_fruit_hmg);
        listPicsPollFruit.add(R.mipmap.play_fruit_jz);
        listPicsPollFruit.add(R.mipmap.play_fruit_lemon);
        listPicsPollFruit.add(R.mipmap.play_fruit_mango);
        listPicsPollFruit.add(R.mipmap.play_fruit_mht);
        listPicsPollFruit.add(R.mipmap.play_fruit_pear);
        listPicsPollFruit.add(R.mipmap.play_fruit_pg);
        listPicsPollFruit.add(R.mipmap.play_fruit_qz);
        listPicsPollFruit.add(R.mipmap.play_fruit_tz);
        listPicsPollFruit.add(R.mipmap.play_fruit_xg);
        listPicsPollFruit.add(R.mipmap.play_fruit_yez);
    }

    public void setLevelBean(PicLevelBean levelShuDuBean) {
        this.levelBean = levelShuDuBean;
        // A value of 1 picks animals, 2 picks vegetables, and any other value picks fruit.
        int type = RandomUtils.getRandom(1, 3);
        List poll;
        if (type == 1) {
            poll = listPicsPollAnimal;
        } else if (type == 2) {
            poll = listPicsPollVeg;
        } else {
            poll = listPicsPollFruit;
        }
        // Shuffling the pool itself changes its stored order, which does no harm because every
        // call shuffles again before taking four.
        Collections.shuffle(poll);
        //这里只随机取四张图片，而不是全部
        listPics.clear();
        listPics.add(poll.get(0));
        listPics.add(poll.get(1));
        listPics.add(poll.get(2));
        listPics.add(poll.get(3));
        Collections.shuffle(listPics);
        renderLevel();
    }

    public void setGameOver(boolean gameOver) {
        this.gameOver = gameOver;
    }

    public void setDelegate(GameInterface.IShuDuGameInterfaceDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Clicking each Wrong cell in turn selects it and resets the previously selected one to Empty,
     * so after the loop only the last Wrong cell is Selected; moveToNextEmptyGridV then clicks the
     * first Empty cell, which resets that one too. The net effect is that all Wrong cells become
     * Empty and the first Empty cell in row order is selected. This relies on gameOver being
     * false, since clickGridView ignores clicks otherwise.
     */
    public void continueGame() {
        for (PicGridView gridView : listPicGrids) {
            if (gridView.getGridStatus() == PicGridViewStatus.Wrong) {
                gridView.performClick();
            }
        }

        moveToNextEmptyGridV();
    }

    /**
     * Reads rows 0 to 3 of levelBean; each row may hold at most four entries, because
     * listPicGrids0 to listPicGrids3 each hold four cells.
     */
    private void renderLevel() {
        //row 0
        for (int i = 0; i < levelBean.getListRow0().size(); i++) {
            GridBean gridBean = (GridBean) levelBean.getListRow0().get(i);
            PicGridView gridView = listPicGrids0.get(i);
            // Every cell stores its solution picture, given or not; getNum must be 1 to 4 or the
            // get throws IndexOutOfBoundsException.
            gridView.setIconRes((Integer) listPics.get(gridBean.getNum() - 1));
            // A show of 1 marks a given cell: Disabled cells are ignored by clickGridView and
            // their icon counts as their value in clickOptionView's checks. Other cells start
            // Empty for the player to fill.
            if (gridBean.getShow() == 1) {
                gridView.setGridStatus(PicGridViewStatus.Disabled);
            } else {
                gridView.setGridStatus(PicGridViewStatus.Empty);
            }
        }
        //row 1
        for (int i = 0; i < levelBean.getListRow1().size(); i++) {
            GridBean gridBean = (GridBean) levelBean.getListRow1().get(i);
            PicGridView gridView = listPicGrids1.get(i);
            gridView.setIconRes((Integer) listPics.get(gridBean.getNum() - 1));
            if (gridBean.getShow() == 1) {
                gridView.setGridStatus(PicGridViewStatus.Disabled);
            } else {
                gridView.setGridStatus(PicGridViewStatus.Empty);
            }
        }
        //row 2
        for (int i = 0; i < levelBean.getListRow2().size(); i++) {
            GridBean gridBean = (GridBean) levelBean.getListRow2().get(i);
            PicGridView gridView = listPicGrids2.get(i);
            gridView.setIconRes((Integer) listPics.get(gridBean.getNum() - 1));
            if (gridBean.getShow() == 1) {
                gridView.setGridStatus(PicGridViewStatus.Disabled);
            } else {
                gridView.setGridStatus(PicGridViewStatus.Empty);
            }
        }
        //row 3
        for (int i = 0; i < levelBean.getListRow3().size(); i++) {
            GridBean gridBean = (GridBean) levelBean.getListRow3().get(i);
            PicGridView gridView = listPicGrids3.get(i);
            gridView.setIconRes((Integer) listPics.get(gridBean.getNum() - 1));
            if (gridBean.getShow() == 1) {
                gridView.setGridStatus(PicGridViewStatus.Disabled);
            } else {
                gridView.setGridStatus(PicGridViewStatus.Empty);
            }
        }
        //设置选项
        for (int i = 0; i < listPics.size(); i++) {
            // Option i shows the picture of row 0's cell i, so when row 0 holds each number once,
            // the four options show each picture once.
            GridBean gridBean = (GridBean) levelBean.getListRow0().get(i);
            PicOptionView picOptionView = listPicOptionV.get(i);
            picOptionView.setIconRes((Integer) listPics.get(gridBean.getNum() - 1));
        }

        //选中第一个空的GridView
        curGridView = null;
        moveToNextEmptyGridV();
    }

    /**
     * Clicks the first Empty cell in row-major order, which selects it through clickGridView, and
     * returns true; returns false when no cell is Empty. It returns true even when gameOver stops
     * the click from selecting anything.
     */
    private Boolean moveToNextEmptyGridV() {
        for (PicGridView gridView : listPicGrids0) {
            if (gridView.getGridStatus() == PicGridViewStatus.Empty) {
                gridView.performClick();
                return true;
            }
        }
        for (PicGridView gridView : listPicGrids1) {
            if (gridView.getGridStatus() == PicGridViewStatus.Empty) {
                gridView.performClick();
                return true;
            }
        }
        for (PicGridView gridView : listPicGrids2) {
            if (gridView.getGridStatus() == PicGridViewStatus.Empty) {
                gridView.performClick();
                return true;
            }
        }
        for (PicGridView gridView : listPicGrids3) {
            if (gridView.getGridStatus() == PicGridViewStatus.Empty) {
                gridView.performClick();
                return true;
            }
        }
        return false;
    }

    private void clickGridView(PicGridView curGridView) {
        if (gameOver) {
            return;
        }
        // Only Empty, Filled and Wrong cells can be selected, so Disabled givens and the already
        // Selected cell ignore taps.
        PicGridViewStatus gridStatus = curGridView.getGridStatus();
        if (gridStatus != PicGridViewStatus.Empty
                && gridStatus != PicGridViewStatus.Filled
                && gridStatus != PicGridViewStatus.Wrong) {
            return;
        }
        //之前选中的格子
        if (this.curGridView != null) {
            // The old selection goes back to Empty whatever it held before it was selected, so
            // selecting a Filled or Wrong cell and then moving away clears it.
            this.curGridView.setGridStatus(PicGridViewStatus.Empty);
        }
        //选中当前的点击格子
        curGridView.setGridStatus(PicGridViewStatus.Selected);
        this.curGridView = curGridView;
    }

    private void clickOptionView(PicOptionView curOptionView) {
        if (gameOver) {
            return;
        }

        if (curGridView == null) {
            ToastUtils.showShortToast("请点击要填入的格子");
            return;
        }

        // Guards against a stale reference: an answer is written only while the remembered cell is
        // still Selected.
        if (curGridView.getGridStatus() != PicGridViewStatus.Selected) {
            //只有当选中当前格子时，才相应点击options事件
            return;
        }

        //设置当前格子的选项图片
        curGridView.setAnswerIconRes(curOptionView.getIconRes());

        //列和行的索引
        int curTypeRow = curGridView.getGridIndex() / rowCol;
        int curTypeCol = curGridView.getGridIndex() % rowCol;
        //当同列同行是否已有相同图片
        boolean hasSameInCol = false;
        boolean hasSameInRow = false;
        //值
        List listValueRow = new ArrayList();
        List listValueCol = new ArrayList();

        // Collects the distinct values of every other non-Empty cell in the same row or column as
        // the answered cell; Filled and Wrong cells count too, so an earlier wrong answer can make
        // a later correct-looking one wrong.
        for (PicGridView gridView : listPicGrids) {
            if (gridView == curGridView)
                continue;
            int aTypeRow = gridView.getGridIndex() / rowCol;
            int aTypeCol = gridView.getGridIndex() % rowCol;
            if (aTypeRow == curTypeRow) {
                if (gridView.getGridStatus() != PicGridViewStatus.Empty) {
                    int value;
                    // A given cell's value is its solution icon; a player-filled cell's value is
                    // the picture the player chose.
                    if (gridView.getGridStatus() == PicGridViewStatus.Disabled) {
                        value = gridView.getIconRes();
                    } else {
                        value = gridView.getAnswerIconRes();
                    }
                    if (!listValueRow.contains(value)) {
                        listValueRow.add(value);
                    }
                }
            }
            if (aTypeCol == curTypeCol) {
                if (gridView.getGridStatus() != PicGridViewStatus.Empty) {
                    int value;
                    if (gridView.getGridStatus() == PicGridViewStatus.Disabled) {
                        value = gridView.getIconRes();
                    } else {
                        value = gridView.getAnswerIconRes();
                    }
                    if (!listValueCol.contains(value)) {
                        listValueCol.add(value);
                    }
                }
            }
        }

        //是否存在相同图片
        if (listValueRow.contains(curGridView.getAnswerIconRes())) {
            hasSameInRow = true;
        }
        if (listValueCol.contains(curGridView.getAnswerIconRes())) {
            hasSameInCol = true;
        }

        //通知游戏中间层
        //错误
        if (hasSameInRow || hasSameInCol) {
            SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.answer_error);
            curGridView.setGridStatus(PicGridViewStatus.Wrong);
            if (delegate != null) {
                delegate.gridAnswerWrong();
            }
        } else {//正确
            SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.answer_right);
            curGridView.setGridStatus(PicGridViewStatus.Filled);
            if (delegate != null) {
                delegate.gridAnswerRight();
            }
        }
        // Cleared before moving on so the click made by moveToNextEmptyGridV does not reset the
        // cell just answered from Filled or Wrong back to Empty.
        curGridView = null;

        //准备移动到下一个空格子
        Boolean hasNext = moveToNextEmptyGridV();
        //如果之后没有空格子了，说明全部填完
        if (!hasNext) {
            //检查是否有错误的格子，全部正确则通知delegate
            boolean hasWrong = false;
            for (PicGridView gridView : listPicGrids) {
                if (gridView.getGridStatus() == PicGridViewStatus.Wrong) {
                    hasWrong = true;
                    break;
                }
            }
            if (!hasWrong) {
                if (delegate != null) {
                    delegate.gridsAllRight();
                }
            }
        }
    }
}

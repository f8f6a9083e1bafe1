/*
 * Describes one question. tmType selects a row of ALLPIC_ARR, listPicIndex selects images within
 * that row, and level and rotationType travel with the question unchanged. The bean itself does no
 * range checks.
 */
package com.lz.localgameqwzgl.bean;

import com.lz.localgameqwzgl.R;

import java.util.List;

public class TxbhTmBean {

    /**
     * The rows have unequal lengths: rows 0–2 hold 5 images each and rows 3–4 hold 9. For example,
     * tmType 3 with index 2 gives R.mipmap.play_fruit_jz. Index 6 is valid in row 3 but throws
     * ArrayIndexOutOfBoundsException in row 0, so each index must stay below the length of its own
     * row.
     */
    public static final int[][] ALLPIC_ARR = new int[][]{
            new int[]{R.mipmap.txbh_qt_dg, R.mipmap.txbh_qt_mcdg, R.mipmap.txbh_qt_ttq1, R.mipmap.txbh_qt_ttq2, R.mipmap.txbh_qt_zbdg},
            new int[]{R.mipmap.txbh_qt_dx, R.mipmap.txbh_qt_kl, R.mipmap.txbh_qt_qe, R.mipmap.txbh_qt_ss, R.mipmap.txbh_qt_sz},
            new int[]{R.mipmap.txbh_qt_hl, R.mipmap.txbh_qt_ll, R.mipmap.txbh_qt_px, R.mipmap.txbh_qt_sb, R.mipmap.txbh_qt_wg},
            new int[]{R.mipmap.play_fruit_cm, R.mipmap.play_fruit_hmg, R.mipmap.play_fruit_jz, R.mipmap.play_fruit_mht, R.mipmap.play_fruit_pg, R.mipmap.play_fruit_qz, R.mipmap.play_fruit_tz, R.mipmap.play_fruit_xg, R.mipmap.play_fruit_yez},
            new int[]{R.mipmap.play_vet_bc, R.mipmap.play_vet_blb, R.mipmap.play_vet_fq, R.mipmap.play_vet_hg, R.mipmap.play_vet_hj, R.mipmap.play_vet_hlb, R.mipmap.play_vet_hv, R.mipmap.play_vet_ls, R.mipmap.play_vet_yc}
    };

    /**
     * Valid values are 0 to 4, the row indexes of ALLPIC_ARR.
     */
    private int tmType;//对应题目类型（ALLPIC_ARR属性）
    private int level;//对应模块等级
    private int rotationType;//旋转类型
    /**
     * The setter stores the caller's list reference, and each entry is read against the row chosen
     * by tmType.
     */
    private List<Integer> listPicIndex;//对应图片类型的索引

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTmType() {
        return tmType;
    }

    public void setTmType(int tmType) {
        this.tmType = tmType;
    }

    public List<Integer> getListPicIndex() {
        return listPicIndex;
    }

    public void setListPicIndex(List<Integer> listPicIndex) {
        this.listPicIndex = listPicIndex;
    }

    public int getRotationType() {
        return rotationType;
    }

    public void setRotationType(int rotationType) {
        this.rotationType = rotationType;
    }
}

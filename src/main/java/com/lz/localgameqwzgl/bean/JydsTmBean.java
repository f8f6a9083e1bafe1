/*
 * Pairs a shared table of drawable ids with per-question fields: level, answerIndex, mode, tmType
 * and a list of picture indexes. The table is a static jagged array read by row and column. The
 * bean fields are plain values set and read through getters and setters with no checks, so keeping
 * them in range is up to the code that fills them.
 */
package com.lz.localgameqwzgl.bean;

import com.lz.localgameqwzgl.R;

import java.util.List;

public class JydsTmBean {

    /**
     * Rows differ in length: the first three hold five ids each and the last two hold nine. So
     * ALLPIC_ARR[3][8] is valid, while ALLPIC_ARR[0][8] throws ArrayIndexOutOfBoundsException. The
     * final modifier fixes only the outer reference, so element values can still be overwritten.
     */
    public static final int[][] ALLPIC_ARR = {
            {
                    R.mipmap.txbh_qt_dg,
                    R.mipmap.txbh_qt_mcdg,
                    R.mipmap.txbh_qt_ttq1,
                    R.mipmap.txbh_qt_ttq2,
                    R.mipmap.txbh_qt_zbdg,
            },
            {
                    R.mipmap.txbh_qt_dx,
                    R.mipmap.txbh_qt_kl,
                    R.mipmap.txbh_qt_qe,
                    R.mipmap.txbh_qt_ss,
                    R.mipmap.txbh_qt_sz,
            },
            {
                    R.mipmap.txbh_qt_hl,
                    R.mipmap.txbh_qt_ll,
                    R.mipmap.txbh_qt_px,
                    R.mipmap.txbh_qt_sb,
                    R.mipmap.txbh_qt_wg,
            },

            {
                    R.mipmap.play_fruit_cm,
                    R.mipmap.play_fruit_hmg,
                    R.mipmap.play_fruit_jz,
                    R.mipmap.play_fruit_mht,
                    R.mipmap.play_fruit_pg,
                    R.mipmap.play_fruit_qz,
                    R.mipmap.play_fruit_tz,
                    R.mipmap.play_fruit_xg,
                    R.mipmap.play_fruit_yez,
            },
            {
                    R.mipmap.play_vet_bc,
                    R.mipmap.play_vet_blb,
                    R.mipmap.play_vet_fq,
                    R.mipmap.play_vet_hg,
                    R.mipmap.play_vet_hj,
                    R.mipmap.play_vet_hlb,
                    R.mipmap.play_vet_hv,
                    R.mipmap.play_vet_ls,
                    R.mipmap.play_vet_yc,

            },
    };

    private int level;
    private int answerIndex;
    private int mode;
    private int tmType;
    /**
     * The getter returns this list itself, not a copy, and the list stays null until
     * setListPicIndex is called.
     */
    private List<Integer> listPicIndex;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }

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
}

/*
 * Arranges GridBean cells into exactly four rows, each backed by its own list. The lists are
 * created when the object is built, so a getter never returns null. Each add method appends to the
 * end of its row, which keeps cells in insertion order.
 */
package com.lz.localgameqwzgl.bean;

import java.util.ArrayList;
import java.util.List;

public class PicLevelBean {
    /**
     * Four fixed fields, not a list of rows, so a layout with a fifth row would need a new field
     * and accessors.
     */
    private List<GridBean> listRow0 = new ArrayList<>();
    private List<GridBean> listRow1 = new ArrayList<>();
    private List<GridBean> listRow2 = new ArrayList<>();
    private List<GridBean> listRow3 = new ArrayList<>();

    /**
     * Each row getter returns the internal list itself, not a copy, so callers can add, remove or
     * clear cells directly.
     */
    public List<GridBean> getListRow0() {
        return listRow0;
    }

    public void addGridToListRow0(GridBean gridBean) {
        this.listRow0.add(gridBean);
    }

    public List<GridBean> getListRow1() {
        return listRow1;
    }

    public void addGridToListRow1(GridBean gridBean) {
        this.listRow1.add(gridBean);
    }

    public List<GridBean> getListRow2() {
        return listRow2;
    }

    public void addGridToListRow2(GridBean gridBean) {
        this.listRow2.add(gridBean);
    }

    public List<GridBean> getListRow3() {
        return listRow3;
    }

    public void addGridToListRow3(GridBean gridBean) {
        this.listRow3.add(gridBean);
    }


}

package com.lz.localgameqwzgl.bean;

/** One cell of a sudoku board (JSON num, show; show 1 = given). */
public class GridBean {

    private int num;
    private int show;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}

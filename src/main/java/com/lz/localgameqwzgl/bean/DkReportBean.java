/*
 * Data holder for one calendar cell, with getters and setters and no logic. num is the text shown
 * in the cell, and finishDk marks that day as checked in.
 */
package com.lz.localgameqwzgl.bean;

/** One cell of the check-in calendar: day_status 0 past, 1 today, 2 future. */
public class DkReportBean {

    private int day_status;
    private String num;
    private boolean finishDk;

    public int getDay_status() {
        return day_status;
    }

    public void setDay_status(int day_status) {
        this.day_status = day_status;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isFinishDk() {
        return finishDk;
    }

    public void setFinishDk(boolean finishDk) {
        this.finishDk = finishDk;
    }
}

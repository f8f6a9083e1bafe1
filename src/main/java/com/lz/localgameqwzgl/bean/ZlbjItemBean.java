/*
 * Plain holder of one row: an int status, and for the left and right sides an icon int and a
 * count. Getters and setters pass values through unchecked.
 */
package com.lz.localgameqwzgl.bean;

/** One balance row: tpStatus 0/1/2 and the icons and counts on each side. */
public class ZlbjItemBean {

    /**
     * Nothing here limits it to 0, 1 or 2; the setter accepts any int.
     */
    private int tpStatus;
    private int leftIcon;
    private int leftCnt;
    private int rightIcon;
    private int rightCnt;

    public int getTpStatus() {
        return tpStatus;
    }

    public void setTpStatus(int tpStatus) {
        this.tpStatus = tpStatus;
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(int leftIcon) {
        this.leftIcon = leftIcon;
    }

    public int getLeftCnt() {
        return leftCnt;
    }

    public void setLeftCnt(int leftCnt) {
        this.leftCnt = leftCnt;
    }

    public int getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(int rightIcon) {
        this.rightIcon = rightIcon;
    }

    public int getRightCnt() {
        return rightCnt;
    }

    public void setRightCnt(int rightCnt) {
        this.rightCnt = rightCnt;
    }
}

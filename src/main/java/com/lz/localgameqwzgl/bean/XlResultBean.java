/*
 * Carries the figures from one finished round as a plain mutable object: counts, times, a list of
 * time values and two text labels, each behind a getter and setter. No value is derived from
 * another here; rightCnt, errorCnt, step and the time fields are stored exactly as set. Unset
 * numbers read 0, while the unset list and strings read null.
 */
package com.lz.localgameqwzgl.bean;

import java.util.List;

public class XlResultBean {

    /**
     * The setter stores the list reference itself, so the bean and the caller share one list, and
     * changes made through either one show up in both.
     */
    private List<Long> listTimeMx;
    private int rightCnt;
    private int step;
    private String mtype;
    private int result;
    private long time_fanying;
    private long time_remember;
    private long shousu;
    private long bodong;

    private long topTime;
    private long bottomTime;

    private int errorCnt;

    /**
     * spendTime is kept apart from topTime, bottomTime and the other time fields; nothing here
     * links them or checks one against another.
     */
    private long spendTime;

    public List<Long> getListTimeMx() {
        return listTimeMx;
    }

    public void setListTimeMx(List<Long> listTimeMx) {
        this.listTimeMx = listTimeMx;
    }

    public int getRightCnt() {
        return rightCnt;
    }

    public void setRightCnt(int rightCnt) {
        this.rightCnt = rightCnt;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public long getTime_fanying() {
        return time_fanying;
    }

    public void setTime_fanying(long time_fanying) {
        this.time_fanying = time_fanying;
    }

    public long getTime_remember() {
        return time_remember;
    }

    public void setTime_remember(long time_remember) {
        this.time_remember = time_remember;
    }

    public long getShousu() {
        return shousu;
    }

    public void setShousu(long shousu) {
        this.shousu = shousu;
    }

    public long getBodong() {
        return bodong;
    }

    public void setBodong(long bodong) {
        this.bodong = bodong;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public long getBottomTime() {
        return bottomTime;
    }

    public void setBottomTime(long bottomTime) {
        this.bottomTime = bottomTime;
    }

    public int getErrorCnt() {
        return errorCnt;
    }

    public void setErrorCnt(int errorCnt) {
        this.errorCnt = errorCnt;
    }

    public String getGameMode() {
        return gameMode;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    /**
     * gameMode is declared after its accessors, which Java allows; as a String it stays null until
     * set, unlike the numeric fields.
     */
    private String gameMode;

    public long getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(long spendTime) {
        this.spendTime = spendTime;
    }
}

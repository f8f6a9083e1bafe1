/*
 * Records one module's play results at a given difficulty: the level text, step, numeric level,
 * best and last scores, right and wrong answer counts, and play count. It is a plain holder with
 * getters and setters only. Every number defaults to 0, so a freshly created record reads as
 * "never played". Nothing here keeps best_cj and last_cj consistent, and no counter increments
 * itself; callers compute each new value and set it.
 */
package com.lz.localgameqwzgl.bean;

public class MtypeTjBean {
    private String level;//难度描述
    private int step;//对应步骤
    /**
     * An int here, while MtypeBean keeps differLevel as a String.
     */
    private int differLevel;//难度等级

    //上一次闯关成绩，和最好的闯关成绩
    private long best_cj;//最好的闯关成绩
    private long last_cj;//上次的闯关成绩

    private String mtype;

    private int right_cnt;//正确次数
    private int wrong_cnt;//错误的次数
    /**
     * Its setter overwrites the value, so to count one more play a caller must read it, add one
     * and set it back.
     */
    private int playtimes;//模块当前难度已经挑战的次数

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDifferLevel() {
        return differLevel;
    }

    public void setDifferLevel(int differLevel) {
        this.differLevel = differLevel;
    }

    public long getBest_cj() {
        return best_cj;
    }

    public void setBest_cj(long best_cj) {
        this.best_cj = best_cj;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public int getRight_cnt() {
        return right_cnt;
    }

    public void setRight_cnt(int right_cnt) {
        this.right_cnt = right_cnt;
    }

    public int getWrong_cnt() {
        return wrong_cnt;
    }

    public void setWrong_cnt(int wrong_cnt) {
        this.wrong_cnt = wrong_cnt;
    }

    public int getPlaytimes() {
        return playtimes;
    }

    public void setPlaytimes(int playtimes) {
        this.playtimes = playtimes;
    }

    public long getLast_cj() {
        return last_cj;
    }

    public void setLast_cj(long last_cj) {
        this.last_cj = last_cj;
    }
}

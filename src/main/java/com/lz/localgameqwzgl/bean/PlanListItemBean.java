/*
 * Describes one entry of a plan. It holds the module id, difficulty as both an int (lv) and a
 * String (difflevel), whether the entry is finished, the completion time in milliseconds, and
 * whether it is a VIP plan. The class is Serializable, and every field is a primitive or a String,
 * so an instance can be serialized without extra handling.
 */
package com.lz.localgameqwzgl.bean;

import java.io.Serializable;

public class PlanListItemBean implements Serializable {
    private int lv;//难度
    private String mtype;//当前模块的标识
    private String difflevel;
    private boolean isFinish;//是否完成
    /**
     * In milliseconds; 0 until set, which cannot be told apart from a genuine zero time.
     */
    private long cj_time_mil;//闯关用时毫秒

    public boolean isVipPlan() {
        return isVipPlan;
    }

    public void setVipPlan(boolean vipPlan) {
        isVipPlan = vipPlan;
    }

    /**
     * Set to false explicitly, the same value a boolean field gets by default; it is declared
     * after its accessors.
     */
    private boolean isVipPlan = false;//是否是Vip计划

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getDifflevel() {
        return difflevel;
    }

    public void setDifflevel(String difflevel) {
        this.difflevel = difflevel;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public long getCj_time_mil() {
        return cj_time_mil;
    }

    public void setCj_time_mil(long cj_time_mil) {
        this.cj_time_mil = cj_time_mil;
    }
}

/*
 * Groups one result record: a type, a level, several time values, a player count, a status code, a
 * success flag, a message and a list of LevelBean entries, each stored as-is behind a getter and
 * setter. Nothing is parsed or validated here, and the levels getter returns the stored list
 * itself.
 */
package com.lz.localgameqwzgl.bean;

import java.util.List;

public class MrtzBean {

    /**
     * Apart from status, every scalar field is a String, including counts and seconds. Callers
     * must therefore parse these values and handle null or non-numeric text themselves.
     */
    private String mtype;
    private String lv;
    private String qwzj_timesec;
    private String my_timesec;
    private String my_time;
    private String qwzj_time;
    private String player_cnt;
    /**
     * status is an int, so a record whose status was never set reads 0, which cannot be told apart
     * from an explicit 0.
     */
    private int status;
    private String tz_success;
    private String msg;
    private List<LevelBean> levels;

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getQwzj_timesec() {
        return qwzj_timesec;
    }

    public void setQwzj_timesec(String qwzj_timesec) {
        this.qwzj_timesec = qwzj_timesec;
    }

    public String getMy_timesec() {
        return my_timesec;
    }

    public void setMy_timesec(String my_timesec) {
        this.my_timesec = my_timesec;
    }

    public String getMy_time() {
        return my_time;
    }

    public void setMy_time(String my_time) {
        this.my_time = my_time;
    }

    public String getQwzj_time() {
        return qwzj_time;
    }

    public void setQwzj_time(String qwzj_time) {
        this.qwzj_time = qwzj_time;
    }

    public String getPlayer_cnt() {
        return player_cnt;
    }

    public void setPlayer_cnt(String player_cnt) {
        this.player_cnt = player_cnt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTz_success() {
        return tz_success;
    }

    public void setTz_success(String tz_success) {
        this.tz_success = tz_success;
    }

    public List<LevelBean> getLevels() {
        return levels;
    }

    public void setLevels(List<LevelBean> levels) {
        this.levels = levels;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}

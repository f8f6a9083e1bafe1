package com.lz.localgameqwzgl.bean;

/** One completed training day: date "yyyy-MM-dd" and seconds spent. */
public class MrxlResultBean {

    private String date;
    private long timeSecond;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTimeSecond() {
        return timeSecond;
    }

    public void setTimeSecond(long timeSecond) {
        this.timeSecond = timeSecond;
    }
}

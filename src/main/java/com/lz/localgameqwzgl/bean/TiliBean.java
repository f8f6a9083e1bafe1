/*
 * Describes the stamina settings of one scene: its id and name, diamond count, stamina value,
 * recovery setting, parent module, and three ad limits. Every value, including the counts, is
 * stored as a String. Any caller that needs a number must parse it, and with Integer.parseInt a
 * null or non-numeric value throws NumberFormatException.
 */
package com.lz.localgameqwzgl.bean;

public class TiliBean {

    private String scene;
    private String scenename;
    private String tl_num_zs;//钻石个数
    /**
     * Text such as "5" must be parsed to 5 before it can be used in arithmetic.
     */
    private String tl_num;//体力值
    private String tl_reset_day;//场景体力恢复
    private String parent_scene;//场景对应的模块
    /**
     * This limit is separate from day_max_ad_times; nothing in this bean relates the two, so each
     * has to be checked on its own.
     */
    private String max_ad_times;//广告最大次数
    /**
     * A count of days held as text, subject to the same parsing rule as the other numbers.
     */
    private String no_ad_days;//不出广告的天数
    private String day_max_ad_times;//每天广告最大次数

    public String getMax_ad_times() {
        return max_ad_times;
    }

    public void setMax_ad_times(String max_ad_times) {
        this.max_ad_times = max_ad_times;
    }

    public String getNo_ad_days() {
        return no_ad_days;
    }

    public void setNo_ad_days(String no_ad_days) {
        this.no_ad_days = no_ad_days;
    }

    public String getDay_max_ad_times() {
        return day_max_ad_times;
    }

    public void setDay_max_ad_times(String day_max_ad_times) {
        this.day_max_ad_times = day_max_ad_times;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getScenename() {
        return scenename;
    }

    public void setScenename(String scenename) {
        this.scenename = scenename;
    }

    public String getTl_num_zs() {
        return tl_num_zs;
    }

    public void setTl_num_zs(String tl_num_zs) {
        this.tl_num_zs = tl_num_zs;
    }

    public String getTl_num() {
        return tl_num;
    }

    public void setTl_num(String tl_num) {
        this.tl_num = tl_num;
    }

    public String getTl_reset_day() {
        return tl_reset_day;
    }

    public void setTl_reset_day(String tl_reset_day) {
        this.tl_reset_day = tl_reset_day;
    }

    public String getParent_scene() {
        return parent_scene;
    }

    public void setParent_scene(String parent_scene) {
        this.parent_scene = parent_scene;
    }
}

/*
 * Carries the configuration the app reads at startup. For each ad type (open, reward, full-screen,
 * interstitial) it holds a platform config string. It also holds code ids under the csj_ and gdt_
 * prefixes, a status and message, several yes/no switches stored as Strings, an open-ad cooldown
 * in seconds, share link and text, and two lists of path entries for locking and statistics. The
 * class only stores values. Any field that was never set stays null (objects) or 0 (status,
 * kp_cd_sec), so readers must handle missing entries themselves.
 */
package com.lz.localgameqwzgl.bean;

import java.util.List;

//存放广告平台的id
public class StartAppConfigBean {
    /**
     * The four *_plat_cfg strings line up one-to-one with the four ad types that have a csj_ id
     * and a gdt_ id (kp, aw, qp, cp).
     */
    private String kp_plat_cfg;//开屏广告，平台配置信息
    private String aw_plat_cfg;//奖励广告，平台配置信息
    private String qp_plat_cfg;//全屏广告，平台配置信息
    private String cp_plat_cfg;//插屏广告，平台配置信息
    private String csj_kp_codeid;//穿山甲开屏广告
    private String csj_aw_codeid;//穿山甲奖励广告
    private String csj_qp_codeid;//穿山甲全屏广告
    private String csj_cp_codeid;//穿山甲插屏广告
    /**
     * The two prefixes do not cover the same types: only csj_ has a xxl id and only gdt_ has a bn
     * id, so code that picks an id for these two types must check the prefix.
     */
    private String csj_xxl_codeid;//穿山甲信息流广告
    private String gdt_kp_codeid;//广点通开屏广告
    private String gdt_aw_codeid;//广点通奖励广告
    private String gdt_qp_codeid;//广点通全屏广告
    private String gdt_cp_codeid;//广点通插屏广告
    private String gdt_bn_codeid;//广点通默认横幅广告
    /**
     * An int; no value is interpreted inside this class.
     */
    private int status;
    /**
     * This switch, like force_active and show_pay_confirm, is a String rather than a boolean, so
     * callers compare text and must treat null as the "not provided" case.
     */
    private String show_smrz_dlg;//是否显示实名认证的Dialog


    private String msg;

    private String force_active;//强制注册激活
    private String oaid_cert;

    /**
     * Measured in seconds, so comparing it with a millisecond clock needs a factor of 1000; for
     * example, 30 becomes 30000 ms.
     */
    private long kp_cd_sec;//开屏广告cd秒间隔

    private String share_url;//app分享链接
    private String share_text;//分享文案

    /**
     * Unlike PicLevelBean's rows, these lists have no default and stay null until a setter is
     * called.
     */
    private List<LockPointBean>locked_points;//需要锁的地址
    private List<TjPointBean> tj_points;//需要统计的地址

    /**
     * The show_pay_confirm field is declared after its accessors.
     */
    public String getShow_pay_confirm() {
        return show_pay_confirm;
    }

    public void setShow_pay_confirm(String show_pay_confirm) {
        this.show_pay_confirm = show_pay_confirm;
    }

    private String show_pay_confirm;

    /**
     * Returns the stored list itself, so edits made through it change this config object.
     */
    public List<TjPointBean> getTj_points() {
        return tj_points;
    }

    public void setTj_points(List<TjPointBean> tj_points) {
        this.tj_points = tj_points;
    }

    public List<LockPointBean> getLocked_points() {
        return locked_points;
    }

    public void setLocked_points(List<LockPointBean> locked_points) {
        this.locked_points = locked_points;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    public String getGdt_bn_codeid() {
        return gdt_bn_codeid;
    }

    public void setGdt_bn_codeid(String gdt_bn_codeid) {
        this.gdt_bn_codeid = gdt_bn_codeid;
    }

    public String getForce_active() {
        return force_active;
    }

    public void setForce_active(String force_active) {
        this.force_active = force_active;
    }

    public String getOaid_cert() {
        return oaid_cert;
    }

    public void setOaid_cert(String oaid_cert) {
        this.oaid_cert = oaid_cert;
    }

    public long getKp_cd_sec() {
        return kp_cd_sec;
    }

    public void setKp_cd_sec(long kp_cd_sec) {
        this.kp_cd_sec = kp_cd_sec;
    }

    public String getShow_smrz_dlg() {
        return show_smrz_dlg;
    }

    public void setShow_smrz_dlg(String show_smrz_dlg) {
        this.show_smrz_dlg = show_smrz_dlg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getKp_plat_cfg() {
        return kp_plat_cfg;
    }

    public void setKp_plat_cfg(String kp_plat_cfg) {
        this.kp_plat_cfg = kp_plat_cfg;
    }

    public String getAw_plat_cfg() {
        return aw_plat_cfg;
    }

    public void setAw_plat_cfg(String aw_plat_cfg) {
        this.aw_plat_cfg = aw_plat_cfg;
    }

    public String getQp_plat_cfg() {
        return qp_plat_cfg;
    }

    public void setQp_plat_cfg(String qp_plat_cfg) {
        this.qp_plat_cfg = qp_plat_cfg;
    }

    public String getCp_plat_cfg() {
        return cp_plat_cfg;
    }

    public void setCp_plat_cfg(String cp_plat_cfg) {
        this.cp_plat_cfg = cp_plat_cfg;
    }

    public String getCsj_kp_codeid() {
        return csj_kp_codeid;
    }

    public void setCsj_kp_codeid(String csj_kp_codeid) {
        this.csj_kp_codeid = csj_kp_codeid;
    }

    public String getCsj_aw_codeid() {
        return csj_aw_codeid;
    }

    public void setCsj_aw_codeid(String csj_aw_codeid) {
        this.csj_aw_codeid = csj_aw_codeid;
    }

    public String getCsj_qp_codeid() {
        return csj_qp_codeid;
    }

    public void setCsj_qp_codeid(String csj_qp_codeid) {
        this.csj_qp_codeid = csj_qp_codeid;
    }

    public String getCsj_cp_codeid() {
        return csj_cp_codeid;
    }

    public void setCsj_cp_codeid(String csj_cp_codeid) {
        this.csj_cp_codeid = csj_cp_codeid;
    }

    public String getCsj_xxl_codeid() {
        return csj_xxl_codeid;
    }

    public void setCsj_xxl_codeid(String csj_xxl_codeid) {
        this.csj_xxl_codeid = csj_xxl_codeid;
    }

    public String getGdt_kp_codeid() {
        return gdt_kp_codeid;
    }

    public void setGdt_kp_codeid(String gdt_kp_codeid) {
        this.gdt_kp_codeid = gdt_kp_codeid;
    }

    public String getGdt_aw_codeid() {
        return gdt_aw_codeid;
    }

    public void setGdt_aw_codeid(String gdt_aw_codeid) {
        this.gdt_aw_codeid = gdt_aw_codeid;
    }

    public String getGdt_qp_codeid() {
        return gdt_qp_codeid;
    }

    public void setGdt_qp_codeid(String gdt_qp_codeid) {
        this.gdt_qp_codeid = gdt_qp_codeid;
    }

    public String getGdt_cp_codeid() {
        return gdt_cp_codeid;
    }

    public void setGdt_cp_codeid(String gdt_cp_codeid) {
        this.gdt_cp_codeid = gdt_cp_codeid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}

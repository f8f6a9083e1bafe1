/*
 * Plain data holder for one level: its status, number, type fields, question text, answer, options
 * and the four single options optiona to optiond. It has only getters and setters and no checks or
 * decoding, so callers must decode the URL-encoded text before showing it. It implements
 * Serializable, so a whole level can be put into an Intent extra or a Bundle. Unset fields stay
 * null, and status stays 0.
 */
package com.lz.localgameqwzgl.bean;

import java.io.Serializable;

/** A ktzgl / szzgl level as the server sends it (text fields URL-encoded). */
public class LevelBean implements Serializable {

    private int status;
    private String lv;
    private String tmode;
    private String mtype;
    /**
     * timu, answer, options and jiexi are the strings as received; any splitting or comparing is
     * left to the code that reads them.
     */
    private String timu;
    private String answer;
    private String options;
    private String jiexi;
    /**
     * optiona to optiond are separate fields next to options; this class does not link them to
     * each other.
     */
    private String optiona;
    private String optionb;
    private String optionc;
    private String optiond;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getTmode() {
        return tmode;
    }

    public void setTmode(String tmode) {
        this.tmode = tmode;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getTimu() {
        return timu;
    }

    public void setTimu(String timu) {
        this.timu = timu;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getJiexi() {
        return jiexi;
    }

    public void setJiexi(String jiexi) {
        this.jiexi = jiexi;
    }

    public String getOptiona() {
        return optiona;
    }

    public void setOptiona(String optiona) {
        this.optiona = optiona;
    }

    public String getOptionb() {
        return optionb;
    }

    public void setOptionb(String optionb) {
        this.optionb = optionb;
    }

    public String getOptionc() {
        return optionc;
    }

    public void setOptionc(String optionc) {
        this.optionc = optionc;
    }

    public String getOptiond() {
        return optiond;
    }

    public void setOptiond(String optiond) {
        this.optiond = optiond;
    }
}

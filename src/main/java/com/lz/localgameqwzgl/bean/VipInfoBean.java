/*
 * Plain holder of a VIP-status reply. isvip and expire_date are Strings kept exactly as received;
 * nothing here parses the date or turns isvip into a boolean.
 */
package com.lz.localgameqwzgl.bean;

/** Reply of getUserVipInfo: isvip "1" = VIP. */
public class VipInfoBean {

    private int status;
    private String isvip;
    private String expire_date;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }
}

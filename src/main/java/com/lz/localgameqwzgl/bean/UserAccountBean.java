/*
 * Plain holder of a login reply: status, user id, token and message, each with a getter and setter
 * and no checks. IOnWxLoginOrBind passes it on whole.
 */
package com.lz.localgameqwzgl.bean;

/** Reply of LoginWeChat.ashx (msg URL-encoded). */
public class UserAccountBean {

    private int status;
    private String userid;
    /**
     * HttpUtil does not read this field: the token it attaches to posts comes from
     * SharedPreferencesUtil.
     */
    private String token;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

/*
 * Plain holder of a user-info reply: status, head picture URL and nickname, each with a getter and
 * setter. Values are kept exactly as received and are not checked or decoded.
 */
package com.lz.localgameqwzgl.bean;

/** Reply of UserInfo.ashx getUserInfo (headurl, nickname URL-encoded). */
public class UserInfoBean {

    private int status;
    private String headurl;
    private String nickname;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}

/*
 * Holds a ranking reply: a status code, the list of ranking rows and the user's own row, each
 * filled through plain setters. The two row types are static nested classes, so they can be
 * created without a RankBean. Every rank and time value is a String, so callers must parse any
 * number themselves. items and myinfo stay null when no value is set, so readers should check them
 * before use.
 */
package com.lz.localgameqwzgl.bean;

import java.util.List;

/** Reply of queryMrtzRanking_2: the ranking list and the user's own place. */
public class RankBean {

    private int status;
    /**
     * Row order is kept as received; this class does not sort it.
     */
    private List<ItemsBean> items;
    private MyinfoBean myinfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public MyinfoBean getMyinfo() {
        return myinfo;
    }

    public void setMyinfo(MyinfoBean myinfo) {
        this.myinfo = myinfo;
    }

    /** One ranking row (headurl and nickname URL-encoded). */
    public static class ItemsBean {

        private String rank;
        private String headurl;
        private String nickname;
        /**
         * The time is kept as text; turning it into a display form is up to the caller.
         */
        private String timesec;

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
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

        public String getTimesec() {
            return timesec;
        }

        public void setTimesec(String timesec) {
            this.timesec = timesec;
        }
    }

    /** The user's own rank and time. */
    public static class MyinfoBean {

        private String user_rank;
        /**
         * Like timesec, user_rank and user_timesec are strings that callers parse when they need
         * numbers.
         */
        private String user_timesec;
        private String headurl;

        public String getUser_rank() {
            return user_rank;
        }

        public void setUser_rank(String user_rank) {
            this.user_rank = user_rank;
        }

        public String getUser_timesec() {
            return user_timesec;
        }

        public void setUser_timesec(String user_timesec) {
            this.user_timesec = user_timesec;
        }

        public String getHeadurl() {
            return headurl;
        }

        public void setHeadurl(String headurl) {
            this.headurl = headurl;
        }
    }
}

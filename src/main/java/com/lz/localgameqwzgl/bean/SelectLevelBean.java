/*
 * Holds the level-list reply for one game: a status, an ad type, the user's level and the level
 * cells. Each cell keeps lv, islock, adunlock and timesec as Strings, so lock checks are string
 * comparisons with "1". kongbai is a plain boolean that code outside the reply sets to mark filler
 * cells. The class has no logic beyond getters and setters.
 */
package com.lz.localgameqwzgl.bean;

import java.util.List;

/** Reply of queryLevelsList: the levels of a game with lock state and best time. */
public class SelectLevelBean {

    private int status;
    private String adtype;
    /**
     * A String, so callers parse it before any numeric comparison with lv.
     */
    private String user_level;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /** One level cell; islock "1" locked, adunlock "1" unlockable by an ad, kongbai a local placeholder. */
    public static class ItemsBean {

        private String lv;
        private String islock;
        private String adunlock;
        private String timesec;
        /**
         * Defaults to false, so every cell built from the reply counts as a real level unless it
         * is set.
         */
        private boolean kongbai;

        public String getLv() {
            return lv;
        }

        public void setLv(String lv) {
            this.lv = lv;
        }

        public String getIslock() {
            return islock;
        }

        public void setIslock(String islock) {
            this.islock = islock;
        }

        public String getAdunlock() {
            return adunlock;
        }

        public void setAdunlock(String adunlock) {
            this.adunlock = adunlock;
        }

        public String getTimesec() {
            return timesec;
        }

        public void setTimesec(String timesec) {
            this.timesec = timesec;
        }

        public boolean isKongbai() {
            return kongbai;
        }

        public void setKongbai(boolean kongbai) {
            this.kongbai = kongbai;
        }
    }
}

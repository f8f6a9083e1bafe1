/*
 * Carries one lockable entry: an unlock flag plus scene, scene name and lock type strings, each
 * with a plain getter and setter.
 */
package com.lz.localgameqwzgl.bean;

public class LockPointBean {

    /**
     * The boolean uses the isUnlock/setUnlock accessor pair and starts false, so a new bean reads
     * as locked until setUnlock(true) is called.
     */
    private boolean isUnlock;
    private String scene;
    private String scenename;
    private String locktype;

    public boolean isUnlock() {
        return isUnlock;
    }

    public void setUnlock(boolean unlock) {
        isUnlock = unlock;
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

    public String getLocktype() {
        return locktype;
    }

    public void setLocktype(String locktype) {
        this.locktype = locktype;
    }
}

/*
 * Holds a level reply: a status and levelData, a list of rows of boxed Integer values. Rows or
 * cells may be null, so callers should check them before unboxing.
 */
package com.lz.localgameqwzgl.bean;

import java.util.List;

/** Reply of sz.ashx queryLevel: the nonogram rows. */
public class SzLevelDataBean {

    private int status;
    private List<List<Integer>> levelData;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<List<Integer>> getLevelData() {
        return levelData;
    }

    public void setLevelData(List<List<Integer>> levelData) {
        this.levelData = levelData;
    }
}

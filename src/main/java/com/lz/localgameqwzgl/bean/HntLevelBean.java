/*
 * Holds one level's data as a step count, a level time and three integer lists, each behind a
 * plain getter and setter. The list getters return the stored list itself, so edits made by a
 * caller change this bean. Unset lists are null and unset numbers are zero.
 */
package com.lz.localgameqwzgl.bean;

import java.util.List;

public class HntLevelBean  {

    private int stepCnt;
    private long levelTime;
    private List<Integer> listTa1Data;
    private List<Integer> listTa2Data;
    private List<Integer> listTa3Data;

    public int getStepCnt() {
        return stepCnt;
    }

    public void setStepCnt(int stepCnt) {
        this.stepCnt = stepCnt;
    }

    public long getLevelTime() {
        return levelTime;
    }

    public void setLevelTime(long levelTime) {
        this.levelTime = levelTime;
    }

    public List<Integer> getListTa1Data() {
        return listTa1Data;
    }

    public void setListTa1Data(List<Integer> listTa1Data) {
        this.listTa1Data = listTa1Data;
    }

    public List<Integer> getListTa2Data() {
        return listTa2Data;
    }

    public void setListTa2Data(List<Integer> listTa2Data) {
        this.listTa2Data = listTa2Data;
    }

    public List<Integer> getListTa3Data() {
        return listTa3Data;
    }

    public void setListTa3Data(List<Integer> listTa3Data) {
        this.listTa3Data = listTa3Data;
    }
}

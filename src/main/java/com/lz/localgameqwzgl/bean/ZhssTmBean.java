/*
 * Holds one set of data: a level, a list of numbers, a list of default fill indexes, and row and
 * column lists of symbols and results. Nothing checks the lengths or values of any list against
 * the others, so whoever fills the bean has to keep them consistent.
 */
package com.lz.localgameqwzgl.bean;

import java.util.List;

public class ZhssTmBean {

    private int level;

    private List<Integer> listDefaultFillIndex;

    public List<Integer> getListDefaultFillIndex() {
        return listDefaultFillIndex;
    }

    public void setListDefaultFillIndex(List<Integer> listDefaultFillIndex) {
        this.listDefaultFillIndex = listDefaultFillIndex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    private List<Integer> listNums;

    public List<Integer> getListNums() {
        return listNums;
    }

    public void setListNums(List<Integer> listNums) {
        this.listNums = listNums;
    }

    public List<List<String>> getListRowSymbols() {
        return listRowSymbols;
    }

    public void setListRowSymbols(List<List<String>> listRowSymbols) {
        this.listRowSymbols = listRowSymbols;
    }

    public List<List<String>> getListColSymbols() {
        return listColSymbols;
    }

    public void setListColSymbols(List<List<String>> listColSymbols) {
        this.listColSymbols = listColSymbols;
    }

    public List<Integer> getListRowResults() {
        return listRowResults;
    }

    public void setListRowResults(List<Integer> listRowResults) {
        this.listRowResults = listRowResults;
    }

    public List<Integer> getListColResults() {
        return listColResults;
    }

    public void setListColResults(List<Integer> listColResults) {
        this.listColResults = listColResults;
    }

    /**
     * The symbol lists are nested; the setter keeps the outer list reference, so the inner lists
     * are shared with the caller as well.
     */
    private List<List<String>> listRowSymbols;
    private List<List<String>> listColSymbols;

    private List<Integer> listRowResults;
    private List<Integer> listColResults;
}

/*
 * Holds the options, the order values of all options and the right answer, each exposed unchanged
 * through a getter and setter.
 */
package com.lz.localgameqwzgl.bean;

import java.util.List;

public class ZlbjTiMuBean {

    /**
     * 选项
     */
    private List<ZlbjItemBean> listItem;

    /**
     * 全部选项的顺序值
     */
    private List<Integer> listAllAnswers;

    /**
     * 正确答案
     */
    private int rightAnswer;


    public List<ZlbjItemBean> getListItem() {
        return listItem;
    }

    public void setListItem(List<ZlbjItemBean> listItem) {
        this.listItem = listItem;
    }

    public List<Integer> getListAllAnswers() {
        return listAllAnswers;
    }

    public void setListAllAnswers(List<Integer> listAllAnswers) {
        this.listAllAnswers = listAllAnswers;
    }

    /**
     * rightAnswer is an int that reads 0 until set, and nothing checks it against listAllAnswers
     * or listItem.
     */
    public int getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(int rightAnswer) {
        this.rightAnswer = rightAnswer;
    }
}

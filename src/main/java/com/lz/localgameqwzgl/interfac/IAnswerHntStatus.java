/*
 * Four callbacks: an int height, success, three Integer lists per step, and onChongZhi.
 */
package com.lz.localgameqwzgl.interfac;

import java.util.List;

public interface IAnswerHntStatus {
    void onGetHntHeight(int height);

    void onAnswerSuccess();

    void onStepAdd(List<Integer> ta1, List<Integer> ta2, List<Integer> ta3);

    void onChongZhi();
}

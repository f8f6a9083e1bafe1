/*
 * Five callbacks: onDsjStart, level start, right or wrong with its JydsTmBean, and voice clicks.
 */
package com.lz.localgameqwzgl.interfac;

import com.lz.localgameqwzgl.bean.JydsTmBean;

public interface IAnswerJydsStatus {
    void onDsjStart();

    void onStartAnswerLevel();

    void onRight(JydsTmBean jydsTmBean);

    void onError(JydsTmBean jydsTmBean);

    void onPlayVoiceClick();
}

/*
 * Level loaded with a bottom pixel value, then right, wrong and voice clicks.
 */
package com.lz.localgameqwzgl.interfac;

public interface IAnswerZlbjStatus {
    void onLoadLevel(int bottomPx);

    void onAnswerRight();

    void onAnswerError();

    void onPlayVoiceClick();
}

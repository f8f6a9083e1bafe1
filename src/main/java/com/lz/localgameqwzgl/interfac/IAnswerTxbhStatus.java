/*
 * Reports right or wrong answers with their TxbhTmBean, and voice-button clicks.
 */
package com.lz.localgameqwzgl.interfac;

import com.lz.localgameqwzgl.bean.TxbhTmBean;

public interface IAnswerTxbhStatus {
    void onRight(TxbhTmBean txbhTmBean);

    void onError(TxbhTmBean txbhTmBean);

    void onPlayVoiceClick();
}

/*
 * Two argument-free callbacks: one for a right answer, one for a wrong answer.
 */
package com.lz.localgameqwzgl.interfac;

public interface IAnswerTlwdtStatus {
    void onAnswerRight();

    void onAnswerError();
}

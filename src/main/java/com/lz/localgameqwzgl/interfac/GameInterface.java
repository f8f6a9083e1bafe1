package com.lz.localgameqwzgl.interfac;

/** Callbacks of the picture and number sudoku boards. */
public class GameInterface {

    public interface IShuDuGameInterfaceDelegate {
        void gridAnswerRight();

        void gridAnswerWrong();

        void gridsAllRight();
    }
}

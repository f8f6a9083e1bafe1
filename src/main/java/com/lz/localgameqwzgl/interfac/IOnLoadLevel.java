/*
 * Both callbacks pass only a level index: one on load, one on pass.
 */
package com.lz.localgameqwzgl.interfac;

public interface IOnLoadLevel {
    void onLoadLevelSuccess(int levelIndex);

    void onPassLevel(int levelIndex);
}

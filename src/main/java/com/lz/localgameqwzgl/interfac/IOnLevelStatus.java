/*
 * Level passed, a tick carrying a long seconds value, and onCzVip with a Runnable.
 */
package com.lz.localgameqwzgl.interfac;

public interface IOnLevelStatus {
    void onPassLevel();

    void onLevelTimeTick(long seconds);

    void onCzVip(Runnable runAfterVip);
}

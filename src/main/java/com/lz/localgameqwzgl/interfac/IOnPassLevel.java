/*
 * Level passed with a long seconds count; onCzVip receives a Runnable.
 */
package com.lz.localgameqwzgl.interfac;

public interface IOnPassLevel {
    void onPassLevel(long seconds);

    void onCzVip(Runnable runAfterVip);
}

/*
 * Single argument-free callback, onDismiss, with nothing passed or returned.
 */
package com.lz.localgameqwzgl.interfac;

public interface IOnFloatDismiss {
    void onDismiss();
}

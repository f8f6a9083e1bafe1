/*
 * Single argument-free callback, onAdSuccess; it carries no data about the ad.
 */
package com.lz.localgameqwzgl.interfac;

public interface IOnGameNoTiLiFloatAdSuccess {
    void onAdSuccess();
}

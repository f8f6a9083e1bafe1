/*
 * Single argument-free success callback; same shape as ISuccess, yet a separate type.
 */
package com.lz.localgameqwzgl.interfac;

public interface IOnSuccess {
    void success();
}

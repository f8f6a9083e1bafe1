/*
 * Single argument-free success callback, separate from IOnSuccess though it has the same shape.
 */
package com.lz.localgameqwzgl.interfac;

public interface ISuccess {
    void success();
}

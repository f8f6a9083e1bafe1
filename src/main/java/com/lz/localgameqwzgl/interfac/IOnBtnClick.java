/*
 * Single click callback taking any number of untyped arguments, possibly none.
 */
package com.lz.localgameqwzgl.interfac;

public interface IOnBtnClick {
    void onClick(Object... args);
}

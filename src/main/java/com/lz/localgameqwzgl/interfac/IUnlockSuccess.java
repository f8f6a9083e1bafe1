/*
 * Single callback reporting success with an int unlock type; its values are not fixed here.
 */
package com.lz.localgameqwzgl.interfac;

public interface IUnlockSuccess {
    void onSuccess(int unlockType);
}

/*
 * Passes a UiChangeResBean on change; onHuYanOpenVip gets a Runnable named runAfterVip.
 */
package com.lz.localgameqwzgl.interfac;

import com.lz.localgameqwzgl.bean.UiChangeResBean;

public interface IOnHuYanChange {
    void onHuYanChange(UiChangeResBean uiChangeResBean);

    void onHuYanOpenVip(Runnable runAfterVip);
}

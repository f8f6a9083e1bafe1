/*
 * Right or wrong answers carry their ZhssTmBean; onCzVip receives an onVipSuccess Runnable.
 */
package com.lz.localgameqwzgl.interfac;

import com.lz.localgameqwzgl.bean.ZhssTmBean;

public interface IAnswerZhssStatus {
    void onRight(ZhssTmBean zhssTmBean);

    void onError(ZhssTmBean zhssTmBean);

    void onCzVip(Runnable onVipSuccess);
}

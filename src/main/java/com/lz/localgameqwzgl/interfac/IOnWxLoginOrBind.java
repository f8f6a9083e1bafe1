/*
 * Receives the login reply as one UserAccountBean, status and token included.
 */
package com.lz.localgameqwzgl.interfac;

import com.lz.localgameqwzgl.bean.UserAccountBean;

public interface IOnWxLoginOrBind {
    void onBindOrLoginResult(UserAccountBean userAccountBean);
}

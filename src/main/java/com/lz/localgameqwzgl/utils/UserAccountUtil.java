package com.lz.localgameqwzgl.utils;

import android.content.Context;

import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;

/**
 * Account questions the pages ask.
 */
public class UserAccountUtil {

    /**
     * True when the cached VIP flag is set and the user is still logged in, so the VIP answer
     * ends with the login (a logout does not clear the flag itself).
     */
    public static boolean canUseVip(Context context) {
        if (context == null) return false;
        return canUseVip(SharedPreferencesUtil.getInstance(context));
    }

    /** The same rule on the store itself, for LockUtil, which has no Context (null store = no). */
    static boolean canUseVip(SharedPreferencesUtil sp) {
        return sp != null && sp.getIsWxLogin() && sp.getIsVip();
    }
}

package com.lz.localgameqwzgl.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;

import org.json.JSONObject;

import java.net.URLDecoder;

/**
 * Handles a server reply whose "status" is not 0: shows its URL-encoded "msg" and, when the
 * status says the login has expired, forgets the login.
 */
public class RequestFailStausUtil {

    /** Status the server sends when the user id / token it got is no longer valid. */
    public static final int STATUS_LOGIN_EXPIRED = 100;

    public static void handlerRequestErrorStatus(Context context, String rawResult) {
        handlerRequestErrorStatus(context, rawResult, true);
    }

    /**
     * @param showMsg whether the reply's msg is shown as a toast
     */
    public static void handlerRequestErrorStatus(Context context, String rawResult, boolean showMsg) {
        if (TextUtils.isEmpty(rawResult)) return;
        int status;
        String msg;
        try {
            JSONObject json = new JSONObject(rawResult);
            status = json.optInt("status", -1);
            msg = json.optString("msg", "");
        } catch (Exception e) {
            return;
        }
        if (status == STATUS_LOGIN_EXPIRED && context != null) {
            SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
            sp.setIsWxLogin(false);
            sp.setIsVip(false);
            sp.setUserid("");
            sp.setToken("");
        }
        if (showMsg && !TextUtils.isEmpty(msg)) {
            try {
                msg = URLDecoder.decode(msg, "UTF-8");
            } catch (Exception e) {
                // not encoded: shown as it came
            }
            ToastUtils.showShortToast(context, msg);
        }
    }
}

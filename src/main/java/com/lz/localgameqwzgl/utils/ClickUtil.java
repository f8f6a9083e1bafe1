package com.lz.localgameqwzgl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lz.localgameqwzgl.activity.CzVipActivity;
import com.lz.localgameqwzgl.activity.FeedBackActivity;
import com.lz.localgameqwzgl.activity.WebViewActivity;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.Config;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;

import org.json.JSONObject;

/**
 * Opens what a ClickBean names: "czVip" the VIP purchase (for a result, request code
 * Config.TAG_BUY_VIP), "WebView" / "WebViewWithoutParams" the config's url in the in-app web page
 * (the first with the app's name and user id added), "OpenFanKui" and "OpenWxfk" the feedback
 * page (no WeChat customer-service client here, so both open the same page).
 */
public class ClickUtil {

    public static void click(Context context, ClickBean clickBean) {
        if (context == null || clickBean == null) return;
        String method = clickBean.getMethod();
        if ("czVip".equals(method)) {
            Activity activity = findActivity(context);
            if (activity != null) {
                activity.startActivityForResult(new Intent(activity, CzVipActivity.class), Config.TAG_BUY_VIP);
            } else {
                Intent intent = new Intent(context, CzVipActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if ("WebView".equals(method) || "WebViewWithoutParams".equals(method)) {
            String url = "";
            try {
                url = new JSONObject(clickBean.getConfig()).optString("url", "");
            } catch (Exception e) {
                // no config: nothing to open
            }
            if (TextUtils.isEmpty(url)) return;
            if ("WebView".equals(method)) {
                SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
                url = url + (url.contains("?") ? "&" : "?")
                        + "appname=" + Uri.encode(sp.getAppName())
                        + "&userid=" + Uri.encode(sp.getUserid());
            }
            startPage(context, new Intent(context, WebViewActivity.class).putExtra("url", url));
        } else if ("OpenFanKui".equals(method) || "OpenWxfk".equals(method)) {
            startPage(context, new Intent(context, FeedBackActivity.class));
        }
    }

    private static void startPage(Context context, Intent intent) {
        if (findActivity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The activity a context is, or wraps; null for an application context. */
    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

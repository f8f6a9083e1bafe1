/*
 * Superclass of every page here: it adds the page to AppManager in onCreate and removes it in
 * onDestroy, and it gives subclasses a Gson instance and a double-tap guard. It also holds the
 * once-only version check. versionCheck sends the installed version code and, only when the reply
 * has status 0 and isupdate "1", shows an update dialog. When isforce is "1", that dialog cannot
 * be dismissed.
 */
package com.lz.localgameqwzgl.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lz.localgameqwzgl.bean.UrlFianl;
import com.lz.localgameqwzgl.utils.AppManager;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.ShakeUtils.AntiShake;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * Superclass of every page: Gson and double-tap guard for the subclasses, registration in
 * AppManager while the page lives, and the version check.
 */
public class BaseActivity extends FragmentActivity {

    protected Gson mGson = new Gson();
    protected AntiShake mAntiShake = new AntiShake();
    /**
     * Set as soon as versionCheck starts, not when the reply arrives; a failed request still
     * counts as done.
     */
    private boolean mBooleanHasVerCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy() so AppManager never keeps a page that has finished
        // tearing down.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * True until this page has run its version check.
     */
    public boolean isCanVercheck() {
        return !mBooleanHasVerCheck;
    }

    /**
     * Asks the server whether a newer version exists; only an answer with status 0 and isupdate
     * "1" offers the download (content = what is new, downurl; isforce "1" = no "later").
     */
    public void versionCheck() {
        // Set before the request, so a second call during a slow request is still reported as done
        // by isCanVercheck.
        mBooleanHasVerCheck = true;
        HashMap<String, String> params = new HashMap<>();
        // Sent as a string; it is "0" when the package lookup fails (see getVersionCode).
        params.put("versioncode", "" + getVersionCode());
        HttpUtil.getInstance().postFormRequest(this, UrlFianl.VERISON_CHECK, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty reply, a non-zero status or any isupdate other than "1" ends the check
                // silently; so does a network failure.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject json = new JSONObject(result);
                if (json.optInt("status", -1) != 0 || !"1".equals(json.optString("isupdate"))) {
                    return;
                }
                showUpdateDialog(json.optString("content"), json.optString("downurl"),
                        "1".equals(json.optString("isforce")));
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    private void showUpdateDialog(String content, final String downUrl, boolean isForce) {
        // The reply is asynchronous, so the page may already be closing; building a dialog on a
        // finishing page is avoided.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage(TextUtils.isEmpty(content) ? "有新版本可以更新了" : content)
                .setCancelable(!isForce)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TextUtils.isEmpty(downUrl)) {
                            return;
                        }
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // In the forced case there is neither a "later" button nor back-button cancel, so the
        // dialog offers only the update.
        if (!isForce) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private int getVersionCode() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            // Any lookup failure yields 0, the lowest possible code, so the server sees the oldest
            // version.
            return 0;
        }
    }
}

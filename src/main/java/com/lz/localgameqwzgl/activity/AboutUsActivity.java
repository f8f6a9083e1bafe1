/*
 * Shows the app name and the installed version name from the package manager, and closes on the
 * back arrow. When the version name cannot be read, the version line is removed rather than left
 * blank.
 */
package com.lz.localgameqwzgl.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;

/**
 * 关于我们: app name, version and a short text (the text lives in the layout).
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        // This back button has no double-tap guard; a second finish() on a finishing page has no
        // further effect.
        findViewById(R.id.iv_back).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_app_name)).setText(getString(R.string.app_name));
        TextView textVersion = findViewById(R.id.tv_version);
        // Stays null if the package lookup throws, which sends the page to the hidden-version
        // branch below.
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers both a failed lookup (null) and an empty version name; GONE also frees the row's
        // space in the layout.
        if (TextUtils.isEmpty(versionName)) {
            textVersion.setVisibility(View.GONE);
        } else {
            textVersion.setText("版本 " + versionName);
        }
    }
}

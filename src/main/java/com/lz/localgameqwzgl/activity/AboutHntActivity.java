/*
 * Shows a static rules page held in its layout, with the system UI hidden and a translucent status
 * bar with dark text, and closes when the back arrow is tapped.
 */
package com.lz.localgameqwzgl.activity;

import android.os.Bundle;
import android.view.View;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;

/**
 * 汉诺塔玩法说明（the rules text lives in the layout）
 */
public class AboutHntActivity extends BaseActivity {

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            // A tap that the guard reports as a repeat is dropped, so a quick double tap cannot
            // run finish() twice.
            if (mAntiShake.check(view)) {
                return;
            }
            if (view.getId() == R.id.iv_back) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_hnt);

        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
    }
}

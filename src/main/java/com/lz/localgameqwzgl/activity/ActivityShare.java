/*
 * Shows a bottom sheet over the calling page with the share text passed as the "shareInfo" extra,
 * falling back to the app name when it is absent or empty. One listener handles every tap: the
 * share row calls the share helper and shows a toast if it returns false; the root area or 取消
 * closes the sheet; taps on the sheet itself do nothing. The sheet slides in on open and closes
 * with no exit animation.
 */
package com.lz.localgameqwzgl.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.ShareSdk.MyShareSdkUtil;
import com.lz.localgameqwzgl.utils.ToastUtils;

/**
 * Share sheet over the calling page: shows the "shareInfo" text (app name and download link) and shares
 * it with 分享到微信. A tap outside the sheet or 取消 closes it.
 */
public class ActivityShare extends BaseActivity {
    private String mStringShareInfo;

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            if (mAntiShake.check(v)) {
                return;
            }
            int id = v.getId();
            if (id == R.id.ll_share_wx) {
                // Only the text argument is filled and the share type is "TEXT"; a false return
                // means the share could not be started.
                if (!MyShareSdkUtil.shareWeChatFriendSDk(ActivityShare.this, "", mStringShareInfo, "", null, "", "TEXT")) {
                    ToastUtils.showShortToast("分享失败");
                }
            } else if (id == R.id.fl_root || id == R.id.tv_cancel) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        mStringShareInfo = getIntent().getStringExtra("shareInfo");
        if (TextUtils.isEmpty(mStringShareInfo)) {
            mStringShareInfo = getString(R.string.app_name);
        }
        ((TextView) findViewById(R.id.tv_share_info)).setText(mStringShareInfo);
        findViewById(R.id.fl_root).setOnClickListener(mClickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(mClickListener);
        findViewById(R.id.ll_share_wx).setOnClickListener(mClickListener);
        View llFloat = findViewById(R.id.ll_float);
        // The sheet gets the listener too, but its id matches no branch, so a tap on the sheet is
        // swallowed instead of reaching fl_root and closing the page.
        llFloat.setOnClickListener(mClickListener);
        llFloat.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_in));
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit transition so the sheet vanishes with the page and does not animate a
        // second time.
        overridePendingTransition(0, 0);
    }
}

/*
 * Loads the signed-in user's profile when the page opens and offers log-out. The user id comes
 * straight from local preferences, while the avatar and nickname arrive later from the server and
 * overwrite the defaults. Log-out is a single guarded request: on status 0 it clears the local
 * login flag and closes the page, otherwise the shared error handler deals with the reply. A
 * network failure leaves the user signed in and shows a toast.
 */
package com.lz.localgameqwzgl.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.UserInfoBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.GlideUtils.GlideUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.JsonUtil;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.ToastUtils;
import com.lz.localgameqwzgl.utils.UnicodeUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 账户中心: avatar, nickname and user id of the signed-in user, and log-out (LoginOut.ashx). The page
 * closes after logging out; the Mine tab reads the login state again when it shows.
 */
public class AccountActivity extends BaseActivity {
    private ImageView mImageHeadIcon;
    private TextView mTextNickName;
    /**
     * True while a log-out request is in flight; it blocks a second request until either callback
     * clears it.
     */
    private boolean mBooleanIsLogout;

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            if (mAntiShake.check(v)) {
                return;
            }
            if (v.getId() == R.id.iv_back) {
                finish();
            } else if (v.getId() == R.id.tv_log_out) {
                logout();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        findViewById(R.id.tv_log_out).setOnClickListener(mClickListener);
        mImageHeadIcon = findViewById(R.id.iv_head_icon);
        // The default avatar is set first so it stays in place if the profile request fails or
        // returns no head URL.
        mImageHeadIcon.setImageResource(R.mipmap.mrtx);
        mTextNickName = findViewById(R.id.tv_nickname);
        ((TextView) findViewById(R.id.tv_userid)).setText(SharedPreferencesUtil.getInstance(this).getUserid());
        getUserData();
    }

    private void getUserData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getUserInfo");
        // Posts action=getUserInfo. An empty reply is ignored and the default avatar and empty
        // nickname remain.
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//webservice/account/UserInfo.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                UserInfoBean userInfoBean = mGson.fromJson(result, UserInfoBean.class);
                // Any non-zero status goes to the shared error handler and nothing on the page is
                // updated.
                if (userInfoBean.getStatus() != 0) {
                    RequestFailStausUtil.handlerRequestErrorStatus(AccountActivity.this, result);
                    return;
                }
                if (!TextUtils.isEmpty(userInfoBean.getHeadurl())) {
                    // The head URL arrives URL-encoded and is decoded before the image loader
                    // draws it as a circle.
                    GlideUtil.loadCircleBitmap(AccountActivity.this, mImageHeadIcon, URLDecoder.decode(userInfoBean.getHeadurl()));
                }
                if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
                    // The nickname is decoded twice: first URL-decoding, then turning unicode
                    // escapes back into characters, in that order.
                    mTextNickName.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(userInfoBean.getNickname())));
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("网络异常，请检查当前网络");
            }
        });
    }

    private void logout() {
        // Drops taps while a request is running, so only one log-out is ever in flight.
        if (mBooleanIsLogout) {
            return;
        }
        mBooleanIsLogout = true;
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//webservice/account/LoginOut.ashx", null, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Cleared before parsing, so a reply that fails to parse still lets the user try
                // again.
                mBooleanIsLogout = false;
                if (JsonUtil.getIntInJson(new JSONObject(result), "status", -1) == 0) {
                    // Only the local login flag is reset here; the Mine tab reads it again when it
                    // shows.
                    SharedPreferencesUtil.getInstance(AccountActivity.this).setIsWxLogin(false);
                    ToastUtils.showShortToast("已退出登录");
                    finish();
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(AccountActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsLogout = false;
                ToastUtils.showShortToast("请检查当前网络!");
            }
        });
    }
}

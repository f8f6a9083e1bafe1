/*
 * Turns a WeChat authorization reply into an app login. onCreate and onNewIntent both hand the
 * intent to the WeChat SDK, which calls back onReq or onResp on this activity. onResp runs the two
 * WeChat web calls on a worker thread, builds the form for the app server and goes back to the
 * main thread with runOnUiThread for loginWeChat. loginWeChat stores the login and notifies
 * IndexActivity, and the page closes with finish() once a result is handled.
 */
package com.lz.localgameqwzgl.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lz.localgameqwzgl.activity.BaseActivity;
import com.lz.localgameqwzgl.activity.IndexActivity;
import com.lz.localgameqwzgl.activity.WxQrLoginActivity;
import com.lz.localgameqwzgl.bean.UserAccountBean;
import com.lz.localgameqwzgl.utils.AppManager;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * WeChat starts this page after a sign-in through the WeChat app (SendAuth.Req). The auth code goes through
 * the same chain as WxQrLoginActivity (oauth2 access_token, userinfo, LoginWeChat.ashx); the login result
 * goes to IndexActivity's IOnWxLoginOrBind. The page has no view of its own and closes when done.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * App id given to the SDK and to the access_token call.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleWxIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current when the running instance is reused.
        setIntent(intent);
        handleWxIntent(intent);
    }

    private void handleWxIntent(Intent intent) {
        // The API object is made per intent; handleIntent returns false for an intent it cannot
        // read, and the page then closes with nothing else to do.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests sent by WeChat are not handled; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an auth reply with ERR_OK and a non-empty code goes on; a cancelled or denied
        // sign-in, or any other reply type, gets the failure toast.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK
                || TextUtils.isEmpty(((SendAuth.Resp) resp).code)) {
            ToastUtils.showShortToast("微信授权失败");
            finish();
            return;
        }
        String code = ((SendAuth.Resp) resp).code;
        // The web calls run on a new thread; toasts and the app-server call go back to the UI
        // thread through runOnUiThread.
        new Thread(() -> {
            try {
                // The first call swaps the code for access_token and openid; getString throws if
                // either is missing, which lands in the catch below.
                JSONObject token = new JSONObject(WxQrLoginActivity.submitGetData(
                        "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + APP_ID + "&secret=" + APP_SECRET
                                + "&code=" + code + "&grant_type=authorization_code", null));
                JSONObject userInfo = new JSONObject(WxQrLoginActivity.submitGetData(
                        "https://api.weixin.qq.com/sns/userinfo?access_token=" + token.getString("access_token")
                                + "&openid=" + token.getString("openid"), null));
                HashMap<String, String> map = new HashMap<>();
                // Text fields are percent-encoded with Uri.encode; a missing field becomes an
                // empty string.
                for (String key : new String[]{"openid", "nickname", "province", "city", "country", "headimgurl", "unionid"}) {
                    map.put(key, Uri.encode(userInfo.optString(key)));
                }
                // optInt gives 0 when sex is absent.
                map.put("sex", userInfo.optInt("sex") + "");
                JSONArray privilege = userInfo.optJSONArray("privilege");
                // JSONArray.join quotes string entries, so the quotes are stripped: ["a","b"]
                // becomes [a,b]; a null or empty array gives an empty string.
                map.put("privilege", privilege == null || privilege.length() == 0 ? "" : "[" + privilege.join(",").replace("\"", "") + "]");
                map.put("tuid", "");
                map.put("oauth_orgin", "1");
                runOnUiThread(() -> loginWeChat(map));
            } catch (Exception e) {
                runOnUiThread(() -> {
                    ToastUtils.showShortToast("微信登录异常，请检测网络");
                    finish();
                });
            }
        }).start();
    }

    private void loginWeChat(HashMap<String, String> map) {
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//webservice/base/LoginWeChat.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body is treated like an unreadable one: null, and the 授权登录异常 toast.
                UserAccountBean userAccountBean = TextUtils.isEmpty(result) ? null : mGson.fromJson(result, UserAccountBean.class);
                if (userAccountBean == null) {
                    ToastUtils.showShortToast("授权登录异常");
                } else if (userAccountBean.getStatus() == 0) {
                    SharedPreferencesUtil.getInstance(WXEntryActivity.this).setIsWxLogin(true);
                    if (!TextUtils.isEmpty(userAccountBean.getUserid())) {
                        SharedPreferencesUtil.getInstance(WXEntryActivity.this).setUserid(userAccountBean.getUserid());
                    }
                    if (!TextUtils.isEmpty(userAccountBean.getToken())) {
                        SharedPreferencesUtil.getInstance(WXEntryActivity.this).setToken(userAccountBean.getToken());
                    }
                    ToastUtils.showShortToast("微信登录成功");
                    Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
                    // IndexActivity is found through AppManager; its callback is called once and
                    // then cleared, so a later login does not call it again.
                    if (activity != null && ((IndexActivity) activity).getiOnWxLoginOrBind() != null) {
                        ((IndexActivity) activity).getiOnWxLoginOrBind().onBindOrLoginResult(userAccountBean);
                        ((IndexActivity) activity).setiOnWxLoginOrBind(null);
                    }
                } else if (!TextUtils.isEmpty(userAccountBean.getMsg())) {
                    // Any other status shows the server's message after URL-decoding; with no
                    // message, the page closes without a toast.
                    ToastUtils.showShortToast(URLDecoder.decode(userAccountBean.getMsg()));
                }
                // Reached after every parsed result, success or not.
                finish();
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("微信登录异常，请检测网络");
                finish();
            }
        });
    }
}

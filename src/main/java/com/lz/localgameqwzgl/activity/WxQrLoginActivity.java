/*
 * Runs a WeChat QR-code login. A worker thread fetches an app access token and an SDK ticket from
 * the WeChat API, signs them and hands the signature to the diffdev OAuth object; that object's
 * listener shows the QR image and reacts to scan and finish events. After a successful
 * authorization, a second worker thread trades the auth code for a user access token and openid,
 * fetches the user profile and passes it to loginWeChat. loginWeChat posts the fields to the app's
 * server and stores the userid and token it returns. The oauth field is shared by initOauth,
 * releaseOauth and the refresh button, which releases the old session before starting a new one;
 * mDialogLoading exists only once authorization succeeds, so every dismissal checks it for null.
 */
package com.lz.localgameqwzgl.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.UserAccountBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.AppManager;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.ToastUtils;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class WxQrLoginActivity extends BaseActivity {

    /**
     * Current diffdev OAuth session, replaced on every refresh and released in onDestroy;
     * initOauth sets it during onCreate, so releaseOauth always finds it set.
     */
    private IDiffDevOAuth oauth;
    private ImageView iv_qrcode;
    private TextView tv_msg;
    /**
     * Refresh button, hidden while a QR code is live and shown after a timeout, cancel, network
     * error or worker-thread failure.
     */
    private ImageView mImageRefreshQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_qr_login);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        tv_msg = findViewById(R.id.tv_msg);
        // The QR image and message stay hidden until the SDK delivers a QR code.
        iv_qrcode.setVisibility(View.GONE);
        tv_msg.setVisibility(View.GONE);

        mImageRefreshQrCode = findViewById(R.id.iv_refresh_qrcode);
        mImageRefreshQrCode.setVisibility(View.GONE);
        mImageRefreshQrCode.setOnClickListener(mClickListener);

        // Starts the QR flow at once; the view fields above are bound first because the OAuth
        // callbacks and error paths write to them.
        initOauth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseOauth();
    }

    private void initOauth() {
        // Each call takes a fresh session from the factory and then repeats the whole token,
        // ticket and signature sequence.
        oauth = DiffDevOAuthFactory.getDiffDevOAuth();
        ConnectWechat();
    }

    private void releaseOauth() {
        // Called from onDestroy and before every initOauth except the first, so an old session is
        // ended before a new one begins.
        oauth.removeAllListeners();
        oauth.stopAuth();
    }

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    private void onPageViewClick(View view) {
        // Returns without acting when mAntiShake.check reports this view, so such clicks are
        // dropped.
        if(mAntiShake.check(view)) {
            return;
        }

        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_refresh_qrcode) {
            // Refresh ends the old session first, then requests a brand-new QR code through
            // initOauth.
            releaseOauth();
            initOauth();
        }
    }

    private Dialog mDialogLoading;
    private void createProgressDialog() {
        // Full-width, screen-height loading dialog shown once QR authorization succeeds;
        // setCancelable(false) means only the dismiss calls in the result paths close it.
        mDialogLoading = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        mDialogLoading.show();

        Window window = mDialogLoading.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(this));
        window.setContentView(R.layout.view_login_loading);

        mDialogLoading.setCancelable(false);
    }

    private void ConnectWechat() {
        // All network work runs off the main thread; any failure before oauth.auth returns lands
        // in the outer catch and is reported through showErrorOnUi.
        Thread thread =new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // app id
                    String appid = "YOUR_WECHAT_APP_ID";
                    // app secret
                    String secret = "YOUR_WECHAT_APP_SECRET";
                    // 获取access token
                    String url_1 = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=" + appid + "&secret=" + secret;

                    // First request: an app-level access token, used only to request the ticket
                    // below; no headers are sent because param is null.
                    String info_1 = submitGetData(url_1, null);
                    Log.e("wxqrcode", "服务器返回 access token");
                    JSONObject json_1 = new JSONObject(info_1);

                    String access_token = json_1.getString("access_token");
                    String url_2 = "https://api.weixin.qq.com/cgi-bin/ticket/getticket?access_token=" + access_token + "&type=2";
                    Log.e("wxqrcode", "url_2 ready");

                    String info_2 = submitGetData(url_2, null);
                    Log.e("wxqrcode", "服务器返回: " + info_2);
                    JSONObject json_2 = new JSONObject(info_2);

                    // The ticket read here is the one signed below together with appid, nonce and
                    // timestamp.
                    String ticket = json_2.getString("ticket");
                    StringBuilder sb = new StringBuilder();
                    // Eight random decimal digits, for example "40718253"; the same string goes
                    // into the signature and into oauth.auth.
                    for (int i = 0; i < 8; i++) {
                        sb.append(new Random().nextInt(10));
                    }
                    String nonceStr = sb.toString();
                    // Whole seconds taken as the first ten digits of the millisecond clock, for
                    // example 1234567890123 becomes "1234567890"; this relies on the millisecond
                    // value having 13 digits.
                    String timeStamp = Long.toString(System.currentTimeMillis()).substring(0, 10);
                    // Fields are joined in alphabetical key order, and the same nonceStr and
                    // timeStamp are passed to oauth.auth below.
                    String signature = String.format("appid=%s&noncestr=%s&sdk_ticket=%s&timestamp=%s",
                            appid, nonceStr, ticket, timeStamp);
                    String sha1_result = sha1(signature);

                    //signature为二维码的验证方式
                    Log.e("wxqrcode", "二维码验证方式" + sha1_result);

                    // From here the listener drives the screen; the anonymous classes capture
                    // appid and secret for the later code exchange.
                    oauth.auth(appid, "snsapi_userinfo", nonceStr, timeStamp, sha1_result, new OAuthListener() {
                        @Override
                        //返回二维码
                        public void onAuthGotQrcode(String s, byte[] bytes) {
                            Log.e("wxqrcode", "onAuthGotQrcode: ");
                            // bytes is the image data delivered with the QR code; decoding it
                            // gives the bitmap the user scans.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,new BitmapFactory.Options());
                            iv_qrcode.setImageBitmap(bitmap);//iv是一个ImageView
                            iv_qrcode.setVisibility(View.VISIBLE);
                            tv_msg.setVisibility(View.VISIBLE);
                            // A newly delivered code hides the refresh button left visible by an
                            // earlier failure.
                            mImageRefreshQrCode.setVisibility(View.GONE);
                            tv_msg.setText("使用微信扫一扫授权登录");
                        }

                        //二维码扫描成功
                        @Override
                        public void onQrcodeScanned() {
                            showMsg("已扫码，请在手机上点击授权登录");
                        }

                        //授权结束，成功时得到code
                        @Override
                        public void onAuthFinish(OAuthErrCode errCode, String authCode) {
                            Log.e("wxqrcode", "onAuthFinish: ");
                            if (errCode == OAuthErrCode.WechatAuth_Err_OK) {
                                // The dialog is created only on this success path, which is why
                                // every other path null-checks it before dismissing.
                                createProgressDialog();
                                // Second worker thread: auth code to user token and openid, then
                                // profile, then the app-server login; any exception ends in
                                // showErrorOnUi.
                                Thread thread2 = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            String url_3 = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                                                    "appid=" + appid +
                                                    "&secret=" + secret +
                                                    "&code=" + authCode +
                                                    "&grant_type=authorization_code";

                                            String info_3 = submitGetData(url_3, null);
                                            Log.e("wxqrcode", "服务器返回 access token");
                                            JSONObject json_3 = new JSONObject(info_3);

                                            // getString throws if openid or access_token is
                                            // absent, for example on an error reply, and that also
                                            // goes to the catch below.
                                            String openid = json_3.getString("openid");
                                            String access_token_new = json_3.getString("access_token");
                                            String url_4 = "https://api.weixin.qq.com/sns/userinfo?" +
                                                    "access_token=" + access_token_new +
                                                    "&openid=" + openid;

                                            String info_4 = submitGetData(url_4, null);
                                            Log.e("wxqrcode", "服务器返回: " + info_4);
                                            JSONObject json_4 = new JSONObject(info_4);
                                            // The profile JSON goes straight to loginWeChat, still
                                            // on this worker thread.
                                            loginWeChat(json_4);
                                        } catch (Exception e) {
                                            showErrorOnUi("授权登录异常");
                                        }
                                    }
                                });
                                thread2.start();
                            } else if (errCode == OAuthErrCode.WechatAuth_Err_Timeout) {
                                showMsg("二维码已过期，请点击刷新");
                                mImageRefreshQrCode.setVisibility(View.VISIBLE);
                                if(mDialogLoading != null) {
                                    mDialogLoading.dismiss();
                                }
                            } else if (errCode == OAuthErrCode.WechatAuth_Err_Cancel) {
                                showMsg("用户取消授权，请点击刷新");
                                mImageRefreshQrCode.setVisibility(View.VISIBLE);
                                if(mDialogLoading != null) {
                                    mDialogLoading.dismiss();
                                }
                            } else if (errCode == OAuthErrCode.WechatAuth_Err_NetworkErr) {
                                showMsg("网络错误，请点击刷新");
                                mImageRefreshQrCode.setVisibility(View.VISIBLE);
                                if(mDialogLoading != null) {
                                    mDialogLoading.dismiss();
                                }
                            }
                        }

                    });
                } catch (Exception e) {
                    showErrorOnUi("获取授权二维码异常！"+e.getMessage());
                }
            }
        });
        thread.start();
    }

    // sha1加密算法
    public static String sha1(String s) {
        // Returns the SHA-1 of the string's UTF-8 bytes as 40 lowercase hex characters, or null if
        // SHA-1 or UTF-8 is unavailable.
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-1");
            byte messageDigest[] = digest.digest(s.getBytes("UTF-8"));

            StringBuilder sb = new StringBuilder();
            for (byte b : messageDigest) {
                // %02x writes each byte as two unsigned hex digits, for example byte 10 gives "0a"
                // and byte -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    //发送http请求
    public static String submitGetData(String url,
                                       Map<String, String> param) throws Exception {
        // Sends a GET to the URL returned by HttpUtil.replaceHost and returns the whole body;
        // param entries become request headers, not query parameters, and any connect or read
        // error is thrown to the caller.
        URL realUrl = new URL(HttpUtil.replaceHost(url));
        URLConnection conn = realUrl.openConnection();
        conn.setConnectTimeout(6000); // 连接超时6秒
        if (param != null) {//遍历添加请求头
            for (Map.Entry<String, String> entry : param.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        // 建立实际的连接
        InputStream is = conn.getInputStream();
        try {
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = br.readLine()) != null) {
                // Lines are joined with no separator, so line breaks in the body are lost; the
                // callers parse the result as one JSON object.
                sb.append(line);
            }
            br.close();
            isr.close();
            return sb.toString();
        } finally {
            // The stream is closed even when reading throws; the readers are closed only on the
            // normal path.
            is.close();
        }

    }

    /**
     * Turns the profile JSON into the form posted to the app's login service. getString, getInt
     * and getJSONArray throw when a key is missing, which ends in showErrorOnUi, while unionid
     * uses optString and becomes an empty string when absent.
     */
    private void loginWeChat(JSONObject Wx_json){
        if (Wx_json==null){
            showMsg("授权失败");
            if(mDialogLoading != null) {
                mDialogLoading.dismiss();
            }
            return;
        }
        try {
            String unionid = Wx_json.optString("unionid");
            String openid = Wx_json.getString("openid");
            String nickname = Wx_json.getString("nickname");
            String sex = Wx_json.getInt("sex") + "";
            String headimgurl = Wx_json.getString("headimgurl");
            String language = Wx_json.getString("language");
            String city = Wx_json.getString("city");
            String province = Wx_json.getString("province");
            String country = Wx_json.getString("country");
            JSONArray privilege_json = Wx_json.getJSONArray("privilege");
            Log.e("wxqrcode","unionid: " + unionid);
            Log.e("wxqrcode","openid: " + openid);
            Log.e("wxqrcode","nickName: " + nickname);
            Log.e("wxqrcode","sex: " + sex);
            Log.e("wxqrcode","headimgurl: " + headimgurl);
            Log.e("wxqrcode","language: " + language);
            Log.e("wxqrcode","city: " + city);
            Log.e("wxqrcode","province: " + province);
            Log.e("wxqrcode","country: " + country);
            Log.e("wxqrcode","privilege: " + privilege_json);

            HashMap<String, String> map = new HashMap<>();
            // Each text field is sent URI-encoded, or as an empty string when empty; for example a
            // space inside a nickname is sent as %20.
            if(TextUtils.isEmpty(openid)) {
                map.put("openid", "");
            } else {
                map.put("openid", Uri.encode(openid));
            }

            if(TextUtils.isEmpty(nickname)) {
                map.put("nickname", "");
            } else {
                map.put("nickname", Uri.encode(nickname));
            }

            if(TextUtils.isEmpty(sex)) {
                map.put("sex", "");
            } else {
                map.put("sex", Uri.encode(sex));
            }

            if(TextUtils.isEmpty(province)) {
                map.put("province", "");
            } else {
                map.put("province", Uri.encode(province));
            }

            if(TextUtils.isEmpty(city)) {
                map.put("city", "");
            } else {
                map.put("city", Uri.encode(city));
            }

            if(TextUtils.isEmpty(country)) {
                map.put("country", "");
            } else {
                map.put("country", Uri.encode(country));
            }

            if(TextUtils.isEmpty(headimgurl)) {
                map.put("headimgurl", "");
            } else {
                map.put("headimgurl", Uri.encode(headimgurl));
            }

            // 拼接特权列表，形如 [a,b]
            if (privilege_json != null && privilege_json.length() > 0) {
                StringBuffer tStr = new StringBuffer();
                tStr.append("[");
                for (int i = 0; i < privilege_json.length(); i++) {
                    if (privilege_json.get(i) != null && privilege_json.get(i) != "") {
                        if (privilege_json.get(i) instanceof String) {
                            tStr.append(privilege_json.get(i));
                            if (i == privilege_json.length() - 1) {
                                tStr.append("]");
                            } else {
                                tStr.append(",");
                            }
                        }
                    } else {
                        if (i == privilege_json.length() - 1) {
                            tStr.append("]");
                        }
                    }
                }
                map.put("privilege", tStr.toString());
            } else {
                map.put("privilege", "");
            }

            if(TextUtils.isEmpty(unionid)) {
                map.put("unionid", "");
            } else {
                map.put("unionid", Uri.encode(unionid));
            }

            // tuid is sent empty and oauth_orgin is fixed to "1" on this QR login path.
            map.put("tuid", "");
            map.put("oauth_orgin", "1");

            HttpUtil.getInstance().postFormRequest(WxQrLoginActivity.this,
                    "https://app.example//webservice/base/LoginWeChat.ashx",
                    map, "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // An empty body or a null bean is reported and the dialog closed without
                        // finishing the screen.
                        if (TextUtils.isEmpty(result)) {
                            showMsg("授权登录异常");
                            if (mDialogLoading != null) {
                                mDialogLoading.dismiss();
                            }
                            return;
                        }

                        Gson gson = new Gson();
                        UserAccountBean userAccountBean = gson.fromJson(result, UserAccountBean.class);
                        if (userAccountBean == null) {
                            showMsg("授权登录异常！");
                            if (mDialogLoading != null) {
                                mDialogLoading.dismiss();
                            }
                            return;
                        }

                        // Status 0 is success: the WeChat-login flag is set, and userid and token
                        // are stored only when non-empty, so otherwise the stored values are left
                        // unchanged.
                        if (userAccountBean.getStatus() == 0) {
                            SharedPreferencesUtil.getInstance(WxQrLoginActivity.this).setIsWxLogin(true);
                            showMsg("微信登录成功");
                            String userid = userAccountBean.getUserid();
                            String token = userAccountBean.getToken();
                            if(!TextUtils.isEmpty(userid)) {
                                SharedPreferencesUtil.getInstance(WxQrLoginActivity.this).setUserid(userid);
                            }

                            if(!TextUtils.isEmpty(token)) {
                                SharedPreferencesUtil.getInstance(WxQrLoginActivity.this).setToken(token);
                            }

                            if(mDialogLoading != null) {
                                mDialogLoading.dismiss();
                            }

                            // IndexActivity's callback, when one is set, receives the account and
                            // is then cleared, so it fires once per registration.
                            Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
                            if(activity != null) {
                                IndexActivity indexActivity = (IndexActivity) activity;
                                if(indexActivity.getiOnWxLoginOrBind() != null) {
                                    indexActivity.getiOnWxLoginOrBind().onBindOrLoginResult(userAccountBean);
                                    indexActivity.setiOnWxLoginOrBind(null);
                                }
                            }
                            finish();
                        } else {
                            // Any non-zero status shows the server message after URL-decoding it,
                            // closes the dialog and finishes the screen.
                            String strMsg = userAccountBean.getMsg();
                            if (!TextUtils.isEmpty(strMsg)) {
                                showMsg(URLDecoder.decode(strMsg));
                            }

                            if (mDialogLoading != null) {
                                mDialogLoading.dismiss();
                            }

                            finish();
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        // A request failure also finishes the screen instead of offering a new QR
                        // code.
                        showMsg("微信登录异常，请检测网络");
                        if (mDialogLoading != null) {
                            mDialogLoading.dismiss();
                        }
                        finish();
                    }
                });

        } catch (Exception e){
            showErrorOnUi("授权登录异常");
        }
    }

    // Called from worker threads: shows the message, offers a new QR code and drops the loading dialog.
    private void showErrorOnUi(String msg) {
        runOnUiThread(() -> {
            showMsg(msg);
            tv_msg.setVisibility(View.VISIBLE);
            mImageRefreshQrCode.setVisibility(View.VISIBLE);
            if (mDialogLoading != null) {
                mDialogLoading.dismiss();
            }
        });
    }

    private void showMsg(String msg) {
        // Every message goes both to the on-screen text and to a short toast.
        tv_msg.setText(msg);
        ToastUtils.showShortToast(msg);
    }
}

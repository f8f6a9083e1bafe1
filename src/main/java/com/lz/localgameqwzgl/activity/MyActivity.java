/*
 * Drives the "my" screen, which shows login state, profile, VIP status, sharing and links to the
 * agreement pages. onCreate calls initView once, which sizes the VIP card and wires every click to
 * onClick. Each onResume reads the stored WeChat login flag. When it is off, the screen resets to
 * the logged-out look. When it is on, the screen blanks and two async posts start, getUserVipData
 * and getUserData, whose callbacks fill separate views. The login button toggles between
 * actionLogin and actionLogOut. The agreement checkbox flag in mBooleanIsCheckBox gates login and
 * is cleared again on logout.
 */
package com.lz.localgameqwzgl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.UserAccountBean;
import com.lz.localgameqwzgl.bean.UserInfoBean;
import com.lz.localgameqwzgl.bean.VipInfoBean;
import com.lz.localgameqwzgl.interfac.IOnWxLoginOrBind;
import com.lz.localgameqwzgl.utils.ApkFile;
import com.lz.localgameqwzgl.utils.AppManager;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.GlideUtils.GlideUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.LayoutParamsUtil;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Whether the agreement checkbox is ticked. It starts false in initView and is set false by
     * actionLogOut, and actionLogin refuses to proceed while it is false.
     */
    private boolean mBooleanIsCheckBox;
    private ImageView mImageCheck;
    private ImageView mImageHeadIcon;
    private ImageView mImageHeadVipTag;
    /**
     * Profile-details row, visible only in the logged-in state; onClick also ignores taps on it
     * while the stored login flag is off.
     */
    private LinearLayout mLinearGeRenZiLiao;
    /**
     * Row shown in the logged-out state and hidden in the logged-in state by onResume,
     * actionLogOut and the login callback.
     */
    private LinearLayout mLinearYonghuxieyiYinsizhengce;
    /**
     * Text handed to ActivityShare under the key "shareInfo"; it is read from the "shareinfo"
     * extra, or built from a fallback.
     */
    private String mStringShareInfo;
    private TextView mTextLogin;
    private TextView mTextNickName;
    private TextView mTextVipInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        initView();
    }

    private void initView() {
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this, true);
        ImageView backImageView = (ImageView) findViewById(R.id.iv_back);
        backImageView.setOnClickListener(this);
        this.mStringShareInfo = getIntent().getStringExtra("shareinfo");
        // When the extra is missing or empty, the share text becomes the stored app name plus a
        // download link carrying this package name.
        if (TextUtils.isEmpty(this.mStringShareInfo)) {
            this.mStringShareInfo = SharedPreferencesUtil.getInstance(this).getAppName() + "：http://www.download.example/down.aspx?pn=" + getPackageName();
        }
        findViewById(R.id.ll_share).setOnClickListener(this);
        this.mImageHeadIcon = (ImageView) findViewById(R.id.iv_head_icon);
        this.mImageHeadVipTag = (ImageView) findViewById(R.id.iv_head_vip_tag);
        this.mTextNickName = (TextView) findViewById(R.id.tv_nickname);
        FrameLayout fl = (FrameLayout) findViewById(R.id.fl_vip_info);
        // The card width is the screen width minus 42dp, and its height keeps a 686:236 ratio. On
        // a 1000px wide result, height = 1000*236/686 = 344 after integer division.
        int width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 42);
        int height = (width * 236) / 686;
        LayoutParamsUtil.setFrameLayoutParams(fl, -1, height, null);
        this.mTextVipInfo = (TextView) findViewById(R.id.tv_vip_info);
        // The vip text's four offsets scale with the card: width*39/343 and height*92/118. With
        // width 1000 and height 344 these give 113 and 268. The -1 values equal the Android
        // MATCH_PARENT constant.
        LayoutParamsUtil.setFrameLayoutParams(this.mTextVipInfo, -1, -1, new int[]{(width * 39) / 343, (height * 92) / 118, 0, 0});
        ImageView iv_vip_info_arrow = (ImageView) findViewById(R.id.iv_vip_info_arrow);
        // Arrow size and offsets are fractions of the card height. With height 344, the size is
        // 344*8/118 = 23 by 344*23/118 = 67.
        LayoutParamsUtil.setFrameLayoutParams(iv_vip_info_arrow, (height * 8) / 118, (height * 23) / 118, new int[]{0, 0, (height * 6) / 118, (height * 20) / 118});
        View view_vip_click = findViewById(R.id.view_vip_click);
        // The clickable VIP area spans full width and 63/118 of the card height, so 183px when
        // height is 344.
        LayoutParamsUtil.setFrameLayoutParams(view_vip_click, -1, (height * 63) / 118, null);
        view_vip_click.setOnClickListener(this);
        LinearLayout ll_yonghuxieyi = (LinearLayout) findViewById(R.id.ll_yonghuxieyi);
        LinearLayout ll_yinsizhengce = (LinearLayout) findViewById(R.id.ll_yinsizhengce);
        LinearLayout ll_yijianfankui = (LinearLayout) findViewById(R.id.ll_yijianfankui);
        ll_yonghuxieyi.setOnClickListener(this);
        ll_yinsizhengce.setOnClickListener(this);
        ll_yijianfankui.setOnClickListener(this);
        findViewById(R.id.ll_about_us).setOnClickListener(this);
        this.mLinearGeRenZiLiao = (LinearLayout) findViewById(R.id.ll_my_info);
        this.mLinearGeRenZiLiao.setOnClickListener(this);
        this.mTextLogin = (TextView) findViewById(R.id.tv_login);
        this.mTextLogin.setOnClickListener(this);
        findViewById(R.id.tv_yinsi).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        this.mImageCheck = (ImageView) findViewById(R.id.iv_check_box);
        // The checkbox starts unticked on every creation of this activity, so consent must be
        // given again before logging in.
        this.mImageCheck.setImageResource(R.mipmap.mine_wxz);
        this.mBooleanIsCheckBox = false;
        this.mImageCheck.setOnClickListener(this);
        this.mLinearYonghuxieyiYinsizhengce = (LinearLayout) findViewById(R.id.ll_yonghuxieyi_yinsizhengce);
    }

    /**
     * Posts action getUserVipInfo. A network failure is ignored, which leaves whatever onResume
     * last showed. An empty body does nothing. A parsed status of 0 updates the views. Any other
     * status goes to RequestFailStausUtil.
     */
    public void getUserVipData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserVipInfo");
        HttpUtil.getInstance().postFormRequest(this, "https://app.server.example//miniapp/com/vip/vip.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                if (!TextUtils.isEmpty(result)) {
                    VipInfoBean vipInfoBean = MyActivity.this.mGson.fromJson(result, VipInfoBean.class);
                    if (vipInfoBean.getStatus() == 0) {
                        String isVip = vipInfoBean.getIsvip();
                        // The VIP flag is saved to shared preferences before the views change, so
                        // it is stored whether isvip is "1" or anything else.
                        SharedPreferencesUtil.getInstance(MyActivity.this).setIsVip("1".equals(isVip));
                        // Only the exact string "1" counts as VIP. A VIP user gets the vip_s1 tag
                        // and the expiry date text; any other value, including null, gets vip_s2
                        // and the upgrade prompt.
                        if ("1".equals(isVip)) {
                            MyActivity.this.mImageHeadVipTag.setImageResource(R.mipmap.vip_s1);
                            String vipEndDate = vipInfoBean.getExpire_date();
                            MyActivity.this.mTextVipInfo.setText(vipEndDate + " 到期");
                            return;
                        }
                        MyActivity.this.mImageHeadVipTag.setImageResource(R.mipmap.vip_s2);
                        MyActivity.this.mTextVipInfo.setText("升级尊享专属权益");
                        return;
                    }
                    RequestFailStausUtil.handlerRequestErrorStatus(MyActivity.this, result);
                }
            }
        });
    }

    /**
     * Posts action getUserInfo. On network failure it shows the default avatar and a toast. On
     * status 0 it fills the avatar and nickname. Any other status goes to RequestFailStausUtil.
     */
    public void getUserData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserInfo");
        HttpUtil.getInstance().postFormRequest(this, "https://app.server.example//webservice/account/UserInfo.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                MyActivity.this.mImageHeadIcon.setImageResource(R.mipmap.mrtx);
                ToastUtils.showShortToast(MyActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                if (!TextUtils.isEmpty(result)) {
                    UserInfoBean userInfoBean = MyActivity.this.mGson.fromJson(result, UserInfoBean.class);
                    if (userInfoBean.getStatus() == 0) {
                        String headImg = userInfoBean.getHeadurl();
                        if (!TextUtils.isEmpty(headImg)) {
                            // The head URL is URL-decoded before Glide loads it as a circular
                            // image. When it is empty, the icon stays cleared as onResume left it.
                            GlideUtil.loadCircleBitmap(MyActivity.this, MyActivity.this.mImageHeadIcon, URLDecoder.decode(headImg));
                        }
                        String userName = userInfoBean.getNickname();
                        if (!TextUtils.isEmpty(userName)) {
                            MyActivity.this.mTextNickName.setText(MyActivity.this.unicodeToString(URLDecoder.decode(userName)));
                            return;
                        }
                        return;
                    }
                    RequestFailStausUtil.handlerRequestErrorStatus(MyActivity.this, result);
                }
            }
        });
    }

    // Replaces escaped unicode sequences in the text with their characters.
    private String unicodeToString(String data) {
        // Null or empty input returns an empty string rather than null.
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        Pattern p = Pattern.compile("(\\\\u(\\p{XDigit}{2,4}))");
        Matcher m = p.matcher(data);
        while (m.find()) {
            char ch = (char) Integer.parseInt(m.group(2), 16);
            // Each find replaces every copy of that escape in data. The matcher keeps scanning the
            // original string, so a later identical match finds nothing left to replace.
            data = data.replace(m.group(1), ch + "");
        }
        return data;
    }

    @Override
    public void onClick(View view) {
        // mAntiShake comes from BaseActivity; whenever its check returns true, the click is
        // dropped before any branch runs.
        if (this.mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_share) {
            Intent intent = new Intent(this, ActivityShare.class);
            intent.putExtra("shareInfo", this.mStringShareInfo);
            startActivity(intent);
            // No enter animation is used for the share screen, and this screen leaves with
            // bottom_silent.
            overridePendingTransition(0, R.anim.bottom_silent);
        } else if (id == R.id.tv_login) {
            // One button serves as both login and logout, chosen by the stored WeChat login flag.
            if (!SharedPreferencesUtil.getInstance(this).getIsWxLogin()) {
                actionLogin();
            } else {
                actionLogOut();
            }
        } else if (id == R.id.iv_check_box) {
            // The image is switched using the old flag value, and only then is the flag flipped,
            // so the two stay in step.
            if (this.mBooleanIsCheckBox) {
                this.mImageCheck.setImageResource(R.mipmap.mine_wxz);
            } else {
                this.mImageCheck.setImageResource(R.mipmap.mine_xz);
            }
            this.mBooleanIsCheckBox = !this.mBooleanIsCheckBox;
        } else if (id == R.id.ll_my_info) {
            if (!SharedPreferencesUtil.getInstance(this).getIsWxLogin()) {
                return;
            }
            // Opens the account screen only when logged in. On return, onResume refetches the
            // profile.
            startActivityForResult(new Intent(this, AccountActivity.class), 0);
        } else if (id != R.id.ll_yinsizhengce && id != R.id.tv_yinsi) {
            if (id != R.id.ll_yonghuxieyi && id != R.id.tv_xieyi) {
                if (id == R.id.ll_yijianfankui) {
                    ClickBean clickBean = new ClickBean();
                    clickBean.setMethod("OpenFanKui");
                    ClickUtil.click(this, clickBean);
                } else if (id == R.id.view_vip_click) {
                    ClickBean clickBean = new ClickBean();
                    clickBean.setMethod("czVip");
                    ClickUtil.click(this, clickBean);
                } else if (id == R.id.ll_about_us) {
                    startActivity(new Intent(this, AboutUsActivity.class));
                }
            } else {
                // Opens the bundled agreement page through ClickUtil, using method
                // WebViewWithoutParams and a config of JSON {"url": asset path}. The catch exists
                // because JSONObject.put declares JSONException.
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject configObject = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    configObject.put("url", "file:///android_asset/yonghuxieyi.html");
                    clickBean.setConfig(configObject.toString());
                    ClickUtil.click(this, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                ClickBean clickBean = new ClickBean();
                JSONObject configObject = new JSONObject();
                clickBean.setMethod("WebViewWithoutParams");
                configObject.put("url", "file:///android_asset/yinsizhengce.html");
                clickBean.setConfig(configObject.toString());
                ClickUtil.click(this, clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void actionLogin() {
        // Checks run in order: consent checkbox first, then whether the WeChat package is
        // installed. Each failure shows a toast and stops.
        if (!this.mBooleanIsCheckBox) {
            ToastUtils.showShortToast(this, "请先勾选同意用户协议与隐私政策");
        } else if (!ApkFile.isAPKinstall(this, "com.tencent.mm")) {
            ToastUtils.showShortToast(this, "您的设备未安装微信客户端");
        } else {
            // The result callback is hung on the IndexActivity instance tracked by AppManager. If
            // none is found, the auth request is still sent but no callback is registered here.
            Activity indexActivity = AppManager.getInstance().getActivity(IndexActivity.class);
            if (indexActivity != null) {
                ((IndexActivity) indexActivity).setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                    @Override
                    public void onBindOrLoginResult(UserAccountBean userAccountBean) {
                        // Skips UI work when the result arrives after this screen has started
                        // finishing.
                        if (MyActivity.this.isFinishing()) {
                            return;
                        }
                        // The nickname is cleared and the VIP and profile requests refill the
                        // screen.
                        MyActivity.this.mTextNickName.setText("");
                        MyActivity.this.mTextNickName.setTextColor(Color.parseColor("#353a45"));
                        MyActivity.this.mTextLogin.setText("退出登录");
                        MyActivity.this.mLinearGeRenZiLiao.setVisibility(View.VISIBLE);
                        MyActivity.this.mLinearYonghuxieyiYinsizhengce.setVisibility(View.GONE);
                        MyActivity.this.getUserVipData();
                        MyActivity.this.getUserData();
                    }
                });
            }
            // The app is registered with the SDK before any request. The SDK's own installed check
            // gives a second chance to stop with the same toast.
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
            api.registerApp("YOUR_WX_APP_ID");
            if (!api.isWXAppInstalled()) {
                ToastUtils.showShortToast(this, "您的设备未安装微信客户端");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks WeChat for user-info authorization; the state string is
            // returned with the response so it can be matched.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_login";
            api.sendReq(req);
        }
    }

    /**
     * Logout only clears the stored login flag and restores the logged-out views. It also unticks
     * the checkbox, so the next login needs fresh consent.
     */
    private void actionLogOut() {
        SharedPreferencesUtil.getInstance(this).setIsWxLogin(false);
        this.mImageHeadIcon.setImageResource(R.mipmap.mrtx);
        this.mImageHeadVipTag.setImageResource(R.mipmap.vip_s2);
        this.mTextNickName.setText("未登录");
        this.mTextNickName.setTextColor(Color.parseColor("#c0c0c0"));
        this.mTextVipInfo.setText("升级尊享专属权益");
        this.mTextLogin.setText("立即登录");
        this.mLinearGeRenZiLiao.setVisibility(View.GONE);
        this.mLinearYonghuxieyiYinsizhengce.setVisibility(View.VISIBLE);
        this.mImageCheck.setImageResource(R.mipmap.mine_wxz);
        this.mBooleanIsCheckBox = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The logged-out branch matches actionLogOut's view reset but leaves the checkbox and its
        // flag as they are.
        if (!SharedPreferencesUtil.getInstance(this).getIsWxLogin()) {
            this.mImageHeadIcon.setImageResource(R.mipmap.mrtx);
            this.mImageHeadVipTag.setImageResource(R.mipmap.vip_s2);
            this.mTextNickName.setText("未登录");
            this.mTextNickName.setTextColor(Color.parseColor("#c0c0c0"));
            this.mTextVipInfo.setText("升级尊享专属权益");
            this.mLinearGeRenZiLiao.setVisibility(View.GONE);
            this.mTextLogin.setText("立即登录");
            this.mLinearYonghuxieyiYinsizhengce.setVisibility(View.VISIBLE);
            return;
        }
        // The logged-in branch clears the old profile before the two async fetches start. If a
        // VIP request fails, its views stay blank; a failed profile request shows a message.
        this.mImageHeadIcon.setImageDrawable(null);
        this.mImageHeadVipTag.setImageDrawable(null);
        this.mTextNickName.setText("");
        this.mTextNickName.setTextColor(Color.parseColor("#353a45"));
        this.mTextVipInfo.setText("");
        this.mTextLogin.setText("退出登录");
        this.mLinearGeRenZiLiao.setVisibility(View.VISIBLE);
        this.mLinearYonghuxieyiYinsizhengce.setVisibility(View.GONE);
        // The two requests run concurrently and may complete in either order. The VIP callback
        // only touches the tag and VIP text, while the profile callback touches the icon and
        // nickname.
        getUserVipData();
        getUserData();
    }
}

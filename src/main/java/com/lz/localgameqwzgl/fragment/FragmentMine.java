/*
 * Renders the "mine" page in one of two states, logged out (default avatar, login buttons,
 * agreement checkbox row) or logged in (logout button, profile row, server-filled VIP and user
 * info), chosen from the WeChat-login flag in SharedPreferencesUtil each time onPageVisible runs.
 * The view fields are bound in initView, and onPageVisible, the click handler and the network
 * callbacks all use them, so initView has to run first. Every clickable view shares one listener
 * that forwards to onPageViewClick, which dispatches by view id. The two login paths register a
 * callback on IndexActivity that switches the page to the logged-in layout and refetches the data.
 * Logout clears the local flag and restores the logged-out layout only after the server reports
 * status 0.
 */
package com.lz.localgameqwzgl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.AboutUsActivity;
import com.lz.localgameqwzgl.activity.AccountActivity;
import com.lz.localgameqwzgl.activity.ActivityShare;
import com.lz.localgameqwzgl.activity.IndexActivity;
import com.lz.localgameqwzgl.activity.WxQrLoginActivity;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.UserAccountBean;
import com.lz.localgameqwzgl.bean.UserInfoBean;
import com.lz.localgameqwzgl.bean.VipInfoBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnWxLoginOrBind;
import com.lz.localgameqwzgl.interfac.ISuccess;
import com.lz.localgameqwzgl.utils.ApkFile;
import com.lz.localgameqwzgl.utils.AppManager;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.GlideUtils.GlideUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.JsonUtil;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ToastUtils;
import com.lz.localgameqwzgl.view.CheckBoxView;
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

/**
 * 我的页面
 */
public class FragmentMine extends BaseLazyFragment {
    private ImageView mImageHeadIcon;
    private TextView mTextNickName;
    private TextView mTextLogOut;
    private TextView mTextVipInfo;
    private ImageView mImageHeadVipTag;
    private CheckBoxView mImageCheck;//用户协议同意按钮
    private LinearLayout mLinearLoginArea;//登录区域
    private LinearLayout mLinearGeRenZiLiao;//个人资料区域
    private LinearLayout mLinearYonghuxieyiYinsizhengce;
    /**
     * True while a logout request is in flight. logout sets it and both of its callbacks clear it,
     * so extra taps on the logout button send no second request.
     */
    private boolean mBooleanIsLogout;
    /**
     * Shared by every clickable view bound in initView. It routes all taps into onPageViewClick,
     * so a new clickable view needs only a new id branch there.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    /**
     * Runs the version check when the host activity allows it, then rebuilds the page from the
     * stored login flag. The logged-out branch resets every field to its default. The logged-in
     * branch blanks the avatar, VIP tag, nickname and VIP text before starting the two requests,
     * so the previous values stay hidden until the responses fill them in.
     */
    @Override
    protected void onPageVisible() {
        if (mActivity.isCanVercheck()) {
            mActivity.versionCheck();
        }

        //检查登录状态
        boolean isWxLogin = SharedPreferencesUtil.getInstance(mActivity).getIsWxLogin();
        if (!isWxLogin) {
            mImageHeadIcon.setImageResource(R.mipmap.mrtx);
            mImageHeadVipTag.setImageResource(R.mipmap.mine_vip_g);
            mTextNickName.setText("未登录");
            mTextNickName.setTextColor(Color.parseColor("#4f698e"));
            mTextVipInfo.setText("升级尊享专属权益");
            mLinearGeRenZiLiao.setVisibility(View.GONE);
            mTextLogOut.setVisibility(View.GONE);
            mLinearLoginArea.setVisibility(View.VISIBLE);
            mLinearYonghuxieyiYinsizhengce.setVisibility(View.VISIBLE);
        } else {
            mImageHeadIcon.setImageDrawable(null);
            mImageHeadVipTag.setImageDrawable(null);
            mTextNickName.setText("");
            mTextNickName.setTextColor(Color.parseColor("#353a45"));
            mTextVipInfo.setText("");
            mTextLogOut.setVisibility(View.VISIBLE);
            mLinearLoginArea.setVisibility(View.GONE);
            mLinearGeRenZiLiao.setVisibility(View.VISIBLE);
            mLinearYonghuxieyiYinsizhengce.setVisibility(View.GONE);
            // The two requests are independent and each updates only its own views, so the order
            // in which they finish does not matter.
            getUserVipData();
            getUserData();
        }
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_mine;
    }

    /**
     * Binds the views and attaches the shared listener. The login area, the agreement row and the
     * VIP tag get no listener because they are only shown, hidden or restyled.
     */
    @Override
    protected void initView(View rootView) {
        FrameLayout frameShare = rootView.findViewById(R.id.fl_share);
        frameShare.setOnClickListener(mClickListener);

        mImageHeadIcon = rootView.findViewById(R.id.iv_head_icon);
        mImageHeadVipTag = rootView.findViewById(R.id.iv_head_vip_tag);
        mTextNickName = rootView.findViewById(R.id.tv_nickname);
        mTextVipInfo = rootView.findViewById(R.id.tv_vip_info);
        View viewVipInfo = rootView.findViewById(R.id.view_vip_click);
        viewVipInfo.setOnClickListener(mClickListener);

        LinearLayout layoutYongHuXiYi = rootView.findViewById(R.id.ll_yonghuxieyi);
        LinearLayout layoutYinSiZhengCe = rootView.findViewById(R.id.ll_yinsizhengce);
        LinearLayout layoutYiJianFanKui = rootView.findViewById(R.id.ll_yijianfankui);
        layoutYongHuXiYi.setOnClickListener(mClickListener);
        layoutYinSiZhengCe.setOnClickListener(mClickListener);
        layoutYiJianFanKui.setOnClickListener(mClickListener);

        LinearLayout linearAboutUs = rootView.findViewById(R.id.ll_about_us);
        linearAboutUs.setOnClickListener(mClickListener);

        mLinearGeRenZiLiao = rootView.findViewById(R.id.ll_my_info);
        mLinearGeRenZiLiao.setOnClickListener(mClickListener);

        mTextLogOut = rootView.findViewById(R.id.tv_log_out);
        mTextLogOut.setOnClickListener(mClickListener);

        mLinearLoginArea = rootView.findViewById(R.id.ll_login_area);

        View frameLayoutLoginByWx = rootView.findViewById(R.id.fl_login_wx);
        frameLayoutLoginByWx.setOnClickListener(mClickListener);

        View flLoginBySm = rootView.findViewById(R.id.fl_login_sm);
        flLoginBySm.setOnClickListener(mClickListener);

        TextView tvYinSi = rootView.findViewById(R.id.tv_yinsi);
        tvYinSi.setOnClickListener(mClickListener);
        TextView tvXieYi = rootView.findViewById(R.id.tv_xieyi);
        tvXieYi.setOnClickListener(mClickListener);

        mImageCheck = rootView.findViewById(R.id.iv_check_box);
        // The agreement box starts unchecked each time the view is built, so both login paths are
        // blocked until the user ticks it.
        mImageCheck.setChecked(false);

        View viewTopLeft = rootView.findViewById(R.id.view_top_click_area);
        viewTopLeft.setOnClickListener(mClickListener);

        mLinearYonghuxieyiYinsizhengce = rootView.findViewById(R.id.ll_yonghuxieyi_yinsizhengce);
    }

    /**
     * 获取用户VIP数据
     */
    public void getUserVipData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getUserVipInfo");

        // The action parameter in the form body picks the server operation, here the VIP lookup.
        String requestUrl = "https://api.example//miniapp/com/vip/vip.ashx";

        // The empty string passed with the form map is forwarded unchanged to HttpUtil.
        HttpUtil.getInstance().postFormRequest(mActivity, requestUrl, map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body is ignored, and the views keep whatever onPageVisible left in
                // them.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                VipInfoBean myData = mGson.fromJson(result, VipInfoBean.class);
                // Status 0 counts as success. Any other status is handed to RequestFailStausUtil
                // with the raw body.
                if (myData.getStatus() == 0) {
                    String isVip = myData.getIsvip();
                    // Only the exact string "1" counts as VIP. "0", null or any other value stores
                    // false and takes the grey-tag branch.
                    SharedPreferencesUtil.getInstance(mActivity).setIsVip("1".equals(isVip));
                    if ("1".equals(isVip)) {
                        mImageHeadVipTag.setImageResource(R.mipmap.mine_vip);
                        String APIendVIPdate = myData.getExpire_date();
                        // The expiry text is the server's expire_date followed by the suffix, so a
                        // value D shows as "D 到期".
                        String strExpireDate = APIendVIPdate + " 到期";
                        mTextVipInfo.setText(strExpireDate);
                    } else {
                        mImageHeadVipTag.setImageResource(R.mipmap.mine_vip_g);
                        mTextVipInfo.setText("升级尊享专属权益");
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            // Transport failures are silent, and the VIP tag and text stay blank from
            // onPageVisible.
            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * 获取用户数据
     */
    public void getUserData() {
        // Same request pattern as getUserVipData, with action getUserInfo.
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getUserInfo");

        String requestUrl = "https://api.example//webservice/account/UserInfo.ashx";

        HttpUtil.getInstance().postFormRequest(mActivity, requestUrl, map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                UserInfoBean myData = mGson.fromJson(result, UserInfoBean.class);
                if (myData.getStatus() == 0) {
                    String strHeadUrl = myData.getHeadurl();
                    // An empty head URL leaves the avatar blank rather than loading anything.
                    // Otherwise the URL is URL-decoded and loaded as a circular image.
                    if (!TextUtils.isEmpty(strHeadUrl)) {
                        GlideUtil.loadCircleBitmap(mActivity, mImageHeadIcon, URLDecoder.decode(strHeadUrl));
                    }
                    String strNickName = myData.getNickname();
                    if (!TextUtils.isEmpty(strNickName)) {
                        strNickName = unicodeToString(URLDecoder.decode(strNickName));
                        mTextNickName.setText(strNickName);
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            // Failures are ignored, and the blank nickname and avatar stay.
            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }


    /**
     * unicode转字符串
     */
    private String unicodeToString(String unicode) {
        // Turns literal backslash-u escapes into the characters they name. Empty or null input
        // returns "".
        if (TextUtils.isEmpty(unicode)) {
            return "";
        }
        Pattern p = Pattern.compile("(\\\\u(\\p{XDigit}{2,4}))");
        Matcher m = p.matcher(unicode);

        while (m.find()) {
            char temp = (char) Integer.parseInt(m.group(2), 16);
            // The matcher keeps scanning the original input while the replaced copy is stored back
            // into unicode. A repeated escape is therefore replaced in full on its first match,
            // and its later matches change nothing.
            unicode = unicode.replace(m.group(1), temp + "");
        }
        return unicode;
    }

    private void onPageViewClick(View view) {
        // When mAntiShake.check reports true, the tap is dropped before any branch runs.
        if (mAntiShake.check(view)) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.fl_share) {
            Intent intentShare = new Intent(mActivity, ActivityShare.class);
            // The share screen receives the host activity's share info as the "shareInfo" extra.
            intentShare.putExtra("shareInfo", mActivity.getmStringShareInfo());
            startActivity(intentShare);
            // Enter animation 0 plays none. The current screen leaves with bottom_silent.
            mActivity.overridePendingTransition(0, R.anim.bottom_silent);
        } else if (viewId == R.id.view_top_click_area) {
            // The top area and the profile row do nothing while logged out. When logged in, both
            // open AccountActivity with request code 0.
            boolean isWxLogin = SharedPreferencesUtil.getInstance(mActivity).getIsWxLogin();
            if (!isWxLogin) {
                return;
            }
            //进入账户中心
            Intent intentWeb05 = new Intent(mActivity, AccountActivity.class);
            startActivityForResult(intentWeb05, 0);
        } else if (viewId == R.id.tv_log_out) {
            boolean isWxLogin = SharedPreferencesUtil.getInstance(mActivity).getIsWxLogin();
            if (!isWxLogin) {
                return;
            }
            //退出登录
            actionLogOut();
        } else if (viewId == R.id.fl_login_wx) {
            //微信登录
            actionLogin();
        } else if (viewId == R.id.fl_login_sm) {
            // Scan-code login needs the agreement box ticked, like WeChat login.
            if (!mImageCheck.isChecked()) {
                //未勾选用户协议与隐私政策
                ToastUtils.showShortToast(mActivity, "请先勾选同意用户协议与隐私政策");
                return;
            }
            // The login callback is registered only if AppManager holds an IndexActivity.
            // WxQrLoginActivity is started either way, so without one a finished scan login leaves
            // this page as it is.
            Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
            if (activity != null) {
                ((IndexActivity) activity).setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                    @Override
                    public void onBindOrLoginResult(UserAccountBean userAccountBean) {
                        // Switches to the logged-in layout and refetches VIP and user data. The
                        // stored login flag is not written here.
                        mTextNickName.setText("");
                        mTextNickName.setTextColor(Color.parseColor("#353a45"));
                        mTextLogOut.setVisibility(View.VISIBLE);
                        mLinearLoginArea.setVisibility(View.GONE);
                        mLinearGeRenZiLiao.setVisibility(View.VISIBLE);
                        mLinearYonghuxieyiYinsizhengce.setVisibility(View.GONE);
                        getUserVipData();
                        getUserData();
                    }
                });
            }

            Intent intentWeb10 = new Intent(mActivity, WxQrLoginActivity.class);
            startActivity(intentWeb10);
        } else if (viewId == R.id.ll_my_info) {
            //个人资料
            boolean isWxLogin = SharedPreferencesUtil.getInstance(mActivity).getIsWxLogin();
            if (!isWxLogin) {
                return;
            }
            Intent intentWeb05 = new Intent(mActivity, AccountActivity.class);
            startActivityForResult(intentWeb05, 0);
        } else if (viewId == R.id.ll_yinsizhengce || viewId == R.id.tv_yinsi) {
            // The privacy policy and the user agreement both open a bundled asset page through
            // ClickUtil, using method WebViewWithoutParams and a JSON config holding only the url.
            try {
                ClickBean clickBean = new ClickBean();
                JSONObject jsonConfig = new JSONObject();

                clickBean.setMethod("WebViewWithoutParams");
                jsonConfig.put("url", "file:///android_asset/yinsizhengce.html");
                clickBean.setConfig(jsonConfig.toString());
                ClickUtil.click(mActivity, clickBean);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        } else if (viewId == R.id.ll_yonghuxieyi || viewId == R.id.tv_xieyi) {
            try {
                ClickBean clickBean = new ClickBean();
                JSONObject jsonConfig = new JSONObject();
                clickBean.setMethod("WebViewWithoutParams");
                jsonConfig.put("url", "file:///android_asset/yonghuxieyi.html");
                clickBean.setConfig(jsonConfig.toString());
                ClickUtil.click(mActivity, clickBean);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        } else if (viewId == R.id.ll_yijianfankui) {
            // Feedback and VIP recharge are dispatched by method name alone, with no config.
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("OpenFanKui");
            ClickUtil.click(mActivity, clickBean);
        } else if (viewId == R.id.view_vip_click) {
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("czVip");
            ClickUtil.click(mActivity, clickBean);
        } else if (viewId == R.id.ll_about_us) {
            Intent intent = new Intent(mActivity, AboutUsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Starts WeChat authorization after three gates: the agreement box is ticked, the WeChat
     * package is installed, and the SDK reports WeChat installed. Each failed gate shows a toast
     * and stops. The callback registered on IndexActivity is what updates this page once the login
     * result arrives.
     */
    private void actionLogin() {
        if (!mImageCheck.isChecked()) {
            //未勾选用户协议与隐私政策
            ToastUtils.showShortToast(mActivity, "请先勾选同意用户协议与隐私政策");
            return;
        }

        // Checks that the WeChat package com.tencent.mm is installed before the SDK is touched.
        boolean isOpenWeChat = ApkFile.isAPKinstall(mActivity, "com.tencent.mm");
        if (!isOpenWeChat) {
            ToastUtils.showShortToast(mActivity, "您的设备未安装微信客户端");
            return;
        }

        Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
        // The callback is registered before the request is sent, so it is already in place when
        // the result returns.
        if (activity != null) {
            ((IndexActivity) activity).setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                @Override
                public void onBindOrLoginResult(UserAccountBean userAccountBean) {
                    mTextNickName.setText("");
                    mTextNickName.setTextColor(Color.parseColor("#353a45"));
                    mTextLogOut.setVisibility(View.VISIBLE);
                    mLinearLoginArea.setVisibility(View.GONE);
                    mLinearGeRenZiLiao.setVisibility(View.VISIBLE);
                    mLinearYonghuxieyiYinsizhengce.setVisibility(View.GONE);
                    getUserVipData();
                    getUserData();
                }
            });
        }

        IWXAPI wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
        // The app id must be registered with the SDK before sendReq.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShortToast(mActivity, "您的设备未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for the user-info scope. The state string is echoed back in the
        // authorization response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_login";
        wxApi.sendReq(req);
    }

    /**
     * Local logout runs only inside the success callback, so a failed server call leaves the user
     * logged in on this device.
     */
    private void actionLogOut() {
        logout(() -> {
            //第一步移除本地数据
            SharedPreferencesUtil.getInstance(mActivity).setIsWxLogin(false);
            //第二步修改当前页面视图状态
            mImageHeadIcon.setImageResource(R.mipmap.mrtx);
            mImageHeadVipTag.setImageResource(R.mipmap.mine_vip_g);
            mTextNickName.setText("未登录");
            mTextNickName.setTextColor(Color.parseColor("#4f698e"));
            mTextVipInfo.setText("升级尊享专属权益");
            mTextLogOut.setVisibility(View.GONE);
            mLinearLoginArea.setVisibility(View.VISIBLE);
            mLinearGeRenZiLiao.setVisibility(View.GONE);
            mLinearYonghuxieyiYinsizhengce.setVisibility(View.VISIBLE);
            // The agreement box is reset to unchecked with its unticked image, so the next login
            // needs fresh consent.
            mImageCheck.setImageResource(R.mipmap.mine_wxz);
            mImageCheck.setChecked(false);
        });
    }

    /**
     * Posts the logout request with no form parameters. onSuccess runs only when the server
     * returns status 0, and a null onSuccess is skipped.
     */
    private void logout(ISuccess onSuccess) {
        if (mBooleanIsLogout) {
            return;
        }
        mBooleanIsLogout = true;
        String requestUrl = "https://api.example//webservice/account/LoginOut.ashx";
        HttpUtil.getInstance().postFormRequest(mActivity, requestUrl, null, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JSONObject jsonObjectResult = new JSONObject(result);
                // A missing or non-integer status defaults to -1, which is handled as an error.
                int intState = JsonUtil.getIntInJson(jsonObjectResult, "status", -1);
                if (intState == 0) {
                    if (onSuccess != null) {
                        onSuccess.success();
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
                // Clearing the flag here, after either branch, allows a later retry.
                mBooleanIsLogout = false;
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Network failure only shows a toast and frees the guard, and the logged-in state
                // is kept.
                ToastUtils.showShortToast("请检查当前网络!");
                mBooleanIsLogout = false;
            }
        });
    }
}

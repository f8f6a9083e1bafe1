/*
 * Builds the app's overlay panels, each drawn into a ViewGroup the caller passes in and uses as a
 * host that holds one panel at a time. The show methods return early on null arguments or when the
 * host already has a child, then make the host visible, inflate one layout into it, fill in data
 * and wire the buttons. Dismissing hides the host and removes its views, which frees it for the
 * next call. Results go back through IOnBtnClick codes or dedicated callbacks, and some buttons
 * finish activities. A few panels also fetch over HTTP, play ads, justify text with transparent
 * image spans, or render a view to a PNG for sharing.
 */
package com.lz.localgameqwzgl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.IndexActivity;
import com.lz.localgameqwzgl.activity.KtzglSelectLevelActivity;
import com.lz.localgameqwzgl.activity.SzzglSelectLevelActivity;
import com.lz.localgameqwzgl.activity.WxQrLoginActivity;
import com.lz.localgameqwzgl.adapter.SelectKtzglLevelAdapter;
import com.lz.localgameqwzgl.adapter.SelectSzzglLevelAdapter;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.PlanListItemBean;
import com.lz.localgameqwzgl.bean.SelectLevelBean;
import com.lz.localgameqwzgl.bean.XlResultBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.interfac.IOnFloatDismiss;
import com.lz.localgameqwzgl.interfac.IOnGameNoTiLiFloatAdSuccess;
import com.lz.localgameqwzgl.interfac.IOnWxLoginOrBind;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.QRCodeUtils.QRCodeUtil;
import com.lz.localgameqwzgl.utils.ShareSdk.MyShareSdkUtil;
import com.lz.localgameqwzgl.utils.pageview.KtzglShareInstance;
import com.lz.localgameqwzgl.view.CheckBoxView;
import com.lz.localgameqwzgl.view.CircleProgressbar;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各种浮层
 */

public class FloatShowUtil {

    /**
     * 显示   微信登录  浮层
     * @param context
     * @param parent
     * @param iOnWxLoginOrBind    微信登录结果回调
     */
    public static void showWxLoginFloat(final Context context, final ViewGroup parent,IOnWxLoginOrBind iOnWxLoginOrBind) {
        // A null host or a host that already has a child shows nothing. The child-count check
        // keeps two panels from stacking in one host, and it only works because every dismiss path
        // below ends with removeAllViews.
        if (context == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        // Inflated with a null root, so the layout's own root view is what gets added to the host
        // on the next line.
        View view = View.inflate(context, R.layout.view_float_wx_login, null);
        parent.addView(view);
        final CheckBoxView ivCheck = (CheckBoxView) view.findViewById(R.id.iv_check_box);
        // The agreement box starts unchecked on every display, so the user has to tick it again
        // before either login button will do anything.
        ivCheck.setChecked(false);
        TextView tvYinsi = (TextView) view.findViewById(R.id.tv_yinsi);
        // Opens the bundled privacy page by handing ClickUtil a ClickBean whose method is
        // "WebViewWithoutParams" and whose config is a JSON object holding only the asset URL.
        tvYinsi.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                ClickBean clickBean = new ClickBean();
                try {
                    JSONObject config = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    config.put("url","file:///android_asset/yinsizhengce.html");
                    clickBean.setConfig(config.toString());
                    ClickUtil.click(context, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        TextView tvXieyi = (TextView) view.findViewById(R.id.tv_xieyi);
        // Same routing as the privacy link above, pointed at the bundled user-agreement page
        // instead.
        tvXieyi.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                ClickBean clickBean = new ClickBean();
                try {
                    JSONObject config = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    config.put("url","file:///android_asset/yonghuxieyi.html");
                    clickBean.setConfig(config.toString());
                    ClickUtil.click(context, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        final View llLogin = view.findViewById(R.id.ll_login);
        llLogin.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // Until the checkbox is ticked, direct login only shows a toast and builds no
                // request.
                if (! ivCheck.isChecked()) {
                    ToastUtils.showShortToast(context,"请先勾选同意用户协议与隐私政策");
                    return;
                }
                // The first install check looks up the WeChat package name through ApkFile. The
                // SDK's own isWXAppInstalled check runs again after registration, and either
                // failure shows the same toast.
                if (!ApkFile.isAPKinstall(context, "com.tencent.mm")) {
                    ToastUtils.showShortToast(context,"您的设备未安装微信客户端");
                    return;
                }
                //WX login
                Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
                // The caller's IOnWxLoginOrBind is stored on the IndexActivity that AppManager
                // tracks before the auth request goes out. If no IndexActivity is tracked, the
                // request is still sent but this method registers the callback nowhere.
                if (activity != null) {
                    ((IndexActivity) activity).setiOnWxLoginOrBind(iOnWxLoginOrBind);
                }
                // Creates the WeChat API object for the app id and registers that id. Registration
                // comes before sendReq so the request goes out under this app.
                IWXAPI api = WXAPIFactory.createWXAPI(context,"YOUR_WX_APP_ID",false);
                api.registerApp("YOUR_WX_APP_ID");
                if (!api.isWXAppInstalled()) {
                    ToastUtils.showShortToast(context,"您的设备未安装微信客户端");
                    return;
                }
                // The auth request asks for the user-info scope. The state string goes out with
                // the request, and the SDK returns it in the response for matching.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_login";
                api.sendReq(req);
            }
        });
        // QR-code login follows the same checkbox rule and callback hand-off as direct login, then
        // opens WxQrLoginActivity instead of calling the SDK, so it skips the client-installed
        // checks.
        View llLoginsm = view.findViewById(R.id.ll_login_sm);
        llLoginsm.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (! ivCheck.isChecked()) {
                    ToastUtils.showShortToast(context,"请先勾选同意用户协议与隐私政策");
                    return;
                }
                Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
                if (activity != null) {
                    ((IndexActivity) activity).setiOnWxLoginOrBind(iOnWxLoginOrBind);
                }
                Intent intent = new Intent(context, WxQrLoginActivity.class);
                context.startActivity(intent);
            }
        });
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                // Closing only clears the host. A callback already handed to IndexActivity by a
                // login button stays set there.
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });
        FrameLayout flBackground = (FrameLayout) view.findViewById(R.id.fl_root);
        flBackground.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // A tap on the dimmed background goes through the close icon's handler, so both
                // paths dismiss the same way.
                ivClose.performClick();
            }
        });


        // The entrance animation runs only on the inner card; the full-screen root appears at
        // once.
        LinearLayout llFloat = (LinearLayout) view.findViewById(R.id.ll_float);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.main_in);
        llFloat.startAnimation(animation);
    }

    /**
     * 显示 随心章关 没体力 浮层
     * @param activity
     * @param parent
     * @param time
     */
    public static void showSzzglSelectLevelNoTiLiFloat(final Activity activity, final ViewGroup parent, String time) {
        // Panel for a level-select screen that has run out of plays. The time string goes into
        // tv_tili_cnt as given, so the caller formats it. The user can leave, watch an ad, buy
        // VIP, or tap outside.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        final View view = View.inflate(activity, R.layout.view_no_tili_szzgl_select_level_float, null);
        parent.addView(view);
        TextView tvTiliCnt = (TextView) view.findViewById(R.id.tv_tili_cnt);
        tvTiliCnt.setText(time);
        TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                // Leaving clears the host and finishes the activity that was passed in.
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                activity.finish();
            }
        });
        FrameLayout flScanAd = (FrameLayout) view.findViewById(R.id.fl_scan_ad);
        flScanAd.setOnClickListener(new CustClickListener() {
            // This flag belongs to this one listener. It is set before the ad is requested and
            // cleared in both ad callbacks, so further taps while a request is pending return
            // early.
            private boolean mBooleanIsShowAd;
            @Override
            public void onViewClick(View view) {
                // The panel is removed before the flag is checked, so any tap on this button
                // dismisses it whether or not an ad is already pending.
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (mBooleanIsShowAd) return;
                mBooleanIsShowAd = true;
                // playJlAd reports back asynchronously through AdPlayStatus, and only playSuccess
                // grants plays.
                AdPlayUtil.getInstance(activity).playJlAd(activity, new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playSuccess(AdSuccessBean data) {
                        mBooleanIsShowAd = false;
                        // On success the play-count record kept under "tl_sz" is cleared through
                        // TiLiUtil and a toast confirms it. If the ad SDK supplied data, the
                        // placement id, type and click count are uploaded under action "get_tl".
                        String clearType = "tl_sz";
                        TiLiUtil.clearTili(activity, clearType);
                        ToastUtils.showShortToast("闯关次数领取成功");
                        if (data != null) {
                            String codeid = data.getCodeid();
                            String usecase = data.getType();
                            int clickCnt = data.getClickCnt();
                            GameActionUpLoadUtil.submitAdAction(activity,"get_tl", usecase, codeid, clickCnt);
                        }
                    }

                    @Override
                    public void playFailed(AdErrorBean data) {
                        mBooleanIsShowAd = false;
                        // The failure toast appears only when error data is present and its code
                        // is not -1; null data or code -1 fails silently.
                        if (data != null && data.getErrorCode() != -1) {
                            ToastUtils.showShortToast("广告加载失败");
                        }
                    }

                    @Override
                    public void playShow(AdShowBean data) {
                    }
                });
            }
        });
        LinearLayout llCzvip = (LinearLayout) view.findViewById(R.id.ll_czvip);
        llCzvip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                // The host is cleared before the VIP purchase is dispatched, so the purchase flow
                // starts with no panel left in this host.
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                //跳转充值VIP
                ClickBean mClickELse = new ClickBean();
                mClickELse.setMethod("czVip");
                // The VIP purchase goes through ClickUtil with method "czVip" and no config.
                ClickUtil.click(activity, mClickELse);
            }
        });
        FrameLayout flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // Tapping outside only dismisses the panel. Unlike the leave button, it keeps the
                // activity open.
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        FrameLayout llFloat = (FrameLayout) view.findViewById(R.id.fl_float);
        // Same card animation as the other no-play panels.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.main_in);
        llFloat.startAnimation(animation);
    }

    /**
     * 显示 随心章关 游戏中没体力 浮层
     * @param activity
     * @param parent
     * @param time
     * @param onGameNoTiLiFloatAdSuccess   看广告成功回调
     */
    public static void showSzzglGameNoTiLiFloat(final Activity activity, final ViewGroup parent, String time, final IOnGameNoTiLiFloatAdSuccess onGameNoTiLiFloatAdSuccess) {
        // Same layout as showSzzglSelectLevelNoTiLiFloat, but raised during a game. Leaving closes
        // two screens, and a successful ad also notifies the caller so play can resume.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        final View view = View.inflate(activity, R.layout.view_no_tili_szzgl_select_level_float, null);
        parent.addView(view);
        TextView tvTiliCnt = (TextView) view.findViewById(R.id.tv_tili_cnt);
        tvTiliCnt.setText(time);
        TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                // Finishes the game activity first, then the SzzglSelectLevelActivity that
                // AppManager tracks, if there is one, so the level list is skipped on the way
                // back.
                activity.finish();
                Activity activitySelectLevel = AppManager.getInstance().getActivity(SzzglSelectLevelActivity.class);
                if (activitySelectLevel != null) activitySelectLevel.finish();
            }
        });
        FrameLayout flScanAd = (FrameLayout) view.findViewById(R.id.fl_scan_ad);
        flScanAd.setOnClickListener(new CustClickListener() {
            private boolean mBooleanIsShowAd;
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                // The panel is already gone, so this flag only stops a second ad request from this
                // same listener while one is pending.
                if (mBooleanIsShowAd) return;
                mBooleanIsShowAd = true;
                AdPlayUtil.getInstance(activity).playJlAd(activity, new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playSuccess(AdSuccessBean data) {
                        mBooleanIsShowAd = false;
                        String clearType = "tl_sz";
                        // Clears the same "tl_sz" record as the select-level variant.
                        TiLiUtil.clearTili(activity, clearType);
                        ToastUtils.showShortToast("闯关次数领取成功");
                        // The caller hears about success after the count has been cleared and
                        // before the ad action upload, so a resumed game sees the refreshed count.
                        if (onGameNoTiLiFloatAdSuccess != null) {
                            onGameNoTiLiFloatAdSuccess.onAdSuccess();
                        }
                        if (data != null) {
                            String codeid = data.getCodeid();
                            String usecase = data.getType();
                            int clickCnt = data.getClickCnt();
                            GameActionUpLoadUtil.submitAdAction(activity,"get_tl", usecase, codeid, clickCnt);
                        }
                    }

                    @Override
                    public void playFailed(AdErrorBean data) {
                        mBooleanIsShowAd = false;
                        // Same rule as elsewhere: no toast for code -1 or missing error data.
                        if (data != null && data.getErrorCode() != -1) {
                            ToastUtils.showShortToast("广告加载失败");
                        }
                    }

                    @Override
                    public void playShow(AdShowBean data) {
                    }
                });
            }
        });
        LinearLayout llCzvip = (LinearLayout) view.findViewById(R.id.ll_czvip);
        llCzvip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                //跳转充值VIP
                ClickBean mClickELse = new ClickBean();
                mClickELse.setMethod("czVip");
                // The VIP route matches the select-level variant and leaves the game activity
                // running underneath.
                ClickUtil.click(activity, mClickELse);
            }
        });
        FrameLayout flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // A tap outside clears the panel without finishing any activity and without
                // calling onGameNoTiLiFloatAdSuccess.
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        FrameLayout llFloat = (FrameLayout) view.findViewById(R.id.fl_float);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.main_in);
        llFloat.startAnimation(animation);
    }

    /**
     * 显示 空头章关 没体力 浮层
     * @param activity
     * @param parent
     * @param time
     */
    public static void showKtzglSelectLevelNoTiLiFloat(final Activity activity, final ViewGroup parent, String time) {
        // Uses the view_no_tili_ktzgl_float layout and the "tl_kt" record; otherwise the flow
        // matches the szzgl select-level panel.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        final View view = View.inflate(activity, R.layout.view_no_tili_ktzgl_float, null);
        parent.addView(view);
        TextView tvTiliCnt = (TextView) view.findViewById(R.id.tv_tili_cnt);
        tvTiliCnt.setText(time);
        TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                // Leaving finishes only the activity that was passed in.
                activity.finish();
            }
        });
        FrameLayout flScanAd = (FrameLayout) view.findViewById(R.id.fl_scan_ad);
        flScanAd.setOnClickListener(new CustClickListener() {
            private boolean mBooleanIsShowAd;
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                // This guard works like the other no-play panels: it is set per listener instance
                // and reset in both callbacks.
                if (mBooleanIsShowAd) return;
                mBooleanIsShowAd = true;
                AdPlayUtil.getInstance(activity).playJlAd(activity, new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playSuccess(AdSuccessBean data) {
                        mBooleanIsShowAd = false;
                        String clearType = "tl_kt";
                        // A successful ad clears the record under "tl_kt".
                        TiLiUtil.clearTili(activity, clearType);
                        ToastUtils.showShortToast("闯关次数领取成功");
                        if (data != null) {
                            String codeid = data.getCodeid();
                            String usecase = data.getType();
                            int clickCnt = data.getClickCnt();
                            GameActionUpLoadUtil.submitAdAction(activity,"get_tl", usecase, codeid, clickCnt);
                        }
                    }

                    @Override
                    public void playFailed(AdErrorBean data) {
                        mBooleanIsShowAd = false;
                        // A failed ad leaves the count untouched and clears the guard so the user
                        // can try again if the panel is shown anew.
                        if (data != null && data.getErrorCode() != -1) {
                            ToastUtils.showShortToast("广告加载失败");
                        }
                    }

                    @Override
                    public void playShow(AdShowBean data) {
                    }
                });
            }
        });
        LinearLayout llCzvip = (LinearLayout) view.findViewById(R.id.ll_czvip);
        llCzvip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                //跳转充值VIP
                ClickBean mClickELse = new ClickBean();
                mClickELse.setMethod("czVip");
                // Dispatches the VIP purchase the same way as the other no-play panels.
                ClickUtil.click(activity, mClickELse);
            }
        });
        FrameLayout flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // A tap outside only closes the panel.
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        FrameLayout llFloat = (FrameLayout) view.findViewById(R.id.fl_float);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.main_in);
        llFloat.startAnimation(animation);
    }

    /**
     * In-game variant for the "tl_kt" record. Leaving closes the game and any tracked
     * KtzglSelectLevelActivity, and ad success also calls onAdSuccess.
     */
    public static void showKtzglGameNoTiLiFloat(final Activity activity, final ViewGroup parent, String time, final IOnGameNoTiLiFloatAdSuccess onGameNoTiLiFloatAdSuccess) {
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        final View view = View.inflate(activity, R.layout.view_no_tili_ktzgl_float, null);
        parent.addView(view);
        TextView tvTiliCnt = (TextView) view.findViewById(R.id.tv_tili_cnt);
        tvTiliCnt.setText(time);
        TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                activity.finish();
                // Looks up KtzglSelectLevelActivity through AppManager and finishes it if present,
                // so the user returns past both screens.
                Activity activitySelectLevel = AppManager.getInstance().getActivity(KtzglSelectLevelActivity.class);
                if (activitySelectLevel != null) activitySelectLevel.finish();
            }
        });
        FrameLayout flScanAd = (FrameLayout) view.findViewById(R.id.fl_scan_ad);
        flScanAd.setOnClickListener(new CustClickListener() {
            private boolean mBooleanIsShowAd;
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (mBooleanIsShowAd) return;
                mBooleanIsShowAd = true;
                AdPlayUtil.getInstance(activity).playJlAd(activity, new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playSuccess(AdSuccessBean data) {
                        mBooleanIsShowAd = false;
                        String clearType = "tl_kt";
                        // Clears "tl_kt", then the steps below notify the caller and upload.
                        TiLiUtil.clearTili(activity, clearType);
                        ToastUtils.showShortToast("闯关次数领取成功");
                        // A null callback is allowed; the count is still cleared and the action
                        // still uploaded.
                        if (onGameNoTiLiFloatAdSuccess != null) {
                            onGameNoTiLiFloatAdSuccess.onAdSuccess();
                        }
                        if (data != null) {
                            String codeid = data.getCodeid();
                            String usecase = data.getType();
                            int clickCnt = data.getClickCnt();
                            GameActionUpLoadUtil.submitAdAction(activity,"get_tl", usecase, codeid, clickCnt);
                        }
                    }

                    @Override
                    public void playFailed(AdErrorBean data) {
                        mBooleanIsShowAd = false;
                        if (data != null && data.getErrorCode() != -1) {
                            ToastUtils.showShortToast("广告加载失败");
                        }
                    }

                    @Override
                    public void playShow(AdShowBean data) {
                    }
                });
            }
        });
        LinearLayout llCzvip = (LinearLayout) view.findViewById(R.id.ll_czvip);
        llCzvip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                //跳转充值VIP
                ClickBean mClickELse = new ClickBean();
                mClickELse.setMethod("czVip");
                ClickUtil.click(activity, mClickELse);
            }
        });
        FrameLayout flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        FrameLayout llFloat = (FrameLayout) view.findViewById(R.id.fl_float);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.main_in);
        llFloat.startAnimation(animation);
    }

    /**
     * 显示   谁先列举  没有体力 浮层
     * @param activity
     * @param parent
     * @param time
     */
    public static void showSwljSelectLevelNoTiLiFloat(final Activity activity, final ViewGroup parent, String time) {
        // Uses the same ktzgl layout, but a successful ad clears the "tl_sw" record.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        final View view = View.inflate(activity, R.layout.view_no_tili_ktzgl_float, null);
        parent.addView(view);
        TextView tvTiliCnt = (TextView) view.findViewById(R.id.tv_tili_cnt);
        tvTiliCnt.setText(time);
        TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                // Leaving finishes only the activity that was passed in.
                activity.finish();
            }
        });
        FrameLayout flScanAd = (FrameLayout) view.findViewById(R.id.fl_scan_ad);
        flScanAd.setOnClickListener(new CustClickListener() {
            private boolean mBooleanIsShowAd;
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (mBooleanIsShowAd) return;
                mBooleanIsShowAd = true;
                AdPlayUtil.getInstance(activity).playJlAd(activity, new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playSuccess(AdSuccessBean data) {
                        mBooleanIsShowAd = false;
                        // The record key here is "tl_sw", which differs from both other game
                        // kinds.
                        String clearType = "tl_sw";
                        TiLiUtil.clearTili(activity, clearType);
                        ToastUtils.showShortToast("闯关次数领取成功");
                        if (data != null) {
                            String codeid = data.getCodeid();
                            String usecase = data.getType();
                            int clickCnt = data.getClickCnt();
                            GameActionUpLoadUtil.submitAdAction(activity,"get_tl", usecase, codeid, clickCnt);
                        }
                    }

                    @Override
                    public void playFailed(AdErrorBean data) {
                        mBooleanIsShowAd = false;
                        if (data != null && data.getErrorCode() != -1) {
                            ToastUtils.showShortToast("广告加载失败");
                        }
                    }

                    @Override
                    public void playShow(AdShowBean data) {
                    }
                });
            }
        });
        LinearLayout llCzvip = (LinearLayout) view.findViewById(R.id.ll_czvip);
        llCzvip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                //跳转充值VIP
                ClickBean mClickELse = new ClickBean();
                mClickELse.setMethod("czVip");
                // Same VIP dispatch as the other panels.
                ClickUtil.click(activity, mClickELse);
            }
        });
        FrameLayout flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        FrameLayout llFloat = (FrameLayout) view.findViewById(R.id.fl_float);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.main_in);
        llFloat.startAnimation(animation);
    }

    /**
     * 谁先列举  游戏中没体力 浮层
     * @param activity
     * @param parent
     * @param time
     */
    public static void showSwljGameNoTiLiFloat(final Activity activity, final ViewGroup parent, String time, final IOnGameNoTiLiFloatAdSuccess onGameNoTiLiFloatAdSuccess) {
        // In-game variant for the "tl_sw" record. Leaving also finishes a tracked
        // KtzglSelectLevelActivity, the same class the ktzgl in-game panel closes.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        final View view = View.inflate(activity, R.layout.view_no_tili_ktzgl_float, null);
        parent.addView(view);
        TextView tvTiliCnt = (TextView) view.findViewById(R.id.tv_tili_cnt);
        tvTiliCnt.setText(time);
        TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                activity.finish();
                // The AppManager lookup returns null when no such activity is tracked, and then
                // only the game activity closes.
                Activity activityLevel = AppManager.getInstance().getActivity(KtzglSelectLevelActivity.class);
                if (activityLevel != null) activityLevel.finish();
            }
        });
        FrameLayout flScanAd = (FrameLayout) view.findViewById(R.id.fl_scan_ad);
        flScanAd.setOnClickListener(new CustClickListener() {
            private boolean mBooleanIsShowAd;
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (mBooleanIsShowAd) return;
                mBooleanIsShowAd = true;
                AdPlayUtil.getInstance(activity).playJlAd(activity, new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playSuccess(AdSuccessBean data) {
                        mBooleanIsShowAd = false;
                        String clearType = "tl_sw";
                        // A successful ad clears "tl_sw" before the caller's onAdSuccess runs.
                        TiLiUtil.clearTili(activity, clearType);
                        ToastUtils.showShortToast("闯关次数领取成功");
                        if (onGameNoTiLiFloatAdSuccess != null) {
                            onGameNoTiLiFloatAdSuccess.onAdSuccess();
                        }
                        if (data != null) {
                            String codeid = data.getCodeid();
                            String usecase = data.getType();
                            int clickCnt = data.getClickCnt();
                            GameActionUpLoadUtil.submitAdAction(activity,"get_tl", usecase, codeid, clickCnt);
                        }
                    }

                    @Override
                    public void playFailed(AdErrorBean data) {
                        mBooleanIsShowAd = false;
                        // Failures need non-null data with a code other than -1 to show a toast.
                        if (data != null && data.getErrorCode() != -1) {
                            ToastUtils.showShortToast("广告加载失败");
                        }
                    }

                    @Override
                    public void playShow(AdShowBean data) {
                    }
                });
            }
        });
        LinearLayout llCzvip = (LinearLayout) view.findViewById(R.id.ll_czvip);
        llCzvip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                //跳转充值VIP
                ClickBean mClickELse = new ClickBean();
                mClickELse.setMethod("czVip");
                // The VIP button works the same way in every no-play panel.
                ClickUtil.click(activity, mClickELse);
            }
        });
        FrameLayout flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // A tap outside closes the panel and leaves the game in place.
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        FrameLayout llFloat = (FrameLayout) view.findViewById(R.id.fl_float);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.main_in);
        llFloat.startAnimation(animation);
    }

    /***
     * 谁先列举  点击答案浮层
     * @param activity
     * @param parent
     * @param answer
     * @param onFloatDismiss   关闭监听
     */
    public static void showSwxlAnswerFloat(final Activity activity, final ViewGroup parent, String answer, IOnFloatDismiss onFloatDismiss) {
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        // An empty answer shows nothing: the host stays as it was and onFloatDismiss is never
        // called.
        if (TextUtils.isEmpty(answer)) return;

        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_swxl_answer_float, null);
        parent.addView(view);
        final ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                // The close icon clears the host first and then tells the caller through
                // onFloatDismiss, if one was given.
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onFloatDismiss != null) {
                    onFloatDismiss.onDismiss();
                }
            }
        });
        FrameLayout flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // A background tap reuses the close handler, so it also fires onFloatDismiss.
                ivClose.performClick();
            }
        });

        final TextView tvAnswer = (TextView) view.findViewById(R.id.tv_asnwer);
        // The plain text goes in first so the TextView can work out its line breaks. The layout
        // listener below then replaces it with a justified copy built from those breaks.
        tvAnswer.setText(answer);
        // 逐行把多余宽度均分到字符间的透明占位图里，实现两端对齐
        tvAnswer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before rebuilding because the setText at the end
                // starts another layout pass. If it stayed attached, it would justify the already
                // padded text again.
                tvAnswer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int lineCount = tvAnswer.getLineCount();
                // With no lines, no Layout, no paint or empty text, the plain text set above stays
                // as it is.
                if (lineCount <= 0) return;
                Layout layout = tvAnswer.getLayout();
                TextPaint paint = tvAnswer.getPaint();
                String text = tvAnswer.getText().toString();
                if (layout == null || paint == null || TextUtils.isEmpty(text)) return;
                // The full view width is the target every justified line is stretched to.
                float width = tvAnswer.getWidth();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                //行高
                float fontSpacing = tvAnswer.getLineHeight();
                // Density turns the dp-like constants below into pixels.
                float density = activity.getResources().getDisplayMetrics().density;
                // With textSize at zero, both textSize terms in the next formula drop out.
                float textSize = 0;
                int lineSpace = 3;
                // Height of the spacer spans on the first line of each later paragraph. Example:
                // line height 60 px at density 3 gives (60 - 0 - 3*3)/1.2 + 0 = 42.5, which the
                // int cast makes 42 px.
                int linePaddingTop = (int) ((fontSpacing - textSize - lineSpace * density) / 1.2 + textSize * density);
                // Rebuilds the text from the positions where the layout broke each line, so every
                // output line holds exactly the characters the TextView put there.
                for (int i = 0; i < lineCount; i++) {
                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);
                    String substring = text.subSequence(lineStart, lineEnd).toString();
                    // An empty slice is passed through as it is.
                    if (TextUtils.isEmpty(substring)) {
                        spannableStringBuilder.append(substring);
                    } else {
                        // Logs every non-empty line at error level under the tag FloatShowUtil.
                        Log.e("FloatShowUtil", "onGlobalLayout: " + substring);
                        SpannableStringBuilder spannableStringBuilderOneLine = new SpannableStringBuilder();
                        char[] chars = substring.toCharArray();
                        float lineWidth = layout.getLineWidth(i);
                        // The measured line width is capped at the view width so the free space
                        // below can never go negative.
                        if (lineWidth >= width) {
                            lineWidth = width;
                        }

                        int charLength = chars.length;
                        int totalSize = charLength - 1;
                        // The free space is divided among the charLength - 1 gaps. The integer
                        // part given to every gap leaves a remainder, and balance hands that
                        // remainder out one pixel per gap.
                        float AddSpace = (width - lineWidth) * 1.0f / Math.max(totalSize, 1);
                        // Example: width 300, lineWidth 287.5 and 6 characters give 5 gaps and
                        // AddSpace 2.5, so InterSpace is 2 and balance is 300 - (2*5 + 287) = 3.
                        // The first three gaps get 3 px and the last two 2 px, 13 px in all.
                        // Math.max avoids dividing by zero on one-character lines, which have no
                        // gaps.
                        int InterSpace = (int) AddSpace;
                        //有余数差分
                        int balance = (int) width - (InterSpace * totalSize + (int) lineWidth);

                        // A line that ends a paragraph, or the last line, keeps its natural width.
                        // Spacers are still inserted there, but with zero width.
                        if (substring.endsWith("\n")||i==lineCount-1) {
                            InterSpace = 0;
                            balance = 0;
                        }
                        boolean lastLineIsEnd = false;
                        if (i>0) {
                            int lineStart1 = layout.getLineStart(i - 1);
                            int lineEnd1 = layout.getLineEnd(i - 1);
                            String subSequence = text.subSequence(lineStart1, lineEnd1).toString();
                            if (!TextUtils.isEmpty(subSequence)) {
                                if (subSequence.endsWith("\n")) {
                                    lastLineIsEnd = true;
                                }
                            }
                        }
                        // Appends each character and, after every character except the last, a
                        // one-space SpannableString. Its ImageSpan draws the drawable in place of
                        // the space glyph, so the gap width comes from the drawable bounds, not
                        // the font.
                        for (int j = 0; j < charLength; j++) {
                            spannableStringBuilderOneLine.append(chars[j]);
                            if (j != totalSize) {
                                // The drawable is fully transparent, so only its bounds count.
                                Drawable drawable = new ColorDrawable(0x00ffffff);
                                SpannableString sb2 = new SpannableString(" ");
                                int addSize = InterSpace;
                                // The leftover pixels go one each to the leftmost gaps until
                                // balance reaches zero.
                                if (balance > 0) {
                                    addSize++;
                                    balance --;
                                }
                                // On a paragraph's first line the spacers get linePaddingTop
                                // height. An ImageSpan's height feeds into the line metrics, which
                                // opens extra room above that line. Other lines get zero-height
                                // spacers and keep their normal height.
                                if (lastLineIsEnd) {
                                    drawable.setBounds(0, 0, addSize, linePaddingTop);
                                } else {
                                    drawable.setBounds(0, 0, addSize, 0);
                                }

                                ImageSpan span = new ImageSpan(drawable);
                                // The span covers the single placeholder space.
                                sb2.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                spannableStringBuilderOneLine.append(sb2);
                            }
                        }
                        spannableStringBuilder.append(spannableStringBuilderOneLine);
                    }
                }
                // The rebuilt text replaces the original. Because it holds extra space characters,
                // getText afterwards no longer equals answer.
                tvAnswer.setText(spannableStringBuilder);

            }
        });

        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        // Adds the library's bounce effect when the answer's scroll view is pulled past either
        // end.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        FrameLayout llFloat = (FrameLayout) view.findViewById(R.id.fl_float);
        // This panel slides in from the bottom with activity_bottom_in, unlike the centered panels
        // above.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.activity_bottom_in);
        llFloat.startAnimation(animation);
    }

    /**
     * 无更多关卡 浮层
     * @param activity
     * @param parent
     */
    public static void showNoMoreLevelFloat(final Activity activity, final ViewGroup parent) {
        // The only exit is fl_finish, which finishes the current activity and both tracked
        // level-select activities. There is no background dismiss.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;

        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_no_more_level_float, null);
        parent.addView(view);
        FrameLayout flFinish = (FrameLayout) view.findViewById(R.id.fl_finish);
        flFinish.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                activity.finish();
                // Both lookups may return null, and each is finished only when present.
                Activity activitySzzgl = AppManager.getInstance().getActivity(SzzglSelectLevelActivity.class);
                Activity activityKtzgl = AppManager.getInstance().getActivity(KtzglSelectLevelActivity.class);
                if (activitySzzgl != null) activitySzzgl.finish();
                if (activityKtzgl != null) activityKtzgl.finish();
            }
        });

        FrameLayout llFloat = (FrameLayout) view.findViewById(R.id.fl_float);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.main_in);
        llFloat.startAnimation(animation);
    }

    /**
     * 今日通章 成功 浮层
     * @param activity
     * @param parent
     * @param time
     */
    public static void showTzSuccess(final Activity activity, final ViewGroup parent, final long time) {
        // Shows the daily-challenge success panel and posts the result to the server right away.
        // The tomorrow button's tag records whether that post succeeded.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        final View view = View.inflate(activity, R.layout.view_tz_success_float, null);
        parent.addView(view);
        final TextView tvTomorrow= (TextView) view.findViewById(R.id.tv_tomorrow);
        // The tag starts as false, so a tap before any successful response sends the upload again.
        tvTomorrow.setTag(false);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A form post with action updateMrtzSuccess_2 and timesec set to the same time
                // value shown in tv_time, turned into a string by concatenation.
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "updateMrtzSuccess_2");
                params.put("timesec", time + "");
                HttpUtil.getInstance().postFormRequest(activity, "https://app.example//miniapp/zgl/zgl.ashx", params, "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // The flag is set only when the response reports status 0.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        // getIntInJson falls back to -1, so a response without a status counts as
                        // failure. Any non-zero status goes to RequestFailStausUtil.
                        if (0 == JsonUtil.getIntInJson(new JSONObject(result), "status", -1)) {
                            tvTomorrow.setTag(true);
                        } else {
                            RequestFailStausUtil.handlerRequestErrorStatus(activity, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        // A network failure only shows a toast. The tag stays false, so the next
                        // tap sends the upload again.
                        ToastUtils.showShortToast("请检查当前网络!");
                    }
                });
            }
        };
        // The first upload starts as soon as the panel is built, before the button is wired.
        runnable.run();
        tvTomorrow.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                // A tag that is not a Boolean reads as false.
                boolean isSuccess = false;
                Object tagObj = tvTomorrow.getTag();
                if (tagObj instanceof Boolean) {
                    isSuccess = (boolean) tagObj;
                }
                // The button either sends the upload again or, once it has succeeded, finishes the
                // activity. The host is not cleared here.
                if (! isSuccess) {
                    runnable.run();
                } else {
                    activity.finish();
                }
            }
        });
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        // second2TimeSecond gets time as it is, so the caller passes seconds.
        tvTime.setText("用时  " + Time2StringUtil.second2TimeSecond(time));

        LinearLayout llFloat = (LinearLayout) view.findViewById(R.id.ll_float);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.main_in);
        llFloat.startAnimation(animation);
    }

    /**
     * 谁先列举   我的分享
     * @param activity
     * @param parent
     * @param answer
     */
    public static void showSwljShareFloat(final Activity activity, final ViewGroup parent, String answer) {
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        // An empty answer shows nothing and the host stays hidden.
        if (TextUtils.isEmpty(answer)) return;

        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_swlj_share, null);
        parent.addView(view);
        String str = TextUtils.isEmpty(answer)?"":answer;
        // The answer arrives URL-encoded. This URLDecoder.decode overload uses the platform
        // default charset.
        String decode = URLDecoder.decode(str);
        // Indents every paragraph with two ideographic spaces: "a\nb" becomes two spaces and a, a
        // newline, then two spaces and b.
        decode = "\u3000\u3000" + decode.replaceAll("\n","\n\u3000\u3000");
        final TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        // The copy shown on screen inside the scroll view. A second copy below goes into the card
        // that gets rendered to an image.
        tvContent.setText(decode);
        // Same justification as the answer panel, with different constants for the paragraph
        // spacer height.
        tvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int lineCount = tvContent.getLineCount();
                if (lineCount <= 0) return;
                Layout layout = tvContent.getLayout();
                TextPaint paint = tvContent.getPaint();
                String text = tvContent.getText().toString();
                if (layout == null || paint == null || TextUtils.isEmpty(text)) return;
                float width = tvContent.getWidth();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                //行高
                float fontSpacing = tvContent.getLineHeight();
                float density = activity.getResources().getDisplayMetrics().density;
                // Fixed text size and top padding, in dp-like units, that enter the spacer height
                // below.
                float textSize = 27;
                int paddingTop = 7;
                // Example: line height 60 px at density 3 gives (60 - 21)/1.2 + (27 - 7)*3 = 32.5
                // + 60 = 92.5, which becomes 92 px.
                int linePaddingTop = (int) ((fontSpacing - paddingTop * density) / 1.2 + (textSize - paddingTop) * density);
                for (int i = 0; i < lineCount; i++) {
                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);
                    String substring = text.subSequence(lineStart, lineEnd).toString();
                    if (TextUtils.isEmpty(substring)) {
                        spannableStringBuilder.append(substring);
                    } else {
                        SpannableStringBuilder spannableStringBuilderOneLine = new SpannableStringBuilder();
                        char[] chars = substring.toCharArray();
                        float lineWidth = layout.getLineWidth(i);
                        // The cap keeps the free space from going negative when the layout reports
                        // a line wider than the view.
                        if (lineWidth >= width) {
                            lineWidth = width;
                        }

                        int charLength = chars.length;
                        int totalSize = charLength - 1;
                        // Splits the free space into a whole number per gap, and balance below
                        // holds the leftover pixels to hand out one by one.
                        float AddSpace = (width - lineWidth) * 1.0f / Math.max(totalSize, 1);
                        int InterSpace = (int) AddSpace;
                        //有余数差分
                        int balance = (int) width - (InterSpace * totalSize + (int) lineWidth);

                        // Paragraph ends and the final line get zero-width spacers, so they stay
                        // left-aligned.
                        if (substring.endsWith("\n")||i==lineCount-1) {
                            InterSpace = 0;
                            balance = 0;
                        }
                        boolean lastLineIsEnd = false;
                        // Checks whether the previous line ended with a newline, which makes this
                        // line a paragraph start that gets tall spacers.
                        if (i>0) {
                            int lineStart1 = layout.getLineStart(i - 1);
                            int lineEnd1 = layout.getLineEnd(i - 1);
                            String subSequence = text.subSequence(lineStart1, lineEnd1).toString();
                            if (!TextUtils.isEmpty(subSequence)) {
                                if (subSequence.endsWith("\n")) {
                                    lastLineIsEnd = true;
                                }
                            }
                        }
                        // Places a transparent spacer span between each pair of characters.
                        for (int j = 0; j < charLength; j++) {
                            spannableStringBuilderOneLine.append(chars[j]);
                            if (j != totalSize) {
                                Drawable drawable = new ColorDrawable(0x00ffffff);
                                SpannableString sb2 = new SpannableString(" ");
                                int addSize = InterSpace;
                                // Leftmost gaps get one extra pixel until the remainder is used
                                // up.
                                if (balance > 0) {
                                    addSize++;
                                    balance --;
                                }
                                if (lastLineIsEnd) {
                                    drawable.setBounds(0, 0, addSize, linePaddingTop);
                                } else {
                                    drawable.setBounds(0, 0, addSize, 0);
                                }

                                ImageSpan span = new ImageSpan(drawable);
                                sb2.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                spannableStringBuilderOneLine.append(sb2);
                            }
                        }
                        spannableStringBuilder.append(spannableStringBuilderOneLine);
                    }
                }
                // The justified copy replaces the decoded text in the on-screen view.
                tvContent.setText(spannableStringBuilder);
            }
        });

        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        // Bounce effect on the on-screen content's scroll view.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        FrameLayout flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // A background tap closes the panel; this method sets no other dismiss listener.
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });
        final TextView tvStartShare = (TextView) view.findViewById(R.id.tv_start_share);
        ImageView ivErweima = (ImageView) view.findViewById(R.id.iv_erweima);
        // The share URL comes from the live IndexActivity. With no such activity, or an empty URL,
        // the QR image view keeps whatever the layout set.
        Activity tempActivity = AppManager.getInstance().getActivity(IndexActivity.class);
        String shareUrlText = "";
        if (tempActivity != null) {
            shareUrlText = ((IndexActivity) tempActivity).getmStringShareUrl();
        }
        if (!TextUtils.isEmpty(shareUrlText)) {
            // A 50 dp square QR code at the highest error-correction level, black on white, with
            // the other options passed as null or 0. The URL is decoded first because it is stored
            // encoded.
            int qrCodeSize = ScreenUtils.dp2px(activity, 50);
            Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(URLDecoder.decode(shareUrlText), qrCodeSize, qrCodeSize,
                    ErrorCorrectionLevel.H, Color.BLACK,Color.WHITE,null,0f, null);
            // A null bitmap leaves the image view unchanged.
            if (qrCodeBitmap!=null) {
                ivErweima.setImageBitmap(qrCodeBitmap);
            }
        }
        // llShareContentOut is the card that gets captured for sharing. tvContentOut inside it
        // gets the same indented text.
        final LinearLayout llShareContentOut = (LinearLayout) view.findViewById(R.id.ll_share_content_out);
        final TextView tvContentOut = (TextView) view.findViewById(R.id.tv_content_out);
        tvContentOut.setText(decode);
        // Justifies the card's copy against its own width, which can differ from the on-screen
        // view.
        tvContentOut.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvContentOut.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int lineCount = tvContentOut.getLineCount();
                if (lineCount <= 0) return;
                Layout layout = tvContentOut.getLayout();
                TextPaint paint = tvContentOut.getPaint();
                String text = tvContentOut.getText().toString();
                if (layout == null || paint == null || TextUtils.isEmpty(text)) return;
                // Width of the card's text view, which sets how much each of its lines is
                // stretched.
                float width = tvContentOut.getWidth();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                //行高
                float fontSpacing = tvContentOut.getLineHeight();
                float density = activity.getResources().getDisplayMetrics().density;
                float textSize = 27;
                int paddingTop = 7;
                // Same spacer-height formula as the on-screen copy, so paragraph gaps match when
                // the card's line height does.
                int linePaddingTop = (int) ((fontSpacing - paddingTop * density) / 1.2 + (textSize - paddingTop) * density);
                for (int i = 0; i < lineCount; i++) {
                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);
                    String substring = text.subSequence(lineStart, lineEnd).toString();
                    if (TextUtils.isEmpty(substring)) {
                        spannableStringBuilder.append(substring);
                    } else {
                        SpannableStringBuilder spannableStringBuilderOneLine = new SpannableStringBuilder();
                        char[] chars = substring.toCharArray();
                        float lineWidth = layout.getLineWidth(i);
                        // The same cap as above stops the free space from going negative.
                        if (lineWidth >= width) {
                            lineWidth = width;
                        }

                        int charLength = chars.length;
                        int totalSize = charLength - 1;
                        float AddSpace = (width - lineWidth) * 1.0f / Math.max(totalSize, 1);
                        int InterSpace = (int) AddSpace;
                        //有余数差分
                        int balance = (int) width - (InterSpace * totalSize + (int) lineWidth);

                        // Paragraph ends and the last line are not stretched.
                        if (substring.endsWith("\n")||i==lineCount-1) {
                            InterSpace = 0;
                            balance = 0;
                        }
                        boolean lastLineIsEnd = false;
                        if (i>0) {
                            int lineStart1 = layout.getLineStart(i - 1);
                            int lineEnd1 = layout.getLineEnd(i - 1);
                            String subSequence = text.subSequence(lineStart1, lineEnd1).toString();
                            if (!TextUtils.isEmpty(subSequence)) {
                                if (subSequence.endsWith("\n")) {
                                    lastLineIsEnd = true;
                                }
                            }
                        }
                        // Builds each card line with transparent spacer spans, just as for the
                        // on-screen copy.
                        for (int j = 0; j < charLength; j++) {
                            spannableStringBuilderOneLine.append(chars[j]);
                            if (j != totalSize) {
                                Drawable drawable = new ColorDrawable(0x00ffffff);
                                SpannableString sb2 = new SpannableString(" ");
                                int addSize = InterSpace;
                                if (balance > 0) {
                                    addSize++;
                                    balance --;
                                }
                                if (lastLineIsEnd) {
                                    drawable.setBounds(0, 0, addSize, linePaddingTop);
                                } else {
                                    drawable.setBounds(0, 0, addSize, 0);
                                }

                                ImageSpan span = new ImageSpan(drawable);
                                sb2.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                spannableStringBuilderOneLine.append(sb2);
                            }
                        }
                        spannableStringBuilder.append(spannableStringBuilderOneLine);
                    }
                }
                // The card now shows the justified text that the share button below will capture.
                tvContentOut.setText(spannableStringBuilder);

                // The share button is wired only after the card's text has been justified, so a
                // capture always shows the final text and the card has been laid out.
                tvStartShare.setOnClickListener(new CustClickListener() {
                    /**
                     * 防止快速点击
                     */
                    private boolean isShareClick;
                    @Override
                    public void onViewClick(View v) {
                        // Set at the start of this synchronous handler and cleared at its end.
                        if (isShareClick) return;
                        isShareClick = true;
                        Bitmap bitmap = null;
                        try {
                            // Draws the card into an ARGB_8888 bitmap of its current size. A zero
                            // width or height makes createBitmap throw, which is caught and leaves
                            // bitmap null.
                            bitmap = Bitmap.createBitmap(llShareContentOut.getWidth(), llShareContentOut.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas c= new Canvas(bitmap);
                            llShareContentOut.draw(c);
                        } catch (Exception e) {
                        }
                        // Share images go into an app-private folder, created if it is missing and
                        // passed to deleteDir before the new file name is built.
                        String path = activity.getFilesDir() + "/qwzgl_share/";
                        File file = new File(path);
                        if (!file.exists()) file.mkdirs();
                        KtzglShareInstance.deleteDir(file);
                        // A millisecond timestamp gives each capture its own file name.
                        path = path + "qwzgl_share_" + System.currentTimeMillis() + ".png";

                        // Shares to a WeChat friend through MyShareSdkUtil only when saving the
                        // bitmap reports success, passing both the file path and the bitmap.
                        if (KtzglShareInstance.saveBitmapToFile(path, bitmap)) {
                            MyShareSdkUtil.shareWeChatFriendSDk(activity, "", "", path, bitmap, "", "PIC_LOCAL");
                        }
                        isShareClick = false;
                    }
                });
            }
        });
        LinearLayout llFloat = (LinearLayout) view.findViewById(R.id.ll_float);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.main_in);
        llFloat.startAnimation(animation);
    }

    /**
     * 确认支付弹窗
     * @param context
     * @param parent
     * @param money
     * @param des
     * @param iOnBtnClick
     */
    public static void showConfirmPayFloat(final Context context, final ViewGroup parent, String money, String des, IOnBtnClick iOnBtnClick) {
        if (context == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        // Nothing is shown when money or des is empty.
        if (TextUtils.isEmpty(money)) return;
        if (TextUtils.isEmpty(des)) return;

        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(context, R.layout.view_confirm_pay_float, null);
        parent.addView(view);

        LinearLayout llFloat = (LinearLayout) view.findViewById(R.id.ll_float);
        // A white background with only the top corners rounded. GradientDrawable radii come in x/y
        // pairs for top-left, top-right, bottom-right and bottom-left, so the first four values
        // round the top two.
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(Color.parseColor("#ffffff"));
        // Sizes here are computed at runtime with getFitScreenSizeDp2Px and applied through
        // LayoutParamsUtil instead of being taken from the layout.
        int dp2Px = ScreenUtils.getFitScreenSizeDp2Px(context, 10);
        gradientDrawable1.setCornerRadii(new float[]{dp2Px, dp2Px, dp2Px, dp2Px, 0, 0, 0, 0});
        llFloat.setBackground(gradientDrawable1);

        TextView tvPayTitle = (TextView) view.findViewById(R.id.tv_pay_title);
        int screenSizeDp2Px = ScreenUtils.getFitScreenSizeDp2Px(context, 23);
        LayoutParamsUtil.setFrameLayoutParams(tvPayTitle, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, new int[]{0,screenSizeDp2Px, 0, 0});

        final ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        int size17 = ScreenUtils.getFitScreenSizeDp2Px(context, 17);
        int size24 = ScreenUtils.getFitScreenSizeDp2Px(context, 24);
        // Padding on the close icon enlarges its tap target: 17 units left and right, 24 top and
        // bottom.
        ivClose.setPadding(size17, size24,size17,size24);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // Closing clears the host without calling iOnBtnClick.
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        LinearLayout llPrice = (LinearLayout) view.findViewById(R.id.ll_price);
        LayoutParamsUtil.setLinearLayoutParams(llPrice, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, new int[]{0, ScreenUtils.getFitScreenSizeDp2Px(context, 8), 0, 0});

        FrameLayout flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                // A background tap is treated as a close.
                ivClose.performClick();
            }
        });
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvMoney.setText(money);

        TextView tvDes = (TextView) view.findViewById(R.id.tv_des);
        LayoutParamsUtil.setLinearLayoutParams(tvDes, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, new int[]{0, ScreenUtils.getFitScreenSizeDp2Px(context, 10), 0, 0});
        tvDes.setText(des);

        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        int size15 = ScreenUtils.getFitScreenSizeDp2Px(context, 15);
        int size42 = ScreenUtils.getFitScreenSizeDp2Px(context, 42);
        int size43 = ScreenUtils.getFitScreenSizeDp2Px(context, 43);
        LayoutParamsUtil.setLinearLayoutParams(tvConfirm, FrameLayout.LayoutParams.MATCH_PARENT, size43, new int[]{size15, size42, size15, size15});
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        // Green confirm button with 5-unit rounded corners and fixed margins; its height is set to
        // 43 units.
        gradientDrawable2.setColor(Color.parseColor("#34ad4d"));
        gradientDrawable2.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(context,5));
        tvConfirm.setBackground(gradientDrawable2);
        tvConfirm.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // Confirm dismisses first, then calls onClick() with no arguments. The callback
                // runs with the host already empty and may show a new panel in it.
                ivClose.performClick();
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick();
                }
            }
        });
    }

    /**
     * 【体力】没体力统一弹窗逻辑
     * @param activity
     * @param parent
     * @param rewardScene
     * @param tipType
     * @param isForbiddenHide
     * @param canAddRate
     * @param iOnBtnClick
     */
    public static void showNoTiliFloat(Context activity, ViewGroup parent, final String rewardScene, String tipType, boolean isForbiddenHide, boolean canAddRate, IOnBtnClick iOnBtnClick) {
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;


        // TiLiUtil.checkFloatType decides the panel for tipType: AD_VIP gets the ad-or-VIP panel,
        // and any other result gets the VIP-only one. Both helpers repeat the null and
        // occupied-host checks.
        boolean isAdOrVip = TiLiUtil.checkFloatType(activity, tipType) == TiLiUtil.TiliFloatType.AD_VIP;
        if (!isAdOrVip) {

            showNoTiliFloatVip(activity, parent, isForbiddenHide, iOnBtnClick);

        } else {

            showNoTiliFloatAd(activity, parent, rewardScene, tipType, isForbiddenHide,canAddRate,iOnBtnClick);
        }

    }
    //广告领或充值VIP弹窗
    private static void showNoTiliFloatAd(final Context activity, final ViewGroup parent, final String rewardScene, final String tipType, final boolean isForbiddenHide, final boolean canAddRate,IOnBtnClick iOnBtnClick) {
        // Ad-or-VIP panel. Callback codes: -1 close, 0 watch an ad, 1 VIP. The ad and VIP buttons
        // leave the panel up, so the caller decides when to clear it.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_float_no_tili_ad, null);
        parent.addView(view);
        final ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                // With isForbiddenHide set and an Activity context, closing also finishes the
                // activity. The -1 callback still follows.
                if (isForbiddenHide && activity instanceof Activity) {
                    ((Activity) activity).finish();
                }

                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick(-1);
                }
            }
        });
        FrameLayout flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // With isForbiddenHide set, background taps are ignored, so the close icon is the
                // only way to dismiss.
                if (isForbiddenHide) return;
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        LinearLayout llNoCntDes = (LinearLayout) view.findViewById(R.id.ll_no_cnt_des);
        LinearLayout llLxCnt = (LinearLayout) view.findViewById(R.id.ll_lx_cnt);
        // Three tip types show a description block in place of the accumulated count. INVISIBLE
        // keeps the hidden block's space in the layout, unlike GONE.
        if ("tl_zhss".equals(tipType)||"tl_tx_4g".equals(tipType) || "tl_mglx".equals(tipType)) {
            llNoCntDes.setVisibility(View.VISIBLE);
            llLxCnt.setVisibility(View.INVISIBLE);
        } else {
            llNoCntDes.setVisibility(View.INVISIBLE);
            llLxCnt.setVisibility(View.VISIBLE);
            //每局累加
            int addCnt = SharedPreferencesUtil.getInstance(activity).addTimesByScene(rewardScene, canAddRate);
            // The value addTimesByScene returns for rewardScene, fetched on each display with
            // canAddRate, is shown times five; a return of 3 shows 15.
            addCnt*=5;
            TextView tvLxCnt = (TextView) view.findViewById(R.id.tv_lx_cnt);
            tvLxCnt.setText(addCnt + "");
        }
        TextView tvUnlockCnt = (TextView) view.findViewById(R.id.tv_unlock_cnt);
        // The unlock count is the default for the three special types and five times it otherwise.
        // A default of 2 shows 2 or 10.
        int defaultTiliCnt = TiLiUtil.getDefaultTiliCnt(tipType);
        if ("tl_zhss".equals(tipType)||"tl_tx_4g".equals(tipType) || "tl_mglx".equals(tipType)) {
            tvUnlockCnt.setText(defaultTiliCnt + "");
        } else {
            tvUnlockCnt.setText(5 * defaultTiliCnt + "");
        }

        FrameLayout flMoreChance = (FrameLayout) view.findViewById(R.id.fl_more_chance);
        flMoreChance.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (iOnBtnClick != null) {
                    // Reports 0 and leaves the panel up until the caller clears it.
                    iOnBtnClick.onClick(0);
                }
            }
        });

        LinearLayout llCzvip = (LinearLayout) view.findViewById(R.id.ll_czvip);
        llCzvip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (iOnBtnClick != null) {
                    // Reports 1 for VIP and, like the ad button, does not dismiss.
                    iOnBtnClick.onClick(1);
                }
            }
        });
    }
    //仅会员充值弹窗
    private static void showNoTiliFloatVip(final Context activity, final ViewGroup parent, final boolean isForbiddenHide,IOnBtnClick iOnBtnClick) {
        // VIP-only panel: -1 close, 2 VIP. The VIP code differs from the ad panel's 1, so one
        // shared callback can tell which panel fired.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_float_no_tili_vip, null);
        parent.addView(view);
        final ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                // Closing behaves as in the ad panel: the activity is finished only when hiding is
                // forbidden and the context is an Activity.
                if (isForbiddenHide && activity instanceof Activity) {
                    ((Activity) activity).finish();
                }
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick(-1);
                }
            }
        });
        FrameLayout flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // Background taps are ignored while hiding is forbidden.
                if (isForbiddenHide) return;
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });
        LinearLayout llCzvip = (LinearLayout) view.findViewById(R.id.ll_czvip);
        llCzvip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick(2);
                }
            }
        });
    }

    /**
     * 没体力提示充值弹窗
     * @param activity
     * @param parent
     * @param iOnBtnClick
     */
    public static void showNoTiliTiShiFloatVip(final Context activity, final ViewGroup parent,IOnBtnClick iOnBtnClick) {
        // VIP prompt without result codes. The VIP button calls onClick() and keeps the panel up;
        // close and background only clear the host.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_float_no_tili_ts_vip, null);
        parent.addView(view);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });
        FrameLayout flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });
        LinearLayout llCzvip = (LinearLayout) view.findViewById(R.id.ll_czvip);
        llCzvip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick();
                }
            }
        });
    }

    /**
     * 【解锁】广告解锁或充值VIP
     * @param activity
     * @param parent
     * @param iOnBtnClick
     */
    public static void showAdUnLockFloat(Context activity, ViewGroup parent, IOnBtnClick iOnBtnClick) {
        // Unlock panel: the ad button sends 0 and VIP sends 1, and neither dismisses. Close and
        // background clear the host without a callback.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;

        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_float_jiesuo, null);
        parent.addView(view);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });
        FrameLayout flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });
        FrameLayout flMoreChance = (FrameLayout) view.findViewById(R.id.fl_more_chance);
        flMoreChance.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick(0);
                }
            }
        });
        LinearLayout llCzvip = (LinearLayout) view.findViewById(R.id.ll_czvip);
        llCzvip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick(1);
                }
            }
        });
    }

    /**
     * 【解锁】会员解锁
     * @param activity
     * @param parent
     * @param iOnBtnClick
     */
    public static void showVipUnLockFloat(Context activity, ViewGroup parent, IOnBtnClick iOnBtnClick) {
        // VIP-only unlock: the button calls onClick() with no arguments and keeps the panel open.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;

        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_float_vip_jiesuo, null);
        parent.addView(view);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });
        FrameLayout flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });
        LinearLayout llCzvip = (LinearLayout) view.findViewById(R.id.ll_czvip);
        llCzvip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick();
                }
            }
        });

    }

    /**
     * 继续弹窗
     * @param activity
     * @param parent
     * @param rewardScene
     * @param iOnBtnClick  0：关闭；1：继续
     */
    public static void showNextTimeFloat(Context activity, final ViewGroup parent, final String rewardScene, IOnBtnClick iOnBtnClick) {
        // Between-rounds panel: close sends 0 and continue sends 1, and both clear the host before
        // the callback runs.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_next_time_float, null);
        parent.addView(view);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick(0);
                }
            }
        });
        //每局累加
        int addCnt = 5 * SharedPreferencesUtil.getInstance(activity).addTimesByScene(rewardScene, true);
        TextView tvLxCnt = (TextView) view.findViewById(R.id.tv_lx_cnt);
        // Shows five times the value addTimesByScene(rewardScene, true) returns on this display.
        tvLxCnt.setText(addCnt + "");
        TextView tvNext = (TextView) view.findViewById(R.id.tv_continue);
        tvNext.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick(1);
                }
            }
        });

    }

    /**
     * End panel with right and wrong totals and a percentage ring. Close finishes the activity
     * without a callback; again clears the host and calls onClick().
     */
    public static void showZlbjEnd(Context activity, final ViewGroup parent, int rightCnt, int errorCnt, IOnBtnClick iOnBtnClick) {
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;

        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_float_zlbj_end, null);
        parent.addView(view);

        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (activity instanceof Activity) ((Activity) activity).finish();
            }
        });

        TextView tvRightCnt = (TextView) view.findViewById(R.id.tv_right_cnt);
        tvRightCnt.setText(rightCnt + "");
        TextView tvErrorCnt = (TextView) view.findViewById(R.id.tv_error_cnt);
        tvErrorCnt.setText(errorCnt + "");
        TextView tvRate = (TextView) view.findViewById(R.id.tv_rate);
        // A truncated percentage: 7 right and 3 wrong give 70, and 2 right and 1 wrong give 66.
        // With both counts zero the float division yields NaN, which the int cast turns into 0.
        int rate = (int) (rightCnt * 1.0f / (rightCnt+errorCnt) * 100);
        tvRate.setText(rate + "");
        final CircleProgressbar pbRate = (CircleProgressbar) view.findViewById(R.id.pb_rate);
        // The ring is given 700 and the rate, then started.
        pbRate.setCountdownTime(700, rate);
        pbRate.startCountDown();

        TextView tvNext = (TextView) view.findViewById(R.id.tv_again);
        tvNext.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick();
                }
            }
        });
    }

    /**
     * Success panel that prints levelMode, step and time as given, with no time formatting. Close
     * finishes the activity without a callback.
     */
    public static void showHntSuccess(Context activity, final ViewGroup parent, int levelMode, int step, long time, IOnBtnClick iOnBtnClick) {
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_float_hnt_success, null);
        parent.addView(view);

        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (activity instanceof Activity) ((Activity) activity).finish();
            }
        });

        TextView tvLevelMode = (TextView) view.findViewById(R.id.tv_level_mode);
        tvLevelMode.setText("" + levelMode);
        TextView tvLevelTime = (TextView) view.findViewById(R.id.tv_level_time);
        tvLevelTime.setText("" + time);
        TextView tvStep = (TextView) view.findViewById(R.id.tv_step);
        tvStep.setText("" + step);

        TextView tvAgain = (TextView) view.findViewById(R.id.tv_again);
        TextView tvAgainLevel = (TextView) view.findViewById(R.id.tv_again_level);
        TextView tvNextLevel = (TextView) view.findViewById(R.id.tv_next_level);
        LinearLayout llTwoBtns = (LinearLayout) view.findViewById(R.id.ll_two_btns);
        // From mode 10 up only the single again button shows; below that the again-level and
        // next-level pair shows. Both again buttons send 0, and next sends 1.
        if (levelMode >= 10) {
            tvAgain.setVisibility(View.VISIBLE);
            llTwoBtns.setVisibility(View.GONE);
        } else {
            tvAgain.setVisibility(View.GONE);
            llTwoBtns.setVisibility(View.VISIBLE);
        }
        tvAgain.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick(0);
                }
            }
        });
        tvAgainLevel.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick(0);
                }
            }
        });
        tvNextLevel.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick(1);
                }
            }
        });
    }

    /**
     * 【空头章关】  选择关卡 浮层
     * @param activity
     * @param parent
     * @param iOnBtnClick
     */
    public static void showKtzglSelectLevelFloat(Context activity, final ViewGroup parent, IOnBtnClick iOnBtnClick) {
        // Level picker that loads levels with mtype "kt" into a 4-column grid. Picking a level
        // passes the adapter's string to the caller and closes the panel.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;

        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_float_select_level, null);
        parent.addView(view);

        final ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });
        //点空白区域
        View viewHide = view.findViewById(R.id.view_hide_float);
        viewHide.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                ivClose.performClick();
            }
        });

        RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Side padding scales with screen width at 36/375: a 1080 px screen gives 38880/375 = 103
        // after integer division. Multiplying before dividing keeps the precision.
        int margin = ScreenUtils.getScreenWidth(activity) * 36 / 375;
        recyclerview.setPadding(margin, 0, margin, 0);
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(activity, 4);
        recyclerview.setLayoutManager(mGridLayoutManager);
        final List<SelectLevelBean.ItemsBean> mListData = new ArrayList<>();
        // The adapter and this list share one instance, so refilling the list and notifying
        // updates the grid.
        final SelectKtzglLevelAdapter mAdapter = new SelectKtzglLevelAdapter((Activity) activity, R.layout.item_select_szzgl_level, mListData);
        final Gson gson = new Gson();
        // One request serves both the first load and adapter-triggered refreshes, reusing the same
        // list, adapter and layout manager.
        final Runnable resumeListRunnable = new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "queryLevelsList");
                params.put("mtype", "kt");
                HttpUtil.getInstance().postFormRequest(activity, "https://app.example//miniapp/zgl/zgl.ashx", params, "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // An empty body is ignored. Otherwise Gson parses the body, and a non-zero
                        // status goes to RequestFailStausUtil.
                        if (TextUtils.isEmpty(result)) return;
                        SelectLevelBean levelBean = gson.fromJson(result, SelectLevelBean.class);
                        int status = levelBean.getStatus();
                        levelBean.getAdtype();
                        if (status == 0) {
                            List<SelectLevelBean.ItemsBean> items = levelBean.getItems();
                            // A missing or empty item list leaves the grid as it was.
                            if (items != null && items.size() > 0) {
                                mListData.clear();
                                mListData.addAll(items);
                                mAdapter.notifyDataSetChanged();
                                //滚动到最后一个已完成关卡附近
                                int position = 0;
                                // Finds the last item with a non-empty timesec up to and including
                                // the first locked item. The loop checks that locked item's
                                // timesec before it breaks.
                                for (int i = 0; i < items.size(); i++) {
                                    SelectLevelBean.ItemsBean itemsBean = items.get(i);
                                    if (itemsBean != null) {
                                        if (!TextUtils.isEmpty(itemsBean.getTimesec())) position = i;
                                        if ("1".equals(itemsBean.getIslock())) break;
                                    }
                                }
                                // Steps back two rows of four. Example: last timed index 13
                                // scrolls to 5, putting the row with items 4 to 7 at the top.
                                // Below index 8 nothing scrolls, since the grid already starts at
                                // the top.
                                position -= 8;
                                if (position >= 0) {
                                    mGridLayoutManager.scrollToPositionWithOffset(position, 0);
                                }
                            }
                        } else {
                            RequestFailStausUtil.handlerRequestErrorStatus(activity, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
            }
        };
        //列表项点击回调："0" 刷新列表，其他选中关卡
        mAdapter.setiOnBtnClick(new IOnBtnClick() {
            @Override
            public void onClick(Object... objects) {
                // The adapter reports a string. "0" runs the request again; anything else goes to
                // the caller before the panel closes.
                if (objects != null && objects.length > 0) {
                    String clickType = (String) objects[0];
                    if ("0".equals(clickType)) {
                        resumeListRunnable.run();
                    } else {
                        if (iOnBtnClick != null) iOnBtnClick.onClick(clickType);
                        ivClose.performClick();
                    }
                }
            }
        });
        recyclerview.setAdapter(mAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerview, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // The first load starts after the adapter and over-scroll are attached.
        resumeListRunnable.run();
    }

    /**
     * 【随心章关】  选择关卡 浮层
     * @param activity
     * @param parent
     * @param gameTypeAndMode 闯关的游戏类型和模式
     * @param iOnBtnClick
     */
    public static void showSzzglSelectLevelFloat(Context activity, ViewGroup parent, final String gameTypeAndMode, IOnBtnClick iOnBtnClick) {
        // Same picker as showKtzglSelectLevelFloat, but the adapter and the request both use
        // gameTypeAndMode as mtype.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;

        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_float_select_level, null);
        parent.addView(view);

        final ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });
        //点空白区域
        View viewHide = view.findViewById(R.id.view_hide_float);
        viewHide.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                ivClose.performClick();
            }
        });

        RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        int margin = ScreenUtils.getScreenWidth(activity) * 36 / 375;
        recyclerview.setPadding(margin, 0, margin, 0);
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(activity, 4);
        recyclerview.setLayoutManager(mGridLayoutManager);
        final List<SelectLevelBean.ItemsBean> mListData = new ArrayList<>();
        final SelectSzzglLevelAdapter mAdapter = new SelectSzzglLevelAdapter((Activity) activity, R.layout.item_select_szzgl_level, mListData);
        mAdapter.setGameTypeAndMode(gameTypeAndMode);
        final Gson gson = new Gson();
        final Runnable resumeListRunnable = new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "queryLevelsList");
                params.put("mtype", gameTypeAndMode);
                HttpUtil.getInstance().postFormRequest(activity, "https://app.example//miniapp/zgl/zgl.ashx", params, "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        if (TextUtils.isEmpty(result)) return;
                        SelectLevelBean levelBean = gson.fromJson(result, SelectLevelBean.class);
                        int status = levelBean.getStatus();
                        levelBean.getAdtype();
                        if (status == 0) {
                            List<SelectLevelBean.ItemsBean> items = levelBean.getItems();
                            if (items != null && items.size() > 0) {
                                mListData.clear();
                                mListData.addAll(items);
                                mAdapter.notifyDataSetChanged();
                                //滚动到最后一个已完成关卡附近
                                int position = 0;
                                for (int i = 0; i < items.size(); i++) {
                                    SelectLevelBean.ItemsBean itemsBean = items.get(i);
                                    if (itemsBean != null) {
                                        if (!TextUtils.isEmpty(itemsBean.getTimesec())) position = i;
                                        if ("1".equals(itemsBean.getIslock())) break;
                                    }
                                }
                                position -= 8;
                                if (position >= 0) {
                                    mGridLayoutManager.scrollToPositionWithOffset(position, 0);
                                }
                            }
                        } else {
                            RequestFailStausUtil.handlerRequestErrorStatus(activity, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
            }
        };
        //列表项点击回调："0" 刷新列表，其他选中关卡
        mAdapter.setiOnBtnClick(new IOnBtnClick() {
            @Override
            public void onClick(Object... objects) {
                if (objects != null && objects.length > 0) {
                    String clickType = (String) objects[0];
                    if ("0".equals(clickType)) {
                        resumeListRunnable.run();
                    } else {
                        if (iOnBtnClick != null) iOnBtnClick.onClick(clickType);
                        ivClose.performClick();
                    }
                }
            }
        });
        recyclerview.setAdapter(mAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerview, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        resumeListRunnable.run();
    }

    /**
     * 类型简介
     * @param activity
     * @param parent
     * @param title1
     * @param intro
     * @param skill1
     * @param skill2
     * @param skill3
     */
    public static void showAllXlClassIntroFloat(Context activity, final ViewGroup parent, String title1, String intro, String skill1, String skill2, String skill3) {
        // Static intro panel. It sets the title, the intro and three skill labels, and
        // MtypeManager.getSkillIcon picks each skill's icon from its name.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;

        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_float_all_xl_class_intro, null);
        parent.addView(view);

        final ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });
        //点空白区域
        View flRoot = view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                // A background tap goes through the close icon.
                ivClose.performClick();
            }
        });

        TextView tvTitle1 = (TextView) view.findViewById(R.id.tv_title);
        tvTitle1.setText(title1);
        TextView tvIntro = (TextView) view.findViewById(R.id.tv_intro);
        tvIntro.setText(intro);

        TextView tvSkill1 = (TextView) view.findViewById(R.id.tv_skill1);
        TextView tvSkill2 = (TextView) view.findViewById(R.id.tv_skill2);
        TextView tvSkill3 = (TextView) view.findViewById(R.id.tv_skill3);
        ImageView ivSkill1 = (ImageView) view.findViewById(R.id.iv_skill1);
        ImageView ivSkill2 = (ImageView) view.findViewById(R.id.iv_skill2);
        ImageView ivSkill3 = (ImageView) view.findViewById(R.id.iv_skill3);

        tvSkill1.setText(skill1);
        tvSkill2.setText(skill2);
        tvSkill3.setText(skill3);
        ivSkill1.setImageResource(MtypeManager.getSkillIcon(skill1));
        ivSkill2.setImageResource(MtypeManager.getSkillIcon(skill2));
        ivSkill3.setImageResource(MtypeManager.getSkillIcon(skill3));
    }

    /**
     * 【全部行侠】  通用单个游戏结束  带有难度  带有时间
     * @param activity
     * @param parent
     * @param nandu
     * @param timeMil
     * @param onBtnClick 0,返回；1继续
     */
    public static void showAllXlFinishFloat_NanDu_Time(Context activity, final ViewGroup parent, String nandu, long timeMil, IOnBtnClick onBtnClick) {
        // Result panel where back sends 0 and continue sends 1; both clear the host first.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_finish_float_nandu_time, null);
        parent.addView(view);

        view.findViewById(R.id.tv_back_index).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onBtnClick != null) onBtnClick.onClick(0);
            }
        });
        view.findViewById(R.id.tv_continue).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onBtnClick != null) onBtnClick.onClick(1);
            }
        });

        TextView tvNanDu = (TextView) view.findViewById(R.id.tv_nandu);
        tvNanDu.setText(nandu);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        // Milliseconds become whole seconds before formatting, so 83500 becomes 83.
        tvTime.setText(Time2StringUtil.second2TimeSecond(timeMil / 1000));
    }

    /**
     * 【全部行侠】 单个游戏结束  用时+继续
     * @param activity
     * @param parent
     * @param timeMil
     * @param onBtnClick
     */
    public static void showAllXlFinishFloat_Time(Context activity, final ViewGroup parent, long timeMil, IOnBtnClick onBtnClick) {
        // Same two-button panel, showing only the elapsed time.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_finish_float_time, null);
        parent.addView(view);

        view.findViewById(R.id.tv_back_index).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onBtnClick != null) onBtnClick.onClick(0);
            }
        });
        view.findViewById(R.id.tv_continue).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onBtnClick != null) onBtnClick.onClick(1);
            }
        });

        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        // Integer division drops the leftover milliseconds.
        tvTime.setText(Time2StringUtil.second2TimeSecond(timeMil / 1000));
    }

    /**
     * 【全部行侠】  通用游戏结束  带难度 带对错 正确率
     * @param activity
     * @param parent
     * @param nandu
     * @param timeMil
     * @param rightCnt
     * @param errorCnt
     * @param onBtnClick
     */
    public static void showAllXlFinishFloat_NanDu_Time_Right_Wrong_Rate(Context activity, final ViewGroup parent, String nandu, long timeMil, int rightCnt, int errorCnt, IOnBtnClick onBtnClick) {
        // Result panel with difficulty, time, counts and a percentage. Back sends 0 and continue
        // sends 1.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_finish_float_nandu_time_right_wrong_rate, null);
        parent.addView(view);

        view.findViewById(R.id.tv_back_index).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onBtnClick != null) onBtnClick.onClick(0);
            }
        });
        view.findViewById(R.id.tv_continue).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onBtnClick != null) onBtnClick.onClick(1);
            }
        });

        TextView tvNanDu = (TextView) view.findViewById(R.id.tv_nandu);
        tvNanDu.setText(nandu);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvTime.setText(Time2StringUtil.second2TimeSecond(timeMil / 1000));

        TextView tvRight = (TextView) view.findViewById(R.id.tv_right_cnt);
        tvRight.setText(rightCnt + "");
        TextView tvWrong = (TextView) view.findViewById(R.id.tv_error_cnt);
        tvWrong.setText(errorCnt + "");
        TextView tvRate = (TextView) view.findViewById(R.id.tv_rate);
        // Truncated like showZlbjEnd: 9 right and 1 wrong shows "90%". With both counts zero the
        // cast of NaN gives "0%".
        int rate = (int) (rightCnt * 1.0f / (rightCnt+errorCnt) * 100);
        tvRate.setText(rate + "%");
    }

    /**
     * 【全部行侠】  通用单个游戏结束  带有难度  带有时间   带有步骤
     * @param activity
     * @param parent
     * @param nandu
     * @param timeMil
     * @param step
     * @param onBtnClick
     */
    public static void showAllXlFinishFloat_NanDu_Time_Step(Context activity, final ViewGroup parent, String nandu, long timeMil, int step, IOnBtnClick onBtnClick) {
        // Same two-button panel with a step count added.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_finish_float_nandu_time_step, null);
        parent.addView(view);

        view.findViewById(R.id.tv_back_index).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onBtnClick != null) onBtnClick.onClick(0);
            }
        });
        view.findViewById(R.id.tv_continue).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onBtnClick != null) onBtnClick.onClick(1);
            }
        });

        TextView tvNanDu = (TextView) view.findViewById(R.id.tv_nandu);
        tvNanDu.setText(nandu);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvTime.setText(Time2StringUtil.second2TimeSecond(timeMil / 1000));
        TextView tvStep = (TextView) view.findViewById(R.id.tv_step);
        tvStep.setText(step + "");
    }

    /**
     * 【全部行侠】  通用游戏结束  带难度 带用时 带最佳
     * @param activity
     * @param parent
     * @param nandu
     * @param timeMil
     * @param bestTimeMil
     * @param onBtnClick
     */
    public static void showAllXlFinishFloat_NanDu_Time_BestTime(Context activity, final ViewGroup parent, String nandu, long timeMil, long bestTimeMil, IOnBtnClick onBtnClick) {
        // Shows the current and best times, both turned from milliseconds into seconds.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_finish_float_nandu_time_besttime, null);
        parent.addView(view);

        view.findViewById(R.id.tv_back_index).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onBtnClick != null) onBtnClick.onClick(0);
            }
        });
        view.findViewById(R.id.tv_continue).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onBtnClick != null) onBtnClick.onClick(1);
            }
        });

        TextView tvNanDu = (TextView) view.findViewById(R.id.tv_nandu);
        tvNanDu.setText(nandu);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvTime.setText(Time2StringUtil.second2TimeSecond(timeMil / 1000));
        TextView tvBeseTime = (TextView) view.findViewById(R.id.tv_best);
        // A best time under 1000 ms formats as zero seconds.
        tvBeseTime.setText(Time2StringUtil.second2TimeSecond(bestTimeMil / 1000));
    }

    /**
     * 【全部行侠】  通用单个游戏结束  带有难度  本次+最佳
     * @param activity
     * @param parent
     * @param nandu
     * @param current
     * @param best
     * @param onBtnClick
     */
    public static void showAllXlFinishFloat_NanDu_Current_Best(Context activity, final ViewGroup parent, String nandu, int current, int best, IOnBtnClick onBtnClick) {
        // Shows the current score and best score next to the difficulty.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_finish_float_nandu_current_best, null);
        parent.addView(view);

        view.findViewById(R.id.tv_back_index).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onBtnClick != null) onBtnClick.onClick(0);
            }
        });
        view.findViewById(R.id.tv_continue).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onBtnClick != null) onBtnClick.onClick(1);
            }
        });

        TextView tvNanDu = (TextView) view.findViewById(R.id.tv_nandu);
        tvNanDu.setText(nandu);
        TextView tvCurrent = (TextView) view.findViewById(R.id.tv_current);
        tvCurrent.setText(current + "");
        TextView tvBest = (TextView) view.findViewById(R.id.tv_best);
        // A best of zero or less means none is recorded and shows "--".
        if (best <= 0) {
            tvBest.setText("--");
        } else {
            tvBest.setText(best + "");
        }
    }

    /**
     * 闪卡集训  结束弹窗
     * @param activity
     * @param parent
     * @param time
     * @param fanying
     * @param shousu
     * @param bodong
     * @param wrong
     * @param myBest
     * @param onBtnClick
     */
    public static void showAllXlFinishFloat_Set(Context activity, final ViewGroup parent, long time, long fanying, long shousu, long bodong, int wrong, long myBest, IOnBtnClick onBtnClick) {
        // Flash-card result panel: back sends 0 and continue sends 1.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_finish_float_set, null);
        parent.addView(view);

        view.findViewById(R.id.tv_back_index).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onBtnClick != null) onBtnClick.onClick(0);
            }
        });
        view.findViewById(R.id.tv_continue).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onBtnClick != null) onBtnClick.onClick(1);
            }
        });

        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        // The total time is plain whole seconds, so 12999 shows "12". The other durations go
        // through mil2Second with 1 and get an "s" suffix.
        tvTime.setText((time/1000) + "");
        TextView tvFanying = (TextView) view.findViewById(R.id.tv_fanying);
        tvFanying.setText(Time2StringUtil.mil2Second(fanying, 1) + "s");
        TextView tvShousu = (TextView) view.findViewById(R.id.tv_shousu);
        tvShousu.setText(Time2StringUtil.mil2Second(shousu, 1) + "s");
        TextView tvBodong = (TextView) view.findViewById(R.id.tv_bodong);
        tvBodong.setText(Time2StringUtil.mil2Second(bodong, 1) + "s");
        TextView tvWrong = (TextView) view.findViewById(R.id.tv_wrong);
        tvWrong.setText(wrong + "次");
        TextView tvMyBest = (TextView) view.findViewById(R.id.tv_my_best);
        tvMyBest.setText(Time2StringUtil.mil2Second(myBest, 1) + "s");
    }

    /**
     * 每日挑战结束弹窗 【通用】  难度 时间 步数
     * @param activity
     * @param parent
     * @param nandu
     * @param timeMil
     * @param step
     * @param onBtnClick
     */
    public static void showMrtzFinishFloat_NanDu_Time_Step(Context activity, final ViewGroup parent, String nandu, long timeMil, int step, IOnBtnClick onBtnClick) {
        // Daily-challenge result. Close and tv_mrzl both clear the host and call onClick() with no
        // arguments, so the caller cannot tell them apart.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_mrtz_finish_float_nandu_time_step, null);
        parent.addView(view);
        final ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onBtnClick != null) onBtnClick.onClick();
            }
        });
        view.findViewById(R.id.tv_mrzl).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onBtnClick != null) onBtnClick.onClick();
            }
        });

        TextView tvNanDu = (TextView) view.findViewById(R.id.tv_nandu);
        tvNanDu.setText(nandu);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvTime.setText(Time2StringUtil.second2TimeSecond(timeMil / 1000));
        TextView tvStep = (TextView) view.findViewById(R.id.tv_step);
        tvStep.setText(step + "");
    }

    /**
     * 每日挑战结束弹窗  难度 错误数 时间
     * @param activity
     * @param parent
     * @param nandu
     * @param errorCnt
     * @param timeMil
     * @param onBtnClick
     */
    public static void showMrtzFinishFloat_NanDu_ErrorCnt_Time(Context activity, final ViewGroup parent, String nandu, int errorCnt, long timeMil, IOnBtnClick onBtnClick) {
        // Same two exits as the step variant, showing the wrong-answer count instead of steps.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_mrtz_finish_float_nandu_errorcnt_time, null);
        parent.addView(view);
        final ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onBtnClick != null) onBtnClick.onClick();
            }
        });
        view.findViewById(R.id.tv_mrzl).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (onBtnClick != null) onBtnClick.onClick();
            }
        });

        TextView tvNanDu = (TextView) view.findViewById(R.id.tv_nandu);
        tvNanDu.setText(nandu);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvTime.setText(Time2StringUtil.second2TimeSecond(timeMil / 1000));
        TextView tvWrongCnt = (TextView) view.findViewById(R.id.tv_wrong_cnt);
        tvWrongCnt.setText(errorCnt + "");
    }

    /**
     * 每日训练列表 训练游戏结束弹窗
     * @param activity
     * @param parent
     */
    public static void showMrxlFinishFloatNanDu_Time(Context activity, final ViewGroup parent, PlanListItemBean currentItem, List<PlanListItemBean> mDatas, IOnBtnClick onBtnClick) {
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        // An empty plan list or a missing current item shows nothing.
        if (mDatas == null || mDatas.size() <= 0) return;
        if (currentItem == null) return;

        // The host becomes visible before the layout is chosen.
        parent.setVisibility(View.VISIBLE);
        //训练总次数，完成次数
        int totalCnt = 0;
        int finishCnt = 0;
        long time = 0;
        for (PlanListItemBean itemBean : mDatas) {
            // VIP plans are skipped entirely when the user cannot use VIP, so they count toward
            // neither the total nor the finished count.
            if (itemBean.isVipPlan() && ! UserAccountUtil.canUseVip(activity)) continue;

            if (itemBean.isFinish()) {
                finishCnt ++;
                // Finished durations are added in whole seconds per plan: 45000 ms and 60500 ms
                // give 45 + 60 = 105.
                time += itemBean.getCj_time_mil()/1000;
            }
            totalCnt ++;
        }

        //全部结束  普通用户
        boolean isEndAndNotVip = false;
        //全部结束  vip或总数>=4
        boolean isEndAndIsVip = false;
        View view = null;
        // When everything is done, the summed time is stored through PlanUtil.upDateMrxlResultBean
        // before a layout is picked. This also happens when every plan was skipped and both counts
        // are 0.
        if (finishCnt >= totalCnt) {//全部完成
            PlanUtil.upDateMrxlResultBean(activity, time, true, new Gson());
            // A user without VIP and with fewer than 4 plans gets the upsell layout. Users with
            // VIP, or any list of 4 or more counted plans, get the more-training layout.
            if (! UserAccountUtil.canUseVip(activity) && totalCnt < 4) {//不是vip，并且总数少于4
                isEndAndNotVip = true;
                view = View.inflate(activity, R.layout.view_finish_mrxl_float_nandu_time_end_not_vip, null);
            } else {//vip，或者总数>=4
                isEndAndIsVip = true;
                view = View.inflate(activity, R.layout.view_finish_mrxl_float_nandu_time_end_is_vip, null);
            }
        } else {
            view = View.inflate(activity, R.layout.view_finish_mrxl_float_nandu_time_no_end, null);
        }
        parent.addView(view);

        // Codes: 2 report and 3 open VIP on the upsell layout, 2 and 4 more training on the VIP
        // layout, 0 next and 1 back on the unfinished one. None of these buttons dismiss the
        // panel.
        if (isEndAndNotVip) {
            TextView tvFinishCnt = (TextView) view.findViewById(R.id.tv_finish_cnt);
            tvFinishCnt.setText(finishCnt + "");
            TextView tvTotalCnt = (TextView) view.findViewById(R.id.tv_total_cnt);
            tvTotalCnt.setText("/" + totalCnt);
            FrameLayout flProgress = (FrameLayout) view.findViewById(R.id.fl_progress);
            int progressIcon = PlanUtil.getProgressIcon(finishCnt, totalCnt);
            flProgress.setBackgroundResource(progressIcon);
            TextView tvNandu = (TextView) view.findViewById(R.id.tv_nandu);
            // The difficulty text comes from looking up the current item's mtype and difflevel.
            tvNandu.setText(MtypeManager.getMtypeBeanByDifferLevel(currentItem.getMtype(), currentItem.getDifflevel()).getNandu());
            TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
            // Shows the current item's own time, not the summed time passed to PlanUtil.
            tvTime.setText(Time2StringUtil.second2TimeSecond(currentItem.getCj_time_mil()/1000));
            view.findViewById(R.id.tv_see_baogao).setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    if (onBtnClick != null) onBtnClick.onClick(2);
                }
            });
            view.findViewById(R.id.fl_open_vip).setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    if (onBtnClick != null) onBtnClick.onClick(3);
                }
            });

        }else if (isEndAndIsVip) {
            TextView tvFinishCnt = (TextView) view.findViewById(R.id.tv_finish_cnt);
            tvFinishCnt.setText(finishCnt + "");
            TextView tvTotalCnt = (TextView) view.findViewById(R.id.tv_total_cnt);
            tvTotalCnt.setText("/" + totalCnt);
            FrameLayout flProgress = (FrameLayout) view.findViewById(R.id.fl_progress);
            int progressIcon = PlanUtil.getProgressIcon(finishCnt, totalCnt);
            flProgress.setBackgroundResource(progressIcon);
            TextView tvNandu = (TextView) view.findViewById(R.id.tv_nandu);
            tvNandu.setText(MtypeManager.getMtypeBeanByDifferLevel(currentItem.getMtype(), currentItem.getDifflevel()).getNandu());
            TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvTime.setText(Time2StringUtil.second2TimeSecond(currentItem.getCj_time_mil()/1000));
            view.findViewById(R.id.tv_see_baogao).setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    if (onBtnClick != null) onBtnClick.onClick(2);
                }
            });

            view.findViewById(R.id.tv_more_xl).setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (onBtnClick != null) onBtnClick.onClick( 4);
                }
            });

        } else {
            TextView tvFinishCnt = (TextView) view.findViewById(R.id.tv_finish_cnt);
            tvFinishCnt.setText(finishCnt + "");
            TextView tvTotalCnt = (TextView) view.findViewById(R.id.tv_total_cnt);
            tvTotalCnt.setText("/" + totalCnt);
            FrameLayout flProgress = (FrameLayout) view.findViewById(R.id.fl_progress);
            int progressIcon = PlanUtil.getProgressIcon(finishCnt, totalCnt);
            flProgress.setBackgroundResource(progressIcon);
            TextView tvNandu = (TextView) view.findViewById(R.id.tv_nandu);
            tvNandu.setText(MtypeManager.getMtypeBeanByDifferLevel(currentItem.getMtype(), currentItem.getDifflevel()).getNandu());
            TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvTime.setText(Time2StringUtil.second2TimeSecond(currentItem.getCj_time_mil()/1000));
            view.findViewById(R.id.tv_next).setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    if (onBtnClick != null) onBtnClick.onClick(0);
                }
            });
            view.findViewById(R.id.tv_back).setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    if (onBtnClick != null) onBtnClick.onClick(1);
                }
            });
        }
    }

    /**
     * 每日训练列表 训练游戏（闪卡）结束弹窗
     * @param activity
     * @param parent
     */
    public static void showMrxlFinishFloatSet(Context activity, final ViewGroup parent, PlanListItemBean currentItem, List<PlanListItemBean> mDatas, XlResultBean xlResultBean, IOnBtnClick onBtnClick) {
        // Flash-card variant with the same counting and layout choice. Time and stats come from
        // xlResultBean, and a null xlResultBean shows nothing.
        if (activity == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        if (xlResultBean == null) return;

        parent.setVisibility(View.VISIBLE);
        //训练总次数，完成次数
        int totalCnt = 0;
        int finishCnt = 0;
        long time = 0;
        for (PlanListItemBean itemBean : mDatas) {
            if (itemBean.isVipPlan() && ! UserAccountUtil.canUseVip(activity)) continue;
            if (itemBean.isFinish()) {
                finishCnt ++;
                time += itemBean.getCj_time_mil()/1000;
            }
            totalCnt ++;
        }

        //全部结束  普通用户
        boolean isEndAndNotVip = false;
        //全部结束  vip或总数>=4
        boolean isEndAndIsVip = false;
        View view = null;
        // The all-finished rule matches the method above, including the case where both counts are
        // 0.
        if (finishCnt >= totalCnt) {//全部完成
            PlanUtil.upDateMrxlResultBean(activity, time, true, new Gson());
            if (! UserAccountUtil.canUseVip(activity) && totalCnt < 4) {//不是vip，并且总数少于4
                isEndAndNotVip = true;
                view = View.inflate(activity, R.layout.view_finish_mrxl_float_set_end_not_vip, null);
            } else {//vip，或者总数>=4
                isEndAndIsVip = true;
                view = View.inflate(activity, R.layout.view_finish_mrxl_float_set_end_is_vip, null);
            }
        } else {
            view = View.inflate(activity, R.layout.view_finish_mrxl_float_set_no_end, null);
        }
        parent.addView(view);

        // All three layouts share these views, so they are filled once outside the branches.
        TextView tvFinishCnt = (TextView) view.findViewById(R.id.tv_finish_cnt);
        tvFinishCnt.setText(finishCnt + "");
        TextView tvTotalCnt = (TextView) view.findViewById(R.id.tv_total_cnt);
        tvTotalCnt.setText("/" + totalCnt);
        FrameLayout flProgress = (FrameLayout) view.findViewById(R.id.fl_progress);
        int progressIcon = PlanUtil.getProgressIcon(finishCnt, totalCnt);
        flProgress.setBackgroundResource(progressIcon);

        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        // A negative spend time shows as 0. Otherwise milliseconds are cut to whole seconds.
        tvTime.setText(Time2StringUtil.second2TimeSecond((xlResultBean.getSpendTime() >= 0 ? xlResultBean.getSpendTime() : 0) / 1000));

        long fanying = xlResultBean.getTime_fanying();
        long shousu = xlResultBean.getShousu();
        long bodong = xlResultBean.getBodong();
        int cnt = xlResultBean.getErrorCnt();
        TextView tvFanying = (TextView) view.findViewById(R.id.tv_fanying);
        tvFanying.setText(Time2StringUtil.mil2Second(fanying, 1) + "s");
        TextView tvShousu = (TextView) view.findViewById(R.id.tv_shousu);
        tvShousu.setText(Time2StringUtil.mil2Second(shousu, 1) + "s");
        TextView tvBodong = (TextView) view.findViewById(R.id.tv_bodong);
        tvBodong.setText(Time2StringUtil.mil2Second(bodong, 1) + "s");
        TextView tvWrong = (TextView) view.findViewById(R.id.tv_wrong);
        tvWrong.setText(cnt + "次");
        // Same callback codes as the non-flash-card variant, and these buttons do not dismiss
        // either.
        if (isEndAndNotVip) {
            view.findViewById(R.id.tv_see_baogao).setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    if (onBtnClick != null) onBtnClick.onClick(2);
                }
            });

            view.findViewById(R.id.fl_open_vip).setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    if (onBtnClick != null) onBtnClick.onClick(3);
                }
            });

        } else if (isEndAndIsVip) {
            view.findViewById(R.id.tv_see_baogao).setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    if (onBtnClick != null) onBtnClick.onClick(2);
                }
            });

            view.findViewById(R.id.tv_more_xl).setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (onBtnClick != null) onBtnClick.onClick( 4);
                }
            });

        } else {
            view.findViewById(R.id.tv_next).setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    if (onBtnClick != null) onBtnClick.onClick(0);
                }
            });
            view.findViewById(R.id.tv_back).setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    if (onBtnClick != null) onBtnClick.onClick(1);
                }
            });
        }
    }

    /**
     * 隐藏浮层界面
     */
    public static void HideFC(ViewGroup parent) {
        // Clears the host. An already empty host is left untouched, including its visibility.
        if (parent == null) return;
        if (parent.getChildCount() == 0) return;

        parent.setVisibility(View.GONE);
        parent.removeAllViews();
    }

    /**
     * 显示 任意浮层界面
     */
    public static void ShowFC(ViewGroup parent, View view) {
        // Adds a view the caller built, only when the host is empty. Android throws if that view
        // already has a parent.
        if (parent == null) return;
        if (parent.getChildCount() > 0) return;

        parent.setVisibility(View.VISIBLE);
        parent.addView(view);
    }

}

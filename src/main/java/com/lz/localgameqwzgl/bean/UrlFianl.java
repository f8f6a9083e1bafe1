/*
 * Collects server endpoint addresses and two local page addresses as string constants, all built
 * from one host chosen by the isDebug flag. Because each value is a constant expression, the
 * compiler copies the strings into each class that uses them, so changing isDebug or a path also
 * needs those callers rebuilt.
 */
package com.lz.localgameqwzgl.bean;

public class UrlFianl {

    /**
     * With isDebug false, HOST_URL takes the second branch of the conditional, and no constant
     * here then uses TEST_HOST_URL.
     */
    public final static boolean isDebug = false;

    public final static String TEST_HOST_URL = "http://apptest.example/";
    public final static String HOST_URL = isDebug ? TEST_HOST_URL : "https://app.example/";
    /**
     * Each endpoint is HOST_URL followed by its own path, so switching the host moves all of them
     * together.
     */
    public final static String AD_CONFIG = HOST_URL + "/webservice/config/adConfig.ashx";
    public final static String QWZGL = HOST_URL + "/miniapp/zgl/zgl.ashx";
    public final static String SZ = HOST_URL + "/miniapp/sz/sz.ashx";
    public final static String ShuDu = HOST_URL + "/miniapp/yesd/yesd.ashx";
    public final static String USER_INFO = HOST_URL + "/webservice/account/UserInfo.ashx";
    public final static String LOGINOUT = HOST_URL + "/webservice/account/LoginOut.ashx";
    public final static String ACCOUNT = HOST_URL + "/webservice/account/account.ashx";
    public final static String VIP = HOST_URL + "/miniapp/com/vip/vip.ashx";
    public final static String SCENE_LOGIN = HOST_URL + "/webservice/config/sceneConfig.ashx";

    public final static String USER_REGISTER = HOST_URL + "/webservice/base/UserReg.ashx";
    public final static String AUTO_LOGIN = HOST_URL + "/webservice/base/AutoLogin.ashx";
    public final static String WX_LOGIN = HOST_URL + "/webservice/base/LoginWeChat.ashx";
    public final static String TONGJI = HOST_URL + "/webservice/game/tongji.ashx";
    public final static String WXPAY_CREATE_ORDER = HOST_URL + "/miniapp/com/vip/pay/wx/createOrder.ashx";

    public final static String WXPAY_CREATE_ORDER_QR = HOST_URL + "/miniapp/com/vip/pay/wx/createOrder_qr.ashx";
    public final static String WXPAY_CHECK_ORDER = HOST_URL + "/miniapp/com/vip/pay/wx/queryOrder.ashx";

    public final static String ALIPAY_CREATE_ORDER = HOST_URL + "/miniapp/com/vip/pay/alipay/createOrder.ashx";
    public final static String ALIPAY_CHECK_ORDER = HOST_URL + "/miniapp/com/vip/pay/alipay/queryOrder.ashx";


    public final static String STARTAPP_CONFIG = HOST_URL + "/webservice/config/appConfig.ashx";
    public final static String VERISON_CHECK = HOST_URL + "/webservice/base/VersionCheck.ashx";

    public final static String FEEDBACK = HOST_URL + "/miniapp/com/feedback.ashx";


    public final static String VIP_XIEYI = HOST_URL + "/miniapp/com/page/vip_fwxy.aspx";

    /**
     * These two point at files packaged in the Android asset folder and do not use HOST_URL, so
     * isDebug has no effect on them.
     */
    public final static String USER_XIEYI = "file:///android_asset/yonghuxieyi.html";
    public final static String USER_ZHENGCE = "file:///android_asset/yinsizhengce.html";
}

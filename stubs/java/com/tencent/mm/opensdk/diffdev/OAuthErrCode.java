// Stand-in for the WeChat OpenSDK (sign-in service), not the real SDK: the results a QR-code sign-in can end with.
package com.tencent.mm.opensdk.diffdev;

public enum OAuthErrCode {
    WechatAuth_Err_OK,
    WechatAuth_Err_NetworkErr,
    WechatAuth_Err_Cancel,
    WechatAuth_Err_Timeout
}

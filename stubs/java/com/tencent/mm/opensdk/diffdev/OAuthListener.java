// Stand-in for the WeChat OpenSDK (sign-in service), not the real SDK: callbacks of a QR-code sign-in,
// delivered on the main thread.
package com.tencent.mm.opensdk.diffdev;

public interface OAuthListener {
    void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf);

    void onQrcodeScanned();

    void onAuthFinish(OAuthErrCode errCode, String authCode);
}

// Stand-in for the WeChat OpenSDK (sign-in service), not the real SDK: sign-in by a QR code shown on this device.
package com.tencent.mm.opensdk.diffdev;

public interface IDiffDevOAuth {
    boolean auth(String appId, String scope, String nonceStr, String timeStamp, String signature, OAuthListener listener);

    void removeAllListeners();

    boolean stopAuth();
}

// Stand-in for the WeChat OpenSDK (sign-in service), not the real SDK. Its sign-in makes a QR code PNG with
// zxing, then reports the code scanned and the sign-in finished with an auth code, each a second later. The
// work runs on a background thread; the listener is called on the main thread.
package com.tencent.mm.opensdk.diffdev;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class DiffDevOAuthFactory {
    /** The auth code of the one WeChat user this stand-in knows. */
    public static final String AUTH_CODE = "standin_wx_auth_code";
    static final long STEP_MS = 1000;

    public static IDiffDevOAuth getDiffDevOAuth() {
        return new StandInOAuth();
    }

    private static class StandInOAuth implements IDiffDevOAuth {
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        private volatile OAuthListener mListener;
        private volatile boolean mStopped;

        @Override
        public boolean auth(String appId, String scope, String nonceStr, String timeStamp, String signature, OAuthListener listener) {
            mListener = listener;
            mStopped = false;
            new Thread(() -> {
                final byte[] png = qrPng("wechat-signin-standin:" + appId + ":" + UUID.randomUUID());
                deliver(l -> l.onAuthGotQrcode("", png));
                sleep();
                deliver(OAuthListener::onQrcodeScanned);
                sleep();
                deliver(l -> l.onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, AUTH_CODE));
            }).start();
            return true;
        }

        private void deliver(Step step) {
            mMainHandler.post(() -> {
                OAuthListener l = mListener;
                if (!mStopped && l != null) {
                    step.run(l);
                }
            });
        }

        @Override
        public void removeAllListeners() {
            mListener = null;
        }

        @Override
        public boolean stopAuth() {
            mStopped = true;
            return true;
        }
    }

    private interface Step {
        void run(OAuthListener listener);
    }

    private static void sleep() {
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException ignored) {
        }
    }

    private static byte[] qrPng(String content) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
            Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }
}

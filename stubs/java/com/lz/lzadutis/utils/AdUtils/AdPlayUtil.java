// Stand-in for the maker's ad library (com.lz.lzadutis), not the real library. It shows no ad: each
// splash or rewarded ad is reported as played to its end (playShow, then playSuccess with a bean),
// posted on the main looper, so the code that runs after an ad goes on as usual.
package com.lz.lzadutis.utils.AdUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;

public class AdPlayUtil {

    public interface AdPlayStatus {
        void playShow(AdShowBean adShowBean);

        void playSuccess(AdSuccessBean adSuccessBean);

        void playFailed(AdErrorBean adErrorBean);
    }

    private static AdPlayUtil sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized AdPlayUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdPlayUtil();
        }
        return sInstance;
    }

    /** Splash ad: nothing is put into the container. */
    public void playKpAd(Activity activity, ViewGroup container, int width, int height, AdPlayStatus status) {
        reportPlayed(status, "kp");
    }

    /** Rewarded video. */
    public void playJlAd(Activity activity, AdPlayStatus status) {
        reportPlayed(status, "jl");
    }

    private void reportPlayed(final AdPlayStatus status, final String type) {
        if (status == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                status.playShow(new AdShowBean());
                status.playSuccess(new AdSuccessBean("standin_" + type, type, 0));
            }
        });
    }
}

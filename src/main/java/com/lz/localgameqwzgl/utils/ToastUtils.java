package com.lz.localgameqwzgl.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Short toasts, callable from any thread (shown on the main thread). */
public class ToastUtils {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /** Uses the application context AppManager keeps; does nothing before any activity started. */
    public static void showShortToast(String msg) {
        showShortToast(AppManager.getInstance().getAppContext(), msg);
    }

    public static void showShortToast(Context context, final String msg) {
        if (context == null || msg == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}

package com.lz.localgameqwzgl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

/** Screen sizes and the scaling of design sizes (375 dp / 750 px wide) to this screen. */
public class ScreenUtils {

    /** Width in dp of the design the sizes in the code were taken from. */
    private static final float DESIGN_WIDTH_DP = 375f;
    /** Width in px of the same design drawn at 2x. */
    private static final float DESIGN_WIDTH_PX = 750f;

    /** Hides the navigation bar (sticky immersive) and lets the page lie under the status bar. */
    public static void hideSystemUI(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(flags);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** A size in dp of the 375 dp wide design, scaled to this screen's width, in px. */
    public static int getFitScreenSizeDp2Px(Context context, float dp) {
        return Math.round(dp * getScreenWidth(context) / DESIGN_WIDTH_DP);
    }

    /** A size in px of the 750 px wide design, scaled to this screen's width, in px. */
    public static float getFitScreenSizePx2Px(Context context, float px) {
        return px * getScreenWidth(context) / DESIGN_WIDTH_PX;
    }

    /** True on a tablet: a large screen layout or a smallest width of 600 dp or more. */
    public static boolean isPad(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float smallestDp = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
        return smallestDp >= 600;
    }
}

package com.lz.localgameqwzgl.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/** Sets size (-1 = MATCH_PARENT) and margins {left, top, right, bottom} (or null) of a view. */
public class LayoutParamsUtil {

    /** The view's parent must be a FrameLayout. */
    public static void setFrameLayoutParams(View view, int width, int height, int[] margins) {
        ViewGroup.LayoutParams old = view.getLayoutParams();
        FrameLayout.LayoutParams lp = old instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) old : new FrameLayout.LayoutParams(width, height);
        lp.width = width;
        lp.height = height;
        if (margins != null) {
            lp.setMargins(margins[0], margins[1], margins[2], margins[3]);
        }
        view.setLayoutParams(lp);
    }

    /** The view's parent must be a LinearLayout. */
    public static void setLinearLayoutParams(View view, int width, int height, int[] margins) {
        ViewGroup.LayoutParams old = view.getLayoutParams();
        LinearLayout.LayoutParams lp = old instanceof LinearLayout.LayoutParams
                ? (LinearLayout.LayoutParams) old : new LinearLayout.LayoutParams(width, height);
        lp.width = width;
        lp.height = height;
        if (margins != null) {
            lp.setMargins(margins[0], margins[1], margins[2], margins[3]);
        }
        view.setLayoutParams(lp);
    }
}

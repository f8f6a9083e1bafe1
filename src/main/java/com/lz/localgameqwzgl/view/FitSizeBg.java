package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.lz.localgameqwzgl.R;

/**
 * The background the FitSize* views draw: one GradientDrawable per view, filled from the
 * bg_params attributes (bg_color, stroke_width, stroke_color, corner_radius), so colour, stroke
 * and corners set later never wipe each other.
 */
final class FitSizeBg {

    private FitSizeBg() {
    }

    /** A new background for a view; hasParams[0] tells whether the XML gave any bg_params value. */
    static GradientDrawable create(Context context, AttributeSet attrs, boolean[] hasParams) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        hasParams[0] = false;
        if (attrs == null) {
            return drawable;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.bg_params);
        if (a.hasValue(R.styleable.bg_params_bg_color)) {
            drawable.setColor(a.getColor(R.styleable.bg_params_bg_color, Color.TRANSPARENT));
            hasParams[0] = true;
        }
        if (a.hasValue(R.styleable.bg_params_stroke_width)) {
            drawable.setStroke(a.getDimensionPixelSize(R.styleable.bg_params_stroke_width, 0),
                    a.getColor(R.styleable.bg_params_stroke_color, Color.TRANSPARENT));
            hasParams[0] = true;
        }
        if (a.hasValue(R.styleable.bg_params_corner_radius)) {
            drawable.setCornerRadius(a.getDimension(R.styleable.bg_params_corner_radius, 0));
            hasParams[0] = true;
        }
        a.recycle();
        return drawable;
    }
}

package com.lz.localgameqwzgl.view;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.lz.localgameqwzgl.R;

/**
 * The background the FitSize* views draw: one GradientDrawable per view, filled from the
 * bg_params attributes (bg_color, stroke_width, stroke_color, corner_radius), so colour, stroke
 * and corners set later never wipe each other.
 */
final class FitSizeBg {

    private FitSizeBg() {
    }

    /**
     * A new background for view, filled from attrs; shown at once only when the XML gave a
     * bg_params value (else the XML background stays until a setter is called).
     */
    static GradientDrawable attach(View view, AttributeSet attrs) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        if (attrs == null) {
            return drawable;
        }
        boolean hasParams = false;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.bg_params);
        if (a.hasValue(R.styleable.bg_params_bg_color)) {
            drawable.setColor(a.getColor(R.styleable.bg_params_bg_color, Color.TRANSPARENT));
            hasParams = true;
        }
        if (a.hasValue(R.styleable.bg_params_stroke_width)) {
            drawable.setStroke(a.getDimensionPixelSize(R.styleable.bg_params_stroke_width, 0),
                    a.getColor(R.styleable.bg_params_stroke_color, Color.TRANSPARENT));
            hasParams = true;
        }
        if (a.hasValue(R.styleable.bg_params_corner_radius)) {
            drawable.setCornerRadius(a.getDimension(R.styleable.bg_params_corner_radius, 0));
            hasParams = true;
        }
        a.recycle();
        if (hasParams) {
            view.setBackground(drawable);
        }
        return drawable;
    }

    static void setColor(View view, GradientDrawable drawable, int color) {
        drawable.setColor(color);
        view.setBackground(drawable);
    }

    /** Outline of widthPx in color; (0, transparent) clears it. Keeps colour and corners. */
    static void setStroke(View view, GradientDrawable drawable, int widthPx, int color) {
        drawable.setStroke(widthPx, color);
        view.setBackground(drawable);
    }

    static void setCornerRadius(View view, GradientDrawable drawable, float radius) {
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }
}

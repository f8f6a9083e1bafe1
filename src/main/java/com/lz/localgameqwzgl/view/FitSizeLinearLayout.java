package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout drawing its own rounded background (bg_params in XML, or the setters below). Without
 * bg_params the XML background is kept until a setter is called.
 */
public class FitSizeLinearLayout extends LinearLayout {

    private GradientDrawable mBgDrawable;

    public FitSizeLinearLayout(Context context) {
        this(context, null);
    }

    public FitSizeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean[] hasParams = new boolean[1];
        mBgDrawable = FitSizeBg.create(context, attrs, hasParams);
        if (hasParams[0]) {
            setBackground(mBgDrawable);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (mBgDrawable == null) {
            super.setBackgroundColor(color);
            return;
        }
        mBgDrawable.setColor(color);
        setBackground(mBgDrawable);
    }

    /** Outline of widthPx in color; (0, transparent) clears it. Keeps colour and corners. */
    public void setStroke(int widthPx, int color) {
        mBgDrawable.setStroke(widthPx, color);
        setBackground(mBgDrawable);
    }

    public void setCornerRadius(float radius) {
        mBgDrawable.setCornerRadius(radius);
        setBackground(mBgDrawable);
    }
}

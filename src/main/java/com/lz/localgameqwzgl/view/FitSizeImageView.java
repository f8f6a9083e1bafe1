package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawing its own rounded background (bg_params in XML, or the setters below). Without
 * bg_params the XML background is kept until a setter is called.
 */
public class FitSizeImageView extends ImageView {

    /** The view's own background, built by the constructor (CheckBoxView shows it when unchecked). */
    protected Drawable drawable;
    private GradientDrawable mBgDrawable;

    public FitSizeImageView(Context context) {
        this(context, null);
    }

    public FitSizeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBgDrawable = FitSizeBg.attach(this, attrs);
        drawable = mBgDrawable;
    }

    @Override
    public void setBackgroundColor(int color) {
        if (mBgDrawable == null) { // called by the super constructor, before ours ran
            super.setBackgroundColor(color);
        } else {
            FitSizeBg.setColor(this, mBgDrawable, color);
        }
    }

    /** Outline of widthPx in color; (0, transparent) clears it. Keeps colour and corners. */
    public void setStroke(int widthPx, int color) {
        FitSizeBg.setStroke(this, mBgDrawable, widthPx, color);
    }

    public void setCornerRadius(float radius) {
        FitSizeBg.setCornerRadius(this, mBgDrawable, radius);
    }
}

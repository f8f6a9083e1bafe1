package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;

/** A bar as high as the status bar, placed at the top of pages that draw under it. */
public class StatusBarView extends View {

    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                StatusBarUtils.getStatusBarHeight(getContext()));
    }
}

/*
 * A ScrollView that reports its vertical scroll offset to one registered listener on every scroll
 * change. It reads the offset from getScrollY after the superclass has handled the change.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollViewWithListener extends ScrollView {

    // 滚动距离
    private int scrollY;

    public MyScrollViewWithListener(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollViewWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollViewWithListener(Context context) {
        super(context);
    }

    /**
     * Only delegates to ScrollView, so the scroll range is unchanged.
     */
    @Override
    protected int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        scrollY = getScrollY();
        if (onScrollListener != null){
            onScrollListener.onScroll(scrollY);
        }
    }

    private OnScrollListener onScrollListener;

    /**
     * Only one listener is kept: a new call replaces the previous one, and passing null stops the
     * reports.
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Implemented by the host to receive the vertical scroll offset in pixels after each change.
     */
    public interface OnScrollListener {
        public void onScroll(int scrollY);

    }
}

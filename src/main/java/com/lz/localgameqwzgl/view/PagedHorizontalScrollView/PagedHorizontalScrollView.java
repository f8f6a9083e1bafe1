/*
 * Keeps mCurrentPage in step with the scroll position: onScrollChanged rounds the offset to a page
 * and tells the delegate when it changes. onMeasure stretches every page of the row to this view's
 * width, so page index times width is each page's offset. A finger release or a fling ends in
 * scrollToPage, which clamps the index and smooth-scrolls; the scroll callbacks then report the
 * new page.
 */
package com.lz.localgameqwzgl.view.PagedHorizontalScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Horizontal pager: its one child is a row of pages; each page is made as wide as this view and
 * scrolling snaps to a page. The delegate hears the current page at once when set (page 0 at the
 * start), onPageLoaded after the first layout, and onPageChanged on every later page change.
 */
public class PagedHorizontalScrollView extends HorizontalScrollView {

    public interface IOnPagedHorizontalScrollViewDelegate {
        void onPageLoaded(PagedHorizontalScrollView pageView);

        void onPageChanged(PagedHorizontalScrollView pageView, int pageIndex);
    }

    /**
     * May be set before or after the first layout; setDelegate replays the current state either
     * way.
     */
    private IOnPagedHorizontalScrollViewDelegate mDelegate;
    private int mCurrentPage = 0;
    /**
     * Becomes true at the first layout with a width and stays true.
     */
    private boolean mLoaded = false;
    /**
     * Set by fling during a gesture, so the up or cancel handling does not snap a second time.
     */
    private boolean mFlung = false;

    public PagedHorizontalScrollView(Context context) {
        this(context, null);
    }

    public PagedHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
    }

    public void setDelegate(IOnPagedHorizontalScrollViewDelegate delegate) {
        mDelegate = delegate;
        if (mDelegate == null) {
            return;
        }
        mDelegate.onPageChanged(this, mCurrentPage);
        if (mLoaded) {
            mDelegate.onPageLoaded(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int pageWidth = getMeasuredWidth();
        // Nothing to stretch until there is a width and the child is a ViewGroup row.
        if (pageWidth <= 0 || getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup row = (ViewGroup) getChildAt(0);
        boolean changed = false;
        for (int i = 0; i < row.getChildCount(); i++) {
            View page = row.getChildAt(i);
            ViewGroup.LayoutParams lp = page.getLayoutParams();
            // Only differing params are rewritten, and the second measure runs only then, so a
            // settled layout measures once.
            if (lp != null && lp.width != pageWidth) {
                lp.width = pageWidth;
                page.setLayoutParams(lp);
                changed = true;
            }
        }
        if (changed) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Example: on page 2 when the width changes from 400 to 500, the offset becomes 1000.
        if (getWidth() > 0 && changed) {
            // keep the current page in place after a size change
            scrollTo(mCurrentPage * getWidth(), 0);
        }
        if (!mLoaded && getWidth() > 0) {
            mLoaded = true;
            if (mDelegate != null) {
                mDelegate.onPageLoaded(this);
            }
        }
    }

    private int getPageCount() {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return 0;
        }
        return ((ViewGroup) getChildAt(0)).getChildCount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mFlung = false;
        }
        boolean handled = super.onTouchEvent(ev);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !mFlung) {
            // Snaps to the nearest page: at width 400, scrollX 250 goes to page 1 and 150 to page
            // 0.
            scrollToPage(Math.round(getScrollX() / (float) Math.max(getWidth(), 1)));
        }
        return handled;
    }

    /** A fling moves one page in its direction instead of scrolling freely. */
    @Override
    public void fling(int velocityX) {
        mFlung = true;
        int width = Math.max(getWidth(), 1);
        // Floor gives the page whose left edge is at or before the current offset; a positive
        // velocity goes to the next page, any other stays on this one. Example at width 400 and
        // scrollX 450: from is 1, so page 2 or page 1.
        int from = (int) Math.floor(getScrollX() / (float) width);
        scrollToPage(velocityX > 0 ? from + 1 : from);
    }

    private void scrollToPage(int page) {
        // Clamped into 0..last; with no pages the target is page 0.
        int last = Math.max(getPageCount() - 1, 0);
        page = Math.max(0, Math.min(page, last));
        smoothScrollTo(page * getWidth(), 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getWidth() <= 0) {
            return;
        }
        // The page switches once the offset passes half a page, so the delegate can hear a new
        // page in the middle of a scroll.
        int page = Math.round(l / (float) getWidth());
        if (page != mCurrentPage) {
            mCurrentPage = page;
            if (mDelegate != null) {
                mDelegate.onPageChanged(this, page);
            }
        }
    }
}

/*
 * Shows the game rules as a full-size overlay with four swipeable pages. A paged horizontal scroll
 * view reports page changes to an indicator. Tapping the backdrop or the close button hides and
 * empties whichever container holds the view.
 */
package com.lz.localgameqwzgl.activity.Tx4g;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.utils.ShakeUtils.AntiShake;
import com.lz.localgameqwzgl.view.PagedHorizontalScrollView.PagedHorizontalScrollView;

public class Tx4gRuleView extends FrameLayout {

    /** 防抖动 */
    public AntiShake mAntiShake = new AntiShake();

    public Tx4gRuleView(Context context) {
        this(context, null);
    }

    public Tx4gRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so every way of creating the view inflates the same
     * layout.
     */
    public Tx4gRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View sView = View.inflate(context, R.layout.view_rule_tx4g, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(sView, params);
        final TeachPageIndicatorView pageIndicator = sView.findViewById(R.id.pageIndicator);
        // The page count is fixed at 4 here rather than read from the scroll view.
        pageIndicator.setTotalPage(4);
        final PagedHorizontalScrollView mScrollView = sView.findViewById(R.id.mScrollView);
        mScrollView.setDelegate(new PagedHorizontalScrollView.IOnPagedHorizontalScrollViewDelegate() {
            @Override
            public void onPageLoaded(PagedHorizontalScrollView pageView) {
            }

            @Override
            public void onPageChanged(PagedHorizontalScrollView pageView, int pageIndex) {
                // Keeps the indicator on the page the scroll view settled on.
                pageIndicator.setCurPage(pageIndex);
            }
        });
        // The root backdrop closes the overlay as well as the close button.
        sView.findViewById(R.id.fl_root).setOnClickListener(mClickListener);
        sView.findViewById(R.id.btn_close).setOnClickListener(mClickListener);
    }

    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onPageViewClick(v);
        }
    };

    private void onPageViewClick(View view) {
        if (mAntiShake.check(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.fl_root:
            case R.id.btn_close:
                // The whole parent is hidden and cleared, which removes this view and anything
                // else it holds; if the view is not attached, nothing happens.
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.setVisibility(View.GONE);
                    parent.removeAllViews();
                }
                break;
        }
    }
}

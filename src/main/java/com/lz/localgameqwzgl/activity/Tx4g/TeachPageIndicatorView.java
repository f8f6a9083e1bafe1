/*
 * Draws a row of round page dots for a tutorial. setTotalPage builds the dots and must be called
 * first. setCurPage then recolours one dot and enlarges it, and restores the dot that was
 * highlighted before.
 */
package com.lz.localgameqwzgl.activity.Tx4g;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.view.FitSizeView;

import java.util.ArrayList;
import java.util.List;

public class TeachPageIndicatorView extends LinearLayout {

    public TeachPageIndicatorView(Context context) {
        this(context, null);
    }

    public TeachPageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private LinearLayout ll_container;

    public TeachPageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both levels turn off clipping so the 1.1× scaled current dot is not cut at the container
        // edge.
        setClipChildren(false);
        ll_container = new LinearLayout(context);
        ll_container.setClipChildren(false);
        LinearLayout.LayoutParams mLp2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One 5 dp value is used as the margin on all four sides of the inner row.
        mLp2.leftMargin = ScreenUtils.dp2px(getContext(), 5);
        mLp2.rightMargin = mLp2.leftMargin;
        mLp2.topMargin = mLp2.leftMargin;
        mLp2.bottomMargin = mLp2.leftMargin;
        addView(ll_container, mLp2);
    }

    /**
     * Rebuilds from scratch on every call: the old dots are dropped and mTotalPage new ones are
     * added. A value of zero or less leaves the row empty.
     */
    public void setTotalPage(int mTotalPage) {
        ll_container.removeAllViews();
        listDots.clear();
        int dianDiam = ScreenUtils.dp2px(getContext(), 11);
        int margin = ScreenUtils.dp2px(getContext(), 10);
        // The radius is half of the fitted diameter, which makes each square view render as a
        // circle.
        float dian_radius = ScreenUtils.getFitScreenSizePx2Px(getContext(), dianDiam) / 2f;
        for (int i = 0; i < mTotalPage; i++) {
            FitSizeView mDotView = new FitSizeView(getContext());
            LinearLayout.LayoutParams mLp2 = new LinearLayout.LayoutParams(dianDiam, dianDiam);
            // Only dots after the first get a left margin, so spacing appears between dots and not
            // at the edges. Three dots have two gaps.
            if (i > 0) {
                mLp2.leftMargin = margin;
            }
            ll_container.addView(mDotView, mLp2);

            mDotView.setBackgroundColor(Color.parseColor("#d2dfe8"));
            mDotView.setCornerRadius(dian_radius);

            listDots.add(mDotView);
        }
    }

    private List<FitSizeView> listDots = new ArrayList<>();
    private FitSizeView curDotV;

    /**
     * Indexes at or beyond the dot count are ignored. Callers must pass a non-negative index.
     */
    public void setCurPage(int mCurPage) {
        if (mCurPage >= listDots.size()) {
            return;
        }

        if (curDotV != null) {
            curDotV.setBackgroundColor(Color.parseColor("#d2dfe8"));
            curDotV.setScaleX(1f);
            curDotV.setScaleY(1f);
        }

        FitSizeView mSelectedDotView = listDots.get(mCurPage);
        mSelectedDotView.setBackgroundColor(Color.parseColor("#45b3ff"));
        mSelectedDotView.setScaleX(1.1f);
        mSelectedDotView.setScaleY(1.1f);

        curDotV = mSelectedDotView;
    }
}

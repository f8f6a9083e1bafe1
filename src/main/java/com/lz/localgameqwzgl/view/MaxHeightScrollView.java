/*
 * Caps a ScrollView's height at 60% of the screen height, computed once when the view is
 * constructed. onMeasure replaces whatever height spec the parent passes with an AT_MOST spec of
 * that cap. The view therefore shrinks to fit its content up to the cap and scrolls beyond it.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.lz.localgameqwzgl.utils.ScreenUtils;

public class MaxHeightScrollView extends ScrollView {
    private int maxHeight;

    private Context mContext;

    public MaxHeightScrollView(Context context) {
        super(context);
        init(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // A screen height of 2000 gives a cap of 1200, with any fraction dropped by the int cast.
        maxHeight = (int) (ScreenUtils.getScreenHeight(context) *0.6);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The parent's spec is discarded, so even an exact height from the parent becomes only
            // an upper limit of maxHeight.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                    MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

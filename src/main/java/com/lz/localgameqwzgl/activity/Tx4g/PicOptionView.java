/*
 * Shows one selectable answer picture: it inflates a layout holding a single icon and remembers
 * which drawable resource the icon shows.
 */
package com.lz.localgameqwzgl.activity.Tx4g;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lz.localgameqwzgl.R;

public class PicOptionView extends FrameLayout {

    private ImageView iv_icon;

    public PicOptionView(Context context) {
        this(context, null);
    }

    public PicOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View v = View.inflate(context, R.layout.view_pic_option, null);
        LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        addView(v, mLp);
        // Leaves the icon free to draw beyond the view's bounds, for example while scaled or
        // animated.
        setClipChildren(false);

        iv_icon = v.findViewById(R.id.iv_icon);
    }

    private int iconRes;

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Keeps the id so callers can read back which picture this option carries.
     */
    public void setIconRes(int mIconRes) {
        this.iconRes = mIconRes;
        iv_icon.setImageResource(mIconRes);
    }
}

/*
 * Builds a fixed list of board sizes once in the constructor and reuses the same PopupWindow for
 * every showing. Each row carries its side as an Integer tag. showPop reads the saved size for the
 * given type from SharedPreferencesUtil, recolours the rows so that the row whose tag matches is
 * highlighted, then sizes the window and drops it under the anchor. A tap dismisses the window
 * first and only then passes the tag to the listener.
 */
package com.lz.localgameqwzgl.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;

/**
 * Drop-down under the board-size selector of the Schulte pages: lists the sizes 3 x 3 to 8 x 8,
 * marks the one saved for the game type, and reports the tapped size (then closes).
 */
public class SelectGridsPop {

    /**
     * Inclusive bounds of the side loop in the constructor, giving six rows: 3 x 3 through 8 x 8.
     */
    private static final int G_MinNum = 3;
    private static final int G_MaxNum = 8;

    private Activity mActivity;
    private FitSizeFrameLayout mFrameAnchor;
    private PopWindowOnClickListener mPopWindowOnClickListener;
    private PopupWindow mPopupWindow;
    private LinearLayout mLinearGrids;

    /**
     * All rows share this listener. The tag set from num is an Integer, so the (int) cast unboxes
     * it back to the side. With a null listener, a tap only closes the window.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            mPopupWindow.dismiss();
            if (mPopWindowOnClickListener != null) {
                mPopWindowOnClickListener.onClick((int) v.getTag());
            }
        }
    };

    public SelectGridsPop(Activity activity, FitSizeFrameLayout anchor, PopWindowOnClickListener popWindowOnClickListener) {
        mActivity = activity;
        mFrameAnchor = anchor;
        mPopWindowOnClickListener = popWindowOnClickListener;

        View view = View.inflate(activity, R.layout.pop_select_grids, null);
        mLinearGrids = view.findViewById(R.id.ll_grids);
        for (int num = G_MinNum; num <= G_MaxNum; num++) {
            TextView textView = new TextView(activity);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16);
            textView.setText(num + " x " + num);
            textView.setTag(num);
            textView.setOnClickListener(mClickListener);
            // Each row fills the list width and is a fixed 40 dp high, converted to pixels for the
            // screen density.
            mLinearGrids.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 40)));
        }

        // The last argument makes the window focusable. Together with the background and
        // outside-touchable settings below, this lets a tap outside close it without reporting
        // anything.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
     * Shows the list under the anchor, at least as wide as the anchor, with the size saved for
     * mtype ("jdset" / "lxset") marked.
     */
    public void showPop(String mtype) {
        // When the saved value matches none of the tags 3..8, every row is drawn unselected.
        int current = SharedPreferencesUtil.getInstance(mActivity).getSetGirdsMode(mtype);
        for (int i = 0; i < mLinearGrids.getChildCount(); i++) {
            TextView textView = (TextView) mLinearGrids.getChildAt(i);
            boolean isCurrent = (int) textView.getTag() == current;
            textView.setTextColor(isCurrent ? Color.parseColor("#4ba594") : Color.parseColor("#1f1f1f"));
            textView.setBackgroundColor(isCurrent ? Color.parseColor("#f0fffc") : Color.parseColor("#ffffff"));
        }
        // The width is read at show time, when the anchor has its laid-out width, and never drops
        // below 120 dp. For example, an anchor 90 dp wide still gets a 120 dp list.
        mPopupWindow.setWidth(Math.max(mFrameAnchor.getWidth(), ScreenUtils.dp2px(mActivity, 120)));
        mPopupWindow.showAsDropDown(mFrameAnchor);
    }

    public interface PopWindowOnClickListener {
        /**
         * @param num the chosen board side, 3 to 8
         */
        void onClick(int num);
    }
}

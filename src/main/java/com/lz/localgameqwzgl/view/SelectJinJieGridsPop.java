/*
 * Builds its list lazily: the first showPop creates the eleven items and the PopupWindow, and
 * later calls reuse them. Each showing re-reads the saved size from SharedPreferencesUtil and
 * highlights the item whose Integer tag matches. After a choice, the listener hears the side first
 * and then -1 from the dismiss listener. After any other close, it hears only -1.
 */
package com.lz.localgameqwzgl.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;

/**
 * 数织：选择棋盘大小（5x5 到 15x15）的下拉框，显示在 anchor 下方。
 * The listener gets the chosen side, and -1 each time the window closes (also after a choice).
 */
public class SelectJinJieGridsPop {

    public interface PopWindowOnClickListener {
        void onClick(int data);
    }

    private Activity mActivity;
    private FrameLayout mAnchor;
    private PopWindowOnClickListener mListener;
    private PopupWindow mPopupWindow;
    private LinearLayout mLinearItems;

    public SelectJinJieGridsPop(Activity activity, FrameLayout anchor, PopWindowOnClickListener listener) {
        mActivity = activity;
        mAnchor = anchor;
        mListener = listener;
    }

    public void showPop() {
        // Nothing is shown for a missing activity or anchor, or for an activity that is finishing,
        // so no window is attached to an activity that is going away.
        if (mActivity == null || mAnchor == null || mActivity.isFinishing()) {
            return;
        }
        // The window is built on first use only, so its width is taken from the anchor at that
        // moment and kept for all later showings.
        if (mPopupWindow == null) {
            initPop();
        }
        // A second call while the window is open returns here instead of re-showing it or
        // recolouring the items.
        if (mPopupWindow.isShowing()) {
            return;
        }
        int current = SharedPreferencesUtil.getInstance(mActivity).getSzGirdsMode();
        for (int i = 0; i < mLinearItems.getChildCount(); i++) {
            TextView item = (TextView) mLinearItems.getChildAt(i);
            boolean selected = (int) item.getTag() == current;
            item.setTextColor(selected ? Color.parseColor("#047aff") : Color.parseColor("#1f1f1f"));
            item.setBackgroundColor(selected ? Color.parseColor("#e6f1ff") : Color.TRANSPARENT);
        }
        mPopupWindow.showAsDropDown(mAnchor, 0, 0);
    }

    private void initPop() {
        int itemHeight = ScreenUtils.dp2px(mActivity, 44);
        mLinearItems = new LinearLayout(mActivity);
        mLinearItems.setOrientation(LinearLayout.VERTICAL);
        // Eleven sides, 5 through 15 inclusive. Each item's tag and its captured chosen value are
        // both the side.
        for (int size = 5; size <= 15; size++) {
            TextView item = new TextView(mActivity);
            item.setTag(size);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setText(Html.fromHtml(size + " <font color=#047aff>x</font> " + size));
            // Copied into a final local so each anonymous listener keeps its own side rather than
            // the loop variable.
            final int chosen = size;
            item.setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(chosen);
                    }
                    mPopupWindow.dismiss();
                }
            });
            mLinearItems.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        }
        // Wrapped in a ScrollView because the window height can be smaller than the eleven rows
        // together.
        ScrollView scrollView = new ScrollView(mActivity);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(mLinearItems);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ScreenUtils.dp2px(mActivity, 8));
        background.setStroke(1, Color.parseColor("#d5dde6"));
        scrollView.setBackground(background);

        // The width is at least 150 dp. The height is the smaller of all eleven rows and half the
        // screen. For example, with 132 px rows the list needs 1452 px, so on a 2400 px screen the
        // window is capped at 1200 px and scrolls.
        int width = Math.max(mAnchor.getWidth(), ScreenUtils.dp2px(mActivity, 150));
        int height = Math.min(itemHeight * 11, ScreenUtils.getScreenHeight(mActivity) / 2);
        mPopupWindow = new PopupWindow(scrollView, width, height, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mListener != null) {
                    // Runs on every dismissal, whether from an item tap, an outside tap or back,
                    // so -1 does not by itself mean nothing was chosen.
                    mListener.onClick(-1);
                }
            }
        });
    }
}

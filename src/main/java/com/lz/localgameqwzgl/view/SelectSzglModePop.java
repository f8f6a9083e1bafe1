/*
 * A PopupWindow subclass with two choices, 0 and 1, each wired to selectMode. showPop resets a
 * flag for each showing and highlights the mode saved in SharedPreferencesUtil. selectMode sets
 * that flag before dismissing, so the dismiss listener, which runs on every close, stays quiet
 * after a choice and reports -1 only when the window closes without one. With a listener set, each
 * showing therefore produces one value.
 */
package com.lz.localgameqwzgl.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;

/**
 * 数字规律难度选择弹窗：在锚点下方弹出，0 中等 / 1 困难，未选择就关闭时回调 -1
 */
public class SelectSzglModePop extends PopupWindow {

    private Activity mActivity;
    private LinearLayout mLinearAnchor;
    private PopWindowOnClickListener mListener;
    private TextView mTextJianDan;
    private TextView mTextKunNan;
    //本次弹出是否已选择
    private boolean mBooleanHasSelect;

    public SelectSzglModePop(Activity activity, LinearLayout anchor, PopWindowOnClickListener listener) {
        super(activity);
        mActivity = activity;
        mLinearAnchor = anchor;
        mListener = listener;
        View root = View.inflate(activity, R.layout.view_select_szgl_mode_pop, null);
        mTextJianDan = root.findViewById(R.id.tv_mode_jiandan);
        mTextKunNan = root.findViewById(R.id.tv_mode_kunnan);
        mTextJianDan.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                selectMode(0);
            }
        });
        mTextKunNan.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                selectMode(1);
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background set, so back or a tap outside closes
        // the window. That is the path that ends in -1.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!mBooleanHasSelect && mListener != null) {
                    mListener.onClick(-1);
                }
            }
        });
    }

    public void showPop() {
        // Returning while open keeps mBooleanHasSelect from being reset in the middle of a
        // showing.
        if (isShowing()) {
            return;
        }
        mBooleanHasSelect = false;
        //当前模式高亮
        int mode = SharedPreferencesUtil.getInstance(mActivity).getSzzglMode();
        // A saved mode other than 0 or 1 leaves both labels in the normal colour.
        mTextJianDan.setTextColor(Color.parseColor(mode == 0 ? "#1796e9" : "#455057"));
        mTextKunNan.setTextColor(Color.parseColor(mode == 1 ? "#1796e9" : "#455057"));
        showAsDropDown(mLinearAnchor);
    }

    private void selectMode(int position) {
        // Set before dismiss so the dismiss listener sees that a choice was made and does not
        // report -1 as well.
        mBooleanHasSelect = true;
        dismiss();
        if (mListener != null) {
            mListener.onClick(position);
        }
    }

    public interface PopWindowOnClickListener {
        void onClick(int position);
    }
}

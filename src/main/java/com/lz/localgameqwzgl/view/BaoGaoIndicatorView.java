/*
 * A tab-style header that shows a title and switches its background, text colour, bold weight and
 * an indicator view between a selected and an unselected look. setTitle and setSelected work only
 * on the child views inflated in the constructor.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;

public class BaoGaoIndicatorView extends FitSizeFrameLayout {

    private FitSizeFrameLayout mFrameItem;
    private TextView mTextTitle;
    private View mViewIndicator;

    public BaoGaoIndicatorView(Context context) {
        this(context,null);
    }

    public BaoGaoIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaoGaoIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        setClipChildren(false);
        View root = View.inflate(context, R.layout.view_baogao_indicator,null);
        mFrameItem = root.findViewById(R.id.fl_item);
        mTextTitle = root.findViewById(R.id.tv_title);
        mViewIndicator = root.findViewById(R.id.view_indicator);
        addView(root,-1,-1);
    }

    public void setTitle(String title){
        // Returns quietly if called before the layout has been inflated.
        if(mTextTitle == null){
            return;
        }
        mTextTitle.setText(title);
    }

    /**
     * Replaces View.setSelected without calling super, so only the colours, bold text and
     * indicator change here, and isSelected() keeps its old value. Selected gives a white
     * background and a visible indicator. Unselected gives a paler background and removes the
     * indicator from layout with GONE.
     */
    @Override
    public void setSelected(boolean selected) {
        if(mTextTitle == null || mViewIndicator == null){
            return;
        }
        if(selected){
            mFrameItem.setBackgroundColor(Color.parseColor("#ffffff"));
            mTextTitle.setTextColor(Color.parseColor("#455057"));
            mTextTitle.getPaint().setFakeBoldText(true);
            mViewIndicator.setVisibility(VISIBLE);
        }else{
            mFrameItem.setBackgroundColor(Color.parseColor("#fcfdff"));
            mTextTitle.setTextColor(Color.parseColor("#59646a"));
            mTextTitle.getPaint().setFakeBoldText(false);
            mViewIndicator.setVisibility(GONE);
        }
    }
}

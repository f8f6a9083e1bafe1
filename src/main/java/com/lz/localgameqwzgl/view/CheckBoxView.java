/*
 * An image view that acts as a checkbox. When checked, it shows the XML image over a rounded,
 * coloured background; when unchecked, it hides the image and restores the other background. The
 * constructor reads the styled attributes, builds the checked background, forces the unchecked
 * state, and widens the touch area once layout has run. A tap toggles the state through setChecked
 * and then reports the new value to IOnCheckBoxChanged.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.ScreenUtils;

public class CheckBoxView extends FitSizeImageView {

    private boolean checked;
    private int background_color_checked;
    private BitmapDrawable bitmap;
    private GradientDrawable drawableChecked;

    public void setmOnCheckBoxChanged(IOnCheckBoxChanged mOnCheckBoxChanged) {
        this.mOnCheckBoxChanged = mOnCheckBoxChanged;
    }

    public CheckBoxView(Context context) {
        this(context,null);
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray mTypedArray= getContext().obtainStyledAttributes(attrs, R.styleable.bg_params);
        // The corner radius defaults to 0, which leaves the checked background with square
        // corners.
        float radius=mTypedArray.getDimension(R.styleable.bg_params_corner_radius,0);
        mTypedArray.recycle();


        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CheckBoxView);
        // Falls back to transparent when the attribute is absent.
        background_color_checked = typedArray.getColor(R.styleable.CheckBoxView_background_color_checked,getResources().getColor(android.R.color.transparent));
        typedArray.recycle();


        drawableChecked = new GradientDrawable();
        drawableChecked.setColor(background_color_checked);
        if(radius>0){
            // Positive radii are scaled by ScreenUtils.getFitScreenSizePx2Px and applied to all
            // four corners, an x and a y value for each.
            radius= ScreenUtils.getFitScreenSizePx2Px(context, radius);
            drawableChecked.setCornerRadii(new float[]{radius, radius,radius, radius,radius, radius,radius, radius});
        }

        // the image set in xml is shown only while checked
        bitmap = (BitmapDrawable) getDrawable();
        // Must run after the image is captured, because it clears the drawable; the view always
        // starts unchecked whatever the XML says.
        setChecked(false);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call so the touch area is set up only once.
                CheckBoxView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final View parent = (View) getParent();
                if (parent == null) {
                    return;
                }
                // Posted to the parent so that getHitRect reads the bounds after layout has
                // settled.
                parent.post(new Runnable() {
                    @Override
                    public void run() {
                        Rect rect = new Rect();
                        getHitRect(rect);
                        // Grows the hit rectangle by 100 px on every side, so a 40x40 view at
                        // (10,10) gets a touch area from (-90,-90) to (150,150). setTouchDelegate
                        // replaces any delegate the parent already had.
                        rect.top -= 100;
                        rect.bottom += 100;
                        rect.left -= 100;
                        rect.right += 100;
                        TouchDelegate touchDelegate = new TouchDelegate(rect, CheckBoxView.this);
                        parent.setTouchDelegate(touchDelegate);
                    }
                });
            }
        });

        setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                // Only taps notify the listener; direct calls to setChecked stay silent.
                setChecked(!checked);
                if(mOnCheckBoxChanged != null){
                    mOnCheckBoxChanged.onChanged(checked);
                }
            }
        });

    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if(checked){
            setBackground(drawableChecked);
            setImageDrawable(bitmap);
        }else{
            setBackground(drawable);
            setImageDrawable(null);
        }
    }

    private IOnCheckBoxChanged mOnCheckBoxChanged;
    public interface IOnCheckBoxChanged{
        void onChanged(boolean checked);
    }
}

/*
 * Draws one selectable cell of the quiz grid. It shows a picture loaded by mipmap name, keeps that
 * name for answer checks and switches among the Normal, Right and Wrong looks. setOptionStatus
 * hides the tinted background layer first. For Right or Wrong it then fades that layer in over 500
 * ms in its own color, showing the check image only for Right and shaking the cell for Wrong.
 */
package com.lz.localgameqwzgl.activity.Fxpd;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.view.FitSizeFrameLayout;

public class FxpdOptionView extends FitSizeFrameLayout {
    private String picName;
    private ImageView iv_pic;
    private ImageView iv_right;
    private FitSizeFrameLayout fl_bg;
    private FxpdOptionStatus optionStatus;

    public FxpdOptionView(Context context) {
        this(context, null);
    }

    public FxpdOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FxpdOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.view_fxpd_option, null);
        addView(view, new FrameLayout.LayoutParams(-1, -1));
        // Lets children draw outside this cell's bounds.
        setClipChildren(false);
        iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        fl_bg = (FitSizeFrameLayout) view.findViewById(R.id.fl_bg);
    }

    public String getPicName() {
        return picName;
    }

    /**
     * The stored name is what FxpdGameView compares with the answer; getIdentifier gives 0 when no
     * mipmap has that name.
     */
    public void setPicName(String picName) {
        this.picName = picName;
        iv_pic.setImageResource(getResourceIdByName(picName));
    }

    private int getResourceIdByName(String imgName) {
        Resources resources = getResources();
        String packageName = getContext().getPackageName();
        int resId = resources.getIdentifier(imgName, "mipmap", packageName);
        return resId;
    }

    public FxpdOptionStatus getOptionStatus() {
        return optionStatus;
    }

    public void setOptionStatus(FxpdOptionStatus optionStatus) {
        this.optionStatus = optionStatus;

        // Hidden first so Normal leaves no tint; the Right and Wrong branches make it visible
        // again after starting the fade.
        fl_bg.setVisibility(INVISIBLE);
        if (optionStatus == FxpdOptionStatus.Right) {
            iv_right.setVisibility(View.VISIBLE);
            fl_bg.setBackgroundColor(Color.parseColor("#76d0bf"));

            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(500);
            alpha.setInterpolator(new LinearInterpolator());
            fl_bg.startAnimation(alpha);
            fl_bg.setVisibility(VISIBLE);

        } else if (optionStatus == FxpdOptionStatus.Wrong) {
            iv_right.setVisibility(View.GONE);
            fl_bg.setBackgroundColor(Color.parseColor("#ff8b74"));

            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(500);
            alpha.setInterpolator(new LinearInterpolator());
            fl_bg.startAnimation(alpha);
            fl_bg.setVisibility(VISIBLE);

            // Shakes the whole cell for 100 ms; the game view's own shake on a wrong tap runs on
            // top of this one.
            YoYo.with(Techniques.Shake)
                    .duration(100)
                    .playOn(this);
        } else {
            iv_right.setVisibility(View.GONE);
        }
    }

    public enum FxpdOptionStatus {
        Normal, Right, Wrong
    }
}

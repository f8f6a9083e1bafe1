/*
 * Draws one cell of the picture grid: a stroked background, an icon and a corner badge. onLayout
 * resizes the badge in proportion to the cell. setGridStatus maps the five PicGridViewStatus
 * states to background and stroke colours and to badge and icon visibility. Wrong also starts an
 * endless swing on the icon, and every later status change stops it. setIconRes and
 * setAnswerIconRes draw into the same ImageView, so whichever is called last decides the picture
 * shown.
 */
package com.lz.localgameqwzgl.activity.Tx4g;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.YoYo;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.view.FitSizeFrameLayout;
import com.next.easynavigation.constant.Anim;

public class PicGridView extends FrameLayout {

    private FitSizeFrameLayout fl_bg;
    private ImageView iv_gb;
    private ImageView iv_icon;

    public PicGridView(Context context) {
        this(context, null);
    }

    public PicGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View v = View.inflate(context, R.layout.view_pic_grid, null);
        LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        addView(v, mLp);
        // Lets the swinging icon draw past the cell's bounds instead of being cut off.
        setClipChildren(false);

        fl_bg = v.findViewById(R.id.fl_bg);
        iv_icon = v.findViewById(R.id.iv_icon);
        iv_gb = v.findViewById(R.id.iv_gb);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        LayoutParams mLp = (LayoutParams)iv_gb.getLayoutParams();
        // The cast truncates the scaled size, so a 200 px cell gives 200 × 0.2386… = 47.72, which
        // becomes a 47 px badge.
        int gbW = (int)(w * 0.23863636363636365);
        int gbH = (int)(h * 0.23863636363636365);
        // setLayoutParams requests another layout, so it is skipped when the size is already
        // right. Without this guard every layout pass would schedule another one.
        if (mLp.width != gbW || mLp.height != gbH) {
            mLp.width = gbW;
            mLp.height = gbH;
            iv_gb.setLayoutParams(mLp);
        }
    }

    private PicGridViewStatus gridStatus;
    private YoYo.YoYoString yoYoAnimate;
    private Runnable pendingSwing;

    public PicGridViewStatus getGridStatus() {
        return gridStatus;
    }

    /**
     * First tears down any running or still-queued swing from an earlier Wrong state, so only the
     * new state's visuals remain.
     */
    public void setGridStatus(PicGridViewStatus mGridStatus) {
        this.gridStatus = mGridStatus;

        if (yoYoAnimate != null) {
            yoYoAnimate.stop();
        }
        if (pendingSwing != null) {
            iv_icon.removeCallbacks(pendingSwing);
            pendingSwing = null;
        }

        if (mGridStatus == PicGridViewStatus.Disabled) {
            fl_bg.setBackgroundColor(Color.parseColor("#efefef"));
            fl_bg.setStroke(1, Color.parseColor("#d2d2d2"));
            iv_gb.setVisibility(GONE);
            iv_icon.setVisibility(VISIBLE);
        } else if (mGridStatus == PicGridViewStatus.Empty) {
            fl_bg.setBackgroundColor(Color.parseColor("#ffffff"));
            fl_bg.setStroke(1, Color.parseColor("#d2d2d2"));
            iv_gb.setVisibility(GONE);
            iv_icon.setVisibility(GONE);
            // Only the stored answer id is reset. The ImageView keeps its drawable, but it is
            // hidden in this state.
            answerIconRes = 0;
        } else if (mGridStatus == PicGridViewStatus.Filled) {
            fl_bg.setBackgroundColor(Color.parseColor("#ffffff"));
            fl_bg.setStroke(1, Color.parseColor("#d2d2d2"));
            iv_gb.setVisibility(GONE);
            iv_icon.setVisibility(VISIBLE);
        } else if (mGridStatus == PicGridViewStatus.Wrong) {
            fl_bg.setBackgroundColor(Color.parseColor("#ff826a"));
            fl_bg.setStroke(1, Color.parseColor("#f76d52"));
            iv_gb.setVisibility(VISIBLE);
            iv_icon.setVisibility(VISIBLE);

            // Posted to the UI queue so the swing starts after this state change is applied. The
            // handle is kept so the next setGridStatus can stop it, or cancel it if still queued.
            pendingSwing = new Runnable() {
                @Override
                public void run() {
                    // Cleared before the animation starts, so a later setGridStatus does not try
                    // to remove a callback that has already run.
                    pendingSwing = null;
                    yoYoAnimate = YoYo.with(Anim.Swing.getYoyo())
                            .duration(800)
                            .repeat(YoYo.INFINITE)
                            .playOn(iv_icon);
                }
            };
            iv_icon.post(pendingSwing);
        } else if (mGridStatus == PicGridViewStatus.Selected) {
            fl_bg.setBackgroundColor(Color.parseColor("#76d0bf"));
            fl_bg.setStroke(1, Color.parseColor("#65bead"));
            iv_gb.setVisibility(GONE);
            iv_icon.setVisibility(GONE);
        }
    }

    private int gridIndex;

    private int iconRes;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int mIconRes) {
        this.iconRes = mIconRes;
        iv_icon.setImageResource(mIconRes);
    }

    private int answerIconRes;

    public int getAnswerIconRes() {
        return answerIconRes;
    }

    /**
     * Shares iv_icon with setIconRes, so an answer picture replaces the cell's own icon on screen.
     */
    public void setAnswerIconRes(int mAnswerIconRes) {
        this.answerIconRes = mAnswerIconRes;
        iv_icon.setImageResource(mAnswerIconRes);
    }

    public int getGridIndex() {
        return gridIndex;
    }

    public void setGridIndex(int mGridIndex) {
        this.gridIndex = mGridIndex;
    }

    public enum PicGridViewStatus {
        Disabled,
        Empty,
        Filled,
        Wrong,
        Selected
    }
}

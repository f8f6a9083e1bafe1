/*
 * Draws a full background ring and a foreground arc whose sweep grows with an animated progress
 * value. setCountdownTime stores the duration and target progress and must be called before
 * startCountDown. startCountDown builds a ValueAnimator from 0 to that target, turns each value
 * into degrees, redraws, and calls OnCountDownListener when the end value arrives. stopCountDdwn
 * cancels the running animator. The drawing rectangle is built in onLayout, so drawing depends on
 * layout having run first.
 */
package com.lz.localgameqwzgl.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.utils.ScreenUtils;

public class CircleProgressbar extends View {

    private float mRingWidth;
    private int mRingColor;
    private int mRingBgColor;
    /**
     * Target progress on a 0-100 scale; 100 makes the arc a full circle.
     */
    private int mIntEndProgress = 100;

    private Paint mPaint;
    private RectF mRectF;

    private int mWidth, mHeight;
    /**
     * Foreground sweep in degrees, written by the animator and read by onDraw.
     */
    private float mCurrentProgress;
    private ValueAnimator valueAnimator;
    private long mAnimationTime;

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        mRingColor = a.getColor(R.styleable.CountDownView_ringColor, context.getResources().getColor(android.R.color.transparent));
        mRingBgColor = a.getColor(R.styleable.CountDownView_ringBgColor, context.getResources().getColor(android.R.color.transparent));
        // Ring width in pixels, 40 when the attribute is unset, then passed through
        // ScreenUtils.getFitScreenSizePx2Px.
        mRingWidth = a.getDimensionPixelSize(R.styleable.CountDownView_ringWidth, 40);
        mRingWidth = ScreenUtils.getFitScreenSizePx2Px(context, mRingWidth);
        a.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        // Inset by half the ring width because a stroke is centred on its path. For a 200x200 view
        // with a 20 px ring, the arc runs on 10..190, so the stroke stays inside the view.
        mRectF = new RectF(
                mRingWidth / 2, mRingWidth / 2, mWidth - mRingWidth / 2, mHeight - mRingWidth / 2);

    }

    public void setCountdownTime(long animationTime, int endProgress) {
        mAnimationTime = animationTime;
        mIntEndProgress = endProgress;
        // Only stores the values; nothing animates until startCountDown is called.
        invalidate();
    }


    /**
     * 获取进度倒计时动画
     *
     * @return ValueAnimator
     */
    private ValueAnimator getValueAnimator(long millisInFuture) {

        // With a zero duration, as when setCountdownTime was never called, the animator goes
        // straight to its end value.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mIntEndProgress);
        valueAnimator.setDuration(millisInFuture);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setRepeatCount(0);//不循环
        return valueAnimator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mRingBgColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        // Background ring: a full counter-clockwise sweep starting at the top, so the whole circle
        // is drawn.
        canvas.drawArc(mRectF, -90, -360, false, mPaint);

        mPaint.setColor(mRingColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        // The progress arc starts at the 3 o'clock position and sweeps counter-clockwise by
        // mCurrentProgress degrees.
        canvas.drawArc(mRectF, 0, -mCurrentProgress, false, mPaint);


    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        valueAnimator = getValueAnimator(mAnimationTime);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = Float.valueOf(String.valueOf(animation.getAnimatedValue()));
                // Maps progress to degrees and truncates the result: 50 gives 180, and 33.3 gives
                // 119.
                mCurrentProgress = (int) (value / 100 * 360);
                CircleProgressbar.this.invalidate();
                // Fires the listener on the update whose value equals the target, which the final
                // animation frame supplies.
                if (value == mIntEndProgress && mListener != null) {
                    mListener.countDownFinished();

                }
            }
        });
        valueAnimator.start();

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }
        });

    }

    public void stopCountDdwn() {
        if (valueAnimator != null) {
            // Set to null so a later stop call does nothing until startCountDown creates a new
            // animator.
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }


    private OnCountDownListener mListener;

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        mListener = onCountDownListener;
    }


    public interface OnCountDownListener {

        /**
         * count down finished
         */
        void countDownFinished();

    }

}

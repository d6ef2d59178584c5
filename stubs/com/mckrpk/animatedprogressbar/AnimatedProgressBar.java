/*
 * Stand-in for AnimatedProgressBar (com.mckrpk.animatedprogressbar), which no package registry
 * serves. A horizontal bar out of 100 whose filled part slides to each new progress value.
 */
package com.mckrpk.animatedprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AnimatedProgressBar extends View {

    private static final int MAX = 100;
    private static final long ANIMATION_DURATION = 600;
    private static final int LINE_WIDTH_DP = 6;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float shownProgress;
    private ValueAnimator animator;

    public AnimatedProgressBar(Context context) {
        super(context);
        init();
    }

    /**
     * The layout attributes the library reads, such as max, progress, colours, line width and
     * animation duration, are ignored here, so the fixed values above always apply and the range
     * stays 0 to 100.
     */
    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float lineWidth = LINE_WIDTH_DP * getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(lineWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(255, 64, 129));
        progressPaint.setStrokeWidth(lineWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(shownProgress, Math.max(0, Math.min(MAX, progress)));
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) trackPaint.getStrokeWidth() * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + half;
        float right = getWidth() - getPaddingRight() - half;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(left, y, right, y, trackPaint);
        if (shownProgress > 0) {
            canvas.drawLine(left, y, left + (right - left) * shownProgress / MAX, y, progressPaint);
        }
    }
}

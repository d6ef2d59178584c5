/*
 * Stand-in for AdCircleProgress (com.app.adprogressbarlib), which no package registry serves. A
 * ring that fills clockwise from the top to the given percentage, with the percentage written in
 * its middle.
 */
package com.app.adprogressbarlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AdCircleProgress extends View {

    private static final int MAX = 100;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int progress;

    public AdCircleProgress(Context context) {
        super(context);
        init();
    }

    /**
     * The AttributeSet goes only to View, so any styling attributes a layout sets for the
     * library's view are ignored here; the grey track, green arc, dark grey text and 4dp stroke
     * set in init() are always used.
     */
    public AdCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(4 * density);
        backgroundPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(76, 175, 80));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);

        canvas.drawOval(arcBounds, backgroundPaint);
        canvas.drawArc(arcBounds, -90, 360f * Math.max(0, Math.min(MAX, progress)) / MAX, false, progressPaint);

        textPaint.setTextSize(size / 4);
        canvas.drawText(progress + "%", arcBounds.centerX(),
                arcBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}

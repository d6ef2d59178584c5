/*
 * Stand-in for BubbleSeekBar (com.xw.repo), which no package registry serves. A horizontal seek
 * bar from 0 to 100 split into sections (10 unless the layout sets bsb_section_count): the thumb
 * follows the finger, a bubble above the thumb shows the value while it is dragged, texts can be
 * put under the section marks, and progress changes are reported to a listener.
 */
package com.xw.repo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.weldato.mintapp.R;

public class BubbleSeekBar extends View {

    public interface CustomSectionTextArray {
        @NonNull
        SparseArray<String> onCustomize(int sectionCount, @NonNull SparseArray<String> array);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private static final float MAX = 100;
    private int sectionCount = 10;

    private final float density;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SparseArray<String> sectionTexts = new SparseArray<>();
    private OnProgressChangedListener onProgressChangedListener;
    private float progress;
    private boolean dragging;

    public BubbleSeekBar(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        init();
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // Only bsb_section_count is read from the layout. The library's other attributes, such as
        // bsb_min, bsb_max, bsb_progress and its colours, have no effect here, so the range stays
        // 0 to 100 and progress starts at 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleSeekBar);
        sectionCount = a.getInteger(R.styleable.BubbleSeekBar_bsb_section_count, sectionCount);
        a.recycle();
        init();
    }

    private void init() {
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(2 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(255, 64, 129));
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bubbleTextPaint.setColor(Color.WHITE);
        bubbleTextPaint.setTextSize(12 * density);
        bubbleTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i <= sectionCount; i++) {
            sectionTexts.put(i, String.valueOf((int) (i * MAX / sectionCount)));
        }
    }

    public int getProgress() {
        return Math.round(progress);
    }

    /**
     * The array passed in holds the default texts, the value at each section mark; whatever the
     * callback returns is drawn under the marks instead.
     */
    public void setCustomSectionTextArray(CustomSectionTextArray customSectionTextArray) {
        sectionTexts = customSectionTextArray.onCustomize(sectionCount, sectionTexts);
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (bubbleRadius() * 2 + thumbRadius() * 2 + textPaint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        float trackY = trackY();
        float thumbX = xOf(progress);

        canvas.drawLine(left, trackY, right, trackY, trackPaint);
        canvas.drawLine(left, trackY, thumbX, trackY, progressPaint);

        float textY = trackY + thumbRadius() + textPaint.getTextSize() * 1.5f;
        for (int i = 0; i <= sectionCount; i++) {
            float markX = left + i * (right - left) / sectionCount;
            Paint markPaint = markX <= thumbX ? progressPaint : trackPaint;
            canvas.drawCircle(markX, trackY, 2 * density, markPaint);
            String text = sectionTexts.get(i);
            if (text != null) {
                canvas.drawText(text, markX, textY, textPaint);
            }
        }

        canvas.drawCircle(thumbX, trackY, dragging ? thumbRadius() * 1.5f : thumbRadius(), progressPaint);

        if (dragging) {
            float bubbleY = getPaddingTop() + bubbleRadius();
            canvas.drawCircle(thumbX, bubbleY, bubbleRadius(), progressPaint);
            canvas.drawText(String.valueOf(getProgress()), thumbX,
                    bubbleY - (bubbleTextPaint.descent() + bubbleTextPaint.ascent()) / 2, bubbleTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                if (onProgressChangedListener != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        onProgressChangedListener.getProgressOnActionUp(this, getProgress(), progress);
                    }
                    onProgressChangedListener.getProgressOnFinally(this, getProgress(), progress, true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float fraction = (x - trackLeft()) / (trackRight() - trackLeft());
        float newProgress = Math.max(0, Math.min(1, fraction)) * MAX;
        if (newProgress != progress) {
            progress = newProgress;
            if (onProgressChangedListener != null) {
                onProgressChangedListener.onProgressChanged(this, getProgress(), progress, true);
            }
        }
        invalidate();
    }

    private float xOf(float value) {
        return trackLeft() + value / MAX * (trackRight() - trackLeft());
    }

    private float trackLeft() {
        return getPaddingLeft() + bubbleRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - bubbleRadius();
    }

    private float trackY() {
        return getPaddingTop() + bubbleRadius() * 2 + thumbRadius();
    }

    private float thumbRadius() {
        return 7 * density;
    }

    private float bubbleRadius() {
        return 16 * density;
    }
}

/*
 * Stand-in for WheelView of the WheelView library (com.lukedeighton.wheelview), which no package
 * registry serves. It draws the adapter's items evenly around a wheel, turns the wheel as the
 * user drags around its centre, and reports the angle, the item that reaches the top and taps on
 * items. Angles are in degrees, clockwise, with 0 at the top.
 */
package com.lukedeighton.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lukedeighton.wheelview.adapter.WheelAdapter;

public class WheelView extends View {

    public interface OnWheelItemSelectListener {
        void onWheelItemSelected(WheelView parent, Drawable itemDrawable, int position);
    }

    public interface OnWheelItemClickListener {
        void onWheelItemClick(WheelView parent, int position, boolean isSelected);
    }

    public interface OnWheelAngleChangeListener {
        void onWheelAngleChange(float angle);
    }

    private static final int DEFAULT_SIZE_DP = 240;
    // Movement in degrees below which a touch counts as a tap rather than a turn.
    private static final float TAP_SLOP_DEGREES = 3;

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable[] itemDrawables = new Drawable[0];
    private float angle;
    private int selectedPosition = -1;
    private OnWheelItemSelectListener itemSelectListener;
    private OnWheelItemClickListener itemClickListener;
    private OnWheelAngleChangeListener angleChangeListener;

    private float lastTouchAngle;
    private float turnedDegrees;

    public WheelView(Context context) {
        super(context);
        init();
    }

    /**
     * The layout attributes the library reads, such as its wheel and item radii and drawables, are
     * ignored here. The wheel's size therefore comes only from onMeasure, and each item's size is
     * one sixth of the wheel radius.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        wheelPaint.setStyle(Paint.Style.STROKE);
        wheelPaint.setColor(Color.LTGRAY);
        wheelPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(WheelAdapter adapter) {
        itemDrawables = new Drawable[adapter.getCount()];
        for (int i = 0; i < itemDrawables.length; i++) {
            itemDrawables[i] = adapter.getDrawable(i);
        }
        selectedPosition = -1;
        updateSelection();
        invalidate();
    }

    public void setAngle(float angle) {
        this.angle = angle;
        if (angleChangeListener != null) {
            angleChangeListener.onWheelAngleChange(angle);
        }
        updateSelection();
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectListener listener) {
        itemSelectListener = listener;
    }

    public void setOnWheelItemClickListener(OnWheelItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnWheelAngleChangeListener(OnWheelAngleChangeListener listener) {
        angleChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        int size = Math.min(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = wheelRadius();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - itemRadius(), wheelPaint);
        for (int i = 0; i < itemDrawables.length; i++) {
            itemDrawables[i].setBounds(itemBounds(i));
            itemDrawables[i].draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchAngle = angleOf(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchAngle = touchAngle;
                turnedDegrees = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = touchAngle - lastTouchAngle;
                // Crossing the top of the wheel jumps between 180 and -180 degrees.
                if (delta > 180) {
                    delta -= 360;
                } else if (delta < -180) {
                    delta += 360;
                }
                lastTouchAngle = touchAngle;
                turnedDegrees += Math.abs(delta);
                setAngle(angle + delta);
                return true;
            case MotionEvent.ACTION_UP:
                if (turnedDegrees < TAP_SLOP_DEGREES) {
                    int tapped = itemAt((int) event.getX(), (int) event.getY());
                    if (tapped != -1 && itemClickListener != null) {
                        itemClickListener.onWheelItemClick(this, tapped, tapped == selectedPosition);
                    }
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void updateSelection() {
        if (itemDrawables.length == 0) {
            return;
        }
        float spacing = 360f / itemDrawables.length;
        int position = Math.round(-angle / spacing) % itemDrawables.length;
        if (position < 0) {
            position += itemDrawables.length;
        }
        if (position != selectedPosition) {
            selectedPosition = position;
            if (itemSelectListener != null) {
                itemSelectListener.onWheelItemSelected(this, itemDrawables[position], position);
            }
        }
    }

    private int itemAt(int x, int y) {
        for (int i = 0; i < itemDrawables.length; i++) {
            if (itemBounds(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    private Rect itemBounds(int position) {
        double itemAngle = Math.toRadians(angle + position * 360f / itemDrawables.length);
        float distance = wheelRadius() - itemRadius();
        int centerX = (int) (getWidth() / 2f + distance * Math.sin(itemAngle));
        int centerY = (int) (getHeight() / 2f - distance * Math.cos(itemAngle));
        int half = (int) itemRadius();
        return new Rect(centerX - half, centerY - half, centerX + half, centerY + half);
    }

    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
    }

    private float wheelRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private float itemRadius() {
        return wheelRadius() / 6f;
    }
}

package com.weldato.mintapp.ui.rulerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * A horizontal ruler, one tick per centimetre, that the user drags or flings under a fixed notch
 * in the middle. The value under the notch is reported to the listener while the ruler moves and,
 * once it has come to rest on a whole value, as the selected value. The background is the view's
 * own, so callers colour the strip with setBackgroundColor.
 */
public class RulerValuePicker extends View {

    private static final int SNAP_DURATION = 150;
    private static final int SELECT_DURATION = 300;

    private final boolean vertical;
    private final int minValue;
    private final int maxValue;
    /**
     * Pixels between two neighbouring values.
     */
    private final float spacing;
    /**
     * How far the ruler has been moved from minValue, in pixels; the value under the notch is
     * minValue + offset / spacing.
     */
    private float offset;

    protected int textColor;
    private final int indicatorColor;
    protected int longIndicatorColor;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path notch = new Path();

    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float lastTouch;
    private boolean dragging;
    /**
     * True from the first move until the ruler has settled on a whole value and the final value
     * was reported.
     */
    private boolean moving;
    private int lastReported = Integer.MIN_VALUE;

    private RulerValuePickerListener listener;

    public RulerValuePicker(Context context) {
        this(context, null, false);
    }

    public RulerValuePicker(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    protected RulerValuePicker(Context context, AttributeSet attrs, boolean vertical) {
        super(context, attrs);
        this.vertical = vertical;
        // Heights are measured on the vertical ruler, body sizes (and height) on the horizontal one.
        minValue = vertical ? 100 : 0;
        maxValue = 250;
        spacing = dp(8);
        // The horizontal ruler sits on a coloured strip; the vertical one on the screen background
        // until its caller recolours it.
        textColor = vertical ? Color.DKGRAY : Color.WHITE;
        indicatorColor = vertical ? Color.GRAY : Color.WHITE;
        longIndicatorColor = vertical ? Color.DKGRAY : Color.WHITE;
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(vertical ? Paint.Align.LEFT : Paint.Align.CENTER);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setValuePickerListener(RulerValuePickerListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the ruler to the value, limited to the ruler's range. On a ruler already on screen the
     * move is animated and reported like a drag; before the first layout it is just placed there.
     */
    public void selectValue(int value) {
        int target = (int) ((clamp(value) - minValue) * spacing);
        scroller.forceFinished(true);
        if (!isLaidOut()) {
            offset = target;
            lastReported = clamp(value);
            invalidate();
            return;
        }
        moving = true;
        scroller.startScroll((int) offset, 0, target - (int) offset, 0, SELECT_DURATION);
        postInvalidateOnAnimation();
    }

    private int clamp(int value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float maxOffset() {
        return (maxValue - minValue) * spacing;
    }

    private int currentValue() {
        return clamp(minValue + Math.round(offset / spacing));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a size from the layout the ruler takes a usable default strip.
        int width = vertical ? (int) dp(72) : (int) dp(240);
        int height = vertical ? (int) dp(320) : (int) dp(72);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float position = vertical ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouch = position;
                dragging = false;
                // The ruler takes the gesture from scrolling parents.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = position - lastTouch;
                if (!dragging && Math.abs(delta) > touchSlop) {
                    dragging = true;
                    moving = true;
                }
                if (dragging) {
                    // Horizontally, larger values lie to the right, so dragging left brings them
                    // in; vertically they lie above, so dragging down brings them in.
                    moveBy(vertical ? delta : -delta);
                    lastTouch = position;
                }
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = vertical ? velocityTracker.getYVelocity() : -velocityTracker.getXVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling((int) offset, 0, (int) velocity, 0, 0, (int) maxOffset(), 0, 0);
                } else {
                    // A tap on either side of the notch steps the ruler to the tapped value.
                    if (!dragging) {
                        float center = vertical ? getHeight() / 2f : getWidth() / 2f;
                        moving = true;
                        moveBy(vertical ? center - position : position - center);
                    }
                    snap();
                }
                postInvalidateOnAnimation();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                snap();
                postInvalidateOnAnimation();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveBy(float pixels) {
        offset = Math.max(0, Math.min(maxOffset(), offset + pixels));
        reportIntermediate();
        invalidate();
    }

    private void snap() {
        float target = (currentValue() - minValue) * spacing;
        scroller.startScroll((int) offset, 0, (int) (target - (int) offset), 0, SNAP_DURATION);
    }

    private void reportIntermediate() {
        int value = currentValue();
        if (value != lastReported) {
            lastReported = value;
            if (listener != null) {
                listener.onIntermediateValueChange(value);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = Math.max(0, Math.min(maxOffset(), scroller.getCurrX()));
            reportIntermediate();
            postInvalidateOnAnimation();
            return;
        }
        if (moving && !dragging) {
            float target = (currentValue() - minValue) * spacing;
            if (Math.abs(target - offset) >= 1) {
                // A fling ended between two values.
                snap();
                postInvalidateOnAnimation();
                return;
            }
            offset = target;
            moving = false;
            lastReported = currentValue();
            if (listener != null) {
                listener.onValueChange(lastReported);
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float length = vertical ? getWidth() : getHeight();
        float center = vertical ? getHeight() / 2f : getWidth() / 2f;
        float centerValue = minValue + offset / spacing;
        int visible = (int) (center / spacing) + 2;
        int first = Math.max(minValue, (int) Math.floor(centerValue) - visible);
        int last = Math.min(maxValue, (int) Math.ceil(centerValue) + visible);

        textPaint.setColor(textColor);
        tickPaint.setStrokeWidth(dp(1.5f));
        for (int value = first; value <= last; value++) {
            float along = (value - centerValue) * spacing;
            // Larger values to the right, or upwards on the vertical ruler.
            float position = vertical ? center - along : center + along;
            float tick;
            if (value % 10 == 0) {
                tick = length * 0.45f;
                tickPaint.setColor(longIndicatorColor);
            } else if (value % 5 == 0) {
                tick = length * 0.3f;
                tickPaint.setColor(indicatorColor);
            } else {
                tick = length * 0.18f;
                tickPaint.setColor(indicatorColor);
            }
            if (vertical) {
                canvas.drawLine(0, position, tick, position, tickPaint);
                if (value % 10 == 0) {
                    canvas.drawText(String.valueOf(value), tick + dp(4), position - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
                }
            } else {
                canvas.drawLine(position, 0, position, tick, tickPaint);
                if (value % 10 == 0) {
                    canvas.drawText(String.valueOf(value), position, tick + dp(4) - textPaint.ascent(), textPaint);
                }
            }
        }

        // The notch: a longer, thicker mark with a small triangle at the ruler's edge.
        tickPaint.setColor(longIndicatorColor);
        tickPaint.setStrokeWidth(dp(3));
        float notchLength = length * 0.42f;
        float half = dp(6);
        notch.reset();
        if (vertical) {
            canvas.drawLine(0, center, notchLength, center, tickPaint);
            notch.moveTo(0, center - half);
            notch.lineTo(half * 1.5f, center);
            notch.lineTo(0, center + half);
        } else {
            canvas.drawLine(center, 0, center, notchLength, tickPaint);
            notch.moveTo(center - half, 0);
            notch.lineTo(center, half * 1.5f);
            notch.lineTo(center + half, 0);
        }
        notch.close();
        tickPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(notch, tickPaint);
        tickPaint.setStyle(Paint.Style.STROKE);
    }
}

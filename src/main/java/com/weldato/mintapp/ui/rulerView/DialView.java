package com.weldato.mintapp.ui.rulerView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel whose upper half shows at the bottom of the screen, with one mark per step. Turning it
 * with a finger moves the marks under the pointer at the top; each time another mark reaches the
 * pointer, its number (0 to 170) goes to the listener as text together with the wheel's angle.
 * The wheel starts at mark 45, which the weight screens read as 45 + 30 = 75 kg, their default.
 */
public class DialView extends View {

    public interface OnDialValueChangeListener {
        void onDialValueChanged(String text, int angle);
    }

    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 170;
    private static final float DEGREES_PER_VALUE = 4f;

    /**
     * The mark under the pointer, fractional while the wheel turns.
     */
    private float position = 45;
    private int lastValue = 45;
    private float lastAngle;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path pointer = new Path();
    private ValueAnimator settle;

    private OnDialValueChangeListener listener;

    public DialView(Context context) {
        this(context, null);
    }

    public DialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(dp(2));
        circlePaint.setColor(0xFFBDBDBD);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        pointerPaint.setColor(0xFF424242);
    }

    public void setOnDialValueChangeListener(OnDialValueChangeListener listener) {
        this.listener = listener;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float centerX() {
        return getWidth() / 2f;
    }

    private float centerY() {
        return getHeight();
    }

    private float radius() {
        return Math.min(getWidth() / 2f, getHeight()) - dp(16);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) dp(280), widthMeasureSpec), resolveSize((int) dp(140), heightMeasureSpec));
    }

    private float touchAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY() - centerY(), event.getX() - centerX()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settle != null) {
                    settle.cancel();
                }
                lastAngle = touchAngle(event);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float angle = touchAngle(event);
                float delta = angle - lastAngle;
                if (delta > 180) {
                    delta -= 360;
                } else if (delta < -180) {
                    delta += 360;
                }
                lastAngle = angle;
                // Turning clockwise carries the marks to the right, bringing smaller ones to the
                // pointer.
                setPosition(position - delta / DEGREES_PER_VALUE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The wheel comes to rest with a mark exactly under the pointer.
                settle = ValueAnimator.ofFloat(position, Math.round(position));
                settle.setDuration(120);
                settle.addUpdateListener(animation -> setPosition((float) animation.getAnimatedValue()));
                settle.start();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void setPosition(float newPosition) {
        position = Math.max(MIN_VALUE, Math.min(MAX_VALUE, newPosition));
        int value = Math.round(position);
        if (value != lastValue) {
            lastValue = value;
            if (listener != null) {
                listener.onDialValueChanged(String.valueOf(value), (int) ((position - MIN_VALUE) * DEGREES_PER_VALUE));
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = centerX();
        float cy = centerY();
        float r = radius();
        canvas.drawCircle(cx, cy, r, circlePaint);

        // Marks within a half turn either side of the pointer; only the upper half is on screen.
        int span = (int) (90 / DEGREES_PER_VALUE) + 1;
        for (int value = Math.max(MIN_VALUE, (int) position - span); value <= Math.min(MAX_VALUE, (int) position + span); value++) {
            double angle = Math.toRadians(-90 + (value - position) * DEGREES_PER_VALUE);
            float length;
            if (value % 10 == 0) {
                length = dp(18);
                tickPaint.setStrokeWidth(dp(3));
                tickPaint.setColor(0xFF424242);
            } else if (value % 5 == 0) {
                length = dp(13);
                tickPaint.setStrokeWidth(dp(2));
                tickPaint.setColor(0xFF616161);
            } else {
                length = dp(8);
                tickPaint.setStrokeWidth(dp(1.5f));
                tickPaint.setColor(0xFF9E9E9E);
            }
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(cx + cos * r, cy + sin * r, cx + cos * (r - length), cy + sin * (r - length), tickPaint);
        }

        // The pointer sits on the wheel's top, pointing down at the current mark.
        float top = cy - r;
        float half = dp(7);
        pointer.reset();
        pointer.moveTo(cx - half, top - half * 1.6f);
        pointer.lineTo(cx + half, top - half * 1.6f);
        pointer.lineTo(cx, top);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }
}

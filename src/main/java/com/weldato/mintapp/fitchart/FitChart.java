package com.weldato.mintapp.fitchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring that maps the range minValue..maxValue onto one full turn, starting at three o'clock
 * and running clockwise, so a value of -range / 4 lies at twelve o'clock. Each FitChartValue is
 * drawn as a coloured arc with its label along it; two markers sit on the ring: one at position
 * and a pointer at position2.
 */
public class FitChart extends View {

    private float minValue = 0;
    private float maxValue = 100;
    private int position;
    private float position2;
    private final List<FitChartValue> values = new ArrayList<>();

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final Path labelPath = new Path();

    public FitChart(Context context) {
        this(context, null);
    }

    public FitChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0xFFEEEEEE);
        arcPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setPosition2(float position2) {
        this.position2 = position2;
        invalidate();
    }

    public void setValues(List<FitChartValue> values) {
        this.values.clear();
        this.values.addAll(values);
        invalidate();
    }

    private float toAngle(float value) {
        return (value - minValue) / (maxValue - minValue) * 360f;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(240);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = size * 0.1f;
        float radius = (size - stroke) / 2f - dp(4);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);

        trackPaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, radius, trackPaint);

        arcPaint.setStrokeWidth(stroke);
        for (FitChartValue value : values) {
            arcPaint.setColor(value.getColor());
            canvas.drawArc(ring, toAngle(value.getStart()), sweep(value), false, arcPaint);
        }

        drawMarker(canvas, cx, cy, radius, position, stroke * 0.35f, colorAt(position), Color.WHITE);
        drawMarker(canvas, cx, cy, radius, position2, stroke * 0.45f, Color.WHITE, 0xFF424242);

        // Labels go on top of the markers.
        labelPaint.setTextSize(stroke * 0.5f);
        for (FitChartValue value : values) {
            if (value.getLabel() == null) {
                continue;
            }
            float start = toAngle(value.getStart());
            float sweep = sweep(value);
            // Centred along the arc and in the stroke; on the lower half of the ring the path runs
            // the other way so the text stays upright.
            labelPath.reset();
            float middle = ((start + sweep / 2) % 360 + 360) % 360;
            if (middle > 0 && middle < 180) {
                labelPath.addArc(ring, start + sweep, -sweep);
            } else {
                labelPath.addArc(ring, start, sweep);
            }
            canvas.drawTextOnPath(value.getLabel(), labelPath, 0, -(labelPaint.ascent() + labelPaint.descent()) / 2, labelPaint);
        }
    }

    private float sweep(FitChartValue value) {
        return value.getLength() / (maxValue - minValue) * 360f;
    }

    /**
     * Colour of the last arc covering the value, or the track's when none does.
     */
    private int colorAt(float value) {
        int color = 0xFF9E9E9E;
        for (FitChartValue chartValue : values) {
            if (value >= chartValue.getStart() && value <= chartValue.getStart() + chartValue.getLength()) {
                color = chartValue.getColor();
            }
        }
        return color;
    }

    private void drawMarker(Canvas canvas, float cx, float cy, float radius, float value, float size, int fill, int border) {
        double angle = Math.toRadians(toAngle(value));
        float x = cx + (float) Math.cos(angle) * radius;
        float y = cy + (float) Math.sin(angle) * radius;
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setColor(fill);
        canvas.drawCircle(x, y, size, markerPaint);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(dp(2));
        markerPaint.setColor(border);
        canvas.drawCircle(x, y, size, markerPaint);
    }
}

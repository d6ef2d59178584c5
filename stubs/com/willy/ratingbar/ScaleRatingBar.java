/*
 * Stand-in for ScaleRatingBar of SimpleRatingBar (com.willy.ratingbar), which no package registry
 * serves. It holds a rating out of five stars and draws the stars, filling them up to the rating,
 * a fraction of a star included.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ScaleRatingBar extends View {

    private static final int NUM_STARS = 5;
    private static final int STAR_SIZE_DP = 20;
    private static final int STAR_PADDING_DP = 2;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float rating;

    public ScaleRatingBar(Context context) {
        super(context);
        init();
    }

    /**
     * The layout attributes the library reads, such as srb_numStars, srb_rating and its star
     * drawables, are ignored here, so there are always five drawn stars and the rating starts at
     * 0. No touch handling is attached, so only setRating changes the rating, whereas the library
     * lets a tap or drag on the stars set it unless it is an indicator.
     */
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        emptyPaint.setColor(Color.LTGRAY);
        filledPaint.setColor(Color.rgb(255, 193, 7));
    }

    /**
     * The rating is stored as given; only drawing limits each star's fill to 0..1. The library
     * also keeps the rating between its minimum and the star count.
     */
    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int starSize = (int) (STAR_SIZE_DP * density);
        int padding = (int) (STAR_PADDING_DP * density);
        int width = NUM_STARS * starSize + (NUM_STARS + 1) * padding + getPaddingLeft() + getPaddingRight();
        int height = starSize + 2 * padding + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float padding = STAR_PADDING_DP * getResources().getDisplayMetrics().density;
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight() - (NUM_STARS + 1) * padding;
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * padding;
        float starSize = Math.min(availableWidth / NUM_STARS, availableHeight);
        float top = getPaddingTop() + padding + (availableHeight - starSize) / 2;
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + padding + i * (starSize + padding);
            buildStar(left, top, starSize);
            canvas.drawPath(starPath, emptyPaint);
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                canvas.drawPath(starPath, filledPaint);
                canvas.restore();
            }
        }
    }

    /**
     * A five-pointed star inside the given square, alternating outer and inner points.
     */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float centerX = left + size / 2;
        float centerY = top + size / 2;
        float outer = size / 2;
        float inner = outer * 0.4f;
        for (int point = 0; point < 10; point++) {
            double pointAngle = Math.toRadians(-90 + point * 36);
            float radius = point % 2 == 0 ? outer : inner;
            float x = (float) (centerX + radius * Math.cos(pointAngle));
            float y = (float) (centerY + radius * Math.sin(pointAngle));
            if (point == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}

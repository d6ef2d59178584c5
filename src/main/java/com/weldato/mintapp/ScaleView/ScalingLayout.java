package com.weldato.mintapp.ScaleView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A layout that grows out of a circle: whenever it is made visible it widens from a circle as
 * tall as itself, in its middle, to its full width while its round ends square off, and it
 * collapses again when hidden. The listener follows the progress; the settings give the radius of
 * the collapsed shape's ends.
 */
public class ScalingLayout extends FrameLayout {

    private static final int DURATION = 400;

    private final Settings settings = new Settings();
    private final Path clip = new Path();
    private ScalingLayoutListener listener;
    private ValueAnimator animator;
    private float progress = 1f;

    public ScalingLayout(Context context) {
        this(context, null);
    }

    public ScalingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScalingLayoutListener listener) {
        this.listener = listener;
    }

    public Settings getSettings() {
        return settings;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        settings.maxRadius = h / 2f;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView != this) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        if (visibility == View.VISIBLE) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(DURATION);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(animation -> {
                setProgress((float) animation.getAnimatedValue());
                if (animation.getAnimatedFraction() == 1f && listener != null) {
                    listener.onExpanded();
                }
            });
            animator.start();
        } else {
            setProgress(0f);
            if (listener != null) {
                listener.onCollapsed();
            }
        }
    }

    private void setProgress(float progress) {
        this.progress = progress;
        if (listener != null) {
            listener.onProgress(progress);
        }
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // From a circle of the layout's height to the full width, centred.
        float shown = Math.min(width, height + (width - height) * progress);
        float left = (width - shown) / 2f;
        float radius = settings.getMaxRadius() * (1f - progress);
        clip.reset();
        clip.addRoundRect(left, 0, left + shown, height, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restore();
    }

    public static class Settings {

        private float maxRadius;

        /**
         * The radius of the collapsed shape's round ends: half the layout's height.
         */
        public float getMaxRadius() {
            return maxRadius;
        }
    }
}

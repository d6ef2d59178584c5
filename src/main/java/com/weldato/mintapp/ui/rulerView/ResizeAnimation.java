/*
 * Changes a view's layout width and height linearly between two pixel sizes, writing the new size
 * into its layout params on every frame and requesting a new layout.
 */
package com.weldato.mintapp.ui.rulerView;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout width and height, in pixels, from one size to another.
 */
public class ResizeAnimation extends Animation {

    private final View view;
    private final float fromWidth;
    private final float fromHeight;
    private final float toWidth;
    private final float toHeight;

    public ResizeAnimation(View view, float fromWidth, float fromHeight, float toWidth, float toHeight) {
        this.view = view;
        this.fromWidth = fromWidth;
        this.fromHeight = fromHeight;
        this.toWidth = toWidth;
        this.toHeight = toHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Example: a width going from 100 to 300 is 200 at interpolatedTime 0.5; the cast
        // truncates fractional pixels.
        params.width = (int) (fromWidth + (toWidth - fromWidth) * interpolatedTime);
        params.height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.requestLayout();
    }

    /**
     * Tells the animation framework that the view's bounds change during this animation.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}

/*
 * Builds PropertyValuesHolder objects for the common View transform properties, so an animator can
 * be set up with a call like scaleX(1f, 1.2f, 1f) instead of repeating property-name strings; the
 * class has only static members and cannot be instantiated.
 */
package com.weldato.mintapp.utils;

import android.animation.PropertyValuesHolder;

/**
 * A collection of utility methods that help avoid writing a lot of boilerplate code
 * for animation.
 *
 */
public class AnimatorUtils {
    /**
     * The animation framework resolves these names against the View's setters, for example scaleY
     * against setScaleY.
     */
    public static final String SCALE_Y = "scaleY";
    public static final String SCALE_X = "scaleX";
    public static final String ROTATION = "rotation";
    public static final String TRANSLATION_X = "translationX";
    public static final String TRANSLATION_Y = "translationY";

    private AnimatorUtils() { }

    /**
     * Each value is a keyframe in degrees; with a single value the animator starts from the view's
     * current rotation.
     */
    public static PropertyValuesHolder rotation(float... values) {
        return PropertyValuesHolder.ofFloat(ROTATION, values);
    }

    public static PropertyValuesHolder translationX(float... values) {
        return PropertyValuesHolder.ofFloat(TRANSLATION_X, values);
    }

    public static PropertyValuesHolder translationY(float... values) {
        return PropertyValuesHolder.ofFloat(TRANSLATION_Y, values);
    }

    public static PropertyValuesHolder scaleX(float... values) {
        return PropertyValuesHolder.ofFloat(SCALE_X, values);
    }

    public static PropertyValuesHolder scaleY(float... values) {
        return PropertyValuesHolder.ofFloat(SCALE_Y, values);
    }
}

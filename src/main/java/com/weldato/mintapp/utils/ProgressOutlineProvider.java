package com.weldato.mintapp.utils;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline for a view that morphs between a pill and a rectangle: a rounded rectangle over the
 * whole view whose corner radius shrinks from maxRadius at progress 0 to square corners at
 * progress 1. The owner calls updateProgress and then invalidateOutline.
 */
@TargetApi(21)
public class ProgressOutlineProvider extends ViewOutlineProvider {

    private float maxRadius;
    private float progress;

    public void updateProgress(float maxRadius, float progress) {
        this.maxRadius = maxRadius;
        this.progress = progress;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), maxRadius * (1f - progress));
    }
}

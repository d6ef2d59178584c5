package com.weldato.mintapp.ScaleView;

/**
 * Follows a ScalingLayout: its progress from 0 (collapsed to a circle) to 1 (full width), and the
 * two ends.
 */
public interface ScalingLayoutListener {

    void onCollapsed();

    void onExpanded();

    void onProgress(float progress);
}

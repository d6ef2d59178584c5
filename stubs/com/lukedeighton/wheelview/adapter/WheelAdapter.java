/*
 * Stand-in for the WheelAdapter of the WheelView library (com.lukedeighton.wheelview), which no
 * package registry serves. WheelView asks it for the number of items and each item's drawable.
 */
package com.lukedeighton.wheelview.adapter;

import android.graphics.drawable.Drawable;

public interface WheelAdapter {

    Drawable getDrawable(int position);

    int getCount();
}

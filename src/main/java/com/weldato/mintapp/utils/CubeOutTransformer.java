package com.weldato.mintapp.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Turns pages like the outside faces of a cube: each page rotates about its edge that touches the
 * neighbouring page, 90 degrees for a full page of offset.
 */
public class CubeOutTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // A page leaving to the left turns about its right edge, one coming from the right about its
        // left edge.
        page.setPivotX(position < 0f ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
    }
}

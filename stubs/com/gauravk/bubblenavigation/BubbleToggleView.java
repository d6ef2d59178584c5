/*
 * Stand-in for BubbleToggleView of bubble-navigation (com.gauravk.bubblenavigation), which no
 * package registry serves. One item of a BubbleNavigationLinearView: it holds the views declared
 * inside it and, while it is the active item, sits on a rounded bubble and is marked selected.
 */
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BubbleToggleView extends FrameLayout {

    private final GradientDrawable bubble = new GradientDrawable();

    public BubbleToggleView(Context context) {
        super(context);
        init();
    }

    public BubbleToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        bubble.setColor(Color.argb(40, 0, 0, 0));
        bubble.setCornerRadius(100 * getResources().getDisplayMetrics().density);
    }

    void activate() {
        setBackground(bubble);
        setSelected(true);
    }

    void deactivate() {
        setBackground(null);
        setSelected(false);
    }

    void setTitleTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }
}

/*
 * Stand-in for BubbleNavigationLinearView of bubble-navigation (com.gauravk.bubblenavigation),
 * which no package registry serves. A row of the BubbleToggleViews declared inside it, numbered
 * from 0 in layout order, hidden ones included. Tapping an item makes it the active one and tells
 * the listener; setCurrentActiveItem changes the active item without telling it.
 */
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;

import java.util.ArrayList;
import java.util.List;

public class BubbleNavigationLinearView extends LinearLayout {

    private final List<BubbleToggleView> items = new ArrayList<>();
    private BubbleNavigationChangeListener navigationChangeListener;

    public BubbleNavigationLinearView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BubbleNavigationLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BubbleToggleView) {
                final BubbleToggleView item = (BubbleToggleView) getChildAt(i);
                final int position = items.size();
                items.add(item);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setCurrentActiveItem(position);
                        if (navigationChangeListener != null) {
                            navigationChangeListener.onNavigationChanged(view, position);
                        }
                    }
                });
            }
        }
    }

    public void setCurrentActiveItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                // Activating an item here only puts the bubble background behind it and marks it
                // selected, with no animation, unlike the library, whose items expand with an
                // animation and show their title only while active.
                items.get(i).activate();
            } else {
                items.get(i).deactivate();
            }
        }
    }

    public void setNavigationChangeListener(BubbleNavigationChangeListener navigationChangeListener) {
        this.navigationChangeListener = navigationChangeListener;
    }

    public void setTypeface(Typeface typeface) {
        for (BubbleToggleView item : items) {
            item.setTitleTypeface(typeface);
        }
    }
}

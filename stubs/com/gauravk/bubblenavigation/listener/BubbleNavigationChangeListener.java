/*
 * Stand-in for BubbleNavigationChangeListener of bubble-navigation (com.gauravk.bubblenavigation),
 * which no package registry serves. Told which item the user tapped and its position in the bar.
 */
package com.gauravk.bubblenavigation.listener;

import android.view.View;

public interface BubbleNavigationChangeListener {

    void onNavigationChanged(View view, int position);
}

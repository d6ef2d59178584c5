/*
 * Stand-in for PageChangeListener of the story viewer (com.c2m.storyviewer), which no package
 * registry serves. A ViewPager listener that also reports a drag which ended back on the page it
 * started from.
 */
package com.c2m.storyviewer.screen;

import androidx.viewpager.widget.ViewPager;

public abstract class PageChangeListener implements ViewPager.OnPageChangeListener {

    private boolean dragging;
    private boolean pageChanged;

    /**
     * Called when the user let go of a drag and the pager settled on the same page.
     */
    public abstract void onPageScrollCanceled();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        pageChanged = true;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            dragging = true;
            pageChanged = false;
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (dragging && !pageChanged) {
                onPageScrollCanceled();
            }
            dragging = false;
        }
    }
}

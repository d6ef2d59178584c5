/*
 * Stand-in for EasyFlipView (com.wajahatkarim3.easyflipview), which no package registry serves.
 * A card with two sides given as its two children, the back first and the front second; the front
 * shows at first and flipTheView() turns the card over to the other side.
 */
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {

    private static final long HALF_FLIP_DURATION = 200;

    private View frontLayout;
    private View backLayout;
    private boolean frontShown = true;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backLayout = getChildAt(0);
        frontLayout = getChildAt(1);
        backLayout.setVisibility(GONE);
        float cameraDistance = 8000 * getResources().getDisplayMetrics().density;
        backLayout.setCameraDistance(cameraDistance);
        frontLayout.setCameraDistance(cameraDistance);
    }

    /**
     * Turns the shown side edge-on, swaps the sides, then turns the other side back into view.
     */
    public void flipTheView() {
        final View hiding = frontShown ? frontLayout : backLayout;
        final View showing = frontShown ? backLayout : frontLayout;
        frontShown = !frontShown;
        hiding.animate().rotationY(90).setDuration(HALF_FLIP_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                hiding.setVisibility(GONE);
                hiding.setRotationY(0);
                showing.setRotationY(-90);
                showing.setVisibility(VISIBLE);
                showing.animate().rotationY(0).setDuration(HALF_FLIP_DURATION).start();
            }
        }).start();
    }
}

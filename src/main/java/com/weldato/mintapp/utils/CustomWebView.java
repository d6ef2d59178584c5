/*
 * A WebView whose measured height can be capped. Every constructor starts with no cap, and
 * setMaxHeight sets one. onMeasure then lets WebView measure normally and clips only the height
 * afterwards.
 */
package com.weldato.mintapp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    /**
     * Cap in pixels. A negative value, such as the -1 each constructor sets, means no cap, while 0
     * is a real cap that gives the view zero height.
     */
    private int maxHeightPixels;

    public CustomWebView(Context context) {
        super(context);
        maxHeightPixels = -1;
    }

    public CustomWebView(Context context,AttributeSet ats) {
        super(context, ats);
        maxHeightPixels = -1;
    }
    public CustomWebView(Context context, AttributeSet attributeset,int defsStyle) {
        super(context, attributeset, defsStyle);
        maxHeightPixels = -1;
    }

    public CustomWebView(Context context, AttributeSet attributeset,
                  int defStyleInt1,
                  boolean flag){
        super(context, attributeset, defStyleInt1, flag);
        maxHeightPixels = -1;
    }

    public void setMaxHeight(int maxHeightInPixels){
        maxHeightPixels = maxHeightInPixels;
    }

    @Override
    protected void onMeasure(int i, int j)
    {
        super.onMeasure(i, j);
        // Width is kept from the normal measurement. For example, with a cap of 300 a measured
        // height of 800 becomes 300, and a measured height of 200 stays 200.
        if(maxHeightPixels >= 0 && getMeasuredHeight() > maxHeightPixels)
            setMeasuredDimension(getMeasuredWidth(), maxHeightPixels);
    }

}

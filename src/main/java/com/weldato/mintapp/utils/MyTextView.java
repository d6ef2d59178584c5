package com.weldato.mintapp.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TextView that always draws with the app's IranSans font from assets/fonts, as CustomTextView
 * sets it.
 */
public class MyTextView extends CustomTextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

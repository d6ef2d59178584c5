package com.weldato.mintapp.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TextView for the Latin labels (blood groups such as "AB+"). The app ships a single font,
 * IranSans, and its Latin glyphs are used here too.
 */
public class UbuntoTextView extends MyTextView {

    public UbuntoTextView(Context context) {
        super(context);
    }

    public UbuntoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

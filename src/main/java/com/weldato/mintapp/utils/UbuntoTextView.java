package com.weldato.mintapp.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView for the Latin labels (blood groups such as "AB+"). The app ships a single font,
 * IranSans, and its Latin glyphs are used here too.
 */
public class UbuntoTextView extends AppCompatTextView {

    public UbuntoTextView(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IranSans.ttf"));
    }

    public UbuntoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IranSans.ttf"));
    }
}

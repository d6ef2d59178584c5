/*
 * Both constructors apply the font after the super constructor, so buttons built in code or
 * inflated from layouts match.
 */
package com.weldato.mintapp.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button whose label is drawn in the app's IranSans font from assets/fonts.
 */
public class MyAppCompatButton extends AppCompatButton {

    public MyAppCompatButton(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IranSans.ttf"));
    }

    public MyAppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super applies the layout's attributes and style, so it replaces any typeface
        // they set.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IranSans.ttf"));
    }
}

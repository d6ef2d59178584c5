/*
 * Both constructors set the font after the super constructor, so fields built in code or inflated
 * from layouts match.
 */
package com.weldato.mintapp.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that types and hints in the app's IranSans font from assets/fonts.
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IranSans.ttf"));
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super applies the layout's attributes, so it overrides any font they set.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IranSans.ttf"));
    }
}

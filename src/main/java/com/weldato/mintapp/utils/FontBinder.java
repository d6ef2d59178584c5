/*
 * A data-binding adapter for bind:font. It loads fonts/ plus the bound value from the app assets
 * as a Typeface and applies it to the TextView.
 */
package com.weldato.mintapp.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

public class FontBinder {

    @BindingAdapter("bind:font")
    public static void setTypeface(TextView v,String font) {
        Typeface t = Typeface.createFromAsset(v.getContext().getAssets(),
                "fonts/"+font);
                v.setTypeface(t);
    }
}

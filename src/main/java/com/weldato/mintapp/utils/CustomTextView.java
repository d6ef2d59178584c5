/*
 * A text view that uses the IranSans font from the app's assets and, when inflated from XML, also
 * reads start, end, top and bottom compound drawables from its own styleable attributes. The two
 * attribute-taking constructors call initAttrs before applying the font; the plain constructor
 * only applies the font.
 */
package com.weldato.mintapp.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.weldato.mintapp.R;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IranSans.ttf"));
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IranSans.ttf"));
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context , attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IranSans.ttf"));
    }

    /**
     * Does nothing when attrs is null; otherwise a side whose attribute is absent gets null, which
     * clears the drawable on that side.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            Drawable start = null, end = null, top = null, bottom = null;
            // From API 21 the TypedArray inflates drawables directly; older versions go through
            // resource ids and AppCompatResources, which can also load vector drawables there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                start = array.getDrawable(R.styleable.CustomTextView_drawableStartCompat);
                end = array.getDrawable(R.styleable.CustomTextView_drawableEndCompat);
                top = array.getDrawable(R.styleable.CustomTextView_drawableTopCompat);
                bottom = array.getDrawable(R.styleable.CustomTextView_drawableBottomCompat);
            } else {
                // -1 marks an absent attribute, so only sides that were set get a drawable.
                int startID = array.getResourceId(R.styleable.CustomTextView_drawableStartCompat, -1);
                int endID = array.getResourceId(R.styleable.CustomTextView_drawableEndCompat, -1);
                int topID = array.getResourceId(R.styleable.CustomTextView_drawableTopCompat, -1);
                int bottomID = array.getResourceId(R.styleable.CustomTextView_drawableBottomCompat, -1);
                if (startID != -1) {
                    start = AppCompatResources.getDrawable(context, startID);
                }
                if (endID != -1) {
                    end = AppCompatResources.getDrawable(context, endID);
                }
                if (topID != -1) {
                    top = AppCompatResources.getDrawable(context, topID);
                }
                if (bottomID != -1) {
                    bottom = AppCompatResources.getDrawable(context, bottomID);
                }
            }
            // Start and end swap sides in right-to-left layouts; the argument order is start, top,
            // end, bottom.
            this.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
            // Recycled only after every read, since a recycled TypedArray must not be used again.
            array.recycle();
        }
    }
}

package com.weldato.mintapp.ui.rulerView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ruler standing upright, for heights from 100 to 250 cm, larger values upwards. Its marks can
 * be recoloured to suit the screen behind it.
 */
public class VerticalRulerValuePicker extends RulerValuePicker {

    public VerticalRulerValuePicker(Context context) {
        super(context, null, true);
    }

    public VerticalRulerValuePicker(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }

    /**
     * Colour of the numbers beside the long marks.
     */
    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /**
     * Colour of the long marks, one every 10 cm, and of the notch.
     */
    public void setLongIndicatorColor(int color) {
        longIndicatorColor = color;
        invalidate();
    }
}

package com.weldato.mintapp.utils;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

/**
 * IranSans TextView for long paragraphs. From Android 8.0 (API 26) every line but the last is
 * stretched to the full width by spreading the space between words; older versions draw the text
 * unjustified.
 */
public class JustifiedTextView extends CustomTextView {

    public JustifiedTextView(Context context) {
        super(context);
        init();
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}

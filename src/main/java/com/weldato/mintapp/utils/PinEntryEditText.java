package com.weldato.mintapp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Field for a fixed-length code: one slot per character, each drawn as its character centred
 * above a short line. The number of slots comes from android:maxLength (4 when the layout gives
 * none), and longer text is cut to it. As soon as the text fills every slot, the listener gets the
 * whole code.
 */
public class PinEntryEditText extends AppCompatEditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }

    private int maxLength = 4;
    private OnPinEnteredListener onPinEnteredListener;
    private Paint linePaint;

    public PinEntryEditText(Context context) {
        super(context);
        init(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            maxLength = attrs.getAttributeIntValue(ANDROID_NS, "maxLength", maxLength);
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IranSans.ttf"));
        // The slots replace the usual underline and cursor.
        setBackgroundResource(0);
        setCursorVisible(false);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        onPinEnteredListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the super constructor, before the listener can be set.
        if (onPinEnteredListener != null && text.length() == maxLength) {
            onPinEnteredListener.onPinEntered(text);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float space = 8 * getResources().getDisplayMetrics().density;
        float slotWidth = (width - space * (maxLength - 1)) / maxLength;
        float lineY = getHeight() - getPaddingBottom();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(getCurrentTextColor());
        CharSequence text = getText() == null ? "" : getText();
        for (int i = 0; i < maxLength; i++) {
            float left = getPaddingLeft() + i * (slotWidth + space);
            canvas.drawLine(left, lineY, left + slotWidth, lineY, linePaint);
            // Codes are digits, so the slots fill left to right as they are typed.
            if (i < text.length()) {
                canvas.drawText(text, i, i + 1, left + slotWidth / 2, lineY - linePaint.getStrokeWidth() - textPaint.descent(), textPaint);
            }
        }
    }
}

/*
 * Stand-in for Tooltip (com.tooltip), which no package registry serves. A text in a rounded
 * bubble shown in a popup next to its anchor view; when cancelable, a tap outside closes it.
 */
package com.tooltip;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {

    private final PopupWindow popupWindow;

    private Tooltip(Builder builder) {
        View anchor = builder.anchorView;
        float density = anchor.getResources().getDisplayMetrics().density;

        TextView textView = new TextView(anchor.getContext());
        textView.setText(builder.text);
        textView.setTextColor(builder.textColor);
        if (builder.typeface != null) {
            textView.setTypeface(builder.typeface);
        }
        int padding = (int) (8 * density);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(8 * density);
        textView.setBackground(background);

        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(builder.cancelable);
        popupWindow.setFocusable(builder.cancelable);
    }

    /**
     * Shows the tooltip under its anchor, or above it when there is no room below.
     */
    private void show(View anchor) {
        // Only the text bubble is shown, placed by PopupWindow.showAsDropDown; this stub draws no
        // arrow pointing at the anchor and offers no choice of side, unlike the library's tooltip,
        // which has one.
        popupWindow.showAsDropDown(anchor);
    }

    public static class Builder {

        private final View anchorView;
        private CharSequence text;
        private Typeface typeface;
        private int backgroundColor = 0xFF000000;
        private int textColor = 0xFFFFFFFF;
        private boolean cancelable;

        public Builder(View anchorView) {
            this.anchorView = anchorView;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Tooltip show() {
            Tooltip tooltip = new Tooltip(this);
            tooltip.show(anchorView);
            return tooltip;
        }
    }
}

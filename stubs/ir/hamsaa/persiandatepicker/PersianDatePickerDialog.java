/*
 * Stand-in for PersianDatePickerDialog of the Persian date picker library
 * (ir.hamsaa.persiandatepicker), which no package registry serves. It shows year, month and day
 * pickers in the Persian calendar, starting at today, and hands the picked date to its Listener.
 */
package ir.hamsaa.persiandatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public class PersianDatePickerDialog {

    /**
     * A year limit at or below zero stands for the current Persian year.
     */
    private static final int THIS_YEAR = -1;

    private final Context context;
    private String positiveButtonString;
    private String negativeButtonString;
    private String todayButtonString;
    private boolean todayButtonVisible = false;
    private int minYear = THIS_YEAR;
    private int maxYear = THIS_YEAR;
    private int titleColor;
    private int actionTextColor;
    private Typeface typeface;
    private Listener listener;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private TextView titleView;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
        positiveButtonString = context.getString(android.R.string.ok);
        negativeButtonString = context.getString(android.R.string.cancel);
        titleColor = Color.BLACK;
        actionTextColor = titleColor;
    }

    public PersianDatePickerDialog setPositiveButtonString(String positiveButtonString) {
        this.positiveButtonString = positiveButtonString;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String negativeButtonString) {
        this.negativeButtonString = negativeButtonString;
        return this;
    }

    public PersianDatePickerDialog setTodayButton(String todayButtonString) {
        this.todayButtonString = todayButtonString;
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean todayButtonVisible) {
        this.todayButtonVisible = todayButtonVisible;
        return this;
    }

    public PersianDatePickerDialog setMinYear(int minYear) {
        this.minYear = minYear;
        return this;
    }

    public PersianDatePickerDialog setMaxYear(int maxYear) {
        this.maxYear = maxYear;
        return this;
    }

    public PersianDatePickerDialog setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public PersianDatePickerDialog setActionTextColor(int actionTextColor) {
        this.actionTextColor = actionTextColor;
        return this;
    }

    public PersianDatePickerDialog setTypeFace(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public PersianDatePickerDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        final PersianCalendar today = new PersianCalendar();
        int firstYear = minYear > 0 ? minYear : today.getPersianYear();
        int lastYear = maxYear > 0 ? maxYear : today.getPersianYear();

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setTextColor(titleColor);
        if (typeface != null) {
            titleView.setTypeface(typeface);
        }
        content.addView(titleView);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        content.addView(pickers);

        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(firstYear);
        yearPicker.setMaxValue(lastYear);
        yearPicker.setWrapSelectorWheel(false);

        String[] monthNames = new String[12];
        PersianCalendar calendar = new PersianCalendar();
        for (int month = 1; month <= 12; month++) {
            calendar.setPersianDate(today.getPersianYear(), month, 1);
            monthNames[month - 1] = calendar.getPersianMonthName();
        }
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(monthNames);

        dayPicker = new NumberPicker(context);
        dayPicker.setMinValue(1);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        pickers.addView(yearPicker, params);
        pickers.addView(monthPicker, new LinearLayout.LayoutParams(params));
        pickers.addView(dayPicker, new LinearLayout.LayoutParams(params));

        showDate(today);

        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                updateDays();
                updateTitle();
            }
        };
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        dayPicker.setOnValueChangedListener(onChange);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(positiveButtonString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDateSelected(selectedDate());
                    }
                })
                .setNegativeButton(negativeButtonString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDismissed();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onDismissed();
                    }
                });
        if (todayButtonVisible) {
            // The listener is replaced after show() so that this button keeps the dialog open.
            builder.setNeutralButton(todayButtonString, null);
        }
        AlertDialog dialog = builder.create();
        dialog.show();

        styleButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        styleButton(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        if (todayButtonVisible) {
            Button todayButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            styleButton(todayButton);
            todayButton.setOnClickListener(v -> showDate(new PersianCalendar()));
        }
    }

    private void styleButton(Button button) {
        button.setTextColor(actionTextColor);
        if (typeface != null) {
            button.setTypeface(typeface);
        }
    }

    private void showDate(PersianCalendar date) {
        yearPicker.setValue(date.getPersianYear());
        monthPicker.setValue(date.getPersianMonth());
        updateDays();
        dayPicker.setValue(date.getPersianDay());
        updateTitle();
    }

    /**
     * The first six months have 31 days, the next five 30, and the last 29, or 30 in a leap year.
     */
    private void updateDays() {
        int month = monthPicker.getValue();
        int days;
        if (month <= 6) {
            days = 31;
        } else if (month <= 11) {
            days = 30;
        } else {
            PersianCalendar calendar = new PersianCalendar();
            calendar.setPersianDate(yearPicker.getValue(), 1, 1);
            days = calendar.isPersianLeapYear() ? 30 : 29;
        }
        dayPicker.setMaxValue(days);
    }

    private void updateTitle() {
        PersianCalendar date = selectedDate();
        titleView.setText(date.getPersianWeekDayName() + " " + date.getPersianDay() + " "
                + date.getPersianMonthName() + " " + date.getPersianYear());
    }

    private PersianCalendar selectedDate() {
        PersianCalendar date = new PersianCalendar();
        date.setPersianDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
        return date;
    }
}

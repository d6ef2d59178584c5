package com.weldato.mintapp.calendar.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.weldato.mintapp.utils.Roozh;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Shared pieces of the Persian calendar screens: the font, Persian digits, month names and the
 * date arithmetic. Dates are handled as day numbers counted from 1970-01-01, so the distance
 * between two dates is a plain subtraction.
 */
public class Utils {

    private static Utils instance;

    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    // First letters of the week days, Saturday first as in the Persian week.
    private static final String[] WEEK_DAY_INITIALS = {"ش", "ی", "د", "س", "چ", "پ", "ج"};
    private static final char[] PERSIAN_DIGITS = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};
    private static final long MILLIS_PER_DAY = 86400000L;

    private Typeface typeface;

    private Utils(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/IranSans.ttf");
    }

    public static Utils getInstance(Context context) {
        if (instance == null) {
            instance = new Utils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Gives view the IranSans font, turns the digits of its current text into Persian digits and
     * aligns the text to the right, as Persian text reads.
     */
    public void setFontShapeAndGravity(TextView view) {
        view.setTypeface(typeface);
        view.setText(shape(view.getText().toString()));
        view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    public void setFont(TextView view) {
        view.setTypeface(typeface);
    }

    /**
     * Replaces the Latin digits 0-9 in text with Persian digits, e.g. "12" becomes "۱۲".
     */
    public String shape(String text) {
        StringBuilder shaped = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            shaped.append(c >= '0' && c <= '9' ? PERSIAN_DIGITS[c - '0'] : c);
        }
        return shaped.toString();
    }

    public String formatNumber(int number) {
        return shape(String.valueOf(number));
    }

    /**
     * Name of Persian month 1..12.
     */
    public String getMonthName(int month) {
        return MONTH_NAMES[month - 1];
    }

    public String[] getWeekDayInitials() {
        return WEEK_DAY_INITIALS;
    }

    /**
     * The Persian year and month (1..12) that lie offset months after the current month; a
     * negative offset goes back.
     */
    public int[] getMonthFromToday(int offset) {
        int[] today = getToday();
        int total = today[0] * 12 + (today[1] - 1) + offset;
        return new int[]{total / 12, total % 12 + 1};
    }

    /**
     * Today's Persian date on the device's clock, as {year, month, day}.
     */
    public int[] getToday() {
        Calendar calendar = Calendar.getInstance();
        Roozh roozh = new Roozh();
        roozh.GregorianToPersian(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        return new int[]{roozh.getYear(), roozh.getMonth(), roozh.getDay()};
    }

    /**
     * Day number of a Persian date, counted from 1970-01-01 (day 0).
     */
    public long toDayNumber(int year, int month, int day) {
        Roozh roozh = new Roozh();
        roozh.PersianToGregorian(year, month, day);
        // UTC has no daylight saving, so every day is exactly MILLIS_PER_DAY long.
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(roozh.getYear(), roozh.getMonth() - 1, roozh.getDay());
        return calendar.getTimeInMillis() / MILLIS_PER_DAY;
    }

    /**
     * Days in a Persian month: 31 in the first six months, 30 in the next five, and 29 or 30 in
     * Esfand depending on the leap year.
     */
    public int getMonthLength(int year, int month) {
        if (month <= 6) {
            return 31;
        } else if (month <= 11) {
            return 30;
        }
        return (int) (toDayNumber(year + 1, 1, 1) - toDayNumber(year, 12, 1));
    }

    /**
     * Column of a day in the Persian week: 0 for Saturday up to 6 for Friday.
     */
    public int getWeekDayIndex(long dayNumber) {
        // 1970-01-01 was a Thursday, column 5.
        return (int) (((dayNumber + 5) % 7 + 7) % 7);
    }
}

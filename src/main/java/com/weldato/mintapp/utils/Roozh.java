package com.weldato.mintapp.utils;

/**
 * Converts dates between the Gregorian and the Persian (Jalali, solar hijri) calendars. Call one
 * of the two conversions, then read the converted date with getYear, getMonth and getDay. Months
 * and days are 1-based in both calendars, e.g. GregorianToPersian(2024, 3, 20) gives 1403/1/1.
 * The Persian leap years follow the 33-year arithmetic cycle, which matches the official calendar
 * for the years the app deals with.
 */
public class Roozh {

    private int year;
    private int month;
    private int day;

    // Days before each Gregorian month in a common year.
    private static final int[] GREGORIAN_DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    public void GregorianToPersian(int gYear, int gMonth, int gDay) {
        // The leap day of gYear only counts once February is over.
        int leapYear = (gMonth > 2) ? gYear + 1 : gYear;
        // Day count from a fixed origin (the start of Persian year -1595 in the 33-year cycle).
        long days = 355666 + 365L * gYear + (leapYear + 3) / 4 - (leapYear + 99) / 100
                + (leapYear + 399) / 400 + gDay + GREGORIAN_DAYS_BEFORE_MONTH[gMonth - 1];
        // 12053 days are one 33-year cycle, 1461 days one 4-year group.
        int pYear = (int) (-1595 + 33 * (days / 12053));
        days %= 12053;
        pYear += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            pYear += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six months have 31 days (186 in all), the next five 30, Esfand 29 or 30.
        if (days < 186) {
            month = (int) (1 + days / 31);
            day = (int) (1 + days % 31);
        } else {
            month = (int) (7 + (days - 186) / 30);
            day = (int) (1 + (days - 186) % 30);
        }
        year = pYear;
    }

    public void PersianToGregorian(int pYear, int pMonth, int pDay) {
        int shiftedYear = pYear + 1595;
        long days = -355668 + 365L * shiftedYear + (shiftedYear / 33) * 8 + ((shiftedYear % 33) + 3) / 4
                + pDay + ((pMonth < 7) ? (pMonth - 1) * 31 : ((pMonth - 7) * 30) + 186);
        // 146097 days are 400 Gregorian years, 36524 a century without its leap day.
        int gYear = (int) (400 * (days / 146097));
        days %= 146097;
        if (days > 36524) {
            days--;
            gYear += 100 * (days / 36524);
            days %= 36524;
            if (days >= 365) {
                days++;
            }
        }
        gYear += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gYear += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int gDay = (int) (days + 1);
        boolean leap = (gYear % 4 == 0 && gYear % 100 != 0) || (gYear % 400 == 0);
        int[] monthLengths = {31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gMonth = 0;
        while (gMonth < 12 && gDay > monthLengths[gMonth]) {
            gDay -= monthLengths[gMonth];
            gMonth++;
        }
        year = gYear;
        month = gMonth + 1;
        day = gDay;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}

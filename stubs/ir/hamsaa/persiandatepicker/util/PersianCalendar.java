/*
 * Stand-in for PersianCalendar of the Persian date picker library (ir.hamsaa.persiandatepicker),
 * which no package registry serves. It is a GregorianCalendar that also reads and sets its date in
 * the Persian (Jalali) calendar, using the usual break-year table of the Jalali leap cycle and
 * Julian day numbers to go between the two calendars.
 */
package ir.hamsaa.persiandatepicker.util;

import java.util.GregorianCalendar;

public class PersianCalendar extends GregorianCalendar {

    private static final String[] MONTH_NAMES = {
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
    };

    // Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday comes first.
    private static final String[] WEEK_DAY_NAMES = {
            "یک\u200cشنبه", "دوشنبه", "سه\u200cشنبه", "چهارشنبه", "پنج\u200cشنبه", "جمعه", "شنبه"
    };

    // Persian years at which the 33-year leap pattern restarts.
    private static final int[] BREAKS = {
            -61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060, 2097, 2192, 2262,
            2324, 2394, 2456, 3178
    };

    public PersianCalendar() {
        super();
    }

    public int getPersianYear() {
        return toPersian()[0];
    }

    public int getPersianMonth() {
        return toPersian()[1];
    }

    public int getPersianDay() {
        return toPersian()[2];
    }

    public String getPersianMonthName() {
        return MONTH_NAMES[getPersianMonth() - 1];
    }

    public String getPersianWeekDayName() {
        return WEEK_DAY_NAMES[get(DAY_OF_WEEK) - 1];
    }

    public boolean isPersianLeapYear() {
        return yearInfo(getPersianYear())[0] == 0;
    }

    /**
     * Moves this calendar to the given Persian date; the time of day is kept.
     */
    public void setPersianDate(int year, int month, int day) {
        int[] gregorian = dayNumberToGregorian(persianToDayNumber(year, month, day));
        set(gregorian[0], gregorian[1] - 1, gregorian[2]);
    }

    private int[] toPersian() {
        return dayNumberToPersian(gregorianToDayNumber(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH)));
    }

    /**
     * Returns {years since the last leap year (0 for a leap year), the Gregorian year in which the
     * Persian year starts, the day of March on which it starts}.
     */
    private static int[] yearInfo(int persianYear) {
        int gregorianYear = persianYear + 621;
        int leapPersian = -14;
        int breakYear = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int nextBreak = BREAKS[i];
            jump = nextBreak - breakYear;
            if (persianYear < nextBreak) {
                break;
            }
            leapPersian += jump / 33 * 8 + jump % 33 / 4;
            breakYear = nextBreak;
        }
        int n = persianYear - breakYear;
        leapPersian += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) {
            leapPersian++;
        }
        int leapGregorian = gregorianYear / 4 - (gregorianYear / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapPersian - leapGregorian;
        if (jump - n < 6) {
            n = n - jump + (jump + 4) / 33 * 33;
        }
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) {
            leap = 4;
        }
        return new int[]{leap, gregorianYear, march};
    }

    private static int persianToDayNumber(int year, int month, int day) {
        int[] info = yearInfo(year);
        return gregorianToDayNumber(info[1], 3, info[2]) + (month - 1) * 31 - month / 7 * (month - 7) + day - 1;
    }

    private static int[] dayNumberToPersian(int dayNumber) {
        int gregorianYear = dayNumberToGregorian(dayNumber)[0];
        int year = gregorianYear - 621;
        int[] info = yearInfo(year);
        int k = dayNumber - gregorianToDayNumber(gregorianYear, 3, info[2]);
        if (k >= 0) {
            if (k <= 185) {
                // The first six months have 31 days each.
                return new int[]{year, 1 + k / 31, k % 31 + 1};
            }
            k -= 186;
        } else {
            // The date falls in the last months of the previous Persian year.
            year--;
            k += 179;
            if (info[0] == 1) {
                k++;
            }
        }
        return new int[]{year, 7 + k / 30, k % 30 + 1};
    }

    private static int gregorianToDayNumber(int year, int month, int day) {
        int d = (year + (month - 8) / 6 + 100100) * 1461 / 4 + (153 * ((month + 9) % 12) + 2) / 5 + day - 34840408;
        return d - (year + 100100 + (month - 8) / 6) / 100 * 3 / 4 + 752;
    }

    private static int[] dayNumberToGregorian(int dayNumber) {
        int j = 4 * dayNumber + 139361631;
        j = j + (4 * dayNumber + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = j % 1461 / 4 * 5 + 308;
        int day = i % 153 / 5 + 1;
        int month = i / 153 % 12 + 1;
        int year = j / 1461 - 100100 + (8 - month) / 6;
        return new int[]{year, month, day};
    }
}

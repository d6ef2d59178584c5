/*
 * Stand-in for the Listener of the Persian date picker library (ir.hamsaa.persiandatepicker),
 * which no package registry serves. PersianDatePickerDialog reports the picked date, or that the
 * dialog was closed without one, through it.
 */
package ir.hamsaa.persiandatepicker;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public interface Listener {

    void onDateSelected(PersianCalendar persianCalendar);

    void onDismissed();
}

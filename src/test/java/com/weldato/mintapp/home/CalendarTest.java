/*
 * Opens the month calendar for a 28-day cycle with a 5-day period that starts today, then checks
 * the month title and the markers drawn on day cells. cell turns a date into a month offset from
 * today's Persian month, finds the page fragment created with that offset, and searches it for the
 * formatted day number. marker matches a cell's background against the three marker drawables by
 * constant state, reading layer 1 for today's ringed cell. A cell with no matching background
 * yields 0.
 */
package com.weldato.mintapp.home;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.weldato.mintapp.R;
import com.weldato.mintapp.calendar.util.Utils;
import com.weldato.mintapp.view.CalendarActivity;
import com.weldato.mintapp.view.MainActivity;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class CalendarTest extends HomeTest {

    @Test
    public void monthCalendarMarksTheCycle() throws Exception {
        MainActivity main = open("09120005501", 0, 28, 5);
        main.findViewById(R.id.ic_calendar).performClick();
        CalendarActivity calendar = next(main, CalendarActivity.class);
        settle();
        Utils utils = Utils.getInstance(calendar);
        int[] today = persian(LocalDate.now());
        // The title is the Persian month name, a space and the formatted year, searched anywhere
        // in the window.
        assertNotNull(find(calendar.getWindow().getDecorView(), utils.getMonthName(today[1]) + " " + utils.formatNumber(today[0])));

        // Today starts the period; ovulation is 14 days on, with the fertile days around it.
        assertEquals(R.drawable.circle_period, marker(calendar, LocalDate.now()));
        // Today's ring stays around its marker.
        LayerDrawable ringed = (LayerDrawable) cell(calendar, LocalDate.now()).getBackground();
        assertEquals(ContextCompat.getDrawable(calendar, R.drawable.select_day_stroke).getConstantState(), ringed.getDrawable(0).getConstantState());
        // Day 14 of the cycle carries the ovulation marker.
        assertEquals(R.drawable.circle_tokhmak, marker(calendar, LocalDate.now().plusDays(14)));
        // Day 26 of 28, two days before the next period, carries the PMS marker.
        assertEquals(R.drawable.circle_pms, marker(calendar, LocalDate.now().plusDays(26)));
        // Day 7 falls in no marked phase, so no marker matches.
        assertEquals(0, marker(calendar, LocalDate.now().plusDays(7)));
    }

    /** The cycle marker on the given day's cell; today's cell holds it inside the ring. */
    private static int marker(CalendarActivity calendar, LocalDate date) {
        Drawable background = cell(calendar, date).getBackground();
        // Today's background is a LayerDrawable whose layer 0 is the ring, as asserted above, so
        // the marker is read from layer 1.
        if (background instanceof LayerDrawable) background = ((LayerDrawable) background).getDrawable(1);
        for (int id : new int[]{R.drawable.circle_period, R.drawable.circle_tokhmak, R.drawable.circle_pms}) {
            // A cell with no background matches nothing and yields 0.
            if (background != null && background.getConstantState()
                    .equals(ContextCompat.getDrawable(calendar, id).getConstantState())) return id;
        }
        return 0;
    }

    /** The given day's cell, found on its month's page. */
    private static TextView cell(CalendarActivity calendar, LocalDate date) {
        Utils utils = Utils.getInstance(calendar);
        int[] today = persian(LocalDate.now());
        int[] day = persian(date);
        // Months between the two Persian dates, e.g. today 1403/12 and date 1404/1 give 1404×12+1
        // − 1403×12 − 12 = 1.
        int offset = day[0] * 12 + day[1] - today[0] * 12 - today[1];
        Fragment host = calendar.getSupportFragmentManager().findFragmentByTag("calender_tag");
        for (Fragment page : host.getChildFragmentManager().getFragments()) {
            // Only pages already created by the pager are searched; other offsets are skipped.
            if (page.getArguments().getInt("OFFSET_ARGUMENT") != offset) continue;
            return find(page.getView(), utils.formatNumber(day[2]));
        }
        // Reached when no created page has the offset, e.g. a date several months away.
        throw new AssertionError("no page " + offset);
    }

    private static TextView find(View view, String text) {
        // Depth-first search that returns the first TextView whose text equals the given string
        // exactly.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

/*
 * Drives the cycle page of the home screen, which each test opens through HomeTest.open with a
 * cycle length, a period length and how many days ago the cycle began. It reads the day label and
 * phase text for today and for days reached by turning the wheel. It also logs a new period
 * through the date-picker dialog and checks both the session and the server's user record. Further
 * tests check how far the stored cycle start rolls forward, the week strip's month name and event
 * label, the auto-advancing slider, and that the suggestion button either leads to payment or, for
 * a subscriber, goes straight to a late-cycle tool.
 */
package com.weldato.mintapp.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.viewpager.widget.ViewPager;

import com.lukedeighton.wheelview.WheelView;
import com.weldato.mintapp.R;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.ZarrinpalActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CycleTest extends HomeTest {

    /** Turns the wheel to the given day of the cycle, as a user's drag does. */
    private static View turn(MainActivity main, int day, int cycle) {
        View view = cycleView(main);
        ((WheelView) view.findViewById(R.id.wheelview)).setAngle(335f / cycle * (day + 0.5f));
        return view;
    }

    private static String phase(View view) {
        // Joins the day label and the phase text with "|" so one assertion covers both.
        return text(view, R.id.txt_content_day) + "|" + text(view, R.id.content);
    }

    @Test
    public void showsTodaysPhaseAndPredictions() throws Exception {
        // The cycle began 3 days ago, so today is its fourth day.
        MainActivity main = open("09120005101", 3, 28, 5);
        View cycle = cycleView(main);
        assertEquals("امروز", text(cycle, R.id.txt_day));
        assertEquals("چهارمین روز|دوره قاعدگی", phase(cycle));
        long start = LocalDate.now().minusDays(3).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        // The best ovulation day is stored as epoch seconds: the UTC midnight of the cycle start
        // plus 14 × 86400 = 1209600.
        assertEquals(String.valueOf(start + 14 * 86400), session().getBestTokhmakDay());

        // Turning the wheel shows the days ahead: safe days, the fertile window around
        // ovulation, the days left to the next period and the PMS days before it.
        assertEquals("دوران امن رابطه| ", phase(turn(main, 7, 28)));
        assertEquals("اولین روز|دوره تخمک گذاری", phase(turn(main, 11, 28)));
        assertEquals("دقیق\u200cترین روز|دوره تخمک گذاری", phase(turn(main, 14, 28)));
        assertEquals("آخرین روز|دوره تخمک گذاری", phase(turn(main, 17, 28)));
        // Day 20 of 28 leaves 28 − 20 = 8 days to the next period.
        assertEquals("8 روز|تا شروع قاعدگی", phase(turn(main, 20, 28)));
        View pms = turn(main, 25, 28);
        // Day 25 leaves 3 days.
        assertEquals("3 روز|تا شروع قاعدگی", phase(pms));
        // Day 25 of a cycle that began 3 days ago falls 22 days from today; its label is the day
        // number and the Persian month name.
        int[] day = persian(LocalDate.now().plusDays(22));
        PersianCalendar month = new PersianCalendar();
        month.setPersianDate(day[0], day[1], day[2]);
        assertEquals(day[2] + " " + month.getPersianMonthName(), text(pms, R.id.txt_day));
    }

    @Test
    public void logsNewPeriodWithDatePicker() throws Exception {
        String phone = "09120005102";
        // The cycle began 10 days ago, with a 30-day cycle and a 6-day period; the drop button
        // opens the date picker.
        MainActivity main = open(phone, 10, 30, 6);
        cycleView(main).findViewById(R.id.drop).performClick();
        pick(jalaliParts(-1));
        settle();
        assertEquals(jalali(-1), session().getFirstDayOfLastCycle());
        // The server receives the new start together with the unchanged cycle and period lengths.
        assertEquals(jalali(-1), backend.users.get(phone).get("last_period_date"));
        assertEquals("30", backend.users.get(phone).get("cycle_mid"));
        assertEquals("6", backend.users.get(phone).get("period_length"));
        // The screen is built again from the new cycle: yesterday was its first day.
        assertEquals("دومین روز|دوره قاعدگی", phase(cycleView((MainActivity) MainActivity.viewPager.getContext())));

        // The server refuses a request whose sign-in it does not know.
        main = open("09120005110", 10, 30, 6);
        // An unknown token makes the save fail, and the app shows its connection-error toast.
        session().setToken("expired");
        cycleView(main).findViewById(R.id.drop).performClick();
        pick(jalaliParts(-2));
        settle();
        assertEquals("مشکل در اتصال به سرور", ShadowToast.getTextOfLatestToast());
    }

    private static int[] jalaliParts(int days) {
        return persian(LocalDate.now().plusDays(days));
    }

    private static void pick(int[] date) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), pickers);
        // Sets the first three NumberPickers in view-tree order to year, month and day.
        for (int i = 0; i < 3; i++) pickers.get(i).setValue(date[i]);
        // The positive button confirms the chosen date.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void collect(View view, List<NumberPicker> into) {
        // A NumberPicker is added without searching inside it; other groups are walked
        // depth-first.
        if (view instanceof NumberPicker) into.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @Test
    public void cycleStartMovesOnOnceACycleHasPassed() throws Exception {
        open("09120005103", 28, 28, 5);
        // With a 28-day cycle that began 28 days ago, a new cycle starts today.
        assertEquals(jalali(0), session().getFirstDayOfLastCycle());
        open("09120005104", 30, 28, 5);
        // 30 days ago is one full cycle plus 2 days, so the start moves to 2 days ago.
        assertEquals(jalali(-2), session().getFirstDayOfLastCycle());
        open("09120005105", 60, 28, 5);
        // 60 days ago is two cycles plus 4 days, so the start moves to 4 days ago.
        assertEquals(jalali(-4), session().getFirstDayOfLastCycle());
    }

    @Test
    public void weekStripShowsMonthAndHolidays() throws Exception {
        // The occasion nearest to today, within the wheel's reach.
        JSONObject nearest = null;
        long distance = 0;
        JSONArray events = new JSONObject(raw(R.raw.events)).getJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            JSONObject e = events.getJSONObject(i);
            long d = ChronoUnit.DAYS.between(LocalDate.now(), gregorian(e.getInt("year"), e.getInt("month"), e.getInt("day")));
            // Only events within 50 days count; a tie keeps the one found first, since the
            // comparison is strict.
            if (Math.abs(d) <= 50 && (nearest == null || Math.abs(d) < Math.abs(distance))) {
                nearest = e;
                distance = d;
            }
        }
        // A past event becomes the cycle start (the cycle began −distance days ago); a future one
        // is reached by turning the wheel distance days. The 55-day cycle keeps either one on the
        // wheel.
        MainActivity main = open("09120005106", (int) Math.max(0, -distance), 55, 5);
        View view = turn(main, (int) Math.max(0, distance), 55);
        PersianCalendar month = new PersianCalendar();
        month.setPersianDate(nearest.getInt("year"), nearest.getInt("month"), nearest.getInt("day"));
        assertEquals(month.getPersianMonthName(), text(view, R.id.month_name));

        String title = null;
        for (int i = 0; i < events.length(); i++) {
            JSONObject e = events.getJSONObject(i);
            // If several events share the date, the last one in the file sets the title; holidays
            // get the (تعطیل) suffix.
            if (e.getInt("year") == nearest.getInt("year") && e.getInt("month") == nearest.getInt("month") && e.getInt("day") == nearest.getInt("day")) {
                title = e.getString("title") + (e.getBoolean("holiday") ? " (تعطیل)" : "");
            }
        }
        for (int id : new int[]{R.id.sat, R.id.sun, R.id.mon, R.id.tue, R.id.wed, R.id.thr, R.id.fri}) {
            // Clicks the weekday cell whose text is the event's day number.
            if (text(view, id).equals(String.valueOf(nearest.getInt("day")))) view.findViewById(id).performClick();
        }
        assertEquals(View.VISIBLE, view.findViewById(R.id.rel_roidad).getVisibility());
        assertEquals(title, text(view, R.id.roidad));
    }

    private static LocalDate gregorian(int year, int month, int day) {
        com.weldato.mintapp.utils.Roozh r = new com.weldato.mintapp.utils.Roozh();
        // Converts the event's Persian date so it can be compared with today's Gregorian date.
        r.PersianToGregorian(year, month, day);
        return LocalDate.of(r.getYear(), r.getMonth(), r.getDay());
    }

    private static String raw(int id) throws Exception {
        // Reads the raw resource as UTF-8 and closes the stream when done.
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void sliderShowsTheServersSlidesInTurn() throws Exception {
        MainActivity main = open("09120005107", 3, 28, 5);
        ViewPager slider = cycleView(main).findViewById(R.id.viewpager);
        // The slider holds one page more than the server's slide list.
        assertEquals(((List<?>) backend.data.get("sliders")).size() + 1, slider.getAdapter().getCount());
        int first = slider.getCurrentItem();
        // Passes once the current page changes without any user input.
        waitFor(() -> slider.getCurrentItem() != first);
    }

    @Test
    public void suggestionOpensToolBehindPaywall() throws Exception {
        // Three days before the next period: late-cycle tools, all paid.
        MainActivity main = open("09120005108", 25, 28, 5);
        cycleView(main).findViewById(R.id.btn_chance).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ZarrinpalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The paywall records which paid tool was requested; it is one of the late-cycle tools.
        assertTrue(List.of("MintDoctor2", "MintDoctor3", "MintDoctor6", "MintDoctor7", "MintDoctor8").contains(ZarrinpalActivity.type));

        // A subscriber goes straight to the tool.
        String phone = "09120005109";
        signIn(phone);
        Map<String, Object> user = backend.users.get(phone);
        user.put("premium", "Premium1");
        // Expiry is in epoch seconds, one day from now.
        user.put("expire", System.currentTimeMillis() / 1000 + 86400);
        MainActivity paid = open(phone, 25, 28, 5);
        paid.findViewById(R.id.btn_chance).performClick();
        waitFor(() -> shadowOf(paid).peekNextStartedActivity() != null);
        Intent tool = shadowOf(paid).getNextStartedActivity();
        assertTrue(tool.getComponent().getClassName(), List.of("BabyCheckActivity", "EmergencyPreventActivity", "PeriodDelayActivity",
                "BestMethodActivity", "PmsActivity").contains(tool.getComponent().getShortClassName().replace(".view.", "")));
    }
}

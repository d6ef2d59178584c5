/*
 * Runs the Dr Mint baby-gender and doctor-programme screens from the app's start: the
 * ovulation-based gender window, the specs form after paying, the diet programme tabs and
 * consults, the history and buying another programme, the pregnancy programme with its upload, and
 * rules on dates, names and missing programmes. Tests set up state directly in backend.users
 * through own and user, always holding the backend lock, and read results back the same way after
 * acting. Helpers lay lists out fully, open the Dr Mint tab, wait for started activities, turn
 * seconds into Persian dates, drive the weight dial with touches and search shown dialogs. The
 * Paint shadow is registered through @Config so bitmaps sized to text get a height.
 */
package com.weldato.mintapp.gender;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weldato.mintapp.AppTest;
import com.weldato.mintapp.R;
import com.weldato.mintapp.view.BuyPhurchaseActivity;
import com.weldato.mintapp.view.DoctorsActivity;
import com.weldato.mintapp.view.DrMintFragment;
import com.weldato.mintapp.view.GenderProgramActivity;
import com.weldato.mintapp.view.GenderResultPayActivity;
import com.weldato.mintapp.view.GenderWeeklyMealActivity;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.PregnantActivity;
import com.weldato.mintapp.view.SelectBabySexActivity;
import com.weldato.mintapp.view.SelectSexInfoActivity;
import com.weldato.mintapp.view.UploadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Baby-gender planning and the doctor programmes, run from the app's start against the
 * backend stand-in.
 */
@Config(shadows = GenderTest.MeasuredTextPaint.class)
public class GenderTest extends AppTest {

    /**
     * The legacy Paint shadow measures text widths but gives no ascent or descent, so a bitmap
     * drawn to fit a line of text (GenderProgramActivity's button label) would have no height.
     */
    @Implements(Paint.class)
    public static class MeasuredTextPaint extends ShadowPaint {
        /**
         * Ascent is negative because it measures above the baseline; at text size 40 this gives
         * -36, and with descent 10 a line is 46 pixels tall.
         */
        @Implementation
        protected float ascent() {
            return -0.9f * getTextSize();
        }

        @Implementation
        protected float descent() {
            // At text size 40 this gives 10 pixels below the baseline.
            return 0.25f * getTextSize();
        }
    }

    /** Buys items or programmes for the user at the stand-in, as a paid order would. */
    @SuppressWarnings("unchecked")
    static void own(String phone, String programId, boolean withSpecs) {
        // Edits to backend.users are made while holding the backend lock, as every helper here
        // does when it touches that map.
        synchronized (backend) {
            // The user must already exist through signIn or a start; otherwise user is null and
            // the next line throws.
            Map<String, Object> user = backend.users.get(phone);
            ((List<Object>) user.get("programs")).add(programId);
            // An empty specs map under the programme id is what the tests treat as specs given;
            // without it the screens ask for them.
            if (withSpecs) {
                ((Map<String, Object>) user.computeIfAbsent("specs", k -> new HashMap<>())).put(programId, new HashMap<>());
            }
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> user(String phone, String key) {
        synchronized (backend) {
            return (Map<String, Object>) backend.users.get(phone).get(key);
        }
    }

    /** The row at position, after laying the list out as the screen would. */
    static View row(RecyclerView rv, int position) {
        // Waits until the adapter exists and holds more items than position, so the asked-for row
        // can exist.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        // An exact width of 1080 with unspecified height lets the list grow to fit every row, so
        // findViewHolderForAdapterPosition finds rows beyond the first screenful.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The Dr Mint tab, opened from the bottom navigation as a user does, and a row of one of its lists. */
    static View drMint(MainActivity main, int recycler, int position) {
        // navigation_baby is the bottom-navigation item that shows the Dr Mint tab.
        main.findViewById(R.id.navigation_baby).performClick();
        advance(100);
        settle();
        // The tab is found among the attached fragments by type; if none matches, the helper fails
        // below.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DrMintFragment) {
                return row(f.getView().findViewById(recycler), position);
            }
        }
        throw new AssertionError("no Dr Mint tab");
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Waits for any started activity before following, because some screens start the next one
        // only after a background reply.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, expected);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The Persian date of a seconds timestamp, by ICU's Persian calendar, as y/m/d without padding. */
    static String persian(long seconds) {
        // ULocale with calendar=persian makes ICU compute Persian year, month and day for the same
        // instant.
        android.icu.util.Calendar c = android.icu.util.Calendar.getInstance(new android.icu.util.ULocale("en@calendar=persian"));
        c.setTimeInMillis(seconds * 1000);
        // ICU months are zero-based, hence the +1; for example, Gregorian 2025-03-21 comes out as
        // 1404/1/1.
        return c.get(android.icu.util.Calendar.YEAR) + "/" + (c.get(android.icu.util.Calendar.MONTH) + 1) + "/" + c.get(android.icu.util.Calendar.DAY_OF_MONTH);
    }

    static String label(long seconds) {
        // A date that falls on the current Persian day shows as the word for today instead of its
        // numbers.
        return persian(seconds).equals(persian(System.currentTimeMillis() / 1000)) ? "امروز" : persian(seconds);
    }

    /** A finger turning the weight wheel clockwise by the given degrees around its centre. */
    static void turnDial(View dial, float degrees) {
        // The pivot is the middle of the bottom edge (cy is the full height) and the finger
        // circles it at radius 100.
        float cx = dial.getWidth() / 2f, cy = dial.getHeight(), r = 100;
        // Angles start at -90 degrees, straight up, because screen y grows downward; 40 degrees
        // ends at -50, about (cx+64, cy-77), which is clockwise.
        double end = Math.toRadians(-90 + degrees);
        // Down, move and up come at 0, 10 and 20 ms, with the down straight above the pivot, so
        // the dial sees one drag through the given angle.
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx, cy - r, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, cx + r * (float) Math.cos(end), cy + r * (float) Math.sin(end), 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, cx + r * (float) Math.cos(end), cy + r * (float) Math.sin(end), 0));
    }

    /** The view with this id in the last shown dialog that holds one. */
    static View dialogView(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest shown dialog backward, so a later dialog with the same id wins; if
        // none holds the id, it fails below.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no dialog shows " + id);
    }

    // ------------------------------------------------------------------ job 1

    @Test
    public void babySexWindowFromTheOvulationDay() throws Exception {
        String phone = "09120008001";
        MainActivity main = startSignedIn(phone);
        synchronized (backend) {
            // Owning the MintDoctor1 item is what lets row 4 of rv_dr open the baby-sex screen.
            user(phone, "items").put("MintDoctor1", true);
        }
        drMint(main, R.id.rv_dr, 4).performClick();
        SelectBabySexActivity screen = next(main, SelectBabySexActivity.class);

        // The best ovulation day is stored in the session as a string of seconds; the neighbouring
        // days are whole multiples of 86400 s away.
        long best = Long.parseLong(session().getBestTokhmakDay());
        assertEquals(label(best), text(screen, R.id.tokhmak));
        assertEquals(label(best - 3 * 86400), text(screen, R.id.minus_three));
        assertEquals(label(best + 2 * 86400), text(screen, R.id.plus_two));

        screen.findViewById(R.id.download_book).performClick();
        // The guide opens as an ACTION_VIEW on a PDF path.
        Intent guide = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertTrue(guide.getData().getPath().endsWith(".pdf"));

        // The regime card asks first; ok in that dialog opens the doctor list for the gRegime
        // plan.
        screen.findViewById(R.id.card_regime).performClick();
        dialogView(R.id.ok).performClick();
        Intent doctors = shadowOf(screen).getNextStartedActivity();
        assertEquals(DoctorsActivity.class.getName(), doctors.getComponent().getClassName());
        assertEquals("gRegime", doctors.getStringExtra("plan"));
    }

    // ------------------------------------------------------------------ job 2

    @Test
    public void specsFormAfterPayingForTheDiet() throws Exception {
        String phone = "09120008002";
        startSignedIn(phone);
        // The programme is owned without specs, so the payment return should lead to the specs
        // form.
        own(phone, "dp1", false);
        // A deep link like the one a payment returns with: the result, the item id gRegime and the
        // programme id dp1.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mint://mintdoctor?result=true&id=gRegime&pid=dp1"));
        GenderResultPayActivity pay = Robolectric.buildActivity(GenderResultPayActivity.class, link).setup().get();
        assertEquals("true", session().getgRegime());
        SelectSexInfoActivity form = follow(pay, SelectSexInfoActivity.class);

        // A 40-degree turn of the dial must read 65 Kg.
        turnDial(form.findViewById(R.id.dial_bottom), 40);
        assertEquals("65 Kg", text(form, R.id.tv_weight));
        // The first accept stores height and weight in the session (160 and 65); the name and
        // other fields are filled only after it.
        form.findViewById(R.id.accept).performClick();
        assertEquals(160, session().getHeight());
        assertEquals(65, session().getWeight());
        ((TextView) form.findViewById(R.id.edit_name)).setText("سارا احمدی");
        ((TextView) form.findViewById(R.id.edit_allergies)).setText("گردو");
        ((TextView) form.findViewById(R.id.edit_count)).setText("1");
        // After this click, the form sends male as the gender.
        form.findViewById(R.id.anim_gender).performClick();
        form.findViewById(R.id.accept).performClick();
        // Waits for a dialog that holds a description, because the form shows it only after the
        // specs are sent.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.description) != null);
        assertEquals(form.getString(R.string.dialog_gender_desc), ((TextView) dialogView(R.id.description)).getText().toString());
        dialogView(R.id.ok).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // The backend keeps height and weight as strings, matching the form's text.
        @SuppressWarnings("unchecked")
        Map<String, Object> specs = (Map<String, Object>) user(phone, "specs").get("dp1");
        assertEquals("سارا احمدی", specs.get("name"));
        assertEquals("160", specs.get("height"));
        assertEquals("65", specs.get("weight"));
        assertEquals("male", specs.get("gender"));
        assertEquals("گردو", specs.get("allergy"));
    }

    // ------------------------------------------------------------------ job 4

    static View tab(GenderWeeklyMealActivity meal, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; only pages
        // the pager has built are found, which here means items 0 and 1 next to the current item.
        return meal.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.frame + ":" + position).getView();
    }

    /** Signed in with the given doctor programmes already bought, home screen up. */
    static MainActivity startOwning(String phone, boolean withSpecs, String... programs) throws Exception {
        // signIn comes first because own needs the user's entry in backend.users.
        signIn(phone);
        for (String program : programs) {
            own(phone, program, withSpecs);
        }
        return startSignedIn(phone);
    }

    @Test
    public void dietProgrammeTabsAndConsult() throws Exception {
        String phone = "09120008003";
        MainActivity main = startOwning(phone, true, "dp1");
        assertEquals("true", session().getgRegime());
        // Row 2 of the doctors list opens the owned diet programme.
        drMint(main, R.id.rvw_doctors_building, 2).performClick();
        GenderWeeklyMealActivity meal = next(main, GenderWeeklyMealActivity.class);

        // The pager opens on item 1, so tab 1 is checked first and tab 0 is reached next to it.
        assertEquals(1, ((ViewPager) meal.findViewById(R.id.frame)).getCurrentItem());
        View month1 = tab(meal, 1);
        assertEquals("ماه اول رژیم", text(month1, R.id.tv_desc));
        month1.findViewById(R.id.tv_sat).performClick();
        assertEquals("نان و پنیر", text(month1, R.id.tv_breakfast));
        month1.findViewById(R.id.tv_sun).performClick();
        assertEquals("تخم مرغ", text(month1, R.id.tv_breakfast));
        assertEquals("دمنوش نعناع", text(month1, R.id.tv_Herbal_Tea));
        View month2 = tab(meal, 0);
        assertEquals("ماه دوم رژیم", text(month2, R.id.tv_desc));
        month2.findViewById(R.id.tv_fri).performClick();
        assertEquals("عسل و کره", text(month2, R.id.tv_breakfast));

        assertEquals(View.VISIBLE, meal.findViewById(R.id.rel_consult).getVisibility());
        // Two consults remain; after one request the screen shows 1 and the backend stores 1 for
        // dp1.
        assertTrue(text(meal, R.id.tv_consult).contains("2"));
        meal.findViewById(R.id.btn_consult).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(text(meal, R.id.tv_consult).contains("1"));
        assertEquals(1, user(phone, "consults").get("dp1"));
    }

    // ------------------------------------------------------------------ job 3

    @Test
    public void programmeHistoryAndBuyingAnother() throws Exception {
        String phone = "09120008004";
        MainActivity main = startOwning(phone, true, "dp1", "dp2");
        drMint(main, R.id.rvw_doctors_building, 2).performClick();
        GenderWeeklyMealActivity meal = next(main, GenderWeeklyMealActivity.class);
        meal.findViewById(R.id.tv_history).performClick();
        GenderProgramActivity history = next(meal, GenderProgramActivity.class);

        RecyclerView rows = history.findViewById(R.id.rvw);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // Of the two owned programmes, only one is listed in this history.
        assertEquals(1, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        assertEquals("دکتر نگار احمدی", text(first, R.id.tv_coach));
        first.performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(GenderWeeklyMealActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("dp1", open.getStringExtra("program_id"));

        history.findViewById(R.id.fab_add).performClick();
        DoctorsActivity doctors = next(history, DoctorsActivity.class);
        RecyclerView doctorRows = doctors.findViewById(R.id.recycler_view);
        waitFor(() -> doctorRows.getAdapter() != null);
        row(doctorRows, 0).performClick();
        BuyPhurchaseActivity buy = next(doctors, BuyPhurchaseActivity.class);
        ViewGroup plans = buy.findViewById(R.id.layout_plans);
        waitFor(() -> plans.getChildCount() > 0);
        assertEquals(1, plans.getChildCount());
        assertEquals("رژیم تعیین جنسیت", text(plans.getChildAt(0), R.id.tv_title));
        plans.getChildAt(0).findViewById(R.id.btn_buy).performClick();
        // The purchase opens the payment page only after the backend answers, so the test waits
        // for it.
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent payment = shadowOf(buy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, payment.getAction());

        @SuppressWarnings("unchecked")
        Map<String, Object> order = (Map<String, Object>) ((List<Object>) backend.users.get(phone).get("orders")).get(0);
        // The payment URL ends in the order's authority, which ties the browser page to this
        // order.
        assertTrue(payment.getData().toString().endsWith((String) order.get("authority")));
        assertEquals("doctor", order.get("kind"));
        assertEquals("gRegime", order.get("item"));
        assertEquals("200000", order.get("amount"));
        assertEquals("unpaid", order.get("status"));
    }

    /** The pregnancy programme: its screen, a consult, the specs form and the files for the doctor. */
    @Test
    public void pregnancyProgrammeSpecsAndUpload() throws Exception {
        String phone = "09120008005";
        signIn(phone);
        own(phone, "dp2", false);
        // Starting the history with doctor_type Pregnant lists the pregnancy programme dp2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenderProgramActivity.class);
        intent.putExtra("doctor_type", "Pregnant");
        GenderProgramActivity history = Robolectric.buildActivity(GenderProgramActivity.class, intent).setup().get();
        RecyclerView rows = history.findViewById(R.id.rvw);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        row(rows, 0).performClick();
        PregnantActivity pregnant = follow(history, PregnantActivity.class);
        assertEquals("دکتر لیلا کریمی", text(pregnant, R.id.tv_doctor));
        assertTrue(text(pregnant, R.id.tv_month1).contains("آمادگی بارداری"));

        pregnant.findViewById(R.id.btn_consult).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // One consult taken leaves 2, on screen and in the backend.
        assertTrue(text(pregnant, R.id.tv_consult).contains("2"));
        assertEquals(2, user(phone, "consults").get("dp2"));

        pregnant.findViewById(R.id.btn_request).performClick();
        SelectSexInfoActivity form = follow(pregnant, SelectSexInfoActivity.class);
        // The first accept stores the dial values; the second, after the name is filled in, sends
        // the specs.
        form.findViewById(R.id.accept).performClick();
        ((TextView) form.findViewById(R.id.edit_name)).setText("لیلا رضایی");
        form.findViewById(R.id.accept).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.description) != null);
        assertEquals(form.getString(R.string.dialog_pregnant_desc), ((TextView) dialogView(R.id.description)).getText().toString());
        dialogView(R.id.ok).performClick();
        UploadActivity upload = follow(form, UploadActivity.class);
        // The form sends female here, with no gender control clicked.
        assertEquals("female", ((Map<?, ?>) user(phone, "specs").get("dp2")).get("gender"));

        // Sending with nothing picked only shows the empty-upload toast.
        upload.findViewById(R.id.btn_send).performClick();
        assertEquals(upload.getString(R.string.upload_empty), ShadowToast.getTextOfLatestToast());
        Uri picked = Uri.parse("content://picker.test/images/7");
        // The content resolver will hand out these three bytes for the picked URI.
        shadowOf(upload.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));
        upload.findViewById(R.id.btn_choose).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Feeds the picker's result back to the screen, as if the user chose the file.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        upload.findViewById(R.id.btn_send).performClick();
        waitFor(() -> shadowOf(upload).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        synchronized (backend) {
            // Index 1, because index 0 is the consult request made above.
            Map<?, ?> sent = (Map<?, ?>) ((List<?>) backend.users.get(phone).get("requests")).get(1);
            assertEquals("upload", sent.get("subject"));
            assertEquals("AQID", sent.get("file"));
        }
        // The upload does not take a consult; the count stays at 2.
        assertEquals(2, user(phone, "consults").get("dp2"));
    }

    // ------------------------------------------------------------------ job 5

    // ------------------------------------------------------------------ rules

    /** Local midnight of a Gregorian date, in seconds, as the cycle tracker stores days. */
    static long midnight(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear() resets every field, so the time is exactly midnight in the default time zone.
        c.clear();
        // Calendar months are zero-based, hence month - 1.
        c.set(year, month - 1, day);
        return c.getTimeInMillis() / 1000;
    }

    @Test
    public void babySexWindowAcrossTheNewYearAndToday() {
        // 2025-03-21 falls on 1404/1/1, so the days before it cross into the previous Persian
        // year: 1403/12/30 one day earlier and 1403/12/28 three days earlier.
        session().setBestTokhmakDay(String.valueOf(midnight(2025, 3, 21)));
        SelectBabySexActivity screen = start(SelectBabySexActivity.class);
        assertEquals("1404/1/1", text(screen, R.id.tokhmak));
        assertEquals("1403/12/30", text(screen, R.id.minus_one));
        assertEquals("1403/12/28", text(screen, R.id.minus_three));
        assertEquals("1404/1/3", text(screen, R.id.plus_two));

        java.util.Calendar now = java.util.Calendar.getInstance();
        long today = midnight(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        // With yesterday as the best day, plus_one lands on today and shows the word for today,
        // while tokhmak keeps its numeric date.
        session().setBestTokhmakDay(String.valueOf(today - 86400));
        screen = start(SelectBabySexActivity.class);
        assertEquals("امروز", text(screen, R.id.plus_one));
        assertEquals(persian(today - 86400), text(screen, R.id.tokhmak));
    }

    @Test
    public void specsFormRejectsAShortNameAndMissingSpecsLeadToIt() throws Exception {
        String phone = "09120008007";
        MainActivity main = startOwning(phone, false, "dp1");
        drMint(main, R.id.rvw_doctors_building, 2).performClick();
        GenderWeeklyMealActivity meal = next(main, GenderWeeklyMealActivity.class);
        // Without specs, the programme pages stay invisible and btn_request leads to the specs
        // form.
        assertEquals(View.INVISIBLE, meal.findViewById(R.id.frame).getVisibility());
        assertEquals(View.VISIBLE, meal.findViewById(R.id.btn_request).getVisibility());
        meal.findViewById(R.id.btn_request).performClick();
        SelectSexInfoActivity form = follow(meal, SelectSexInfoActivity.class);

        // The first accept stores the dial values; the name is checked on the next accept.
        form.findViewById(R.id.accept).performClick();
        ((TextView) form.findViewById(R.id.edit_name)).setText(" علی ");
        form.findViewById(R.id.accept).performClick();
        // The name padded with spaces is rejected with the name error.
        assertEquals(form.getString(R.string.msg_error_name), ShadowToast.getTextOfLatestToast());
        settle();
        // After the rejection, no specs for dp1 reach the backend, whether or not the specs map
        // exists.
        assertTrue(user(phone, "specs") == null || !user(phone, "specs").containsKey("dp1"));

        ((TextView) form.findViewById(R.id.edit_name)).setText("مریم کاظمی");
        form.findViewById(R.id.accept).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.description) != null);
        dialogView(R.id.ok).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // A valid name is also saved to the session.
        assertEquals("مریم کاظمی", session().getName());
        assertTrue(user(phone, "specs").containsKey("dp1"));
    }

    @Test
    public void weeklyMealWithoutAProgrammeOffersToBuyOne() {
        // No user is signed in here, so no programme can be found; half 0 is passed as the
        // screen's extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenderWeeklyMealActivity.class);
        intent.putExtra("half", 0);
        GenderWeeklyMealActivity meal = Robolectric.buildActivity(GenderWeeklyMealActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, meal.findViewById(R.id.btn_get_program).getVisibility());
        meal.findViewById(R.id.btn_get_program).performClick();
        dialogView(R.id.ok).performClick();
        Intent doctors = shadowOf(meal).getNextStartedActivity();
        assertEquals(DoctorsActivity.class.getName(), doctors.getComponent().getClassName());
        assertEquals("gRegime", doctors.getStringExtra("plan"));
    }
}

/*
 * Exercises the challenge flow from the Fit tab down to the exercise player by editing the shared
 * backend's user records and challenge templates before each screen opens. own adds a template to
 * a user's programs and returns the owned id. sizes puts an empty entry for that id under specs.
 * done returns the live list of days the backend records as done, and template clones the first
 * challenge template with chosen days. The open helpers chain home, programmes, days and day
 * screens, each following the recorded start and settling. Tests that add templates remove them in
 * finally, so the shared data is left as it was.
 */
package com.weldato.mintapp.challenges;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weldato.mintapp.R;
import com.weldato.mintapp.view.ChallengesActivity;
import com.weldato.mintapp.view.ChallengesProgramActivity;
import com.weldato.mintapp.view.CoachActivity;
import com.weldato.mintapp.view.DayChallengeActivity;
import com.weldato.mintapp.view.FitFragment;
import com.weldato.mintapp.view.GetSizesActivity;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.PlayChallengeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The challenges: programmes, the days of one, a day's tabs, and the exercise player with its
 * medals. Real graphics, since the programmes screen draws its button label measured by Paint.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChallengesTest extends AreaTest {

    /** The user owns the challenge template; returns the id of the owned copy. */
    @SuppressWarnings("unchecked")
    static String own(String phone, String template) {
        ((List<Object>) backend.users.get(phone).get("programs")).add(template);
        // The owned id is the template id, a dash and the phone, e.g. own(p, "chhip") returns
        // "chhip-" + p.
        return template + "-" + phone;
    }

    /** The user's body sizes are on file for the programme, so its days are shown. */
    @SuppressWarnings("unchecked")
    static void sizes(String phone, String pid) {
        ((Map<String, Object>) backend.users.get(phone).computeIfAbsent("specs", k -> new LinkedHashMap<>())).put(pid, new LinkedHashMap<>());
    }

    /** A challenge template like the hip one, with its own id, type, coach, length and days of the hip template. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> template(String id, String type, String coach, String length, int... days) {
        // The copy is shallow: picked holds the very day objects of the first template, and only
        // the top-level fields are replaced, e.g. days 0, 1 gives the first two days.
        List<Object> templates = (List<Object>) backend.data.get("challenges");
        Map<String, Object> t = new LinkedHashMap<>((Map<String, Object>) templates.get(0));
        List<Object> picked = new ArrayList<>();
        for (int d : days) picked.add(((List<Object>) t.get("days")).get(d));
        t.put("program_id", id);
        t.put("type", type);
        t.put("coach_name", coach);
        t.put("length", length);
        t.put("days", picked);
        // Appended to the shared list; drop must remove it afterwards or later tests see the extra
        // template.
        templates.add(t);
        return t;
    }

    @SuppressWarnings("unchecked")
    static void drop(Map<String, Object> template) {
        ((List<Object>) backend.data.get("challenges")).remove(template);
    }

    @SuppressWarnings("unchecked")
    static List<Object> done(String phone, String pid) {
        // computeIfAbsent creates both levels on first use, so the returned list is the one stored
        // in the backend: adding to it marks days done, and days the app marks appear in it.
        Map<String, Object> done = (Map<String, Object>) backend.users.get(phone).computeIfAbsent("done", k -> new LinkedHashMap<>());
        return (List<Object>) done.computeIfAbsent(pid, k -> new ArrayList<>());
    }

    /** From the home screen, the Fit tab's challenge card at this place (3 hip, 4 abs, 5 cellulite). */
    ChallengesProgramActivity openProgrammes(MainActivity main, int card) {
        // Card positions in the Fit list: 3 hip, 4 abs, 5 cellulite.
        main.findViewById(R.id.navigation_fit).performClick();
        settle();
        FitFragment fit = null;
        // The last FitFragment found is used; none would make the next line throw.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof FitFragment) fit = (FitFragment) f;
        row(fit.getView().findViewById(R.id.rv_fit), card).performClick();
        // The start is awaited rather than read at once; waitFor loops until the card's click has
        // recorded one.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ChallengesProgramActivity programmes = follow(main, ChallengesProgramActivity.class);
        settle();
        return programmes;
    }

    ChallengesActivity openDays(ChallengesProgramActivity programmes, int position) {
        // Each open helper clicks a row, follows the recorded start to the expected activity, and
        // settles so its loads finish.
        row(programmes.findViewById(R.id.rvw), position).performClick();
        ChallengesActivity days = follow(programmes, ChallengesActivity.class);
        settle();
        return days;
    }

    DayChallengeActivity openDay(ChallengesActivity days, int position) {
        row(days.findViewById(R.id.rvw), position).performClick();
        DayChallengeActivity day = follow(days, DayChallengeActivity.class);
        settle();
        return day;
    }

    /** The message of the last dialog shown that has one (the loading dialog has none). */
    static String dialogText() {
        // Searches newest first and skips dialogs without a description view, such as the loading
        // dialog; returns null when none has one.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView description = shown.get(i).findViewById(R.id.description);
            if (description != null) return description.getText().toString();
        }
        return null;
    }

    static View tab(DayChallengeActivity day, String fragment) {
        // Finds the tab by its fragment's simple class name; get() throws NoSuchElementException
        // if no such fragment is attached.
        return day.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals(fragment)).findFirst().get().getView();
    }

    @Test
    public void programmesListTheOwnedChallengeAndOfferMore() throws Exception {
        String phone = "09120001001";
        signIn(phone);
        // own runs first so sizes is stored under the owned id.
        sizes(phone, own(phone, "chhip"));
        ChallengesProgramActivity programmes = openProgrammes(home(phone), 3);
        assertEquals(programmes.getString(R.string.challenge_bigass_title), text(programmes, R.id.menu));
        RecyclerView list = programmes.findViewById(R.id.rvw);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("سارا محمدی", text(row(list, 0), R.id.tv_name));
        assertEquals("چالش بزرگ کردن باسن", text(row(list, 0), R.id.tv_coach));
        // The number field shows the owner's phone.
        assertEquals(phone, text(row(list, 0), R.id.tv_number));

        programmes.findViewById(R.id.fab_add).performClick();
        Intent buy = shadowOf(programmes).getNextStartedActivity();
        assertEquals(CoachActivity.class.getName(), buy.getComponent().getClassName());
        // The add button leads to CoachActivity with the hip challenge type and purchase type
        // "fit".
        assertEquals("ch_hip_v2", buy.getStringExtra("challenge_type"));
        assertEquals("fit", buy.getStringExtra("purchase_type"));
    }

    @Test
    public void daysShowTheirStateAndMarkingOneDoneGivesAMedal() throws Exception {
        String phone = "09120001002";
        signIn(phone);
        String pid = own(phone, "chslim");
        sizes(phone, pid);
        ChallengesActivity days = openDays(openProgrammes(home(phone), 4), 0);
        // Opening the days screen shows the challenge_done_desc dialog.
        assertEquals(days.getString(R.string.challenge_done_desc), dialogText());
        RecyclerView list = days.findViewById(R.id.rvw);
        // The chslim template gives 60 day rows.
        assertEquals(60, list.getAdapter().getItemCount());
        assertEquals("روز 1", text(row(list, 0), R.id.tv_title));
        // Day 1 has rel_active hidden and day 2 has it shown; once day 1 is done, the reload hides
        // it for day 2 as well.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.rel_active).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.rel_active).getVisibility());

        row(list, 0).findViewById(R.id.img_condition).performClick();
        settle();
        // The medal message begins with "59 "; the backend now holds exactly day "1" as done.
        assertEquals("59 " + days.getString(R.string.dialog_normal_medal), dialogText());
        assertEquals(List.of("1"), done(phone, pid));
        // Back on the screen, the server has opened day 2.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(days);
        settle();
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.rel_active).getVisibility());
    }

    @Test
    public void aDayHasItsTabsAndPlayingItsExercisesMarksItDone() throws Exception {
        String phone = "09120001003";
        signIn(phone);
        String pid = own(phone, "chhip");
        sizes(phone, pid);
        DayChallengeActivity day = openDay(openDays(openProgrammes(home(phone), 3), 0), 0);
        // The tab strip's titles array is read by reflection; the order is description, nutrition,
        // workouts.
        Field titles = day.findViewById(R.id.nts_center).getClass().getDeclaredField("titles");
        titles.setAccessible(true);
        assertEquals("[توضیحات, تغذیه, تمرین‌ها]", java.util.Arrays.toString((CharSequence[]) titles.get(day.findViewById(R.id.nts_center))));
        ViewPager pager = day.findViewById(R.id.vp);
        // The pager opens on item 2, the workouts tab.
        assertEquals(2, pager.getCurrentItem());
        View nutrition = tab(day, "ChallengeNutritionFragment");
        assertEquals("نان و پنیر", text(nutrition, R.id.tv_breakfast));
        assertEquals("ماست", text(nutrition, R.id.tv_snack2));
        View workouts = tab(day, "ChallengeWorkoutFragment");
        RecyclerView exercises = workouts.findViewById(R.id.rvw);
        assertEquals(2, exercises.getAdapter().getItemCount());
        assertEquals("لانج", text(row(exercises, 1), R.id.tv_exe));

        // Exercise 0 opens the player at 1/2 with a repetition count; next moves to 2/2.
        row(exercises, 0).findViewById(R.id.card).performClick();
        PlayChallengeActivity play = follow(day, PlayChallengeActivity.class);
        assertEquals("اسکات", text(play, R.id.tv_title));
        assertEquals("1/2", text(play, R.id.tv_number));
        assertEquals("بستن", text(play, R.id.tv_close));
        assertEquals("15 تکرار", text(play, R.id.tv_count));
        play.findViewById(R.id.iv_next).performClick();
        assertEquals("لانج", text(play, R.id.tv_title));
        assertEquals("2/2", text(play, R.id.tv_number));
        // On the last exercise, close finishes the day: the backend records day 1, the medal
        // dialog shows, and its OK finishes both the player and the day screen.
        play.findViewById(R.id.tv_close).performClick();
        settle();
        assertEquals("59 " + play.getString(R.string.dialog_normal_medal), dialogText());
        assertEquals(List.of("1"), done(phone, pid));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(play.isFinishing());
        assertTrue(day.isFinishing());
    }

    @Test
    public void timedExercisesCountDown() throws Exception {
        String phone = "09120001004";
        signIn(phone);
        String pid = own(phone, "chhip");
        sizes(phone, pid);
        // Day 1 is marked done beforehand, so the day at position 1 opens.
        done(phone, pid).add("1");
        DayChallengeActivity day = openDay(openDays(openProgrammes(home(phone), 3), 0), 1);
        row(tab(day, "ChallengeWorkoutFragment").findViewById(R.id.rvw), 0).findViewById(R.id.card).performClick();
        PlayChallengeActivity play = follow(day, PlayChallengeActivity.class);
        assertEquals("پل باسن", text(play, R.id.tv_title));
        // This exercise's close button reads differently from the one in the previous test.
        assertEquals("انجام شد", text(play, R.id.tv_close));
        play.findViewById(R.id.tv_start).performClick();
        assertEquals(View.GONE, play.findViewById(R.id.tv_start).getVisibility());
        // Start hides itself, and the count then runs down until it reads 00 : 29.
        waitFor(() -> text(play, R.id.tv_count).equals("00 : 29"));
        // The player's java.util.Timer is cancelled so it stops ticking once the test ends.
        Field timer = PlayChallengeActivity.class.getDeclaredField("timer");
        timer.setAccessible(true);
        ((java.util.Timer) timer.get(play)).cancel();
    }

    @Test
    public void everyOwnedProgrammeIsListedAndShortOnesOpen() throws Exception {
        String phone = "09120001005";
        signIn(phone);
        sizes(phone, own(phone, "chhip"));
        // A second hip-type template of length "5" built from only days 0 and 1; the days screen
        // shows 5 rows, so the row count follows length.
        Map<String, Object> second = template("chhip5", "ch_hip_v2", "نگار احمدی", "5", 0, 1);
        try {
            sizes(phone, own(phone, "chhip5"));
            ChallengesProgramActivity programmes = openProgrammes(home(phone), 3);
            RecyclerView list = programmes.findViewById(R.id.rvw);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals("نگار احمدی", text(row(list, 1), R.id.tv_name));
            ChallengesActivity days = openDays(programmes, 1);
            assertEquals(5, ((RecyclerView) days.findViewById(R.id.rvw)).getAdapter().getItemCount());
        } finally {
            // Removed even on failure, so the extra template does not reach other tests.
            drop(second);
        }
    }

    @Test
    public void restDaysSizesAndTheLastDay() throws Exception {
        String phone = "09120001006";
        signIn(phone);
        // A 60-day cellulite template whose days are hip days 0, 1, 2, 0, 1, 0; list row 2 is
        // expected to be a rest day.
        Map<String, Object> cellulite = template("chcell", "ch_cell_v2", "مینا کریمی", "60", 0, 1, 2, 0, 1, 0);
        try {
            String pid = own(phone, "chcell");
            MainActivity main = home(phone);
            // Without sizes the days wait for them.
            ChallengesActivity days = openDays(openProgrammes(main, 5), 0);
            // Without sizes on file, the request button and the error_get_sizes text show instead
            // of the days.
            assertEquals(View.VISIBLE, days.findViewById(R.id.btn_request).getVisibility());
            assertEquals(days.getString(R.string.error_get_sizes), text(days, R.id.tv_request));
            days.findViewById(R.id.btn_request).performClick();
            Intent sizes = shadowOf(days).getNextStartedActivity();
            assertEquals(GetSizesActivity.class.getName(), sizes.getComponent().getClassName());
            // The sizes screen receives the owned programme id.
            assertEquals(pid, sizes.getStringExtra("program_id"));

            // Back from the sizes screen with sizes on file, the same screen lists the days.
            sizes(phone, pid);
            // resume runs the screen's resume path again, which now finds sizes on file and sets
            // an adapter.
            resume(days);
            settle();
            assertNotNull(((RecyclerView) days.findViewById(R.id.rvw)).getAdapter());

            // With sizes and 59 days done: a rest day only says so, and the last day earns the special medal.
            for (int d = 1; d <= 59; d++) done(phone, pid).add(String.valueOf(d));
            // A fresh days screen is opened so it reads the 59 done days now held by the backend.
            days = openDays(openProgrammes(main, 5), 0);
            RecyclerView list = days.findViewById(R.id.rvw);
            row(list, 2).performClick();
            assertEquals(days.getString(R.string.text_challenge_rest), ShadowToast.getTextOfLatestToast());
            // A rest day shows a toast and starts nothing.
            assertNull(shadowOf(days).getNextStartedActivity());
            // Row 59 is day 60, the last; marking it brings the done list to 60 and shows the
            // special medal.
            row(list, 59).findViewById(R.id.img_condition).performClick();
            settle();
            assertEquals(days.getString(R.string.dialog_special_medal), dialogText());
            assertEquals(60, done(phone, pid).size());
        } finally {
            drop(cellulite);
        }
    }

    @Test
    public void setDoneAnswersThatFailOrAskForSizes() throws Exception {
        String phone = "09120001007";
        signIn(phone);
        String pid = own(phone, "chslim");
        sizes(phone, pid);
        ChallengesActivity days = openDays(openProgrammes(home(phone), 4), 0);
        RecyclerView list = days.findViewById(R.id.rvw);
        // The programme is no longer the user's: the server refuses and the app says so.
        ((List<?>) backend.users.get(phone).get("programs")).clear();
        // With programs cleared, the backend refuses to mark the day and the app shows
        // error_server.
        row(list, 0).findViewById(R.id.img_condition).performClick();
        settle();
        assertEquals(days.getString(R.string.error_server), ShadowToast.getTextOfLatestToast());
        // The refused call left the done list empty.
        assertTrue(done(phone, pid).isEmpty());

        // Owned again but the sizes on file were dropped: the day is done, and the dialog leads to new sizes.
        own(phone, "chslim");
        ((Map<?, ?>) backend.users.get(phone).get("specs")).remove(pid);
        // Owned again but with no specs entry: the end_of_first_challenge dialog shows, and its OK
        // opens GetSizesActivity with the same programme id.
        row(list, 0).findViewById(R.id.img_condition).performClick();
        settle();
        assertEquals(days.getString(R.string.dialog_end_of_first_challenge), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Intent sizes = shadowOf(days).getNextStartedActivity();
        assertEquals(GetSizesActivity.class.getName(), sizes.getComponent().getClassName());
        assertEquals(pid, sizes.getStringExtra("program_id"));
    }
}

/*
 * Covers the user's own programme screen: each day's meals and exercises, playing an exercise, the
 * programme history, the consult countdown, and the cases of missing sizes or no programme at all.
 * Before launching, each test adds the programme id to the user's backend programs list and, when
 * sizes are needed, an empty specs entry through giveSizes. openProgramme reaches the screen
 * through row 8 of the fit grid and settles before returning it. The @Before step marks the first
 * workout as seen in the session for every test.
 */
package com.weldato.mintapp.fit;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.view.GetSizesActivity;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.PlayActivity;
import com.weldato.mintapp.view.ProgramActivity;
import com.weldato.mintapp.view.WeeklyMealActivity;
import com.weldato.mintapp.view.FitnessQuestionActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My programme: the week of workouts and meals, consults, the history, and the exercise player. */
public class ProgrammesTest extends FitTest {

    @Before
    public void firstWorkoutSeen() {
        session().setIsFirstWorkout("false");
    }

    /**
     * Row 8 of the fit grid opens the programme week; settling before returning lets the programme
     * data arrive before anything is checked.
     */
    static WeeklyMealActivity openProgramme(MainActivity main) {
        tap(openFit(main).getView().findViewById(R.id.rv_fit), 8);
        WeeklyMealActivity week = follow(main, WeeklyMealActivity.class);
        settle();
        return week;
    }

    /**
     * computeIfAbsent creates the user's specs map on first use; an empty map under the programme
     * id counts as sizes given, while without it the screen asks for sizes (see the last test).
     */
    @SuppressWarnings("unchecked")
    static void giveSizes(String phone, String programId) {
        ((Map<String, Object>) user(phone).computeIfAbsent("specs", k -> new LinkedHashMap<>())).put(programId, new LinkedHashMap<>());
    }

    @Test
    public void weekShowsEachDaysMealsAndWorkoutsAndPlaysAnExercise() throws Exception {
        String phone = "09120009031";
        signIn(phone);
        // Owning a programme here only means its id is in the user's programs list.
        list(phone, "programs").add("fp1");
        giveSizes(phone, "fp1");
        WeeklyMealActivity week = openProgramme(launch(phone));
        View root = week.getWindow().getDecorView();
        RecyclerView exercises = week.findViewById(R.id.rvw);

        week.findViewById(R.id.tv_sat).performClick();
        assertEquals("نان و پنیر و گردو", text(root, R.id.tv_breakfast));
        assertEquals("ماست", text(root, R.id.tv_snack2));
        assertEquals(1, count(exercises));
        assertEquals("اسکات", text(row(exercises, 0), R.id.tv_exe));
        assertEquals("پلانک", text(row(exercises, 0), R.id.tv_exe2));
        // Picking Sunday swaps the meals, and that day has no exercises, so the exercise list is
        // empty.
        week.findViewById(R.id.circle_sun).performClick();
        assertEquals("جو دوسر و شیر", text(root, R.id.tv_breakfast));
        assertEquals(0, count(exercises));

        week.findViewById(R.id.tv_sat).performClick();
        // Tapping an exercise card opens the player on that exercise.
        row(exercises, 0).findViewById(R.id.card).performClick();
        PlayActivity play = follow(week, PlayActivity.class);
        assertEquals("اسکات", text(play.getWindow().getDecorView(), R.id.tv_title));
        // The video URL is built on the backend's port, so the player is pointed at the local
        // server.
        assertEquals("http://127.0.0.1:" + backend.port() + "/video/squat.mp4", playing(play.findViewById(R.id.bvp)));

        // The history lists the programme; picking it shows the same week.
        week.findViewById(R.id.tv_history).performClick();
        ProgramActivity history = follow(week, ProgramActivity.class);
        settle();
        RecyclerView programs = history.findViewById(R.id.rvw);
        assertEquals(1, count(programs));
        assertEquals("سارا محمدی", text(row(programs, 0), R.id.tv_coach));
        // Picking the programme from the history opens a new week screen, checked here through
        // Saturday's dinner.
        tap(programs, 0);
        WeeklyMealActivity again = follow(history, WeeklyMealActivity.class);
        again.findViewById(R.id.tv_sat).performClick();
        assertEquals("سالاد عدس", text(again.getWindow().getDecorView(), R.id.tv_dinner));
    }

    @Test
    public void consultsCountDownUntilNoneAreLeft() throws Exception {
        String phone = "09120009032";
        signIn(phone);
        list(phone, "programs").add("fp1");
        giveSizes(phone, "fp1");
        WeeklyMealActivity week = openProgramme(launch(phone));
        View root = week.getWindow().getDecorView();
        // The programme starts with 3 consults.
        assertTrue(text(root, R.id.tv_consult).contains("3"));
        // Each click must lower both the screen and the backend count by one: 3 to 2, then 1, then
        // 0.
        for (int left = 2; left >= 0; left--) {
            week.findViewById(R.id.btn_consult).performClick();
            settle();
            assertTrue(text(root, R.id.tv_consult).contains(String.valueOf(left)));
            assertEquals(left, ((Map<?, ?>) user(phone).get("consults")).get("fp1"));
        }
        assertEquals("درخواست مشاوره ثبت شد", ShadowToast.getTextOfLatestToast());
        // Once no consults are left, the button can no longer be clicked.
        assertEquals(false, week.findViewById(R.id.btn_consult).isClickable());
    }

    @Test
    public void programmeWithoutSizesAsksForThemAndNoProgrammeOffersOne() throws Exception {
        String phone = "09120009033";
        signIn(phone);
        list(phone, "programs").add("fp1");
        MainActivity main = launch(phone);
        WeeklyMealActivity week = openProgramme(main);
        // Without a specs entry, the week's card is hidden and btn_request asks for sizes for this
        // programme id.
        assertEquals(View.GONE, week.findViewById(R.id.card).getVisibility());
        week.findViewById(R.id.btn_request).performClick();
        Intent sizes = started(week);
        assertEquals(GetSizesActivity.class.getName(), sizes.getComponent().getClassName());
        assertEquals("fp1", sizes.getStringExtra("program_id"));

        // Emptying the programs list and reopening from the same main screen gives the
        // no-programme state, whose button leads back to the questionnaire.
        list(phone, "programs").clear();
        week = openProgramme(main);
        assertEquals(View.VISIBLE, week.findViewById(R.id.btn_get_program).getVisibility());
        week.findViewById(R.id.btn_get_program).performClick();
        assertStarted(week, FitnessQuestionActivity.class);
    }
}

/*
 * Drives the vaginal-discharge and baby-check questionnaires and checks the scores and advice they
 * show. Each run sets the tool's session flag to "true" before the card opens the screen, and
 * after the final answer the test asserts that the flag reads "false". Answers are given by
 * tapping an option and then advancing app time: 3100 ms between questions and 6100 ms before the
 * screen is read. Checklist rows are toggled through their rel_selection view, and their total
 * picks the next branch or is printed as a percentage.
 */
package com.weldato.mintapp.guides;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.view.BabyCheckActivity;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.VaginalDischargeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QuestionnairesTest extends GuidesTest {

    /** Ticks the symptom rows of the list on screen. */
    private static void tick(RecyclerView list, int... positions) {
        // Each position is clicked once per occurrence, so a repeated position toggles that row
        // back off.
        for (int position : positions) {
            row(list, position).findViewById(R.id.rel_selection).performClick();
        }
    }

    /**
     * Taps an option and waits 6100 ms, the longer wait used before reading a screen that shows an
     * answer or a new section.
     */
    private static void step(VaginalDischargeActivity screen, int option) {
        tap(screen, option);
        advance(6100);
    }

    /** The next button the screen shows. */
    private static void next(VaginalDischargeActivity screen) {
        // The screen shows either btn_next or btn_next1, so whichever is visible is tapped.
        tap(screen, shown(screen, R.id.btn_next) ? R.id.btn_next : R.id.btn_next1);
        advance(3100);
    }

    @Test
    public void vaginalDischargeScoresTheChecklistAndAdvises() throws Exception {
        MainActivity main = drMint("09120007021");
        session().setVaginalTimeStamp("true");
        VaginalDischargeActivity screen = card(main, VAGINAL, VaginalDischargeActivity.class);
        step(screen, R.id.rel_selection1);
        // 50 to start, plus the ticked rows; a row ticked twice counts nothing
        tick(screen.findViewById(R.id.recycler_view), 0, 2, 1, 1);
        next(screen);
        // The total 62.2 appears between the two strings, with a space on each side.
        assertEquals(screen.getString(R.string.percent_vaginal) + " 62.2% " + screen.getString(R.string.q_s1_q_s_a_vaginal),
                text(screen, R.id.answer));
        next(screen);
        assertTrue(shown(screen, R.id.rel_selection7));
        step(screen, R.id.rel_selection3);
        assertEquals(screen.getString(R.string.q_s1_q_s_a_q_s3_a_vaginal), text(screen, R.id.answer_main));
        assertTrue(shown(screen, R.id.rel_answer_3G));
        assertEquals(screen.getString(R.string.q_s1_q_s_a_q_s3_a3_G_vaginal), text(screen, R.id.answer_3G));
        // The finished run has turned the flag back to "false".
        assertEquals("false", session().getVaginalTimeStamp());

        // the third branch takes its follow-up by the checklist total: above 60, or not
        session().setVaginalTimeStamp("true");
        screen = card(main, VAGINAL, VaginalDischargeActivity.class);
        step(screen, R.id.rel_selection3);
        // Four rows ticked put the total above 60, which leads to the a1 follow-up question.
        tick(screen.findViewById(R.id.recycler_view), 0, 1, 2, 3);
        next(screen);
        next(screen);
        assertEquals(screen.getString(R.string.q_s3_q_s_a1_q_vaginal), text(screen, R.id.question));
        // The flag is not set again here; the previous run stopped at a question rather than an
        // answer.
        screen = card(main, VAGINAL, VaginalDischargeActivity.class);
        step(screen, R.id.rel_selection3);
        // With three rows ticked the total is not above 60, so the a2 question follows instead.
        tick(screen.findViewById(R.id.recycler_view), 0, 1, 2);
        next(screen);
        next(screen);
        assertEquals(screen.getString(R.string.q_s3_q_s_a2_q_vaginal), text(screen, R.id.question));
    }

    /** Answers a question by its option and waits for the next one. */
    private static void pick(BabyCheckActivity screen, int option) {
        // Waits 3100 ms, long enough for the next question to appear.
        tap(screen, option);
        advance(3100);
    }

    @Test
    public void babyCheckScoresTheQuizLocally() throws Exception {
        MainActivity main = drMint("09120007022");
        session().setBabycheckTimeStamp("true");
        BabyCheckActivity screen = card(main, BABY_CHECK, BabyCheckActivity.class);
        // 30 + 0 + 12 + 5 + 5 + 0, two symptoms of 1.2, then 0
        for (int option : new int[]{R.id.rel_selection3, R.id.rel_selection1, R.id.rel_selection1,
                R.id.rel_selection1, R.id.rel_selection1, R.id.rel_selection1}) {
            pick(screen, option);
        }
        // Rows 0 and 3 are the two symptoms worth 1.2 each.
        tick(screen.findViewById(R.id.recycler_view), 0, 3);
        // btn_next1 submits the ticked checklist.
        pick(screen, R.id.btn_next1);
        pick(screen, R.id.rel_selection2);
        assertEquals(screen.getString(R.string.q9_babycheck), text(screen, R.id.question));
        // The last answer gets the longer 6100 ms wait before the result is read.
        tap(screen, R.id.rel_selection1);
        advance(6100);
        // 30 + 12 + 5 + 5 = 52, plus 2 × 1.2 = 54.4; the assertion message shows the actual answer
        // text on failure.
        assertTrue(text(screen, R.id.answer), text(screen, R.id.answer).startsWith("شما به احتمال 54.4% باردار هستید"));
        assertEquals("false", session().getBabycheckTimeStamp());

        // a second quiz with no symptom ticked counts none of the first one's: 3 + 0 + 12 + 2 + 0 + 2 + 0
        session().setBabycheckTimeStamp("true");
        screen = card(main, BABY_CHECK, BabyCheckActivity.class);
        // Six answers, the checklist submit with nothing ticked, and one more answer; these sum to
        // 19 with no carry-over from the first run.
        for (int option : new int[]{R.id.rel_selection1, R.id.rel_selection1, R.id.rel_selection1,
                R.id.rel_selection2, R.id.rel_selection2, R.id.rel_selection2, R.id.btn_next1, R.id.rel_selection2}) {
            pick(screen, option);
        }
        tap(screen, R.id.rel_selection2);
        advance(6100);
        // 3 + 12 + 2 + 2 = 19 gives the lower "suspected" wording.
        assertTrue(text(screen, R.id.answer), text(screen, R.id.answer).startsWith("شما به احتمال 19% مشکوک به بارداری هستید"));
    }
}

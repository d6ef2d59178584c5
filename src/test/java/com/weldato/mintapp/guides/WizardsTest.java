/*
 * Exercises three paid question wizards (period delay, forgotten pill, emergency prevention) and
 * the regular-cycle dialog on the cycle page. A wizard opens only while its session flag is "true"
 * and reads "false" once an answer is shown; after that the card opens the payment screen again.
 * Each tap is followed by a 3100 ms wait when a question comes next, and by 6100 ms when an answer
 * does. The dialog test writes a cycle_mid through the server's setparams call, opens the home
 * screen, and compares the dialog title with the string named for that case.
 */
package com.weldato.mintapp.guides;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.view.CycleFragment;
import com.weldato.mintapp.view.EmergencyPreventActivity;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.PeriodDelayActivity;
import com.weldato.mintapp.view.PillForgetActivity;
import com.weldato.mintapp.view.ZarrinpalActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WizardsTest extends GuidesTest {

    @Test
    public void periodDelayAnswersOnTheBoughtUse() throws Exception {
        String phone = "09120007011";
        MainActivity main = drMint(phone, "MintDoctor6");
        // the bought use is counted at the server and granted as the one-time pass
        PeriodDelayActivity screen = card(main, PERIOD_DELAY, PeriodDelayActivity.class);
        // The server's item map for the phone records one use of "MintDoctor6" after the card
        // opened the tool.
        assertEquals("1", items(phone).get("CountMintDoctor6"));
        // Opening the tool on the bought use sets the delay flag to "true".
        assertEquals("true", session().getDelayTimeStamp());

        tap(screen, R.id.rel_selection1);
        advance(3100);
        assertEquals(screen.getString(R.string.q2_period_delay), text(screen, R.id.question));
        // The second question offers a fourth option.
        assertTrue(shown(screen, R.id.rel_selection4));
        tap(screen, R.id.rel_selection3);
        advance(6100);
        assertEquals(screen.getString(R.string.a_q2_s3_period_delay), text(screen, R.id.answer));
        // Once the answer shows, the question view is hidden.
        assertFalse(shown(screen, R.id.question));
        assertEquals("false", session().getDelayTimeStamp());

        // a late period that is not unusual ends at the first question
        session().setDelayTimeStamp("true");
        screen = card(main, PERIOD_DELAY, PeriodDelayActivity.class);
        // Option 2 on the first question goes straight to an answer, with no second question.
        tap(screen, R.id.rel_selection2);
        advance(6100);
        assertEquals(screen.getString(R.string.a_q1_s2_period_delay), text(screen, R.id.answer));

        // back asks before leaving
        screen.onBackPressed();
        // Back shows a dialog and does not finish the screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pillForgetBranchesOnThePillNumber() throws Exception {
        MainActivity main = drMint("09120007012");
        // With the pill flag unset, the card opens ZarrinpalActivity.
        assertEquals(ZarrinpalActivity.class.getName(), opens(main, PILL_FORGET));
        session().setPillTimeStamp("true");
        PillForgetActivity screen = card(main, PILL_FORGET, PillForgetActivity.class);

        // the first pill: the three-hour question
        row(screen.findViewById(R.id.recycler_view), 0).performClick();
        advance(3100);
        assertEquals(screen.getString(R.string.s_more_than_3_pillforget), text(screen, R.id.selection1));
        // The three-hour question offers no third option.
        assertFalse(shown(screen, R.id.rel_selection3));
        tap(screen, R.id.rel_selection1);
        advance(6100);
        assertEquals(screen.getString(R.string.part1_q_s1_a_pillforget), text(screen, R.id.answer));
        assertTrue(screen.findViewById(R.id.answer).isShown());
        assertEquals("false", session().getPillTimeStamp());

        // the fifth pill: how many were missed, then how long ago
        session().setPillTimeStamp("true");
        screen = card(main, PILL_FORGET, PillForgetActivity.class);
        RecyclerView pills = screen.findViewById(R.id.recycler_view);
        // Row 4 is the fifth pill, which asks how many were missed before asking how long ago.
        row(pills, 4).performClick();
        advance(3100);
        assertEquals(screen.getString(R.string.q_much_pillforget), text(screen, R.id.question));
        tap(screen, R.id.rel_selection1);
        advance(3100);
        assertEquals(screen.getString(R.string.q_hour_pillforget), text(screen, R.id.question));
        // Mid-run the flag is still "true"; it is cleared only when an answer shows.
        assertEquals("true", session().getPillTimeStamp());
        tap(screen, R.id.rel_selection1);
        advance(6100);
        assertEquals(screen.getString(R.string.part3_q_s1_q_s1_a_pillforget), text(screen, R.id.answer));
        assertEquals("false", session().getPillTimeStamp());
    }

    @Test
    public void emergencyPreventAnswersAfterTwoQuestions() throws Exception {
        MainActivity main = drMint("09120007013");
        session().setEmergencyTimeStamp("true");
        EmergencyPreventActivity screen = card(main, EMERGENCY, EmergencyPreventActivity.class);
        assertEquals(screen.getString(R.string.q1_emergency_prevent), text(screen, R.id.question));
        assertEquals(screen.getString(R.string.s4_q1_emergency_prevent), text(screen, R.id.selection4));
        tap(screen, R.id.rel_selection2);
        advance(3100);
        assertEquals(screen.getString(R.string.q2_emergency_prevent), text(screen, R.id.question));
        assertEquals("true", session().getEmergencyTimeStamp());
        tap(screen, R.id.rel_selection2);
        advance(6100);
        assertEquals(screen.getString(R.string.a_s2_q1_s2_emergency_prevent), text(screen, R.id.answer));
        // The options are hidden once the answer shows.
        assertFalse(shown(screen, R.id.rel_selection1));
        assertEquals("false", session().getEmergencyTimeStamp());

        // the pass is used up: the card asks for payment again
        assertEquals(ZarrinpalActivity.class.getName(), opens(main, EMERGENCY));

        session().setEmergencyTimeStamp("true");
        screen = card(main, EMERGENCY, EmergencyPreventActivity.class);
        tap(screen, R.id.rel_selection1);
        advance(3100);
        tap(screen, R.id.rel_selection1);
        advance(6100);
        assertEquals(screen.getString(R.string.a_s1_q2_s1_emergency_prevent), text(screen, R.id.answer));
        // This answer also shows the rel_imp block.
        assertTrue(shown(screen, R.id.rel_imp));
    }

    @Test
    public void regularDialogFollowsTheServersCycleCheck() throws Exception {
        // Each case is a phone, the cycle_mid sent to the server, and the name of the string the
        // dialog title should show: 28 gives desc_regular and 45 gives desc_not_regular.
        String[][] cases = {{"09120007014", "28", "desc_regular"}, {"09120007015", "45", "desc_not_regular"}};
        for (String[] c : cases) {
            signIn(c[0]);
            post("setparams", "phone=" + c[0] + "&cycle_mid=" + c[1]);
            MainActivity main = home(c[0]);
            CycleFragment cycle = null;
            // If several CycleFragments are attached, the last one found is used.
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CycleFragment) cycle = (CycleFragment) f;
            }
            cycle.getView().findViewById(R.id.regular).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The expected string is looked up by its resource name, so the cases table can hold
            // plain names.
            int expected = main.getResources().getIdentifier(c[2], "string", main.getPackageName());
            assertEquals(main.getString(expected), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            dialog.findViewById(R.id.ok).performClick();
            // The ok button dismisses the dialog.
            assertFalse(dialog.isShowing());
        }
    }
}

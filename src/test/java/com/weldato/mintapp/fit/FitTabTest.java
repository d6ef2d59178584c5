/*
 * Drives the Fit tab through the launcher, with helpers from `FitTest`, and checks what each part
 * does for the user's state in the test backend. The BMI card shows figures derived from the
 * session's weight and height, and each card in the grid must start its screen or show the right
 * dialog. The challenge cards offer coaches or open a joined program. The live event card reacts
 * to the backend's start time and to the user's paid orders and their expiry. Tests that change
 * shared backend data restore it in `finally`.
 */
package com.weldato.mintapp.fit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.view.BmiActivity;
import com.weldato.mintapp.view.BuyPhurchaseActivity;
import com.weldato.mintapp.view.ChallengesProgramActivity;
import com.weldato.mintapp.view.CoachActivity;
import com.weldato.mintapp.view.FitCategoryFragment;
import com.weldato.mintapp.view.FitFragment;
import com.weldato.mintapp.view.FitnessQuestionActivity;
import com.weldato.mintapp.view.FoodActivity;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.MenuActivity;
import com.weldato.mintapp.view.StreamActivity;
import com.weldato.mintapp.view.WeeklyMealActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Fit tab: BMI card, stories row, the live online-club event, the challenges and the hub. */
public class FitTabTest extends FitTest {

    @Test
    public void fitTabShowsBmiAndStoriesAndOpensEachScreen() throws Exception {
        signIn("09120009001");
        session().setWeight(75);
        session().setHeight(160);
        MainActivity main = launch("09120009001");
        FitFragment fit = openFit(main);
        View root = fit.getView();
        // 75 kg at 160 cm expects an ideal of 60 and a gap of 15; the later case of 50 kg at 170
        // cm expects 20, so the gap is shown without a sign.
        assertEquals("60", text(root, R.id.tv_ideal));
        assertEquals("75", text(root, R.id.tv_current));
        assertEquals("15", text(root, R.id.tv_result));
        assertEquals("اضافه وزن", text(root, R.id.result));
        // The stories row must hold exactly as many entries as the backend serves.
        assertEquals(((java.util.List<?>) backend.data.get("stories")).size(), count(root.findViewById(R.id.rv_story)));

        root.findViewById(R.id.layout_fit).performClick();
        assertStarted(main, BmiActivity.class);
        RecyclerView cards = root.findViewById(R.id.rv_fit);
        assertTrue(text(row(cards, 2), R.id.tv_title).startsWith("باشگاه آنلاین"));
        // Indexes follow card positions; null entries are skipped, so only cards with a listed
        // screen are tapped, and each check consumes the intent that tap started.
        Class<?>[] screens = {FitnessQuestionActivity.class, MenuActivity.class, null, null, null, null,
                FitCategoryFragment.class, FoodActivity.class, WeeklyMealActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) continue;
            tap(cards, i);
            assertStarted(main, screens[i]);
        }

        // A lighter user gets the underweight verdict.
        session().setWeight(50);
        session().setHeight(170);
        // Launching again makes the tab read the new weight and height from the session.
        root = openFit(launch("09120009001")).getView();
        assertEquals("20", text(root, R.id.tv_result));
        assertEquals("کمبود وزن", text(root, R.id.result));
    }

    @Test
    public void withoutThePrivateCoachCardEveryCardOpensItsOwnScreen() throws Exception {
        Map<String, Object> settings = data("settings");
        // The settings map is shared backend data; the `finally` block sets the flag back to
        // "true".
        settings.put("private_coach", "false");
        try {
            MainActivity main = launch("09120009002");
            RecyclerView cards = openFit(main).getView().findViewById(R.id.rv_fit);
            // Eight cards instead of nine: everything from position 2 on moves up one, so food and
            // weekly meals sit at 6 and 7 here, not at 7 and 8.
            assertEquals(8, count(cards));
            assertEquals(string(R.string.big_ass_in_two_month), text(row(cards, 2), R.id.tv_title));
            tap(cards, 2);
            settle();
            // Not joined: the hip challenge offers its coaches, not the live event.
            assertEquals(string(R.string.challenge_bigass_title), dialogText(R.id.title));
            tap(cards, 5);
            assertStarted(main, FitCategoryFragment.class);
            tap(cards, 6);
            assertStarted(main, FoodActivity.class);
            tap(cards, 7);
            assertStarted(main, WeeklyMealActivity.class);
        } finally {
            settings.put("private_coach", "true");
        }
    }

    @Test
    public void challengeCardOffersCoachesOrOpensTheJoinedChallenge() throws Exception {
        MainActivity main = launch("09120009003");
        RecyclerView cards = openFit(main).getView().findViewById(R.id.rv_fit);
        // Card 4 is a challenge this user has not joined, so a coaches dialog appears instead of a
        // screen.
        tap(cards, 4);
        settle();
        assertEquals(string(R.string.challenge_abs_title), dialogText(R.id.title));
        tapDialog(R.id.ok);
        android.content.Intent coaches = started(main);
        assertEquals(CoachActivity.class.getName(), coaches.getComponent().getClassName());
        assertEquals("ch_slim_v2", coaches.getStringExtra("challenge_type"));
        // The chosen challenge type is also kept in `Global.target`, which `FitTest` resets before
        // each test.
        assertEquals("ch_slim_v2", Global.target);

        // Adding "chhip" to the user's programs marks the hip challenge as joined, so card 3 now
        // opens its program.
        list("09120009003", "programs").add("chhip");
        tap(cards, 3);
        settle();
        android.content.Intent program = started(main);
        assertEquals(ChallengesProgramActivity.class.getName(), program.getComponent().getClassName());
        assertEquals("ch_hip_v2", program.getStringExtra("challenge_type"));

        // Left before the answer comes, the screen gets none.
        tap(cards, 3);
        // The activity is destroyed before the looper runs, so the answer to this tap arrives
        // after the screen has gone.
        destroy(main);
        settle();
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void liveEventCountsDownThenPlaysTheStreamForASubscriber() throws Exception {
        String phone = "09120009004";
        Map<String, Object> event = data("event");
        Object first = event.get("first_time");
        // The next session starts four seconds from now, in Unix seconds; the original value is
        // put back in `finally`.
        event.put("first_time", System.currentTimeMillis() / 1000 + 4);
        try {
            signIn(phone);
            paid(phone, "event", "live1", System.currentTimeMillis() / 1000 + 30 * 86400);
            MainActivity main = launch(phone);
            RecyclerView cards = openFit(main).getView().findViewById(R.id.rv_fit);
            // Laying the list out first makes the view holder at position 2 exist for the wait
            // below.
            row(cards, 2);
            waitFor(() -> text(cards.findViewHolderForAdapterPosition(2).itemView, R.id.tv_title).contains("تا جلسه بعدی"));
            // The flag turns true once the start time passes, after which the card must report the
            // session as running.
            waitFor(() -> FitFragment.isStart);
            assertTrue(text(row(cards, 2), R.id.tv_title).contains("در حال اجرا"));
            tap(cards, 2);
            assertEquals("بزن بریم", dialogText(R.id.ok));
            tapDialog(R.id.ok);
            settle();
            StreamActivity stream = follow(main, StreamActivity.class);
            // The stream URL points at the local test backend on its own port.
            assertEquals("http://127.0.0.1:" + backend.port() + "/video/live.mp4",
                    playing(stream.findViewById(R.id.andExoPlayerView)));
        } finally {
            event.put("first_time", first);
        }
    }

    @Test
    public void eventAccessFollowsTheSubscriptionAndItsExpiry() throws Exception {
        String phone = "09120009005";
        MainActivity main = launch(phone);
        FitFragment fit = openFit(main);
        RecyclerView cards = fit.getView().findViewById(R.id.rv_fit);
        long now = System.currentTimeMillis() / 1000;

        // Not subscribed: the card offers the subscription, and buying opens the purchase screen.
        tap(cards, 2);
        assertEquals("خرید اشتراک", dialogText(R.id.ok));
        tapDialog(R.id.ok);
        android.content.Intent buy = started(main);
        assertEquals(BuyPhurchaseActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("event", buy.getStringExtra("purchase_type"));

        // A subscription that ran out still asks to buy.
        paid(phone, "event", "live1", now - 86400);
        // Each new order needs a fresh event request, and the looper must run for its answer to
        // reach the card.
        fit.getEvent();
        settle();
        tap(cards, 2);
        assertEquals("خرید اشتراک", dialogText(R.id.ok));

        // A running subscription before the session starts: come back later.
        list(phone, "orders").clear();
        paid(phone, "event", "live1", now + 86400);
        fit.getEvent();
        settle();
        tap(cards, 2);
        assertEquals("بعدا میام", dialogText(R.id.ok));
        tapDialog(R.id.ok);
        // The come-back-later choice starts no screen.
        assertEquals(null, shadowOfNext(main));
    }

    /**
     * Consumes the next started intent, so it returns null when the dialog started nothing.
     */
    private static Object shadowOfNext(MainActivity main) {
        return org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
    }
}

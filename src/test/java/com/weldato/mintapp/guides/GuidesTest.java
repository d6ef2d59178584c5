package com.weldato.mintapp.guides;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.AppTest;
import com.weldato.mintapp.R;
import com.weldato.mintapp.view.DrMintFragment;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.SplashActivity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Reaches the guides as a user does: the Dr Mint tab of the home screen, then a tool card. */
public abstract class GuidesTest extends AppTest {

    /** The Dr Mint tool cards, in the order DrMintFragment lists them. */
    static final int BABY_CHECK = 0, VAGINAL = 1, PERIOD_DELAY = 2, PILL_FORGET = 3, EMERGENCY = 5,
            BEST_METHOD = 6, PREVENT_METHODS = 7, PMS = 8;

    /**
     * Signs in, marks the given items bought at the stand-in, starts the app in a fresh state (no
     * premium seen yet) and taps the Dr Mint tab.
     */
    static MainActivity drMint(String phone, String... bought) throws Exception {
        DrMintFragment.IsPremium = false;
        signIn(phone);
        for (String item : bought) {
            items(phone).put(item, true);
        }
        MainActivity main = home(phone);
        main.findViewById(R.id.navigation_baby).performClick();
        settle();
        return main;
    }

    /**
     * As startSignedIn, but lets main-looper time pass while waiting: the splash opens the home
     * screen from a 1 s delayed task once the version check has answered. The cycle started five
     * days ago, stored in the form the onboarding writes it ("1405Y9M22D"), which CycleFragment parses.
     */
    static MainActivity home(String phone) throws Exception {
        signIn(phone);
        SplashActivity splash = start(SplashActivity.class);
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            advance(100);
        }
        MainActivity main = follow(splash, MainActivity.class);
        settle();
        return main;
    }

    /** Taps a tool card and returns the screen the app opened for it (after any server check). */
    static <T extends Activity> T card(MainActivity main, int position, Class<T> screen) {
        RecyclerView cards = main.findViewById(R.id.rv_dr);
        row(cards, position).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return follow(main, screen);
    }

    /** Taps a tool card and names the screen the app started for it, without opening it. */
    static String opens(MainActivity main, int position) {
        RecyclerView cards = main.findViewById(R.id.rv_dr);
        row(cards, position).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** The laid-out row of a list at the position. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        advance(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", holder);
        return holder.itemView;
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }
}

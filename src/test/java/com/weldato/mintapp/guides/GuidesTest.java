package com.weldato.mintapp.guides;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gauravk.bubblenavigation.BubbleToggleView;
import com.weldato.mintapp.AppTest;
import com.weldato.mintapp.R;
import com.weldato.mintapp.utils.Roozh;
import com.weldato.mintapp.view.DrMintFragment;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.SplashActivity;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowView;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Reaches the guides as a user does: the Dr Mint tab of the home screen, then a tool card. */
public abstract class GuidesTest extends AppTest {

    private TimeZone zone;

    /** The home screen's cycle counts whole days from UTC midnights, and its pulsing button only
     * runs while drawn with real animations (as the home tests set it up). */
    @Before
    public void fixZone() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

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
        int tab = 0;
        for (int i = 0; i < MainActivity.navigation.getChildCount(); i++) {
            View child = MainActivity.navigation.getChildAt(i);
            if (child instanceof BubbleToggleView && tab++ == 3) {
                child.performClick();
            }
        }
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
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -5);
        Roozh persian = new Roozh();
        persian.GregorianToPersian(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH));
        session().setFirstDayOfLastCycle(persian.getYear() + "Y" + persian.getMonth() + "M" + persian.getDay() + "D");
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

    @SuppressWarnings("unchecked")
    static Map<String, Object> items(String phone) {
        return (Map<String, Object>) backend.users.get(phone).get("items");
    }
}

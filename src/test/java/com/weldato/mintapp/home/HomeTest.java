package com.weldato.mintapp.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldato.mintapp.AppTest;
import com.weldato.mintapp.utils.Roozh;
import com.weldato.mintapp.view.CycleFragment;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the home screen for a signed-in user with a cycle that began some days before today. */
public abstract class HomeTest extends AppTest {

    private TimeZone zone;

    @Before
    public void fixZone() {
        // The cycle screen counts whole days of 86400 s from local midnights.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The chance button pulses forever (zoom in, zoom out, again); Robolectric's stand-in
        // animations would keep the main looper busy, the real ones only advance when drawn.
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        // Stops the screens, which ends their timers (slider, live-event countdown) before the
        // next test's application exists.
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop();
            } catch (RuntimeException e) {
                // already gone, e.g. recreated
            }
        }
        screens.clear();
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** As AppTest.follow, keeping the screen so that it is stopped after the test. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        screens.add(controller);
        return controller.setup().get();
    }

    /** The Persian date that lies the given days from today, as the app stores it ("1403Y2M15D"). */
    protected static String jalali(int days) {
        int[] d = persian(LocalDate.now().plusDays(days));
        return d[0] + "Y" + d[1] + "M" + d[2] + "D";
    }

    protected static int[] persian(LocalDate date) {
        Roozh r = new Roozh();
        r.GregorianToPersian(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
        return new int[]{r.getYear(), r.getMonth(), r.getDay()};
    }

    protected static MainActivity open(String phone, int daysAgo, int cycle, int period) throws Exception {
        signIn(phone);
        session().setFirstDayOfLastCycle(jalali(-daysAgo));
        session().setCycleMid(String.valueOf(cycle));
        session().setPeriodLength(String.valueOf(period));
        SplashActivity splash = launch(SplashActivity.class, null);
        advance(3100);
        // The version answer opens the home screen after a further second of app time.
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(splash).peekNextStartedActivity() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            advance(100);
        }
        MainActivity main = next(splash, MainActivity.class);
        settle();
        return main;
    }

    /** The home screen with the blog tab instead of the cooking one, as the server may choose. */
    @SuppressWarnings("unchecked")
    protected static MainActivity openBlogMode(String phone) throws Exception {
        Map<String, Object> settings = (Map<String, Object>) backend.data.get("settings");
        Object chashni = settings.put("chashni", "false");
        try {
            return open(phone, 3, 28, 5);
        } finally {
            settings.put("chashni", chashni);
        }
    }

    protected static View cycleView(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CycleFragment) return f.getView();
        }
        throw new AssertionError("no cycle page");
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

/*
 * Drives the home screen of the app through its tabs, top icons, subscription fetch, unlock
 * welcome and first-run hints. Each test opens the home screen with the shared helpers, acts on
 * real views and then checks the results. It reads three things: the static view pager, the
 * session values and the activities started from the shadow. Some tests switch the blog mode on,
 * which makes the server hide the cooking tab. Static state that one test sets, such as the
 * premium flag, is reset in that test so later tests start clean.
 */
package com.weldato.mintapp.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.view.BlogActivity;
import com.weldato.mintapp.view.BlogFragment;
import com.weldato.mintapp.view.CalendarActivity;
import com.weldato.mintapp.view.ChashniFragment;
import com.weldato.mintapp.view.DrMintFragment;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends HomeTest {

    @Test
    public void bottomBarSwitchesTabs() throws Exception {
        // The current page is read from `MainActivity.viewPager`, a static field, so it reflects
        // the most recently created main screen.
        MainActivity main = open("09120005201", 3, 28, 5);
        assertEquals(0, MainActivity.viewPager.getCurrentItem());
        // Each pair is a bottom-bar button and the pager page it must select. Home comes last, to
        // show that it returns to page 0 after the others.
        int[][] taps = {{R.id.navigation_fit, 2}, {R.id.navigation_baby, 1}, {R.id.navigation_chashni, 3}, {R.id.navigation_home, 0}};
        for (int[] tap : taps) {
            main.findViewById(tap[0]).performClick();
            assertEquals(tap[1], MainActivity.viewPager.getCurrentItem());
        }
        // In the normal layout the notebook button stays hidden and the cooking fragment is
        // attached.
        assertEquals(View.GONE, main.findViewById(R.id.navigation_notebook).getVisibility());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChashniFragment));

        // With the cooking tab switched off by the server, the blog takes its place.
        main = openBlogMode("09120005202");
        assertEquals(View.GONE, main.findViewById(R.id.navigation_chashni).getVisibility());
        // In blog mode the notebook button takes page 3, the page the cooking tab uses in the
        // normal layout.
        main.findViewById(R.id.navigation_notebook).performClick();
        assertEquals(3, MainActivity.viewPager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BlogFragment));
    }

    @Test
    public void topIconsOpenSettingsCalendarAndBlog() throws Exception {
        MainActivity main = open("09120005203", 3, 28, 5);
        main.findViewById(R.id.profile).performClick();
        // `getNextStartedActivity` removes the intent it returns, so each check sees only the
        // activity started by the click just before it.
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ic_calendar).performClick();
        assertEquals(CalendarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ic_blog).performClick();
        assertEquals(BlogActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The blog icon is there only while the blog has no tab of its own.
        assertEquals(View.GONE, openBlogMode("09120005208").findViewById(R.id.ic_blog).getVisibility());
    }

    @Test
    public void getUserStoresSubscriptionState() throws Exception {
        open("09120005204", 3, 28, 5);
        // The session keeps these flags as the strings "true" and "false", not as booleans.
        assertEquals("true", session().getIsexpire());
        assertEquals("false", session().getIspremium());

        String phone = "09120005205";
        signIn(phone);
        backend.users.get(phone).put("premium", "Premium3");
        // The server's expiry is in epoch seconds: 30 × 86400 = 2,592,000 seconds from now.
        backend.users.get(phone).put("expire", System.currentTimeMillis() / 1000 + 30 * 86400);
        backend.users.get(phone).put("name", "سارا");
        open(phone, 3, 28, 5);
        assertEquals("false", session().getIsexpire());
        assertEquals("true", session().getIspremium());
        // The stored expiry date is compared with today's UTC date plus 30 days, so the expiry
        // seconds must become a UTC calendar date.
        assertEquals(java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(30).toString(), session().getExpiredate());
        assertEquals("سارا", session().getName());
    }

    @Test
    public void unlockExtraWelcomesOnDrMint() throws Exception {
        signIn("09120005206");
        session().setFirstDayOfLastCycle(jalali(-3));
        // The UNLOCK extra carries the plan name, the same value as the server's premium field.
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("UNLOCK", "Premium3");
        MainActivity main = launch(MainActivity.class, paid);
        settle();
        assertTrue(DrMintFragment.IsPremium);
        // The premium flag is static, so it is reset here or it would carry over into later tests.
        DrMintFragment.IsPremium = false;
        // After an unlock, the home screen opens on page 1, the tab that hosts `DrMintFragment`.
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        Dialog welcome = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The welcome dialog is found by its title view, and the last dialog that has one is
            // kept.
            if (d.findViewById(R.id.dialog_txt_title) != null) welcome = d;
        }
        assertNotNull(welcome);
        assertTrue(((TextView) welcome.findViewById(R.id.dialog_txt_title)).getText().toString().contains("سه ماهه"));
        welcome.findViewById(R.id.close).performClick();
        assertFalse(welcome.isShowing());
    }

    @Test
    public void firstRunHintsShowOnce() throws Exception {
        MainActivity main = open("09120005207", 3, 28, 5);
        List<String> titles = new ArrayList<>();
        // Each touch dismisses the current hint, and the next call to `guide` then finds the
        // following hint or null. So the loop collects every hint in the order shown.
        for (GuideView guide = guide(main); guide != null; guide = guide(main)) {
            // The title text is the first child of the guide's first child.
            titles.add(((TextView) ((ViewGroup) guide.getChildAt(0)).getChildAt(0)).getText().toString());
            // A single ACTION_DOWN at (1, 1) is enough to dismiss a hint.
            guide.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
        assertEquals(List.of("مینت دکتر", "مینت چاشنی", "تقویم قاعدگی", "پروفایل", "مینت فیت"), titles);
        // Once the hints have run, the first-open flag turns "false", and that flag is what keeps
        // them from showing again.
        assertEquals("false", session().getIsFirstOpen());

        // Launching again with no intent extras must show no hint.
        main = launch(MainActivity.class, null);
        settle();
        assertEquals(null, guide(main));
    }

    /**
     * Scans only the decor view's direct children and returns the first `GuideView`, or null if
     * there is none.
     */
    private static GuideView guide(MainActivity main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) return (GuideView) decor.getChildAt(i);
        }
        return null;
    }
}

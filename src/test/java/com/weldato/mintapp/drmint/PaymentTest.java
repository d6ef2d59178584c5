package com.weldato.mintapp.drmint;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weldato.mintapp.AppTest;
import com.weldato.mintapp.R;
import com.weldato.mintapp.utils.Keys;
import com.weldato.mintapp.view.BuyPhurchaseActivity;
import com.weldato.mintapp.view.ChashniResultPayActivity;
import com.weldato.mintapp.view.CycleFragment;
import com.weldato.mintapp.view.DoctorsActivity;
import com.weldato.mintapp.view.DrMintFragment;
import com.weldato.mintapp.view.EventResultPayActivity;
import com.weldato.mintapp.view.FirstSlideFragment;
import com.weldato.mintapp.view.GenderResultPayActivity;
import com.weldato.mintapp.view.GetSizesActivity;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.MintChefDetailActivity;
import com.weldato.mintapp.view.SecondSlideFragment;
import com.weldato.mintapp.view.SelectSexInfoActivity;
import com.weldato.mintapp.view.SettingActivity;
import com.weldato.mintapp.view.ZarrinpalActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payment screens and their result deep links, premium status, the doctors list and the home banners. */
public class PaymentTest extends AppTest {

    @Before
    public void notPremium() {
        // A static field outlives a single test in the same JVM, so a premium user from an earlier
        // test would otherwise unlock the tools here.
        DrMintFragment.IsPremium = false;
        // The cycle tab's chance button pulses for ever: frames run only as the clock is advanced.
        ShadowChoreographer.setPaused(true);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> orders(String phone) {
        // The user must already exist in the backend, or this lookup throws; a user with no orders
        // gets a fresh empty list that is not stored back, so adding to it does not reach the
        // backend.
        Object orders = backend.users.get(phone).get("orders");
        return orders == null ? new ArrayList<>() : (List<Map<String, Object>>) orders;
    }

    /** Waits for the browser intent that a buy button sends, and returns its address. */
    static String paymentPage(Activity screen) {
        // Peeking leaves the intent queued; the get below consumes it, so a later check sees only
        // intents started after this one.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser.getDataString();
    }

    @Test
    public void toolPaymentAsksForAnOrderAndOpensThePaymentPage() throws Exception {
        String phone = "09120006101";
        MainActivity main = DrMintTest.home(phone);
        DrMintFragment drMint = DrMintTest.openDrMint(main);
        DrMintTest.tap(drMint.getView().findViewById(R.id.rv_dr), 2);
        ZarrinpalActivity pay = follow(main, ZarrinpalActivity.class);
        ViewPager pages = pay.findViewById(R.id.viewpager);
        // The tool at position 2 of the Dr Mint list must open the payment pager already on page
        // 3, not on its first page.
        assertEquals(3, pages.getCurrentItem());

        pay.findViewById(R.id.btn_buy).performClick();
        String page = paymentPage(pay);
        Map<String, Object> order = orders(phone).get(0);
        // The page address is `Keys.Payment` followed by the authority the backend stored on the
        // new order, so one order must exist before the button's intent is checked.
        assertEquals(Keys.Payment + order.get("authority"), page);
        assertEquals("MintDoctor6", order.get("item"));
        assertEquals("unpaid", order.get("status"));
        // A map's `toString` prints entries as key=value, so this checks that an unpaid order
        // granted no access.
        assertFalse(backend.users.get(phone).get("items").toString().contains("MintDoctor6=true"));
    }

    @Test
    public void doctorPlanBoughtFromTheDoctorsList() throws Exception {
        String phone = "09120006102";
        MainActivity main = DrMintTest.home(phone);
        DrMintFragment drMint = DrMintTest.openDrMint(main);
        DrMintTest.tap(drMint.getView().findViewById(R.id.rvw_doctors_building), 3);
        DrMintTest.dialogText(R.id.ok).performClick();
        DoctorsActivity doctors = follow(main, DoctorsActivity.class);
        RecyclerView list = doctors.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        // Position 1 is the second of the two doctors, which the order's `coach_id` of d2 below
        // reflects.
        assertEquals(2, list.getAdapter().getItemCount());
        DrMintTest.tap(list, 1);

        BuyPhurchaseActivity buy = follow(doctors, BuyPhurchaseActivity.class);
        LinearLayout plans = buy.findViewById(R.id.layout_plans);
        waitFor(() -> plans.getChildCount() > 0);
        View plan = plans.getChildAt(0);
        assertEquals("اقدام به بارداری", ((TextView) plan.findViewById(R.id.tv_title)).getText().toString());
        // 15% off 180,000
        assertEquals("153,000 " + buy.getString(R.string.pay_currency), ((TextView) plan.findViewById(R.id.tv_price)).getText().toString());
        plan.findViewById(R.id.btn_buy).performClick();
        paymentPage(buy);
        Map<String, Object> order = orders(phone).get(0);
        assertEquals("doctor", order.get("kind"));
        assertEquals("d2", ((Map<?, ?>) order.get("params")).get("coach_id"));
        assertEquals("Pregnant", ((Map<?, ?>) order.get("params")).get("type"));
    }

    /** The screen that the system opens for a deep link, as the manifest routes it. */
    static Activity openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving through a throwaway activity's package manager matches the link against the
        // manifest's intent filters, as the system would, rather than naming the screen directly.
        String screen = Robolectric.buildActivity(Activity.class).get().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        try {
            // `setup()` runs create, start and resume, so the screen has read the link's query by
            // the time it is returned; a class that cannot be loaded fails the test.
            return Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String title(Activity screen) {
        // The title only counts once the result layout is visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout).getVisibility());
        return ((TextView) screen.findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void resultLinksShowTheFailure() {
        // One failed link per host; the doctor link names gRegime so the final check can prove a
        // failure grants nothing.
        for (String link : new String[]{"mint://mintchashni?result=false", "mint://mintevent?result=false",
                "mint://mintfit?result=false&id=plan", "mint://mintdoctor?result=false&id=gRegime"}) {
            Activity screen = openLink(link);
            // The link is the assertion message, so a failure names the host that broke.
            assertEquals(link, screen.getString(R.string.error_pay_result_title), title(screen));
            screen.findViewById(R.id.btn_accept).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        assertFalse(session().getgRegime().equals("true"));
    }

    @Test
    public void resultLinksOnSuccess() {
        // A paid doctor link marks the plan named by `id` as bought in the session and passes
        // `pid` on as `program_id` to the next screen.
        Activity doctor = openLink("mint://mintdoctor?result=true&id=Pregnant&pid=dp2");
        assertEquals(GenderResultPayActivity.class, doctor.getClass());
        assertEquals("true", session().getPregnant());
        Intent specs = shadowOf(doctor).getNextStartedActivity();
        assertEquals(SelectSexInfoActivity.class.getName(), specs.getComponent().getClassName());
        assertEquals("dp2", specs.getStringExtra("program_id"));

        // For fit, `id` picks the path: `plan` goes straight on to `GetSizesActivity`, while
        // `private_coach` stays to show its own title.
        Activity fit = openLink("mint://mintfit?result=true&id=plan&pid=p1");
        assertEquals(GetSizesActivity.class.getName(), shadowOf(fit).getNextStartedActivity().getComponent().getClassName());
        Activity coach = openLink("mint://mintfit?result=true&id=private_coach&pid=p1");
        assertEquals(coach.getString(R.string.fit_pay_result_title), title(coach));

        // The event result screen builds its description from the one stored in the session, so it
        // is set before the link opens.
        session().setEventdesc("کلاس زنده");
        Activity event = openLink("mint://mintevent?result=true");
        assertEquals(EventResultPayActivity.class, event.getClass());
        assertTrue(((TextView) event.findViewById(R.id.txt_description)).getText().toString().startsWith("کلاس زنده"));

        // The `eid` query value travels on as the recipes screen's `pay_id`.
        Activity chashni = openLink("mint://mintchashni?result=true&eid=c1");
        assertEquals(ChashniResultPayActivity.class, chashni.getClass());
        chashni.findViewById(R.id.btn_accept).performClick();
        Intent recipes = shadowOf(chashni).getNextStartedActivity();
        assertEquals(MintChefDetailActivity.class.getName(), recipes.getComponent().getClassName());
        assertEquals("c1", recipes.getStringExtra("pay_id"));
    }

    @Test
    public void premiumStatusReachesTheApp() throws Exception {
        String phone = "09120006103";
        signIn(phone);
        backend.users.get(phone).put("premium", "Premium12");
        // Expiry is in Unix seconds, one year ahead (365 × 86400).
        backend.users.get(phone).put("expire", System.currentTimeMillis() / 1000 + 365 * 86400L);
        MainActivity main = DrMintTest.home(phone);
        waitFor(() -> session().getIsexpire().equals("false"));
        assertEquals("true", session().getIspremium());
        DrMintTest.openDrMint(main);
        waitFor(() -> DrMintFragment.IsPremium);
        main.findViewById(R.id.profile).performClick();
        SettingActivity settings = follow(main, SettingActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.btn_purchase).getVisibility());
        assertEquals(session().getExpiredate(), ((TextView) settings.findViewById(R.id.tv_purchase)).getText().toString());
        assertFalse(session().getExpiredate().isEmpty());

        // lapsed: the buy button is back and the tools are locked again
        backend.users.get(phone).put("expire", System.currentTimeMillis() / 1000 - 86400L);
        main.findViewById(R.id.navigation_home).performClick();
        // A fresh main screen goes through its setup; the wait below relies on it to bring the
        // lapsed expiry into the session.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> session().getIsexpire().equals("true"));
        DrMintTest.openDrMint(main);
        waitFor(() -> !DrMintFragment.IsPremium);
        // A new settings screen is started because the earlier one read the premium state when it
        // opened.
        SettingActivity again = start(SettingActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_purchase).getVisibility());
        again.findViewById(R.id.btn_purchase).performClick();
        assertEquals(BuyPhurchaseActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    static CycleFragment cycle(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CycleFragment) return (CycleFragment) f;
        }
        throw new AssertionError("no cycle tab");
    }

    /**
     * Returns the fragment shown on a banner page of the cycle tab, cast to the expected type, or
     * null when that page has no fragment yet.
     */
    static <T extends Fragment> T banner(CycleFragment cycle, int page, Class<T> type) {
        ViewPager pager = cycle.getView().findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        // Jumping without animation, then advancing 100 ms of main-looper time while frames are
        // paused, lets the pager attach the page's fragment before the tag lookup.
        pager.setCurrentItem(page, false);
        advance(100);
        // FragmentPagerAdapter's tag for the page
        return type.cast(cycle.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + page));
    }

    @Test
    public void homeBannersRoute() throws Exception {
        // 72 kg at 165 cm: the banner must show an ideal of 65 and a gap of 7.
        session().setWeight(72);
        session().setHeight(165);
        @SuppressWarnings("unchecked")
        List<Object> sliders = (List<Object>) backend.data.get("sliders");
        // A doctor slider is appended to the shared backend data and removed in `finally`, so
        // later tests see the original list.
        Map<String, Object> doctor = new java.util.LinkedHashMap<>();
        doctor.put("id", "9");
        doctor.put("img", "{base}img/drslider1.png");
        doctor.put("isActive", "true");
        doctor.put("landing", "doctor");
        doctor.put("title", "مینت دکتر");
        doctor.put("time", "1700000000");
        sliders.add(doctor);
        try {
            MainActivity main = DrMintTest.home("09120006105");
            CycleFragment cycle = cycle(main);
            FirstSlideFragment weight = banner(cycle, 0, FirstSlideFragment.class);
            View info = weight.getView();
            assertEquals("65", ((TextView) info.findViewById(R.id.tv_ideal)).getText().toString());
            assertEquals("7", ((TextView) info.findViewById(R.id.tv_result)).getText().toString());
            assertEquals("اضافه وزن", ((TextView) info.findViewById(R.id.result)).getText().toString());
            info.findViewById(R.id.layout).performClick();
            // Tapping the weight banner switches the main pager to page 2.
            assertEquals(2, MainActivity.viewPager.getCurrentItem());

            // Returning to the home tab puts the cycle tab back on screen before the next banner
            // is read.
            main.findViewById(R.id.navigation_home).performClick();
            SecondSlideFragment blog = banner(cycle, 1, SecondSlideFragment.class);
            blog.getView().findViewById(R.id.img).performClick();
            Intent browser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertTrue(browser.getDataString().endsWith("/blog"));

            SecondSlideFragment drMint = banner(cycle, 3, SecondSlideFragment.class);
            drMint.getView().findViewById(R.id.img).performClick();
            // The banner on page 3 switches the main pager to page 1 instead of opening a browser.
            assertEquals(1, MainActivity.viewPager.getCurrentItem());
        } finally {
            sliders.remove(doctor);
        }
    }
}

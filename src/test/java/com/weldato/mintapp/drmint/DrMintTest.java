package com.weldato.mintapp.drmint;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weldato.mintapp.AppTest;
import com.weldato.mintapp.R;
import com.weldato.mintapp.utils.Roozh;
import com.weldato.mintapp.view.BabyCheckActivity;
import com.weldato.mintapp.view.BmiActivity;
import com.weldato.mintapp.view.BuyPhurchaseActivity;
import com.weldato.mintapp.view.DoctorSlideFragment;
import com.weldato.mintapp.view.DoctorsActivity;
import com.weldato.mintapp.view.DrMintFragment;
import com.weldato.mintapp.view.GenderWeeklyMealActivity;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.PillForgetActivity;
import com.weldato.mintapp.view.SelectBabySexActivity;
import com.weldato.mintapp.view.SplashActivity;
import com.weldato.mintapp.view.ZarrinpalActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Dr Mint tab: slider, water glasses, the tools and their paywall, doctor programmes, referral. */
public class DrMintTest extends AppTest {

    @Before
    public void notPremium() {
        // A static of the app's process: each test starts as a fresh process would.
        DrMintFragment.IsPremium = false;
        // the glass sound, as the media player stand-in needs to be told of it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.weldato.mintapp/" + R.raw.fill_glass), new ShadowMediaPlayer.MediaInfo(500, 0));
        // The cycle tab's chance button pulses for ever: frames run only as the clock is advanced.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * startSignedIn, with the main-looper clock running while the splash waits for its answer
     * (the splash goes on after a delayed post, which idling alone never runs on a slow machine).
     */
    static MainActivity home(String phone) throws Exception {
        signInHere(phone);
        SplashActivity splash = start(SplashActivity.class);
        long end = System.currentTimeMillis() + 60000;
        while (shadowOf(splash).peekNextStartedActivity() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            advance(200);
        }
        MainActivity main = follow(splash, MainActivity.class);
        advance(100);
        settle();
        return main;
    }

    static void signInHere(String phone) throws Exception {
        signIn(phone);
        // the cycle tab reads the date as it stores it itself: 1403Y9M1D; here ten days ago
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -10);
        Roozh start = new Roozh();
        start.GregorianToPersian(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        session().setFirstDayOfLastCycle(start.getYear() + "Y" + start.getMonth() + "M" + start.getDay() + "D");
    }

    /** Opens the Dr Mint tab as a user does, with the bottom navigation. */
    static DrMintFragment openDrMint(MainActivity main) {
        main.findViewById(R.id.navigation_baby).performClick();
        advance(100);
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DrMintFragment) return (DrMintFragment) f;
        }
        throw new AssertionError("no Dr Mint tab");
    }

    static void tap(RecyclerView list, int position) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    @SuppressWarnings("unchecked")
    static void own(String phone, String programId) {
        ((List<Object>) backend.users.get(phone).get("programs")).add(programId);
    }

    static TextView dialogText(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Whether the message dialog on top shows this text (the loading dialog may be on top first). */
    static boolean dialogShows(String text) {
        TextView description = dialogText(R.id.description);
        return ShadowDialog.getLatestDialog().isShowing() && description != null && description.getText().toString().equals(text);
    }

    @Test
    public void sliderShowsTheDoctorSlides() throws Exception {
        MainActivity main = home("09120006001");
        DrMintFragment drMint = openDrMint(main);
        ViewPager pager = drMint.getView().findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        advance(600);
        DoctorSlideFragment first = (DoctorSlideFragment) drMint.getChildFragmentManager().getFragments().get(0);
        assertEquals("مشاوره با پزشک", ((TextView) first.getView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aGlassATap() throws Exception {
        session().setWeight(60);
        session().setHeight(165);
        MainActivity main = home("09120006002");
        DrMintFragment drMint = openDrMint(main);
        TextView count = drMint.getView().findViewById(R.id.tv_count);
        RecyclerView glasses = drMint.getView().findViewById(R.id.rv_water);
        // 60 kg: 60 * 1.2 * 0.029 * 8 = 16.7 glasses
        assertEquals("0/16", count.getText().toString());
        assertEquals(16, glasses.getAdapter().getItemCount());
        tap(glasses, 0);
        tap(glasses, 1);
        assertEquals("2/16", count.getText().toString());
        assertEquals(2, session().getWaterFill());
        tap(glasses, 1);
        assertEquals("1/16", count.getText().toString());
    }

    static int persianDay(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        Roozh roozh = new Roozh();
        roozh.GregorianToPersian(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        return roozh.getDay();
    }

    @Test
    public void waterResetsOnANewPersianDateAndNeedsASize() throws Exception {
        session().setWeight(50);
        session().setHeight(160);
        long now = System.currentTimeMillis() / 1000;
        session().setWaterFill(3);
        session().setLastwater(String.valueOf(now));
        MainActivity main = home("09120006009");
        DrMintFragment drMint = openDrMint(main);
        TextView count = drMint.getView().findViewById(R.id.tv_count);
        RecyclerView glasses = drMint.getView().findViewById(R.id.rv_water);
        // same date: kept
        tap(glasses, 5);
        assertEquals("4/13", count.getText().toString());

        // yesterday, and the same Persian day number a month ago: both start a new count
        long monthAgo = now - 25 * 86400L;
        while (persianDay(monthAgo) != persianDay(now)) monthAgo -= 86400L;
        for (long last : new long[]{now - 86400L, monthAgo}) {
            session().setLastwater(String.valueOf(last));
            DrMintFragment.waterCount();
            layOut(glasses);
            assertEquals("0/13", count.getText().toString());
            tap(glasses, 0);
            assertEquals("1/13", count.getText().toString());
        }

        // no height yet: the tap asks for the sizes and counts nothing
        session().setHeight(0);
        tap(glasses, 1);
        assertEquals(BmiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, session().getWaterFill());
    }

    @Test
    public void toolOpensForPremiumPassServerCountOrGoesToPayment() throws Exception {
        String phone = "09120006003";
        MainActivity main = home(phone);
        DrMintFragment drMint = openDrMint(main);
        RecyclerView tools = drMint.getView().findViewById(R.id.rv_dr);

        // not bought: the baby check goes to the payment screen for its item
        tap(tools, 0);
        assertEquals(ZarrinpalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("MintDoctor2", ZarrinpalActivity.type);

        // bought once on the server: setitems uses it up and grants the one-time pass
        items(phone).put("MintDoctor2", true);
        main.findViewById(R.id.navigation_fit).performClick();
        openDrMint(main);
        waitFor(() -> drMint.IsMintDocotr2);
        tap(tools, 0);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(BabyCheckActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", items(phone).get("CountMintDoctor2"));
        assertEquals("true", session().getBabycheckTimeStamp());

        // the pass opens it without asking the server
        tap(tools, 0);
        assertEquals(BabyCheckActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the pass used up: uses are counted while the count is within the consumables setting
        // (1), then it is payment again
        for (String count : new String[]{"1", "2"}) {
            session().setBabycheckTimeStamp("false");
            main.findViewById(R.id.navigation_fit).performClick();
            openDrMint(main);
            waitFor(() -> drMint.CountMintDocotr2.equals(count));
            tap(tools, 0);
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            String opened = shadowOf(main).getNextStartedActivity().getComponent().getClassName();
            assertEquals(count.equals("1") ? BabyCheckActivity.class.getName() : ZarrinpalActivity.class.getName(), opened);
        }
        assertEquals("2", items(phone).get("CountMintDoctor2"));

        // a server-checked tool: the baby sex planner opens once its item is bought
        tap(tools, 4);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ZarrinpalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("MintDoctor1", ZarrinpalActivity.type);
        items(phone).put("MintDoctor1", true);
        tap(tools, 4);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(SelectBabySexActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void premiumOpensEveryTool() throws Exception {
        String phone = "09120006004";
        signIn(phone);
        backend.users.get(phone).put("premium", "Premium3");
        backend.users.get(phone).put("expire", System.currentTimeMillis() / 1000 + 90 * 86400L);
        MainActivity main = home(phone);
        DrMintFragment drMint = openDrMint(main);
        waitFor(() -> DrMintFragment.IsPremium);
        tap(drMint.getView().findViewById(R.id.rv_dr), 3);
        assertEquals(PillForgetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void genderDietProgramme() throws Exception {
        String phone = "09120006005";
        MainActivity main = home(phone);
        DrMintFragment drMint = openDrMint(main);
        RecyclerView doctors = drMint.getView().findViewById(R.id.rvw_doctors_building);

        // not bought: the buy dialog leads to the doctors list for the plan
        tap(doctors, 2);
        assertEquals(main.getString(R.string.gender_dialog), dialogText(R.id.description).getText().toString());
        dialogText(R.id.ok).performClick();
        Intent doctorsList = shadowOf(main).getNextStartedActivity();
        assertEquals(DoctorsActivity.class.getName(), doctorsList.getComponent().getClassName());
        assertEquals("gRegime", doctorsList.getStringExtra("plan"));

        // paid, but the doctor has not set the programme yet: an empty list
        session().setgRegime("true");
        tap(doctors, 2);
        waitFor(() -> dialogShows(main.getString(R.string.program_not_ready)));

        // the programme is set: its weekly meals open
        own(phone, "dp1");
        tap(doctors, 2);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent meals = shadowOf(main).getNextStartedActivity();
        assertEquals(GenderWeeklyMealActivity.class.getName(), meals.getComponent().getClassName());
        assertEquals("dp1", meals.getStringExtra("program_id"));
    }

    @Test
    public void pregnancyProgrammeConsultRequests() throws Exception {
        String phone = "09120006006";
        MainActivity main = home(phone);
        session().setgPregnant("true");
        own(phone, "dp2");
        DrMintFragment drMint = openDrMint(main);
        RecyclerView doctors = drMint.getView().findViewById(R.id.rvw_doctors_building);

        tap(doctors, 3);
        waitFor(() -> dialogShows(main.getString(R.string.consult_req_count) + " 3"));
        dialogText(R.id.ok).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("درخواست مشاوره ثبت شد"));

        // the doctor now holds the request: no second one
        tap(doctors, 3);
        waitFor(() -> dialogShows(main.getString(R.string.doctor_set_consult)));
    }

    @Test
    public void referralCodeOnFirstLogin() throws Exception {
        String friend = "09120006007";
        signIn(friend);
        String friendCode = session().getRefCode();
        String phone = "09120006008";
        MainActivity main = home(phone);
        session().setFirstLogin(true);
        openDrMint(main);
        Dialog referral = ShadowDialog.getLatestDialog();
        assertFalse(session().getFirstLogin());

        // a wrong code gets the server's message
        ((EditText) referral.findViewById(R.id.edit_referral_code)).setText("MINT000");
        referral.findViewById(R.id.ok).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("کد معرف معتبر نیست", ShadowToast.getTextOfLatestToast());

        ((EditText) referral.findViewById(R.id.edit_referral_code)).setText(friendCode);
        referral.findViewById(R.id.ok).performClick();
        waitFor(() -> session().getSub().equals(friendCode));
        assertEquals(1, ((Number) backend.users.get(friend).get("ref_count")).intValue());
        dialogText(R.id.ok).performClick();
        BuyPhurchaseActivity buy = follow(main, BuyPhurchaseActivity.class);
        assertEquals("dr", buy.getIntent().getStringExtra("purchase_type"));
        // the friend's code takes 10% off the plan, on its card and in the order
        View plan = ((ViewGroup) buy.findViewById(R.id.layout_plans)).getChildAt(0);
        assertEquals("27,000 " + buy.getString(R.string.pay_currency), ((TextView) plan.findViewById(R.id.tv_price)).getText().toString());
        plan.findViewById(R.id.btn_buy).performClick();
        PaymentTest.paymentPage(buy);
        assertEquals("27000", PaymentTest.orders(phone).get(0).get("amount"));
    }
}

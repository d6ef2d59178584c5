package com.weldato.mintapp.fit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.weldato.mintapp.AppTest;
import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.utils.Roozh;
import com.weldato.mintapp.view.FitFragment;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.SplashActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the Mint Fit tests: the Fit tab, its card grid, lists, dialogs and players. */
public abstract class FitTest extends AppTest {

    /**
     * Signs in and starts the app from its launcher until the home screen is up. Unlike
     * startSignedIn it lets main-looper time pass until the splash moves on, since the splash waits
     * a second after the version answer, which may come late.
     */
    static MainActivity launch(String phone) throws Exception {
        signIn(phone);
        // A period that began three days ago, stored as ConfrimLoginActivity stores it.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        Roozh persian = new Roozh();
        persian.GregorianToPersian(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        session().setFirstDayOfLastCycle(persian.getYear() + "Y" + persian.getMonth() + "M" + persian.getDay() + "D");
        SplashActivity splash = start(SplashActivity.class);
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(splash).peekNextStartedActivity() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            advance(200);
        }
        MainActivity main = follow(splash, MainActivity.class);
        settle();
        return main;
    }

    /** Opens the Fit tab as a user does, with the bottom navigation. */
    static FitFragment openFit(MainActivity main) {
        main.findViewById(R.id.navigation_fit).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FitFragment) return (FitFragment) f;
        }
        throw new AssertionError("no Fit tab");
    }

    /** The row at this position, after laying the whole list out as the screen would. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a view of the latest dialog and returns the dialog. */
    static Dialog tapDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** The intent the activity started last, without starting it. */
    static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return next;
    }

    static void assertStarted(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), started(from).getComponent().getClassName());
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** What a player view was asked to play: BetterVideoPlayer keeps the Uri, AndExoPlayerView its ExoPlayer. */
    static String playing(View player) throws Exception {
        Object source = field(player, hasField(player, "source") ? "source" : "player");
        if (source instanceof SimpleExoPlayer) {
            return ((SimpleExoPlayer) source).getCurrentMediaItem().playbackProperties.uri.toString();
        }
        return ((Uri) source).toString();
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static boolean hasField(Object owner, String name) {
        try {
            owner.getClass().getDeclaredField(name);
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> user(String phone) {
        return backend.users.get(phone);
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(String phone, String key) {
        return (List<Object>) user(phone).computeIfAbsent(key, k -> new ArrayList<>());
    }

    /** A paid order, as the payment service would leave it once the user paid. */
    static void paid(String phone, String kind, String item, long expire) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("kind", kind);
        order.put("item", item);
        order.put("status", "paid");
        order.put("expire", String.valueOf(expire));
        list(phone, "orders").add(order);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> data(String key) {
        return (Map<String, Object>) backend.data.get(key);
    }

    static String string(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    @Before
    public void freshProcess() {
        resetGlobals();
    }

    static void resetGlobals() {
        Global.target = "";
        Global.coach_type = "";
        Global.playActivity_type = "";
        FitFragment.isStart = false;
    }
}

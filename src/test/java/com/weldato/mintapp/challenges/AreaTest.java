package com.weldato.mintapp.challenges;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.AppTest;
import com.weldato.mintapp.utils.Roozh;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.SplashActivity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the challenges, stories and cooking tests. */
public abstract class AreaTest extends AppTest {

    /**
     * Signs in and starts the app from its launcher until the home screen is up. Unlike
     * startSignedIn, it lets app time pass while waiting, since the splash opens the home screen a
     * second after the version check answers, however late that answer comes.
     */
    public MainActivity home(String phone) throws Exception {
        signIn(phone);
        // A period that began three days ago, stored as the app stores it ("1403Y9M1D").
        java.time.LocalDate began = java.time.LocalDate.now().minusDays(3);
        Roozh r = new Roozh();
        r.GregorianToPersian(began.getYear(), began.getMonthValue(), began.getDayOfMonth());
        session().setFirstDayOfLastCycle(r.getYear() + "Y" + r.getMonth() + "M" + r.getDay() + "D");
        SplashActivity splash = start(SplashActivity.class);
        long end = System.currentTimeMillis() + 30000;
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) advance(100);
        MainActivity main = follow(splash, MainActivity.class);
        settle();
        return main;
    }

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

}

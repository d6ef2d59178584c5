/*
 * Drives the blog screens against the "blog" list in the shared backend data, using AppTest's
 * sign-in, follow and settle helpers. Entry 0 of that list is expected in the top-news row, and
 * entries 1 and 2 in the main list. Links in the data carry a {base} placeholder that is swapped
 * for the running server's address. The two tests that change a backend setting or the
 * connectivity state restore it in finally, so tests sharing the backend see the default; the last
 * test checks the elapsed-time text of Time directly.
 */
package com.weldato.mintapp.blog;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.AppTest;
import com.weldato.mintapp.R;
import com.weldato.mintapp.utils.Time;
import com.weldato.mintapp.view.BlogActivity;
import com.weldato.mintapp.view.BlogFragment;
import com.weldato.mintapp.view.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health news: the Blog tab, the blog screen from the top icon, the in-app browser, sharing by swipe. */
public class BlogTest extends AppTest {

    @SuppressWarnings("unchecked")
    static Map<String, Object> news(int i) {
        // Unchecked casts; the index counts across the whole blog list, the top item included, so
        // news(1) is the first row of the main list.
        return (Map<String, Object>) ((List<Object>) backend.data.get("blog")).get(i);
    }

    static String link(int i, String key) {
        return ((String) news(i).get(key)).replace("{base}", "http://127.0.0.1:" + backend.port() + "/");
    }

    static View row(RecyclerView list, int position) {
        // Without a layout pass RecyclerView has bound no holders and
        // findViewHolderForAdapterPosition returns null; rows laid out below 1920 px are not bound
        // either.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void blogTabListsTheNewsAndReadMoreOpensTheSource() throws Exception {
        Map<String, Object> settings = (Map<String, Object>) backend.data.get("settings");
        // The test runs with the backend's chashni setting at "false"; finally puts back "true"
        // for the other tests sharing the backend.
        settings.put("chashni", "false");
        try {
            MainActivity main = startSignedIn("09120012001");
            BlogFragment blog = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Keeps the last BlogFragment found; if none is attached, blog stays null and the
                // next line throws.
                if (f instanceof BlogFragment) blog = (BlogFragment) f;
            }
            RecyclerView top = blog.getView().findViewById(R.id.top_news);
            RecyclerView list = blog.getView().findViewById(R.id.recyclerNews);
            assertEquals(1, top.getAdapter().getItemCount());
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(news(0).get("title"), text(row(top, 0), R.id.header_txt));

            View first = row(list, 0);
            assertEquals(news(1).get("title"), text(first, R.id.title));
            assertEquals("food", text(first, R.id.tag_text));
            // The item's date lies weeks back, so the text ends with the week suffix Time
            // produces.
            assertTrue(text(first, R.id.time_link).endsWith("هفته پیش"));
            // An item the server sends untagged, as the text "null", gets the default label.
            assertEquals("سلامت بانوان", text(row(list, 1), R.id.tag_text));

            // Tapping the foreground expands the row; the row is fetched again because the new
            // layout pass can bind a different view.
            first.findViewById(R.id.view_foreground).performClick();
            first = row(list, 0);
            assertEquals(View.VISIBLE, first.findViewById(R.id.description).getVisibility());
            first.findViewById(R.id.read_more).performClick();
            // getNextStartedActivity pops the recorded intent, so each started activity can be
            // read only once.
            Intent browser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(link(1, "src"), browser.getDataString());
        } finally {
            settings.put("chashni", "true");
        }
    }

    @Test
    public void topIconOpensTheBlogAndAnImportantItemOpensItsPage() throws Exception {
        MainActivity main = startSignedIn("09120012002");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ic_blog).getVisibility());
        main.findViewById(R.id.ic_blog).performClick();
        BlogActivity blog = follow(main, BlogActivity.class);
        settle();
        RecyclerView top = blog.findViewById(R.id.top_news);
        assertEquals(2, ((RecyclerView) blog.findViewById(R.id.recyclerNews)).getAdapter().getItemCount());

        // The top item's "all" button opens its "url" field, while read more in the main list
        // opens "src".
        row(top, 0).findViewById(R.id.all).performClick();
        Intent browser = shadowOf(blog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link(0, "url"), browser.getDataString());

        blog.findViewById(R.id.back_button).performClick();
        assertTrue(blog.isFinishing());
    }

    @Test
    public void swipingAnItemLeftSharesItsTitleAndLink() throws Exception {
        MainActivity main = startSignedIn("09120012003");
        main.findViewById(R.id.ic_blog).performClick();
        BlogActivity blog = follow(main, BlogActivity.class);
        settle();
        RecyclerView list = blog.findViewById(R.id.recyclerNews);
        View second = row(list, 1);
        // The gesture is aimed at the vertical middle of list row 1, the third blog entry.
        float y = second.getTop() + second.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at x=1000, then ten moves of 100 px left every 20 ms ending at x=0, then up at 220
        // ms: a full-width, fast leftward drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 1000 - i * 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 0, y, 0));
        // Lets the swipe animation and whatever it posts run before the chooser is read.
        advance(1000);

        Intent chooser = shadowOf(blog).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent; only the start of its text, title then a blank line
        // then the link, is checked.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith(news(2).get("title") + "\n\n" + link(2, "url")));
        // The swiped item stays in the list.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void noConnectionShowsTheDialogAndRetryLoadsOnceOnline() throws Exception {
        MainActivity main = startSignedIn("09120012004");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved before going offline, so finally can restore it even when an assertion fails.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection when it checks.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            main.findViewById(R.id.ic_blog).performClick();
            BlogActivity blog = follow(main, BlogActivity.class);
            settle();
            RecyclerView list = blog.findViewById(R.id.recyclerNews);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(0, list.getAdapter().getItemCount());

            // Still offline: the same dialog stays up and nothing loads.
            dialog.findViewById(R.id.try_again).performClick();
            settle();
            assertTrue(dialog.isShowing());
            assertEquals(0, list.getAdapter().getItemCount());

            shadowOf(connectivity).setActiveNetworkInfo(online);
            dialog.findViewById(R.id.try_again).performClick();
            settle();
            assertFalse(dialog.isShowing());
            assertEquals(2, list.getAdapter().getItemCount());
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void timeAgoPicksTheLargestWholeUnit() {
        // Times sit inside their unit, since the clock may pass a second while Time reads it.
        long now = System.currentTimeMillis();
        assertTrue(new Time(now - 30_000).Calculate().endsWith(" ثانیه پیش"));
        assertEquals("1 دقیقه پیش", new Time(now - 60_000).Calculate());
        // 150,000 ms is 2.5 minutes; only whole units count, so it reads 2.
        assertEquals("2 دقیقه پیش", new Time(now - 150_000).Calculate());
        // 3,590,000 ms is 59 min 50 s, 10 s short of an hour, so minutes stay the unit.
        assertEquals("59 دقیقه پیش", new Time(now - 3_590_000).Calculate());
        // 7,250,000 ms is 2 h 50 s.
        assertEquals("2 ساعت پیش", new Time(now - 7_250_000).Calculate());
        assertEquals("1 روز پیش", new Time(now - 86_400_000).Calculate());
        // 604,790,000 ms is 10 s short of 7 days, so it still counts in days, 6 whole ones.
        assertEquals("6 روز پیش", new Time(now - 604_790_000).Calculate());
        // Three weeks plus 10 s gives 3 whole weeks.
        assertEquals("3 هفته پیش", new Time(now - 3 * 604_800_000L - 10_000).Calculate());
    }
}

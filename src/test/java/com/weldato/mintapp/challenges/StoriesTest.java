/*
 * Tests the stories rows of the Fit and Chashni tabs by driving the main activity as a user would.
 * Each test clicks a bottom-navigation tab and takes the rv_story list from that tab's fragment.
 * It then taps a row to open ViewStoryActivity and acts on the story page that is resumed. The
 * results are checked in the backend's per-user map: "seen" and "liked" sets keyed by story id,
 * the media cache, and a shared settings map that one test flips and restores.
 */
package com.weldato.mintapp.challenges;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.weldato.mintapp.Application.MintApp;
import com.weldato.mintapp.R;
import com.weldato.mintapp.view.ChashniFragment;
import com.weldato.mintapp.view.FitFragment;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.StoryDisplayFragment;
import com.weldato.mintapp.view.ViewStoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stories in the Fit and Chashni tabs: the viewer, seen marks, likes and video stories. */
public class StoriesTest extends AreaTest {

    /**
     * Clicks the tab's navigation item and settles before scanning, because the tab's fragment is
     * only in the fragment manager after the click; the first fragment of the given type supplies
     * the row, and the call fails with AssertionError if none is found.
     */
    static RecyclerView storyRow(MainActivity main, int tab, Class<? extends Fragment> type) {
        main.findViewById(tab).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(R.id.rv_story);
        }
        throw new AssertionError("no tab");
    }

    /** Taps a story; the viewer opens once the ring animation has run. */
    ViewStoryActivity open(MainActivity main, RecyclerView stories, int position) {
        row(stories, position).performClick();
        // Advances the clock 100 ms at a time, at most 100 times (10 s of clock), stopping as soon
        // as an activity start is queued, since the viewer is only started after the ring
        // animation.
        for (int i = 0; i < 100 && shadowOf(main).peekNextStartedActivity() == null; i++) advance(100);
        ViewStoryActivity viewer = follow(main, ViewStoryActivity.class);
        settle();
        return viewer;
    }

    static StoryDisplayFragment shown(ViewStoryActivity viewer) {
        for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            // Several StoryDisplayFragment instances can be in the manager, so isResumed picks the
            // one the user is looking at.
            if (f instanceof StoryDisplayFragment && f.isResumed()) return (StoryDisplayFragment) f;
        }
        throw new AssertionError("no story shown");
    }

    @SuppressWarnings("unchecked")
    static Set<Object> marks(String phone, String key) {
        // A user with no entry under the key gives an empty set, so the waits below read false
        // until the backend has recorded the mark instead of failing on null.
        return (Set<Object>) backend.users.get(phone).getOrDefault(key, java.util.Collections.emptySet());
    }

    @Test
    public void fitStoryIsSeenAndLikedThenUnliked() throws Exception {
        String phone = "09120001011";
        MainActivity main = home(phone);
        RecyclerView stories = storyRow(main, R.id.navigation_fit, FitFragment.class);
        assertEquals(View.VISIBLE, stories.getVisibility());
        assertEquals("مینت فیت", text(row(stories, 0), R.id.tv_name));
        ViewStoryActivity viewer = open(main, stories, 0);
        View page = shown(viewer).getView();
        assertEquals("مینت فیت", text(page, R.id.tv_name));
        // The view alone counts as seen; no tap is needed for "s1" to reach the backend's seen
        // set.
        waitFor(() -> marks(phone, "seen").contains("s1"));

        page.findViewById(R.id.iv_like).performClick();
        // The like icon toggles: the first click moves the count from 0 to 1 and adds "s1" to
        // "liked", and the second click takes both back.
        waitFor(() -> text(page, R.id.tv_likes).equals("1"));
        assertTrue(marks(phone, "liked").contains("s1"));
        page.findViewById(R.id.iv_like).performClick();
        waitFor(() -> text(page, R.id.tv_likes).equals("0"));
        assertFalse(marks(phone, "liked").contains("s1"));
    }

    @Test
    public void chashniVideoStoryPlaysThroughTheCache() throws Exception {
        String phone = "09120001012";
        MainActivity main = home(phone);
        RecyclerView stories = storyRow(main, R.id.navigation_chashni, ChashniFragment.class);
        assertEquals("سرآشپز مینت", text(row(stories, 1), R.id.tv_name));
        ViewStoryActivity viewer = open(main, stories, 1);
        StoryDisplayFragment story = shown(viewer);
        // Built from the backend's port, so it matches whatever port the local backend was given.
        String link = "http://127.0.0.1:" + backend.port() + "/video/story4.mp4";
        assertEquals(View.VISIBLE, story.getView().findViewById(R.id.texture_story).getVisibility());
        // The player is a private field, read by reflection; renaming the field makes this throw
        // NoSuchFieldException.
        Field player = StoryDisplayFragment.class.getDeclaredField("simpleExoPlayer");
        player.setAccessible(true);
        assertEquals(link, ((SimpleExoPlayer) player.get(story)).getCurrentMediaItem().playbackProperties.uri.toString());
        // The cache keys hold the full media URL, so the link turning up here shows the video was
        // fetched through MintApp.simpleCache.
        waitFor(() -> MintApp.simpleCache.getKeys().contains(link));
        waitFor(() -> marks(phone, "seen").contains("cs2"));

        // A tap past the last story of the last page ends the viewer's round.
        View page = story.getView();
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point (x 900, y 10), 50 ms apart, form a single tap on the
        // page.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 900, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 900, 10, 0));
        assertEquals("All stories displayed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chashniStoriesFollowTheirOwnFlag() throws Exception {
        @SuppressWarnings("unchecked")
        Map<String, Object> settings = (Map<String, Object>) backend.data.get("settings");
        // The settings map is shared backend data, so the finally block puts "true" back for the
        // tests that follow.
        settings.put("story_chashni_active", "false");
        try {
            MainActivity main = home("09120001013");
            // The Fit row stays visible, which shows the flag only hides the Chashni row.
            assertEquals(View.VISIBLE, storyRow(main, R.id.navigation_fit, FitFragment.class).getVisibility());
            assertEquals(View.GONE, storyRow(main, R.id.navigation_chashni, ChashniFragment.class).getVisibility());
        } finally {
            settings.put("story_chashni_active", "true");
        }
    }
}

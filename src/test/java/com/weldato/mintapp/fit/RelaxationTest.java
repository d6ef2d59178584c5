package com.weldato.mintapp.fit;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.RecyclerViewWorkout;
import com.weldato.mintapp.view.RelaxationActivity;
import com.weldato.mintapp.view.WorkoutActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The relaxation and period-workout videos: download into the app's storage, then play. */
public class RelaxationTest extends FitTest {

    static String root() {
        return RecyclerViewWorkout.getRootDirPath(RuntimeEnvironment.getApplication());
    }

    /** The player is given the saved file through the app's provider, with the read grant. */
    static void playsSaved(Intent play, File saved) {
        assertEquals(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.weldato.mintapp.fileprovider", saved), play.getData());
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void workoutVideoDownloadsFromTheServerThenPlays() throws Exception {
        // Started as the Dr Mint tools start it once the user may use it.
        WorkoutActivity workouts = start(WorkoutActivity.class);
        RecyclerView list = workouts.findViewById(R.id.recycler);
        View button = row(list, 1).findViewById(R.id.download_btn);
        assertEquals("دانلود", ((android.widget.TextView) button).getText().toString());
        button.performClick();
        waitFor(() -> shadowOf(workouts).peekNextStartedActivity() != null);
        File saved = new File(root() + "/workout/2");
        assertTrue(saved.isFile());
        Intent play = started(workouts);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        playsSaved(play, saved);
        assertEquals("video/mp4", play.getType());
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("2.mp4"));

        // Listed again, the video shows as downloaded.
        WorkoutActivity again = start(WorkoutActivity.class);
        assertEquals("اجرا", text(row(again.findViewById(R.id.recycler), 1), R.id.download_btn));
    }

    @Test
    public void relaxationVideoDownloadsFromTheMediaHostThenPlaysAndAFailedDownloadSaysSo() throws Exception {
        RelaxationActivity relax = start(RelaxationActivity.class);
        RecyclerView list = relax.findViewById(R.id.recycler);
        assertEquals(12, count(list));
        // The second row is video 3: it downloads from the media host, is saved as relaxation/3
        // and plays from there.
        assertEquals("دانلود", text(row(list, 1), R.id.download_btn));
        row(list, 1).findViewById(R.id.download_btn).performClick();
        waitFor(() -> shadowOf(relax).peekNextStartedActivity() != null);
        File saved = new File(root() + "/relaxation/3");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").endsWith("3.mp4"));
        playsSaved(started(relax), saved);
        assertEquals("اجرا", text(row(list, 1), R.id.download_btn));
        row(list, 1).findViewById(R.id.download_btn).performClick();
        playsSaved(started(relax), saved);

        // With the media host down, the download fails with the app's message and saves nothing.
        int port = backend.port();
        backend.stop();
        try {
            row(list, 0).findViewById(R.id.download_btn).performClick();
            waitFor(() -> "دانلود با مشکل مواجه شد".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(!new File(root() + "/relaxation/1").exists());
        } finally {
            HttpServer again = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            again.createContext("/", backend);
            again.setExecutor(Executors.newCachedThreadPool());
            again.start();
        }
    }
}

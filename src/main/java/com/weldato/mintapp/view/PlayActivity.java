/*
 * getWorkout, run once from onCreate, takes the workout from the extra Global.playActivity_type
 * selects, fills the labels and starts the player on the workout's link. Afterwards exactly one of
 * fit and exercise is set, and onFullScreen uses that to choose which extras to forward. The
 * player callback only logs, except for the full-screen request. onResume and onPause keep the
 * player in step with the screen: it pauses whenever the activity leaves the foreground, including
 * while FullscreenActivity covers it.
 */
package com.weldato.mintapp.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Exercise;
import com.weldato.mintapp.model.Fit;
import com.weldato.mintapp.player.BetterVideoPlayer;
import com.weldato.mintapp.player.VideoCallback;

/**
 * Plays one workout video with its name and, for a programme exercise, its details and count.
 * Global.playActivity_type says which extra holds it: "fit" (a Fit from FitsActivity) or
 * "program" (an Exercise from a programme's ExerciseAdapter). The player's full-screen button
 * opens FullscreenActivity with the same extra.
 */
public class PlayActivity extends AppCompatActivity {

    private static final String TAG = "PlayActivity";

    BetterVideoPlayer videoPlayer;
    TextView titleView, detailView, countView;
    /**
     * Exactly one of these is set by getWorkout, depending on the type.
     */
    Fit fit;
    Exercise exercise;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        videoPlayer = findViewById(R.id.bvp);
        titleView = findViewById(R.id.tv_title);
        detailView = findViewById(R.id.tv_detail);
        countView = findViewById(R.id.tv_count);
        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(view -> finish());
        getWorkout();
    }

    private void getWorkout() {
        String link;
        // Global.playActivity_type must be set before this activity starts; any value other than
        // "fit" takes the programme path.
        if (Global.playActivity_type.equals("fit")) {
            fit = (Fit) getIntent().getSerializableExtra("fit");
            link = fit.getLink();
            titleView.setText(fit.getTitle());
            // A Fit carries only a title and link, so the detail and count rows are hidden.
            detailView.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
        } else {
            exercise = (Exercise) getIntent().getSerializableExtra("program");
            link = exercise.getLink();
            titleView.setText(exercise.getName());
            detailView.setText(exercise.getDetails());
            // A "set" exercise counts repetitions; any other counts seconds.
            if ("set".equals(exercise.getCountType())) {
                // The count and unit are joined with a space, so a count of 12 shows "12 "
                // followed by the repetition word.
                countView.setText(exercise.getCount() + " " + getResources().getString(R.string.play_repeat));
            } else {
                countView.setText(exercise.getCount() + " " + getResources().getString(R.string.play_seconds));
            }
        }

        // Playback starts as soon as the source is ready, and controls hide while it plays; the
        // swipe gestures act on this window.
        videoPlayer.setAutoPlay(true);
        videoPlayer.setSource(Uri.parse(link));
        videoPlayer.setHideControlsOnPlay(true);
        videoPlayer.enableSwipeGestures(getWindow());
        // Every callback only writes to the log except onFullScreen.
        videoPlayer.setCallback(new VideoCallback() {
            @Override
            public void onStarted(BetterVideoPlayer player) {
                Log.i(TAG, "Started");
            }

            @Override
            public void onPaused(BetterVideoPlayer player) {
                Log.i(TAG, "Paused");
            }

            @Override
            public void onPreparing(BetterVideoPlayer player) {
                Log.i(TAG, "Preparing");
            }

            @Override
            public void onPrepared(BetterVideoPlayer player) {
                Log.i(TAG, "Prepared");
            }

            @Override
            public void onBuffering(int percent) {
                Log.i(TAG, "Buffering " + percent);
            }

            @Override
            public void onError(BetterVideoPlayer player, Exception e) {
                Log.i(TAG, "Error " + e.getMessage());
            }

            @Override
            public void onCompletion(BetterVideoPlayer player) {
                Log.i(TAG, "Completed");
            }

            @Override
            public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {
            }

            /**
             * FullscreenActivity reads "fit" for the fit type and "url" plus "program" otherwise.
             */
            @Override
            public void onFullScreen(boolean isFullScreen) {
                // A full-screen activity is opened only when the flag is false.
                if (!isFullScreen) {
                    Intent intent = new Intent(PlayActivity.this, FullscreenActivity.class);
                    // fit is non-null only on the fit path, so otherwise the exercise, which
                    // getWorkout then set, supplies the extras.
                    if (fit != null) {
                        intent.putExtra("fit", fit);
                    } else {
                        intent.putExtra("url", exercise.getLink());
                        intent.putExtra("program", exercise);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate and each return from
        // FullscreenActivity.
        videoPlayer.chengeIcon();
    }

    @Override
    public void onPause() {
        // Paused before super so the video stops whenever another screen, such as
        // FullscreenActivity, covers this one or the app goes to the background.
        videoPlayer.pause();
        super.onPause();
    }
}

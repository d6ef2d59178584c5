/*
 * Plays a video stream whose URL and Event come from the launching intent, shows the event's logo
 * when its hasLogo flag is "true", and closes when back is tapped. The intent must carry a
 * non-null "event" extra, because getHasLogo is called on it directly.
 */
package com.weldato.mintapp.view;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldato.mintapp.ExoPlayer.AndExoPlayerView;
import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Event;
import com.weldato.mintapp.utils.ButtonEffect;
import com.squareup.picasso.Picasso;

public class StreamActivity extends AppCompatActivity {

    private String video_url;
    private AndExoPlayerView andExoPlayerView;
    private int req_code = 129;
    private Button btn_pause, btn_play;

    Event event = new Event();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream);

        video_url = getIntent().getStringExtra("video_url");

        event = (Event) getIntent().getSerializableExtra("event");

        ImageView back = (ImageView) findViewById(R.id.back);

        ImageView logo = (ImageView) findViewById(R.id.iv_logo);

        if (event.getHasLogo().equals("true")) {
            Picasso.with(this).load(event.getLogo()).into(logo);
        }

        StreamActivity activity = this;
        back.setOnClickListener(view -> {
            new ButtonEffect(activity).btnClick(back);
            activity.finish();
        });

        andExoPlayerView = (AndExoPlayerView) findViewById(R.id.andExoPlayerView);
        // loadHls passes video_url to the player view, so it must run after andExoPlayerView is
        // bound on the line above.
        loadHls();


    }


    private void loadHls() {
        andExoPlayerView.setSource(video_url);
    }

}

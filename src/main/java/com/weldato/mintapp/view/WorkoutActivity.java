/*
 * Dr Mint's "exercise during the period" tool (item MintDoctor10): a fixed list of workout videos,
 * each with a title, a video link, a preview image link and a downloaded flag, shown through a
 * RecyclerViewWorkout adapter, which downloads a video into the app's storage root under
 * workout/<number> and then plays it. Each downloaded flag is set by checking whether that file
 * already exists. The back icon returns to the previous screen, and the profile icon opens
 * SettingActivity.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.RecyclerViewWorkout;
import com.weldato.mintapp.model.VideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkoutActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ImageView back, profile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout);
        profile = findViewById(R.id.profile);
        back = findViewById(R.id.ic_back);
        recyclerView = findViewById(R.id.recycler);

        back.setOnClickListener(v -> WorkoutActivity.this.onBackPressed());
        profile.setOnClickListener(v -> startActivity(new Intent(WorkoutActivity.this, SettingActivity.class)));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerViewWorkout(getListData(), this));
    }

    /**
     * Video n (1-based) is videos/workout/n.mp4 with the preview images/screens/workoutn.png; the
     * adapter saves it as workout/n, the same file checked here.
     */
    private List<VideoModel> getListData() {
        List<VideoModel> list = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.workout_titles);
        for (int i = 0; i < titles.length; i++) {
            int number = i + 1;
            list.add(new VideoModel(titles[i],
                    Keys.MediaUrl + "videos/workout/" + number + ".mp4",
                    Keys.MediaUrl + "images/screens/workout" + number + ".png",
                    new File(RecyclerViewWorkout.getRootDirPath(this) + "/workout/" + number).isFile()));
        }
        return list;
    }
}

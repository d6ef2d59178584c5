/*
 * Lists a fixed set of relaxation videos, each with a title, a video link, a preview image link
 * and a downloaded flag. The list feeds a RecyclerViewWorkout adapter. Each downloaded flag is set
 * by checking whether a file named after the video's number exists under a relaxation folder in
 * the app's storage root. The back icon returns to the previous screen, and the profile icon opens
 * SettingActivity.
 */
package com.weldato.mintapp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.RecyclerViewWorkout;
import com.weldato.mintapp.model.VideoModel;
import com.weldato.mintapp.utils.Keys;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RelaxationActivity extends AppCompatActivity {

    private List<VideoModel> mModelList;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private ImageView back, profile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relaxation_activity);
        cast();
        onClick();
        setRecycler();
    }

    //Cast Views
    private void cast() {
        profile = findViewById(R.id.profile);
        // bringToFront raises the profile icon above sibling views so it draws on top and receives
        // taps.
        profile.bringToFront();

        back = findViewById(R.id.ic_back);

        mRecyclerView = findViewById(R.id.recycler);
    }

    private void onClick() {
        back.setOnClickListener(
                v -> RelaxationActivity.this.onBackPressed());
        profile.setOnClickListener(
                v -> RelaxationActivity.this.startActivity(new Intent(RelaxationActivity.this, SettingActivity.class)));
    }

    private void setRecycler() {

        // The list, including every downloaded flag, is built once here, so files downloaded later
        // are only reflected when the activity is created again.
        mAdapter = new RecyclerViewWorkout(getListData(), this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each getDownloaded index is the video number minus one. For example, the entry for 3.mp4
     * passes 2, so it checks the file "relaxation/3". No entry uses index 1, which matches there
     * being no 2.mp4 in the list.
     */
    private List<VideoModel> getListData() {
        mModelList = new ArrayList<>();
        mModelList.add(new VideoModel("رهایی در طبیعت", Keys.MediaUrl + "videos/relaxation/1.mp4", Keys.MediaUrl + "images/screens/relax1.png"
                , getDownloaded(0)));
        mModelList.add(new VideoModel("زیر آسمون آبی", Keys.MediaUrl + "videos/relaxation/3.mp4", Keys.MediaUrl + "images/screens/relax3.png"
                , getDownloaded(2)));
        mModelList.add(new VideoModel("من، طبیعت و دیگر هیچ", Keys.MediaUrl + "videos/relaxation/4.mp4", Keys.MediaUrl + "images/screens/relax4.png"
                , getDownloaded(3)));
        mModelList.add(new VideoModel("من میتونم!", Keys.MediaUrl + "videos/relaxation/5.mp4", Keys.MediaUrl + "images/screens/relax5.png"
                , getDownloaded(4)));
        mModelList.add(new VideoModel("عشق زیبا", Keys.MediaUrl + "videos/relaxation/6.mp4", Keys.MediaUrl + "images/screens/relax6.png"
                , getDownloaded(5)));
        mModelList.add(new VideoModel("رویا", Keys.MediaUrl + "videos/relaxation/7.mp4", Keys.MediaUrl + "images/screens/relax7.png"
                , getDownloaded(6)));
        mModelList.add(new VideoModel("رها در جنگل", Keys.MediaUrl + "videos/relaxation/8.mp4", Keys.MediaUrl + "images/screens/relax8.png"
                , getDownloaded(7)));
        mModelList.add(new VideoModel("من، پرنده، جنگل، آسمون خدا", Keys.MediaUrl + "videos/relaxation/9.mp4", Keys.MediaUrl + "images/screens/relax9.png"
                , getDownloaded(8)));
        mModelList.add(new VideoModel("آرزو", Keys.MediaUrl + "videos/relaxation/10.mp4", Keys.MediaUrl + "images/screens/relax10.png"
                , getDownloaded(9)));
        mModelList.add(new VideoModel("من و تو، تا ابد", Keys.MediaUrl + "videos/relaxation/11.mp4", Keys.MediaUrl + "images/screens/relax11.png"
                , getDownloaded(10)));
        mModelList.add(new VideoModel("شکست ناپذیر", Keys.MediaUrl + "videos/relaxation/12.mp4", Keys.MediaUrl + "images/screens/relax12.png"
                , getDownloaded(11)));
        mModelList.add(new VideoModel("عشق جاودانه", Keys.MediaUrl + "videos/relaxation/13.mp4", Keys.MediaUrl + "images/screens/relax13.png"
                , getDownloaded(12)));


        return mModelList;
    }

    /**
     * The index is shifted by one to form the file name: i = 0 checks "<root>/relaxation/1".
     * isFile is false both when the path is missing and when it is a directory.
     */
    private boolean getDownloaded(int i) {
        String rootPath = getRootDirPath(this);
        String fileAddress = "relaxation/" + (i + 1);
        File file = new File( rootPath + "/" + fileAddress);
        if (file.isFile()) {
            return true;
        } else
            return false;
    }

    /**
     * This is public and static, so the same root can be computed outside this activity with only
     * a Context. The result is external app-specific storage when it is mounted, and the internal
     * files directory otherwise.
     */
    public static String getRootDirPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Index 0 is the first app-specific external files directory returned by
            // ContextCompat. The null argument asks for the root rather than a typed subfolder.
            return ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null)[0].getAbsolutePath();
        } else {
            return context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
    }


}

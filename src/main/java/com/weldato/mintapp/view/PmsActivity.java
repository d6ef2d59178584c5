/*
 * Shows a fixed, vertically scrolling menu of twelve symptom categories, each with a key, a
 * display title and an icon. It also has a back button and a profile button that opens
 * SettingActivity. onCreate inflates the layout, then cast looks up the views, onClick wires their
 * listeners and setRecycler binds the category list. This order matters because onClick and
 * setRecycler use the view references that cast stores, and these would still be null if either
 * ran first.
 */
package com.weldato.mintapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.RecyclerViewPms;
import com.weldato.mintapp.model.PmsModel;
import com.weldato.mintapp.prefrenses.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class PmsActivity extends AppCompatActivity {

    private RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerView;
    private SessionManager mSessionManager;
    private List<PmsModel> mModelList;
    private ImageView profile, back;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pms_activity);
        mSessionManager = new SessionManager(PmsActivity.this);

        cast();
        onClick();
        setRecycler();
    }

    private void cast() {
        profile = findViewById(R.id.profile);
        // Raises the profile view above its siblings in the parent's drawing order, so it stays
        // visible and gets touches where it overlaps other views.
        profile.bringToFront();
        back = findViewById(R.id.ic_back);
        mRecyclerView = findViewById(R.id.recycler);
    }

    private void onClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity does not override the default back handling, so this finishes the
                // activity and returns to whichever screen started it.
                onBackPressed();
            }
        });
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts SettingActivity with no extras and leaves this activity running, so
                // pressing back from settings returns here.
                Intent intent = new Intent(PmsActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a new list on each call and also stores it in mModelList. Each key used here has a
     * matching case label in PmsDrugActivity.getListData, including the exact spellings
     * "deppression" and "stomache". When you change a key in either place, change it in the other
     * too.
     */
    private List<PmsModel> getListData() {
        mModelList = new ArrayList<>();

        // Each icon is loaded up front, so all twelve drawables exist before the adapter is
        // created. The title string is only for display.
        mModelList.add(new PmsModel("general", "درمان علائم عمومی قاعدگی", getResources().getDrawable(R.drawable.pms_general)));
        mModelList.add(new PmsModel("acne", "آکنه", getResources().getDrawable(R.drawable.pms_acne)));
        mModelList.add(new PmsModel("chestPain", "سینه درد", getResources().getDrawable(R.drawable.pms_chestpain)));
        mModelList.add(new PmsModel("deppression", "افسردگی و اضطراب", getResources().getDrawable(R.drawable.pms_deppression)));
        mModelList.add(new PmsModel("stomache", "دل درد", getResources().getDrawable(R.drawable.pms_stomache)));
        mModelList.add(new PmsModel("constipation", "یبوست", getResources().getDrawable(R.drawable.pms_constipation)));
        mModelList.add(new PmsModel("diarrhea", "اسهال", getResources().getDrawable(R.drawable.pms_diarrhea)));
        mModelList.add(new PmsModel("bleeding", "خونریزی شدید", getResources().getDrawable(R.drawable.pms_bleeding)));
        mModelList.add(new PmsModel("nausea", "حالت تهوع", getResources().getDrawable(R.drawable.pms_nausea)));
        mModelList.add(new PmsModel("bloating", "نفخ", getResources().getDrawable(R.drawable.pms_bloating)));
        mModelList.add(new PmsModel("fatigue", "خستگی", getResources().getDrawable(R.drawable.pms_fatigue)));
        mModelList.add(new PmsModel("insomnia", "مشکلات خواب", getResources().getDrawable(R.drawable.pms_insomnia)));

        return mModelList;
    }

    private void setRecycler() {

        mAdapter = new RecyclerViewPms(getListData(), this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout of its parent on item updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
}

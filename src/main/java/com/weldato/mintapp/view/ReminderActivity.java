/*
 * Shows three reminder lists on one screen, each built from string resources and tagged with a
 * pill type: 1 for the first list, 2 for the second and 3 for the third. Each list gets its own
 * RecyclerViewReminder. A click in any of them writes the tapped item's type into the shared
 * pill_number field. The setup methods all reuse the mAdapter and mModelList fields, so after
 * onCreate those hold the third list's adapter and data. The back icon returns to the previous
 * screen, and the profile icon opens SettingActivity.
 */
package com.weldato.mintapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.RecyclerViewReminder;
import com.weldato.mintapp.model.PillModel;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ReminderActivity extends AppCompatActivity {

    /**
     * Shared by all three click listeners, it holds the type of the last tapped item and starts at
     * 1 before any click.
     */
    public int pill_number = 1;
    String query = "q";
    private List<PillModel> mModelList;
    private RecyclerView mRecyclerView1, mRecyclerView2, mRecyclerView3;
    /**
     * Each setRecycler method overwrites this field, so it keeps no reference to the first two
     * adapters. Those adapters stay reachable only through their RecyclerViews.
     */
    private RecyclerView.Adapter mAdapter;
    private ImageView back, profile, help;
    private RelativeLayout rel_recycler, rel_ex1, rel_ex2, rel_ex3;
    private ExpandableLayout mExpandableLayout1, mExpandableLayout2, mExpandableLayout3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_activity);

        // cast must run before setRecycler1, 2 and 3, because they use rel_recycler, which is
        // bound there.
        cast();
        onClick();
        setRecycler1();
        setRecycler2();
        setRecycler3();
    }

    //Cast Views
    private void cast() {
        profile = findViewById(R.id.profile);
        // bringToFront raises the profile icon above sibling views so it draws on top and receives
        // taps.
        profile.bringToFront();

        help = findViewById(R.id.help);

        back = findViewById(R.id.ic_back);
        rel_recycler = findViewById(R.id.rel_recycler);
    }

    private void onClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReminderActivity.this.onBackPressed();
            }
        });
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReminderActivity.this, SettingActivity.class);

                startActivity(intent);
            }
        });
    }


    private void setRecycler1() {
        mRecyclerView1 = findViewById(R.id.recycler_1);

        // rel_recycler is made visible again in each setup method, so the container shows even
        // when only one list is set up.
        rel_recycler.setVisibility(View.VISIBLE);
        // The final local list is captured by the click listener, so the position is looked up in
        // this list and not in mModelList, which later calls replace.
        final List<PillModel> items = getListData1();
        mAdapter = new RecyclerViewReminder(items, this, new RecyclerViewReminder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PillModel item = items.get(position);
                // Every item in the first list has type 1, so any click here sets pill_number to
                // 1.
                pill_number = item.getType();
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView1.setHasFixedSize(true);
        mRecyclerView1.setLayoutManager(mLayoutManager);
        mRecyclerView1.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void setRecycler2() {
        mRecyclerView2 = findViewById(R.id.recycler_2);

        rel_recycler.setVisibility(View.VISIBLE);

        final List<PillModel> items = getListData2();
        mAdapter = new RecyclerViewReminder(items, this, new RecyclerViewReminder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PillModel item = items.get(position);
                // Items here have type 2, so a click in this list sets pill_number to 2.
                pill_number = item.getType();
            }
        });

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView2.setHasFixedSize(true);
        mRecyclerView2.setLayoutManager(mLayoutManager);
        mRecyclerView2.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void setRecycler3() {
        mRecyclerView3 = findViewById(R.id.recycler_3);

        rel_recycler.setVisibility(View.VISIBLE);
        final List<PillModel> items = getListData3();
        mAdapter = new RecyclerViewReminder(items, this, new RecyclerViewReminder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PillModel item = items.get(position);
                // The single item here has type 3.
                pill_number = item.getType();
            }
        });

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView3.setHasFixedSize(true);
        mRecyclerView3.setLayoutManager(mLayoutManager);
        mRecyclerView3.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * This builds 21 items, p1 to p21 of the first resource group, all with type 1. It also
     * replaces mModelList with a new list.
     */
    private List<PillModel> getListData1() {
        mModelList = new ArrayList<>();
        mModelList.add(new PillModel(getResources().getString(R.string.p1_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p2_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p3_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p4_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p5_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p6_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p7_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p8_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p9_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p10_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p11_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p12_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p13_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p14_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p15_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p16_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p17_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p18_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p19_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p20_1_reminder), 1));
        mModelList.add(new PillModel(getResources().getString(R.string.p21_1_reminder), 1));
        return mModelList;
    }

    /**
     * This builds two items with type 2 and replaces mModelList again.
     */
    private List<PillModel> getListData2() {
        mModelList = new ArrayList<>();
        mModelList.add(new PillModel(getResources().getString(R.string.p1_2_reminder), 2));
        mModelList.add(new PillModel(getResources().getString(R.string.p2_2_reminder), 2));
        return mModelList;
    }

    /**
     * This builds a single item with type 3, so mModelList ends up holding only this list after
     * onCreate.
     */
    private List<PillModel> getListData3() {
        mModelList = new ArrayList<>();
        mModelList.add(new PillModel(getResources().getString(R.string.p1_3_reminder), 3));
        return mModelList;
    }

}

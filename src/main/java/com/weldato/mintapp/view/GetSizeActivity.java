/*
 * Shows a vertical list of `Size` items inside a nested scroll layout. `onCreate` sets the layout,
 * creates a `SessionManager`, looks up the submit button and scroll view, then builds the list.
 * The list is filled from the activity's own `sizes` field, which `setData` is meant to populate
 * before the adapter is refreshed.
 */
package com.weldato.mintapp.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.SizeAdapter;
import com.weldato.mintapp.model.Size;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class GetSizeActivity extends AppCompatActivity {
    /**
     * Bound to the `sizes` list below, so any item added to that list shows up after
     * `notifyDataSetChanged`.
     */
    SizeAdapter sizeAdapter;
    RecyclerView recyclerView;
    MyTextView submitButton;
    NestedScrollView nestedScrollView;
    SessionManager sessionManager;

    List<Size> sizes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_sizes);
        sessionManager = new SessionManager(this);
        initView();
        setupRecyclerView();
    }

    private void initView() {
        submitButton = findViewById(R.id.submit);
        nestedScrollView = findViewById(R.id.nested_scroll);
    }

    /**
     * Passes the tapped view to `ButtonEffect.btnClick`. This is public and takes a `View`, the
     * shape used for click handlers.
     */
    public void onRecieveClick(View v) {
        new ButtonEffect(this).btnClick(v);
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        // Nested scrolling is turned off so the list moves with the surrounding `NestedScrollView`
        // instead of scrolling inside it.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        sizeAdapter = new SizeAdapter(this, sizes, (v, position) -> {

        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(sizeAdapter);

        // `setData` runs after the adapter is attached, and the refresh on the next line makes the
        // list show whatever it added.
        setData();

        sizeAdapter.notifyDataSetChanged();
    }

    private void setData() {
    }
}

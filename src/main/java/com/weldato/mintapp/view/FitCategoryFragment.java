/*
 * Activity that lists six fixed workout categories in a vertical RecyclerView, each a label plus
 * an image path under baseImageUrl. Tapping a row opens FitsActivity with that row's label in the
 * fit extra, and the back image finishes the activity. initView builds the adapter over the
 * still-empty list first, and initList then fills it.
 */
package com.weldato.mintapp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.FitCategoryAdapter;
import com.weldato.mintapp.model.FitCategory;
import com.weldato.mintapp.prefrenses.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class FitCategoryFragment extends AppCompatActivity {
    Context context;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    FitCategoryAdapter adapter;
    SessionManager sessionManager;
    ImageView backButton;
    List<FitCategory> categories = new ArrayList<>();

    String baseImageUrl = "https://fit-images.example/images/tags/";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fit_category);
        context = this;
        sessionManager = new SessionManager(context);
        initView();
    }


    /**
     * Appends six entries, so calling it twice would duplicate them. notifyDataSetChanged is
     * needed because the rows are added after the adapter is attached.
     */
    private void initList() {
        //add categories
        categories.add(new FitCategory("سینه", baseImageUrl + "sine.jpg"));
        categories.add(new FitCategory("بازو", baseImageUrl + "bazoo.jpg"));
        categories.add(new FitCategory("سرشانه", baseImageUrl + "sarshaane.jpg"));
        categories.add(new FitCategory("زیربغل", baseImageUrl + "zirbaghal.jpg"));
        categories.add(new FitCategory("پا", baseImageUrl + "paa.jpg"));
        categories.add(new FitCategory("تمرین در منزل", baseImageUrl + "varzesh_dar_manzel.jpg"));

        adapter.notifyDataSetChanged();
    }

    private void initView() {
        recyclerView = findViewById(R.id.rvw);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(view -> finish());
        //init categories adapter
        adapter = new FitCategoryAdapter(context, categories, "fit", (v, position) -> {
            Intent intent = new Intent(FitCategoryFragment.this, FitsActivity.class);
            intent.putExtra("fit", categories.get(position).getName());
            startActivity(intent);
        });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Must run after adapter is assigned, because initList calls adapter.notifyDataSetChanged
        // and would throw a NullPointerException otherwise.
        initList();
    }
}

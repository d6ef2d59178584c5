/*
 * Fetches the list of coaches and shows it. onCreate sets Global.coach_type to "coach", loads a
 * background image and fires a GET request. The JSON is parsed on an io thread through an RxJava
 * Single into the shared coaches list. initRecyclerView then runs on the main thread to hide the
 * progress bar and attach a CoachAdapter. Tapping a coach opens BuyPhurchaseActivity with that
 * coach's id and Global.target.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.CoachAdapter;
import com.weldato.mintapp.model.Coach;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoachActivity extends AppCompatActivity {

    static String defaultValue = "";
    /**
     * Filled on the io thread by the parser and read later on the main thread by the adapter and
     * the click handler.
     */
    final List<Coach> coaches = new ArrayList<>();
    ImageView backgroundImage;
    ImageView backButton;
    RecyclerView recyclerView;
    private static RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coaches);
        // Shared global; CoachDetailsActivity takes its purchase branch for any value other than
        // "open".
        Global.coach_type = "coach";
        backgroundImage = findViewById(R.id.background);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The image URL is the base_url_images string resource followed by "gym.jpg"; a solid
        // colour shows until it loads.
        Glide.with(this).load(getResources().getString(R.string.base_url_images) + "gym.jpg")
                .placeholder(R.color.backgroundTop)
                .into(backgroundImage);
        getData(this);
    }

    final void initRecyclerView(List<Coach> coaches) {
        // The progress bar is hidden only once parsed data is ready.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(this);

        // position indexes the same coaches list the adapter shows, so the id sent matches the
        // tapped row.
        CoachAdapter adapter = new CoachAdapter(this, coaches, "coach", (view, position) -> {
            Intent intent = new Intent(this, BuyPhurchaseActivity.class);
            intent.putExtra("purchase_type", "fit");
            intent.putExtra("coach_id", coaches.get(position).getId());
            intent.putExtra("plan", Global.target);
            startActivity(intent);
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }


    private void getData(Context context) {
        DialogLoading loading = new DialogLoading(context);
        loading.showDialog();


        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, Keys.Coaches, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Parse coaches off the main thread, then show them on the main thread
                        Single.create(e -> {
                            // A missing key throws JSONException here, which fails the Single, so
                            // initRecyclerView is not called.
                            JSONArray coachs = response.getJSONArray("result");
                            for (int i = 0; i < coachs.length(); i++) {

                                JSONObject coach = coachs.getJSONObject(i);
                                Coach cuch = new Coach();
                                cuch.setName(coach.getString("name"));
                                cuch.setCity(coach.getString("city"));
                                cuch.setCover(coach.getString("cover"));
                                cuch.setId(coach.getString("coach_id"));
                                cuch.setRate(coach.getString("rate"));
                                cuch.setResume(coach.getString("resume"));
                                cuch.setProfile(coach.getString("profile"));
                                cuch.setPupil(coach.getString("pupil"));
                                cuch.setTitle(coach.getString("title"));

                                coaches.add(cuch);
                                Log.wtf("coaches", coaches.get(i).getName());
                            }
                            // Emits only while a subscriber is still attached. The emitted value
                            // is ignored, because initRecyclerView reads the field directly.
                            if (!e.isDisposed())
                                e.onSuccess(coaches);
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe((Object o) -> initRecyclerView(coaches),
                                        throwable -> Log.e("coaches", "parse failed", throwable));

                        // Runs right after the parse is scheduled, so the dialog closes before
                        // parsing ends; the progress bar stays visible until initRecyclerView
                        // hides it.
                        loading.cancelDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.cancelDialog();
                    }
                }
        ) {
        };
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        // Volley arguments: 5000 ms initial timeout, up to 3 retries, and a backoff multiplier of
        // 1.0, so every attempt uses the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        requestQueue.add(request);


    }
}

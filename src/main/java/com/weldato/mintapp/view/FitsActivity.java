/*
 * Shows a list of workouts fetched from a web service for one tag and opens the player for a
 * chosen item. The tag comes from the "fit" extra of the starting intent. The JSON response is
 * turned into Fit objects in a shared list that the adapter displays. Tapping a row passes that
 * Fit to PlayActivity.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.net.Uri;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.FitAdapter;
import com.weldato.mintapp.model.Fit;
import com.weldato.mintapp.prefrenses.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FitsActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    List<Fit> fits = new ArrayList<>();
    FitAdapter adapter;
    LinearLayoutManager layoutManager;
    ImageView backButton;
    String tag;
    Context context;
    SessionManager sessionManager;
    private static RequestQueue requestQueue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);
        // getFit must run before initView, because initView starts the request that appends tag to
        // the URL.
        context = this;
        sessionManager = new SessionManager(context);
        getFit();
        initView();
    }

    private void getFit() {
        Bundle bundle = getIntent().getExtras();
        // With no extras the tag is empty, so the request is sent with an empty tag parameter.
        if (bundle == null) {

            tag = "";
        } else {
            tag = bundle.getString("fit");
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rvw);
        backButton = (ImageView) findViewById(R.id.btn_back);

        backButton.setOnClickListener(view -> finish());

        // The adapter keeps the same list object that getData clears and refills. That is why the
        // response handler only needs to call notifyDataSetChanged.
        adapter = new FitAdapter(context, fits, (View view, int position) -> {
            Intent intent = new Intent(FitsActivity.this, PlayActivity.class);
            // Set before the activity starts, so PlayActivity can tell it was opened for a workout
            // entry.
            Global.playActivity_type = "fit";
            intent.putExtra("fit", fits.get(position));
            startActivity(intent);
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        getData(this, tag);
    }

    private void getData(Context context, String tag) {

        // The dialog is shown before the request and dismissed in both the success and the error
        // listener, so it never outlives the request.
        DialogLoading loading = new DialogLoading(context);
        loading.showDialog();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                Keys.Workouts + Uri.encode(tag),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Expects an object with a "result" array. Each element needs name,
                            // detail, cover, tag and link strings, and a missing key throws
                            // JSONException.
                            JSONArray result = response.getJSONArray("result");
                            // Clearing first stops entries from a previous response from piling up
                            // when the data is loaded again.
                            fits.clear();
                            for (int i = 0; i < result.length(); i++) {
                                Fit fit = new Fit();
                                JSONObject obj = result.getJSONObject(i);
                                fit.setTitle(obj.getString("name"));
                                fit.setDetail(obj.getString("detail"));
                                fit.setCover(obj.getString("cover"));
                                fit.setTag(obj.getString("tag"));
                                fit.setLink(obj.getString("link"));
                                fits.add(fit);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // A parse failure stops the loop, logs the stack trace and refreshes
                            // the adapter with the current list. The dialog below is still dismissed.
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();

                        }
                        loading.cancelDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.cancelDialog();
                    }
                }) {
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(jsonObjectRequest);
        // Each attempt waits up to 5000 ms, with at most 3 retries. With Volley's default policy
        // and a multiplier of 1.0, the timeout doubles on each retry: 5, 10, 20, then 40 seconds.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                3, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
    }
}

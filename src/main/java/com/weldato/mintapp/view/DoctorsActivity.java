/*
 * Lists the doctors fetched from the Keys.Doctors endpoint. onCreate reads the optional "plan"
 * extra, loads a background image with Glide and calls getData. getData shows a loading dialog and
 * sends a Volley GET; the response is parsed on an IO thread into the shared doctors list, and
 * initRecyclerView then shows that list on the main thread. Tapping a row opens
 * BuyPhurchaseActivity with that doctor's id and the plan, and onDestroy stops the queue that
 * getData created.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.DoctorAdapter;
import com.weldato.mintapp.model.Doctor;
import com.weldato.mintapp.utils.MyTextView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorsActivity extends AppCompatActivity {

    ImageView backgroundImage;
    RecyclerView recyclerView;
    MyTextView titleText;
    ImageView backButton;
    /**
     * Filled by the parser and captured by the adapter and the click lambda; items are only
     * appended, so a second successful response would add to the same list.
     */
    final List<Doctor> doctors = new ArrayList<>();

    String plan;
    RequestQueue queue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coaches);
        backgroundImage = findViewById(R.id.background);
        titleText = findViewById(R.id.menu);

        titleText.setText("پزشکان");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras, plan stays null and is passed on to the purchase screen as null.
            plan = extras.getString("plan");
        }

        backButton = this.findViewById(R.id.imageBtnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Glide.with(this)
                .load(getResources().getString(R.string.dr_base_url_image))
                .placeholder(R.color.backgroundTop)
                .into(backgroundImage);
        getData(this);
    }

    @Override
    protected void onDestroy() {
        // queue exists only once getData has run, hence the null check; stopping it halts dispatch
        // of any pending request.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    final void initRecyclerView(final List<Doctor> doctors) {
        // The progress bar is hidden only here or in the parse error path, not in the Volley error
        // listener.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recycler_view);
        DoctorsActivity doctorsActivity = this;
        DoctorAdapter adapter = new DoctorAdapter(
                this,
                doctors,
                "coach",
                (view, position) -> {
                    Intent intent = new Intent(doctorsActivity, BuyPhurchaseActivity.class);
                    intent.putExtra("purchase_type", "doctor");
                    // position indexes the same list the adapter shows, so doctors.get(position)
                    // is the tapped row's doctor.
                    intent.putExtra("coach_id", doctors.get(position).getDoctorId());
                    intent.putExtra("plan", plan);
                    doctorsActivity.startActivity(intent);
                }
        );
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    static String emptyString = "";

    private void getData(Context context) {
        DialogLoading dialogLoading = new DialogLoading(context);
        dialogLoading.showDialog();
        String url = Keys.Doctors;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Parse the doctor list off the main thread, then show it
                Single.create(emitter -> {
                    // getJSONArray and getString throw when a key is missing, and each of the
                    // eight fields is required. Inside Single.create the exception becomes an
                    // error, so the list is not shown and only the progress bar is hidden.
                    JSONArray result = response.getJSONArray("result");
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject object = result.getJSONObject(i);
                        Doctor doctor = new Doctor();
                        doctor.setId(object.getString("id"));
                        doctor.setName(object.getString("name"));
                        doctor.setCover(object.getString("cover"));
                        doctor.setDoctorId(object.getString("doctor_id"));
                        doctor.setRate(object.getString("rate"));
                        doctor.setResume(object.getString("resume"));
                        doctor.setProfile(object.getString("profile"));
                        doctor.setTitle(object.getString("title"));
                        doctors.add(doctor);
                    }
                    // Skips the emit when the subscription has already been disposed.
                    if (!emitter.isDisposed())
                        emitter.onSuccess(doctors);
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onSuccess -> initRecyclerView(doctors),
                                throwable -> findViewById(R.id.progressBar).setVisibility(View.GONE));

                // Runs right after parsing is scheduled, so the dialog closes before the list is
                // ready and the progress bar stays until parsing ends.
                dialogLoading.cancelDialog();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, once retries are used up, only the dialog closes;
                // the progress bar stays and the list stays empty.
                dialogLoading.cancelDialog();
            }
        }) {
        };

        // A new queue is made per getData call and kept in the field so that onDestroy can stop
        // it.
        queue = Volley.newRequestQueue(context);
        // 5 second timeout, up to 3 retries, multiplier 1, so each try waits 5 s. The policy is
        // set before queue.add, so it applies when the request is dispatched.
        int DEFAULT_TIMEOUT = 5 * 1000;
        int DEFAULT_MAX_RETRIES = 3;
        float DEFAULT_BACKOFF_MULT = 1f;
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        DEFAULT_TIMEOUT,
                        DEFAULT_MAX_RETRIES,
                        DEFAULT_BACKOFF_MULT)
        );
        queue.add(jsonObjectRequest);
    }
}

/*
 * Lists the challenge programs for one challenge type and lets the user open a program or go buy
 * one. onCreate binds the views, creates the adapter over programList, reads the type from the
 * launch extras to choose the title, fires the first request, and then labels the floating button.
 * getData posts the phone and type, parses the reply into ChallengeProgram objects with their
 * days, workouts and nutrition, and refills programList before notifying the adapter; onResume
 * repeats this. Tapping a program hands it, its type, title and index to ChallengesActivity, while
 * both purchase controls open CoachActivity.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.ProgramChallengeAdapter;
import com.weldato.mintapp.model.Challenge;
import com.weldato.mintapp.model.ChallengeProgram;
import com.weldato.mintapp.model.Exercise;
import com.weldato.mintapp.model.Nutrition;
import com.weldato.mintapp.model.Workout;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChallengesProgramActivity extends AppCompatActivity{
    Context context;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ProgramChallengeAdapter programAdapter;
    /**
     * Shared with the adapter. getData clears and refills this same object rather than reassigning
     * it, so notifyDataSetChanged sees the new contents.
     */
    List<ChallengeProgram> programList = new ArrayList<>();
    SessionManager sessionManager;
    ImageView ivQuit;
    String defaultType;
    String challengeType;
    MyTextView tvMenu , tvGetProgram , btnGetProgram , tvRequest , btnRequest;
    String challengeTitle = "";
    FloatingActionButton fabGetProgram;
    ConstraintLayout layoutInfo;
    boolean isLoaded = false;
    RequestQueue requestQueue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);
        context = this;
        sessionManager = new SessionManager(context);
        initView();
        // Must run before getFit: getFit calls getData, whose success path calls
        // programAdapter.notifyDataSetChanged without a null check.
        setupRecyclerView();
        getFit();
        initParams();
        initListener();

    }
    private void initParams() {
        fabGetProgram.show();
        // The label is rendered into a 30-pixel white bitmap because FloatingActionButton shows an
        // image, not text.
        fabGetProgram.setImageBitmap(textAsBitmap("دریافت برنامه", 30, Color.WHITE));

    }
    private void initListener() {
        fabGetProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the purchase flow with the current type, marked as a "fit" purchase.
                Intent intent = new Intent(ChallengesProgramActivity.this, CoachActivity.class);
                intent.putExtra("challenge_type", challengeType);
                intent.putExtra("purchase_type", "fit");
                startActivity(intent);
            }
        });

    }
    /**
     * Draws text into a bitmap sized exactly to it. Width is the measured advance, and height
     * spans from ascent to descent with the baseline at -ascent, so the top of the tallest glyphs
     * touches the top edge. For instance, an ascent of -28 and a descent of 7 give baseline 28 and
     * height 35. Both sizes are truncated to int, and empty text gives width 0, which
     * Bitmap.createBitmap rejects.
     */
    public static Bitmap textAsBitmap(String text, float textSize, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.0f);
        int height = (int) (baseline + paint.descent() + 0.0f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }
    /**
     * With no extras, challengeType stays null and no request is sent from here. Otherwise the
     * type chooses the title and a first load starts.
     */
    private void getFit() {


        tvMenu = findViewById(R.id.menu);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            defaultType = "";
        } else {
            challengeType = extras.getString("challenge_type");
            // The type is matched against resource strings. The hip and abs types get their own
            // titles, and every other value, including unknown ones, falls through to the
            // cellulite title.
            if (challengeType.equals(this.getResources().getString(R.string.target_challenge_hip))) {
                tvMenu.setText(R.string.challenge_bigass_title);
                challengeTitle = this.getResources().getString(R.string.challenge_bigass_title);
            } else if (challengeType.equals(this.getResources().getString(R.string.target_challenge_abs))) {
                tvMenu.setText(R.string.challenge_abs_title);
                challengeTitle = this.getResources().getString(R.string.challenge_abs_title);
            } else {
                tvMenu.setText(R.string.challenge_cellulite_title);
                challengeTitle = this.getResources().getString(R.string.challenge_cellulite_title);
            }
            // This request is in addition to the one onResume sends right after onCreate finishes.
            getData(this);

        }

    }

    @SuppressLint("RestrictedApi")
    private void initView() {
        recyclerView = findViewById(R.id.rvw);
        layoutInfo = findViewById(R.id.layout_info);
        btnGetProgram = findViewById(R.id.btn_get_program);
        tvGetProgram = findViewById(R.id.tv_get_program);
        tvRequest = findViewById(R.id.tv_request);
        btnRequest = findViewById(R.id.btn_request);
        fabGetProgram = findViewById(R.id.fab_add);

        ivQuit = (ImageView) findViewById(R.id.ivQuit);
        ivQuit.setOnClickListener(view -> finish());
        // Same destination and extras as the floating button's listener.
        btnGetProgram.setOnClickListener(view -> {
            new ButtonEffect(ChallengesProgramActivity.this).btnClick(btnGetProgram);
            Intent intent = new Intent(ChallengesProgramActivity.this, CoachActivity.class);
            intent.putExtra("challenge_type", challengeType);
            intent.putExtra("purchase_type", "fit");
            startActivity(intent);
        });

    }

    public void setupRecyclerView() {

        // The click handler reads programList when it fires, so it always sees the latest
        // refreshed contents.
        programAdapter = new ProgramChallengeAdapter(context, programList,  (view, pos) -> {
            if(programList.get(pos) != null) {
                    Intent intent = new Intent(ChallengesProgramActivity.this, ChallengesActivity.class);
                    // The whole ChallengeProgram travels as an extra, and pos is what
                    // ChallengesActivity later uses to index its own refreshed programList.
                    intent.putExtra("challenge", programList.get(pos));
                    intent.putExtra("challenge_type", challengeType);
                    intent.putExtra("challenge_title", challengeTitle);
                    intent.putExtra("pos", pos);
                    startActivity(intent);
                }
        });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(programAdapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume(); // Always call the superclass method first
        // Reloads on every resume, so programs bought through CoachActivity can appear when the
        // user returns.
        getData(this);
    }

    /**
     * Posts phone and type, then rebuilds programList from the reply with the same parsing rules
     * as ChallengesActivity.
     */
    private void getData(final Context context) {

        final DialogLoading loading = new DialogLoading(context);
        loading.showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Keys.ChallengeGetProgram,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Status comes from "message". The "success" lookup only forces that key
                        // to exist, since a missing key throws into the catch.
                        String status = jsonObject.getString("message");
                        jsonObject.getString("success");

                        if (status.equals("200")) {
                            JSONArray array = jsonObject.getJSONArray("result");

                            programList.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                ChallengeProgram challengeProgram = new ChallengeProgram();
                                challengeProgram.setCoachName(object.getString("coach_name"));
                                challengeProgram.setCoachPhone(object.getString("coach_phone"));
                                challengeProgram.setConsult(object.getString("consult"));
                                challengeProgram.setHasSpec(object.getString("has_spec"));
                                challengeProgram.setPupilName(object.getString("pupil_name"));
                                challengeProgram.setLength(object.getString("length"));
                                challengeProgram.setProgramId(object.getString("program_id"));
                                challengeProgram.setType(object.getString("type"));
                                challengeProgram.setIsSet(object.getString("is_set"));
                                challengeProgram.setPrice(object.getString("price"));
                                challengeProgram.setPupilPhone(object.getString("pupil_phone"));

                                JSONArray array_challenge = object.getJSONArray("challenge");
                                List<Challenge> challenges = new ArrayList<>();
                                for (int j = 0; j < array_challenge.length(); j++) {
                                    JSONObject object_challenge = array_challenge.getJSONObject(j);
                                    Challenge challenge = new Challenge();
                                    challenge.setDay(object_challenge.getString("day"));
                                    challenge.setId(object_challenge.getString("id"));
                                    challenge.setPid(object_challenge.getString("pid"));
                                    challenge.setIsRest(object_challenge.getString("is_rest"));
                                    challenge.setDone(object_challenge.getString("done"));
                                    challenge.setIsActive(object_challenge.getString("is_active"));

                                    List<Workout> workouts = new ArrayList<>();
                                    JSONArray array_workout = object_challenge.getJSONArray("workout");
                                    int array_size = 0;
                                    // The inner-array length lets the [[]] shape be skipped below
                                    // while [] and non-empty groups go through the loop.
                                    if (array_workout.length() > 0) {
                                        JSONArray arrayWorkout = array_workout.getJSONArray(0);
                                        if (arrayWorkout.length() > 0) {
                                            array_size = arrayWorkout.length();
                                        }
                                    }

                                    // [[]] gives no workouts, and [[a,b],[c]] gives two Workouts
                                    // of 2 and 1 exercises.
                                    if (!(array_workout.length() == 1 && array_size == 0)) {
                                        for (int k = 0; k < array_workout.length(); k++) {
                                            JSONArray array_exist = array_workout.getJSONArray(k);
                                            Workout workout = new Workout();
                                            List<Exercise> exercises = new ArrayList<>();
                                            for (int l = 0; l < array_exist.length(); l++) {
                                                JSONObject object_exist = array_exist.getJSONObject(l);
                                                Exercise list = new Exercise();

                                                list.setId(object_exist.getString("pw_id"));
                                                list.setName(object_exist.getString("title"));
                                                list.setCount(object_exist.getString("quantity"));
                                                list.setWid(object_exist.getString("wid"));
                                                list.setLink(object_exist.getString("link"));
                                                list.setCover(object_exist.getString("cover"));
                                                list.setCountType(object_exist.getString("countType"));
                                                list.setDetails(object_exist.getString("details"));

                                                exercises.add(list);

                                            }

                                            workout.setWorkout(exercises);
                                            workouts.add(workout);
                                        }
                                    }

                                    challenge.setWorkout(workouts);
                                    Nutrition nutrition = new Nutrition();

                                    // A missing nutrition object is only logged, and the day is
                                    // still added without nutrition attached.
                                    try {
                                        JSONObject object_nutrition = object_challenge.getJSONObject("nutrition");
                                        nutrition.setBreakfast(object_nutrition.getString("break"));
                                        nutrition.setDinner(object_nutrition.getString("dinner"));
                                        nutrition.setLunch(object_nutrition.getString("lunch"));
                                        nutrition.setSnack(object_nutrition.getString("snack1"));
                                        nutrition.setSnack2(object_nutrition.getString("snack2"));
                                        challenge.setNutrition(nutrition);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    challenges.add(challenge);

                                }

                                challengeProgram.setChallenge(challenges);

                                programList.add(challengeProgram);


                            }

                            // Runs only when the status is "200". Other statuses leave the list
                            // untouched and show no message.
                            programAdapter.notifyDataSetChanged();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        programAdapter.notifyDataSetChanged();

                    }

                    // Reached after both success and JSON failure, so the loading dialog never
                    // outlives the response.
                    loading.cancelDialog();

                }, error -> {
            loading.cancelDialog();

        }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // Form fields: the saved phone number and the type read in getFit.
                params.put("phone", sessionManager.getPhoneNumber());
                params.put("type", challengeType);
                return params;
            }

        };

        // One queue per activity, built on first use and stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        // Sets a 5000 ms initial timeout, up to 3 retries and the default backoff, before the
        // request is queued.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

}

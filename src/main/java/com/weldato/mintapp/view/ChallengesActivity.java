/*
 * Shows the day-by-day list of one challenge program and refreshes it from the server. The program
 * arrives as a serialized extra from ChallengesProgramActivity. getFit then either shows the panel
 * that asks for body sizes or builds the day list. Every onResume posts the user's phone and
 * challenge type, parses the reply into ChallengeProgram, Challenge, Workout, Exercise and
 * Nutrition objects, and refills challengeList in place before notifying the adapter. Tapping an
 * active, non-rest day opens DayChallengeActivity for that day, and the request button opens
 * GetSizesActivity for the current program id.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.ChallengeAdapter;
import com.weldato.mintapp.model.Challenge;
import com.weldato.mintapp.model.ChallengeProgram;
import com.weldato.mintapp.model.Exercise;
import com.weldato.mintapp.model.Nutrition;
import com.weldato.mintapp.model.Workout;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.DialogMessageHandler;
import com.weldato.mintapp.utils.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DialogMessageHandler.DialogListener is implemented only through the empty dialogOk below.
 */
public class ChallengesActivity extends AppCompatActivity  implements DialogMessageHandler.DialogListener {
    Context context;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ChallengeAdapter challengeAdapter;
    /**
     * Holds the days that are shown. getFit first points it at the received program's list.
     * getData then clears and refills this same object rather than reassigning the field, so the
     * list handed to ChallengeAdapter in initRecycler is the one that changes before
     * notifyDataSetChanged.
     */
    List<Challenge> challengeList = new ArrayList<>();
    List<ChallengeProgram> programList = new ArrayList<>();
    /**
     * Starts as an empty ChallengeProgram so initListener has an object to read program_id from.
     * getFit replaces it when launch extras exist.
     */
    ChallengeProgram currentProgram = new ChallengeProgram();
    SessionManager sessionManager;
    ImageView ivQuit;
    /**
     * Sent as the "type" form field and passed on to DayChallengeActivity. It is the empty string
     * when the activity was started without extras.
     */
    String challengeType;
    MyTextView tvMenu , tvGetProgram , btnGetProgram , tvRequest , btnRequest;
    String challengeTitle = "";
    /**
     * Index into the freshly parsed programList whose days replace challengeList after each
     * refresh. It comes from the "pos" extra, and Bundle.getInt gives 0 when that extra is absent.
     */
    int position = 0;
    ConstraintLayout layoutInfo;
    private RequestQueue requestQueue;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenges);
        context = this;
        sessionManager = new SessionManager(context);

        // Runs on every creation of the activity, including recreation, before any view is bound.
        // It needs only context, which is set just above.
        showMessageDone(getResources().getString(R.string.challenge_done_desc));

        // views must exist before getFit() touches them
        initView();
        getFit();
        initListener();

    }
    private void initListener() {
        final Activity activity = this;
        // Registered unconditionally, but the button is only made visible on the paths where
        // hasSpec is "false".
        btnRequest.setOnClickListener(view -> {
            new ButtonEffect(activity).btnClick(btnRequest);
            Intent intent = new Intent(activity , GetSizesActivity.class);
            // currentProgram is the program from the extras, or the empty default when there were
            // none.
            intent.putExtra("program_id" , currentProgram.getProgramId());
            startActivity(intent);
        });
    }
    /**
     * Reads the launch extras and decides between the sizes-request panel and the day list. With
     * no extras it only sets challengeType to "" and builds neither.
     */
    private void getFit() {
        tvMenu = findViewById(R.id.menu);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            challengeType = "";
        } else {
            challengeTitle = extras.getString("challenge_title");
            challengeType = extras.getString("challenge_type");
            challengeTitle = extras.getString("challenge_title");
            // Also forwarded as-is from ChallengesProgramActivity, where it is the tapped row's
            // adapter position.
            position = extras.getInt("pos");
            tvMenu.setText(challengeTitle);

            // The sender must put a ChallengeProgram under "challenge", as
            // ChallengesProgramActivity does; any other value makes this cast throw.
            currentProgram = (ChallengeProgram) extras.getSerializable("challenge");
             challengeList = currentProgram.getChallenge();


            // hasSpec is a string flag. Exactly "false" reveals the panel asking for sizes and
            // skips the list; any other value builds the list. On the "false" path
            // challengeAdapter therefore stays null, which getData checks for.
            if (currentProgram.getHasSpec().equals("false")){
                layoutInfo.setVisibility(View.VISIBLE);
                tvRequest.setVisibility(View.VISIBLE);
                btnRequest.setVisibility(View.VISIBLE);
                tvRequest.setText(R.string.error_get_sizes);
                btnRequest.setText(R.string.btn_get_sizes);
            }else{
                initRecycler();
            }
        }

    }

    /**
     * Binds the views and the quit handler. The request panel widgets bound here are the ones
     * getFit and getData later reveal.
     */
    private void initView() {
        recyclerView = findViewById(R.id.rvw);

        layoutInfo = findViewById(R.id.layout_info);
        ivQuit = (ImageView) findViewById(R.id.ivQuit);
        ivQuit.setOnClickListener(view -> finish());
        btnGetProgram = findViewById(R.id.btn_get_program);
        tvGetProgram = findViewById(R.id.tv_get_program);
        tvRequest = findViewById(R.id.tv_request);
        btnRequest = findViewById(R.id.btn_request);

    }

    /**
     * Creates the adapter over challengeList and attaches it with a vertical LinearLayoutManager.
     * It is called from getFit or after a refresh, and only when the program has sizes.
     */
    private void initRecycler() {
        recyclerView = findViewById(R.id.rvw);

        final Activity activity = this;
        challengeAdapter = new ChallengeAdapter(context, challengeList, "", (view, pos) -> {
            // Inactive days ignore taps. For an active day, any isRest value other than "false"
            // shows the rest toast, and only "false" opens DayChallengeActivity with that day, the
            // challenge type and the title.
            if (challengeList.get(pos).getIsActive().equals("true")) {
                if (!challengeList.get(pos).getIsRest().equals("false")) {
                    Toast.makeText(activity, R.string.text_challenge_rest, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(activity, DayChallengeActivity.class);
                    intent.putExtra("challenge", challengeList.get(pos));
                    intent.putExtra("challenge_type", challengeType);
                    intent.putExtra("challenge_title", challengeTitle);
                    startActivity(intent);
                }
            }
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(challengeAdapter);
        challengeAdapter.notifyDataSetChanged();
    }
    @Override
    public void onResume() {
        super.onResume(); // Always call the superclass method first
        // Refreshes from the server on every resume, so the list reflects the server's current
        // done and is_active values each time the screen comes back to the foreground.
        getData(this);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Posts phone and type, then rebuilds the full program tree from the JSON reply.
     */
    private void getData(final Context context) {

        final DialogLoading loading = new DialogLoading(context);
        // The dialog is cancelled after the try/catch in the success listener, so also after a
        // parse failure, and again in the error listener.
        loading.showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Keys.ChallengeGetProgram,
                response -> {
                    Log.wtf("XX_result", String.valueOf(response));
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The status code is read from "message". Reading "success" discards its
                        // value but still throws JSONException if the key is missing, which jumps
                        // to the catch below.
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

                                // Each entry of the program's "challenge" array becomes one
                                // Challenge (a day), in server order.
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

                                    if (j == 6) {
                                        Log.wtf("isdone_data", challenge.getDone());
                                    }

                                    List<Workout> workouts = new ArrayList<>();
                                    JSONArray array_workout = object_challenge.getJSONArray("workout");
                                    int array_size = 0;
                                    // "workout" is an array of arrays, one inner array per
                                    // Workout. array_size records the length of the first inner
                                    // array so that the shape [[]] can be told apart from real
                                    // data.
                                    if (array_workout.length() > 0) {
                                        JSONArray arrayWorkout = array_workout.getJSONArray(0);
                                        if (arrayWorkout.length() > 0) {
                                            array_size = arrayWorkout.length();
                                        }
                                    }

                                    // Only the single-empty-group shape is skipped. [[]] yields no
                                    // workouts, and [] also yields none because the loop runs zero
                                    // times. [[a,b],[c]] gives two Workouts of 2 and 1 exercises,
                                    // and [[],[x]] keeps an empty first Workout.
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

                                    // A missing or malformed nutrition object is caught here so
                                    // that the day is still added. In that case setNutrition is
                                    // skipped, even if some meal keys were already read.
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
                                Log.wtf("isdone_pos", String.valueOf(position));

                                challengeProgram.setChallenge(challenges);

                                programList.add(challengeProgram);

                            }
                            challengeList.clear();
                            // Fills challengeList from the selected program's days.
                            // programList.get(position) needs position to be a valid index
                            // into the list built above.
                            challengeList.addAll(programList.get(position).getChallenge());

                            // the adapter is only created when the program has sizes
                            if (challengeAdapter != null) {
                                challengeAdapter.notifyDataSetChanged();
                            }


                            // Re-checks the refreshed flag. It reveals the sizes panel, or hides it
                            // and builds the list if no adapter exists yet.
                            if (programList.get(position).getHasSpec().equals("false")){
                                layoutInfo.setVisibility(View.VISIBLE);
                                tvRequest.setVisibility(View.VISIBLE);
                                btnRequest.setVisibility(View.VISIBLE);
                                tvRequest.setText(R.string.error_get_sizes);
                                btnRequest.setText(R.string.btn_get_sizes);
                            } else {
                                layoutInfo.setVisibility(View.GONE);
                                tvRequest.setVisibility(View.GONE);
                                btnRequest.setVisibility(View.GONE);
                                if (challengeAdapter == null) {
                                    initRecycler();
                                }
                            }

                        } else {
                            // Any status other than "200" only shows the server-error toast, and
                            // the lists are left as they were.
                            Toast.makeText(ChallengesActivity.this, R.string.error_server, Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException e) {
                        // Parse failures are only logged. By this point the lists may already have
                        // been cleared.
                        e.printStackTrace();

                    }

                    loading.cancelDialog();

                }, error -> {
            loading.cancelDialog();

        }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // Sent as form fields: the saved phone number and the challenge type.
                params.put("phone", sessionManager.getPhoneNumber());
                params.put("type", challengeType);
                return params;
            }

        };

        // One RequestQueue is created on the first call and reused on later resumes.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        // Sets a 5000 ms initial timeout, up to 3 retries and the default backoff multiplier. The
        // policy is set on the request object before it is queued.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Builds and shows a one-button dialog with a done animation and the given message. It is
     * cancelable both by back and by touching outside.
     */
    public void showMessageDone(String message) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_private_coach);
        // The transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        MyTextView description = (MyTextView) dialog.findViewById(R.id.description);
        LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
        // Lottie loads this animation by file name from the app's assets.
        animationView.setAnimation("done.json");

        AppCompatButton ok = (AppCompatButton) dialog.findViewById(R.id.ok);
        ok.setText("باشه");

        description.setText(message);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Plays the button effect before dismissing; the dialog is local, so nothing else
                // keeps a reference to it.
                new ButtonEffect(context).btnClick(ok);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Required by DialogMessageHandler.DialogListener; it does nothing here.
     */
    @Override
    public void dialogOk() {

    }
}

/*
 * Shows a list of training programs fetched from the server and opens WeeklyMealActivity for the
 * one the user taps. onCreate wires the views and adapter, then getData posts the phone number
 * stored by SessionManager to the Keys.Program endpoint while a loading dialog is shown. onCreate
 * and onResume both call getData, so the list is fetched again each time the screen returns. The
 * response handler turns each entry of the "result" array into a Program holding seven DailyMeal
 * objects, each with workouts and nutrition, and refills the programs list the adapter displays.
 * One Volley queue is created on first use, reused for later fetches and stopped in onDestroy.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.ProgramAdapter;
import com.weldato.mintapp.model.DailyMeal;
import com.weldato.mintapp.model.Exercise;
import com.weldato.mintapp.model.Nutrition;
import com.weldato.mintapp.model.Program;
import com.weldato.mintapp.model.Workout;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramActivity extends AppCompatActivity  {
    Context activityContext;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ProgramAdapter adapter;
    /**
     * Created in onCreate before initView runs, because the request built in getData reads the
     * phone number from it when Volley asks for the POST parameters.
     */
    SessionManager sessionManager;
    ImageView closeButton;
    /**
     * Passed to ProgramAdapter when the adapter is built. getData then clears and refills this
     * same list in place and calls notifyDataSetChanged, and the click handler reads from it by
     * adapter position.
     */
    List<Program> programs=new ArrayList<>();
    /**
     * Stays null until the first getData call creates it. Later fetches reuse the same queue, and
     * onDestroy stops it.
     */
    RequestQueue queue;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the rvw, menu and iv_close views that initView looks up, or
        // findViewById returns null and the calls made on them throw.
        setContentView(R.layout.activity_exercises);
        activityContext=this;
        sessionManager = new SessionManager(activityContext);
        // Must come after sessionManager is assigned, since initView ends by calling getData.
        initView();
    }



    private void initView() {
        //set data and list adapter

        recyclerView = (RecyclerView) findViewById(R.id.rvw);

        MyTextView textView = (MyTextView) findViewById(R.id.menu);
        // Sets the header title shown above the list.
        textView.setText("برنامه ها");
        closeButton=findViewById(R.id.iv_close);
        closeButton.setOnClickListener(v -> ProgramActivity.this.finish());
        // The tap handler passes the tapped Program along with its type, consult and id as
        // separate extras, so the next screen can read those three without unpacking the whole
        // object.
        adapter = new ProgramAdapter(activityContext, programs, (view, position) -> {
            if (programs.get(position)!=null){

                Intent intent = new Intent(ProgramActivity.this, WeeklyMealActivity.class);
                // putExtra takes the whole Program, including its list of seven DailyMeal objects.
                // This overload compiles only because Program is Serializable or Parcelable.
                intent.putExtra("fit",programs.get(position));
                intent.putExtra("fit_type", programs.get(position).getProgram_type());
                intent.putExtra("fit_consult",programs.get(position).getConsult());
                intent.putExtra("fit_id",programs.get(position).getId());

                startActivity(intent);
            }



        });
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);


        // First fetch. Android also calls onResume right after onCreate, so a fresh start sends
        // two requests and shows two loading dialogs.
        getData(this);
    }
    @Override
    public void onResume(){
        super.onResume();
        // Re-fetches every time the activity comes to the foreground. Volley delivers responses on
        // the main thread, and each handler clears programs before it refills the list, so
        // overlapping fetches do not duplicate entries; the last response to arrive sets the
        // contents.
        getData(this);
    }
    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers when the activity is destroyed, so no further queued
        // requests are processed for it.
        if (queue != null) queue.stop();
        super.onDestroy();
    }
    private void getData(Context context) {
        // Each call gets its own dialog. Both the success path and the error path cancel it, so it
        // closes whether or not the response parses.
        final DialogLoading dialogLoading = new DialogLoading(context);
        dialogLoading.showDialog();
        //1.create a StringRequest with your post URL
        String URL = Keys.Program;
        // Volley sends the request as a POST, with the body taken from getParams below. The
        // parsing code in the lambda expects each program to carry the keys sat, sun, mon, tue,
        // wed, thu and fri.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, response -> {
            //process your response here
            Log.wtf("result",String.valueOf(response));
            JSONObject jsonObject= null;
            try {
                // Clearing first makes a re-fetch replace the list rather than append to it. If
                // parsing then fails, the list is left empty or partly filled, and the
                // notifyDataSetChanged call at the end of this try block is skipped.
                programs.clear();
                jsonObject = new JSONObject(response);
                // getJSONArray throws when "result" is missing or is not an array, which sends
                // control to the outer catch.
                JSONArray jsonArray=jsonObject.getJSONArray("result");
                Log.wtf("result",String.valueOf(jsonArray.length()));

                // Each element of "result" becomes one Program. Any missing required key inside an
                // element aborts this loop, so that program and all later ones are dropped.
                for (int result=0;result<jsonArray.length();result++){
                    JSONObject jsonObject_local=jsonArray.getJSONObject(result);

                    DailyMeal sat,sun;
                    // Days are added in a fixed order (sat, sun, mon, tue, wed, thu, fri), so
                    // index 0 is always the "sat" day and index 6 the "fri" day.
                    List<DailyMeal> meals=new ArrayList<>();
                    Program program=new Program();

                    // getString throws on a missing key and turns non-string values such as
                    // numbers into text.
                    program.setCoach(jsonObject_local.getString("coach_name"));
                    program.setDate(jsonObject_local.getString("date"));
                    program.setProgram_type(jsonObject_local.getString("type"));
                    program.setConsult(jsonObject_local.getString("consult"));
                    program.setConsult(jsonObject_local.getString("consult"));
                    program.setProgram_type(jsonObject_local.getString("type"));
                    program.setId(jsonObject_local.getString("program_id"));
                    program.setHas_spec(jsonObject_local.getString("has_spec"));


                    sat=new DailyMeal();
                    sun=new DailyMeal();
                    DailyMeal mon=new DailyMeal();
                    DailyMeal thr=new DailyMeal();
                    DailyMeal wen=new DailyMeal();
                    DailyMeal thu=new DailyMeal();
                    DailyMeal fri=new DailyMeal();
                    // All seven day objects are required. The "tue" object feeds thr and the "wed"
                    // object feeds wen.
                    JSONObject satjObj=jsonObject_local.getJSONObject("sat");
                    JSONObject sunjObj=jsonObject_local.getJSONObject("sun");
                    JSONObject monjObj=jsonObject_local.getJSONObject("mon");
                    JSONObject thrjObj=jsonObject_local.getJSONObject("tue");
                    JSONObject wenjObj=jsonObject_local.getJSONObject("wed");
                    JSONObject thujObj=jsonObject_local.getJSONObject("thu");
                    JSONObject frijObj=jsonObject_local.getJSONObject("fri");
                    List<Workout> workouts_sat=new ArrayList<>();


                    // "workouts" is an array of arrays. Each inner array becomes one Workout, and
                    // its elements are the exercise objects.
                    JSONArray sat_wo_array=satjObj.getJSONArray("workouts");
                    Log.wtf("XX_out_length",String.valueOf(sat_wo_array.length()));

                    // Examples: [] gives inLen 0, so the check passes but the loop runs zero
                    // times. [[]] has length 1 and inLen 0, so the loop is skipped and sat gets an
                    // empty workout list. [[], [ex]] has length 2, so both groups are kept, the
                    // first as a Workout with no exercises.
                    int inLen=0;
                    // getJSONArray(0) throws if the first element is not an array, which aborts
                    // the whole parse.
                    if(sat_wo_array.length()>0)
                        inLen=sat_wo_array.getJSONArray(0).length();
                    // a single empty workout group means the day has no workouts
                    if (sat_wo_array.length()!=1 || inLen>0)
                    for (int work_out=0;work_out<sat_wo_array.length();work_out++){
                        JSONArray jsonObject_sat_local=sat_wo_array.getJSONArray(work_out);
                        Log.wtf("XX_in_length",String.valueOf(jsonObject_sat_local.length()));
                        // One Workout is created per inner array, even an empty one, whenever the
                        // single-empty-group case above does not apply.
                        Workout workout=new Workout();

                        List<Exercise> exercises=new ArrayList<>();
                        for (int workouts=0;workouts<jsonObject_sat_local.length();workouts++){
                            JSONObject jsonObject_sat_exs=jsonObject_sat_local.getJSONObject(workouts);
                            Exercise exercise=new Exercise();

                            // Every exercise must have pw_id, title, quantity, wid and link. A
                            // missing key fails the entire response, not just this day.
                            exercise.setId(jsonObject_sat_exs.getString("pw_id"));
                            exercise.setName(jsonObject_sat_exs.getString("title"));
                            exercise.setCount(jsonObject_sat_exs.getString("quantity"));
                            exercise.setWid(jsonObject_sat_exs.getString("wid"));
                            exercise.setLink(jsonObject_sat_exs.getString("link"));
                            exercises.add(exercise);
                        }
                        // The exercises keep the order they have in the inner array.
                        workout.setWorkout(exercises);
                        workouts_sat.add(workout);

                    }

                    List<Workout> workouts_sun=new ArrayList<>();


                    // Sunday follows the same rule as Saturday, with unLen as the size of its
                    // first group.
                    JSONArray sun_wo_array=sunjObj.getJSONArray("workouts");
                    int unLen=0;
                    if(sun_wo_array.length()>0)
                        unLen=sun_wo_array.getJSONArray(0).length();
                    if (sun_wo_array.length()!=1 || unLen>0)

                    for (int work_out=0;work_out<sun_wo_array.length();work_out++){
                        JSONArray jsonObject_sun_local=sun_wo_array.getJSONArray(work_out);
                        List<Exercise> exercises=new ArrayList<>();
                        Workout workout=new Workout();
                        for (int workouts=0;workouts<jsonObject_sun_local.length();workouts++){
                            JSONObject jsonObject_sun_exs=jsonObject_sun_local.getJSONObject(workouts);
                            Exercise exercise=new Exercise();

                            exercise.setId(jsonObject_sun_exs.getString("pw_id"));
                            exercise.setName(jsonObject_sun_exs.getString("title"));
                            exercise.setCount(jsonObject_sun_exs.getString("quantity"));
                            exercise.setWid(jsonObject_sun_exs.getString("wid"));
                            exercise.setLink(jsonObject_sun_exs.getString("link"));
                            exercises.add(exercise);
                        }
                        workout.setWorkout(exercises);
                        workouts_sun.add(workout);

                    }

                    List<Workout> workouts_mon=new ArrayList<>();


                    // Monday uses the same empty-group check, with monLen.
                    JSONArray mon_wo_array=monjObj.getJSONArray("workouts");
                    int monLen=0;
                    if(mon_wo_array.length()>0)
                        monLen=mon_wo_array.getJSONArray(0).length();
                    if (mon_wo_array.length()!=1 || monLen>0)

                    for (int work_out=0;work_out<mon_wo_array.length();work_out++){
                        JSONArray jsonObject_mon_local=mon_wo_array.getJSONArray(work_out);
                        List<Exercise> exercises=new ArrayList<>();
                        Workout workout=new Workout();
                        for (int workouts=0;workouts<jsonObject_mon_local.length();workouts++){
                            JSONObject jsonObject_mon_exs=jsonObject_mon_local.getJSONObject(workouts);
                            Exercise exercise=new Exercise();
                            exercise.setId(jsonObject_mon_exs.getString("pw_id"));
                            exercise.setName(jsonObject_mon_exs.getString("title"));
                            exercise.setCount(jsonObject_mon_exs.getString("quantity"));
                            exercise.setWid(jsonObject_mon_exs.getString("wid"));
                            exercise.setLink(jsonObject_mon_exs.getString("link"));
                            exercises.add(exercise);
                        }
                        workout.setWorkout(exercises);
                        workouts_mon.add(workout);

                    }



                    List<Workout> workouts_tue=new ArrayList<>();
                    // The "tue" day uses the same check, with tuLen.
                    JSONArray tue_wo_array=thrjObj.getJSONArray("workouts");
                    int tuLen=0;
                    if(tue_wo_array.length()>0)
                        tuLen=tue_wo_array.getJSONArray(0).length();
                    if (tue_wo_array.length()!=1 || tuLen>0)

                    for (int work_out=0;work_out<tue_wo_array.length();work_out++){
                        JSONArray jsonObject_tue_local=tue_wo_array.getJSONArray(work_out);
                        List<Exercise> exercises=new ArrayList<>();
                        Workout workout=new Workout();
                        for (int workouts=0;workouts<jsonObject_tue_local.length();workouts++){
                            JSONObject jsonObject_tue_exs=jsonObject_tue_local.getJSONObject(workouts);
                            Exercise exercise=new Exercise();
                            exercise.setId(jsonObject_tue_exs.getString("pw_id"));
                            exercise.setName(jsonObject_tue_exs.getString("title"));
                            exercise.setCount(jsonObject_tue_exs.getString("quantity"));
                            exercise.setWid(jsonObject_tue_exs.getString("wid"));
                            exercise.setLink(jsonObject_tue_exs.getString("link"));
                            exercises.add(exercise);
                        }
                        workout.setWorkout(exercises);
                        workouts_tue.add(workout);
                    }

                    List<Workout> workouts_wed=new ArrayList<>();
                    // The "wed" day uses the same check, with wedLen.
                    JSONArray wen_wo_array=wenjObj.getJSONArray("workouts");
                    int wedLen=0;
                    if(wen_wo_array.length()>0)
                        wedLen=wen_wo_array.getJSONArray(0).length();

                    if (wen_wo_array.length()!=1 || wedLen>0)

                    for (int work_out=0;work_out<wen_wo_array.length();work_out++){
                        JSONArray jsonObject_wed_local=wen_wo_array.getJSONArray(work_out);
                        List<Exercise> exercises=new ArrayList<>();
                        Workout workout=new Workout();
                        for (int workouts=0;workouts<jsonObject_wed_local.length();workouts++){
                            JSONObject jsonObject_wed_exs=jsonObject_wed_local.getJSONObject(workouts);
                            Exercise exercise=new Exercise();
                            exercise.setId(jsonObject_wed_exs.getString("pw_id"));
                            exercise.setName(jsonObject_wed_exs.getString("title"));
                            exercise.setCount(jsonObject_wed_exs.getString("quantity"));
                            exercise.setWid(jsonObject_wed_exs.getString("wid"));
                            exercise.setLink(jsonObject_wed_exs.getString("link"));
                            exercises.add(exercise);
                        }
                        workout.setWorkout(exercises);
                        workouts_wed.add(workout);
                    }

                    List<Workout> workouts_thu=new ArrayList<>();
                    // Thursday uses the same check, with thuLen.
                    JSONArray thu_wo_array=thujObj.getJSONArray("workouts");
                    int thuLen=0;
                    if(thu_wo_array.length()>0)
                        thuLen=thu_wo_array.getJSONArray(0).length();
                    if (thu_wo_array.length()!=1 || thuLen>0)

                    for (int work_out=0;work_out<thu_wo_array.length();work_out++){
                        JSONArray jsonObject_thu_local=thu_wo_array.getJSONArray(work_out);
                        List<Exercise> exercises=new ArrayList<>();
                        Workout workout=new Workout();
                        for (int workouts=0;workouts<jsonObject_thu_local.length();workouts++){
                            JSONObject jsonObject_thu_exs=jsonObject_thu_local.getJSONObject(workouts);
                            Exercise exercise=new Exercise();
                            exercise.setId(jsonObject_thu_exs.getString("pw_id"));
                            exercise.setName(jsonObject_thu_exs.getString("title"));
                            exercise.setCount(jsonObject_thu_exs.getString("quantity"));
                            exercise.setWid(jsonObject_thu_exs.getString("wid"));
                            exercise.setLink(jsonObject_thu_exs.getString("link"));
                            exercises.add(exercise);
                        }
                        workout.setWorkout(exercises);
                        workouts_thu.add(workout);
                    }

                    List<Workout> workouts_fri=new ArrayList<>();
                    // Friday uses the same check, with friLen.
                    JSONArray fri_wo_array=frijObj.getJSONArray("workouts");
                    int friLen=0;
                    if(fri_wo_array.length()>0)
                        friLen=fri_wo_array.getJSONArray(0).length();
                    if (fri_wo_array.length()!=1 || friLen>0)

                    for (int work_out=0;work_out<fri_wo_array.length();work_out++){
                        JSONArray jsonObject_fri_local=fri_wo_array.getJSONArray(work_out);
                        List<Exercise> exercises=new ArrayList<>();
                        Workout workout=new Workout();
                        for (int workouts=0;workouts<jsonObject_fri_local.length();workouts++){
                            JSONObject jsonObject_fri_exs=jsonObject_fri_local.getJSONObject(workouts);
                            Exercise exercise=new Exercise();
                            exercise.setId(jsonObject_fri_exs.getString("pw_id"));
                            exercise.setName(jsonObject_fri_exs.getString("title"));
                            exercise.setCount(jsonObject_fri_exs.getString("quantity"));
                            exercise.setWid(jsonObject_fri_exs.getString("wid"));
                            exercise.setLink(jsonObject_fri_exs.getString("link"));
                            exercises.add(exercise);
                        }
                        workout.setWorkout(exercises);
                        workouts_fri.add(workout);
                    }



                    // Nutrition has its own try, so a missing "nutrition" object or field is only
                    // logged and the program is still kept. Fields are set in order: breakfast,
                    // dinner, lunch, snack1, snack2. If "lunch" is missing, for example, breakfast
                    // and dinner stay set while lunch and both snacks stay unset.
                    Nutrition nutrition=new Nutrition();

                    try {
                        JSONObject jsonObject_nutrition=satjObj.getJSONObject("nutrition");
                        nutrition.setBreakfast(jsonObject_nutrition.getString("breakfast"));
                        nutrition.setDinner(jsonObject_nutrition.getString("dinner"));
                        nutrition.setLunch(jsonObject_nutrition.getString("lunch"));
                        nutrition.setSnack(jsonObject_nutrition.getString("snack1"));
                        nutrition.setSnack2(jsonObject_nutrition.getString("snack2"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }





                    // Workouts and nutrition are attached only after both have been parsed, and
                    // the day is then appended in its fixed position.
                    sat.setNutrition(nutrition);
                    sat.setWorkouts(workouts_sat);
                    meals.add(sat);

                    // A new Nutrition object for each day keeps the days from sharing one
                    // instance, so a later day's values cannot overwrite an earlier day's.
                    nutrition=new Nutrition();
                    try {
                        JSONObject jsonObject_nutrition=sunjObj.getJSONObject("nutrition");
                        nutrition.setBreakfast(jsonObject_nutrition.getString("breakfast"));
                        nutrition.setDinner(jsonObject_nutrition.getString("dinner"));
                        nutrition.setLunch(jsonObject_nutrition.getString("lunch"));
                        nutrition.setSnack(jsonObject_nutrition.getString("snack1"));
                        nutrition.setSnack2(jsonObject_nutrition.getString("snack2"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                    sun.setNutrition(nutrition);
                    sun.setWorkouts(workouts_sun);
                    meals.add(sun);

                    nutrition=new Nutrition();
                    try {
                        JSONObject jsonObject_nutrition=monjObj.getJSONObject("nutrition");
                        nutrition.setBreakfast(jsonObject_nutrition.getString("breakfast"));
                        nutrition.setDinner(jsonObject_nutrition.getString("dinner"));
                        nutrition.setLunch(jsonObject_nutrition.getString("lunch"));
                        nutrition.setSnack(jsonObject_nutrition.getString("snack1"));
                        nutrition.setSnack2(jsonObject_nutrition.getString("snack2"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                    mon.setNutrition(nutrition);
                    mon.setWorkouts(workouts_mon);
                    meals.add(mon);

                    nutrition=new Nutrition();
                    try {
                        JSONObject jsonObject_nutrition=thrjObj.getJSONObject("nutrition");
                        nutrition.setBreakfast(jsonObject_nutrition.getString("breakfast"));
                        nutrition.setDinner(jsonObject_nutrition.getString("dinner"));
                        nutrition.setLunch(jsonObject_nutrition.getString("lunch"));
                        nutrition.setSnack(jsonObject_nutrition.getString("snack1"));
                        nutrition.setSnack2(jsonObject_nutrition.getString("snack2"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                    // thr holds the "tue" data and becomes index 3 of meals.
                    thr.setNutrition(nutrition);
                    thr.setWorkouts(workouts_tue);

                    meals.add(thr);

                    nutrition=new Nutrition();
                    try {
                        JSONObject jsonObject_nutrition=wenjObj.getJSONObject("nutrition");
                        nutrition.setBreakfast(jsonObject_nutrition.getString("breakfast"));
                        nutrition.setDinner(jsonObject_nutrition.getString("dinner"));
                        nutrition.setLunch(jsonObject_nutrition.getString("lunch"));
                        nutrition.setSnack(jsonObject_nutrition.getString("snack1"));
                        nutrition.setSnack2(jsonObject_nutrition.getString("snack2"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // wen holds the "wed" data and becomes index 4 of meals.
                    wen.setNutrition(nutrition);
                    wen.setWorkouts(workouts_wed);

                    meals.add(wen);

                    nutrition=new Nutrition();
                    try {
                        JSONObject jsonObject_nutrition=thujObj.getJSONObject("nutrition");
                        nutrition.setBreakfast(jsonObject_nutrition.getString("breakfast"));
                        nutrition.setDinner(jsonObject_nutrition.getString("dinner"));
                        nutrition.setLunch(jsonObject_nutrition.getString("lunch"));
                        nutrition.setSnack(jsonObject_nutrition.getString("snack1"));
                        nutrition.setSnack2(jsonObject_nutrition.getString("snack2"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    thu.setNutrition(nutrition);
                    thu.setWorkouts(workouts_thu);

                    meals.add(thu);

                    nutrition=new Nutrition();
                    try {
                        JSONObject jsonObject_nutrition=frijObj.getJSONObject("nutrition");
                        nutrition.setBreakfast(jsonObject_nutrition.getString("breakfast"));
                        nutrition.setDinner(jsonObject_nutrition.getString("dinner"));
                        nutrition.setLunch(jsonObject_nutrition.getString("lunch"));
                        nutrition.setSnack(jsonObject_nutrition.getString("snack1"));
                        nutrition.setSnack2(jsonObject_nutrition.getString("snack2"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Friday is added last, at index 6, which completes the seven-entry list.
                    fri.setNutrition(nutrition);
                    fri.setWorkouts(workouts_fri);

                    meals.add(fri);



                    // The Program receives the full seven-day list only after every day has
                    // parsed.
                    program.setDailyMealList(meals);
                    Log.wtf("count",String.valueOf(result));
                    // A program is added only after every one of its required keys has been read,
                    // so partly parsed entries never reach the list.
                    programs.add(program);
                }
          // The adapter is notified once, after every entry has been parsed.
          adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // A parse error here is only printed. Programs added before the failure stay in
                // the list, but the adapter is not told about them.
                e.printStackTrace();
            }
            // The dialog is cancelled after parsing, whether the parse succeeded or failed.
            dialogLoading.cancelDialog();
        }, error -> {
            // On a network or server error the dialog is closed and nothing else changes, so the
            // list keeps whatever the previous successful fetch left in it.
            dialogLoading.cancelDialog();
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // The phone number from the session is the only parameter, and the server uses it
                // to choose which programs to return.
                params.put("phone",sessionManager.getPhoneNumber());
                return params;
            }
        };

        //2.1 Create Object of Android's Network Class
        if (queue == null) queue = Volley.newRequestQueue(context);
        //2.2 Add your Created StringRequest into queue
        queue.add(stringRequest);
        //retry policy
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0f));

    }
}

/*
 * Shows one day at a time from a seven-day plan of meals and workouts, with a row of day selectors
 * and a button for requesting a consultation. onCreate binds the views, wires the listeners,
 * attaches the exercise adapter and highlights today, then getFit picks the data source. That
 * source is either a Program passed in the launching intent or a POST that loads the user's
 * programs and parses each into seven DailyMeal entries, Saturday first. showPlan(day) reads the
 * entry at that index, hides sections by program type, fills the meal texts and refills the shared
 * workouts list. InsertConsult posts a consult request and lowers the locally shown count.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.ExerciseAdapter;
import com.weldato.mintapp.model.DailyMeal;
import com.weldato.mintapp.model.Exercise;
import com.weldato.mintapp.model.Nutrition;
import com.weldato.mintapp.model.Program;
import com.weldato.mintapp.model.Workout;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.DialogMessageHandler;
import com.weldato.mintapp.utils.LockableNestedScrollView;
import com.weldato.mintapp.utils.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance both handles the day-selector clicks through onClick and serves as the dialog
 * listener. Day indices are 0 for Saturday through 6 for Friday everywhere in this class.
 */
public class WeeklyMealActivity extends AppCompatActivity implements View.OnClickListener, DialogMessageHandler.DialogListener {

    // init variables
    ImageView backIcon, satArrow, sunArrow, monArrow, tueArrow, wedArrow, thuArrow, friArrow;
    /**
     * One circle per weekday; its background drawable is swapped to mark the selected day, and it
     * is clickable like the matching label.
     */
    ImageView satCircle, sunCircle, monCircle, tueCircle, wedCircle, thuCircle, friCircle;

    RecyclerView recyclerView;
    CardView planCard;

    LinearLayoutManager layoutManager;
    /**
     * Built once in initRecycler over the workouts list; showPlan notifies it after refilling that
     * list.
     */
    ExerciseAdapter exerciseAdapter;
    /**
     * Created in onCreate and read by both requests' getParams to supply the phone number.
     */
    SessionManager session;
    LockableNestedScrollView scrollView;

    /**
     * Seven DailyMeal entries in Saturday-to-Friday order when filled by getData; showPlan
     * replaces this reference from the chosen program on each call.
     */
    List<DailyMeal> dailyMeals = new ArrayList<>();
    /**
     * The list handed to ExerciseAdapter; showPlan clears and refills this same object rather than
     * assigning a new one.
     */
    List<Workout> workouts = new ArrayList<>();
    /**
     * Filled only by getData, in server order; the list path in showPlan always reads element 0,
     * and the history button passes the whole list on.
     */
    List<Program> programs = new ArrayList<>();

    /**
     * Index of the day shown when data first arrives, set from the calendar in onCreate; day taps
     * do not update it.
     */
    int selectedDay = 1;

    /**
     * Empty until set from intent extras in getFit or from the first fetched program in getData;
     * programId and consultCount are sent or parsed by InsertConsult.
     */
    String programType = "", consultCount = "", programId = "";
    /**
     * Non-null only when a Program arrives in the intent extras; showPlan uses it in preference to
     * the fetched programs list.
     */
    Program program;


    ConstraintLayout daysLayout;

    MyTextView historyText, breakfastText, lunchText, snackText, snack2Text, dinnerText, consultText, consultButton, requestText, requestButton, getProgramText, getProgramButton;
    MyTextView breakfastHeaderLabel, exerciseHeader, lunchHeader, snackHeader, snack2Header, dinnerHeader;
    MyTextView satLabel, sunLabel, monLabel, tueLabel, wedLabel, thuLabel, friLabel;

    RelativeLayout consultLayout;

    /**
     * Created on first use by getRequestQueue and stopped in onDestroy.
     */
    RequestQueue requestQueue;

    /**
     * Lazily creates a single queue for this activity, so getData and InsertConsult share one
     * queue and onDestroy has one thing to stop.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_meal);


        getIntent();


        // init methods
        initView();
        // initListener and initRecycler both use view fields that initView assigns, so initView
        // has to run before them or they would dereference null fields.
        initListener();
        // The workouts field itself is passed here, the same object that showPlan later clears and
        // refills before notifying the adapter.
        initRecycler(workouts);
        // The session has to exist before getFit runs, because the request built in getData reads
        // the phone number from it.
        session = new SessionManager(this);

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, while this class counts
        // from 0 for Saturday. Sunday through Friday therefore keep their calendar value, e.g.
        // Wednesday is 4 and maps to index 4, and only Saturday (7) is remapped to 0. Only today's
        // controls get selectDay here; the others keep whatever look the layout gives them.
        Calendar calendar = Calendar.getInstance();
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1: // sunday
                selectedDay = 1;
                selectDay(sunCircle, sunLabel, sunArrow);
                break;
            case 2: // monday
                selectDay(monCircle, monLabel, monArrow);
                selectedDay = 2;
                break;
            case 3: // tuesday
                selectDay(tueCircle, tueLabel, tueArrow);
                selectedDay = 3;
                break;
            case 4: // wednesday
                selectDay(wedCircle, wedLabel, wedArrow);
                selectedDay = 4;
                break;
            case 5: // thursday
                selectDay(thuCircle, thuLabel, thuArrow);
                selectedDay = 5;
                break;
            case 6: // friday
                selectDay(friCircle, friLabel, friArrow);
                selectedDay = 6;
                break;
            case 7: // saturday
                // Saturday is calendar value 7 but index 0 in the Saturday-first day list.
                selectedDay = 0;
                selectDay(satCircle, satLabel, satArrow);
                break;
        }

        // Runs last, after selectedDay is set, because either path ends in showPlan(selectedDay)
        // once a program is available.
        getFit();
    }



    /**
     * Any non-null extras bundle skips the network fetch, even one without the expected keys; only
     * a launch with no extras at all loads programs from the server.
     */
    private void getFit() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            getData(this);
        } else {
            // The four extras are read independently, so missing string keys leave the matching
            // fields null rather than the empty-string defaults.
            program = (Program) bundle.getSerializable("fit");
            programType = bundle.getString("fit_type");
            consultCount = bundle.getString("fit_consult");
            programId = bundle.getString("fit_id");

            // With a program, the day is drawn at once; without one, the plan and day row are
            // hidden and the prompt to get a program is shown instead.
            if (program != null) {
                showPlan(selectedDay);
            } else {
                planCard.setVisibility(View.GONE);
                daysLayout.setVisibility(View.GONE);
                getProgramText.setVisibility(View.VISIBLE);
                getProgramButton.setVisibility(View.VISIBLE);
                // Turned off together with hiding the plan, so the empty screen with only the
                // prompt does not scroll.
                scrollView.setScrollingEnabled(false);
            }
        }
    }


    /**
     * All fourteen day labels and circles route to onClick, which tells them apart by view id; the
     * remaining buttons get their own lambdas.
     */
    private void initListener() {
        satLabel.setOnClickListener(this);
        sunLabel.setOnClickListener(this);
        monLabel.setOnClickListener(this);
        tueLabel.setOnClickListener(this);
        wedLabel.setOnClickListener(this);
        thuLabel.setOnClickListener(this);
        friLabel.setOnClickListener(this);

        satCircle.setOnClickListener(this);
        sunCircle.setOnClickListener(this);
        monCircle.setOnClickListener(this);
        tueCircle.setOnClickListener(this);
        wedCircle.setOnClickListener(this);
        thuCircle.setOnClickListener(this);
        friCircle.setOnClickListener(this);

        backIcon.setOnClickListener(view -> {
            new ButtonEffect(this).btnClick(backIcon);
            finish();
        });

        // Opens the program history screen with the current programs list and closes this screen.
        // When the plan came from intent extras, getData never ran and that list is empty.
        historyText.setOnClickListener(view -> {
            new ButtonEffect(this).btnClick(historyText);
            Intent intent = new Intent(this, ProgramActivity.class);
            // The field is declared as List, so it is cast for putExtra; it holds an ArrayList,
            // which is Serializable.
            intent.putExtra("programs", (Serializable) programs);
            startActivity(intent);
            finish();
        });

        // Clickability is switched off before the request so that further taps are ignored while
        // it is pending; InsertConsult's response handler switches it back on depending on the
        // result.
        consultButton.setOnClickListener(view -> {
            new ButtonEffect(this).btnClick(consultButton);
            consultButton.setClickable(false);
            InsertConsult();
        });

        // Passes the current programId, which is the first fetched program's id or the fit_id
        // extra.
        requestButton.setOnClickListener(view -> {
            new ButtonEffect(this).btnClick(requestButton);
            Intent intent = new Intent(this, GetSizesActivity.class);
            intent.putExtra("program_id", programId);
            startActivity(intent);
        });

        // Starts the question flow without finishing this screen, so back returns here.
        getProgramButton.setOnClickListener(view -> {
            new ButtonEffect(this).btnClick(getProgramButton);
            Intent intent = new Intent(this, FitnessQuestionActivity.class);
            startActivity(intent);
        });


    }


    /**
     * Only looks up views; visibility and content are set later by getFit and showPlan.
     */
    private void initView() {
        // find view by id
        planCard = findViewById(R.id.card);
        scrollView = findViewById(R.id.scroll);
        daysLayout = findViewById(R.id.days);
        requestText = findViewById(R.id.tv_request);
        requestButton = findViewById(R.id.btn_request);
        getProgramText = findViewById(R.id.tv_get_program);
        getProgramButton = findViewById(R.id.btn_get_program);
        backIcon = findViewById(R.id.ic_back);
        historyText = findViewById(R.id.tv_history);
        consultText = findViewById(R.id.tv_consult);
        consultButton = findViewById(R.id.btn_consult);
        consultLayout = findViewById(R.id.rel_consult);
        breakfastText = findViewById(R.id.tv_breakfast);
        lunchText = findViewById(R.id.tv_lunch);
        snackText = findViewById(R.id.tv_snack);
        snack2Text = findViewById(R.id.tv_snack2);
        dinnerText = findViewById(R.id.tv_dinner);
        breakfastHeaderLabel = findViewById(R.id.breakfast);
        exerciseHeader = findViewById(R.id.exercise);
        lunchHeader = findViewById(R.id.lunch);
        snackHeader = findViewById(R.id.snack);
        snack2Header = findViewById(R.id.snack2);
        dinnerHeader = findViewById(R.id.dinner);
        recyclerView = findViewById(R.id.rvw);

        satLabel = findViewById(R.id.tv_sat);
        sunLabel = findViewById(R.id.tv_sun);
        monLabel = findViewById(R.id.tv_mon);
        tueLabel = findViewById(R.id.tv_tue);
        wedLabel = findViewById(R.id.tv_wed);
        thuLabel = findViewById(R.id.tv_thu);
        friLabel = findViewById(R.id.tv_fri);

        satArrow = findViewById(R.id.arrow_sat);
        sunArrow = findViewById(R.id.arrow_sun);
        monArrow = findViewById(R.id.arrow_mon);
        tueArrow = findViewById(R.id.arrow_tue);
        wedArrow = findViewById(R.id.arrow_wed);
        thuArrow = findViewById(R.id.arrow_thu);
        friArrow = findViewById(R.id.arrow_fri);

        satCircle = findViewById(R.id.circle_sat);
        sunCircle = findViewById(R.id.circle_sun);
        monCircle = findViewById(R.id.circle_mon);
        tueCircle = findViewById(R.id.circle_tue);
        wedCircle = findViewById(R.id.circle_wed);
        thuCircle = findViewById(R.id.circle_thu);
        friCircle = findViewById(R.id.circle_fri);

        // The button starts clickable; showPlan then sets it from the consult count once a program
        // is shown.
        consultButton.setClickable(true);
    }

    /**
     * The list given here must be the workouts field for showPlan's refill-and-notify to change
     * what the RecyclerView displays.
     */
    private void initRecycler(List<Workout> workoutModels) {
        exerciseAdapter = new ExerciseAdapter(this, workoutModels, "");
        exerciseAdapter.notifyDataSetChanged();

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(exerciseAdapter);
    }

    /**
     * Marks a day as chosen: selected circle background, visible arrow, white label text. Callers
     * unselect the other six themselves.
     */
    public void selectDay(ImageView circle, MyTextView text, ImageView arrow) {
        circle.setBackgroundResource(R.drawable.circle_day_select);
        arrow.setVisibility(View.VISIBLE);
        text.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Reverses selectDay for one day: unselected circle, arrow hidden but still taking space
     * (INVISIBLE), dimmed label color.
     */
    public void unselectDay(ImageView circle, MyTextView text, ImageView arrow) {
        circle.setBackgroundResource(R.drawable.circle_day_unselect);
        arrow.setVisibility(View.INVISIBLE);
        text.setTextColor(getResources().getColor(R.color.unselect_day));
    }


    /**
     * Each pair of cases covers a day's label and circle. A case selects that day, unselects the
     * other six and shows its plan by index, e.g. a tap on the Monday circle runs showPlan(2).
     * selectedDay is not changed here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sat:
            case R.id.circle_sat:
                selectDay(satCircle, satLabel, satArrow);
                unselectDay(sunCircle, sunLabel, sunArrow);
                unselectDay(monCircle, monLabel, monArrow);
                unselectDay(tueCircle, tueLabel, tueArrow);
                unselectDay(wedCircle, wedLabel, wedArrow);
                unselectDay(thuCircle, thuLabel, thuArrow);
                unselectDay(friCircle, friLabel, friArrow);
                showPlan(0);
                break;
            case R.id.tv_sun:
            case R.id.circle_sun:
                unselectDay(satCircle, satLabel, satArrow);
                selectDay(sunCircle, sunLabel, sunArrow);
                unselectDay(monCircle, monLabel, monArrow);
                unselectDay(tueCircle, tueLabel, tueArrow);
                unselectDay(wedCircle, wedLabel, wedArrow);
                unselectDay(thuCircle, thuLabel, thuArrow);
                unselectDay(friCircle, friLabel, friArrow);
                showPlan(1);
                break;
            case R.id.tv_mon:
            case R.id.circle_mon:
                unselectDay(satCircle, satLabel, satArrow);
                unselectDay(sunCircle, sunLabel, sunArrow);
                selectDay(monCircle, monLabel, monArrow);
                unselectDay(tueCircle, tueLabel, tueArrow);
                unselectDay(wedCircle, wedLabel, wedArrow);
                unselectDay(thuCircle, thuLabel, thuArrow);
                unselectDay(friCircle, friLabel, friArrow);
                showPlan(2);
                break;
            case R.id.tv_tue:
            case R.id.circle_tue:
                unselectDay(satCircle, satLabel, satArrow);
                unselectDay(sunCircle, sunLabel, sunArrow);
                unselectDay(monCircle, monLabel, monArrow);
                selectDay(tueCircle, tueLabel, tueArrow);
                unselectDay(wedCircle, wedLabel, wedArrow);
                unselectDay(thuCircle, thuLabel, thuArrow);
                unselectDay(friCircle, friLabel, friArrow);
                showPlan(3);
                break;
            case R.id.tv_wed:
            case R.id.circle_wed:
                unselectDay(satCircle, satLabel, satArrow);
                unselectDay(sunCircle, sunLabel, sunArrow);
                unselectDay(monCircle, monLabel, monArrow);
                unselectDay(tueCircle, tueLabel, tueArrow);
                selectDay(wedCircle, wedLabel, wedArrow);
                unselectDay(thuCircle, thuLabel, thuArrow);
                unselectDay(friCircle, friLabel, friArrow);
                showPlan(4);
                break;
            case R.id.tv_thu:
            case R.id.circle_thu:
                unselectDay(satCircle, satLabel, satArrow);
                unselectDay(sunCircle, sunLabel, sunArrow);
                unselectDay(monCircle, monLabel, monArrow);
                unselectDay(tueCircle, tueLabel, tueArrow);
                unselectDay(wedCircle, wedLabel, wedArrow);
                selectDay(thuCircle, thuLabel, thuArrow);
                unselectDay(friCircle, friLabel, friArrow);
                showPlan(5);
                break;
            case R.id.tv_fri:
            case R.id.circle_fri:
                unselectDay(satCircle, satLabel, satArrow);
                unselectDay(sunCircle, sunLabel, sunArrow);
                unselectDay(monCircle, monLabel, monArrow);
                unselectDay(tueCircle, tueLabel, tueArrow);
                unselectDay(wedCircle, wedLabel, wedArrow);
                unselectDay(thuCircle, thuLabel, thuArrow);
                selectDay(friCircle, friLabel, friArrow);
                showPlan(6);
                break;
        }
    }

    /**
     * Picks the plan source, the intent program if set or else the first fetched program, and
     * updates consult and request controls from it. It then loads entry day (0 to 6) of that
     * program's daily meals into the meal texts and the workouts list. day must be a valid index
     * into dailyMeals, which getData always fills with exactly seven entries.
     */
    public void showPlan(int day) {
        // saturday : 0
        // sunday : 1
        // monday : 2
        // tuesday : 3
        // wednesday : 4
        // thursday : 5
        // friday : 6
        if (program != null) {
            Log.wtf("hasSpec1", program.getHas_spec());
            dailyMeals = program.getDailyMealList();
            // On this path the type comes from the program object and replaces whatever the
            // fit_type extra set.
            programType = program.getProgram_type();
            // The consult count is read from the program's own field on this path, not from the
            // fit_consult extra. The button is enabled only when the count is above zero.
            if (program.getConsult() != null) {
                consultLayout.setVisibility(View.VISIBLE);
                consultText.setText("شما " + program.getConsult() + " بار امکان درخواست مشاوره دارید ");
                consultButton.setClickable(Integer.parseInt(program.getConsult()) > 0);
            }
            // A has_spec of exactly "false" hides the plan and shows the request prompt, but the
            // method still goes on to fill the hidden views for the day.
            if (program.getHas_spec().equals("false")) {
                Log.wtf("hasSpec1", "true");
                planCard.setVisibility(View.GONE);
                daysLayout.setVisibility(View.GONE);
                requestText.setVisibility(View.VISIBLE);
                requestButton.setVisibility(View.VISIBLE);
                scrollView.setScrollingEnabled(false);
            }
        } else {
            // This path needs at least one parsed program from getData; without one there is
            // nothing to show.
            if (programs.isEmpty()) {
                return;
            }
            Log.wtf("hasSpec2", programs.get(0).getHas_spec());
            // Only the first program in the fetched list is ever shown; any others are reachable
            // only through the history screen.
            dailyMeals = programs.get(0).getDailyMealList();
            if (programs.get(0).getHas_spec().equals("false")) {
                Log.wtf("hasSpec2", "true");
                planCard.setVisibility(View.GONE);
                daysLayout.setVisibility(View.GONE);
                requestText.setVisibility(View.VISIBLE);
                requestButton.setVisibility(View.VISIBLE);
                scrollView.setScrollingEnabled(false);
            }
            // The count text is shown only for a non-empty count. The button is enabled only
            // when the count parses as a number above zero.
            if (consultCount.length() > 0) {
                consultLayout.setVisibility(View.VISIBLE);
                consultText.setText("شما " + consultCount + " بار امکان درخواست مشاوره دارید ");

                consultButton.setClickable(Integer.parseInt(consultCount) > 0);
            }

            // This runs whether or not the count is empty, so an empty consultCount still produces
            // the sentence with no number in it.
            consultText.setText("شما " + consultCount + " بار امکان درخواست مشاوره دارید ");
        }


        // The day's entry is read before the type check; an index outside the list throws here.
        DailyMeal dailyMealModel = dailyMeals.get(day);
        // Workout-only types hide every meal header and text. Meal-only types hide the exercise
        // header and list. Any other type leaves both sections visible. Nothing here makes a
        // hidden view visible again.
        if (programType.equals("fit") || programType.equals("cor") || programType.equals("home")) {
            breakfastHeaderLabel.setVisibility(View.GONE);
            lunchHeader.setVisibility(View.GONE);
            snackHeader.setVisibility(View.GONE);
            dinnerHeader.setVisibility(View.GONE);
            snack2Header.setVisibility(View.GONE);
            breakfastText.setVisibility(View.GONE);
            lunchText.setVisibility(View.GONE);
            snackText.setVisibility(View.GONE);
            snack2Text.setVisibility(View.GONE);
            dinnerText.setVisibility(View.GONE);
        } else if (programType.equals("nut") || programType.equals("reg") || programType.equals("open")) {
            exerciseHeader.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
        // Each null meal field is written as an empty string, so switching days never leaves the
        // previous day's text in a slot the new day lacks.
        if (dailyMealModel != null) {
            if (dailyMealModel.getNutrition().getBreakfast() != null) {
                breakfastText.setText(dailyMealModel.getNutrition().getBreakfast());
            } else {
                breakfastText.setText("");
            }
            if (dailyMealModel.getNutrition().getLunch() != null) {
                lunchText.setText(dailyMealModel.getNutrition().getLunch());
            } else {
                lunchText.setText("");
            }
            if (dailyMealModel.getNutrition().getDinner() != null) {
                dinnerText.setText(dailyMealModel.getNutrition().getDinner());
            } else {
                dinnerText.setText("");
            }
            if (dailyMealModel.getNutrition().getSnack() != null) {
                snackText.setText(dailyMealModel.getNutrition().getSnack());
            } else {
                snackText.setText("");
            }
            if (dailyMealModel.getNutrition().getSnack2() != null) {
                snack2Text.setText(dailyMealModel.getNutrition().getSnack2());
            } else {
                snack2Text.setText("");
            }
        }
        // The list is refilled in place, not reassigned, so it stays the object handed to the
        // adapter in initRecycler. Without notifyDataSetChanged the RecyclerView would keep
        // drawing the old rows.
        workouts.clear();
        workouts.addAll(dailyMealModel.getWorkouts());
        exerciseAdapter.notifyDataSetChanged();
    }


    @Override
    public void dialogOk() {

    }

    /**
     * The queue exists only if a request was made, hence the null check; stopping it halts its
     * dispatchers once the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Loads every program for the session's phone number and rebuilds programs from the reply. On
     * success it shows the first program's plan for selectedDay, or the get-program prompt when
     * the list is empty. A loading dialog stays up until the response, a parse failure or a
     * network error closes it.
     */
    private void getData(Context context) {
        DialogLoading dialog = new DialogLoading(context);
        dialog.showDialog();
        // A POST whose only form field is the phone number from getParams; the listener below runs
        // on the main thread, so it may update views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Keys.Program,
                s -> {
                    Log.wtf("result", String.valueOf(s));
                    try {
                        // The reply must be an object with a "result" array, one element per
                        // program; a missing key throws JSONException, which skips straight to the
                        // outer catch.
                        JSONArray result = new JSONObject(s).getJSONArray("result");
                        // Cleared before the loop. If a later program fails to parse, the outer
                        // catch leaves the programs parsed so far in the list, and neither
                        // showPlan nor the empty-state branch runs.
                        programs.clear();
                        for (int k = 0; k < result.length(); k++) {

                            JSONObject programObj = result.getJSONObject(k);
                            DailyMeal satMeal, sunMeal, monMeal, tueMeal, wedMeal, thuMeal, friMeal;
                            List<DailyMeal> dailyMealList = new ArrayList<>();
                            // This local Program shadows the field of the same name, so the field
                            // stays null and showPlan keeps using the programs list.
                            Program program = new Program();
                            // getString throws on a missing key, so a program lacking any of these
                            // fields aborts the whole parse loop.
                            program.setCoach(programObj.getString("coach_name"));
                            program.setDate(programObj.getString("date"));
                            program.setProgram_type(programObj.getString("type"));
                            program.setConsult(programObj.getString("consult"));

                            program.setConsult(programObj.getString("consult"));
                            program.setProgram_type(programObj.getString("type"));
                            program.setId(programObj.getString("program_id"));
                            program.setHas_spec(programObj.getString("has_spec"));

                            // One DailyMeal per weekday, each always given a Nutrition and a
                            // workouts list below, so showPlan never sees a null entry or a null
                            // Nutrition from this path.
                            satMeal = new DailyMeal();
                            sunMeal = new DailyMeal();
                            monMeal = new DailyMeal();
                            tueMeal = new DailyMeal();
                            wedMeal = new DailyMeal();
                            thuMeal = new DailyMeal();
                            friMeal = new DailyMeal();

                            JSONObject saturday, sunday, monday, tuesday, wednesday, thursday, friday;
                            // All seven day objects must be present; a missing one aborts the loop
                            // through the outer catch.
                            saturday = programObj.getJSONObject("sat");
                            sunday = programObj.getJSONObject("sun");
                            monday = programObj.getJSONObject("mon");
                            tuesday = programObj.getJSONObject("tue");
                            wednesday = programObj.getJSONObject("wed");
                            thursday = programObj.getJSONObject("thu");
                            friday = programObj.getJSONObject("fri");

                            // a day holding only one empty workout list has no workouts
                            List<Workout> satWorkouts = new ArrayList<>();
                            JSONArray sat_out = saturday.getJSONArray("workouts");
                            Log.wtf("XX_out_length", String.valueOf(sat_out.length()));
                            // "workouts" is an array of arrays, each inner array being one
                            // Workout's exercises. The bound is 0 for [[]] and the outer length
                            // otherwise. So [] and [[]] give no workouts, while [[], [e]] gives
                            // two, the first with no exercises.
                            for (int n = 0; n < (sat_out.length() == 1 && sat_out.getJSONArray(0).length() == 0 ? 0 : sat_out.length()); n++) {
                                JSONArray sat_in = sat_out.getJSONArray(n);
                                Log.wtf("XX_in_length", String.valueOf(sat_in.length()));
                                Workout satWorkout = new Workout();
                                List<Exercise> satExercises = new ArrayList<>();
                                // Each inner element must be an object with pw_id, title,
                                // quantity, wid and link; one missing key aborts the whole program
                                // loop, not just this day.
                                for (int m = 0; m < sat_in.length(); m++) {
                                    JSONObject obj = sat_in.getJSONObject(m);
                                    Exercise satNewExer = new Exercise();

                                    satNewExer.setId(obj.getString("pw_id"));
                                    satNewExer.setName(obj.getString("title"));
                                    satNewExer.setCount(obj.getString("quantity"));
                                    satNewExer.setWid(obj.getString("wid"));
                                    satNewExer.setLink(obj.getString("link"));
                                    satExercises.add(satNewExer);
                                }
                                satWorkout.setWorkout(satExercises);
                                satWorkouts.add(satWorkout);
                            }
                            Nutrition satNutrition = new Nutrition();
                            JSONObject satNutObj;
                            // Nutrition parsing has its own catch, so a missing or incomplete
                            // "nutrition" object does not drop the program. Fields are set in the
                            // order breakfast, dinner, lunch, snack1, snack2, and any field from
                            // the failing key onward stays unset.
                            try {
                                satNutObj = saturday.getJSONObject("nutrition");
                                satNutrition.setBreakfast(satNutObj.getString("breakfast"));
                                satNutrition.setDinner(satNutObj.getString("dinner"));
                                satNutrition.setLunch(satNutObj.getString("lunch"));
                                // The server key is "snack1" while the model setter is setSnack.
                                satNutrition.setSnack(satNutObj.getString("snack1"));
                                satNutrition.setSnack2(satNutObj.getString("snack2"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            satMeal.setNutrition(satNutrition);
                            satMeal.setWorkouts(satWorkouts);
                            // Appended first so that Saturday sits at index 0, matching the index
                            // scheme used by onCreate, onClick and showPlan.
                            dailyMealList.add(satMeal);


                            List<Workout> sunWorkouts = new ArrayList<>();
                            JSONArray sun_out = sunday.getJSONArray("workouts");
                            // Same parsing as Saturday above: [[]] counts as no workouts, and
                            // nutrition failures are contained within the day.
                            for (int n = 0; n < (sun_out.length() == 1 && sun_out.getJSONArray(0).length() == 0 ? 0 : sun_out.length()); n++) {
                                Workout sunWorkout = new Workout();
                                JSONArray sun_in = sun_out.getJSONArray(n);
                                List<Exercise> sunExerciseModels = new ArrayList<>();
                                for (int m = 0; m < sun_in.length(); m++) {
                                    JSONObject obj = sun_in.getJSONObject(m);
                                    Exercise sunNewExerciseModel = new Exercise();
                                    sunNewExerciseModel.setId(obj.getString("pw_id"));
                                    sunNewExerciseModel.setName(obj.getString("title"));
                                    sunNewExerciseModel.setCount(obj.getString("quantity"));
                                    sunNewExerciseModel.setWid(obj.getString("wid"));
                                    sunNewExerciseModel.setLink(obj.getString("link"));
                                    sunExerciseModels.add(sunNewExerciseModel);
                                }
                                sunWorkout.setWorkout(sunExerciseModels);
                                sunWorkouts.add(sunWorkout);
                            }
                            Nutrition sunNutrition = new Nutrition();
                            JSONObject sunNutObj;
                            try {
                                sunNutObj = sunday.getJSONObject("nutrition");
                                sunNutrition.setBreakfast(sunNutObj.getString("breakfast"));
                                sunNutrition.setDinner(sunNutObj.getString("dinner"));
                                sunNutrition.setLunch(sunNutObj.getString("lunch"));
                                sunNutrition.setSnack(sunNutObj.getString("snack1"));
                                sunNutrition.setSnack2(sunNutObj.getString("snack2"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            sunMeal.setNutrition(sunNutrition);
                            sunMeal.setWorkouts(sunWorkouts);
                            // Index 1; the appends below continue in weekday order through Friday
                            // at index 6.
                            dailyMealList.add(sunMeal);


                            List<Workout> monWorkouts = new ArrayList<>();
                            JSONArray mon_out = monday.getJSONArray("workouts");
                            for (int n = 0; n < (mon_out.length() == 1 && mon_out.getJSONArray(0).length() == 0 ? 0 : mon_out.length()); n++) {
                                JSONArray mon_in = mon_out.getJSONArray(n);
                                List<Exercise> monExerciseModels = new ArrayList<>();
                                Workout monWorkout = new Workout();
                                for (int m = 0; m < mon_in.length(); m++) {
                                    JSONObject obj = mon_in.getJSONObject(m);
                                    Exercise monNewExerciseModel = new Exercise();
                                    monNewExerciseModel.setId(obj.getString("pw_id"));
                                    monNewExerciseModel.setName(obj.getString("title"));
                                    monNewExerciseModel.setCount(obj.getString("quantity"));
                                    monNewExerciseModel.setWid(obj.getString("wid"));
                                    monNewExerciseModel.setLink(obj.getString("link"));
                                    monExerciseModels.add(monNewExerciseModel);
                                }
                                monWorkout.setWorkout(monExerciseModels);
                                monWorkouts.add(monWorkout);
                            }
                            Nutrition monNutrition = new Nutrition();
                            JSONObject monNutObj;
                            try {
                                monNutObj = monday.getJSONObject("nutrition");
                                monNutrition.setBreakfast(monNutObj.getString("breakfast"));
                                monNutrition.setDinner(monNutObj.getString("dinner"));
                                monNutrition.setLunch(monNutObj.getString("lunch"));
                                monNutrition.setSnack(monNutObj.getString("snack1"));
                                monNutrition.setSnack2(monNutObj.getString("snack2"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            monMeal.setNutrition(monNutrition);
                            monMeal.setWorkouts(monWorkouts);
                            dailyMealList.add(monMeal);


                            List<Workout> tueWorkouts = new ArrayList<>();
                            JSONArray tue_out = tuesday.getJSONArray("workouts");
                            for (int n = 0; n < (tue_out.length() == 1 && tue_out.getJSONArray(0).length() == 0 ? 0 : tue_out.length()); n++) {
                                JSONArray tue_in = tue_out.getJSONArray(n);
                                List<Exercise> tueExerciseModels = new ArrayList<>();
                                Workout tueWorkout = new Workout();
                                for (int m = 0; m < tue_in.length(); m++) {
                                    JSONObject obj = tue_in.getJSONObject(m);
                                    Exercise tueNewExerciseModel = new Exercise();
                                    tueNewExerciseModel.setId(obj.getString("pw_id"));
                                    tueNewExerciseModel.setName(obj.getString("title"));
                                    tueNewExerciseModel.setCount(obj.getString("quantity"));
                                    tueNewExerciseModel.setWid(obj.getString("wid"));
                                    tueNewExerciseModel.setLink(obj.getString("link"));
                                    tueExerciseModels.add(tueNewExerciseModel);
                                }
                                tueWorkout.setWorkout(tueExerciseModels);
                                tueWorkouts.add(tueWorkout);
                            }
                            Nutrition tueNutrition = new Nutrition();
                            JSONObject tueNutObj;
                            try {
                                tueNutObj = tuesday.getJSONObject("nutrition");
                                tueNutrition.setBreakfast(tueNutObj.getString("breakfast"));
                                tueNutrition.setDinner(tueNutObj.getString("dinner"));
                                tueNutrition.setLunch(tueNutObj.getString("lunch"));
                                tueNutrition.setSnack(tueNutObj.getString("snack1"));
                                tueNutrition.setSnack2(tueNutObj.getString("snack2"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            tueMeal.setNutrition(tueNutrition);
                            tueMeal.setWorkouts(tueWorkouts);
                            dailyMealList.add(tueMeal);


                            List<Workout> wenWorkouts = new ArrayList<>();
                            JSONArray wed_out = wednesday.getJSONArray("workouts");
                            for (int n = 0; n < (wed_out.length() == 1 && wed_out.getJSONArray(0).length() == 0 ? 0 : wed_out.length()); n++) {
                                Workout wenWorkout = new Workout();
                                JSONArray wen_in = wed_out.getJSONArray(n);
                                List<Exercise> wenExerciseModels = new ArrayList<>();
                                for (int m = 0; m < wen_in.length(); m++) {
                                    JSONObject obj = wen_in.getJSONObject(m);
                                    Exercise wenNewExerciseModel = new Exercise();
                                    wenNewExerciseModel.setId(obj.getString("pw_id"));
                                    wenNewExerciseModel.setName(obj.getString("title"));
                                    wenNewExerciseModel.setCount(obj.getString("quantity"));
                                    wenNewExerciseModel.setWid(obj.getString("wid"));
                                    wenNewExerciseModel.setLink(obj.getString("link"));
                                    wenExerciseModels.add(wenNewExerciseModel);
                                }
                                wenWorkout.setWorkout(wenExerciseModels);
                                wenWorkouts.add(wenWorkout);
                            }
                            Nutrition wenNutrition = new Nutrition();
                            JSONObject wenNutObj;
                            try {
                                wenNutObj = wednesday.getJSONObject("nutrition");
                                wenNutrition.setBreakfast(wenNutObj.getString("breakfast"));
                                wenNutrition.setDinner(wenNutObj.getString("dinner"));
                                wenNutrition.setLunch(wenNutObj.getString("lunch"));
                                wenNutrition.setSnack(wenNutObj.getString("snack1"));
                                wenNutrition.setSnack2(wenNutObj.getString("snack2"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            wedMeal.setNutrition(wenNutrition);
                            wedMeal.setWorkouts(wenWorkouts);
                            dailyMealList.add(wedMeal);

                            List<Workout> thrWorkouts = new ArrayList<>();
                            JSONArray thu_out = thursday.getJSONArray("workouts");
                            for (int n = 0; n < (thu_out.length() == 1 && thu_out.getJSONArray(0).length() == 0 ? 0 : thu_out.length()); n++) {
                                JSONArray thu_in = thu_out.getJSONArray(n);
                                Workout thrWorkout = new Workout();
                                List<Exercise> thrExerciseModels = new ArrayList<>();
                                for (int m = 0; m < thu_in.length(); m++) {
                                    JSONObject obj = thu_in.getJSONObject(m);
                                    Exercise thrNewExerciseModel = new Exercise();
                                    thrNewExerciseModel.setId(obj.getString("pw_id"));
                                    thrNewExerciseModel.setName(obj.getString("title"));
                                    thrNewExerciseModel.setCount(obj.getString("quantity"));
                                    thrNewExerciseModel.setWid(obj.getString("wid"));
                                    thrNewExerciseModel.setLink(obj.getString("link"));
                                    thrExerciseModels.add(thrNewExerciseModel);
                                }
                                thrWorkout.setWorkout(thrExerciseModels);
                                thrWorkouts.add(thrWorkout);
                            }
                            Nutrition thrNutrition = new Nutrition();
                            JSONObject thuNutObj;
                            try {
                                thuNutObj = thursday.getJSONObject("nutrition");
                                thrNutrition.setBreakfast(thuNutObj.getString("breakfast"));
                                thrNutrition.setDinner(thuNutObj.getString("dinner"));
                                thrNutrition.setLunch(thuNutObj.getString("lunch"));
                                thrNutrition.setSnack(thuNutObj.getString("snack1"));
                                thrNutrition.setSnack2(thuNutObj.getString("snack2"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            thuMeal.setNutrition(thrNutrition);
                            thuMeal.setWorkouts(thrWorkouts);
                            dailyMealList.add(thuMeal);

                            List<Workout> friWorkouts = new ArrayList<>();
                            JSONArray fri_out = friday.getJSONArray("workouts");
                            for (int n = 0; n < (fri_out.length() == 1 && fri_out.getJSONArray(0).length() == 0 ? 0 : fri_out.length()); n++) {
                                JSONArray fri_in = fri_out.getJSONArray(n);
                                List<Exercise> friExerciseModels = new ArrayList<>();
                                Workout friWorkout = new Workout();
                                for (int m = 0; m < fri_in.length(); m++) {
                                    JSONObject obj = fri_in.getJSONObject(m);
                                    Exercise friNewExerciseModel = new Exercise();
                                    friNewExerciseModel.setId(obj.getString("pw_id"));
                                    friNewExerciseModel.setName(obj.getString("title"));
                                    friNewExerciseModel.setCount(obj.getString("quantity"));
                                    friNewExerciseModel.setWid(obj.getString("wid"));
                                    friNewExerciseModel.setLink(obj.getString("link"));
                                    friExerciseModels.add(friNewExerciseModel);
                                }
                                friWorkout.setWorkout(friExerciseModels);
                                friWorkouts.add(friWorkout);
                            }
                            Nutrition friNutrition = new Nutrition();
                            JSONObject friNutObj;
                            try {
                                friNutObj = friday.getJSONObject("nutrition");
                                friNutrition.setBreakfast(friNutObj.getString("breakfast"));
                                friNutrition.setDinner(friNutObj.getString("dinner"));
                                friNutrition.setLunch(friNutObj.getString("lunch"));
                                friNutrition.setSnack(friNutObj.getString("snack1"));
                                friNutrition.setSnack2(friNutObj.getString("snack2"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            friMeal.setNutrition(friNutrition);
                            friMeal.setWorkouts(friWorkouts);
                            dailyMealList.add(friMeal);

                            // The list now holds exactly seven entries for this program, whatever
                            // the server sent, because every day is appended once.
                            program.setDailyMealList(dailyMealList);
                            Log.wtf("count", String.valueOf(k));

                            // Programs keep server order; showPlan and the fields set below depend
                            // on element 0 being the one to show.
                            programs.add(program);
                        }


                        // The first program's type, id and consult count are copied into the
                        // fields that showPlan and InsertConsult read, and this must happen before
                        // showPlan, which reads programType and consultCount.
                        if (programs.size() > 0) {
                            programType = programs.get(0).getProgram_type();
                            programId = programs.get(0).getId();
                            consultCount = programs.get(0).getConsult();
                            showPlan(selectedDay);
                        } else {
                            planCard.setVisibility(View.GONE);
                            daysLayout.setVisibility(View.GONE);
                            getProgramText.setVisibility(View.VISIBLE);
                            getProgramButton.setVisibility(View.VISIBLE);
                            scrollView.setScrollingEnabled(false);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Placed after the catch so the dialog closes on both success and parse
                    // failure; the error listener covers network failures.
                    dialog.cancelDialog();
                }, error -> dialog.cancelDialog()) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("phone", session.getPhoneNumber());
                return params;
            }
        };
        getRequestQueue().add(stringRequest);
        // 5000 ms initial timeout with up to 3 retries; with the default backoff multiplier of 1
        // each retry doubles the timeout, giving 5000, 10000, 20000 and 40000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Posts a consult request for programId under the session's phone number. On a "true" success
     * it lowers and redisplays the count and re-enables the button only while some remain. On a
     * refusal it re-enables the button and shows the server's message.
     */
    private void InsertConsult() {
        DialogLoading dialog = new DialogLoading(this);
        dialog.showDialog();
        // The reply is expected as an object with string fields "success" and "message"; a missing
        // field is caught below and only closes the dialog.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Keys.Insertconsult, response -> {
            Log.wtf("response", response);

            try {
                JSONObject res = new JSONObject(response);
                if (response != null) {
                    String _res = res.getString("success");
                    String _res_body = res.getString("message");
                    // Only the exact string "true" counts as success; any other value is handled
                    // as a refusal.
                    if (_res.equals("true")) {
                        // The count goes down by one, e.g. "3" displays 2. consultCount must parse
                        // as an integer here.
                        int homeCount = Integer.parseInt(consultCount) - 1;
                        String remainingCount = String.valueOf(homeCount);
                        consultCount = remainingCount;
                        consultText.setText("شما " + remainingCount + " بار امکان درخواست مشاوره دارید ");
                        Toast.makeText(this, _res_body, Toast.LENGTH_LONG).show();
                        // At zero the button stays unclickable, as the tap listener left it.
                        if (homeCount > 0) {
                            consultButton.setClickable(true);
                        }
                    } else {
                        // The server declined, so the button is re-enabled for another attempt and
                        // the server's message is shown.
                        consultButton.setClickable(true);
                        Toast.makeText(this, _res_body, Toast.LENGTH_LONG).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dialog.cancelDialog();

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.cancelDialog();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // programId must be set by getFit or getData before a tap, or the request carries
                // that field's empty or null value.
                Map<String, String> params = new HashMap<>();
                params.put("phone", session.getPhoneNumber());
                params.put("subject", "program_consult");
                params.put("program_id", programId);

                return params;
            }
        };
        // Zero retries: Volley does not resend a consult request that times out. The policy is set
        // before the request is queued.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }
}

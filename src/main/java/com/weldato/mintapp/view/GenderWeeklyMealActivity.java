/*
 * Shows one gender diet program as a tabbed weekly pager and lets the user request consultations
 * against it. onCreate binds the views and click handlers, then getFit reads a program passed in
 * the "fit" extra. showPlan picks what to show: the pager, a prompt to submit details when the
 * program's has-spec flag is "false", or, with no program, a prompt to get one. It then calls
 * setUI to attach GenderTabAdapter. getDataDoctor posts the stored phone number, rebuilds the
 * shared programs list from the reply and hands the first entry to showPlan. The fields type,
 * consult and programId copy the current program's values, which the request and consult buttons
 * send on.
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
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.GenderTabAdapter;
import com.weldato.mintapp.model.DailyMeal;
import com.weldato.mintapp.model.GenderProgram;
import com.weldato.mintapp.model.Month;
import com.weldato.mintapp.model.Nutrition;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.DialogMessageHandler;
import com.weldato.mintapp.utils.LockableNestedScrollView;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.utils.NavigationTabStrip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenderWeeklyMealActivity extends AppCompatActivity implements View.OnClickListener, DialogMessageHandler.DialogListener {
    ImageView backBtn;
    MyTextView historyBtn;

    MyTextView consultText;
    MyTextView requestBtn;
    MyTextView getProgramBtn;
    MyTextView consultBtn;

    LockableNestedScrollView scrollView;
    ViewPager viewPager;
    NavigationTabStrip tabStrip;
    SessionManager sessionManager;
    DialogMessageHandler dialogHandler;
    /**
     * The program being displayed. It stays null until getFit finds one in the extras or showPlan
     * takes the first loaded entry. setUI passes it as is to GenderTabAdapter.
     */
    GenderProgram selectedProgram;

    List<DailyMeal> dailyMeals = new ArrayList<>();
    Month month = new Month();
    /**
     * Filled only by getDataDoctor, which clears it before each parse. The history button forwards
     * it even when it is still empty.
     */
    List<GenderProgram> programs = new ArrayList<>();
    MyTextView getProgramText;
    MyTextView requestText;

    /**
     * Copies of the selected program's type, consult count and id, or empty strings when no
     * program arrives. consult holds a numeric string that showPlan and InsertConsult pass to
     * Integer.parseInt.
     */
    String type = "";
    String consult = "";
    String programId = "";
    RelativeLayout consultLayout;
    int selectedTab = 1;
    /**
     * Created by InsertConsult on first use and stopped in onDestroy.
     */
    RequestQueue consultQueue;

    @Override
    protected void onDestroy() {
        // Null when no consult was ever requested. stop() halts the queue's dispatcher threads, so
        // nothing still queued is sent once the screen is destroyed.
        if (consultQueue != null) {
            consultQueue.stop();
        }
        super.onDestroy();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_weekly_meal);
        getIntent();
        dialogHandler = new DialogMessageHandler(this);
        dialogHandler.setDialogListener(this);
        // initView must run before initListener and getFit, because both dereference the bound
        // views. The dialog handler is created first because the get-program button's listener
        // uses it.
        initView();
        initListener();
        sessionManager = new SessionManager(this);
        getFit();
    }

    private void setUI() {

        // Keeps one page on each side of the visible page created alongside it.
        viewPager.setOffscreenPageLimit(1);
        // A new adapter is built on every call and holds whatever selectedProgram is at that
        // moment.
        GenderTabAdapter pagerAdapter = new GenderTabAdapter(getSupportFragmentManager(), selectedProgram);
        viewPager.setAdapter(pagerAdapter);
        // Both this call and setTabIndex select index 1 as the starting tab.
        tabStrip.setViewPager(viewPager, 1);
        tabStrip.setTabIndex(1);


    }

    /**
     * Reads the program handed over in the "fit" extra. When the extras bundle is null nothing
     * changes: no prompt appears and no adapter is attached. A bundle without a program hides the
     * pager and tabs, shows the get-program text and button, and turns off page scrolling.
     */
    private void getFit() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getSerializable returns null when the key is absent, which sends control to the else
            // branch.
            selectedProgram = (GenderProgram) bundle.getSerializable("fit");

            if (selectedProgram != null) {
                type = selectedProgram.getType();
                consult = selectedProgram.getConsult();
                programId = selectedProgram.getProgramId();
                Log.wtf("nooo2", consult);
                showPlan();
            } else {
                viewPager.setVisibility(View.INVISIBLE);
                tabStrip.setVisibility(View.INVISIBLE);
                getProgramText.setVisibility(View.VISIBLE);
                getProgramBtn.setVisibility(View.VISIBLE);
                scrollView.setScrollingEnabled(false);
            }

        }
    }

    private void initListener() {

        backBtn.setOnClickListener(v -> {
            new ButtonEffect(this).btnClick(backBtn);
            finish();
        });
        // Hands the programs list to GenderProgramActivity with doctor_type "gRegime", then
        // finishes this screen. Returning from there therefore does not land back here.
        historyBtn.setOnClickListener(v -> {
            new ButtonEffect(this).btnClick(historyBtn);
            Intent intent = new Intent(this, GenderProgramActivity.class);
            // The cast selects putExtra's Serializable overload. The field is an ArrayList, which
            // implements Serializable.
            intent.putExtra("programs", (Serializable) programs);
            intent.putExtra("doctor_type", "gRegime");
            startActivity(intent);
            finish();
        });

        consultBtn.setOnClickListener(v -> {
            new ButtonEffect(this).btnClick(consultBtn);
            // Blocks repeated taps while a request is in flight. A reply whose success is not
            // "true" or a network error makes the button clickable again. After a success it stays
            // unclickable.
            consultBtn.setClickable(false);
            InsertConsult();

        });


        // This button is shown when the program's has-spec flag is "false". It forwards programId
        // and type to SelectSexInfoActivity, and this screen stays on the back stack.
        requestBtn.setOnClickListener(v -> {
            new ButtonEffect(this).btnClick(requestBtn);
            Intent intent = new Intent(this, SelectSexInfoActivity.class);
            intent.putExtra("program_id", programId);
            intent.putExtra("type", type);
            startActivity(intent);

        });
        getProgramBtn.setOnClickListener(v -> {
            new ButtonEffect(this).btnClick(getProgramBtn);
            // The dialog is tagged "select_sex". This activity is registered as its listener in
            // onCreate, so its positive answer arrives in dialogOk.
            dialogHandler.showMessage(R.string.gender_dialog, "", "select_sex");

        });
    }

    /**
     * Every click is wired through the lambdas in initListener, so this interface method has an
     * empty body.
     */
    @Override
    public void onClick(View v) {


    }

    /**
     * Listener callback from dialogHandler. It opens DoctorsActivity for a doctor purchase of the
     * "gRegime" plan and then dismisses the dialog. Unlike the history button, it does not finish
     * this screen.
     */
    @Override
    public void dialogOk() {
        Intent intent = new Intent(this, DoctorsActivity.class);
        intent.putExtra("purchase_type", "doctor");
        intent.putExtra("plan", "gRegime");
        startActivity(intent);
        dialogHandler.dismiss();

    }

    private void initView() {
        scrollView = findViewById(R.id.scroll);
        viewPager = findViewById(R.id.frame);
        tabStrip = findViewById(R.id.nts_center);
        requestText = findViewById(R.id.tv_request);
        requestBtn = findViewById(R.id.btn_request);
        getProgramText = findViewById(R.id.tv_get_program);
        getProgramBtn = findViewById(R.id.btn_get_program);
        backBtn = findViewById(R.id.ic_back);
        historyBtn=findViewById(R.id.tv_history);
        consultText = findViewById(R.id.tv_consult);
        consultBtn = findViewById(R.id.btn_consult);
        consultLayout = findViewById(R.id.rel_consult);
        // Buttons start out clickable. consultBtn is then toggled by the outcome of each consult
        // request.
        consultBtn.setClickable(true);
    }


    /**
     * Marks a day indicator as chosen by setting the selected circle background, showing the
     * marker image and making the label white. unselectDay reverses all three, hiding the marker
     * with INVISIBLE so the row keeps its layout space.
     */
    public void selectDay(ImageView imgCircle, MyTextView textView, ImageView img_days) {


        imgCircle.setBackgroundResource(R.drawable.circle_day_select);
        img_days.setVisibility(View.VISIBLE);
        textView.setTextColor(getResources().getColor(R.color.white));

    }

    public void unselectDay(ImageView imgCircle, MyTextView textView, ImageView img_days) {
        imgCircle.setBackgroundResource(R.drawable.circle_day_unselect);
        img_days.setVisibility(View.INVISIBLE);
        textView.setTextColor(getResources().getColor(R.color.unselect_day));


    }


    /**
     * Configures the screen for selectedProgram and always ends in setUI. With a program already
     * set, it only adjusts the consult panel and the has-spec prompt. Without one it takes
     * programs.get(0), which needs a non-empty list, and first copies that entry's consult, id and
     * type into the fields.
     */
    public void showPlan() {

        if (selectedProgram != null) {
            Log.wtf("hasSpec1", selectedProgram.getHasSpec());
            Log.wtf("hasSpec1", String.valueOf(consult));
            type = selectedProgram.getType();
            // Any non-null count reveals the consult panel here, including "0". The text embeds
            // the raw string.
            if (selectedProgram.getConsult() != null) {
                consultLayout.setVisibility(View.VISIBLE);
                consultText.setText("شما " + selectedProgram.getConsult() + " بار امکان درخواست مشاوره دارید ");
            }
            // Only the exact string "false" hides the pager and tabs and shows the request prompt.
            // Any other value, such as "true", leaves the pager visible.
            if (selectedProgram.getHasSpec().equals("false")) {
                Log.wtf("hasSpec1", "true");
                viewPager.setVisibility(View.INVISIBLE);
                tabStrip.setVisibility(View.INVISIBLE);
                requestText.setVisibility(View.VISIBLE);
                requestBtn.setVisibility(View.VISIBLE);
                scrollView.setScrollingEnabled(false);
            }
        } else {
            selectedProgram = programs.get(0);
            consult = selectedProgram.getConsult();
            programId = selectedProgram.getProgramId();
            type = selectedProgram.getType();
            if (programs.get(0).getHasSpec().equals("false")) {
                Log.wtf("hasSpec2", "true");
                Log.wtf("hasSpec2", String.valueOf(consult));
                viewPager.setVisibility(View.INVISIBLE);
                tabStrip.setVisibility(View.INVISIBLE);
                requestText.setVisibility(View.VISIBLE);
                requestBtn.setVisibility(View.VISIBLE);
                scrollView.setScrollingEnabled(false);
            }


            // Example: consult "2" reveals the panel with 2 in its text, while "0" leaves the
            // panel's visibility untouched. A non-numeric string makes parseInt throw
            // NumberFormatException.
            if (Integer.parseInt(consult) > 0) {
                consultLayout.setVisibility(View.VISIBLE);
                consultText.setText("شما " + consult + " بار امکان درخواست مشاوره دارید ");

            }
            // The text is written again unconditionally, so it holds the count even while the
            // panel stays hidden.
            consultText.setText("شما " + consult + " بار امکان درخواست مشاوره دارید ");

        }

        // Runs in both branches, even right after the pager was hidden, so the adapter is always
        // attached once showPlan is reached.
        setUI();
    }

    /**
     * Posts a consult request for programId on behalf of the stored phone number, behind a loading
     * dialog. On a reply whose success is "true", the label shows one fewer consult and the server
     * message is toasted. The consult field itself is not decremented, so a second success would
     * show the same number. The button staying disabled after a success prevents a second request
     * from this screen.
     */
    private void InsertConsult() {


        final DialogLoading dialogLoading = new DialogLoading(this);
        dialogLoading.showDialog();

        StringRequest request = new StringRequest(Request.Method.POST, Keys.DoctorInserConsult, response -> {

            Log.wtf("response", response);
            try {
                JSONObject object = new JSONObject(response);
                if (response != null) {
                    // getString throws JSONException if "success" or "message" is missing. The
                    // catch below only logs, so consultBtn stays unclickable until the screen is
                    // recreated.
                    String success = object.getString("success");
                    String message = object.getString("message");
                    if (success.equals("true")) {
                        // Example: with consult "3" the label shows 2. The field itself still
                        // holds "3" afterwards.
                        String count = String.valueOf(Integer.parseInt(consult) - 1);
                        consultText.setText(("شما " + count + " بار امکان درخواست مشاوره دارید "));
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show();

                    } else {
                        consultBtn.setClickable(true);
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show();

                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
            // Placed after the try, so the loading dialog closes on both the parsed path and the
            // failed-parse path.
            dialogLoading.cancelDialog();


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley reports timeouts here too. With a retry count of 0, the first 5000 ms
                // timeout ends the request.
                consultBtn.setClickable(true);
                dialogLoading.cancelDialog();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the request body, so the phone number is
                // read at send time rather than when the request object is created.
                params.put("phone", sessionManager.getPhoneNumber());
                params.put("subject", "program_consult");
                params.put("program_id",programId);
                return params;

            }
        };
        // One queue is created on the first call and reused afterwards.
        if (consultQueue == null) {
            consultQueue = Volley.newRequestQueue(this);
        }
        // Each request gets a 5000 ms timeout and no retry, so a slow reply does not record the
        // consult twice. The policy is set before add, so it applies when the request is sent.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1));
        consultQueue.add(request);


    }

    /**
     * Fetches the programs tied to the stored phone number and rebuilds programs from the JSON
     * "result" array. Each entry becomes a GenderProgram with two months, month1 and month2. Each
     * month is a Month with desc, diet stored as regimen, and condition, plus seven DailyMeal
     * entries in the order sat, sun, mon, tue, wed, thu, fri, so index 0 is Saturday. After the
     * loop, a non-empty list goes to showPlan and an empty one shows the get-program prompt.
     */
    private void getDataDoctor(Context context) {

        final DialogLoading dialogLoading = new DialogLoading(context);
        dialogLoading.showDialog();

        StringRequest request = new StringRequest(Request.Method.POST, Keys.DoctorGetProgram, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.wtf("XX_result", String.valueOf(response));
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    Log.wtf("result", String.valueOf(jsonArray.length()));
                    // Cleared before parsing, so a repeated load replaces the list rather than
                    // appending duplicates.
                    programs.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        List<DailyMeal> monthOneList = new ArrayList<>();
                        List<DailyMeal> monthTwoList = new ArrayList<>();
                        GenderProgram program = new GenderProgram();
                        program.setDoctorName(obj.getString("doctor_name"));
                        program.setCreatedAt(obj.getString("created_at"));
                        program.setConsult(obj.getString("consult"));
                        program.setHasSpec(obj.getString("has_spec"));
                        program.setDate(obj.getString("date"));
                        program.setLength(obj.getString("length"));
                        program.setProgramId(obj.getString("program_id"));
                        program.setType(obj.getString("type"));

                        Month monthOne = new Month();
                        Month monthTwo = new Month();

                        // month1 is read as currentMonth and month2 as prevMonth. A missing month
                        // or day object throws and jumps to the outer catch. The rest of the array
                        // is then skipped and neither showPlan nor the empty-list prompt runs,
                        // though entries added earlier stay in programs.
                        JSONObject currentMonth = obj.getJSONObject("month1");
                        JSONObject prevMonth = obj.getJSONObject("month2");

                        monthOne.setDesc(currentMonth.getString("desc"));
                        monthOne.setRegimen(currentMonth.getString("diet"));
                        monthOne.setCondition(currentMonth.getString("condition"));

                        monthTwo.setDesc(prevMonth.getString("desc"));
                        monthTwo.setRegimen(prevMonth.getString("diet"));
                        monthTwo.setCondition(prevMonth.getString("condition"));

                        DailyMeal SaturdayDiet = new DailyMeal();
                        DailyMeal SundayDiet = new DailyMeal();
                        DailyMeal MondayDiet = new DailyMeal();
                        DailyMeal TuesdayDiet = new DailyMeal();
                        DailyMeal WednesdayDiet = new DailyMeal();
                        DailyMeal ThursdayDiet = new DailyMeal();
                        DailyMeal FridayDiet = new DailyMeal();

                        DailyMeal SaturdayDietTwo = new DailyMeal();
                        DailyMeal SundayDietTwo = new DailyMeal();
                        DailyMeal MondayDietTwo = new DailyMeal();
                        DailyMeal TuesdayDietTwo = new DailyMeal();
                        DailyMeal WednesdayDietTwo = new DailyMeal();
                        DailyMeal ThursdayDietTwo = new DailyMeal();
                        DailyMeal FridayDietTwo = new DailyMeal();

                        JSONObject saturdayObj = currentMonth.getJSONObject("sat");
                        JSONObject sundayObj = currentMonth.getJSONObject("sun");
                        JSONObject mondayObj = currentMonth.getJSONObject("mon");
                        JSONObject tuesDayObj = currentMonth.getJSONObject("tue");
                        JSONObject wednesDayObj = currentMonth.getJSONObject("wed");
                        JSONObject thursdayObj = currentMonth.getJSONObject("thu");
                        JSONObject fridayObj = currentMonth.getJSONObject("fri");

                        // Despite the current prefix, these seven day objects come from month2 and
                        // feed the Two lists.
                        JSONObject currentSaturdayObj = prevMonth.getJSONObject("sat");
                        JSONObject currentSundayObj = prevMonth.getJSONObject("sun");
                        JSONObject currentMondayObj = prevMonth.getJSONObject("mon");
                        JSONObject currentTuesDayObj = prevMonth.getJSONObject("tue");
                        JSONObject currentWednesDayObj = prevMonth.getJSONObject("wed");
                        JSONObject currentThursdayObj = prevMonth.getJSONObject("thu");
                        JSONObject currentFridayObj = prevMonth.getJSONObject("fri");


                        Nutrition Saturdaynutritionsh = new Nutrition();
                        Nutrition SaturdaynutritionsP = new Nutrition();

                        // Each day's nutrition is parsed in its own try. A missing key is logged
                        // and leaves that Nutrition partly or wholly empty, but the DailyMeal is
                        // still added, so every program that reaches programs.add has seven days
                        // per month. For Saturday, month1's fields are set before month2's
                        // nutrition is fetched, so a failure in month1 also leaves month2 empty.
                        try {
                            JSONObject nutritionOBJ = saturdayObj.getJSONObject("nutrition");
                            Saturdaynutritionsh.setBreakfast(nutritionOBJ.getString("break"));
                            Saturdaynutritionsh.setDinner(nutritionOBJ.getString("dinner"));
                            Saturdaynutritionsh.setLunch(nutritionOBJ.getString("lunch"));
                            Saturdaynutritionsh.setSnack(nutritionOBJ.getString("snack"));
                            Saturdaynutritionsh.setHerbal(nutritionOBJ.getString("herbal"));
                            Saturdaynutritionsh.setSupplement(nutritionOBJ.getString("supp"));

                            JSONObject nutritionOBJ2 = currentSaturdayObj.getJSONObject("nutrition");
                            SaturdaynutritionsP.setBreakfast(nutritionOBJ2.getString("break"));
                            SaturdaynutritionsP.setDinner(nutritionOBJ2.getString("dinner"));
                            SaturdaynutritionsP.setLunch(nutritionOBJ2.getString("lunch"));
                            SaturdaynutritionsP.setSnack(nutritionOBJ2.getString("snack"));
                            SaturdaynutritionsP.setHerbal(nutritionOBJ2.getString("herbal"));
                            SaturdaynutritionsP.setSupplement(nutritionOBJ2.getString("supp"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SaturdayDiet.setNutrition(Saturdaynutritionsh);
                        SaturdayDietTwo.setNutrition(SaturdaynutritionsP);
                        monthOneList.add(SaturdayDiet);
                        monthTwoList.add(SaturdayDietTwo);


                        Nutrition SundaynutritionS = new Nutrition();
                        Nutrition SundaynutritionsP = new Nutrition();

                        try {
                            // From Sunday on, both nutrition objects are fetched before any setter
                            // runs. A missing nutrition object in either month therefore leaves
                            // both days' Nutrition empty.
                            JSONObject nutritionOBJ = sundayObj.getJSONObject("nutrition");
                            JSONObject nutritionOBJ2 = currentSundayObj.getJSONObject("nutrition");
                            SundaynutritionS.setBreakfast(nutritionOBJ.getString("break"));
                            SundaynutritionS.setDinner(nutritionOBJ.getString("dinner"));
                            SundaynutritionS.setLunch(nutritionOBJ.getString("lunch"));
                            SundaynutritionS.setSnack(nutritionOBJ.getString("snack"));
                            SundaynutritionS.setHerbal(nutritionOBJ.getString("herbal"));
                            SundaynutritionS.setSupplement(nutritionOBJ.getString("supp"));

                            SundaynutritionsP.setBreakfast(nutritionOBJ2.getString("break"));
                            SundaynutritionsP.setDinner(nutritionOBJ2.getString("dinner"));
                            SundaynutritionsP.setLunch(nutritionOBJ2.getString("lunch"));
                            SundaynutritionsP.setSnack(nutritionOBJ2.getString("snack"));
                            SundaynutritionsP.setHerbal(nutritionOBJ2.getString("herbal"));
                            SundaynutritionsP.setSupplement(nutritionOBJ2.getString("supp"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SundayDiet.setNutrition(SundaynutritionS);
                        monthOneList.add(SundayDiet);

                        SundayDietTwo.setNutrition(SundaynutritionsP);
                        monthTwoList.add(SundayDietTwo);

                        Nutrition MondaynutritionS = new Nutrition();
                        Nutrition MondaynutritionsP = new Nutrition();

                        try {
                            JSONObject nutritionOBJ = mondayObj.getJSONObject("nutrition");
                            JSONObject nutritionOBJ2 = currentMondayObj.getJSONObject("nutrition");
                            MondaynutritionS.setBreakfast(nutritionOBJ.getString("break"));
                            MondaynutritionS.setDinner(nutritionOBJ.getString("dinner"));
                            MondaynutritionS.setLunch(nutritionOBJ.getString("lunch"));
                            MondaynutritionS.setSnack(nutritionOBJ.getString("snack"));
                            MondaynutritionS.setHerbal(nutritionOBJ.getString("herbal"));
                            MondaynutritionS.setSupplement(nutritionOBJ.getString("supp"));

                            MondaynutritionsP.setBreakfast(nutritionOBJ2.getString("break"));
                            MondaynutritionsP.setDinner(nutritionOBJ2.getString("dinner"));
                            MondaynutritionsP.setLunch(nutritionOBJ2.getString("lunch"));
                            MondaynutritionsP.setSnack(nutritionOBJ2.getString("snack"));
                            MondaynutritionsP.setHerbal(nutritionOBJ2.getString("herbal"));
                            MondaynutritionsP.setSupplement(nutritionOBJ2.getString("supp"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MondayDiet.setNutrition(MondaynutritionS);
                        monthOneList.add(MondayDiet);

                        MondayDietTwo.setNutrition(MondaynutritionsP);
                        monthTwoList.add(MondayDietTwo);

                        Nutrition TuesdayDietnutritionS = new Nutrition();
                        Nutrition TuesdayDietnutritionsP = new Nutrition();
                        try {
                            JSONObject nutritionOBJ = tuesDayObj.getJSONObject("nutrition");
                            JSONObject nutritionOBJ2 = currentTuesDayObj.getJSONObject("nutrition");
                            TuesdayDietnutritionS.setBreakfast(nutritionOBJ.getString("break"));
                            TuesdayDietnutritionS.setDinner(nutritionOBJ.getString("dinner"));
                            TuesdayDietnutritionS.setLunch(nutritionOBJ.getString("lunch"));
                            TuesdayDietnutritionS.setSnack(nutritionOBJ.getString("snack"));
                            TuesdayDietnutritionS.setHerbal(nutritionOBJ.getString("herbal"));
                            TuesdayDietnutritionS.setSupplement(nutritionOBJ.getString("supp"));

                            TuesdayDietnutritionsP.setBreakfast(nutritionOBJ2.getString("break"));
                            TuesdayDietnutritionsP.setDinner(nutritionOBJ2.getString("dinner"));
                            TuesdayDietnutritionsP.setLunch(nutritionOBJ2.getString("lunch"));
                            TuesdayDietnutritionsP.setSnack(nutritionOBJ2.getString("snack"));
                            TuesdayDietnutritionsP.setHerbal(nutritionOBJ2.getString("herbal"));
                            TuesdayDietnutritionsP.setSupplement(nutritionOBJ2.getString("supp"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        TuesdayDiet.setNutrition(TuesdayDietnutritionS);
                        monthOneList.add(TuesdayDiet);

                        TuesdayDietTwo.setNutrition(TuesdayDietnutritionsP);
                        monthTwoList.add(TuesdayDietTwo);


                        Nutrition WednesdayFDietnutritionS = new Nutrition();
                        Nutrition WednesdayDietnutritionsP = new Nutrition();
                        try {
                            JSONObject nutritionOBJ = wednesDayObj.getJSONObject("nutrition");
                            JSONObject nutritionOBJ2 = currentWednesDayObj.getJSONObject("nutrition");
                            WednesdayFDietnutritionS.setBreakfast(nutritionOBJ.getString("break"));
                            WednesdayFDietnutritionS.setDinner(nutritionOBJ.getString("dinner"));
                            WednesdayFDietnutritionS.setLunch(nutritionOBJ.getString("lunch"));
                            WednesdayFDietnutritionS.setSnack(nutritionOBJ.getString("snack"));
                            WednesdayFDietnutritionS.setHerbal(nutritionOBJ.getString("herbal"));
                            WednesdayFDietnutritionS.setSupplement(nutritionOBJ.getString("supp"));

                            WednesdayDietnutritionsP.setBreakfast(nutritionOBJ2.getString("break"));
                            WednesdayDietnutritionsP.setDinner(nutritionOBJ2.getString("dinner"));
                            WednesdayDietnutritionsP.setLunch(nutritionOBJ2.getString("lunch"));
                            WednesdayDietnutritionsP.setSnack(nutritionOBJ2.getString("snack"));
                            WednesdayDietnutritionsP.setHerbal(nutritionOBJ2.getString("herbal"));
                            WednesdayDietnutritionsP.setSupplement(nutritionOBJ2.getString("supp"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        WednesdayDiet.setNutrition(WednesdayFDietnutritionS);
                        monthOneList.add(WednesdayDiet);
                        WednesdayDietTwo.setNutrition(WednesdayDietnutritionsP);
                        monthTwoList.add(WednesdayDietTwo);

                        Nutrition ThursdayFDietnutritionS = new Nutrition();
                        Nutrition ThursdayFDietnutritionsP = new Nutrition();
                        try {
                            JSONObject nutritionOBJ = thursdayObj.getJSONObject("nutrition");
                            JSONObject nutritionOBJ2 = currentThursdayObj.getJSONObject("nutrition");

                            ThursdayFDietnutritionS.setBreakfast(nutritionOBJ.getString("break"));
                            ThursdayFDietnutritionS.setDinner(nutritionOBJ.getString("dinner"));
                            ThursdayFDietnutritionS.setLunch(nutritionOBJ.getString("lunch"));
                            ThursdayFDietnutritionS.setSnack(nutritionOBJ.getString("snack"));
                            ThursdayFDietnutritionS.setHerbal(nutritionOBJ.getString("herbal"));
                            ThursdayFDietnutritionS.setSupplement(nutritionOBJ.getString("supp"));

                            ThursdayFDietnutritionsP.setBreakfast(nutritionOBJ2.getString("break"));
                            ThursdayFDietnutritionsP.setDinner(nutritionOBJ2.getString("dinner"));
                            ThursdayFDietnutritionsP.setLunch(nutritionOBJ2.getString("lunch"));
                            ThursdayFDietnutritionsP.setSnack(nutritionOBJ2.getString("snack"));
                            ThursdayFDietnutritionsP.setHerbal(nutritionOBJ2.getString("herbal"));
                            ThursdayFDietnutritionsP.setSupplement(nutritionOBJ2.getString("supp"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ThursdayDiet.setNutrition(ThursdayFDietnutritionS);
                        monthOneList.add(ThursdayDiet);

                        ThursdayDietTwo.setNutrition(ThursdayFDietnutritionsP);
                        monthTwoList.add(ThursdayDietTwo);


                        Nutrition FridayFDietnutritionS = new Nutrition();
                        Nutrition FridayFDietnutritionsP = new Nutrition();
                        try {
                            JSONObject nutritionOBJ = fridayObj.getJSONObject("nutrition");
                            JSONObject nutritionOBJ2 = currentFridayObj.getJSONObject("nutrition");

                            FridayFDietnutritionS.setBreakfast(nutritionOBJ.getString("break"));
                            FridayFDietnutritionS.setDinner(nutritionOBJ.getString("dinner"));
                            FridayFDietnutritionS.setLunch(nutritionOBJ.getString("lunch"));
                            FridayFDietnutritionS.setSnack(nutritionOBJ.getString("snack"));
                            FridayFDietnutritionS.setHerbal(nutritionOBJ.getString("herbal"));
                            FridayFDietnutritionS.setSupplement(nutritionOBJ.getString("supp"));

                            FridayFDietnutritionsP.setBreakfast(nutritionOBJ2.getString("break"));
                            FridayFDietnutritionsP.setDinner(nutritionOBJ2.getString("dinner"));
                            FridayFDietnutritionsP.setLunch(nutritionOBJ2.getString("lunch"));
                            FridayFDietnutritionsP.setSnack(nutritionOBJ2.getString("snack"));
                            FridayFDietnutritionsP.setHerbal(nutritionOBJ2.getString("herbal"));
                            FridayFDietnutritionsP.setSupplement(nutritionOBJ2.getString("supp"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        FridayDiet.setNutrition(FridayFDietnutritionS);
                        monthOneList.add(FridayDiet);

                        FridayDietTwo.setNutrition(FridayFDietnutritionsP);
                        monthTwoList.add(FridayDietTwo);


                        // Attaches the seven-day lists to their months before the months are set
                        // on the program.
                        monthOne.setDailyMealList(monthOneList);
                        monthTwo.setDailyMealList(monthTwoList);
                        program.setMonth1(monthOne);
                        program.setMonth2(monthTwo);
                        Log.wtf("count", String.valueOf(i));
                        programs.add(program);

                    }

                    // Reached only when the whole array parsed. showPlan then uses programs.get(0)
                    // unless selectedProgram was already set from the intent, in which case the
                    // loaded list is ignored there.
                    if (programs.size() > 0) {
                        showPlan();

                    } else {
                        // This empty-list branch shows the get-program prompt but, unlike the
                        // similar branch in getFit, leaves scrolling enabled.
                        viewPager.setVisibility(View.INVISIBLE);
                        tabStrip.setVisibility(View.INVISIBLE);
                        getProgramText.setVisibility(View.VISIBLE);
                        getProgramBtn.setVisibility(View.VISIBLE);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.wtf("list", e.getMessage());
                }
                // Closes the dialog whether parsing finished or threw.
                dialogLoading.cancelDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only closes the dialog and logs the error. programs and the
                // screen stay as they were.
                dialogLoading.cancelDialog();
                Log.wtf("result", String.valueOf(error.getMessage()));

            }
        }) {
            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // The stored phone number is the only parameter sent.
                params.put("phone", sessionManager.getPhoneNumber());
                return params;

            }
        };
        // A fresh queue is created on each call instead of reusing consultQueue, and onDestroy
        // does not stop it.
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(request);
        // Sets a 5000 ms initial timeout with up to three retries. Volley adds the current timeout
        // times the multiplier on each retry, so a multiplier of 1 gives attempts of 5000, 10000,
        // 20000 and 40000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));

    }

}

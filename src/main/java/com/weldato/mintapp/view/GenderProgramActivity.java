/*
 * Shows the programs of one kind that the server returns for the phone number stored in the
 * session. onCreate keeps the context and SessionManager, then initView wires the floating button,
 * the back button and an adapter over the shared programs list. getDoctorType then reads the
 * "doctor_type" extra, sets the button image and the heading, and calls getDataDoctor to post the
 * request. The response handler turns each program, with two months of seven daily nutrition
 * entries each, into a GenderProgram, keeps those whose type equals doctorType, and refreshes the
 * adapter. A tap on an item opens one of two detail screens chosen by its type.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.GenderProgramAdapter;
import com.weldato.mintapp.model.DailyMeal;
import com.weldato.mintapp.model.GenderProgram;
import com.weldato.mintapp.model.Month;
import com.weldato.mintapp.model.Nutrition;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenderProgramActivity extends AppCompatActivity{

    RecyclerView recyclerView;
    GenderProgramAdapter adapter;
    /**
     * Refilled in place by the response handler in getDataDoctor. The item click listener looks up
     * the tapped program in this list by position.
     */
    List<GenderProgram> programs = new ArrayList<>();
    LinearLayoutManager layoutManager;
    SessionManager sessionManager;
    Context context;
    ImageView backButton;
    FloatingActionButton fab;
    MyTextView menuText;
    /**
     * Stays "" unless getDoctorType finds extras. The floating button's listener reads this field
     * when it is clicked, so it passes on whatever value is current at that moment.
     */
    String doctorType = "";
    /**
     * Null until getDataDoctor runs. It is never created when the activity starts without extras,
     * which is why onDestroy checks it first.
     */
    RequestQueue queue;

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so no further attempts of the pending request
        // start after the activity has been destroyed.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);
        // Set before anything else, because SessionManager, the adapter and getParams (through
        // sessionManager) all depend on it.
        context = this;
        sessionManager = new SessionManager(context);

        // initView must come before getDoctorType, because getDoctorType uses fab and menuText,
        // and the response handler needs the adapter that initView creates.
        initView();
        getDoctorType();
    }

    /**
     * Renders one line of text into a bitmap that is just large enough to hold it, for use as the
     * floating button's image. The text must be non-empty: an empty string measures 0 wide, and
     * createBitmap rejects a width of 0.
     */
    public static Bitmap textAsBitmap(String text, float textSize, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.0f);
        // The height spans from the top of the ascent to the bottom of the descent. For example,
        // an ascent of -28 and a descent of 7 give a baseline of 28 and a height of 35, so
        // characters that reach below the baseline still fit.
        int height = (int) (baseline + paint.descent() + 0.0f);
        // A newly created ARGB_8888 bitmap starts fully transparent, so only the drawn glyphs show
        // on the button.
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    private void initView() {
        recyclerView = findViewById(R.id.rvw);
        menuText = findViewById(R.id.menu);
        fab = findViewById(R.id.fab_add);
        GenderProgramActivity genderProgramActivity = this;
        // Opens DoctorsActivity with the current doctorType as "plan" and "doctor" as
        // "purchase_type".
        fab.setOnClickListener(v -> {
            Intent intent = new Intent(genderProgramActivity, DoctorsActivity.class);
            intent.putExtra("purchase_type", "doctor");
            intent.putExtra("plan", doctorType);
            genderProgramActivity.startActivity(intent);
            // Finishing here means that going back from DoctorsActivity does not return to this
            // list.
            genderProgramActivity.finish();
        });
        backButton = findViewById(R.id.ivBackBlack);
        backButton.setOnClickListener(v -> {
            genderProgramActivity.finish();
        });

        adapter = new GenderProgramAdapter(context, programs, (view, position) -> {
            if (genderProgramActivity.programs.get(position)!=null){
                // The match is exact and case-sensitive. "gRegime" opens the weekly meal screen,
                // and every other type opens PregnantActivity.
                if (genderProgramActivity.programs.get(position).getType().equals("gRegime")){
                    Intent intent = new Intent(genderProgramActivity, GenderWeeklyMealActivity.class);
                    intent.putExtra("fit",genderProgramActivity.programs.get(position));
                    intent.putExtra("fit_type",genderProgramActivity.programs.get(position).getType());
                    intent.putExtra("fit_consult",genderProgramActivity.programs.get(position).getConsult());
                    intent.putExtra("program_id",genderProgramActivity.programs.get(position).getProgramId());
                    genderProgramActivity.startActivity(intent);
                }else {
                    Intent intent = new Intent(genderProgramActivity, PregnantActivity.class);
                    intent.putExtra("fit",genderProgramActivity.programs.get(position));
                    intent.putExtra("fit_type",genderProgramActivity.programs.get(position).getType());
                    intent.putExtra("fit_consult",genderProgramActivity.programs.get(position).getConsult());
                    intent.putExtra("fit_id",genderProgramActivity.programs.get(position).getProgramId());
                    genderProgramActivity.startActivity(intent);
                }
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
    private void getDoctorType(){
        // With no extras at all, nothing is loaded: the list stays empty, the button is never
        // shown by this code and doctorType stays "".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Callers that pass extras must include a "doctor_type" string, because the equals
            // call below needs a non-null value.
            doctorType = bundle.getString("doctor_type");
            Log.wtf("doctor_type", doctorType);
            fab.show();
            // Only the exact value "Pregnant" picks the first button caption and heading. Any
            // other value picks the second pair. In both cases the same value is later used to
            // filter the loaded programs.
            if (doctorType.equals("Pregnant")){
                // Paint.setTextSize takes pixels, so the caption is drawn 30 px high no matter
                // what the screen density is.
                fab.setImageBitmap(textAsBitmap("دریافت مشاوره",30 ,-1));
                menuText.setText("مشاوره های اقدام به بارداری");
            }else {
                fab.setImageBitmap(textAsBitmap("دریافت رژیم",30 ,-1));
                menuText.setText("رژیم های تعیین جنسیت");
            }
            getDataDoctor(this, doctorType);
        }
    }

    /**
     * Posts the phone number and parses the program list from a plain-string response. Only
     * programs whose "type" equals the given doctorType are kept. The loading dialog is closed on
     * every path: after success, after a parse failure and after an error.
     */
    private void getDataDoctor(final Context context, final String doctorType){
        DialogLoading dialogLoading = new DialogLoading(context);
        dialogLoading.showDialog();

        StringRequest getProgram = new StringRequest(Request.Method.POST, Keys.DoctorGetProgram,
                response -> {
                    Log.wtf("XX_result", String.valueOf(response));
                    try {
                        // If the body is not valid JSON, or has no "result" array, the outer catch
                        // runs before the clear below. In that case the previous programs stay on
                        // screen.
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray =jsonObject.getJSONArray("result");
                        Log.wtf("result", String.valueOf(jsonArray.length()));
                        // The list is cleared only after "result" has been read successfully, so a
                        // malformed response never empties a list that was already shown.
                        programs.clear();


                        // Any missing top-level field, "month1", "month2" or weekday object throws
                        // and ends the whole loop. Programs added before that point stay in the
                        // list, and the adapter is notified in the catch below.
                        for (int q=0;q<jsonArray.length();q++){
                            // Every element goes through the full parse, including those the type
                            // filter later drops. A malformed element of another type still ends
                            // the loop for all the elements after it.
                            JSONObject oneJsonObject = jsonArray.getJSONObject(q);


                            // One list per month. Both always end with seven entries, ordered
                            // Saturday to Friday, so index 0 is Saturday and index 6 is Friday.
                            List<DailyMeal> foodNutritionList = new ArrayList<>();
                            List<DailyMeal> foodNutritionListMonth2 = new ArrayList<>();
                            GenderProgram fit = new GenderProgram();
                            // All nine top-level fields are required. getString coerces non-string
                            // values, so a numeric "program_id" or "length" is stored as its text.
                            fit.setDoctorName(oneJsonObject.getString("doctor_name"));
                            fit.setCreatedAt(oneJsonObject.getString("created_at"));
                            fit.setConsult(oneJsonObject.getString("consult"));
                            fit.setHasSpec(oneJsonObject.getString("has_spec"));
                            fit.setDate(oneJsonObject.getString("date"));
                            fit.setLength(oneJsonObject.getString("length"));
                            fit.setProgramId(oneJsonObject.getString("program_id"));
                            fit.setImage(oneJsonObject.getString("image"));
                            fit.setType(oneJsonObject.getString("type"));
                            Log.wtf("hasSpec1", String.valueOf(fit.getConsult()));

                            Month month1 = new Month();
                            Month month2 = new Month();
                            JSONObject month1Object = oneJsonObject.getJSONObject("month1");
                            JSONObject month2Object = oneJsonObject.getJSONObject("month2");
                            month1.setDesc(month1Object.getString("desc"));
                            // The server's "diet" field is stored through setRegimen.
                            month1.setRegimen(month1Object.getString("diet"));
                            month1.setCondition(month1Object.getString("condition"));

                            month2.setDesc(month2Object.getString("desc"));
                            month2.setRegimen(month2Object.getString("diet"));
                            month2.setCondition(month2Object.getString("condition"));


                            // Fourteen holders, one for each weekday in each month. Each of them
                            // gets only its Nutrition object set.
                            DailyMeal dailyMeal = new DailyMeal();
                            DailyMeal dailyMeal2 = new DailyMeal();
                            DailyMeal dailyMeal3 = new DailyMeal();
                            DailyMeal dailyMeal4 = new DailyMeal();
                            DailyMeal dailyMeal5 = new DailyMeal();
                            DailyMeal dailyMeal6 = new DailyMeal();
                            DailyMeal dailyMeal7 = new DailyMeal();

                            DailyMeal dailyMealMonth2 = new DailyMeal();
                            DailyMeal dailyMeal2month2 = new DailyMeal();
                            DailyMeal dailyMeal3month2 = new DailyMeal();
                            DailyMeal dailyMeal4month2 = new DailyMeal();
                            DailyMeal dailyMeal5month2 = new DailyMeal();
                            DailyMeal dailyMeal6month2 = new DailyMeal();
                            DailyMeal dailyMeal7month2 = new DailyMeal();

                            // a missing day object aborts the whole list; a bad "nutrition" only affects that day
                            JSONObject month1Sat = month1Object.getJSONObject("sat");
                            JSONObject month1Sun = month1Object.getJSONObject("sun");
                            JSONObject month1Mon = month1Object.getJSONObject("mon");
                            JSONObject month1Tue = month1Object.getJSONObject("tue");
                            JSONObject month1Wed = month1Object.getJSONObject("wed");
                            JSONObject month1Thu = month1Object.getJSONObject("thu");
                            JSONObject month1Fri = month1Object.getJSONObject("fri");
                            JSONObject month2Sat = month2Object.getJSONObject("sat");
                            JSONObject month2Sun = month2Object.getJSONObject("sun");
                            JSONObject month2Mon = month2Object.getJSONObject("mon");
                            JSONObject month2Tue = month2Object.getJSONObject("tue");
                            JSONObject month2Wed = month2Object.getJSONObject("wed");
                            JSONObject month2Thu = month2Object.getJSONObject("thu");
                            JSONObject month2Fri = month2Object.getJSONObject("fri");


                            // In the Saturday block, month 1 is parsed completely before month 2's
                            // "nutrition" is looked up. For example, if month 1 Saturday lacks
                            // "herbal", that entry keeps breakfast, dinner, lunch and snack, while
                            // month 2 Saturday is left with nothing set.
                            Nutrition nutritionSat = new Nutrition();
                            Nutrition nutritionSatMonth2 = new Nutrition();
                            try {
                                JSONObject Sat = month1Sat.getJSONObject("nutrition");
                                nutritionSat.setBreakfast(Sat.getString("break"));
                                nutritionSat.setDinner(Sat.getString("dinner"));
                                nutritionSat.setLunch(Sat.getString("lunch"));
                                nutritionSat.setSnack(Sat.getString("snack"));
                                nutritionSat.setHerbal(Sat.getString("herbal"));
                                nutritionSat.setSupplement(Sat.getString("supp"));
                                JSONObject Sat2 = month2Sat.getJSONObject("nutrition");
                                nutritionSatMonth2.setBreakfast(Sat2.getString("break"));
                                nutritionSatMonth2.setDinner(Sat2.getString("dinner"));
                                nutritionSatMonth2.setLunch(Sat2.getString("lunch"));
                                nutritionSatMonth2.setSnack(Sat2.getString("snack"));
                                nutritionSatMonth2.setHerbal(Sat2.getString("herbal"));
                                nutritionSatMonth2.setSupplement(Sat2.getString("supp"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // These are added whatever happened in the try above, so the
                            // seven-entry order holds even when a day's nutrition is partly or
                            // fully empty.
                            dailyMeal.setNutrition(nutritionSat);
                            dailyMealMonth2.setNutrition(nutritionSatMonth2);
                            foodNutritionList.add(dailyMeal);
                            foodNutritionListMonth2.add(dailyMealMonth2);



                            Nutrition nutritionSun = new Nutrition();
                            Nutrition nutritionSunMonth2 = new Nutrition();
                            // Unlike Saturday, the Sunday block fetches both months' "nutrition"
                            // objects first. If month 2's object is missing, month 1 Sunday stays
                            // empty as well, even when its own data is complete.
                            try {
                                JSONObject Sun = month1Sun.getJSONObject("nutrition");
                                JSONObject Sun2 = month2Sun.getJSONObject("nutrition");
                                nutritionSun.setBreakfast(Sun.getString("break"));
                                nutritionSun.setDinner(Sun.getString("dinner"));
                                nutritionSun.setLunch(Sun.getString("lunch"));
                                nutritionSun.setSnack(Sun.getString("snack"));
                                nutritionSun.setHerbal(Sun.getString("herbal"));
                                nutritionSun.setSupplement(Sun.getString("supp"));
                                nutritionSunMonth2.setBreakfast(Sun2.getString("break"));
                                nutritionSunMonth2.setDinner(Sun2.getString("dinner"));
                                nutritionSunMonth2.setLunch(Sun2.getString("lunch"));
                                nutritionSunMonth2.setSnack(Sun2.getString("snack"));
                                nutritionSunMonth2.setHerbal(Sun2.getString("herbal"));
                                nutritionSunMonth2.setSupplement(Sun2.getString("supp"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dailyMeal2.setNutrition(nutritionSun);
                            dailyMeal2month2.setNutrition(nutritionSunMonth2);
                            // Sunday lands at index 1 in both month lists.
                            foodNutritionList.add(dailyMeal2);
                            foodNutritionListMonth2.add(dailyMeal2month2);


                            // Monday follows the same two-lookups-first pattern as Sunday and
                            // lands at index 2.
                            Nutrition nutritionMon = new Nutrition();
                            Nutrition nutritionMonMonth2 = new Nutrition();
                            try {
                                JSONObject Mon = month1Mon.getJSONObject("nutrition");
                                JSONObject Mon2 = month2Mon.getJSONObject("nutrition");
                                nutritionMon.setBreakfast(Mon.getString("break"));
                                nutritionMon.setDinner(Mon.getString("dinner"));
                                nutritionMon.setLunch(Mon.getString("lunch"));
                                nutritionMon.setSnack(Mon.getString("snack"));
                                nutritionMon.setHerbal(Mon.getString("herbal"));
                                nutritionMon.setSupplement(Mon.getString("supp"));
                                nutritionMonMonth2.setBreakfast(Mon2.getString("break"));
                                nutritionMonMonth2.setDinner(Mon2.getString("dinner"));
                                nutritionMonMonth2.setLunch(Mon2.getString("lunch"));
                                nutritionMonMonth2.setSnack(Mon2.getString("snack"));
                                nutritionMonMonth2.setHerbal(Mon2.getString("herbal"));
                                nutritionMonMonth2.setSupplement(Mon2.getString("supp"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dailyMeal3.setNutrition(nutritionMon);
                            dailyMeal3month2.setNutrition(nutritionMonMonth2);
                            foodNutritionList.add(dailyMeal3);
                            foodNutritionListMonth2.add(dailyMeal3month2);



                            // Tuesday is parsed the same way and lands at index 3. Within the try,
                            // month 1's fields are all set before any of month 2's.
                            Nutrition nutritionTue = new Nutrition();
                            Nutrition nutritionTueMonth2 = new Nutrition();
                            try {
                                JSONObject Tue = month1Tue.getJSONObject("nutrition");
                                JSONObject Tue2 = month2Tue.getJSONObject("nutrition");
                                nutritionTue.setBreakfast(Tue.getString("break"));
                                nutritionTue.setDinner(Tue.getString("dinner"));
                                nutritionTue.setLunch(Tue.getString("lunch"));
                                nutritionTue.setSnack(Tue.getString("snack"));
                                nutritionTue.setHerbal(Tue.getString("herbal"));
                                nutritionTue.setSupplement(Tue.getString("supp"));
                                nutritionTueMonth2.setBreakfast(Tue2.getString("break"));
                                nutritionTueMonth2.setDinner(Tue2.getString("dinner"));
                                nutritionTueMonth2.setLunch(Tue2.getString("lunch"));
                                nutritionTueMonth2.setSnack(Tue2.getString("snack"));
                                nutritionTueMonth2.setHerbal(Tue2.getString("herbal"));
                                nutritionTueMonth2.setSupplement(Tue2.getString("supp"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dailyMeal4.setNutrition(nutritionTue);
                            dailyMeal4month2.setNutrition(nutritionTueMonth2);
                            foodNutritionList.add(dailyMeal4);
                            foodNutritionListMonth2.add(dailyMeal4month2);


                            // Wednesday lands at index 4. A failure on any of its twelve getString
                            // calls stops the remaining setters for that day only.
                            Nutrition nutritionWed = new Nutrition();
                            Nutrition nutritionWedMonth2 = new Nutrition();
                            try {
                                JSONObject Wed = month1Wed.getJSONObject("nutrition");
                                JSONObject Wed2 = month2Wed.getJSONObject("nutrition");
                                nutritionWed.setBreakfast(Wed.getString("break"));
                                nutritionWed.setDinner(Wed.getString("dinner"));
                                nutritionWed.setLunch(Wed.getString("lunch"));
                                nutritionWed.setSnack(Wed.getString("snack"));
                                nutritionWed.setHerbal(Wed.getString("herbal"));
                                nutritionWed.setSupplement(Wed.getString("supp"));
                                nutritionWedMonth2.setBreakfast(Wed2.getString("break"));
                                nutritionWedMonth2.setDinner(Wed2.getString("dinner"));
                                nutritionWedMonth2.setLunch(Wed2.getString("lunch"));
                                nutritionWedMonth2.setSnack(Wed2.getString("snack"));
                                nutritionWedMonth2.setHerbal(Wed2.getString("herbal"));
                                nutritionWedMonth2.setSupplement(Wed2.getString("supp"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dailyMeal5.setNutrition(nutritionWed);
                            dailyMeal5month2.setNutrition(nutritionWedMonth2);
                            foodNutritionList.add(dailyMeal5);
                            foodNutritionListMonth2.add(dailyMeal5month2);


                            // Thursday lands at index 5.
                            Nutrition nutritionThu = new Nutrition();
                            Nutrition nutritionThuMonth2 = new Nutrition();
                            try {
                                JSONObject Thu = month1Thu.getJSONObject("nutrition");
                                JSONObject Thu2 = month2Thu.getJSONObject("nutrition");
                                nutritionThu.setBreakfast(Thu.getString("break"));
                                nutritionThu.setDinner(Thu.getString("dinner"));
                                nutritionThu.setLunch(Thu.getString("lunch"));
                                nutritionThu.setSnack(Thu.getString("snack"));
                                nutritionThu.setHerbal(Thu.getString("herbal"));
                                nutritionThu.setSupplement(Thu.getString("supp"));
                                nutritionThuMonth2.setBreakfast(Thu2.getString("break"));
                                nutritionThuMonth2.setDinner(Thu2.getString("dinner"));
                                nutritionThuMonth2.setLunch(Thu2.getString("lunch"));
                                nutritionThuMonth2.setSnack(Thu2.getString("snack"));
                                nutritionThuMonth2.setHerbal(Thu2.getString("herbal"));
                                nutritionThuMonth2.setSupplement(Thu2.getString("supp"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dailyMeal6.setNutrition(nutritionThu);
                            dailyMeal6month2.setNutrition(nutritionThuMonth2);
                            foodNutritionList.add(dailyMeal6);
                            foodNutritionListMonth2.add(dailyMeal6month2);



                            // Friday is the last weekday, at index 6, so both lists hold seven
                            // entries right after this block.
                            Nutrition nutritionFri = new Nutrition();
                            Nutrition nutritionFriMonth2 = new Nutrition();
                            try {
                                JSONObject Fri = month1Fri.getJSONObject("nutrition");
                                JSONObject Fri2 = month2Fri.getJSONObject("nutrition");
                                nutritionFri.setBreakfast(Fri.getString("break"));
                                nutritionFri.setDinner(Fri.getString("dinner"));
                                nutritionFri.setLunch(Fri.getString("lunch"));
                                nutritionFri.setSnack(Fri.getString("snack"));
                                nutritionFri.setHerbal(Fri.getString("herbal"));
                                nutritionFri.setSupplement(Fri.getString("supp"));
                                nutritionFriMonth2.setBreakfast(Fri2.getString("break"));
                                nutritionFriMonth2.setDinner(Fri2.getString("dinner"));
                                nutritionFriMonth2.setLunch(Fri2.getString("lunch"));
                                nutritionFriMonth2.setSnack(Fri2.getString("snack"));
                                nutritionFriMonth2.setHerbal(Fri2.getString("herbal"));
                                nutritionFriMonth2.setSupplement(Fri2.getString("supp"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dailyMeal7.setNutrition(nutritionFri);
                            dailyMeal7month2.setNutrition(nutritionFriMonth2);
                            foodNutritionList.add(dailyMeal7);
                            foodNutritionListMonth2.add(dailyMeal7month2);

                            // Each month keeps its own list instance. No list is shared between
                            // months or between programs.
                            month1.setDailyMealList(foodNutritionList);
                            month2.setDailyMealList(foodNutritionListMonth2);
                            fit.setMonth1(month1);
                            fit.setMonth2(month2);

                            // Logs the index of each element that parsed completely, including
                            // elements that the type filter drops.
                            Log.wtf("count", String.valueOf(q));

                        // only programs of the requested doctor type are listed
                        if (fit.getType().equals(doctorType))
                            programs.add(fit);

                    }
                        // Reached only when every element parsed. The adapter is notified even
                        // when the filter kept nothing.
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.wtf("list",e.getMessage());
                        // The list now holds only the matching programs that were added before the
                        // element that failed.
                        adapter.notifyDataSetChanged();
                    }
                    dialogLoading.cancelDialog();
                },
                error -> {
                    // On a network or HTTP error, the list keeps its previous contents.
                    dialogLoading.cancelDialog();
                    Log.wtf("result", String.valueOf(error.getMessage()));
                }) {
            @Override
            public Map<String, String> getParams() {
                // The phone number from SessionManager is sent as the only POST form parameter.
                Map<String, String> headers = new HashMap<>();
                headers.put("phone", sessionManager.getPhoneNumber());
                return headers;
            }

        };

        // A new queue is created on every call and stored in the field, so onDestroy stops only
        // the most recent one.
        queue = Volley.newRequestQueue(context);
        queue.add(getProgram);
        // The first attempt times out after 5000 ms, with up to 3 retries. With the default
        // multiplier of 1, each retry doubles the timeout: 5000, 10000, 20000, 40000 ms.
        getProgram.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}

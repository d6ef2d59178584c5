/*
 * Shows the coaches who take open nutrition menus and sends the user's menu to the chosen one.
 * onCreate takes the OpenMenu from the "open_menu" extra, then fetches the coach list with a
 * Volley GET. The JSON is parsed on an RxJava IO thread, and the list is rendered on the main
 * thread. Tapping a coach calls the static insertOpenMenu, which POSTs the menu together with the
 * session phone number. On a "true" success it opens BuyPhurchaseActivity with the coach id and
 * Global.target as the plan. openMenu and sessionManager are static, so insertOpenMenu relies on
 * onCreate having set them first.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.CoachAdapter;
import com.weldato.mintapp.model.Coach;
import com.weldato.mintapp.model.OpenMenu;
import com.weldato.mintapp.prefrenses.SessionManager;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuCoachActivity extends AppCompatActivity {

    RecyclerView coachRecycler;

    /**
     * Filled on the IO thread during parsing and read on the main thread once parsing succeeds;
     * the same list is also passed to the adapter.
     */
    final List<Coach> coaches = new ArrayList<>();
    ImageView backgroundView, backButton;
    RequestQueue requestQueue;
    static String defaultText = "";
    static Context appContext;
    public static SessionManager sessionManager;
    /**
     * Static, so it keeps the last menu received when a later launch has no extras.
     */
    static OpenMenu openMenu = new OpenMenu();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coaches);
        // Sets the shared coach type to "open" before any coach list is built on this screen.
        Global.coach_type = "open";
        sessionManager = new SessionManager(this);
        appContext = this;
        getOpenMenu();
        backgroundView = findViewById(R.id.background);
        backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(view -> this.finish());
        // Glide shows the backgroundTop color as a placeholder until the remote gym image loads
        // into the background view.
        Glide.with(this).load(getResources().getString(R.string.base_url_images) + "gym.jpg").placeholder(R.color.backgroundTop).into(backgroundView);
        getData(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue made in getData so it handles no further requests after the screen
        // closes; the queue is null if getData never ran.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


    /**
     * Without extras the static openMenu is left unchanged, so it keeps either a previous menu or
     * the default empty OpenMenu.
     */
    private void getOpenMenu() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            openMenu = (OpenMenu) extras.getSerializable("open_menu");
        }
    }

    final void initRecyclerView(List<Coach> coaches) {
        // Hides the layout's progress bar only once the parsed list is ready to show.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        coachRecycler = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The click position indexes the coaches list passed in here, and the selected coach's id
        // is posted together with the static openMenu.
        CoachAdapter coachAdapter = new CoachAdapter(this, coaches, "coach", (view, position) -> insertOpenMenu(MenuCoachActivity.this, coaches.get(position).getId(), openMenu));
        coachRecycler.setLayoutManager(layoutManager);
        coachRecycler.setAdapter(coachAdapter);
    }

    private void getData(Context context) {
        DialogLoading dialogLoading = new DialogLoading(context);
        dialogLoading.showDialog();
        // Fetches all coaches with a GET. The response must hold a "result" array of coach
        // objects.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET,
                Keys.Coaches, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Single.create((SingleOnSubscribe<List<Coach>>) emitter -> {

                            // Any missing key makes getJSONArray or getString throw a
                            // JSONException inside create. That ends as an error, which the
                            // subscriber's error handler logs.
                            JSONArray jsonArray = response.getJSONArray("result");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);

                                Coach coach = new Coach();
                                coach.setName(object.getString("name"));
                                coach.setCity(object.getString("city"));
                                coach.setCover(object.getString("cover"));
                                coach.setId(object.getString("coach_id"));
                                coach.setRate(object.getString("rate"));
                                coach.setResume(object.getString("resume"));
                                coach.setProfile(object.getString("profile"));
                                coach.setPupil(object.getString("pupil"));
                                coach.setTitle(object.getString("title"));
                                // Only an exact "open_nut" string of "true" keeps a coach, so
                                // "false", "1" or "TRUE" are all dropped.
                                if (object.getString("open_nut").equals("true")) {
                                    coaches.add(coach);
                                }

                            }

                            if (!emitter.isDisposed()) {
                                emitter.onSuccess(coaches);
                            }

                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(favorites -> {
                                    // Renders the shared coaches list, which is the same object
                                    // the emitter passed on.
                                    initRecyclerView(coaches);
                                }, throwable -> Log.e("coaches", "parse failed", throwable));
                        // This runs right after the parsing is scheduled, so the loading dialog
                        // closes before parsing finishes and the progress bar covers the remaining
                        // wait.
                        dialogLoading.cancelDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error or an exhausted retry, only the dialog is closed; the
                        // progress bar stays and no list is shown.
                        dialogLoading.cancelDialog();
                    }
                }) {
        };
        // The retry policy is set before add. It uses a 5000 ms initial timeout, up to 3 retries,
        // and the default backoff multiplier. insertOpenMenu's POST is not retried, so the menu is
        // submitted once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }

    /**
     * Static so the adapter callback can call it with any Context. It reads the static
     * sessionManager, which is set in onCreate, and it creates a new RequestQueue on each call.
     */
    public static void insertOpenMenu(Context activity, String coachId, OpenMenu menu) {
        final DialogLoading dialogLoading = new DialogLoading(activity);
        dialogLoading.showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Keys.AddOpenNut,
                response -> {
                    try {
                        JSONObject jsonResult = new JSONObject(response);


                        if (response != null) {


                            // A missing "success", "message" or "open_id" key throws
                            // JSONException, which skips both the navigation and the toast, though
                            // the dialog is still closed.
                            String success = jsonResult.getString("success");
                            String message = jsonResult.getString("message");
                            // open_id is stored in Global before the success check, so it is
                            // updated even when success is not "true".
                            Global.open_id = jsonResult.getString("open_id");
                            if (success.equals("true")) {

                                Intent intent = new Intent(activity, BuyPhurchaseActivity.class);
                                intent.putExtra("purchase_type", "fit");
                                intent.putExtra("coach_id", coachId);
                                intent.putExtra("plan", Global.target);
                                activity.startActivity(intent);
                            }
                            // The server's message is shown as a toast whether or not the insert
                            // succeeded.
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialogLoading.cancelDialog();
                }, error -> dialogLoading.cancelDialog()) {
            @Override
            public final Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("phone", sessionManager.getPhoneNumber());
                map.put("coach_id", coachId);
                map.put("break1", menu.getBreakfast1());
                map.put("break2", menu.getBreakfast2());
                map.put("break3", menu.getBreakfast3());
                map.put("food1", menu.getLunch1());
                map.put("food2", menu.getLunch2());
                map.put("food3", menu.getLunch3());
                map.put("food4", menu.getLunch4());
                map.put("food5", menu.getLunch5());
                map.put("food6", menu.getLunch6());
                map.put("drink1", menu.getDrink1());
                map.put("addon", menu.getAddOn());
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }
}

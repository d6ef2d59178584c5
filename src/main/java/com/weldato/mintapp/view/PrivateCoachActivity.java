/*
 * Lists coaches fetched from a remote endpoint, lets the user filter them by city, and posts a
 * request when a city has none. onCreate sets Global.coach_type and Global.target, loads the
 * background image, starts the GET in getData, and shows the first of two dialogs; dialogOk then
 * shows the second. Fetched coaches live in static lists shared with the static setCityName, which
 * filters them and refreshes the adapter that onCreate set up.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.CityDialog;
import com.weldato.mintapp.utils.DialogMessageHandler;
import com.weldato.mintapp.utils.MyTextView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivateCoachActivity extends AppCompatActivity implements DialogMessageHandler.DialogListener {
    /**
     * Static so that the static setCityName can reach it; static fields are shared by every
     * instance and outlive any one activity.
     */
    static CoachAdapter coachAdapter;
    /**
     * Holds the cityFa value from the last setCityName call and is sent as the city by the request
     * button; it is null until a city is chosen.
     */
    static String selectedCity;
    /**
     * Set in onCreate to the current activity and cleared when that activity is destroyed.
     */
    static Context activityContext;
    /**
     * The list the adapter shows; getData and setCityName change it in place, so the adapter keeps
     * seeing the same instance.
     */
    static List<Coach> filteredCoaches = new ArrayList<>();
    /**
     * Every private coach from the last fetch, kept as the source that setCityName filters from.
     */
    static List<Coach> allCoaches = new ArrayList<>();
    RecyclerView recyclerView;
    SessionManager sessionManager;
    DialogMessageHandler dialogHandler;
    RequestQueue requestQueue;
    Disposable coachDisposable;
    ImageView closeButton, backgroundImage;
    /**
     * Public static so that setCityName can update the city label and the request button without
     * an instance.
     */
    public static MyTextView tv_city, btn_request;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_coaches);
        Global.coach_type = "private";
        activityContext = PrivateCoachActivity.this;
        sessionManager = new SessionManager(this);
        // Views must be bound before initListener attaches click handlers to them.
        initview();
        initListener();
        Global.target = getResources().getString(R.string.target_private_coach);
        Glide.with(this)
                .load(getResources().getString(R.string.base_url_images)
                        + "private_coach.jpg")
                .placeholder(R.color.backgroundTop).into(backgroundImage);
        // The list view is set up before the fetch, so a city picked before the coaches arrive
        // filters into an adapter that exists.
        initRecyclerView();
        requestQueue = Volley.newRequestQueue(this);
        getData(this);
        // This activity is the handler's listener, so confirming the first message calls dialogOk,
        // which shows the second.
        dialogHandler = new DialogMessageHandler(this);
        dialogHandler.setDialogListener(this);
        dialogHandler.showMessageCoach(R.string.coach_diaog_1);
    }

    private void initListener() {
        tv_city.setOnClickListener(v -> {
            CityDialog cityDialog = new CityDialog(PrivateCoachActivity.this);
            cityDialog.show();
        });
        closeButton.setOnClickListener(v -> {
            finish();
        });
        btn_request.setOnClickListener(v -> {
            new ButtonEffect(PrivateCoachActivity.this).btnClick(btn_request);
            // Sends the last selected city; selectedCity is still null if setCityName has not run.
            InsertRequest(selectedCity);
        });

    }

    private void initview() {
        tv_city = findViewById(R.id.tv_city);
        backgroundImage = findViewById(R.id.background);
        closeButton = findViewById(R.id.close);
        btn_request = findViewById(R.id.btn_request);
    }

    /**
     * Called back by DialogMessageHandler when the first coach message is confirmed; it closes
     * that dialog and shows the second one.
     */
    @Override
    public void dialogOk() {
        dialogHandler.dismiss();
        dialogHandler.showMessageCoach2(R.string.coach_diaog_2);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (coachDisposable != null)
            coachDisposable.dispose();
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
        if (activityContext == this) {
            activityContext = null;
            coachAdapter = null;
            tv_city = null;
            btn_request = null;
        }
    }

    /**
     * Attaches an adapter over filteredCoaches. A tap opens BuyPhurchaseActivity with
     * purchase_type "fit", the tapped coach's id, and Global.target as the plan. It runs in
     * onCreate; a successful fetch then refreshes it.
     */
    final void initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        coachAdapter = new CoachAdapter(this, filteredCoaches, "private"
                , (view, position) -> {
            Intent sendData = new Intent(PrivateCoachActivity.this, BuyPhurchaseActivity.class);
            sendData.putExtra("purchase_type", "fit");
            // position indexes filteredCoaches, the list the adapter shows, so the id matches the
            // tapped row even after filtering.
            sendData.putExtra("coach_id", filteredCoaches.get(position).getId());
            sendData.putExtra("plan", Global.target);
            startActivity(sendData);
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(coachAdapter);
    }

    /**
     * Shows cityFa, then refills filteredCoaches with the coaches whose city equals cityEn,
     * ignoring case; for example, cityEn "rome" keeps a coach stored as "Rome". When nothing
     * matches, the request button appears; otherwise it is hidden.
     */
    public static void setCityName(String cityFa, String cityEn) {
        tv_city.setText(cityFa);
        // Cleared in place rather than replaced, because the adapter holds this list instance.
        filteredCoaches.clear();
        selectedCity = cityFa;
        for (int i = 0; i <= allCoaches.size() - 1; i++) {
            if (cityEn.equalsIgnoreCase(allCoaches.get(i).getCity()))
                filteredCoaches.add(allCoaches.get(i));

        }
        if (filteredCoaches.size() == 0) {
            btn_request.setVisibility(View.VISIBLE);
        } else
            btn_request.setVisibility(View.GONE);

        coachAdapter.notifyDataSetChanged();

    }


    /**
     * GETs the coach list and parses it off the main thread, keeping only entries whose is_private
     * equals "true" in both lists. On success it refreshes the list on the main thread. The
     * loading dialog closes on either a response or an error.
     */
    private void getData(Context context) {
        DialogLoading dialogLoading = new DialogLoading(context);
        dialogLoading.showDialog();
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, Keys.Coaches, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {

                // subscribeOn runs the parsing on an io thread, and observeOn returns to the main
                // thread for initRecyclerView, which touches views.
                coachDisposable = Single.create((SingleEmitter<List<Coach>> emitter) -> {
                    List<Coach> privateCoaches = new ArrayList<>();
                    // getJSONArray and getString throw JSONException for missing keys; an
                    // exception thrown inside this lambda makes the Single signal an error, so
                    // the list is not refreshed.
                    final JSONArray result = response.getJSONArray("result");
                    for (int i = 0; i < result.length(); i++) {
                        final JSONObject object = result.getJSONObject(i);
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
                        // getString turns a JSON boolean true into "true", so both the string
                        // "true" and the boolean pass; any other value, such as "True", is
                        // dropped.
                        if (object.getString("is_private").equals("true")) {
                            privateCoaches.add(coach);
                        }
                    }
                    if (!emitter.isDisposed())
                        emitter.onSuccess(privateCoaches);
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
                    // Both lists are emptied first so that a repeated fetch doesn't duplicate
                    // entries.
                    filteredCoaches.clear();
                    allCoaches.clear();
                    filteredCoaches.addAll(list);
                    allCoaches.addAll(list);
                    coachAdapter.notifyDataSetChanged();

                }, throwable -> Log.e("PrivateCoachActivity", "coach list", throwable));
                // Runs as soon as the Single is subscribed, so the dialog can close before parsing
                // finishes.
                dialogLoading.cancelDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialogLoading.cancelDialog();
            }
        }) {
        };
        requestQueue.add(getRequest);
        // The timeout is 5000 ms with 3 retries and a backoff multiplier of 1, so each retry
        // doubles the timeout: 5000, 10000, 20000, then 40000 ms.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
    }


    /**
     * POSTs the user's phone from SessionManager and the given city as form fields, then toasts
     * the message field from the server's JSON reply.
     */
    private void InsertRequest(String city) {
        DialogLoading dialogLoading = new DialogLoading(this);
        dialogLoading.showDialog();
        StringRequest sr = new StringRequest(Request.Method.POST, Keys.CoachRequest, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.wtf("response", response);
                try {
                    // A body that isn't a JSON object throws JSONException, which is printed and
                    // skipped; the dialog still closes below.
                    JSONObject object = new JSONObject(response);
                    if (response != null) {
                        object.getString("success");
                        Toast.makeText(PrivateCoachActivity.this, object.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialogLoading.cancelDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialogLoading.cancelDialog();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("phone", sessionManager.getPhoneNumber());
                params.put("city", city);

                return params;
            }
        };

        // 5000 ms and no retry, so a slow reply does not record the request twice.
        sr.setRetryPolicy(
                new DefaultRetryPolicy(5000,
                        0,
                        1));
        requestQueue.add(sr);
    }

    /**
     * On a move gesture, asks the RecyclerView's parent to stop intercepting touches so the list
     * keeps the drag; returning false leaves the event to normal handling.
     */
    class RecyclerViewOnItemTouchListener implements RecyclerView.OnItemTouchListener {

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            int action = e.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
            }
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}

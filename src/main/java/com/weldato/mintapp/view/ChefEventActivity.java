/*
 * Lists chef events grouped by category. onCreate binds the views, creates the loading dialog and
 * session, and attaches an adapter over the chefs list. It then posts a form request carrying the
 * user's phone number. The response callback turns each "events" entry into a MintChef holding its
 * nested ChefEvent list, appends it to chefs and notifies the adapter. The dialog is closed on
 * both success and error.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.MintChefAdapter;
import com.weldato.mintapp.model.ChefEvent;
import com.weldato.mintapp.model.MintChef;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChefEventActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ImageView backButton;

    MyTextView titleText;

    DialogLoading loadingDialog;
    SessionManager sessionManager;
    MintChefAdapter chefAdapter;
    /**
     * The adapter holds this same list instance, and the parser appends to it in place, so it must
     * not be reassigned.
     */
    List<MintChef> chefs = new ArrayList<>();
    private RequestQueue requestQueue;

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chef_events);

        initView();
        initParams();
        initListener();
        // Must run before getEvents, because the response callback calls
        // chefAdapter.notifyDataSetChanged.
        setupRecycler();
        getEvents(this);

    }

    private void initParams() {
        loadingDialog = new DialogLoading(this);
        sessionManager = new SessionManager(this);



        titleText.setText(R.string.mint_chef_events);
    }


    private void setupRecycler() {
        // The item click handler is empty, so tapping a row does nothing.
        chefAdapter = new MintChefAdapter(this, chefs, (view, position) -> {

        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(chefAdapter);
    }


    private void initListener() {
        backButton.setOnClickListener(view -> finish());
    }

    private void initView() {
        recyclerView = findViewById(R.id.rv_mint_chef);
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.menu);
    }


    /**
     * The context is used only to build the request queue.
     */
    private void getEvents(Context context) {
        loadingDialog.showDialog();


        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                Keys.GetChefEvents,
                response -> {
                    // Dismissed before parsing, so the dialog closes even when parsing throws.
                    loadingDialog.cancelDialog();

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        // org.json getString returns a JSON boolean as its text, so both true and
                        // "true" pass this check; any other value leaves the list unchanged and
                        // shows no message.
                        String isSuccess = jsonObject.getString("success");
                        if (isSuccess.equals("true")) {
                            JSONArray array = jsonObject.getJSONArray("events");
                            for (int i = 0; i < array.length(); i++) {
                                // A fresh list for each category keeps one category's events out
                                // of another's.
                                List<ChefEvent> events = new ArrayList<>();
                                JSONObject object1 = array.getJSONObject(i);
                                MintChef mintChef = new MintChef();

                                // Every getString throws JSONException on a missing key. That ends
                                // the whole loop: categories added so far stay in chefs, and the
                                // adapter is still notified of them.
                                mintChef.setId(object1.getString("id"));
                                mintChef.setMeid(object1.getString("meid"));
                                mintChef.setTitle(object1.getString("title"));
                                mintChef.setColor(object1.getString("color"));
                                mintChef.setType(object1.getString("type"));

                                JSONArray chefEventsArray = object1.getJSONArray("chefEvents");

                                for (int j = 0; j < chefEventsArray.length(); j++) {
                                    JSONObject chefEventObj = chefEventsArray.getJSONObject(j);
                                    ChefEvent chefEvent = new ChefEvent();

                                    chefEvent.setId(chefEventObj.getString("id"));
                                    chefEvent.setMeid(chefEventObj.getString("meid"));
                                    chefEvent.setEventid(chefEventObj.getString("event_id"));
                                    chefEvent.setTitle(chefEventObj.getString("title"));
                                    chefEvent.setPrice(chefEventObj.getString("price"));
                                    chefEvent.setChefid(chefEventObj.getString("chef_id"));
                                    chefEvent.setBg_url(chefEventObj.getString("bg_url"));
                                    chefEvent.setDetail(chefEventObj.getString("detail"));
                                    chefEvent.setHas_discount(chefEventObj.getString("has_discount"));
                                    chefEvent.setDiscount(chefEventObj.getString("discount"));
                                    chefEvent.setIsPay(chefEventObj.getString("is_pay"));

                                    events.add(chefEvent);
                                }
                                mintChef.chefEvents.addAll(events);
                                chefs.add(mintChef);
                            }
                            // One notify after all categories are added, instead of one per item.
                            chefAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        chefAdapter.notifyDataSetChanged();
                    }
                },
                error -> loadingDialog.cancelDialog()
        ) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Sent as the form field phone_number, read from the stored session.
                params.put("phone_number", sessionManager.getPhoneNumber());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        // Volley's DefaultRetryPolicy takes the initial timeout in ms, the retry count and the
        // backoff multiplier: 500000 ms, one retry, and a multiplier of 1 so the retry waits just
        // as long.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1, 1.f));
        // A new request queue is created on each call.
        RequestQueue queue = Volley.newRequestQueue(context);
        requestQueue = queue;
        queue.add(stringRequest);

    }


}

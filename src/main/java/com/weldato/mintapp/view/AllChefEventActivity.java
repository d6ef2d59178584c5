/*
 * Shows a list of chef events for an id passed in the launching intent. onCreate binds the views,
 * creates the loading dialog and session, reads the "meid" extra, then attaches the adapter and
 * fires a POST request. The response is parsed into ChefEvent objects and appended to the events
 * list that the adapter shares. If the intent carries no extras, no adapter is set and no request
 * is made.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.AllChefEventAdapter;
import com.weldato.mintapp.model.ChefEvent;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllChefEventActivity extends AppCompatActivity {

    ImageView backButton;
    RecyclerView recycler;
    MyTextView titleView;
    AllChefEventAdapter adapter;
    List<ChefEvent> events = new ArrayList<>();
    SessionManager session;
    DialogLoading loadingDialog;
    String meId;
    RequestQueue requestQueue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenges);
        initView();
        initParams();
        getnfo();
        initListener();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void initParams() {
        loadingDialog = new DialogLoading(this);
        titleView.setText(R.string.mint_chef_events);
        session = new SessionManager(this);
    }

    private void getnfo() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            meId = extras.getString("meid");
            setupRecycler();
        }
    }

    private void setupRecycler() {
        // The adapter holds the same events list that the response handler fills, so
        // notifyDataSetChanged is enough to show new items. Item clicks are ignored.
        adapter = new AllChefEventAdapter(this, events, (view, position) -> {
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(adapter);
        getEvents(this, meId);
    }

    private void initListener() {
        backButton.setOnClickListener(v -> {
            finish();
        });
    }

    private void initView() {
        recycler = findViewById(R.id.rvw);
        backButton = findViewById(R.id.relbacku);
        titleView = findViewById(R.id.menu);
    }

    private void getEvents(Context context, String meId) {
        // The dialog shown here is cancelled in both the success and error callbacks.
        loadingDialog.showDialog();
        // meId goes into the query string through String.valueOf, so a missing extra is sent as
        // the text "null".
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Keys.GetChefEventlist+String.valueOf(meId),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingDialog.cancelDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.wtf("all_res", response);
                            // The success flag is compared as the string "true". Any other value
                            // leaves the list untouched and shows no message.
                            if (jsonObject.getString("success").equals("true")) {
                                JSONArray jEventArr = jsonObject.getJSONArray("events");

                                // getString throws when any expected key is absent. The catch
                                // below only prints the stack trace, and notifyDataSetChanged is
                                // then skipped.
                                for (int i = 0; i < jEventArr.length(); i++) {
                                    JSONObject object = jEventArr.getJSONObject(i);
                                    ChefEvent event = new ChefEvent();
                                    event.setId(object.getString("id"));
                                    event.setEventid(object.getString("event_id"));
                                    event.setTitle(object.getString("title"));
                                    event.setBg_url(object.getString("bg_url"));
                                    event.setDetail(object.getString("detail"));
                                    event.setPrice(object.getString("price"));
                                    event.setHas_discount(object.getString("has_discount"));
                                    event.setDiscount(object.getString("discount"));
                                    event.setIsPay(object.getString("is_pay"));
                                    // Items are appended rather than replaced. This is fine
                                    // because getEvents runs once per activity creation.
                                    events.add(event);
                                }
                                adapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure only dismisses the dialog, so the list simply stays empty.
                        loadingDialog.cancelDialog();
                    }
                }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("phone_number", session.getPhoneNumber());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };


        // Volley's policy takes the initial timeout in milliseconds (500,000 ms, about 8.3
        // minutes), the number of retries (one), and the default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One RequestQueue per screen, stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }
}

/*
 * Loads a list of food items from a JSON endpoint with Volley and shows them in a RecyclerView.
 * onCreate looks up the views, builds the adapter over the shared foodList and starts the request,
 * then wires the back button. The response handler clears and refills foodList and notifies the
 * adapter. onDestroy stops the request queue.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.FoodAdapter;
import com.weldato.mintapp.model.Food;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodActivity extends AppCompatActivity{

    RecyclerView recyclerView;
    ImageView backButton;
    FoodAdapter adapter;
    /**
     * Refilled in place by the response handler in getData. It starts empty, so the list shows
     * nothing until the first response arrives.
     */
    List<Food> foodList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    /**
     * Null until getData runs, which is why onDestroy checks it first.
     */
    RequestQueue queue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foods);
        // initView must run first, because initRecycler and initListener use the views it looks
        // up.
        initView();
        initRecycler();
        initListener();

    }

    @Override
    protected void onDestroy() {
        if (queue != null) {
            // Stopping the queue halts its dispatchers, so no further attempts of a pending
            // request start after the activity is gone.
            queue.stop();
        }
        super.onDestroy();
    }

    private void initListener() {
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(this);
        adapter = new FoodAdapter(this, foodList, (view, position) -> {
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The request starts only after the adapter exists, so the response handler always has an
        // adapter to notify.
        getData(this);
    }

    private void initView() {
        recyclerView = findViewById(R.id.rvw);
        backButton = findViewById(R.id.ivBackBlack);
    }

    private void getData(final Context context){
        DialogLoading dialogLoading = new DialogLoading(context);
        dialogLoading.showDialog();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Keys.Getnutrition,null ,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse( JSONObject response) {
                        // Each response replaces the list rather than appending to it. If parsing
                        // stops on a JSONException, the items added so far stay in the list, and
                        // the adapter is still notified.
                        foodList.clear();

                        JSONObject jsonObject = response;
                        JSONArray jsonArray = null;
                        try {
                            // If "result" is missing or is not an array, the list was already
                            // cleared above, so the screen ends up empty.
                            jsonArray = jsonObject.getJSONArray("result");

                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject oneObject = jsonArray.getJSONObject(i);
                                Food food = new Food();
                                food.setName(oneObject.getString("name"));
                                food.setDetail(oneObject.getString("detail"));
                                food.setImg(oneObject.getString("img"));
                                foodList.add(food);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                        }

                        dialogLoading.cancelDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On an error the list keeps its previous contents and only the dialog is closed.
                dialogLoading.cancelDialog();
            }
        }) {
        };

        queue = Volley.newRequestQueue(context);
        queue.add(jsonObjectRequest);
        // The first attempt times out after 5000 ms, with up to 3 retries. With the default
        // multiplier of 1, each retry doubles the timeout: 5000, 10000, 20000, 40000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}

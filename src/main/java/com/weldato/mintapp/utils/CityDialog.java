/*
 * Shows a title-less dialog listing cities fetched from the server, with a search field that
 * filters the list as the user types. onCreate inflates the layout and hands off to
 * setupRecyclerView, which binds the adapter to the cities list, starts the first getCity request
 * and attaches the text listener. getCity refills both cities, the list the adapter displays, and
 * allCities, the unfiltered copy that the search reads from. Tapping a row dismisses the dialog
 * and passes that city's name and id to PrivateCoachActivity.
 */
package com.weldato.mintapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.CitiesAdapter;
import com.weldato.mintapp.model.City;
import com.weldato.mintapp.view.DialogLoading;
import com.weldato.mintapp.view.PrivateCoachActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityDialog extends Dialog {

    public Activity activity;
    public Dialog dialog;
    public RecyclerView city_rvw;
    /**
     * The exact list instance given to the adapter; it is cleared and refilled in place rather
     * than replaced, so the adapter keeps seeing the current contents.
     */
    List<City> cities = new ArrayList<>();
    /**
     * Unfiltered cities from the last successful response; the search only reads from it.
     */
    List<City> allCities = new ArrayList<>();
    /**
     * Static, so one queue is shared by every CityDialog instance.
     */
    private static RequestQueue requestQueue;
    CitiesAdapter adapter;
    MyEditText searchField;
    LinearLayoutManager layoutManager;

    public CityDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_cities);

        city_rvw = (RecyclerView) findViewById(R.id.city_rvw);
        searchField = (MyEditText) findViewById(R.id.edit_search);
        setupRecyclerView();
    }

    private void setRecyclerData() {
        cities.add(new City("اراک", "Arak"));
        cities.add(new City("اردبیل", "Ardebil"));
        cities.add(new City("ارومیه", "Urmia"));
        cities.add(new City("اصفهان", "Isfahan"));
        cities.add(new City("اهواز", "Ahvaz"));
        cities.add(new City("ایلام", "Ilam"));
        cities.add(new City("بجنورد", "Bojnord"));
        cities.add(new City("بندرعباس", "Minab"));
        cities.add(new City("بوشهر", "Bushehr"));
        cities.add(new City("بیرجند", "Birjand"));
        cities.add(new City("تبریز", "Tabriz"));
        cities.add(new City("تهران", "Tehran"));
        cities.add(new City("خرم آباد", "Borujerd"));
        cities.add(new City("رشت", "Rasht"));
        cities.add(new City("زاهدان", "Zahedan"));
        cities.add(new City("زنجان", "Zanjan"));
        cities.add(new City("ساری", "Sari"));
        cities.add(new City("سمنان", "Semnan"));
        cities.add(new City("سنندج", "Sanandaj"));
        cities.add(new City("شهرکرد", "Saman"));
        cities.add(new City("شیراز", "Shiraz"));
        cities.add(new City("قزوین", "Qazvin"));
        cities.add(new City("قشم", "Qeshm"));
        cities.add(new City("قم", "Qom"));
        cities.add(new City("کرج", "Karaj"));
        cities.add(new City("کرمان", "Kerman"));
        cities.add(new City("کرمانشاه", "Kermanshah"));
        cities.add(new City("کیش", "Kish"));
        cities.add(new City("گرگان", "Gorgan"));
        cities.add(new City("مشهد", "Mashhad"));
        cities.add(new City("هرمزگان", "Hormozgan"));
        cities.add(new City("همدان", "Hamedan"));
        cities.add(new City("یاسوج", "Yasuj"));
        cities.add(new City("یزد", "Yazd"));
        cities.add(new City("yazd", "Yazd"));
        cities.add(new City("yazdan", "Yazd"));
    }


    private void setupRecyclerView() {
        city_rvw.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        city_rvw.setLayoutManager(layoutManager);

        // The callback reads cities at the tapped position, so after filtering it reports the
        // filtered entry shown in that row, not the entry at that index in allCities.
        adapter = new CitiesAdapter(activity, cities, (v, pos) -> {
            dismiss();
            PrivateCoachActivity.setCityName(cities.get(pos).getCity_name(), cities.get(pos).getCity_id());
        });
        city_rvw.setAdapter(adapter);

        // The load is asynchronous; the list stays empty and the loading dialog shows until the
        // response or error arrives.
        getCity();
        addTextListener();
    }

    public void addTextListener() {

        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // copy the full city list
                String query = s.toString();
                List<City> sortedCityList = new ArrayList<>();
                // The copy is taken from the full list, since the adapter holds the cities list
                // instance that is cleared below.
                sortedCityList.addAll(allCities);

                // Remove all items from the list
                cities.clear();
                // Check if search field is empty
                if (query.isEmpty()) {
                    // if query edit text empty then reload the list from the server
                    getCity();
                } else {
                    // Add items that are similar to search key
                    for (int i = 0; i < sortedCityList.size(); i++) {
                        // Filtering runs over the copy of the full list, so deleting characters
                        // brings back entries that match the shorter query.
                        if (sortedCityList.get(i).getCity_name().contains(query)) {
                            // Reached only when the name contains the query as a case-sensitive
                            // substring anywhere in it: with query "rm", a name "Kerman" is added
                            // while "Tehran" is not.
                            cities.add(sortedCityList.get(i));
                        }
                    }
                }
                // Runs on both branches; on the empty-query branch the list is still empty here,
                // so no rows show until the reload response arrives.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows a loading dialog, POSTs to Keys.City and, on a parseable response, replaces the
     * contents of both lists with the returned entries. The success, parse-failure and error paths
     * each cancel the loading dialog.
     */
    public void getCity() {
        DialogLoading dialogLoading = new DialogLoading(activity);
        dialogLoading.showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Keys.City,
                response -> {
                    try {
                        if (response != null) {
                            // Expects a JSON object whose result array holds objects with string
                            // fields city and code, mapped to each City's name and id.
                            JSONObject object = new JSONObject(response);
                            JSONArray cityArray = object.getJSONArray("result");
                            Log.wtf("result", object.toString());
                            // Clearing both lists first means repeated calls replace the contents
                            // instead of appending duplicates.
                            cities.clear();
                            allCities.clear();
                            for (int i = 0; i < cityArray.length(); i++) {
                                JSONObject c = cityArray.getJSONObject(i);
                                City city = new City();
                                city.setCity_name(c.getString("city"));
                                city.setCity_id(c.getString("code"));

                                // The same City instance goes into both lists, so the filtered
                                // view and the full list share objects.
                                cities.add(city);
                                allCities.add(city);
                                // Notified after each added entry, so the list grows row by row
                                // during the loop.
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // On a null body the lists are left as they were.
                            Toast.makeText(activity, R.string.msg_no_internet, Toast.LENGTH_SHORT).show();
                        }
                        // On a JSONException this line is skipped and the catch cancels the
                        // dialog; the error listener also cancels it on network failure.
                        dialogLoading.cancelDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialogLoading.cancelDialog();
                    }
                }, error -> {
            // On a network or server error the lists keep whatever they held; after an emptied
            // search field that is the cleared, empty cities list.
            dialogLoading.cancelDialog();
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // A 500000 ms (500 s) timeout per attempt, retried the default number of times with the
        // timeout scaled by the default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A single request queue is created once and reused on every call, including each time
        // the search field is emptied.
        if (requestQueue == null) {
            // The application context keeps the long-lived queue from holding the activity that
            // opened the dialog.
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }
}

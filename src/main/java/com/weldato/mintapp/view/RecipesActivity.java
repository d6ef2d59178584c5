/*
 * Shows one category of recipes, chosen by the "title" and "id" extras of the launching intent, as
 * a vertical list. onCreate binds the views, creates the loading dialog and session, reads the
 * extras and wires the back button, in that order. When extras are present, setupRecycler attaches
 * an adapter over the categories list and then calls getEvents. getEvents posts the id, along with
 * the stored phone number, to the food list endpoint. It parses the nested category, food,
 * ingredient and album JSON into model objects and appends them to categories before refreshing
 * the adapter.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.weldato.mintapp.adapter.RecipeCategoryAdapter;
import com.weldato.mintapp.model.Food;
import com.weldato.mintapp.model.Ingredient;
import com.weldato.mintapp.model.RecipeCategory;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipesActivity extends AppCompatActivity {

    ImageView backButton;
    RecyclerView categoryRecycler;
    RecipeCategoryAdapter categoryAdapter;
    /**
     * The response handler appends parsed categories to this list and then notifies
     * categoryAdapter, which was built over it.
     */
    List<RecipeCategory> categories = new ArrayList<>();
    SessionManager sessionManager;
    DialogLoading loadingDialog;
    RequestQueue requestQueue;
    MyTextView titleView;
    /**
     * Both start empty and stay empty when the activity is launched without extras.
     */
    String recipeTitle = "", recipeId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chef_events);
        // initView must run first, because initParams and getId both write to titleView and would
        // throw on a null view otherwise.
        initView();
        initParams();
        getId();
        initListener();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Without extras, neither the recycler nor the request is set up, so the screen keeps the
     * default title and an empty list. With extras, the intent title replaces the default set in
     * initParams, and recipeId becomes the "type" form field of the request.
     */
    private void getId() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            recipeTitle = "";
            recipeId = "";
        } else {
            recipeTitle = getIntent().getStringExtra("title");
            recipeId = getIntent().getStringExtra("id");
            titleView.setText(recipeTitle);
            // This is the only path to setupRecycler, so the network request is made only when
            // extras exist.
            setupRecycler();
        }
    }

    private void initParams() {
        loadingDialog = new DialogLoading(this);
        sessionManager = new SessionManager(this);
        titleView.setText(R.string.mint_chef_events);
    }

    private void setupRecycler() {
        categoryAdapter = new RecipeCategoryAdapter(this, categories, this::onItemClickListener);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        categoryRecycler.setLayoutManager(layoutManager);
        categoryRecycler.setAdapter(categoryAdapter);
        // The request goes out after the adapter is attached, so categoryAdapter is non-null by
        // the time the response calls notifyDataSetChanged.
        getEvents(this, recipeId);
    }

    private void onItemClickListener(View view, int position) {

    }

    private void initListener() {
        backButton.setOnClickListener(v -> RecipesActivity.this.finish());
    }

    private void initView() {
        categoryRecycler = findViewById(R.id.rv_mint_chef);
        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.menu);
    }

    /**
     * The type argument is sent as the "type" form field, and the context is only used to create
     * the Volley queue. The loading dialog is shown before the request, and both the success and
     * error listeners cancel it.
     */
    private void getEvents(Context context, String type) {
        loadingDialog.showDialog();
        String url2 = Keys.GetFoodList;
        StringRequest strReq2 = new StringRequest(Request.Method.POST,
                url2, response -> {
            loadingDialog.cancelDialog();
            try {
                Log.wtf("res", response);
                Log.wtf("res", type);
                JSONObject obj = new JSONObject(response);
                // "success" is compared as a string, so any value other than "true" adds nothing
                // and leaves the list as it was.
                if (obj.getString("success").equals("true")) {
                    JSONArray jsonArray = obj.getJSONArray("result");
                    // Each result entry becomes one RecipeCategory holding its foods, and each
                    // food holds its own ingredient list and album links.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        RecipeCategory mintChefTypeModel = new RecipeCategory();
                        // getString throws JSONException when a key is missing. That skips the
                        // rest of the parse, including notifyDataSetChanged, although categories
                        // added before the failure stay in the list.
                        mintChefTypeModel.setId(jsonObject.getString("id"));
                        mintChefTypeModel.setCategoryId(jsonObject.getString("category_id"));
                        mintChefTypeModel.setTitle(jsonObject.getString("title"));
                        mintChefTypeModel.setColor(jsonObject.getString("color"));
                        mintChefTypeModel.setType(jsonObject.getString("type"));
                        List<Food> foodModelList = new ArrayList<>();
                        JSONArray foodArray = jsonObject.getJSONArray("foods");
                        for (int j = 0; j < foodArray.length(); j++) {
                            JSONObject foodObject = foodArray.getJSONObject(j);
                            Food foodModel = new Food();
                            foodModel.setName(foodObject.getString("name"));
                            foodModel.setFid(foodObject.getString("fid"));
                            foodModel.setRate(foodObject.getString("rate"));
                            foodModel.setImg(foodObject.getString("img"));
                            foodModel.setServing_count(foodObject.getString("serving_count"));
                            List<Ingredient> ingredients = new ArrayList<>();
                            JSONArray ingredientsArray = foodObject.getJSONArray("ingredient");
                            for (int k = 0; k < ingredientsArray.length(); k++) {
                                JSONObject ingredientsObject = ingredientsArray.getJSONObject(k);
                                Ingredient ingredientModel = new Ingredient();
                                ingredientModel.setId(ingredientsObject.getString("id"));
                                ingredientModel.setAmount(ingredientsObject.getString("amount"));
                                ingredientModel.setTitle(ingredientsObject.getString("title"));
                                ingredients.add(ingredientModel);
                            }
                            foodModel.setIngredients(ingredients);
                            JSONArray albumArray = foodObject.getJSONArray("album");
                            List<String> albumList = new ArrayList<>();
                            for (int l = 0; l < albumArray.length(); l++) {
                                // Album entries are objects, and only their "link" string is kept
                                // in the food's image list.
                                JSONObject albumObject = albumArray.getJSONObject(l);
                                albumList.add(albumObject.getString("link"));
                            }
                            foodModel.setImgs(albumList);
                            foodModel.setRecipes(foodObject.getString("recipes"));
                            foodModel.setJunk(foodObject.getString("junk"));
                            foodModel.setDifficulty(foodObject.getString("difficulty"));
                            foodModel.setVideo_link(foodObject.getString("video_link"));
                            foodModel.setCookTime(foodObject.getString("cook_time"));
                            foodModel.setMeal(foodObject.getString("meal"));
                            foodModel.setMaterials(foodObject.getString("materials"));
                            foodModel.setChefName(foodObject.getString("chef_name"));
                            foodModelList.add(foodModel);
                        }
                        mintChefTypeModel.setFoods(foodModelList);
                        categories.add(mintChefTypeModel);
                    }
                    // The adapter is notified once, after every category has been appended, rather
                    // than once per item.
                    categoryAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e1) {
                // A parse failure is only logged, so the user sees whatever had been appended
                // before it.
                e1.printStackTrace();
            }
        }, error -> {
            // A network error only dismisses the dialog, and the list stays unchanged.
            loadingDialog.cancelDialog();
        }) {
            @Override
            public Map<String, String> getParams() {
                // These values are sent as form-encoded POST fields, matching the Content-Type
                // header set below.
                Map<String, String> params = new HashMap<>();
                params.put("phone_number", sessionManager.getPhoneNumber());
                params.put("type", type);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // 5 * 100000 = 500000 ms is the initial timeout, combined with Volley's default retry
        // count and backoff multiplier.
        strReq2.setRetryPolicy
                (new DefaultRetryPolicy(5 * 100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request queue is created once per activity and stopped when it is destroyed.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(strReq2);
    }

}

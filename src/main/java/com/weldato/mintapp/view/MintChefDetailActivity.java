/*
 * Shows one chef event: it loads the event from a server, fills the text views, lists and image
 * pager, and offers a purchase button only when the event is not yet paid. onCreate binds the
 * views, sets up the rounded outline of the purchase button, and then picks an event id from the
 * launching intent. getEvent posts that id and, when the answer arrives, writes the parsed data
 * into the shared chefEvent object and into the ingredients and chefEventDetails lists. The two
 * list adapters built in initRecycler keep references to those same lists, so the response handler
 * refills them in place and then notifies the adapters instead of building new ones.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.ScaleView.ScalingLayout;
import com.weldato.mintapp.ScaleView.ScalingLayoutListener;
import com.weldato.mintapp.adapter.ChefEventDetailAdapter;
import com.weldato.mintapp.adapter.IngredientAdapter;
import com.weldato.mintapp.model.Chef;
import com.weldato.mintapp.model.ChefEvent;
import com.weldato.mintapp.model.ChefEventDetail;
import com.weldato.mintapp.model.Ingredient;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.utils.ProgressOutlineProvider;
import com.squareup.picasso.Picasso;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MintChefDetailActivity extends AppCompatActivity {
    private static final String BUNDLE_CHEF_EVENT = "BUNDLE_CHEF_EVENT";
    private static final String BUNDLE_TYPE = "BUNDLE_TYPE";

    /**
     * Opens this screen for a serialized ChefEvent; on Lollipop and later the card, image and
     * title views are passed as shared elements, so those views here need the transition names
     * held in the matching string resources.
     */
    public static void start(Activity activity, ChefEvent chefEvent, View cardView, View imgView, View titleView) {
        Intent intent = new Intent(activity, MintChefDetailActivity.class);
        intent.putExtra(BUNDLE_CHEF_EVENT, chefEvent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            activity.startActivity(intent, ActivityOptions
                    .makeSceneTransitionAnimation(activity,
                            Pair.create(cardView, activity.getString(R.string.transition_card)),
                            Pair.create(imgView, activity.getString(R.string.transition_img)),
                            Pair.create(titleView, activity.getString(R.string.transition_title)))
                    .toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Fields bound in initView; several stay hidden or shown depending on the event's is_pay value
     * once the server response is handled.
     */
    CardView card;
    MyTextView titleView, descView, toolbarTitle, priceView, titleChef, titleDesc;
    CircleIndicator indicator;
    ViewPager viewPager;
    ImageView avatar;
    NestedScrollView scrollView;
    FragmentManager fragmentManager;
    RecyclerView detailsList, ingredientsList;
    ChefEventDetailAdapter detailAdapter;
    IngredientAdapter ingredientAdapter;
    /**
     * These two lists are handed to the adapters in initRecycler and are only ever cleared and
     * refilled in place, so the adapters always see the current data.
     */
    List<ChefEventDetail> chefEventDetails = new ArrayList<>();
    List<Ingredient> ingredients = new ArrayList<>();
    List<ChefEvent> chefEvents = new ArrayList<>();
    Toolbar toolbar;
    ScaleRatingBar ratingBar;
    MyTextView chefNameView, chefTitleView, ingredientsView;
    /**
     * Starts as an empty object and is either replaced by the intent's serialized event or kept
     * and filled in by getEvent; the click handlers read it at click time, so they see the loaded
     * values.
     */
    ChefEvent chefEvent = new ChefEvent();
    DialogLoading loadingDialog;
    private RequestQueue requestQueue;

    ScalingLayout scalingLayout;
    /**
     * Stays null below API 28, and the progress callback checks for that.
     */
    private ProgressOutlineProvider pop;

    SessionManager sessionManager;

    /**
     * Order matters: views are bound before anything touches them, and sessionManager and
     * loadingDialog are created before getChefEventId starts the request that uses both.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mint_chef);
        initView();
        sessionManager = new SessionManager(this);
        loadingDialog = new DialogLoading(this);
        scrollView.scrollTo(0, 0);

        scalingLayout.setListener(new ScalingLayoutListener() {
            public void onCollapsed() {
            }

            public void onExpanded() {
            }

            // Passes the scaling progress and the layout's maximum radius to the outline provider,
            // so the clip shape follows the layout while it scales.
            public void onProgress(float progress) {
                if (MintChefDetailActivity.this.pop != null) {
                    MintChefDetailActivity.this.pop.updateProgress(MintChefDetailActivity.this.scalingLayout.getSettings().getMaxRadius(), progress);
                }
            }
        });
        // Below API 28 no outline provider is installed and the layout is drawn without this
        // clipping.
        if (Build.VERSION.SDK_INT >= 28) {
            this.pop = new ProgressOutlineProvider();
            this.scalingLayout.setOutlineProvider(this.pop);
            this.scalingLayout.setClipToOutline(true);
            // Posted so it runs after the layout pass, when the settings and size are in place; it
            // sets the outline to full progress 1.0 and invalidateOutline makes the view rebuild
            // its clip from the provider.
            this.scalingLayout.post(new Runnable() {
                @TargetApi(28)
                public void run() {
                    MintChefDetailActivity.this.pop.updateProgress(MintChefDetailActivity.this.scalingLayout.getSettings().getMaxRadius(), 1.0f);
                    MintChefDetailActivity.this.scalingLayout.invalidateOutline();
                }
            });
        }

        // getChefEventId only queues the request; the response comes back later on the main
        // thread, after initRecycler has already attached the adapters to the still-empty lists.
        getChefEventId();
        initListener();
        initRecycler();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


    /**
     * Builds a fresh pager adapter on each call and wires the dot indicator to it;
     * createIndicators draws one dot per URL with the first one selected.
     */
    private void setViewPager(List<String> urls) {
        fragmentManager = getSupportFragmentManager();
        indicator.animatePageSelected(2);
        MyPagerAdapter adapter = new MyPagerAdapter(fragmentManager, urls);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        adapter.registerDataSetObserver(indicator.getDataSetObserver());
        indicator.createIndicators(urls.size(), 0);
        // With a single image, for example one album link, the dots are hidden because there is
        // nothing to page between.
        if (urls.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else indicator.setVisibility(View.GONE);
    }

    /**
     * The chef card opens the chef profile with shared-element views; the purchase button passes
     * the current chefEvent and a fixed purchase_type value to the purchase screen.
     */
    private void initListener() {
        card.setOnClickListener(view -> {
            ChefDetailActivity.start(this, chefEvent.getChef(), card, avatar, chefTitleView, ratingBar);
        });

        scalingLayout.setOnClickListener(view -> {
            Intent intent = new Intent(this, BuyPhurchaseActivity.class);
            intent.putExtra("purchase_type", "chashni");
            intent.putExtra("chefEvent", chefEvent);
            startActivity(intent);
        });
    }

    /**
     * Chooses the event id source: a "pay_id" string extra wins, otherwise the id comes from the
     * serialized ChefEvent under BUNDLE_CHEF_EVENT.
     */
    private void getChefEventId() {
        Bundle extras = getIntent().getExtras();

        if (extras.getString("pay_id") == null) {
            getChefEvent();
            Log.wtf("chef_null", "yes");
            return;
        } else {
            String chef_id = extras.getString("pay_id");
            Log.wtf("pay_id", chef_id);
            getEvent(this, chef_id);
        }


    }

    /**
     * When the intent has no extras, chefEvent is set to null and no request is sent.
     */
    private void getChefEvent() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            chefEvent = null;
            Log.wtf("chef_null", "yes");
        } else {
            chefEvent = (ChefEvent) extras.getSerializable(BUNDLE_CHEF_EVENT);
            getEvent(this, chefEvent.getEventid());
        }
    }


    /**
     * Both adapters get no-op item click callbacks; the detail adapter also receives the pay flag
     * and ingredients as they stand now, and getEvent later updates the pay flag with setPay.
     */
    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        detailAdapter = new ChefEventDetailAdapter(this, chefEventDetails, chefEvent.getIsPay(), chefEvent.getIngredients(), (view, pos) -> {
        });

        detailsList.setLayoutManager(layoutManager);
        detailsList.setAdapter(detailAdapter);

        LinearLayoutManager layoutManagerI = new LinearLayoutManager(this);
        ingredientAdapter = new IngredientAdapter(this, ingredients, (view, pos) -> {
        });

        ingredientsList.setLayoutManager(layoutManagerI);
        ingredientsList.setAdapter(ingredientAdapter);
    }

    /**
     * Binds every view once; the purchase button starts INVISIBLE and is made visible only when
     * the loaded event reports is_pay "false".
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        detailsList = findViewById(R.id.rv_details);
        chefNameView = findViewById(R.id.tv_chef_name);
        ingredientsView = findViewById(R.id.tv_ingredients);
        chefTitleView = findViewById(R.id.tv_chef_title);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        ratingBar = findViewById(R.id.ratingBar);
        avatar = findViewById(R.id.avatar);
        scrollView = findViewById(R.id.scrollView);
        toolbarTitle = findViewById(R.id.toolbar_title);
        card = findViewById(R.id.card);
        viewPager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.indicator);
        ingredientsList = findViewById(R.id.rv_ingredients);
        ingredientsView = findViewById(R.id.tv_ingredients);
        titleChef = findViewById(R.id.tv_title_chef);
        titleDesc = findViewById(R.id.tv_title_desc);

        scalingLayout = findViewById(R.id.scalingLayout);
        scalingLayout.setVisibility(View.INVISIBLE);
        priceView = findViewById(R.id.tv_price);
    }


    /**
     * Pager adapter with one fragment per image URL, each created from its URL.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        List<String> pages = new ArrayList<>();

        /**
         * Keeps the caller's list rather than a copy, so getCount follows that list's size.
         */
        public MyPagerAdapter(FragmentManager fm, List<String> bEvents) {
            super(fm);
            this.pages = bEvents;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * Walks the list to find the entry at position; for a position inside the list, for
         * example 1 of 3, it returns ViewPagerFragment.newInstance with the second URL, otherwise
         * the blank fragment made first is returned.
         */
        @Override
        public Fragment getItem(int position) {
            ViewPagerFragment viewPagerFragment = new ViewPagerFragment();
            for (int i = 0; i < pages.size(); i++) {
                if (position == i) {
                    viewPagerFragment = ViewPagerFragment.newInstance(pages.get(i));
                }
            }
            return viewPagerFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }
    }


    /**
     * Sends the id as the "cid" query parameter and the user's phone number as the form body; the
     * loading dialog stays up until either listener runs.
     */
    private void getEvent(Context context, String id) {

        loadingDialog.showDialog();
        StringRequest request = new StringRequest(Request.Method.POST, Keys.GetChefEvent.concat(String.valueOf(id)),
                response -> {
                    // The dialog is closed before parsing starts, so it closes whether or not the
                    // JSON parses.
                    loadingDialog.cancelDialog();
                    try {
                        //Creating the json object from the response
                        JSONObject jsonResponse = new JSONObject(response);
                        Log.wtf("all_res", response);
                        //If it is success
                        String success = jsonResponse.getString("success");

                        // The detail list is emptied before "success" is checked, so a response
                        // without success "true" leaves the detail list empty while other views
                        // keep their earlier content.
                        chefEventDetails.clear();
                        if (success.equals("true")) {
                            JSONObject event = jsonResponse.getJSONObject("event");
                            // This local name points at the same object as the field, so every
                            // setter below updates the activity's chefEvent.
                            ChefEvent chefEvent = this.chefEvent;
                            chefEvent.setId(event.getString("id"));
                            chefEvent.setMeid(event.getString("event_id"));
                            chefEvent.setTitle(event.getString("title"));
                            chefEvent.setBg_url(event.getString("bg_url"));
                            chefEvent.setDetail(event.getString("detail"));
                            chefEvent.setPrice(event.getString("price"));
                            chefEvent.setHas_discount(event.getString("has_discount"));
                            chefEvent.setDiscount(event.getString("discount"));
                            chefEvent.setIsPay(event.getString("is_pay"));
                            chefEvent.setServing_count(event.getString("serving_count"));
                            // Collects each album entry's "link" into the image URL list that
                            // later feeds the pager.
                            List<String> alb = new ArrayList<>();
                            JSONArray jsonArrayAlbum = event.getJSONArray("album");
                            for (int j = 0; j < jsonArrayAlbum.length(); j++) {
                                JSONObject jsonObjectAlbum = jsonArrayAlbum.getJSONObject(j);
                                alb.add(jsonObjectAlbum.getString("link"));
                            }
                            chefEvent.setBg_urls(alb);

                            // The nested "chef" object supplies the profile fields shown on the
                            // chef card and passed to ChefDetailActivity.
                            JSONObject user = event.getJSONObject("chef");
                            Chef chef = new Chef();
                            chef.setId(user.getString("id"));
                            chef.setName(user.getString("name"));
                            chef.setCity(user.getString("city"));
                            chef.setRate(user.getString("rate"));
                            chef.setProfile(user.getString("profile"));
                            chef.setTitle(user.getString("title"));
                            chef.setResume(user.getString("resume"));
                            chef.setCover(user.getString("cover"));
                            chef.setInstagram(user.getString("instagram"));

                            chefEvent.setChef(chef);
                            // Refilled in place because ingredientAdapter holds this same list;
                            // any missing key makes getString throw and drops into the catch below
                            // with the list only partly filled.
                            ingredients.clear();
                            JSONArray jsonArrayIn = event.getJSONArray("ingredient");
                            for (int j = 0; j < jsonArrayIn.length(); j++) {
                                JSONObject jsonIng = jsonArrayIn.getJSONObject(j);
                                Ingredient ingredient = new Ingredient();
                                ingredient.setId(jsonIng.getString("id"));
                                ingredient.setAmount(jsonIng.getString("amount"));
                                ingredient.setTitle(jsonIng.getString("title"));
                                ingredients.add(ingredient);
                            }

                            chefEvent.setIngredients(ingredients);
                            List<ChefEventDetail> chefEventDetailList = new ArrayList<>();
                            JSONArray jsonArrayDetail = event.getJSONArray("chefEventDetails");
                            // Each step becomes a ChefEventDetail with its own image links and is
                            // added to the list that detailAdapter displays.
                            for (int j = 0; j < jsonArrayDetail.length(); j++) {
                                JSONObject jsonObjectDetails = jsonArrayDetail.getJSONObject(j);
                                ChefEventDetail chefEventDetail = new ChefEventDetail();
                                chefEventDetail.setId(jsonObjectDetails.getString("id"));
                                chefEventDetail.setFile_id(jsonObjectDetails.getString("file_id"));
                                chefEventDetail.setTitle(jsonObjectDetails.getString("title"));
                                chefEventDetail.setDesc(jsonObjectDetails.getString("desc"));
                                chefEventDetail.setVideo_link(jsonObjectDetails.getString("video_link"));
                                chefEventDetail.setIs_preview(jsonObjectDetails.getString("is_preview"));
                                chefEventDetail.setEvent_id(jsonObjectDetails.getString("event_id"));
                                List<String> images = new ArrayList<>();
                                JSONArray jsonArrayImages = jsonObjectDetails.getJSONArray("album");
                                for (int k = 0; k < jsonArrayImages.length(); k++) {
                                    JSONObject jsonObjectImages = jsonArrayImages.getJSONObject(k);
                                    images.add(jsonObjectImages.getString("link"));
                                }
                                chefEventDetail.setImage_urls(images);

                                this.chefEventDetails.add(chefEventDetail);
                            }

                            chefEvent.setChefEventDetail(chefEventDetailList);
                            chefEventDetailList.addAll(chefEventDetails);

                            titleView.setText(chefEvent.getTitle());
                            toolbarTitle.setText(chefEvent.getTitle());
                            // The price text is the raw "price" string followed by a fixed suffix.
                            priceView.setText(chefEvent.getPrice() + " تومان");
                            descView.setText(chefEvent.getDetail());
                            chefNameView.setText(chefEvent.getChef().getName());
                            ingredientAdapter.notifyDataSetChanged();
                            // With, say, three ingredients and serving_count "4", the heading
                            // becomes the ingredients resource string joined with fixed words and
                            // 4; with none, both the heading and the list are hidden.
                            if (ingredients.size() > 0) {
                                ingredientsView.setText(getResources().getString(R.string.ingredients) +
                                        " برای " + chefEvent.getServing_count() + " نفر");
                            } else {
                                ingredientsView.setVisibility(View.GONE);
                                ingredientsList.setVisibility(View.GONE);
                            }
                            chefTitleView.setText(chefEvent.getChef().getTitle());
                            Picasso.with(this)
                                    .load(chefEvent.getChef().getProfile())
                                    .into(avatar);


                            // The adapter gets the pay flag again here because it was built before
                            // this response arrived.
                            detailAdapter.setPay(chefEvent.getIsPay());
                            detailAdapter.notifyDataSetChanged();
                            // Only the exact string "false" shows the purchase button; any other
                            // value hides the description, the chef card and their headings.
                            if (chefEvent.getIsPay().equals("false")) {
                                scalingLayout.setVisibility(View.VISIBLE);
                            } else {
                                titleDesc.setVisibility(View.GONE);
                                titleChef.setVisibility(View.GONE);
                                card.setVisibility(View.GONE);
                                descView.setVisibility(View.GONE);
                            }
                            // The pager is set up only when there is at least one album image;
                            // otherwise it keeps whatever adapter it had.
                            if (chefEvent.getBg_urls().size() > 0) {
                                setViewPager(chefEvent.getBg_urls());
                            }
                        }

                    } catch (JSONException e) {
                        // Parsing errors are only printed; views already updated before the
                        // failing key keep their new values.
                        e.printStackTrace();
                    }
                },
                error -> loadingDialog.cancelDialog()) {
            // Volley sends these values as the form-encoded POST body, which matches the
            // Content-Type header set below.
            @Override
            public Map<String, String> getParams() {

                //Creating parameters

                //Returning parameters
                Map<String, String> params = new HashMap<>();
                params.put("phone_number", sessionManager.getPhoneNumber());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };


        // Timeout of 500000 milliseconds with one retry and a backoff multiplier of 1.0, so a
        // second attempt gets the same timeout; the request queue is created once on the
        // application context and stopped in onDestroy.
        request.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1.0f));

        //Adding the string request to the queue
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(request);

    }
}

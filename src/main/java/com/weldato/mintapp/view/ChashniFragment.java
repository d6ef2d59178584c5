/*
 * Builds a recipe screen with a grid of nine category cards, a horizontal row of stories, and a
 * hidden food search panel. onCreateView sets things up in a fixed order: initParams makes the
 * context, session, dialog handler, animations, loading dialog and timer, then initList fills the
 * cards, initView binds the views and grid, initListener hooks up search, and the two recycler
 * setups send their first requests. All four request methods share one Volley queue, created on
 * first use and shut down in onDestroy, and each writes parsed results into a list its adapter
 * already holds before notifying it. The static event, isStart and dialogMessageHandler fields
 * link static checkEvent to the dialogOk callback that the handler calls back.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.CardAdapter;
import com.weldato.mintapp.adapter.PlateRecipeAdapter;
import com.weldato.mintapp.adapter.StoryAdapter;
import com.weldato.mintapp.model.Event;
import com.weldato.mintapp.model.Food;
import com.weldato.mintapp.model.Ingredient;
import com.weldato.mintapp.model.Story;
import com.weldato.mintapp.model.cardItem;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.DialogMessageHandler;
import com.weldato.mintapp.utils.MyEditText;
import com.weldato.mintapp.utils.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChashniFragment extends Fragment implements DialogMessageHandler.DialogListenerChallenge, DialogMessageHandler.DialogListenerEvent {
    /**
     * Panel with the second search field and food results. It is static, so it holds the view from
     * whichever instance ran initView last; the search focus listener shows it and the close
     * button hides it.
     */
    public static ConstraintLayout layout_foods;
    /**
     * Created by whichever request method runs first, then reused by the rest; onDestroy cancels
     * its requests and stops it.
     */
    private RequestQueue requestQueue;
    /**
     * Shared event whose fields are read by static checkEvent, by dialogOk and as an extra for the
     * purchase and stream screens.
     */
    public static Event event = new Event();
    /**
     * Starts null and is replaced on every initParams, so checkEvent needs at least one view
     * creation to have run before it is called.
     */
    public static DialogMessageHandler dialogMessageHandler = null;
    /**
     * Set true by doButtonStuff once the countdown reaches zero and false while it runs;
     * checkEvent uses it to choose between the "go" and "later" flags.
     */
    public static boolean isStart = false;
    Context context;
    List<Story> stories = new ArrayList<>();
    List<Food> foods = new ArrayList<>();
    List<cardItem> cardItems = new ArrayList<>();
    CardAdapter cardAdapter;
    StoryAdapter storyAdapter;
    ImageView closeButton;
    PlateRecipeAdapter plateRecipeAdapter;
    Animation zoomAnimation, zoom1Animation;
    /**
     * Adapter positions of the cards in the order initList adds them; the card click handler
     * matches on these, so reordering initList means updating them too.
     */
    int chefIndex = 0, traditionalIndex = 1, modernIndex = 2, dessertIndex = 3, cakesIndex = 4, layoutIndex = 5, occasionalIndex = 6, jamIndex = 7, picklesIndex = 8;
    /**
     * Category ids that become each card's id and are passed as the "id" extra to RecipesActivity.
     */
    String mintChefId = "mintchef", traditionalId = "traditional", modernId = "modern", dessertId = "dessert", cakesId = "cakes", layoutIdeaId = "layout_idea", occasionalId = "occasional", jamId = "jam", picklesId = "pickles";
    /**
     * Cancelled by doButtonStuff when the countdown ends; a cancelled java.util.Timer cannot
     * schedule new tasks, so a restart needs a new Timer.
     */
    Timer timer;
    CardView idealCard, currentCard, resultCard;
    TextView idealText, currentText, resultText, resultValueText, resultKgText;
    DialogLoading loadingDialog;
    RecyclerView storyRecycler, foodRecycler;
    NestedScrollView nestedScroll;
    MyEditText searchEdit, searchEdit2;
    MyTextView searchText, searchFilterText;
    RecyclerView categoryRecycler;
    GridLayoutManager gridLayoutManager;
    SessionManager sessionManager;
    /**
     * Seconds left on the countdown; each doButtonStuff call lowers it by one before formatting.
     */
    Long remainingSeconds = 0L;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_chashni, container, false);
        // initParams must run first because every later step uses context or sessionManager, and
        // initView must come before the listener and recycler setups, which dereference the views
        // it binds.
        initParams();
        initList();
        initView(view);
        initListener();
        initFoodRecycler();
        initRecyclerViewStory();
        // Only the exact string "false" hides the story row; any other stored value leaves it
        // shown.
        if (sessionManager.getStoryChashniactive().equals("false"))
            storyRecycler.setVisibility(View.GONE);

        return view;
    }

    private void initParams() {
        context = getActivity();
        sessionManager = new SessionManager(context);
        // A new handler is made per view creation and registered for both event and challenge
        // callbacks, so its confirmations come back to dialogOk and dialogChallengeOk on this
        // instance.
        dialogMessageHandler = new DialogMessageHandler(getActivity());
        dialogMessageHandler.setDialogListenerEvent(this);
        dialogMessageHandler.setDialogListenerChallenge(this);
        // These animations are swapped for the fit_ variants in onStart, which always runs after
        // this, so doButtonStuff plays the fit_ ones.
        zoom1Animation = AnimationUtils.loadAnimation(context, R.anim.zoom1);
        loadingDialog = new DialogLoading(getContext());
        zoomAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom);
        timer = new Timer();
    }

    private void initListener() {
        searchFilterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter label only shows a toast; it applies no filter to the results.
                Toast.makeText(context, getResources().getString(R.string.toast_filter), Toast.LENGTH_SHORT).show();
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The first field works as a trigger: gaining focus reveals the panel, sets the
                // global search flag and moves focus to the panel's field. Each focus gain adds
                // one more watcher to searchEdit2, and every added watcher runs on each edit.
                if (hasFocus) {
                    layout_foods.setVisibility(View.VISIBLE);
                    Global.search="yes";
                    searchEdit.clearFocus();
                    searchEdit2.requestFocus();
                    addTextListener();
                }
        }
        });
        closeButton.setOnClickListener(view -> {
            // Clearing the text fires any attached watchers with an empty string, which reloads
            // the unfiltered food list for the next opening.
            layout_foods.setVisibility(View.GONE);
            Global.search="no";
            searchEdit2.setText("");
        });
    }

    public void addTextListener() {
        searchEdit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The list is emptied and the adapter notified at once, so old results vanish
                // while the request runs. Typing "ab" sends one request for "a" and one for "ab";
                // each response clears the list again, so the last response to arrive decides what
                // is shown.
                String toParse = editable.toString();
                foods.clear();
                if (toParse.isEmpty()) {
                    getFoods("");
                } else {
                    getFoods(toParse);
                }
                plateRecipeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initFoodRecycler() {

        // The adapter holds this same foods list, which getFoods and the watcher clear and refill
        // in place; swapping in a new list object would leave the adapter showing the old one.
        // Item clicks are ignored here.
        plateRecipeAdapter = new PlateRecipeAdapter(getActivity(), foods, (view, position) -> {
        });
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        foodRecycler.setLayoutManager(layoutManager2);
        foodRecycler.setAdapter(plateRecipeAdapter);
        // An empty search sends "?search=" to load the unfiltered list.
        getFoods("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stories are refetched on every resume; with the call in initRecyclerViewStory, the first
        // display sends two story requests.
        getStories();

    }

    private void initRecyclerViewStory() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        storyRecycler.setLayoutManager(layoutManager);
        // The adapter keeps the stories list that getStories clears and refills in place; story
        // clicks are ignored here.
        storyAdapter = new StoryAdapter(context, stories, (view, position) -> {
        });
        storyRecycler.setAdapter(storyAdapter);
        getStories();
    }

    private void initList() {
        // Each card gets an id, an image URL made from a shared URL prefix resource plus a file
        // name, an icon, a title and an empty last value. The add order fixes the positions that
        // the index fields match.
        cardItems.add(new cardItem(mintChefId, getResources().getString(R.string.chashni_url_images) + "mintchef.jpg", R.drawable.ic_chef, getResources().getString(R.string.chashni_mint_chef),""));
        cardItems.add(new cardItem(traditionalId, getResources().getString(R.string.chashni_url_images) + "traditional.jpg", R.drawable.ic_traditional, getResources().getString(R.string.chashni_traditional_foods),""));
        cardItems.add(new cardItem(modernId, getResources().getString(R.string.chashni_url_images) + "modern.jpg", R.drawable.ic_modern, getResources().getString(R.string.chashni_modern_foods),""));
        cardItems.add(new cardItem(dessertId, getResources().getString(R.string.chashni_url_images) + "dessert.jpg", R.drawable.ic_dessert, getResources().getString(R.string.chashni_dessert),""));
        cardItems.add(new cardItem(cakesId, getResources().getString(R.string.chashni_url_images) + "cakes.jpg", R.drawable.ic_cake, getResources().getString(R.string.chashni_cakes),""));
        cardItems.add(new cardItem(layoutIdeaId, getResources().getString(R.string.chashni_url_images) + "layout_idea.jpg", R.drawable.ic_napkins, getResources().getString(R.string.chashni_table_layout_idea),""));
        cardItems.add(new cardItem(occasionalId, getResources().getString(R.string.chashni_url_images) + "occasional.jpg", R.drawable.ic_confetti, getResources().getString(R.string.chashni_occasional_foods),""));
        cardItems.add(new cardItem(jamId, getResources().getString(R.string.chashni_url_images) + "jam.jpg", R.drawable.ic_jam, getResources().getString(R.string.chashni_jam),""));
        cardItems.add(new cardItem(picklesId, getResources().getString(R.string.chashni_url_images) + "pickles.jpg", R.drawable.ic_pickle, getResources().getString(R.string.chashni_pickles),""));
    }

    /**
     * Splits a second count into days, hours, minutes and seconds, each padded to two digits with
     * a letter after it. For 90061: second 1, minute 1501 % 60 = 1, hour 25 % 24 = 1, days 25 / 24
     * = 1, giving "01D01H01M01S". Days above 99 print with more than two digits.
     */
    private static String gettimergn(Long seconds) {
        long second = seconds % 60;
        long minute = (seconds / 60) % 60;
        long hour = (seconds / (60 * 60)) % 24;
        long days = (seconds / (60 * 60)) / 24;
        StringBuilder sb = new StringBuilder();

        String daysStr = String.format(Locale.ENGLISH, "%02d", days);
        sb.append(daysStr).append("D");

        String hourStr = String.format(Locale.ENGLISH, "%02d", hour);
        sb.append(hourStr).append("H");


        String minuteStr = String.format(Locale.ENGLISH, "%02d", minute);
        sb.append(minuteStr).append("M");

        String secondStr = String.format(Locale.ENGLISH, "%02d", second);
        sb.append(secondStr).append("S");

        return sb.toString();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Replaces the animations loaded in initParams; the listeners that doButtonStuff attaches
        // go on these newer objects.
        zoom1Animation = AnimationUtils.loadAnimation(context, R.anim.fit_zoom1);
        zoomAnimation = AnimationUtils.loadAnimation(context, R.anim.fit_zoom);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void doButtonStuff() {
        // Runs once per tick, lowers the counter and rewrites the title of the card at adapter
        // position 2, the third card from initList. The view holder is only there while that card
        // is laid out.
        remainingSeconds = remainingSeconds - 1;

        final CardAdapter.MyViewHolder holder = (CardAdapter.MyViewHolder) categoryRecycler.findViewHolderForAdapterPosition(2);
        final MyTextView titleText = holder.itemView.findViewById(R.id.tv_title);
        final CardView pmsCard = holder.itemView.findViewById(R.id.pms_card);
        Long second = remainingSeconds % 60;
        Long minute = (remainingSeconds / 60) % 60;
        Long hour = (remainingSeconds / (60 * 60)) % 24;
        Long days = (remainingSeconds / (60 * 60)) / 24;
        StringBuilder sb = new StringBuilder();

        String daysStr = String.format(Locale.ENGLISH, "%02d", days);
        sb.append(daysStr).append("D");

        String hourStr = String.format(Locale.ENGLISH, "%02d", hour);
        sb.append(hourStr).append("H");


        String minuteStr = String.format(Locale.ENGLISH, "%02d", minute);
        sb.append(minuteStr).append("M");

        String secondStr = String.format(Locale.ENGLISH, "%02d", second);
        sb.append(secondStr).append("S");
        String s = sb.toString();
        // Splits the built string at the unit letters; this works because only digits come before
        // each letter. For 3725 seconds the string is "00D01H02M05S", so d "00", h "01", m "02",
        // sec "05".
        String d = s.substring(0, s.indexOf("D"));
        String h = s.substring(s.indexOf("D") + 1, s.indexOf("H"));
        String m = s.substring(s.indexOf("H") + 1, s.indexOf("M"));
        String sec = s.substring(s.indexOf("M") + 1, s.indexOf("S"));
        // At zero or below, the countdown stops for good and the card starts a loop: when zoom1
        // ends it starts zoom, and when zoom ends it starts zoom1 again, with no end condition.
        // The listeners are set right after starting, before the first end callback can fire on
        // the UI thread.
        if (remainingSeconds <= 0) {
            timer.cancel();
            titleText.setText("\u0628\u0627\u0634\u06af\u0627\u0647 \u0622\u0646\u0644\u0627\u06cc\u0646 \n(\u062f\u0631 \u062d\u0627\u0644 \u0627\u062c\u0631\u0627)");
            isStart = true;
            pmsCard.startAnimation(zoom1Animation);
            titleText.startAnimation(zoom1Animation);
            zoom1Animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    pmsCard.startAnimation(zoomAnimation);
                    titleText.startAnimation(zoomAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    pmsCard.startAnimation(zoom1Animation);
                    titleText.startAnimation(zoom1Animation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            // The countdown is shown as seconds, minutes, hours, then days, between two fixed
            // texts.
            titleText.setText("\u0628\u0627\u0634\u06af\u0627\u0647 \u0622\u0646\u0644\u0627\u06cc\u0646 \n" + sec + " : " + m + " : " + h + " : " + d + " \u062a\u0627 \u062c\u0644\u0633\u0647 \u0628\u0639\u062f\u06cc");
            isStart = false;
        }
    }


    @Override
    public void dialogOk(String flag) {
        if (flag.equals("go")) {
            if (event.getLink() != null) {
                getstream(event.getLink());
            }
        } else if (flag.equals("later")) {

        } else {
            Intent i = new Intent(getActivity(), BuyPhurchaseActivity.class);
            i.putExtra("purchase_type", "event");
            i.putExtra("event", event);
            startActivity(i);
        }
    }

    @Override
    public void dialogChallengeOk(String target) {
        // Called when a challenge dialog from checkChallenge is confirmed; it opens the coach
        // screen for that target and also stores the target in the global field.
        Intent in = new Intent(context, CoachActivity.class);
        in.putExtra("challenge_type", target);
        in.putExtra("purchase_type", "fit");
        Global.target = target;
        startActivity(in);
    }

    /**
     * Picks the dialog flag. A free event gets "go" or "later" from isStart. A VIP event does the
     * same only when currentTime is greater than the parsed VIP expiry: expiry "1000" with time
     * 1500 gives go or later, time 900 gives "buy". Any other event gets "buy". The expiry must
     * parse as a long.
     */
    public static void checkEvent() {
        if (event.getIsFree().equals("true")) {
            if (isStart) {
                dialogMessageHandler.showMessageEvent(event.getEventDescription(), event.getDescription(), "go");
            } else {
                dialogMessageHandler.showMessageEvent(event.getEventDescription(), event.getDescription(), "later");
            }
        } else if (event.getEventVIP().equals("true")) {
            if (event.getCurrentTime() > Long.parseLong(event.getEventVIPExpire())) {
                if (isStart) {
                    dialogMessageHandler.showMessageEvent(event.getEventDescription(), event.getDescription(), "go");
                } else {
                    dialogMessageHandler.showMessageEvent(event.getEventDescription(), event.getDescription(), "later");
                }
            } else {
                dialogMessageHandler.showMessageEvent(event.getEventDescription(), event.getDescription(), "buy");
            }

        } else {
            dialogMessageHandler.showMessageEvent(event.getEventDescription(), event.getDescription(), "buy");
        }

    }

    /**
     * Besides binding views, this builds the card grid. Position 0 opens the chef event screen
     * with no extras; positions 1 to 8 open the recipe list with that card's title and id. Any
     * other position does nothing.
     */
    private void initView(View view) {
        idealCard = view.findViewById(R.id.cv_ideal);
        currentCard = view.findViewById(R.id.cv_current);
        resultCard = view.findViewById(R.id.cv_result);
        nestedScroll = view.findViewById(R.id.nested_scroll);
        layout_foods = view.findViewById(R.id.layout_foods);
        closeButton = view.findViewById(R.id.btn_close);
        searchEdit = view.findViewById(R.id.edit_search);
        searchEdit2 = view.findViewById(R.id.edit_search_2);
        searchText = view.findViewById(R.id.tv_search);
        searchFilterText = view.findViewById(R.id.tv_search_filter);
        searchText.setTextColor(getResources().getColor(R.color.endColor));
        foodRecycler = view.findViewById(R.id.rv_foods);
        idealText = view.findViewById(R.id.tv_ideal);
        currentText = view.findViewById(R.id.tv_current);
        resultText = view.findViewById(R.id.tv_result);
        resultValueText = view.findViewById(R.id.result);
        resultKgText = view.findViewById(R.id.tv_result_kg);
        storyRecycler = view.findViewById(R.id.rv_story);
        categoryRecycler = view.findViewById(R.id.rv_category);
        cardAdapter = new CardAdapter(context, cardItems, "chashni", (view1, position) -> {

            if (position == chefIndex) {
                Intent intent = new Intent(getContext(), ChefEventActivity.class);
                startActivity(intent);
            } else if (position == traditionalIndex) {
                Intent intent = new Intent(getContext(), RecipesActivity.class);
                intent.putExtra("title", cardItems.get(position).getTitle());
                intent.putExtra("id", cardItems.get(position).getId());
                startActivity(intent);
            } else if (position == modernIndex) {
                Intent intent = new Intent(getContext(), RecipesActivity.class);
                intent.putExtra("title", cardItems.get(position).getTitle());
                intent.putExtra("id", cardItems.get(position).getId());
                startActivity(intent);
            } else if (position == dessertIndex) {
                Intent intent = new Intent(getContext(), RecipesActivity.class);
                intent.putExtra("title", cardItems.get(position).getTitle());
                intent.putExtra("id", cardItems.get(position).getId());
                startActivity(intent);
            } else if (position == cakesIndex) {
                Intent intent = new Intent(getContext(), RecipesActivity.class);
                intent.putExtra("title", cardItems.get(position).getTitle());
                intent.putExtra("id", cardItems.get(position).getId());
                startActivity(intent);
            } else if (position == layoutIndex) {
                Intent intent = new Intent(getContext(), RecipesActivity.class);
                intent.putExtra("title", cardItems.get(position).getTitle());
                intent.putExtra("id", cardItems.get(position).getId());
                startActivity(intent);
            } else if (position == occasionalIndex) {
                Intent intent = new Intent(getContext(), RecipesActivity.class);
                intent.putExtra("title", cardItems.get(position).getTitle());
                intent.putExtra("id", cardItems.get(position).getId());
                startActivity(intent);
            } else if (position == jamIndex) {
                Intent intent = new Intent(getContext(), RecipesActivity.class);
                intent.putExtra("title", cardItems.get(position).getTitle());
                intent.putExtra("id", cardItems.get(position).getId());
                startActivity(intent);
            } else if (position == picklesIndex) {
                Intent intent = new Intent(getContext(), RecipesActivity.class);
                intent.putExtra("title", cardItems.get(position).getTitle());
                intent.putExtra("id", cardItems.get(position).getId());
                startActivity(intent);
            }
        });
        // Six spans give every row a full width: 6, 6, 6, 3+3, 6, then 2+2+2. Since position % 9
        // of a non-negative position is always 0 to 8, the default case is never reached.
        gridLayoutManager = new GridLayoutManager(context, 6);
        // Each block of nine cards: three full rows, a row of two, a full row, a row of three
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (position % 9) {
                    case 0:
                        return 6;
                    case 1:
                        return 6;
                    case 2:
                        return 6;
                    case 3:
                        return 3;
                    case 4:
                        return 3;
                    case 5:
                        return 6;
                    case 6:
                        return 2;
                    case 7:
                        return 2;
                    case 8:
                        return 2;
                    default:
                        return 0;
                }
            }
        });

        // With nested scrolling off, the grid scrolls as part of the enclosing scroll view, not on
        // its own.
        ViewCompat.setNestedScrollingEnabled(categoryRecycler, false);
        categoryRecycler.setLayoutManager(gridLayoutManager);
        categoryRecycler.setAdapter(cardAdapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Cancelled requests are not delivered, so no answer reaches the detached fragment.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
        // Only the field's dialog is checked here; getstream shows a separate local dialog.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.cancelDialog();
    }

    public void getStories() {
        // POSTs the phone number as a form field to the story endpoint and expects "result",
        // "success" and "message". If any of the three is missing, a JSONException is thrown
        // before any story is added, and the catch redraws the already emptied row.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, Keys.ChashniStory, (String response) -> {
            try {
                loadingDialog.cancelDialog();
                JSONObject jObj = new JSONObject(response);
                // Stories are cleared before the success check, so a failed response also empties
                // the row.
                stories.clear();

                JSONArray jsonArray = jObj.getJSONArray("result");
                String success = jObj.getString("success");
                String message = jObj.getString("message");
                if (success.equals("true")) {
                    // Each item must have all nine keys; likes and views are read as ints and the
                    // rest as strings. If one item fails, items parsed before it stay in the list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Story foodStory = new Story();
                        String isLike = jsonArray.getJSONObject(i)
                                .getString("isLike");
                        String name = jsonArray.getJSONObject(i)
                                .getString("name");

                        int likes = jsonArray.getJSONObject(i)
                                .getInt("likes");
                        String seen = jsonArray.getJSONObject(i)
                                .getString("seen");
                        String sid = jsonArray.getJSONObject(i)
                                .getString("sid");
                        String type = jsonArray.getJSONObject(i)
                                .getString("type");
                        String profile = jsonArray.getJSONObject(i)
                                .getString("profile");
                        String link = jsonArray.getJSONObject(i)
                                .getString("link");
                        int views = jsonArray.getJSONObject(i)
                                .getInt("views");

                        foodStory.setIsLike(isLike);
                        foodStory.setName(name);
                        foodStory.setLikes(likes);
                        foodStory.setSeen(seen);
                        foodStory.setSid(sid);
                        foodStory.setType(type);
                        foodStory.setProfile(profile);
                        foodStory.setLink(link);
                        foodStory.setViews(views);
                        stories.add(foodStory);
                    }
                    storyAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    storyAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                storyAdapter.notifyDataSetChanged();
            }

        }, (VolleyError error) -> {
            // On a network error only the loading dialog is dismissed; the story list keeps its
            // previous contents.
            loadingDialog.cancelDialog();
        }) {
            @Override
            public Map<String, String> getParams() {
                // Volley sends these parameters as the form body of this POST.
                Map<String, String> params = new HashMap<String, String>();
                params.put("phone", sessionManager.getPhoneNumber());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

        };
        // Starts with a 500-second timeout and allows one retry. Volley adds the timeout times the
        // multiplier on each retry, so with 1.0 the retry waits 1000 seconds. All four request
        // methods use this same policy.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjReq);
    }

    public void getFoods(String search) {
        // The search text is percent-encoded before it goes into the query string, so "a b" is
        // sent as "a%20b". The empty parameter map adds nothing to a GET.
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, Keys.GetFood + "?search=" + Uri.encode(search), (String response) -> {
            try {
                // The list is cleared again on every response, so a success other than "true"
                // leaves it empty.
                foods.clear();
                JSONObject jObj = new JSONObject(response);
                String success = jObj.getString("success");
                // Logs the whole raw response at assert level on each call.
                Log.wtf("foods", response);
                if (success.equals("true")) {
                    JSONArray jsonArray = jObj.getJSONArray("foods");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject foodObject = jsonArray.getJSONObject(i);
                        Food food = new Food();
                        // All fourteen of these keys are required and read as strings; if one is
                        // missing, the food is skipped along with every food after it.
                        String name = foodObject.getString("name");
                        String fid = foodObject.getString("fid");
                        String rate = foodObject.getString("rate");
                        String img = foodObject.getString("img");
                        String recipes = foodObject.getString("recipes");
                        String junk = foodObject.getString("junk");
                        String difficulty = foodObject.getString("difficulty");
                        String cookTime = foodObject.getString("cook_time");
                        String videoLink = foodObject.getString("video_link");
                        String meal = foodObject.getString("meal");
                        String materials = foodObject.getString("materials");
                        String chefName = foodObject.getString("chef_name");
                        String chefPhone = foodObject.getString("chef_phone");
                        String servingCount = foodObject.getString("serving_count");
                        food.setName(name);
                        food.setFid(fid);
                        food.setRate(rate);
                        food.setImg(img);
                        food.setRecipes(recipes);
                        food.setJunk(junk);
                        food.setDifficulty(difficulty);
                        food.setCookTime(cookTime);
                        food.setVideo_link(videoLink);
                        food.setMeal(meal);
                        food.setMaterials(materials);
                        food.setChefName(chefName);
                        food.setChefPhone(chefPhone);
                        food.setServing_count(servingCount);

                        List<Ingredient> ingredientList = new ArrayList<>();
                        // Every food must carry "ingredient" and "album" arrays. A missing one
                        // throws JSONException, and foods parsed before that point stay in the
                        // list, and the adapter is notified of them in the catch.
                        JSONArray ingredients = foodObject.getJSONArray("ingredient");
                        for (int j = 0; j < ingredients.length(); j++) {
                            JSONObject ingredientObject = ingredients.getJSONObject(j);
                            Ingredient ingredient = new Ingredient();
                            String ingredientId = ingredientObject.getString("id");
                            String ingredientAmount = ingredientObject.getString("amount");
                            String ingredientTitle = ingredientObject.getString("title");

                            ingredient.setId(ingredientId);
                            ingredient.setAmount(ingredientAmount);
                            ingredient.setTitle(ingredientTitle);
                            ingredientList.add(ingredient);
                        }
                        food.setIngredients(ingredientList);
                        JSONArray imgs = foodObject.getJSONArray("album");
                        List<String> cs = new ArrayList<>();
                        for (int j = 0; j < imgs.length(); j++) {
                            JSONObject imagsObject = imgs.getJSONObject(j);
                            String link = imagsObject.getString("link");
                            cs.add(link);
                        }
                        food.setImgs(cs);
                        foods.add(food);
                    }

                    plateRecipeAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                plateRecipeAdapter.notifyDataSetChanged();
            }
        }, (VolleyError error) -> {
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjReq);

    }

    /**
     * Uses its own loading dialog, separate from the field. It GETs the event link and expects
     * "meta" with code "200" and "data" with "player_url". Android's org.json getString also turns
     * a numeric 200 into "200". Any other code, bad JSON or a network error shows the same server
     * error toast.
     */
    public void getstream(String videolink) {
        final DialogLoading loadingDialog = new DialogLoading(context);
        loadingDialog.showDialog();
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, videolink, (String response) -> {
            loadingDialog.cancelDialog();
            try {

                JSONObject jObj = new JSONObject(response);
                String streamLink = null;
                JSONObject metaObject = jObj.getJSONObject("meta");
                if (metaObject.getString("code").equals("200")) {
                    JSONObject dataObject = jObj.getJSONObject("data");
                    streamLink = dataObject.getString("player_url");
                } else {
                    Toast.makeText(getContext(), R.string.error_server_user, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (streamLink != null) {
                    // Passes the event along with the resolved player URL so the stream screen
                    // gets both.
                    Intent intent = new Intent(context, StreamActivity.class);
                    intent.putExtra("event", event);
                    intent.putExtra("video_url", streamLink);
                    startActivity(intent);
                }

            } catch (JSONException e) {
                Toast.makeText(getContext(), R.string.error_server_user, Toast.LENGTH_SHORT).show();
            }
        }, (VolleyError error) -> {
            loadingDialog.cancelDialog();
            Toast.makeText(getContext(), R.string.error_server_user, Toast.LENGTH_SHORT).show();
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjReq);
    }

    /**
     * POSTs the phone number and challenge type. When success is "true", it opens the challenge
     * program for that type. Otherwise it shows a purchase dialog: the hip and abs types get their
     * own texts and any other type gets the cellulite text. Confirming that dialog leads to
     * dialogChallengeOk.
     */
    public void checkChallenge(final String type) {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, Keys.checkChallenge, (String response) -> {
            try {

                JSONObject jObj = new JSONObject(response);
                String success = jObj.getString("success");
                String message = jObj.getString("message");
                if (success.equals("true")) {
                    Intent intent = new Intent(getContext(), ChallengesProgramActivity.class);
                    intent.putExtra("challenge_type", type);
                    intent.putExtra("purchase_type", "fit");
                    Global.target = type;
                    startActivity(intent);
                } else {
                    // The type is matched against string resources, so the match follows the
                    // current locale's values.
                    if (type.equals(getResources().getString(R.string.target_challenge_hip)))
                        dialogMessageHandler.showMessageChallenge(R.string.challenge_bigass_title, getResources().getString(R.string.challenges_big_ass_dialog), type);
                    else if (type.equals(getResources().getString(R.string.target_challenge_abs)))
                        dialogMessageHandler.showMessageChallenge(R.string.challenge_abs_title, getResources().getString(R.string.challenges_abs_dialog), type);
                    else
                        dialogMessageHandler.showMessageChallenge(R.string.challenge_cellulite_title, getResources().getString(R.string.challenges_cellulite_dialog), type);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, (VolleyError error) -> {
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("phone", sessionManager.getPhoneNumber());
                params.put("type", type);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

        };
        // Same timeout and single retry as the other requests; network errors are ignored here.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjReq);
    }


    /**
     * Timer tasks run on the timer's background thread, so the update is posted to the UI thread,
     * where doButtonStuff can touch views. The fragment field must be set before scheduling, since
     * run dereferences it and its activity.
     */
    class MyTimerTask extends TimerTask {

        ChashniFragment fragment;

        @Override
        public void run() {
            fragment.getActivity().runOnUiThread(() -> {
                fragment.doButtonStuff();
            });
        }
    }
}

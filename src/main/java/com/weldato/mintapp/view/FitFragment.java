/*
 * Shows the user's weight status, a horizontal strip of stories and a grid of feature cards, where
 * each tapped card position leads to a screen, a dialog or a server check. Volley requests on one
 * queue load the stories into the adapter's list, fill the static event shared with the static
 * checkEvent, check challenge access and fetch a stream link. Between onStart and onStop a Timer
 * ticks once per second and hops to the UI thread to decrement remainingTime and rewrite the event
 * card's title. At zero it sets the static isStart flag, which decides whether event dialogs offer
 * "go" or "later"; paid events without a valid VIP get "buy".
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.CardAdapter;
import com.weldato.mintapp.adapter.StoryAdapter;
import com.weldato.mintapp.model.Event;
import com.weldato.mintapp.model.Story;
import com.weldato.mintapp.model.cardItem;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.DialogMessageHandler;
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

/**
 * Implements both dialog listener interfaces so that the OK buttons of dialogMessageHandler call
 * back into dialogOk and dialogChallengeOk.
 */
public class FitFragment extends Fragment implements DialogMessageHandler.DialogListenerChallenge, DialogMessageHandler.DialogListenerEvent {


    Context context;
    CardView idealCard;
    CardView currentCard;
    CardView resultCard;
    /**
     * Set in initView from the session: idealWeight is height minus 100, and weightDifference
     * holds the absolute gap between ideal and current weight.
     */
    int weight;
    int idealWeight;
    TextView resultLabel;
    int weightDifference;
    TextView idealText, currentText, resultText, resultKgText;
    private RequestQueue requestQueue;
    RecyclerView fitRecyclerView;
    /**
     * Static and replaced on every onCreateView, so the static checkEvent can only be used after a
     * view of this fragment has been created.
     */
    public static DialogMessageHandler dialogMessageHandler;
    CardAdapter cardAdapter;
    ConstraintLayout fitLayout;
    /**
     * Order matters: each card's index must agree with the position fields below, which the click
     * handler compares against.
     */
    List<cardItem> cards = new ArrayList<>();
    SessionManager sessionManager;
    GridLayoutManager gridLayoutManager;
    List<Story> stories = new ArrayList<Story>();
    RecyclerView storyRecyclerView;
    StoryAdapter storyAdapter;
    /**
     * Indices into cards assuming the coach card is present; initList shifts them when it is
     * absent, e.g. hip 3→2 and weeklyMeal 8→7, and sets eventPosition to -1 so no click position
     * matches it.
     */
    int programPosition=0,menuPosition=1,eventPosition=2,
            hipChallengePosition=3,absChallengePosition=4,celluliteChallengePosition=5
            ,categoryPosition=6,foodPosition=7,weeklyMealPosition=8;
    DialogLoading loadingDialog;
    /**
     * Static so checkEvent can read it; written only by the countdown, true once remainingTime has
     * reached zero.
     */
    public static boolean isStart = false;
    Timer timer;
    /**
     * Counted in seconds: each timer tick subtracts one and the countdown splits it into days,
     * hours, minutes and seconds.
     */
    Long remainingTime = 0L;
    Animation zoomAnimation;
    Animation zoom1Animation;
    /**
     * Static and shared with checkEvent; its fields stay unset until a getEvent response arrives,
     * so the event branches that read them need that response first.
     */
    public static Event event = new Event();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity serves as the context for Volley, the adapters, the session manager and the
        // animations.
        context = getActivity();

        View view = inflater.inflate(R.layout.fragment_fit, container, false);
        loadingDialog = new DialogLoading(getContext());

        // Created once per fragment instance, so it survives view recreation while onCreateView
        // runs again.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        sessionManager = new SessionManager(context);
        dialogMessageHandler = new DialogMessageHandler(getActivity());
        dialogMessageHandler.setDialogListenerEvent(this);
        dialogMessageHandler.setDialogListenerChallenge(this);
        // These animations are reloaded from the fit_zoom resources in onStart, so the countdown
        // uses onStart's versions.
        zoom1Animation = AnimationUtils.loadAnimation(context, R.anim.zoom1);
        zoomAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom);

        timer = new Timer();
        // The event request is sent before initView, but its response is delivered later on the
        // main thread, after fitRecyclerView exists; initList runs before initView because the
        // adapter and click positions depend on the finished cards list.
        getEvent();
        initList();
        initView(view);
        // Must follow initView, which looks up storyRecyclerView.
        initRecyclerViewStory();
        // Only hides the strip; getStories still runs and fills it.
        if(sessionManager.getStoryactive().equals("false")){
            storyRecyclerView.setVisibility(View.GONE);
        }


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getStories();
        getEvent();

    }

    /**
     * The adapter shares the stories list, so getStories refills that same list and only has to
     * notify; the click callback is empty, so taps on stories are not handled here.
     */
    private void initRecyclerViewStory() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        storyRecyclerView.setLayoutManager(layoutManager);
        storyAdapter = new StoryAdapter(context, stories, (view, position) -> {

        });
        storyRecyclerView.setAdapter(storyAdapter);
        getStories();
    }

    /**
     * Builds the cards in display order; the coach card is inserted at index 2 only when the
     * session flag is "true".
     */
    private void initList() {


        cards.add(new cardItem(getResources().getString(R.string.base_url_images) + "get_program.jpg", R.drawable.ic_training, getResources().getString(R.string.get_program),""));
        cards.add(new cardItem("https://fitness-app.example/images/foods.jpg", R.drawable.ic_dairy, getResources().getString(R.string.open_menu_regime),""));

        if (sessionManager.getPrivateCoach().equals("true")){
            cards.add(new cardItem("https://fitness-app.example/images/consulting.jpg", R.drawable.ic_coaching, getResources().getString(R.string.private_coach),""));
        } else {
            // Without the coach card every later card moves up one index, so the later positions
            // are decremented to keep clicks matched to the right card.
            eventPosition = -1;
            hipChallengePosition--;
            absChallengePosition--;
            celluliteChallengePosition--;
            categoryPosition--;
            foodPosition--;
            weeklyMealPosition--;
        }

        cards.add(new cardItem(getResources().getString(R.string.base_url_images) + "chalesh_basan.jpg", R.drawable.ic_ass, getResources().getString(R.string.big_ass_in_two_month),""));
        cards.add(new cardItem(getResources().getString(R.string.base_url_images) + "chalesh_laghari.jpg", R.drawable.ic_abs, getResources().getString(R.string.abs_in_two_month),""));
        cards.add(new cardItem(getResources().getString(R.string.base_url_images) + "chalesh_selolit.jpg", R.drawable.ic_fit_cellulite, getResources().getString(R.string.Eliminate_cellulite),""));
        cards.add(new cardItem(getResources().getString(R.string.base_url_images) + "fit_workout.jpg", R.drawable.ic_workout, getResources().getString(R.string.workout_help),""));
        cards.add(new cardItem(getResources().getString(R.string.base_url_images) + "fit_nut.jpg", R.drawable.ic_food_help, getResources().getString(R.string.food_help),""));
        cards.add(new cardItem(getResources().getString(R.string.base_url_images) + "my_program.jpg", R.drawable.ic_training, getResources().getString(R.string.my_program),""));


    }

    /**
     * Splits a second count into a zero-padded day/hour/minute/second string by repeated modulo
     * and division; 90061 gives 1 second, 1 minute, 1 hour and 1 day, so "01D01H01M01S".
     */
    private static String gettimergn(Long duration) {
        Long secondsLeft = duration % 60;
        duration /= 60;

        Long minutes = (Long) (duration % 60);
        duration /= 60;

        Long hours = (Long) (duration % 24);
        duration /= 24;

        Long days = (Long) (duration);
        return String.format(Locale.ENGLISH,"%02d",days) + 'D' + String.format(Locale.ENGLISH,"%02d",hours) +  'H' + String.format(Locale.ENGLISH,"%02d",minutes) +  'M'+ String.format(Locale.ENGLISH,"%02d",secondsLeft) + 'S';
    }

    /**
     * Sets a new starting count and schedules ticks on the current timer, first after one second
     * and then every second.
     */
    private void gettime(Long reTime) {

        remainingTime = reTime;
        timer.schedule(new MyTimerTask(), 1000, 1000);

    }

    /**
     * TimerTask.run executes on the Timer's background thread, so the view work is posted to the
     * UI thread through the activity.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    doButtonStuff();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        zoom1Animation = AnimationUtils.loadAnimation(context, R.anim.fit_zoom1);
        zoomAnimation = AnimationUtils.loadAnimation(context, R.anim.fit_zoom);
        timer = new Timer();

        // The count restarts from session values on every start, so the time spent stopped is not
        // lost; with an event time of 1000 and a current time of 940, the title reaches zero after
        // about 60 ticks.
        Long reTime = sessionManager.getEventtime() - sessionManager.getCurrentTime();
        remainingTime = reTime;
        timer.schedule(new MyTimerTask(), 1000, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the ticks while the fragment is not visible; onStart builds a new timer.
        timer.cancel();
    }

    // Counts down to the next live session and updates the event card once per second
    private void doButtonStuff() {

        // The decrement happens before the holder lookup, so the countdown keeps running even
        // while the event card is off screen.
        remainingTime--;

        // Null when the event card is not currently laid out; the tick then ends before the zero
        // check, so remainingTime can go negative and the running branch fires once the card is
        // visible again.
        CardAdapter.MyViewHolder holder = (CardAdapter.MyViewHolder) fitRecyclerView.findViewHolderForAdapterPosition(eventPosition);
        if (holder == null) {
            return;
        }
        MyTextView title = holder.itemView.findViewById(R.id.tv_title);
        CardView pmsCard=holder.itemView.findViewById(R.id.pms_card);

        // Example: a remainingTime of 3724 gives 4 seconds, 62 minutes → 2 minutes, 1 hour and 0
        // days, formatted as "00D01H02M04S".
        Long reTime =  remainingTime ;
        Long sec = reTime % 60;
        reTime = reTime / 60;

        Long min = reTime % 60;
        reTime     = reTime / 60;

        Long hour = reTime % 24;
        reTime = reTime / 24;

        Long day = reTime;

        String js = String.format(Locale.ENGLISH,"%02d",day) + 'D' + String.format(Locale.ENGLISH,"%02d",hour) + 'H' + String.format(Locale.ENGLISH,"%02d",min) + 'M' + String.format(Locale.ENGLISH,"%02d",sec) + 'S';

        // Each field is cut between its unit letters; the digits contain no letters, so days of
        // three or more digits still split correctly.
        String m = js.substring(0, js.indexOf("D"));
        String m2 = js.substring(js.indexOf("D") + 1, js.indexOf("H"));
        String m3 = js.substring(js.indexOf("H") + 1, js.indexOf("M"));
        String m4 = js.substring(js.indexOf("M") + 1, js.indexOf("S"));

        // When the count reaches zero or below, the timer is cancelled so this branch runs only
        // once per start, and isStart switches event dialogs from "later" to "go".
        if (remainingTime <= 0) {

            timer.cancel();

            title.setText("باشگاه آنلاین \n(در حال اجرا)");
            isStart=true;
            pmsCard.startAnimation(zoom1Animation);
            title.startAnimation(zoom1Animation);
            // The two listeners start each other's animation at the end of each one, so the card
            // and title alternate between the zoom effects indefinitely.
            zoom1Animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    pmsCard.startAnimation(zoomAnimation);
                    title.startAnimation(zoomAnimation);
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
                    title.startAnimation(zoom1Animation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        } else {
            // Fields appear in the order seconds, minutes, hours, days; the 3724 example shows "04
            // : 02 : 01 : 00".
            title.setText("باشگاه آنلاین \n" + m4 + " : " + m3 + " : " + m2 + " : " + m + " تا جلسه بعدی");
            isStart=false;
        }


    }

    @Override
    public void dialogOk(String type) {
        if (type.equals("go")) {
            if (event.getLink()!=null){
                getstream(event.getLink());
            }
        } else {
            if(type.equals("later")){

            }else{
                Intent intent;
                intent = new Intent(getActivity(), BuyPhurchaseActivity.class);
                intent.putExtra("purchase_type", "event");
                intent.putExtra("event",event);
                startActivity(intent);
            }

        }
    }

    @Override
    public void dialogChallengeOk(String type) {
        Intent intent;
        intent = new Intent(context, CoachActivity.class);
        intent.putExtra("challenge_type", type);
        intent.putExtra("purchase_type", "fit");
        Global.target=type;
        startActivity(intent);
    }

    /**
     * Same decision as the event card click: free events get "go" or "later" by isStart; paid
     * events get those only when VIP is "true" and the server time is before the VIP expiry, and
     * otherwise get "buy".
     */
    public static void checkEvent() {
        if (event.getIsFree().equals("true")){
            if (isStart) {
                dialogMessageHandler.showMessageEvent(event.getEventDescription(), event.getDescription(), "go");
            } else {
                dialogMessageHandler.showMessageEvent(event.getEventDescription(), event.getDescription(), "later");
            }
        }else{

            if (event.getEventVIP().equals("true")) {
                // eventVIP_expire must be a numeric string, since Long.parseLong throws on
                // anything else; a current time of 1000 with an expiry of "2000" passes.
                if (event.getCurrentTime() < Long.parseLong(event.getEventVIPExpire())) {

                if (isStart) {
                    dialogMessageHandler.showMessageEvent(event.getEventDescription(), event.getDescription(), "go");
                } else {
                    dialogMessageHandler.showMessageEvent(event.getEventDescription(), event.getDescription(), "later");
                }
                }else{
                    dialogMessageHandler.showMessageEvent(event.getEventDescription(), event.getDescription(), "buy");
                }
            } else {
                dialogMessageHandler.showMessageEvent(event.getEventDescription(), event.getDescription(), "buy");
            }
        }
    }

    /**
     * Looks up the views, fills the weight summary from the session, and builds the card grid with
     * its click dispatch.
     */
    private void initView(View view) {
        idealCard = view.findViewById(R.id.cv_ideal);
        currentCard = view.findViewById(R.id.cv_current);
        resultCard = view.findViewById(R.id.cv_result);
        idealText = view.findViewById(R.id.tv_ideal);
        currentText = view.findViewById(R.id.tv_current);
        resultText = view.findViewById(R.id.tv_result);
        resultLabel = view.findViewById(R.id.result);
        resultKgText = view.findViewById(R.id.tv_result_kg);
        storyRecyclerView=view.findViewById(R.id.rv_story);
        fitLayout = view.findViewById(R.id.layout_fit);
        // Tapping the weight area opens BmiActivity.
        fitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), BmiActivity.class);

                getContext().startActivity(intent);

            }
        });
        weight = sessionManager.getWeight();
        // Example: height 170 and weight 75 give an ideal of 70 and a difference of -5, which is
        // flipped to 5 and takes the red branch; a weight of 60 gives 10 and the yellow branch;
        // equal values take the green branch.
        idealWeight = sessionManager.getHeight() - 100;
        weightDifference = idealWeight - weight;

        if (weightDifference < 0) {
            weightDifference *= -1;
            resultCard.setCardBackgroundColor(getResources().getColor(R.color.m_red));
            resultLabel.setText("اضافه وزن");
        } else if (weightDifference > 0) {
            resultCard.setCardBackgroundColor(getResources().getColor(R.color.md_yellow_400));
            resultLabel.setTextColor(getResources().getColor(R.color.black));
            resultText.setTextColor(getResources().getColor(R.color.black));
            resultKgText.setTextColor(getResources().getColor(R.color.black));
            resultLabel.setText("کمبود وزن");

        } else {
            resultCard.setCardBackgroundColor(getResources().getColor(R.color.color_green));
            resultLabel.setText("ایده آل");

        }

        // The ideal and current labels are recomputed from the session and match idealWeight and
        // weight.
        currentText.setText(String.valueOf(sessionManager.getWeight()));
        idealText.setText(String.valueOf(sessionManager.getHeight() - 100));
        resultText.setText(String.valueOf(weightDifference));
        fitRecyclerView = view.findViewById(R.id.rv_fit);
        // Positions are matched against the position fields in order; eventPosition is -1 without
        // the coach card, so that branch can never be taken.
        cardAdapter = new CardAdapter(context, cards,"fit", (view1, position) -> {
            if (position == programPosition) {
                startActivity(new Intent(getContext(), FitnessQuestionActivity.class));
            } else if (position == menuPosition) {
                startActivity(new Intent(getContext(), MenuActivity.class));
            }else if (position == eventPosition){

                if (event.getIsFree().equals("true")){
                    if (isStart) {
                        dialogMessageHandler.showMessageEvent(event.getEventDescription(), event.getDescription(), "go");
                    } else {
                        dialogMessageHandler.showMessageEvent(event.getEventDescription(), event.getDescription(), "later");
                    }
                }else{
                    // Logs the VIP expiry string before it is parsed below.
                    Log.wtf("event_expire",event.getEventVIPExpire());
                    if (event.getEventVIP().equals("true")) {
                        if (event.getCurrentTime() < Long.parseLong(event.getEventVIPExpire())) {

                            if (isStart) {
                                dialogMessageHandler.showMessageEvent(event.getEventDescription(), event.getDescription(), "go");
                            } else {
                                dialogMessageHandler.showMessageEvent(event.getEventDescription(), event.getDescription(), "later");
                            }
                        }else{
                            dialogMessageHandler.showMessageEvent(event.getEventDescription(), event.getDescription(), "buy");
                        }
                    } else {
                        dialogMessageHandler.showMessageEvent(event.getEventDescription(), event.getDescription(), "buy");
                    }
                }



            } else if (position == hipChallengePosition) {
                // Asks the server whether this challenge is available, passing the type string
                // from resources.
                checkChallenge(getResources().getString(R.string.target_challenge_hip));
            } else if (position == absChallengePosition) {
                checkChallenge(getResources().getString(R.string.target_challenge_abs));
            } else if (position == celluliteChallengePosition) {
                checkChallenge(getResources().getString(R.string.target_challenge_cellulite));
            } else if (position == categoryPosition) {
                startActivity(new Intent(getContext(), FitCategoryFragment.class));
            } else if (position == foodPosition) {
                startActivity(new Intent(getContext(), FoodActivity.class));
            } else if (position == weeklyMealPosition) {
                startActivity(new Intent(getContext(), WeeklyMealActivity.class));
            }

        });

        // Six columns with a span pattern repeating every eight positions: indices 0–2 fill a row,
        // 3–5 take a third each and 6–7 a half each; with nine cards, index 8 gives 8 % 8 = 0 and
        // fills its own row.
        gridLayoutManager = new GridLayoutManager(context, 6);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (position % 8) {
                    case 0:
                    case 1:
                    case 2:
                    case 8:
                        return 6;
                    case 3:
                    case 4:
                    case 5:
                        return 2;
                    case 6:
                    case 7:
                        return 3;
                    default:
                        return 0;
                }

            }
        });

        fitRecyclerView.setLayoutManager(gridLayoutManager);

        fitRecyclerView.setAdapter(cardAdapter);



    }

    /**
     * POSTs the user's phone and rebuilds stories from the "result" array while the loading dialog
     * is shown.
     */
    public void getStories() {
        loadingDialog.showDialog();

        StringRequest getRequest = new StringRequest(Request.Method.POST,
                Keys.Story,
                response -> {
                    loadingDialog.cancelDialog();
                    try {
                        JSONObject obj = new JSONObject(response);
                        // The list is cleared before success is checked, so a response with
                        // success other than "true" leaves the strip empty and shows the server's
                        // message.
                        stories.clear();
                        JSONArray data = obj.getJSONArray("result");
                        String status = obj.getString("success");
                        String message = obj.getString("message");

                        if (status.equals("true")) {

                            // Each element must carry all nine keys; a missing one throws
                            // JSONException, which keeps the stories added before it and notifies
                            // the adapter.
                            for (int i = 0; i < data.length(); i++) {
                                Story story = new Story();
                                story.setIsLike(data.getJSONObject(i).getString("isLike"));
                                story.setName(data.getJSONObject(i).getString("name"));
                                story.setLikes(data.getJSONObject(i).getInt("likes"));
                                story.setSeen(data.getJSONObject(i).getString("seen"));
                                story.setSid(data.getJSONObject(i).getString("sid"));
                                story.setType(data.getJSONObject(i).getString("type"));
                                story.setProfile(data.getJSONObject(i).getString("profile"));
                                story.setLink(data.getJSONObject(i).getString("link"));
                                story.setViews(data.getJSONObject(i).getInt("views"));

                                stories.add(story);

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

                }, error -> {
            loadingDialog.cancelDialog();

        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("phone", sessionManager.getPhoneNumber());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Waits up to 500000 ms per attempt with Volley's default retry count and backoff.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(getRequest);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled requests are not delivered, so no answer reaches the detached fragment.
        if (requestQueue != null) requestQueue.cancelAll(request -> true);
        // Dismisses the loading dialog if a request was still pending, so it does not outlive the
        // fragment.
        if(loadingDialog!=null){
            if(loadingDialog.isShowing()){
                loadingDialog.cancelDialog();
            }
        }
    }

    /**
     * Fetches the event with the phone in the query string, copies every field into the static
     * event, and mirrors both descriptions into the session.
     */
    public void getEvent() {

        StringRequest getRequest = new StringRequest(Request.Method.GET,
                Keys.Event + "?phone="+sessionManager.getPhoneNumber(),
                response -> {
                    try {
                        Log.wtf("event", response);

                        JSONObject obj = new JSONObject(response);

                        // All listed keys are required; a missing one throws JSONException and
                        // leaves only the fields set before it updated.
                        event.setLink(obj.getString("link"));
                        event.setEventTime(obj.getLong("eventTime"));
                        event.setCurrentTime(obj.getLong("currentTime"));
                        event.setMessage(obj.getString("message"));
                        event.setHasLogo(obj.getString("has_logo"));
                        event.setLogo(obj.getString("logo"));
                        event.setEventVIP(obj.getString("eventVIP"));
                        event.setEventVIPExpire(obj.getString("eventVIP_expire"));
                        event.setPrice(obj.getString("price"));
                        event.setHasDiscount(obj.getString("has_discount"));
                        event.setDiscount(obj.getString("discount"));
                        event.setIsFree(obj.getString("is_free"));
                        event.setEventDescription(obj.getString("event_description"));
                        event.setDescription(obj.getString("description"));

                        sessionManager.setEventEventdesc(obj.getString("event_description"));
                        sessionManager.setEventdesc(obj.getString("description"));

                        // The banner is updated only when the event card is laid out; it is made
                        // visible for free events and never hidden again here.
                        CardAdapter.MyViewHolder holder = (CardAdapter.MyViewHolder) fitRecyclerView.findViewHolderForAdapterPosition(eventPosition);
                        if (holder == null) {
                            return;
                        }
                        RelativeLayout myRelativeLayout = (RelativeLayout) holder.itemView.findViewById(R.id.layout_banner);

                        MyTextView bannerText = holder.itemView.findViewById(R.id.tv_banner);

                        if (event.getIsFree().equals("true")){
                            myRelativeLayout.setVisibility(View.VISIBLE);
                            bannerText.setText(event.getMessage());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {

        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        getRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(getRequest);

    }

    /**
     * Requests the stream details at the event's link and opens StreamActivity with the player URL
     * and the event.
     */
    public void getstream(String url) {
        loadingDialog.showDialog();

        StringRequest getRequest = new StringRequest(Request.Method.GET,
                url,
                response -> {
                    loadingDialog.cancelDialog();
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONObject meta=obj.getJSONObject("meta");
                        // getString turns a numeric code into its text, so both 200 and "200" pass
                        // this check.
                        String status=meta.getString("code");

                        if(status.equals("200")){
                            JSONObject data=obj.getJSONObject("data");
                            String video_url=data.getString("player_url");
                            if(video_url!=null){
                                Intent intent = new Intent(context, StreamActivity.class);
                                intent.putExtra("event",event);
                                intent.putExtra("video_url",video_url);
                                startActivity(intent);
                            }
                        }else{
                            // A non-200 code, a malformed body and a network error all show the
                            // same server error toast.
                            Toast.makeText(getContext(), R.string.error_server_user, Toast.LENGTH_SHORT).show();

                        }

                    } catch (JSONException e) {
                        Toast.makeText(getContext(), R.string.error_server_user, Toast.LENGTH_SHORT).show();

                    }
                }, error -> {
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        getRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(getRequest);

    }

    /**
     * POSTs the phone and challenge type; a success of "true" opens the challenge program,
     * otherwise a dialog for the challenge is shown with the type passed along.
     */
    public void checkChallenge(String challengeType) {

        StringRequest getRequest = new StringRequest(Request.Method.POST,
                Keys.checkChallenge,
                response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        String status = obj.getString("success");
                        String message = obj.getString("message");
                        if (status.equals("true")) {
                            Intent intent = new Intent(getContext(), ChallengesProgramActivity.class);
                            intent.putExtra("challenge_type", challengeType);
                            intent.putExtra("purchase_type", "fit");
                            Global.target=challengeType;
                            startActivity(intent);
                        } else {
                            if (challengeType.equals(getResources().getString(R.string.target_challenge_hip))) {
                                dialogMessageHandler.showMessageChallenge(R.string.challenge_bigass_title,
                                        getResources().getString(R.string.challenges_big_ass_dialog), challengeType);

                            } else if (challengeType.equals(getResources().getString(R.string.target_challenge_abs))) {
                                dialogMessageHandler.showMessageChallenge(R.string.challenge_abs_title,
                                        getResources().getString(R.string.challenges_abs_dialog), challengeType);
                            } else {
                                dialogMessageHandler.showMessageChallenge(R.string.challenge_cellulite_title,
                                        getResources().getString(R.string.challenges_cellulite_dialog), challengeType);

                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }, error -> {

        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("phone", sessionManager.getPhoneNumber());
                params.put("type", challengeType);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        getRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(getRequest);

    }


}

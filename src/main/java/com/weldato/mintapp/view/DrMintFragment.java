/*
 * Builds a home tab that combines an auto-advancing banner pager, a water-intake grid sized from
 * the stored weight, a row of four program tiles and a grid of feature cards whose taps depend on
 * premium state, per-feature session flags or server-side item counts. onCreateView wires the
 * views and starts the banner fetch, then re-applies the visibility hint so that, once the tab is
 * visible and a connection exists, GetCountBuy loads purchase state from the user endpoint and
 * initRecycler builds the card grid. A tap leads straight to a feature screen, to a Volley request
 * (setParams, CheckUserGoogle, getDataDoctor) whose reply picks the screen, or to a purchase
 * screen. Several fields are static, so the context, session manager, water views, scroll view,
 * premium flag and page count are shared with the static methods, and the dialogs report back
 * through the listener callbacks this class implements.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.CardAdapter;
import com.weldato.mintapp.adapter.DoctorsBuildingAdapter;
import com.weldato.mintapp.adapter.WaterAdapter;
import com.weldato.mintapp.model.DailyMeal;
import com.weldato.mintapp.model.DoctorsBuilding;
import com.weldato.mintapp.model.GenderProgram;
import com.weldato.mintapp.model.Month;
import com.weldato.mintapp.model.Nutrition;
import com.weldato.mintapp.model.Slider;
import com.weldato.mintapp.model.Water;
import com.weldato.mintapp.model.cardItem;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.DialogMessageHandler;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.utils.NetworkChangeReceiver;
import com.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the four dialog listener interfaces so the referral, program, done and connection
 * dialogs can call back into dialogOk(String), dialogOk(), dialogGenderOk and dialogTry below.
 */
public class DrMintFragment extends Fragment implements DialogMessageHandler.DialogListener, DialogMessageHandler.DialogListenerGender, DialogMessageHandler.DialogListenerReferral, InternetDialog.DialogListener{

    /**
     * rvDoctors holds the feature cards built by initRecycler; the four program tiles live in
     * doctorsRecycler, filled by setRecyclerView.
     */
    RecyclerView rvDoctors;
    GridLayoutManager layoutManager;
    CardAdapter cardAdapter;
    /**
     * Chooses between the two span tables in initRecycler's span lookup and is also handed to
     * CardAdapter; nothing in this class changes it from "old", so the old table is the one
     * applied.
     */
    String layoutMode = "old";
    /**
     * Static and reassigned by onCreateView, CheckUserGoogle and setParams, so it holds whichever
     * context was set last; the static waterCount reads it when building its layout manager and
     * adapter.
     */
    public static Context context;
    /**
     * Static so waterCount can read the weight and fill count; it is created in onCreateView, so
     * waterCount must not run before that.
     */
    public static SessionManager mSessionManager;
    List<cardItem> cardItems=new ArrayList<>();
    /**
     * tv_count, scroll, rv_water and list_water are static so the static waterCount and focusDown
     * can reach them; each onCreateView repoints the views at the newest layout.
     */
    public static MyTextView tv_count;
    public static NestedScrollView scroll;
    public static RecyclerView rv_water;
    public static List<Water> list_water=new ArrayList<>();
    InternetDialog internetDialog;
    RequestQueue requestQueue;
    ConstraintLayout sliderLayout;
    ViewPager viewPager;
    List<Slider> sliders =new ArrayList<>();
    /**
     * Static page count returned by MyPagerAdapter.getCount and used by the banner tick to wrap
     * around; it starts at 1 and is replaced with the number of parsed slides in sendParams().
     */
    private static int NUM_ITEMS =1;
    /**
     * Server-side counts for the five consumable features, kept as strings and parsed with
     * Integer.parseInt when a card is tapped; each stays "0" until GetCountBuy finds the matching
     * CountMintDoctorN key.
     */
    public String  CountMintDocotr2="0", CountMintDocotr3="0", CountMintDocotr4="0", CountMintDocotr5="0", CountMintDocotr6="0";
    /**
     * Availability flags for the same five features, written by GetCountBuy; a card takes the
     * setParams route only when its flag is true and its count does not exceed the stored
     * consumables.
     */
    public boolean IsMintDocotr2=false, IsMintDocotr3=false, IsMintDocotr4=false, IsMintDocotr5=false, IsMintDocotr6=false;
    MyTextView floatText;
    DialogMessageHandler dialogHandler;
    MainActivity mainActivity;
    DialogLoading loadingDialog;
    /**
     * Static premium flag written by GetCountBuy; when true, every card case in initRecycler opens
     * its screen without any further check.
     */
    public static boolean IsPremium=false;
    /*dr mint*/
    RecyclerView doctorsRecycler;
    List<GenderProgram> genderPrograms = new ArrayList<>();
    List<DoctorsBuilding> doctorsBuildings = new ArrayList<>();
    DoctorsBuildingAdapter doctorsAdapter;
    /**
     * Number of water cells shown: 1 when no weight is stored, otherwise derived from the weight
     * in waterCount.
     */
    public static int water_count= 1;
    private Typeface font;
    FragmentManager childFragmentManager;
    boolean userVisible=false;
    /**
     * Index the next banner tick will show; the tick advances it and onPageSelected overwrites it
     * with the page actually selected.
     */
    int currentPage=0;
    /**
     * Background timer driving the banner; setSlider replaces it and onDestroy cancels it.
     */
    Timer sliderTimer;
    /**
     * Milliseconds before the first banner tick and between later ticks.
     */
    final long initialDelay=500,slideInterval=8000;

    /**
     * The order of steps matters: context, the loading dialog and the session manager must exist
     * before sendParams() queues the banner request, initViews must run before waterCount touches
     * the static views, and initList must fill cardItems before the hint is re-applied, because
     * that path can call initRecycler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        context=getActivity();
        // The cast throws ClassCastException if the host is not a MainActivity; mainActivity stays
        // null until this line, and setUserVisibleHint checks for that null.
        mainActivity=(MainActivity) getActivity();
        loadingDialog= new DialogLoading(context);
        // This handler serves the program tiles and their dialogs; setUserVisibleHint may replace
        // it on first login with a new one that also carries the referral listener.
        dialogHandler= new DialogMessageHandler(mainActivity);
        dialogHandler.setDialogListenerGender(this);
        internetDialog=new InternetDialog(getActivity());
        childFragmentManager= getChildFragmentManager();
        mSessionManager= new SessionManager(context);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view= inflater.inflate(R.layout.fragment_dr_mint, container, false);
        // Starts the banner fetch; Volley delivers the reply later on the main thread, after
        // initViews has set viewPager, which setSlider needs.
        sendParams();
        initViews(view);
        waterCount();
        initList();
        // Passes the current hint through the override, so if the tab is already visible the
        // referral check, connection check and card grid setup run now that mainActivity and the
        // views exist.
        setUserVisibleHint(getUserVisibleHint());
        /*dr mint*/
        {
            // Tiles are filled before the adapter is built on the same list.
            setDoctorsBuildingData();
            setRecyclerView();
        }
        // Loaded from assets on each view creation; the tooltip listener reads the field at tap
        // time.
        font = Typeface.createFromAsset(context.getAssets(), "fonts/IranSans.ttf");
        RelativeLayout question=(RelativeLayout) view.findViewById(R.id.question);
        view.findViewById(R.id.rootlayout);
        // Each tap builds and shows a new cancelable tooltip anchored on the question icon, using
        // the app font and the end and white colors.
        question.setOnClickListener(view1 -> new Tooltip.Builder(question)
                .setText(getResources().getString(R.string.tooltip_text))
                .setTypeface(font)
                .setBackgroundColor(getResources().getColor(R.color.endColor))
                .setTextColor(getResources().getColor(R.color.white))
                .setCancelable(true)
                .show());
        // The floating hint hides as soon as the content scrolls down and reappears only when the
        // scroll is back at the very top; scrolling up anywhere else leaves it hidden.
        scroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if(scrollY >oldScrollY){
                floatText.setVisibility(View.GONE);
            }
            if(scrollY==0){
                floatText.setVisibility(View.VISIBLE);
            }
            scrollView.getMeasuredHeight();
            scrollView.getChildAt(0).getMeasuredHeight();
        });

        // Runs ButtonEffect.btnClick on the hint first, then jumps to the bottom of the scroll
        // view.
        floatText.setOnClickListener(view1 -> {
            new ButtonEffect(getActivity()).btnClick(floatText);
            focusDown();
        });
        // A tap on the banner area also jumps to the bottom.
        viewPager.setOnClickListener(view1 -> focusDown());

        return view;
    }

    /**
     * Static so it can be called without an instance; it uses the static scroll, so it depends on
     * onCreateView having run.
     */
    public static void focusDown(){
        scroll.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Rebuilds the four tiles, each a label plus icon, in a fixed order that the click handler in
     * setRecyclerView relies on: index 2 is handled as gRegime and index 3 as Pregnant. Clearing
     * first keeps a repeated onCreateView from duplicating the tiles.
     */
    private void setDoctorsBuildingData() {
        doctorsBuildings.clear();
        doctorsBuildings.add(new DoctorsBuilding("زنان", R.drawable.ic_woman));
        doctorsBuildings.add(new DoctorsBuilding("پوست", R.drawable.ic_skin));
        doctorsBuildings.add(new DoctorsBuilding("تعیین جنسیت", R.drawable.ic_gender));
        doctorsBuildings.add(new DoctorsBuilding(" اقدام به بارداری", R.drawable.ic_mother));
    }

    private void setRecyclerView() {
        doctorsAdapter = new DoctorsBuildingAdapter(getActivity(), doctorsBuildings,
                (view, position) -> {
                    // The loop matches only when position is a valid index, so it works as a
                    // bounds check; positions 0 and 1 fall to the coming-soon toast.
                    for (int i = 0; i < doctorsBuildings.size(); i++) {
                        if (position == i) {
                            if (position == 2) {
                                // A stored "true" sends the tap to getDataDoctor for gRegime; any
                                // other value shows the program dialog with plan gRegime and
                                // action "buy", which dialogGenderOk turns into DoctorsActivity
                                // with that plan.
                                if(mSessionManager.getgRegime().equals("true")){
                                    getDataDoctor(context, "gRegime");
                                }else {
                                    dialogHandler.showMessageGender("", getResources().getString(R.string.gender_dialog), "gRegime", "buy");
                                }
                            } else if (position == 3) {
                                // Same pattern for the pregnancy tile: a stored "true" fetches the
                                // Pregnant programs, anything else offers the purchase with plan
                                // Pregnant.
                                if (mSessionManager.getPregnant().equals("true")){
                                    getDataDoctor(context, "Pregnant");
                                } else {
                                    // Makes sure whichever dialogHandler is current reports the
                                    // choice to this fragment before the dialog is shown.
                                    dialogHandler.setDialogListenerGender(this);
                                    dialogHandler.showMessageGender("", getResources().getString(R.string.dialog_pregnant), "Pregnant", "buy");
                                }
                            } else {
                                Toast.makeText(getActivity(), R.string.comming_soon, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
        // Four columns, so the four tiles share a single row.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        doctorsRecycler.setLayoutManager(manager);
        doctorsRecycler.setAdapter(doctorsAdapter);
    }



    /**
     * Rebuilds the water cells and their adapter from the stored weight. Example: a weight of 60
     * gives 60 × 1.2 × 0.029 × 8 = 16.7, which the int cast truncates to 16 cells, and the label
     * reads fill/16; a weight of 0 falls back to one cell.
     */
    public static void waterCount() {
        // list_water is static and shared, so it is cleared first; otherwise every call would add
        // another set of cells.
        list_water.clear();
        if(mSessionManager.getWeight()== 0) {
            water_count = 1;
        }else{
            double w= (double) mSessionManager.getWeight();
            water_count =(int) (w*1.2*0.029*8);
        }
        for(int i=0; i<water_count; i++){
            // Every cell is created with false; the label's fill number comes from the session
            // manager, not from these objects.
            Water water= new Water(false);
            list_water.add(water);
        }
        tv_count.setText(mSessionManager.getWaterFill()+"/"+ water_count);
        // A horizontal grid with span count 2 gives two rows, so cells fill column by column.
        GridLayoutManager manager= new GridLayoutManager(context,2,RecyclerView.HORIZONTAL,false);
        // The item callback only refreshes the fill/total label from the session manager;
        // water_count is read at callback time, so it reflects the latest waterCount run.
        WaterAdapter waterAdapter= new WaterAdapter(context, list_water, (view, position) -> tv_count.setText(mSessionManager.getWaterFill()+"/"+ water_count)
        );
        rv_water.setLayoutManager(manager);
        rv_water.setAdapter(waterAdapter);
    }

    /**
     * Nine cards in a fixed order, each with an image address, an icon, a title and an optional
     * second text; the switch in initRecycler maps positions 0 to 8 onto these, so reordering here
     * changes which screen a card opens. Cleared first so repeated calls do not duplicate.
     */
    private void initList() {
        cardItems.clear();
        cardItems.add(new cardItem( "https://health-service.example/images/babycheck.jpg", R.drawable.ic_babycheck, getResources().getString(R.string.card_pregnancy_test_title), getResources().getString(R.string.card_pregnancy_test)));
        cardItems.add(new cardItem( "https://health-service.example/images/vaginaldischarge.jpg", R.drawable.ic_vaginal, getResources().getString(R.string.card_vaginal_discharge), ""));
        cardItems.add(new cardItem( "https://health-service.example/images/perioddelay.jpg", R.drawable.ic_perioddelay, getResources().getString(R.string.card_period_delay_title), getResources().getString(R.string.card_period_delay)));
        cardItems.add(new cardItem( "https://health-service.example/images/pillforget.jpg", R.drawable.ic_pillforget, getResources().getString(R.string.card_pill_forget), ""));
        cardItems.add(new cardItem( "https://health-service.example/images/selectsex.jpg", R.drawable.ic_select_sex, getResources().getString(R.string.card_select_sex_title), getResources().getString(R.string.card_select_sex)));
        cardItems.add(new cardItem( "https://health-service.example/images/emergency_prevent.jpg", R.drawable.ic_emergency, getResources().getString(R.string.card_emergency_pills), ""));
        cardItems.add(new cardItem( "https://health-service.example/images/bestmethod.jpg", R.drawable.ic_best_method, getResources().getString(R.string.card_best_method_title), getResources().getString(R.string.card_best_method)));
        cardItems.add(new cardItem( "https://health-service.example/images/preventways.jpg", R.drawable.ic_preventways, getResources().getString(R.string.card_prevent_ways), ""));
        cardItems.add(new cardItem( "https://health-service.example/images/pms.jpg", R.drawable.ic_pms, getResources().getString(R.string.card_pain_relief), ""));
    }

    /**
     * Only the superclass work runs here; loading is driven by the visibility hint instead.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    //Init Ui
    public void initViews(View v) {
        // Looks up every view the other methods touch; the static fields among them are replaced
        // on each call and so always point at the latest layout.
        rvDoctors=(RecyclerView) v.findViewById(R.id.rv_dr);
        tv_count=(MyTextView) v.findViewById(R.id.tv_count);
        rv_water=(RecyclerView) v.findViewById(R.id.rv_water);
        sliderLayout=(ConstraintLayout)v.findViewById(R.id.layout_slider);
        viewPager=v.findViewById(R.id.viewpager);
        /*dr mint*/
        doctorsRecycler = v.findViewById(R.id.rvw_doctors_building);
        floatText=v.findViewById(R.id.tv_float);
        scroll=(NestedScrollView)v.findViewById(R.id.scroll);
    }

    /**
     * Builds the card adapter with a position-keyed click handler and a 6-column grid. It is
     * called right after GetCountBuy is queued, not after its reply, so values read at tap time
     * are whatever that reply has stored by then; before it arrives the flags are false and the
     * counts "0", and a non-premium tap on a consumable card goes to the purchase path unless its
     * session flag already opens it.
     */
    private void initRecycler() {
        cardAdapter=new CardAdapter(context, cardItems, layoutMode, (view, position) -> {
            switch (position){
                // Card 0 checks in order: premium, the stored babycheck flag, then MintDoctor2
                // availability with its count within the stored consumables. Example:
                // CountMintDocotr2 "2" and consumables "5" give 2 ≤ 5, so setParams posts
                // CountMintDoctor2=3; with consumables "1" the tap logs analytics and opens
                // ZarrinpalActivity with type MintDoctor2.
                case 0:
                    if(IsPremium){
                        startActivity(new Intent(context, BabyCheckActivity.class));
                    } else {
                        if (mSessionManager.getBabycheckTimeStamp().equals("true")) {
                            startActivity(new Intent(context, BabyCheckActivity.class));
                        } else if (IsMintDocotr2 && Integer.parseInt(CountMintDocotr2) <= Integer.parseInt(mSessionManager.getConsumables())) {
                            setParams(context, "MintDoctor2", Integer.parseInt(CountMintDocotr2));
                        } else {
                            // The analytics bundle carries the phone number under the screen's
                            // name and is logged twice, once as a custom event and once as
                            // VIEW_ITEM.
                            Bundle params = new Bundle();
                            FirebaseAnalytics firebaseAnalytics;
                            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                            params.putString("BabyCheckActivity", mSessionManager.getPhoneNumber());
                            firebaseAnalytics.logEvent("BabyCheckActivity", params);
                            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
                            // ZarrinpalActivity.type is static, so it is set before the start and
                            // is in place when that screen launches; every purchase path in this
                            // class sets it the same way.
                            ZarrinpalActivity.type = "MintDoctor2";
                            startActivity(new Intent(context, ZarrinpalActivity.class));
                        }
                    }
                    break;
                // Card 1 follows the same three steps with the vaginal flag and MintDoctor5,
                // opening VaginalDischargeActivity.
                case 1:
                    if (IsPremium) {
                        startActivity(new Intent(context, VaginalDischargeActivity.class));
                    } else {
                        if (mSessionManager.getVaginalTimeStamp().equals("true")) {
                            startActivity(new Intent(context, VaginalDischargeActivity.class));
                        } else if (IsMintDocotr5 && Integer.parseInt(CountMintDocotr5) <= Integer.parseInt(mSessionManager.getConsumables())) {
                            setParams(context, "MintDoctor5", Integer.parseInt(CountMintDocotr5));
                        } else {
                            Bundle params = new Bundle();
                            FirebaseAnalytics firebaseAnalytics;
                            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                            params.putString("VaginalDischargeActivity", mSessionManager.getPhoneNumber());
                            firebaseAnalytics.logEvent("VaginalDischargeActivity", params);
                            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
                            ZarrinpalActivity.type = "MintDoctor5";
                            startActivity(new Intent(context, ZarrinpalActivity.class));
                        }
                    }
                    break;
                // Card 2 uses the delay flag and MintDoctor6 and opens PeriodDelayActivity.
                case 2:
                    if(IsPremium){
                        startActivity(new Intent(context, PeriodDelayActivity.class));
                    } else {
                        if(mSessionManager.getDelayTimeStamp().equals("true")){
                            startActivity(new Intent(context, PeriodDelayActivity.class));
                        } else if (IsMintDocotr6 && Integer.parseInt(CountMintDocotr6)<=Integer.parseInt(mSessionManager.getConsumables())){
                            setParams(context, "MintDoctor6", Integer.parseInt(CountMintDocotr6));
                        } else {
                            Bundle params=new Bundle();
                            FirebaseAnalytics firebaseAnalytics;
                            firebaseAnalytics= FirebaseAnalytics.getInstance(context);
                            params.putString("PeriodDelayActivity", mSessionManager.getPhoneNumber());
                            firebaseAnalytics.logEvent("PeriodDelayActivity", params);
                            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
                            ZarrinpalActivity.type="MintDoctor6";
                            startActivity(new Intent(context, ZarrinpalActivity.class));
                        }
                    }
                    break;
                // Card 3 uses the pill flag and MintDoctor4 and opens PillForgetActivity.
                case 3:
                    if(IsPremium){
                        startActivity(new Intent(context, PillForgetActivity.class));
                    } else {
                        if(mSessionManager.getPillTimeStamp().equals("true")){
                            startActivity(new Intent(context, PillForgetActivity.class));
                        } else if (IsMintDocotr4 && Integer.parseInt(CountMintDocotr4)<=Integer.parseInt(mSessionManager.getConsumables())){
                            setParams(context, "MintDoctor4", Integer.parseInt(CountMintDocotr4));
                        } else {
                            Bundle params=new Bundle();
                            FirebaseAnalytics firebaseAnalytics;
                            firebaseAnalytics= FirebaseAnalytics.getInstance(context);
                            params.putString("PillForgetActivity", mSessionManager.getPhoneNumber());
                            firebaseAnalytics.logEvent("PillForgetActivity", params);
                            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
                            ZarrinpalActivity.type="MintDoctor4";
                            startActivity(new Intent(context, ZarrinpalActivity.class));
                        }
                    }
                    break;
                // Card 4 has no local flag or count: a non-premium tap logs analytics and asks the
                // server through CheckUserGoogle with MintDoctor1, whose reply chooses between
                // SelectBabySexActivity and ZarrinpalActivity.
                case 4:
                    if(IsPremium){
                        startActivity(new Intent(context, SelectBabySexActivity.class));
                    } else {
                        Bundle params=new Bundle();
                        FirebaseAnalytics firebaseAnalytics;
                        firebaseAnalytics= FirebaseAnalytics.getInstance(context);
                        params.putString("SelectBabySexActivity", mSessionManager.getPhoneNumber());
                        firebaseAnalytics.logEvent("SelectBabySexActivity", params);
                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
                        CheckUserGoogle(context, "MintDoctor1");
                    }
                    break;
                // Card 5 uses the emergency flag and MintDoctor3 and opens
                // EmergencyPreventActivity.
                case 5:
                    if(IsPremium){
                        startActivity(new Intent(context, EmergencyPreventActivity.class));
                    } else {
                        if(mSessionManager.getEmergencyTimeStamp().equals("true")){
                            startActivity(new Intent(context, EmergencyPreventActivity.class));
                        } else if (IsMintDocotr3 && Integer.parseInt(CountMintDocotr3)<=Integer.parseInt(mSessionManager.getConsumables())){
                            setParams(context, "MintDoctor3", Integer.parseInt(CountMintDocotr3));
                        } else {
                            Bundle params=new Bundle();
                            FirebaseAnalytics firebaseAnalytics;
                            firebaseAnalytics= FirebaseAnalytics.getInstance(context);
                            params.putString("EmergencyPreventActivity", mSessionManager.getPhoneNumber());
                            firebaseAnalytics.logEvent("EmergencyPreventActivity", params);
                            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
                            ZarrinpalActivity.type="MintDoctor3";
                            startActivity(new Intent(context, ZarrinpalActivity.class));
                        }
                    }
                    break;
                // Card 6 goes through CheckUserGoogle with MintDoctor7, whose reply opens
                // BestMethodActivity or ZarrinpalActivity.
                case 6:
                    if(IsPremium){
                        startActivity(new Intent(context, BestMethodActivity.class));
                    } else {
                        Bundle params=new Bundle();
                        FirebaseAnalytics firebaseAnalytics;
                        firebaseAnalytics= FirebaseAnalytics.getInstance(context);
                        params.putString("BestMethodActivity", mSessionManager.getPhoneNumber());
                        firebaseAnalytics.logEvent("BestMethodActivity", params);
                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
                        CheckUserGoogle(context, "MintDoctor7");
                    }
                    break;
                // Card 7 opens IntroducePreventMethodsActivity in both branches; the non-premium
                // branch only adds the analytics events first.
                case 7:
                    if(IsPremium){
                        startActivity(new Intent(context, IntroducePreventMethodsActivity.class));
                    } else {
                        Bundle params=new Bundle();
                        FirebaseAnalytics firebaseAnalytics;
                        firebaseAnalytics= FirebaseAnalytics.getInstance(context);
                        params.putString("IntroducePreventMethodsActivity", mSessionManager.getPhoneNumber());
                        firebaseAnalytics.logEvent("IntroducePreventMethodsActivity", params);
                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
                        startActivity(new Intent(context, IntroducePreventMethodsActivity.class));
                    }
                    break;
                // Card 8 goes through CheckUserGoogle with MintDoctor8, leading to PmsActivity or
                // ZarrinpalActivity.
                case 8:
                    if(IsPremium){
                        startActivity(new Intent(context, PmsActivity.class));
                    } else {
                        Bundle params=new Bundle();
                        FirebaseAnalytics firebaseAnalytics;
                        firebaseAnalytics= FirebaseAnalytics.getInstance(context);
                        params.putString("PMSActivity", mSessionManager.getPhoneNumber());
                        firebaseAnalytics.logEvent("PmsActivity", params);
                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
                        CheckUserGoogle(context, "MintDoctor8");
                    }
                    break;
                // Card 9 goes through CheckUserGoogle with MintDoctor12, leading to
                // RelaxationActivity or ZarrinpalActivity.
                case 9:
                    if(IsPremium){
                        startActivity(new Intent(context, RelaxationActivity.class));
                    } else {
                        Bundle params=new Bundle();
                        FirebaseAnalytics firebaseAnalytics;
                        firebaseAnalytics= FirebaseAnalytics.getInstance(context);
                        params.putString("RelaxationActivity", mSessionManager.getPhoneNumber());
                        firebaseAnalytics.logEvent("RelaxationActivity", params);
                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
                        CheckUserGoogle(context, "MintDoctor12");
                    }
                    break;
                // Card 10 goes through CheckUserGoogle with MintDoctor10, leading to
                // WorkoutActivity or ZarrinpalActivity.
                case 10:
                    if(IsPremium){
                        startActivity(new Intent(context, WorkoutActivity.class));
                    } else {
                        Bundle params=new Bundle();
                        FirebaseAnalytics firebaseAnalytics;
                        firebaseAnalytics= FirebaseAnalytics.getInstance(context);
                        params.putString("WorkoutActivity", mSessionManager.getPhoneNumber());
                        firebaseAnalytics.logEvent("WorkoutActivity", params);
                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
                        CheckUserGoogle(context, "MintDoctor10");
                    }
                    break;
            }
        });
        // Six columns, so spans of 6, 3 and 2 give one, two or three cards per row.
        layoutManager= new GridLayoutManager(context,6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Both tables repeat every 11 positions. In the old table positions 0, 4 and 8
                // span all 6 columns and 1–3 and 5–7 span 2, so the nine cards lay out as rows of
                // 1, 3, 1, 3, 1; in the new table 0, 1, 5 and 6 take half a row and 2–4 and 7–10 a
                // third.
                int index = position % 11;
                if (layoutMode.equals("new")) {
                    switch (index) {
                        case 0:
                        case 1:
                            return 3;
                        case 2:
                        case 3:return 2;
                        case 4:return 2;
                        case 5:
                        case 6:
                            return 3;
                        case 7:return 2;
                        case 8:return 2;
                        case 9:return 2;
                        case 10:
                            return 2;
                    }
                }
                else {
                    switch (index) {
                        case 0:
                        case 4:
                        case 8:
                            return 6;
                        case 1:
                        case 2:
                        case 3:return 2;
                        case 5:return 2;
                        case 6:return 2;
                        case 7:return 2;
                        case 10:
                            return 2;
                    }

                }
                return   0;

            }
        });
        rvDoctors.setLayoutManager(layoutManager);
        rvDoctors.setAdapter(cardAdapter);

    }

    /**
     * Reads the value stored under the doctor code in the items object of the user endpoint's
     * reply and opens a screen from it: "false" puts the code into ZarrinpalActivity.type and
     * opens that screen, anything else opens the feature screen for the code. A missing key throws
     * JSONException, and the catch then only closes the loading dialog.
     */
    public void CheckUserGoogle(final Context context, final  String doctor) {
        // Assigns the static field, so later requests and the static methods use this context.
        this.context= context;
        loadingDialog.showDialog();
        JsonObjectRequest postRequest= new JsonObjectRequest(Request.Method.GET, Keys.GetUser, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonResponse) {
                        try {
                            JSONObject items=jsonResponse.getJSONObject("items");
                            // getString turns a JSON boolean into text, so both false and "false"
                            // take the first branch.
                            boolean answer= items.getString(doctor).equals("false");
                            if(answer){
                                // A code other than the five listed matches no case in either
                                // switch, so nothing opens, though the loading dialog is still
                                // closed below.
                                switch (doctor){
                                    case "MintDoctor1":
                                        ZarrinpalActivity.type=doctor;
                                        Intent intent=new Intent(context, ZarrinpalActivity.class);
                                        startActivity(intent);
                                        break;
                                    case "MintDoctor10":
                                        ZarrinpalActivity.type=doctor;
                                        Intent intent3=new Intent(context, ZarrinpalActivity.class);
                                        startActivity(intent3);
                                        break;
                                    case "MintDoctor12":
                                        ZarrinpalActivity.type=doctor;
                                        Intent intent1=new Intent(context, ZarrinpalActivity.class);
                                        startActivity(intent1);
                                        break;
                                    case "MintDoctor7":
                                        ZarrinpalActivity.type=doctor;
                                        Intent intent2=new Intent(context, ZarrinpalActivity.class);
                                        startActivity(intent2);
                                        break;
                                    case "MintDoctor8":
                                        ZarrinpalActivity.type=doctor;
                                        Intent intent4=new Intent(context, ZarrinpalActivity.class);
                                        startActivity(intent4);
                                        break;
                                }
                            }else {
                                switch (doctor){
                                    case "MintDoctor1":
                                        Intent intent=new Intent(context, SelectBabySexActivity.class);
                                        startActivity(intent);
                                        break;
                                    case "MintDoctor10":
                                        Intent intent3=new Intent(context, WorkoutActivity.class);
                                        startActivity(intent3);
                                        break;
                                    case "MintDoctor12":
                                        Intent intent1=new Intent(context, RelaxationActivity.class);
                                        startActivity(intent1);
                                        break;
                                    case "MintDoctor7":
                                        Intent intent2=new Intent(context, BestMethodActivity.class);
                                        startActivity(intent2);
                                        break;
                                    case "MintDoctor8":
                                        Intent intent4=new Intent(context, PmsActivity.class);
                                        startActivity(intent4);
                                        break;
                                }
                            }
                            // The loading dialog is closed after the new screen has been started.
                            loadingDialog.cancelDialog();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.cancelDialog();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError response) {
                        loadingDialog.cancelDialog();
                    }
                }) {
            //This is for Headers If You Needed
            @Override
            public Map getHeaders() throws AuthFailureError {
                // Sends the session token as Authorization and the phone number as Phone;
                // GetCountBuy and setParams build the same header set.
                HashMap<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Authorization", mSessionManager.getToken());
                params.put("Phone",mSessionManager.getPhoneNumber());
                return params;
            }
        };
        // Each attempt times out after 5000 ms, with up to 3 retries and the default backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One queue is created lazily and shared by every request this fragment sends; onDestroy
        // stops it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(postRequest);
    }

    /**
     * Refreshes premium state, availability flags and counts from the user endpoint, with no
     * loading dialog; a failed request changes nothing. Fields are written in order, so a missing
     * MintDoctorN key throws at that point and leaves that flag and every later field with its
     * previous value.
     */
    public void GetCountBuy(final Context context) {

        JsonObjectRequest postRequest= new JsonObjectRequest(Request.Method.GET, Keys.GetUser, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonResponse) {
                        try {
                            JSONObject items=jsonResponse.getJSONObject("items");
                            // Premium state is examined only when Premium is not "false";
                            // otherwise IsPremium keeps its current value, which is static and may
                            // have been set by an earlier instance.
                            if (!jsonResponse.getString("Premium").equals("false")) {
                                String isExpired = jsonResponse.getString("is_expire");
                                Long current = Long.valueOf(Long.parseLong(jsonResponse.getString("current")));
                                String premiumPlan = jsonResponse.getString("Premium");
                                // For plans Premium1, Premium3 and Premium12, is_expire "false"
                                // makes IsPremium true and any other value makes it false; other
                                // plan names leave it as it was.
                                switch (premiumPlan) {
                                    case "Premium1":
                                    case "Premium3":
                                    case "Premium12":
                                        if (isExpired.equals("false"))
                                            IsPremium = true;
                                        else
                                            IsPremium = false;
                                        break;
                                }
                            }
                            IsMintDocotr2=items.getBoolean("MintDoctor2");
                            IsMintDocotr3=items.getBoolean("MintDoctor3");
                            IsMintDocotr4=items.getBoolean("MintDoctor4");
                            IsMintDocotr5=items.getBoolean("MintDoctor5");
                            IsMintDocotr6=items.getBoolean("MintDoctor6");
                            // The count keys are optional: when one is missing the field keeps its
                            // current string, "0" unless an earlier reply set it.
                            if(items.has("CountMintDoctor2")){
                                CountMintDocotr2=items.getString("CountMintDoctor2");
                            }
                            if(items.has("CountMintDoctor3")){
                                CountMintDocotr3=items.getString("CountMintDoctor3");
                            }
                            if (items.has("CountMintDoctor4")){
                                CountMintDocotr4=items.getString("CountMintDoctor4");
                            }
                            if(items.has("CountMintDoctor5")){
                                CountMintDocotr5=items.getString("CountMintDoctor5");
                            }
                            if (items.has("CountMintDoctor6")){
                                CountMintDocotr6=items.getString("CountMintDoctor6");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError response) {

                    }
                }) {
            //This is for Headers If You Needed
            @Override
            public Map getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Authorization", mSessionManager.getToken());
                params.put("Phone",mSessionManager.getPhoneNumber());
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(postRequest);
    }

    //Init Slider
    public void setSlider() {
        // Builds the banner adapter from sliders and starts the auto-advance. It is called from
        // the banner reply after NUM_ITEMS is set, because both getCount and the wrap-around read
        // that count; if the adapter constructor throws, viewPager receives a null adapter.
        MyPagerAdapter adapter = null;
        try {
            adapter = new MyPagerAdapter(childFragmentManager, sliders);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager.setAdapter(adapter);
        // A new listener is added on each call; onPageSelected writes the selected index into
        // currentPage, so the timer continues from a page the user swiped to.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The Handler binds to the thread that runs setSlider, the main thread for a Volley reply,
        // so Update runs there; the TimerTask runs on the Timer's own thread and only posts.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                // Wraps around once currentPage reaches the page count: with three slides,
                // currentPage 3 resets to 0 before the page is shown.
                if (currentPage == NUM_ITEMS) {
                    currentPage = 0;
                }
                // The post-increment shows currentPage and then advances the field;
                // onPageSelected, fired when the page changes, may then overwrite it with the
                // shown index.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        // Cancels an earlier timer so a repeated banner reply does not leave two timers advancing
        // the pager.
        if (sliderTimer != null) sliderTimer.cancel();
        sliderTimer = new Timer();
        sliderTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, initialDelay, slideInterval);
    }

    //Pager Adapter
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Static nested adapter whose page count comes from the outer static NUM_ITEMS rather than
         * from this list, so the two must agree for getItem to find a slide; the list is the same
         * object as the fragment's sliders.
         */
        List<Slider> slides=new ArrayList<>();
        public MyPagerAdapter(FragmentManager fm, List<Slider> slides) {
            super(fm);
            this.slides=slides;
        }
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }
        @Override
        public Fragment getItem(int position) {
            // Scans for the slide whose index equals position and wraps it in a
            // DoctorSlideFragment; a position with no slide yields null.
            Fragment fragment = null;
            for(int i=0 ; i< slides.size(); i++){
             if(position==i){
                 fragment = DoctorSlideFragment.newInstance(slides.get(i));
             }
            }
            return fragment;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }
    }

    //DoctorMint Dialog
    public void setParams(final Context context,final String type,int count) {
        // Uses up one unit of a consumable feature: posts Count<type> set to count + 1 to the
        // items endpoint, and on success stores the matching session flag as "true" and opens the
        // screen, so later taps take the session-flag branch in initRecycler without a request.
        // Example: type MintDoctor4 with count 1 sends CountMintDoctor4=2, sets the pill flag and
        // opens PillForgetActivity.
        this.context=context;
        loadingDialog.showDialog();
        StringRequest sr = new StringRequest(Request.Method.POST, Keys.SetItems, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response){
                // The dialog is closed before parsing, so a reply with success false or unreadable
                // JSON ends with no message and no navigation.
                loadingDialog.cancelDialog();
                try {
                    JSONObject jo = new JSONObject(response);
                    boolean success=jo.getBoolean("success");
                    if (success){
                        switch (type){
                            case "MintDoctor2":
                                mSessionManager.setBabycheckTimeStamp("true");
                                Intent intent1=new Intent(context, BabyCheckActivity.class);
                                startActivity(intent1);
                                break;
                            case "MintDoctor3":
                                mSessionManager.setEmergencyTimeStamp("true");
                                Intent intent2=new Intent(context, EmergencyPreventActivity.class);
                                startActivity(intent2);
                                break;
                            case "MintDoctor4":
                                mSessionManager.setPillTimeStamp("true");
                                Intent intent3=new Intent(context, PillForgetActivity.class);
                                startActivity(intent3);
                                break;
                            case "MintDoctor5":
                                mSessionManager.setVaginalTimeStamp("true");
                                Intent intent4=new Intent(context, VaginalDischargeActivity.class);
                                startActivity(intent4);
                                break;
                            case "MintDoctor6":
                                mSessionManager.setDelayTimeStamp("true");
                                Intent intent5=new Intent(context, PeriodDelayActivity.class);
                                startActivity(intent5);
                                break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        loadingDialog.cancelDialog();
                    }
                }
        ) {
            @Override
            public Map<String,String> getParams(){

                Map<String,String> params = new HashMap<String, String>();

                // count is captured from the argument when the request is built, so the value sent
                // is fixed at tap time.
                params.put("Count" + type, String.valueOf(count+1));
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type","application/x-www-form-urlencoded");
                params.put("Authorization",mSessionManager.getToken());
                params.put("Phone",mSessionManager.getPhoneNumber());
                return params;
            }

        };
        sr.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(sr);
    }

    /**
     * Runs the tab's load steps each time it becomes visible: the one-time referral dialog, then
     * either the connection dialog or the purchase-state refresh plus a rebuilt card adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can show the tab before its view exists; onCreateView applies the hint then.
        if(isVisibleToUser && mainActivity!=null){
            userVisible=true;
            // setFirstLogin(false) right after showing makes the referral dialog appear once; the
            // new handler gets both the referral and gender listeners and replaces dialogHandler
            // for later program dialogs.
            if(mSessionManager.getFirstLogin()){
                dialogHandler= new DialogMessageHandler(getActivity());
                dialogHandler.setDialogListenerReferral(this);
                dialogHandler.setDialogListenerGender(this);
                dialogHandler.showMessageReferral(R.string.referral_code_title,mSessionManager.getRefCode());
                mSessionManager.setFirstLogin(false);
            }
            // Offline shows the connection dialog; online dismisses it and starts GetCountBuy,
            // with initRecycler running right away rather than after that reply.
            if (!NetworkChangeReceiver.isConnected(getActivity())){
                showInternetDialog();
            }else {
                internetDialog.dismiss();
                GetCountBuy(getActivity());
                initRecycler();
            }
        }
    }

    /**
     * Receives the code typed into the referral dialog: a non-empty code goes to sendParams with
     * the stored phone number, an empty one just closes the dialog.
     */
    @Override
    public void dialogOk(String sendCode) {
        if(sendCode.length()!=0&&!sendCode.equals(null)&&!sendCode.equals("")&&sendCode!=""&&sendCode!=null){
            sendParams(mSessionManager.getPhoneNumber(),sendCode);
        }else {
            dialogHandler.dismiss();
        }
    }

    /**
     * Clears Global.type and opens BuyPhurchaseActivity with purchase_type "dr"; sendParams(user,
     * code) registers this fragment as the listener of the done dialog it shows.
     */
    @Override
    public void dialogOk() {
        Global.type = "";
        Intent intent = new Intent(context, BuyPhurchaseActivity.class);
        intent.putExtra("purchase_type", "dr");
        startActivity(intent);
    }

    /**
     * Submits a referral code for the given phone number. On success it stores sub, discount,
     * has_discount, ref_count and ref_code in the session, closes the referral dialog and shows a
     * done dialog; on failure it toasts the server's message. message is read before success is
     * checked, so a reply without it counts as a parse failure and stores nothing.
     */
    public void sendParams(final String user, final String code) {
        loadingDialog.showDialog();
        StringRequest sr = new StringRequest(Request.Method.POST, Keys.InsertRef, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                loadingDialog.cancelDialog();
                try {
                    JSONObject jo = new JSONObject(response);
                    boolean success=jo.getBoolean("success");
                    String message=jo.getString("message");
                    if (success){
                        String count=jo.getString("ref_count");
                        String Code=jo.getString("ref_code");
                        mSessionManager.setSub(jo.getString("sub"));
                        mSessionManager.setDiscount(jo.getInt("discount"));
                        mSessionManager.setHasdiscount(jo.getBoolean("has_discount"));
                        // ref_count is read as a string and parsed to int before storing.
                        mSessionManager.setRefCount(Integer.parseInt(count));
                        mSessionManager.setRefCode(Code);
                        dialogHandler.dismiss();
                        DialogMessageHandler doneHandler = new DialogMessageHandler(getActivity());
                        doneHandler.setDialogListener(DrMintFragment.this);
                        doneHandler.showMessageDone(R.string.referral_done_title, R.string.referral_done_desc);
                    }
                    else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        loadingDialog.cancelDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        loadingDialog.cancelDialog();
                    }
                }
        ) {
            @Override
            public Map<String,String> getParams(){
                Map<String,String> params = new HashMap<String, String>();
                params.put("PhoneNumber",user);
                params.put("RefCode", code);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type","application/x-www-form-urlencoded");
                params.put("Authorization",mSessionManager.getToken());
                // The Phone header uses the user argument rather than reading the session again.
                params.put("Phone",user);
                return params;
            }
        };
        // A 500000 ms timeout with one retry, the same policy the banner request uses.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(sr);
    }

    /**
     * Registers this fragment as the connection dialog's listener, then shows it.
     */
    public void showInternetDialog() {
        internetDialog.setDialogListener(this);
        internetDialog.dialog();
    }

    /**
     * Releases what outlives the view: an open loading dialog, the banner timer, whose ticks would
     * otherwise keep posting to the pager, and the request queue, which is stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.cancelDialog();
        }
        if (sliderTimer != null) sliderTimer.cancel();
        if (requestQueue != null) requestQueue.stop();


    }

    /**
     * Repeats the visible-tab steps of setUserVisibleHint without the referral check, reopening
     * the connection dialog while still offline.
     */
    @Override
    public void dialogTry() {
        if (!NetworkChangeReceiver.isConnected(getActivity())){
            showInternetDialog();
        }else {
            internetDialog.dismiss();
            GetCountBuy(getActivity());
            initRecycler();
        }
    }

    /**
     * Handles the action string passed to showMessageGender: "buy" opens DoctorsActivity with
     * purchase_type "doctor" and the plan, "set", "not_set" and "doctor" do nothing, and "patient"
     * requests a consultation for the first loaded program. In this class the patient action is
     * offered only from getDataDoctor's non-empty branch, which is what makes get(0) available.
     */
    @Override
    public void dialogGenderOk(String plan,String type) {
        if(type.equals("buy")){
            Intent intent = new Intent(getActivity(), DoctorsActivity.class);
            intent.putExtra("purchase_type","doctor");
            intent.putExtra("plan",plan);
            startActivity(intent);
            dialogHandler.dismiss();
        }else if(type.equals("set")||type.equals("not_set")){
        }else if (type.equals("patient")){
            //call InsertConsult dialog
            InsertConsult(genderPrograms.get(0));
        }else if(type.equals("doctor")){

        }
    }

    /**
     * Loads the banner list from the slider endpoint with no auth headers and an empty parameter
     * map. Each entry needs id, img, isActive, landing, title and time; a missing key aborts the
     * parse, so NUM_ITEMS is not updated and setSlider is not called. On success NUM_ITEMS becomes
     * the slide count before setSlider reads it.
     */
    public void sendParams() {
        loadingDialog.showDialog();

        StringRequest sr = new StringRequest(Request.Method.GET, Keys.DrSlider, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                loadingDialog.cancelDialog();
                try {
                    JSONObject jo = new JSONObject(response);
                    // The pager adapter holds this same list object, so clearing it means a new
                    // reply replaces the old slides rather than adding to them.
                    sliders.clear();
                    JSONArray ja= jo.getJSONArray("result");
                    for (int i=0; i<ja.length();i++){
                        Slider slide= new Slider();
                        slide.setId(ja.getJSONObject(i).getString("id"));
                        slide.setImg(ja.getJSONObject(i).getString("img"));
                        slide.setIsActive(ja.getJSONObject(i).getString("isActive"));
                        slide.setLanding(ja.getJSONObject(i).getString("landing"));
                        slide.setTitle(ja.getJSONObject(i).getString("title"));
                        slide.setTime(ja.getJSONObject(i).getString("time"));
                        sliders.add(slide);
                    }
                    NUM_ITEMS=sliders.size();
                    setSlider();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        loadingDialog.cancelDialog();
                    }
                }
        ) {
            @Override
            public Map<String,String> getParams(){
                Map<String,String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type","application/x-www-form-urlencoded");
                return params;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(sr);
    }

    /*dr mint*/
    private void getDataDoctor(Context context, String type) {
        // Fetches the user's programs of the given type, rebuilds genderPrograms from the entries
        // whose own type matches, and then picks the next screen or dialog from the first match.
        // Each program carries two months, each with a desc, a diet stored as regimen, a condition
        // and seven day entries with nutrition fields.
        loadingDialog.showDialog();

        StringRequest sr = new StringRequest(Request.Method.POST, Keys.DoctorGetProgram, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingDialog.cancelDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing result array, or any missing program field from doctor_name
                    // through type, month1, month2 or their desc, diet and condition, throws to
                    // the outer catch, which abandons the whole loop and skips the navigation
                    // below.
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    // Cleared before the loop, so only matches from this reply remain.
                    genderPrograms.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        GenderProgram genderProgram;
                        List<DailyMeal> dailyMealListM1  = new ArrayList<>();
                        List<DailyMeal> dailyMealListM2  = new ArrayList<>();
                        genderProgram= new GenderProgram();
                        genderProgram.setDoctorName(jsonObject1.getString("doctor_name"));
                        genderProgram.setIs_set(jsonObject1.getString("is_set"));
                        genderProgram.setConsult_state(jsonObject1.getString("consult_state"));
                        genderProgram.setCreatedAt(jsonObject1.getString("created_at"));
                        genderProgram.setConsult(jsonObject1.getString("consult"));
                        genderProgram.setHasSpec(jsonObject1.getString("has_spec"));
                        genderProgram.setDate(jsonObject1.getString("date"));
                        genderProgram.setLength(jsonObject1.getString("length"));
                        genderProgram.setProgramId(jsonObject1.getString("program_id"));
                        genderProgram.setImage(jsonObject1.getString("image"));
                        genderProgram.setType(jsonObject1.getString("type"));
                        Month month1 = new Month();
                        Month month2 = new Month();
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("month1");
                        JSONObject jsonObject3 = jsonObject1.getJSONObject("month2");
                        month1.setDesc(jsonObject2.getString("desc"));
                        month1.setRegimen(jsonObject2.getString("diet"));
                        month1.setCondition(jsonObject2.getString("condition"));
                        month2.setDesc(jsonObject3.getString("desc"));
                        month2.setRegimen(jsonObject3.getString("diet"));
                        month2.setCondition(jsonObject3.getString("condition"));
                        DailyMeal dailyMealSat1 = new DailyMeal();
                        DailyMeal dailyMealSun1 = new DailyMeal();
                        DailyMeal dailyMealMon1 = new DailyMeal();
                        DailyMeal dailyMealTue1 = new DailyMeal();
                        DailyMeal dailyMealWed1 = new DailyMeal();
                        DailyMeal dailyMealThu1 = new DailyMeal();
                        DailyMeal dailyMealFri1 = new DailyMeal();
                        // A missing day object in either month throws inside this try, and the
                        // catch below skips the program with continue, so it is not added.
                        try {
                            DailyMeal dailyMealSat2 = new DailyMeal();
                            DailyMeal dailyMealSun2 = new DailyMeal();
                            DailyMeal dailyMealMon2 = new DailyMeal();
                            DailyMeal dailyMealTue2 = new DailyMeal();
                            DailyMeal dailyMealWed2 = new DailyMeal();
                            DailyMeal dailyMealThu2 = new DailyMeal();
                            DailyMeal dailyMealFri2 = new DailyMeal();
                            JSONObject jSat1 = jsonObject2.getJSONObject("sat");
                            JSONObject jSun1 = jsonObject2.getJSONObject("sun");
                            JSONObject jMon1 = jsonObject2.getJSONObject("mon");
                            JSONObject jTue1 = jsonObject2.getJSONObject("tue");
                            JSONObject jWed1 = jsonObject2.getJSONObject("wed");
                            JSONObject jThu1 = jsonObject2.getJSONObject("thu");
                            JSONObject jFri1 = jsonObject2.getJSONObject("fri");
                            JSONObject jSat2 = jsonObject3.getJSONObject("sat");
                            JSONObject jSun2 = jsonObject3.getJSONObject("sun");
                            JSONObject jMon2 = jsonObject3.getJSONObject("mon");
                            JSONObject jTue2 = jsonObject3.getJSONObject("tue");
                            JSONObject jWed2 = jsonObject3.getJSONObject("wed");
                            JSONObject jThu2 = jsonObject3.getJSONObject("thu");
                            JSONObject jFri2 = jsonObject3.getJSONObject("fri");

                    /*sat*/
                            Nutrition nutritionSat1 = new Nutrition();
                            Nutrition nutritionSat2 = new Nutrition();
                            // Nutrition is read per day in its own try, so a missing field stops
                            // filling that day's Nutrition at that point but the day is still
                            // added. For Saturday month2's nutrition object is read after month1's
                            // fields, so a month1 failure also leaves month2's Saturday unset; the
                            // other days read both objects first.
                            try {
                                JSONObject jsutrition1 = jSat1.getJSONObject("nutrition");
                                // Key break maps to breakfast and supp to supplement; the other
                                // keys map by name.
                                nutritionSat1.setBreakfast(jsutrition1.getString("break"));
                                nutritionSat1.setDinner(jsutrition1.getString("dinner"));
                                nutritionSat1.setLunch(jsutrition1.getString("lunch"));
                                nutritionSat1.setSnack(jsutrition1.getString("snack"));
                                nutritionSat1.setHerbal(jsutrition1.getString("herbal"));
                                nutritionSat1.setSupplement(jsutrition1.getString("supp"));
                                JSONObject jsutrition2 = jSat2.getJSONObject("nutrition");
                                nutritionSat2.setBreakfast(jsutrition2.getString("break"));
                                nutritionSat2.setDinner(jsutrition2.getString("dinner"));
                                nutritionSat2.setLunch(jsutrition2.getString("lunch"));
                                nutritionSat2.setSnack(jsutrition2.getString("snack"));
                                nutritionSat2.setHerbal(jsutrition2.getString("herbal"));
                                nutritionSat2.setSupplement(jsutrition2.getString("supp"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            dailyMealSat1.setNutrition(nutritionSat1);
                            dailyMealSat2.setNutrition(nutritionSat2);
                            // Days are appended Saturday first, so index 0 of each month's list is
                            // Saturday and index 6 is Friday.
                            dailyMealListM1.add(dailyMealSat1);
                            dailyMealListM2.add(dailyMealSat2);

                            /*sun*/
                            Nutrition nutritionSun1 = new Nutrition();
                            Nutrition nutritionSun2 = new Nutrition();
                            try {
                                JSONObject jsutrition1 = jSun1.getJSONObject("nutrition");
                                JSONObject jsutrition2 = jSun2.getJSONObject("nutrition");
                                nutritionSun1.setBreakfast(jsutrition1.getString("break"));
                                nutritionSun1.setDinner(jsutrition1.getString("dinner"));
                                nutritionSun1.setLunch(jsutrition1.getString("lunch"));
                                nutritionSun1.setSnack(jsutrition1.getString("snack"));
                                nutritionSun1.setHerbal(jsutrition1.getString("herbal"));
                                nutritionSun1.setSupplement(jsutrition1.getString("supp"));
                                nutritionSun2.setBreakfast(jsutrition2.getString("break"));
                                nutritionSun2.setDinner(jsutrition2.getString("dinner"));
                                nutritionSun2.setLunch(jsutrition2.getString("lunch"));
                                nutritionSun2.setSnack(jsutrition2.getString("snack"));
                                nutritionSun2.setHerbal(jsutrition2.getString("herbal"));
                                nutritionSun2.setSupplement(jsutrition2.getString("supp"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dailyMealSun1.setNutrition(nutritionSun1);
                            dailyMealListM1.add(dailyMealSun1);
                            dailyMealSun2.setNutrition(nutritionSun2);
                            dailyMealListM2.add(dailyMealSun2);

                            /*mon*/
                            final Nutrition nutritionMon1 = new Nutrition();
                            final Nutrition nutritionMon2 = new Nutrition();
                            try {
                                JSONObject jsutrition1 = jMon1.getJSONObject("nutrition");
                                JSONObject jsutrition2 = jMon2.getJSONObject("nutrition");
                                nutritionMon1.setBreakfast(jsutrition1.getString("break"));
                                nutritionMon1.setDinner(jsutrition1.getString("dinner"));
                                nutritionMon1.setLunch(jsutrition1.getString("lunch"));
                                nutritionMon1.setSnack(jsutrition1.getString("snack"));
                                nutritionMon1.setHerbal(jsutrition1.getString("herbal"));
                                nutritionMon1.setSupplement(jsutrition1.getString("supp"));
                                nutritionMon2.setBreakfast(jsutrition2.getString("break"));
                                nutritionMon2.setDinner(jsutrition2.getString("dinner"));
                                nutritionMon2.setLunch(jsutrition2.getString("lunch"));
                                nutritionMon2.setSnack(jsutrition2.getString("snack"));
                                nutritionMon2.setHerbal(jsutrition2.getString("herbal"));
                                nutritionMon2.setSupplement(jsutrition2.getString("supp"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            dailyMealMon1.setNutrition(nutritionMon1);
                            dailyMealListM1.add(dailyMealMon1); // add mon1 to list
                            dailyMealMon2.setNutrition(nutritionMon2);
                            dailyMealListM2.add(dailyMealMon2); // add mon2 to list

                            /*tue*/
                            Nutrition nutritionTue1 = new Nutrition();
                            Nutrition nutritionTue2 = new Nutrition();
                            try {
                                JSONObject jsutrition1 = jTue1.getJSONObject("nutrition");
                                JSONObject jsutrition2 = jTue2.getJSONObject("nutrition");
                                nutritionTue1.setBreakfast(jsutrition1.getString("break"));
                                nutritionTue1.setDinner(jsutrition1.getString("dinner"));
                                nutritionTue1.setLunch(jsutrition1.getString("lunch"));
                                nutritionTue1.setSnack(jsutrition1.getString("snack"));
                                nutritionTue1.setHerbal(jsutrition1.getString("herbal"));
                                nutritionTue1.setSupplement(jsutrition1.getString("supp"));
                                nutritionTue2.setBreakfast(jsutrition2.getString("break"));
                                nutritionTue2.setDinner(jsutrition2.getString("dinner"));
                                nutritionTue2.setLunch(jsutrition2.getString("lunch"));
                                nutritionTue2.setSnack(jsutrition2.getString("snack"));
                                nutritionTue2.setHerbal(jsutrition2.getString("herbal"));
                                nutritionTue2.setSupplement(jsutrition2.getString("supp"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            dailyMealTue1.setNutrition(nutritionTue1);
                            dailyMealListM1.add(dailyMealTue1);
                            dailyMealTue2.setNutrition(nutritionTue2);
                            dailyMealListM2.add(dailyMealTue2);

                            /*wed*/
                            Nutrition nutritionWed1 = new Nutrition();
                            Nutrition nutritionWed2 = new Nutrition();
                            try {
                                JSONObject jsutrition1 = jWed1.getJSONObject("nutrition");
                                JSONObject jsutrition2 = jWed2.getJSONObject("nutrition");
                                nutritionWed1.setBreakfast(jsutrition1.getString("break"));
                                nutritionWed1.setDinner(jsutrition1.getString("dinner"));
                                nutritionWed1.setLunch(jsutrition1.getString("lunch"));
                                nutritionWed1.setSnack(jsutrition1.getString("snack"));
                                nutritionWed1.setHerbal(jsutrition1.getString("herbal"));
                                nutritionWed1.setSupplement(jsutrition1.getString("supp"));
                                nutritionWed2.setBreakfast(jsutrition2.getString("break"));
                                nutritionWed2.setDinner(jsutrition2.getString("dinner"));
                                nutritionWed2.setLunch(jsutrition2.getString("lunch"));
                                nutritionWed2.setSnack(jsutrition2.getString("snack"));
                                nutritionWed2.setHerbal(jsutrition2.getString("herbal"));
                                nutritionWed2.setSupplement(jsutrition2.getString("supp"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            dailyMealWed1.setNutrition(nutritionWed1);
                            dailyMealListM1.add(dailyMealWed1);
                            dailyMealWed2.setNutrition(nutritionWed2);
                            dailyMealListM2.add(dailyMealWed2);

                            /*thu*/
                            Nutrition nutritionThu1 = new Nutrition();
                            Nutrition nutritionThu2 = new Nutrition();
                            try {
                                JSONObject jsutrition1 = jThu1.getJSONObject("nutrition");
                                JSONObject jsutrition2 = jThu2.getJSONObject("nutrition");
                                nutritionThu1.setBreakfast(jsutrition1.getString("break"));
                                nutritionThu1.setDinner(jsutrition1.getString("dinner"));
                                nutritionThu1.setLunch(jsutrition1.getString("lunch"));
                                nutritionThu1.setSnack(jsutrition1.getString("snack"));
                                nutritionThu1.setHerbal(jsutrition1.getString("herbal"));
                                nutritionThu1.setSupplement(jsutrition1.getString("supp"));
                                nutritionThu2.setBreakfast(jsutrition2.getString("break"));
                                nutritionThu2.setDinner(jsutrition2.getString("dinner"));
                                nutritionThu2.setLunch(jsutrition2.getString("lunch"));
                                nutritionThu2.setSnack(jsutrition2.getString("snack"));
                                nutritionThu2.setHerbal(jsutrition2.getString("herbal"));
                                nutritionThu2.setSupplement(jsutrition2.getString("supp"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            dailyMealThu1.setNutrition(nutritionThu1);
                            dailyMealListM1.add(dailyMealThu1);
                            dailyMealThu2.setNutrition(nutritionThu2);
                            dailyMealListM2.add(dailyMealThu2);

                            /*fri*/
                            Nutrition nutritionFri1 = new Nutrition();
                            Nutrition nutritionFri2 = new Nutrition();
                            try {
                                JSONObject jsutrition1 = jFri1.getJSONObject("nutrition");
                                JSONObject jsutrition2 = jFri2.getJSONObject("nutrition");
                                nutritionFri1.setBreakfast(jsutrition1.getString("break"));
                                nutritionFri1.setDinner(jsutrition1.getString("dinner"));
                                nutritionFri1.setLunch(jsutrition1.getString("lunch"));
                                nutritionFri1.setSnack(jsutrition1.getString("snack"));
                                nutritionFri1.setHerbal(jsutrition1.getString("herbal"));
                                nutritionFri1.setSupplement(jsutrition1.getString("supp"));
                                nutritionFri2.setBreakfast(jsutrition2.getString("break"));
                                nutritionFri2.setDinner(jsutrition2.getString("dinner"));
                                nutritionFri2.setLunch(jsutrition2.getString("lunch"));
                                nutritionFri2.setSnack(jsutrition2.getString("snack"));
                                nutritionFri2.setHerbal(jsutrition2.getString("herbal"));
                                nutritionFri2.setSupplement(jsutrition2.getString("supp"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dailyMealFri1.setNutrition(nutritionFri1);
                            dailyMealListM1.add(dailyMealFri1);
                            dailyMealFri2.setNutrition(nutritionFri2);
                            dailyMealListM2.add(dailyMealFri2);
                            month1.setDailyMealList(dailyMealListM1);
                            month2.setDailyMealList(dailyMealListM2);
                            genderProgram.setMonth1(month1);
                            genderProgram.setMonth2(month2);
                            // Logs the index of each program that parsed completely.
                            Log.wtf("count", String.valueOf(i));
                        } catch (JSONException e){
                            e.printStackTrace();
                            Log.wtf("list", e.getMessage());
                            continue;
                        }if(genderProgram.getType().equals(type)){
                            genderPrograms.add(genderProgram); // add obj to list
                        }

                    }

                    // For gRegime, a first kept program with is_set "true" opens
                    // GenderWeeklyMealActivity with the program and its type, consult and id as
                    // extras; an empty list or any other is_set shows the not-ready dialog with
                    // action "not_set", which dialogGenderOk ignores.
                    if(type.equals("gRegime")){
                        if(genderPrograms.size()>0 && genderPrograms.get(0).getIs_set().equals("true")){
                            Intent intent = new Intent(context, GenderWeeklyMealActivity.class);
                            intent.putExtra("fit",genderPrograms.get(0));
                            intent.putExtra("fit_type",genderPrograms.get(0).getType());
                            intent.putExtra("fit_consult",genderPrograms.get(0).getConsult());
                            intent.putExtra("program_id",genderPrograms.get(0).getProgramId());
                            startActivity(intent);
                        }else {
                            dialogHandler.showMessageGender("", getResources().getString(R.string.program_not_ready), "gRegime", "not_set");
                        }
                    }else {
                        //pregnant
                        if(genderPrograms.size()>0){
                            if (Integer.parseInt(genderPrograms.get(0).getConsult()) > 0) {
                                if (genderPrograms.get(0).getConsult_state().equals("doctor")) {
                                    dialogHandler.showMessageGender("", getResources().getString(R.string.doctor_set_consult), "Pregnant", "doctor");
                                } else {
                                    dialogHandler.showMessageGender("", getResources().getString(R.string.consult_req_count) + " " +genderPrograms.get(0).getConsult(), "Pregnant", "patient");
                                }
                            } else {
                                mSessionManager.setgPregnant("false");
                                dialogHandler.setDialogListenerGender(DrMintFragment.this);
                                dialogHandler.showMessageGender("", getResources().getString(R.string.dialog_pregnant), "Pregnant", "buy");
                            }

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.wtf("list", e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf turns a null error message into the text "null", so Log.wtf
                // always receives a string.
                loadingDialog.cancelDialog();
                Log.wtf("result",String.valueOf(error.getMessage()));
            }
        }) {
            @Override
            public Map<String,String> getParams(){

                Map<String,String> params = new HashMap<String, String>();

                // The stored phone number and the requested type go as form parameters; this
                // request adds no auth headers.
                params.put("phone", mSessionManager.getPhoneNumber());
                params.put("type", type);

                return params;
            }
        };

        sr.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(sr);
    }

    /**
     * Requests a consultation for the given program from the consult endpoint, sending subject
     * program_consult and the program id. A success value of "true" toasts the server message plus
     * a remaining count worked out locally as consult − 1, so a program with consult "3" reports
     * 2; any other value toasts just the message.
     */
    private void InsertConsult(final GenderProgram genderProgram) {
        loadingDialog.showDialog();

        StringRequest sr = new StringRequest(Request.Method.POST, Keys.DoctorInserConsult, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingDialog.cancelDialog();
                Log.wtf("response",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(response!=null){
                        String success=jsonObject.getString("success");
                        String message=jsonObject.getString("message");
                        if(success.equals("true")) {
                            String  count=String.valueOf(Integer.parseInt(genderProgram.getConsult()) - 1);
                            Toast.makeText(context, message+"\nشما "+count+" بار دیگر امکان درخواست مشاوره دارید ", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.cancelDialog();
            }
        }) {
            @Override
            public Map<String,String> getParams() {

                Map<String,String> params = new HashMap<String, String>();

                params.put("phone", mSessionManager.getPhoneNumber());
                params.put("subject", "program_consult");
                params.put("program_id", genderProgram.getProgramId());
                return params;
            }
        };

        // No retry, so a slow reply does not record the consult twice.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(sr);
    }

}

/*
 * Shows a set of content cards and, on each tap, either opens the content screen, spends a counted
 * consumable, or opens ZarrinpalActivity to buy the item. onCreateView starts GetCountBuy, which
 * fills the static IsPremium flag, the per-item IsMintDocotr flags and the CountMintDocotr strings
 * from the server's user record without blocking. The click handlers read those fields, so a tap
 * before that response arrives sees the defaults: not premium, false and "0". Five cards, items 2
 * to 6, check a local unlock flag in SessionManager and can unlock through setParams; five others
 * ask the server again through CheckUserGoogle before choosing payment or content.
 * ZarrinpalActivity.type is a static field assigned just before every launch of that screen,
 * naming the item being bought.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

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
import com.weldato.mintapp.R;
import com.weldato.mintapp.prefrenses.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorFragment extends Fragment {


    /**
     * Root of the inflated layout; onCreateView builds it and hands it back to the fragment
     * manager.
     */
    private View view;
    private MainActivity acttivity;
    /**
     * Set from getActivity in onCreateView, then reassigned by CheckUserGoogle and setParams to
     * whatever context they receive; listeners, dialogs, request queues and intents all use this
     * one field.
     */
    private Context context;
    /**
     * Tap targets for the content screens; each gets its click listener in onCreateView.
     */
    private CardView vaginal_discharge, select_baby_sex, pill_forget, best_method,
            period_delay, emergency_prevent, baby_check, prevent_ways, pms, relaxation, workout;
    /**
     * Local store for the auth token, phone number, consumables count and the per-item "true"
     * unlock flags that setParams writes.
     */
    private SessionManager mSessionManager;
    /**
     * Counts for items 2 to 6, kept as strings because GetCountBuy reads them with getString; each
     * stays "0" unless the server's "items" object has the matching key, and each tap parses it
     * with Integer.parseInt, so a non-numeric value throws NumberFormatException there.
     */
    private String CountMintDocotr2 = "0";
    private String CountMintDocotr3 = "0";
    private String CountMintDocotr4 = "0";
    private String CountMintDocotr5 = "0";
    private String CountMintDocotr6 = "0";
    private Typeface font;
    /**
     * Per-item flags from the server's "items" object; false until GetCountBuy succeeds, and each
     * one must be true before the consumable path is even considered.
     */
    private boolean IsMintDocotr2 = false;
    private boolean IsMintDocotr3 = false;
    private boolean IsMintDocotr4 = false;
    private boolean IsMintDocotr5 = false;
    private boolean IsMintDocotr6 = false;
    /**
     * Static, so a value set by one fragment's response is seen by every instance in the process;
     * GetCountBuy only writes it when "Premium" is not "false" and the plan name matches a case,
     * otherwise the earlier value stays.
     */
    public static boolean IsPremium = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // getActivity returns the host activity, which serves as the context for the session store
        // and everything built below.
        context = getActivity();
        mSessionManager = new SessionManager(context);


        view = inflater.inflate(R.layout.fragment_dr_mint, container, false);
        // Starts the user-record request before the listeners exist; its results land later on the
        // main thread and change what the listeners decide.
        GetCountBuy(getActivity());
        initView(view);


        // Item 2 checks in a fixed order: premium opens directly, then the local "true" flag, then
        // the consumable rule, and only then the payment screen.
        baby_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters: a premium user never reaches the consumable branch, so no count
                // is spent.
                if (IsPremium) {
                    Intent intent = new Intent(context, BabyCheckActivity.class);
                    startActivity(intent);
                } else if (mSessionManager.getBabycheckTimeStamp().equals("true")) {
                    Intent intent = new Intent(context, BabyCheckActivity.class);
                    startActivity(intent);

                } else if (IsMintDocotr2 && Integer.parseInt(CountMintDocotr2)
                        <= Integer.parseInt(mSessionManager.getConsumables())) {
                    // Consumable rule example: CountMintDocotr2 "2" and consumables "3" gives 2 <=
                    // 3, so setParams posts CountMintDoctor2=3; with consumables "1" the tap falls
                    // through to payment.
                    setParams(context, "MintDoctor2", Integer.parseInt(CountMintDocotr2));

                } else {
                    Bundle params = new Bundle();

                    FirebaseAnalytics firebaseAnalytics;
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    // The bundle key is the screen's simple class name and its value the stored
                    // phone number; the same bundle is logged under two event names.
                    params.putString(BabyCheckActivity.class.getSimpleName(), mSessionManager.getPhoneNumber());
                    firebaseAnalytics.logEvent(BabyCheckActivity.class.getSimpleName(), params);
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

                    // The static type is assigned immediately before the launch, so the screen
                    // that starts sees the item from this tap and not an earlier one.
                    ZarrinpalActivity.type = "MintDoctor2";
                    Intent intent = new Intent(context, ZarrinpalActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Item 1 has no local flag or consumable path: non-premium taps are logged and then
        // resolved by a fresh server lookup in CheckUserGoogle.
        select_baby_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IsPremium) {
                    Intent intent = new Intent(context, SelectBabySexActivity.class);
                    startActivity(intent);
                } else {
                    Bundle params = new Bundle();

                    FirebaseAnalytics firebaseAnalytics;
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    params.putString(SelectBabySexActivity.class.getSimpleName(), mSessionManager.getPhoneNumber());
                    firebaseAnalytics.logEvent(SelectBabySexActivity.class.getSimpleName(), params);
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
                    CheckUserGoogle(context, "MintDoctor1");
                }
            }
        });
        // Same order of checks as item 2, using the emergency flag in SessionManager and item 3's
        // count and flag.
        emergency_prevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IsPremium) {
                    Intent intent = new Intent(context, EmergencyPreventActivity.class);
                    startActivity(intent);
                } else if (mSessionManager.getEmergencyTimeStamp().equals("true")) {
                    Intent intent = new Intent(context, EmergencyPreventActivity.class);
                    startActivity(intent);

                } else if (IsMintDocotr3 && Integer.parseInt(CountMintDocotr3)
                        <= Integer.parseInt(mSessionManager.getConsumables())) {
                    setParams(context, "MintDoctor3", Integer.parseInt(CountMintDocotr3));

                } else {
                    Bundle params = new Bundle();

                    FirebaseAnalytics firebaseAnalytics;
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    params.putString(EmergencyPreventActivity.class.getSimpleName(), mSessionManager.getPhoneNumber());
                    firebaseAnalytics.logEvent(EmergencyPreventActivity.class.getSimpleName(), params);
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

                    ZarrinpalActivity.type = "MintDoctor3";
                    Intent intent = new Intent(context, ZarrinpalActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Same order of checks as item 2, using the pill flag and item 4's count and flag.
        pill_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IsPremium) {
                    Intent intent = new Intent(context, PillForgetActivity.class);
                    startActivity(intent);
                } else if (mSessionManager.getPillTimeStamp().equals("true")) {
                    Intent intent = new Intent(context, PillForgetActivity.class);
                    startActivity(intent);

                } else if (IsMintDocotr4 && Integer.parseInt(CountMintDocotr4)
                        <= Integer.parseInt(mSessionManager.getConsumables())) {
                    setParams(context, "MintDoctor4", Integer.parseInt(CountMintDocotr4));

                } else {
                    Bundle params = new Bundle();

                    FirebaseAnalytics firebaseAnalytics;
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    params.putString(PillForgetActivity.class.getSimpleName(), mSessionManager.getPhoneNumber());
                    firebaseAnalytics.logEvent(PillForgetActivity.class.getSimpleName(), params);
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

                    ZarrinpalActivity.type = "MintDoctor4";
                    Intent intent = new Intent(context, ZarrinpalActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Same order of checks as item 2, using the vaginal flag and item 5's count and flag.
        vaginal_discharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IsPremium) {
                    Intent intent = new Intent(context, VaginalDischargeActivity.class);
                    startActivity(intent);
                } else if (mSessionManager.getVaginalTimeStamp().equals("true")) {
                    Intent intent = new Intent(context, VaginalDischargeActivity.class);
                    startActivity(intent);

                } else if (IsMintDocotr5 && Integer.parseInt(CountMintDocotr5)
                        <= Integer.parseInt(mSessionManager.getConsumables())) {
                    setParams(context, "MintDoctor5", Integer.parseInt(CountMintDocotr5));

                } else {
                    Bundle params = new Bundle();

                    FirebaseAnalytics firebaseAnalytics;
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    params.putString(VaginalDischargeActivity.class.getSimpleName(), mSessionManager.getPhoneNumber());
                    firebaseAnalytics.logEvent(VaginalDischargeActivity.class.getSimpleName(), params);
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

                    ZarrinpalActivity.type = "MintDoctor5";
                    Intent intent = new Intent(context, ZarrinpalActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Same order of checks as item 2, using the delay flag and item 6's count and flag.
        period_delay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IsPremium) {
                    Intent intent = new Intent(context, PeriodDelayActivity.class);
                    startActivity(intent);
                } else if (mSessionManager.getDelayTimeStamp().equals("true")) {
                    Intent intent = new Intent(context, PeriodDelayActivity.class);
                    startActivity(intent);

                } else if (IsMintDocotr6 && Integer.parseInt(CountMintDocotr6)
                        <= Integer.parseInt(mSessionManager.getConsumables())) {
                    setParams(context, "MintDoctor6", Integer.parseInt(CountMintDocotr6));

                } else {
                    Bundle params = new Bundle();

                    FirebaseAnalytics firebaseAnalytics;
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    params.putString(PeriodDelayActivity.class.getSimpleName(), mSessionManager.getPhoneNumber());
                    firebaseAnalytics.logEvent(PeriodDelayActivity.class.getSimpleName(), params);
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

                    ZarrinpalActivity.type = "MintDoctor6";
                    Intent intent = new Intent(context, ZarrinpalActivity.class);
                    startActivity(intent);
                }
            }
        });


        // Non-premium taps are logged and then resolved by the server lookup for item 7.
        best_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IsPremium) {
                    Intent intent = new Intent(context, BestMethodActivity.class);
                    startActivity(intent);
                } else {
                    Bundle params = new Bundle();

                    FirebaseAnalytics firebaseAnalytics;
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    params.putString(BestMethodActivity.class.getSimpleName(), mSessionManager.getPhoneNumber());
                    firebaseAnalytics.logEvent(BestMethodActivity.class.getSimpleName(), params);
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

                    CheckUserGoogle(context,"MintDoctor7");

                }
            }
        });
        // Non-premium taps are logged and then resolved by the server lookup for item 10.
        workout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IsPremium) {
                    Intent intent = new Intent(context, WorkoutActivity.class);
                    startActivity(intent);
                } else {
                    Bundle params = new Bundle();

                    FirebaseAnalytics firebaseAnalytics;
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    params.putString(WorkoutActivity.class.getSimpleName(), mSessionManager.getPhoneNumber());
                    firebaseAnalytics.logEvent(WorkoutActivity.class.getSimpleName(), params);
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

                    CheckUserGoogle(context,"MintDoctor10");

                }
            }
        });
        // Non-premium taps are logged and then resolved by the server lookup for item 8.
        pms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IsPremium) {
                    Intent intent = new Intent(context, PmsActivity.class);
                    startActivity(intent);
                } else {
                    Bundle params = new Bundle();

                    FirebaseAnalytics firebaseAnalytics;
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    // Here the bundle key is the literal "PMSActivity", while the event name below
                    // still comes from the class name.
                    params.putString("PMSActivity", mSessionManager.getPhoneNumber());
                    firebaseAnalytics.logEvent(PmsActivity.class.getSimpleName(), params);
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

                    CheckUserGoogle(context,"MintDoctor8");

                }
            }

        });
        // Non-premium taps are logged and then resolved by the server lookup for item 12.
        relaxation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IsPremium) {
                    Intent intent = new Intent(context, RelaxationActivity.class);
                    startActivity(intent);

                } else {
                    Bundle params = new Bundle();

                    FirebaseAnalytics firebaseAnalytics;
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    params.putString(RelaxationActivity.class.getSimpleName(), mSessionManager.getPhoneNumber());
                    firebaseAnalytics.logEvent(RelaxationActivity.class.getSimpleName(), params);
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

                    CheckUserGoogle(context,"MintDoctor12");

                }
            }
        });

        // Both branches open the same screen; the non-premium branch only adds the analytics
        // logging first.
        prevent_ways.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IsPremium) {
                    Intent intent = new Intent(context, IntroducePreventMethodsActivity.class);
                    startActivity(intent);
                } else {
                    Bundle params = new Bundle();

                    FirebaseAnalytics firebaseAnalytics;
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    params.putString(IntroducePreventMethodsActivity.class.getSimpleName(), mSessionManager.getPhoneNumber());
                    firebaseAnalytics.logEvent(IntroducePreventMethodsActivity.class.getSimpleName(), params);
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

                    Intent intent = new Intent(context, IntroducePreventMethodsActivity.class);
                    startActivity(intent);
                }

            }
        });


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }


    /**
     * Looks up the pms card in the inflated layout by its id.
     */
    private void initView(View view) {

        pms = view.findViewById(R.id.pms_card);

    }

    /**
     * Shows a loading dialog, then GETs Keys.GetUser with the session headers and reads the value
     * stored under the given item key in the response's "items" object. If that value's string
     * form is "false", it sets ZarrinpalActivity.type and opens payment; any other value opens the
     * matching content screen. Keys outside the five switch cases (1, 7, 8, 10, 12) match neither
     * switch, so nothing opens and only the dialog is closed.
     */
    public void CheckUserGoogle(Context context, String MintDoctor) {
        // Overwrites the shared context field, which the listeners and later requests also read.
        this.context = context;
        String url = Keys.GetUser;

        // Closed either by the success path after the switches or by the error listener.
        DialogLoading mDialogLoading = new DialogLoading(context);
        mDialogLoading.showDialog();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // getJSONObject and getString throw JSONException when "items" or the
                            // item key is missing, which jumps to the catch below.
                            JSONObject items = response.getJSONObject("items");
                            // Compares the value's string form, so both a JSON boolean false and
                            // the text "false" select the payment branch.
                            if (items.getString(MintDoctor).equals("false")) {

                                // Each case stores the item key in the static type before
                                // launching, so the payment screen knows what to sell.
                                switch (MintDoctor) {
                                    case "MintDoctor1":
                                        ZarrinpalActivity.type = "MintDoctor1";
                                        Intent intent2 = new Intent(context, ZarrinpalActivity.class);
                                        startActivity(intent2);
                                        break;
                                    case "MintDoctor7":
                                        ZarrinpalActivity.type = "MintDoctor7";
                                        Intent intent3 = new Intent(context, ZarrinpalActivity.class);
                                        startActivity(intent3);
                                        break;
                                    case "MintDoctor8":
                                        ZarrinpalActivity.type = "MintDoctor8";
                                        Intent intent4 = new Intent(context, ZarrinpalActivity.class);
                                        startActivity(intent4);
                                        break;
                                    case "MintDoctor10":
                                        ZarrinpalActivity.type = "MintDoctor10";
                                        Intent intent5 = new Intent(context, ZarrinpalActivity.class);
                                        startActivity(intent5);
                                        break;
                                    case "MintDoctor12":
                                        ZarrinpalActivity.type = "MintDoctor12";
                                        Intent intent6 = new Intent(context, ZarrinpalActivity.class);
                                        startActivity(intent6);
                                        break;

                                }
                            } else {

                                // Item already owned according to the server: open its content
                                // screen directly.
                                switch (MintDoctor) {
                                    case "MintDoctor1":
                                        Intent intent2 = new Intent(context, SelectBabySexActivity.class);
                                        startActivity(intent2);
                                        break;
                                    case "MintDoctor7":
                                        Intent intent7 = new Intent(context, BestMethodActivity.class);
                                        startActivity(intent7);
                                        break;
                                    case "MintDoctor8":
                                        Intent intent8 = new Intent(context, PmsActivity.class);
                                        startActivity(intent8);
                                        break;
                                    case "MintDoctor10":
                                        Intent intent10 = new Intent(context, WorkoutActivity.class);
                                        startActivity(intent10);
                                        break;
                                    case "MintDoctor12":
                                        Intent intent12 = new Intent(context, RelaxationActivity.class);
                                        startActivity(intent12);
                                        break;

                                }
                            }
                            // Sits inside the try after the lookups, so it runs only when parsing
                            // succeeds; the catch just prints the stack trace.
                            mDialogLoading.cancelDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // Network or HTTP failure: close the dialog and show a short toast; no screen
                // opens.
                mDialogLoading.cancelDialog();
                Toast.makeText(context, "مشکل در برقراری ارتباط با اینترنت", Toast.LENGTH_SHORT).show();

            }
        }) {
            // Same headers as the other two requests: form content type, the stored token as
            // Authorization and the stored phone number.
            @Override
            public Map getHeaders() throws AuthFailureError {
                HashMap params = new HashMap();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Authorization", mSessionManager.getToken());
                params.put("Phone", mSessionManager.getPhoneNumber());
                return params;
            }
        };
        // A new request queue is built on every call from the current context.
        RequestQueue queue = Volley.newRequestQueue(context);

        queue.add(request);
    }

    /**
     * Fetches the same user record without a dialog and fills the fragment's purchase fields;
     * nothing changes on screen, and only later taps see the result.
     */
    public void GetCountBuy(Context context) {
        String url = Keys.GetUser;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject json = response.getJSONObject("items");
                            // Plan data is read from the top level of the response, item data from
                            // "items"; a "Premium" of "false" leaves IsPremium as it was.
                            if (!response.getString("Premium").equals("false")) {
                                // expire and current arrive as strings; a non-numeric value throws
                                // NumberFormatException, which the JSONException catch below does
                                // not handle.
                                Long expire = Long.valueOf(response.getString("expire"));
                                Long current = Long.parseLong(response.getString("current"));
                                // Premium holds only while the remaining time is positive and its
                                // whole number of days, at 86400 per day, stays within the plan
                                // limit. Example: expire - current = 2,000,000 gives 23 days, so
                                // "Premium1" (limit 30) is premium; a difference of 0 or less is
                                // never premium. Plan names outside these three leave IsPremium
                                // unchanged.
                                switch (response.getString("Premium")) {
                                    case "Premium1":
                                        if ((((expire - current) > 0)) && (((expire - current) / 86400) <= 30))
                                            IsPremium = true;
                                        else IsPremium = false;
                                        break;
                                    case "Premium3":
                                        if ((((expire - current) > 0)) && (((expire - current) / 86400) <= 90))
                                            IsPremium = true;
                                        else IsPremium = false;
                                        break;
                                    case "Premium12":
                                        // The "Premium12" case uses a limit of 300 days.
                                        if ((((expire - current) > 0)) && (((expire - current) / 86400) <= 300))
                                            IsPremium = true;
                                        else IsPremium = false;
                                        break;
                                }
                            }
                            // getBoolean throws JSONException when a key is missing, which skips
                            // every assignment after it, including all the counts below.
                            IsMintDocotr2 = json.getBoolean("MintDoctor2");
                            IsMintDocotr3 = json.getBoolean("MintDoctor3");
                            IsMintDocotr4 = json.getBoolean("MintDoctor4");
                            IsMintDocotr5 = json.getBoolean("MintDoctor5");
                            IsMintDocotr6 = json.getBoolean("MintDoctor6");

                            // Each has() check keeps the "0" default when the server omits a
                            // count.
                            if (json.has("CountMintDoctor2")) {
                                CountMintDocotr2 = json.getString("CountMintDoctor2");
                            }
                            if (json.has("CountMintDoctor3")) {
                                CountMintDocotr3 = json.getString("CountMintDoctor3");
                            }
                            if (json.has("CountMintDoctor4")) {
                                CountMintDocotr4 = json.getString("CountMintDoctor4");
                            }
                            if (json.has("CountMintDoctor5")) {
                                CountMintDocotr5 = json.getString("CountMintDoctor5");
                            }
                            if (json.has("CountMintDoctor6")) {
                                CountMintDocotr6 = json.getString("CountMintDoctor6");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a toast; the fields keep their current values, so taps behave as for a
                // non-premium user with nothing bought.
                Toast.makeText(context, "مشکل در برقراری ارتباط با اینترنت", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            public Map getHeaders() throws AuthFailureError {
                HashMap params = new HashMap();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Authorization", mSessionManager.getToken());
                params.put("Phone", mSessionManager.getPhoneNumber());
                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(request);
        // Timeout 5000 ms, up to 3 retries, backoff multiplier 1, so each retry waits the same
        // time.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
    }

    /**
     * Unlocks items 2 to 6 by spending a consumable. It POSTs to Keys.SetItems a form field
     * "Count" plus the item key, set to the current count plus one; for example, item 3 with count
     * 4 posts CountMintDoctor3=5. If the reply's "success" is true, it stores "true" in the item's
     * local flag and opens the item's screen; later taps on that card pass the local flag check
     * before reaching this method. The CountMintDocotr fields are not updated here.
     */
    public void setParams(Context context, String MintDoctor, int CountMintDofoctr) {
        // Overwrites the shared context field, as CheckUserGoogle does.
        this.context = context;
        DialogLoading mDialogLoading = new DialogLoading(context);
        mDialogLoading.showDialog();
        RequestQueue queue = Volley.newRequestQueue(context);
        String url = Keys.SetItems;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply is parsed as a JSON object; a non-JSON body or a missing "success"
                    // key goes to the catch, which skips cancelDialog.
                    JSONObject mResponse = new JSONObject(response);
                    boolean res = mResponse.getBoolean("success");
                    // When "success" is false, nothing is stored and no screen opens; only the
                    // dialog closes.
                    if (res) {
                        switch (MintDoctor) {
                            case "MintDoctor2":
                                // The flag is stored as the string "true" because the listeners
                                // test it with equals("true").
                                mSessionManager.setBabycheckTimeStamp("true");
                                Intent intent2 = new Intent(context, BabyCheckActivity.class);
                                startActivity(intent2);
                                break;
                            case "MintDoctor3":
                                mSessionManager.setEmergencyTimeStamp("true");
                                Intent intent3 = new Intent(context, EmergencyPreventActivity.class);
                                startActivity(intent3);
                                break;
                            case "MintDoctor4":
                                mSessionManager.setPillTimeStamp("true");
                                Intent intent4 = new Intent(context, PillForgetActivity.class);
                                startActivity(intent4);
                                break;
                            case "MintDoctor5":
                                mSessionManager.setVaginalTimeStamp("true");
                                Intent intent5 = new Intent(context, VaginalDischargeActivity.class);
                                startActivity(intent5);
                                break;
                            case "MintDoctor6":
                                mSessionManager.setDelayTimeStamp("true");
                                Intent intent6 = new Intent(context, PeriodDelayActivity.class);
                                startActivity(intent6);
                                break;


                        }
                    }

                    // Runs for both true and false "success", but only when parsing succeeded.
                    mDialogLoading.cancelDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request just closes the dialog; no local flag is set, so the next tap
                // runs the same checks again.
                mDialogLoading.cancelDialog();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Count" + MintDoctor, String.valueOf(CountMintDofoctr + 1));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Authorization", mSessionManager.getToken());
                params.put("Phone", mSessionManager.getPhoneNumber());
                return params;
            }


        };
        queue.add(request);
        // Same retry settings as GetCountBuy: 5000 ms timeout, 3 retries, backoff multiplier 1.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
    }
}

/*
 * Launch screen that, based on stored session flags, shows a phone-number sign-up form, shows a
 * fingerprint prompt, or checks the app version and opens MainActivity. onCreate increments a
 * launch counter, reads the NajvaClient subscription token when a phone number is stored, and
 * starts a CountDownTimer. The timer's onFinish runs GetVerSignUp and reveals the form, shows the
 * fingerprint panel, or calls GetVer, depending on the login and fingerprint flags. GetVer and
 * GetVerSignUp send a GET to Keys.CheckVersion through one static Volley queue and copy the JSON
 * fields into SessionManager. The FingerPrintAuthHelper callbacks open MainActivity after a
 * successful scan, and onDestroy stops the timer and the helper.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.najva.sdk.NajvaClient;
import com.weldato.mintapp.R;
import com.weldato.mintapp.helper.UIUtils;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyEditText;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.utils.NetworkChangeReceiver;
import com.uxcam.UXCam;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FingerPrintAuthCallback so that the helper created in onCreate reports its results to
 * the callback methods at the end of this class.
 */
public class SplashActivity extends AppCompatActivity implements FingerPrintAuthCallback {

    /**
     * These views are looked up in cast(), which must run after setContentView. Every later method
     * assumes they are non-null.
     */
    private ImageView intro_logo, intro_description, finger_img;
    private ConstraintLayout parent;
    private MyTextView powered, privacy_policy;
    private LinearLayout login_form;
    private RelativeLayout confirm, mobile, pass;
    private MyEditText mobile_et;
    /**
     * Holds every persisted flag as a String: login and fingerprint state, the launch and
     * update-dialog counters, and all values copied from the version response.
     */
    private SessionManager mSessionManager;

    /**
     * Created only on KITKAT and above, so onDestroy checks it for null before stopping it.
     */
    FingerPrintAuthHelper fingerPrintHelper;
    /**
     * Holds the most recently started timer so onDestroy can cancel it. onAuthSuccess replaces it
     * with a 1.5 s timer.
     */
    private CountDownTimer splashTimer;
    /**
     * Static, so one queue outlives individual SplashActivity instances. getRequestQueue creates
     * it lazily.
     */
    private static RequestQueue sharedRequestQueue;
    /**
     * Set to the package versionName before each request. The response handlers then cut it down
     * to its major part, so "3.2.1" becomes "3".
     */
    String appVersion;
    public Context context1;
    /**
     * Set to false when the installed major version is below "android_required" and to true when
     * the two are equal. A higher installed version leaves it unchanged.
     */
    public static boolean checkVersion;
    /**
     * Stays empty when no phone number is stored. GetVer sends it as the nid query parameter.
     */
    String subscribedToken = "";
    String signatureHash = "5c1d7c6c4b5ef533c098211c7defe9a6d6f8763a";


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the splash style applies to the window that
        // setContentView then fills.
        setTheme(R.style.SplashScreen);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSessionManager = new SessionManager(this);

        // cast() must run before onClick(), because onClick() attaches listeners to the views that
        // cast() finds.
        setWindow();
        cast();
        onClick();


        // The counter is stored as a String, so it is parsed, incremented and written back. For
        // example, "4" is stored as 5.
        int Count = Integer.parseInt(mSessionManager.getCount()) + 1;
        mSessionManager.setCount(Count);

        if (mSessionManager.getPhoneNumber() != null) {
            // The listener updates the field whenever the SDK reports a token later. The next line
            // takes whatever token is available now.
            NajvaClient.configuration.setUserSubscriptionListener(token -> subscribedToken = token);
            subscribedToken = NajvaClient.getInstance().getSubscribedToken();
        }

        Log.wtf("najva", subscribedToken);
        // Login state is a String flag compared with "false". Any other value takes the logged-in
        // branch.
        if (mSessionManager.getIsLogin().equals("false")) {
            // Not logged in: after 4 s the sign-up version request is sent and the form is
            // animated in at the same time. The response of that request does not navigate.
            splashTimer = new CountDownTimer(4000L, 1000L) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    // Stores the server configuration and fixed prices before the user signs up,
                    // so later screens find values in SessionManager.
                    GetVerSignUp(SplashActivity.this);
                    AnimateViews();
                }
            }.start();
        } else {

            // Logged in with fingerprint enabled: after 3 s the mobile input and the confirm
            // button are hidden and the pass panel is shown. The user then waits for
            // onAuthSuccess.
            if (mSessionManager.getHasFinger().equals("true")) {
                splashTimer = new CountDownTimer(3000L, 1000L) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        mobile.setVisibility(View.GONE);
                        pass.setVisibility(View.VISIBLE);
                        confirm.setVisibility(View.GONE);
                        AnimateViews();
                    }

                }.start();
            } else {


                // Logged in without fingerprint: after 3 s the app either checks the version
                // online or goes straight to MainActivity.
                splashTimer = new CountDownTimer(3000L, 1000L) {

                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        // When offline, MainActivity opens without a version check.
                        if (NetworkChangeReceiver.isConnected(SplashActivity.this)) {
                            // GetVer's response handler decides the navigation: a forced-update
                            // dialog, an UpdateDialog, or MainActivity.
                            GetVer(SplashActivity.this);
                        } else {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }.start();
            }
        }


        // The helper starts listening whatever the login state is. onAuthSuccess and onAuthFailed
        // check the fingerprint flag themselves before acting.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // init fingerprint auth
            fingerPrintHelper = FingerPrintAuthHelper.getHelper(this, this);
            fingerPrintHelper.startAuth();
        }
    }

    /**
     * Binds the layout views to fields. It must be called after setContentView, because
     * findViewById returns null before the layout exists.
     */
    public void cast() {
        intro_logo = (ImageView) findViewById(R.id.intro_logo);
        intro_description = (ImageView) findViewById(R.id.intro_description);
        parent = (ConstraintLayout) findViewById(R.id.parent);
        powered = (MyTextView) findViewById(R.id.powered);
        privacy_policy = (MyTextView) findViewById(R.id.privacy_policy);
        login_form = (LinearLayout) findViewById(R.id.login_form);
        confirm = (RelativeLayout) findViewById(R.id.confirm);
        mobile = (RelativeLayout) findViewById(R.id.mobile);
        pass = (RelativeLayout) findViewById(R.id.pass);
        mobile_et = (MyEditText) findViewById(R.id.mobile_et);
        finger_img = (ImageView) findViewById(R.id.img_finger);
    }

    /**
     * Wires the two clickable views. The privacy link opens the policy page through an ACTION_VIEW
     * intent, so any app that handles the URL can open it.
     */
    public void onClick() {
        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.website.example/privacy-policy/"));
                startActivity(i);
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button behaves according to the login flag. Before login it submits
                // the number. After login it shows the pass panel or opens MainActivity.
                if (mSessionManager.getIsLogin().equals("false")) {
                    String number = mobile_et.getText().toString();
                    // Only a length check is done. A 10- or 12-character entry shows the error
                    // toast and sends no request.
                    if (number.length() == 11) {
                        sendPhoneNumber(number);
                    } else {
                        Toast.makeText(SplashActivity.this, "شماره وارد شده اشتباه است", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (mSessionManager.getHasFinger().equals("true")) {
                        pass.setVisibility(View.VISIBLE);
                    } else {
                        // This path opens MainActivity without calling finish(), so the splash
                        // screen stays in the back stack.
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * ORs the flags into the current window attributes, so flags that were already set stay in
     * place. FLAG_LAYOUT_NO_LIMITS lets the layout extend beyond the screen edges.
     */
    public void setWindow() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        attrs.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        getWindow().setAttributes(attrs);
    }


    /**
     * Animates the splash into the form layout. translationY values are in pixels.
     */
    public void AnimateViews() {
        // powered starts opaque and fades out while moving 380 px down. login_form starts
        // transparent but VISIBLE, so it can fade in over 2 s while moving 240 px up.
        powered.setAlpha(1.0f);
        login_form.setAlpha(0.0f);
        login_form.setVisibility(View.VISIBLE);
        // The logo and the description both move 380 px up over 1 s, which leaves space for the
        // form.
        intro_logo.animate().translationY(-380).setDuration(1000).start();
        intro_description.animate().translationY(-380).setDuration(1000).start();
        powered.animate().translationY(380).setDuration(1000).alpha(0.0f).start();
        login_form.animate().translationY(-240).setDuration(2000).alpha(1.0f).start();
    }

    /**
     * Shows a loading dialog and POSTs the number to Keys.SendCode as the form field phone_number.
     * The dialog is cancelled on success, on a JSONException and on a Volley error.
     */
    private void sendPhoneNumber(final String phoneNumber) {
        final DialogLoading loadingDialog = new DialogLoading(SplashActivity.this);
        loadingDialog.showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Keys.SendCode, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "success" key throws JSONException. The dialog is then closed and
                    // the screen stays as it is.
                    if (jsonObject.getBoolean("success")) {
                        // The number is put in ConfrimLoginActivity's static field before that
                        // activity starts, so the next screen can read it. The splash is not
                        // finished.
                        ConfrimLoginActivity.phoneNumber = phoneNumber;
                        Intent intent = new Intent(SplashActivity.this, ConfrimLoginActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(SplashActivity.this, "شماره وارد شده اشتباه است", Toast.LENGTH_SHORT).show();
                    }
                    loadingDialog.cancelDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.cancelDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.cancelDialog();
                // On any Volley error, WorkingDialog is shown in place of navigation.
                new WorkingDialog().dialog(SplashActivity.this);
            }
        }) {

            @Override
            public Map<String, String> getParams() {
                // For a POST, Volley encodes this map as the form-urlencoded request body.
                Map<String, String> params = new HashMap<>();
                params.put("phone_number", phoneNumber);
                return params;
            }
        };
        // Timeout is 500000 ms (500 s) per attempt, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // One RequestQueue is shared by all calls.
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the logged-in version check. The query carries the version, the stored phone number,
     * the subscription token and market=google. The response is stored in SessionManager and then
     * decides where the app goes.
     */
    public void GetVer(final Context callerContext) {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // appVersion is read again from versionName here, so the truncation from an earlier call
        // does not carry over.
        appVersion = info.versionName;
        context1 = callerContext;

        String url = Keys.CheckVersion + "?version=" + appVersion + "&phone=" + mSessionManager.getPhoneNumber() + "&nid=" + subscribedToken + "&market=google";
        Log.wtf("najva2", url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject jsonObject) {

                try {
                    // Keys are read one by one and each value is stored at once. A missing key
                    // throws JSONException and stops at that point: values stored before it stay
                    // written, and no dialog or navigation follows.
                    String latestVersion = jsonObject.getString("android_required");
                    mSessionManager.setConsumables(jsonObject.getString("consumables"));
                    mSessionManager.setGetconfigs(jsonObject.getString("getconfigs"));
                    mSessionManager.setPrivateCoach(jsonObject.getString("private_coach"));
                    mSessionManager.setChashni(jsonObject.getString("chashni"));
                    mSessionManager.setStoryactive(jsonObject.getString("story_active"));
                    mSessionManager.setStoryChashniactive(jsonObject.getString("story_chashni_active"));
                    mSessionManager.setEventactive(jsonObject.getString("event_active"));
                    JSONObject notif = jsonObject.getJSONObject("notif");
                    JSONObject user = jsonObject.getJSONObject("user");
                    // Fields nested in "user", "event", "plans" and "notif" are read after their
                    // parent objects were fetched above. A missing parent ends the handler at its
                    // getJSONObject call.
                    mSessionManager.setgRegime(user.getString("gRegime"));
                    mSessionManager.setgPregnant(user.getString("Pregnant"));

                    JSONObject event = jsonObject.getJSONObject("event");
                    mSessionManager.setCurrenttime(event.getLong("currentTime"));
                    mSessionManager.setEventtime(event.getLong("eventTime"));

                    JSONObject plans = jsonObject.getJSONObject("plans");
                    String doctorType = jsonObject.getString("doctortype");
                    mSessionManager.setDoctorType(doctorType);
                    mSessionManager.setFirst(plans.getString("First"));
                    mSessionManager.setSecond(plans.getString("Second"));
                    mSessionManager.setThird(plans.getString("Third"));
                    mSessionManager.setFourth(plans.getString("Fourth"));

                    mSessionManager.setTitlePeriod1(notif.getString("title_period1"));
                    mSessionManager.setTitlePeriod3(notif.getString("title_period3"));
                    mSessionManager.setTitleOvulation1(notif.getString("title_ovulation1"));
                    mSessionManager.setTitleOvulation3(notif.getString("title_ovulation3"));

                    mSessionManager.setDesPeriod1(notif.getString("des_period1"));
                    mSessionManager.setDesPeriod3(notif.getString("des_period3"));
                    mSessionManager.setDesOvulation1(notif.getString("des_ovulation1"));
                    mSessionManager.setDesOvulation3(notif.getString("des_ovulation3"));

                    mSessionManager.setUrlPeriod1(notif.getString("url_period1"));
                    mSessionManager.setUrlPeriod3(notif.getString("url_period3"));
                    mSessionManager.setUrlOvulation1(notif.getString("url_ovulation1"));
                    mSessionManager.setUrlOvulation3(notif.getString("url_ovulation3"));

                    JSONObject recorder = jsonObject.getJSONObject("recorder");
                    String api_key = recorder.getString("api_key");
                    // "is_active" is compared as the string "true". Recording starts with the
                    // api_key that comes in the same response.
                    if (recorder.getString("is_active").equals("true")) {
                        UXCam.startWithKey(api_key);
                    }

                    JSONObject price = jsonObject.getJSONObject("price");
                    // The twelve MintDoctor prices and the three Premium prices are stored under
                    // their own response key names.
                    mSessionManager.setMintDoctor("MintDoctor1", price.getString("MintDoctor1"));
                    mSessionManager.setMintDoctor("MintDoctor2", price.getString("MintDoctor2"));
                    mSessionManager.setMintDoctor("MintDoctor3", price.getString("MintDoctor3"));
                    mSessionManager.setMintDoctor("MintDoctor4", price.getString("MintDoctor4"));
                    mSessionManager.setMintDoctor("MintDoctor5", price.getString("MintDoctor5"));
                    mSessionManager.setMintDoctor("MintDoctor6", price.getString("MintDoctor6"));
                    mSessionManager.setMintDoctor("MintDoctor7", price.getString("MintDoctor7"));
                    mSessionManager.setMintDoctor("MintDoctor8", price.getString("MintDoctor8"));
                    mSessionManager.setMintDoctor("MintDoctor9", price.getString("MintDoctor9"));
                    mSessionManager.setMintDoctor("MintDoctor10", price.getString("MintDoctor10"));
                    mSessionManager.setMintDoctor("MintDoctor11", price.getString("MintDoctor11"));
                    mSessionManager.setMintDoctor("MintDoctor12", price.getString("MintDoctor12"));

                    mSessionManager.setPremium("Premium1", price.getString("Premium1"));
                    mSessionManager.setPremium("Premium3", price.getString("Premium3"));
                    mSessionManager.setPremium("Premium12", price.getString("Premium12"));


                    // Takes the major part of "android_required" (e.g. "3.2.1" gives "3"). A
                    // string without a dot is taken whole.
                    int index = latestVersion.indexOf(".");
                    String sub1 = index < 0 ? latestVersion : latestVersion.substring(0, index);

                    index = appVersion.indexOf(".");
                    // appVersion is replaced by its major part for the comparison below. For
                    // example, "2.5.0" becomes "2".
                    appVersion = appVersion.substring(0, index);

                    // Integer comparison of the major parts. Installed "2" against required "3"
                    // shows the forced-update dialog, "3" against "3" takes the changes-list path,
                    // and "4" against "3" opens MainActivity.
                    if (Integer.parseInt(appVersion) < Integer.parseInt(sub1)) {

                        SplashActivity.checkVersion = false;
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);
                        alertDialog.setMessage("نسخه جدیدی از اپلیکیشن مینت منتشر شده است. " +
                                "لطفا برای بهبود استفاده از خدمات اپلیکیشن، نسخه جدید را نصب کنید");
                        // The dialog cannot be dismissed, so the user has to pick a button. Both
                        // buttons call finishAffinity, which closes this task's activities.
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton("نصب", new DialogInterface.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Keys.Update));
                                // The update link is opened with callerContext, the context passed
                                // into GetVer, before the activities are closed.
                                callerContext.startActivity(i);
                                finishAffinity();
                            }
                        });
                        alertDialog.setNegativeButton("لغو", new DialogInterface.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            public void onClick(DialogInterface dialog, int which) {
                                finishAffinity();
                            }
                        });
                        AlertDialog dialog = alertDialog.create();
                        dialog.show();

                    } else if (Integer.parseInt(appVersion) == Integer.parseInt(sub1)) {
                        SplashActivity.checkVersion = true;
                        // The Handler is created on the thread that runs this callback, where
                        // Volley delivers responses. It waits 1 s before showing the change list
                        // or navigating.
                        final Handler handler2 = new Handler();
                        handler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                try {

                                    // A missing "changeslist" throws JSONException inside this
                                    // runnable. The catch only logs it, so the app stays on the
                                    // splash screen.
                                    JSONArray changes = jsonObject.getJSONArray("changeslist");
                                    if (changes.length() > 0) {
                                        // show the changes list on every fifth launch
                                        if (Integer.parseInt(mSessionManager.getCountUpdateDialog()) % 5 == 0) {
                                            // On this path the splash is not finished here. What
                                            // happens next depends on UpdateDialog.
                                            new UpdateDialog().dialog(SplashActivity.this, changes);
                                        } else {
                                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                        // The counter advances only when the versions are equal
                                        // and the change list is non-empty.
                                        mSessionManager.setCountUpdateDialog(String.valueOf(Integer.parseInt(mSessionManager.getCountUpdateDialog()) + 1));
                                    } else {
                                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, 1000);
                    } else {
                        // The installed major version is newer than required, so the app goes
                        // straight on and checkVersion keeps its previous value.
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a NetworkError the app opens MainActivity without the version data and
                // finishes this activity. Other errors show WorkingDialog.
                if (error instanceof NetworkError) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    new WorkingDialog().dialog(SplashActivity.this);
                }
            }
        }) {
        };
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Creates the queue on first use with the application context, so the static queue does not
     * hold on to this activity. Later calls return the same instance.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Version check used before sign-up. It sends only the version parameter, stores a smaller set
     * of configuration fields, and does not navigate on success. A Volley error shows
     * WorkingDialog.
     */
    public void GetVerSignUp(final Context callerContext) {

        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersion = info.versionName;
        context1 = callerContext;

        String url = Keys.CheckVersion + "?version=" + appVersion;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject jsonObject) {

                try {
                    String latestVersion = jsonObject.getString("android_required");
                    mSessionManager.setConsumables(jsonObject.getString("consumables"));
                    mSessionManager.setGetconfigs(jsonObject.getString("getconfigs"));
                    // As in GetVer, each key is stored as it is read. A missing key stops the rest
                    // of the writes.
                    JSONObject notif = jsonObject.getJSONObject("notif");
                    JSONObject plans = jsonObject.getJSONObject("plans");
                    String doctorType = jsonObject.getString("doctortype");
                    mSessionManager.setStoryactive(jsonObject.getString("story_active"));
                    mSessionManager.setStoryChashniactive(jsonObject.getString("story_chashni_active"));
                    mSessionManager.setDoctorType(doctorType);
                    mSessionManager.setFirst(plans.getString("First"));
                    mSessionManager.setSecond(plans.getString("Second"));
                    mSessionManager.setThird(plans.getString("Third"));
                    mSessionManager.setFourth(plans.getString("Fourth"));

                    mSessionManager.setTitlePeriod1(notif.getString("title_period1"));
                    mSessionManager.setTitlePeriod3(notif.getString("title_period3"));
                    mSessionManager.setTitleOvulation1(notif.getString("title_ovulation1"));
                    mSessionManager.setTitleOvulation3(notif.getString("title_ovulation3"));

                    mSessionManager.setDesPeriod1(notif.getString("des_period1"));
                    mSessionManager.setDesPeriod3(notif.getString("des_period3"));
                    mSessionManager.setDesOvulation1(notif.getString("des_ovulation1"));
                    mSessionManager.setDesOvulation3(notif.getString("des_ovulation3"));

                    mSessionManager.setUrlPeriod1(notif.getString("url_period1"));
                    mSessionManager.setUrlPeriod3(notif.getString("url_period3"));
                    mSessionManager.setUrlOvulation1(notif.getString("url_ovulation1"));
                    mSessionManager.setUrlOvulation3(notif.getString("url_ovulation3"));


                    JSONObject price = jsonObject.getJSONObject("price");
                    // The doctor and premium prices are stored as the fixed string "1000" here,
                    // not read from the response's "price" object.
                    mSessionManager.setMintDoctor("MintDoctor1", "1000");
                    mSessionManager.setMintDoctor("MintDoctor2", "1000");
                    mSessionManager.setMintDoctor("MintDoctor3", "1000");
                    mSessionManager.setMintDoctor("MintDoctor4", "1000");
                    mSessionManager.setMintDoctor("MintDoctor5", "1000");
                    mSessionManager.setMintDoctor("MintDoctor6", "1000");
                    mSessionManager.setMintDoctor("MintDoctor7", "1000");
                    mSessionManager.setMintDoctor("MintDoctor8", "1000");
                    mSessionManager.setMintDoctor("MintDoctor9", "1000");
                    mSessionManager.setMintDoctor("MintDoctor10", "1000");
                    mSessionManager.setMintDoctor("MintDoctor11", "1000");
                    mSessionManager.setMintDoctor("MintDoctor12", "1000");

                    mSessionManager.setPremium("Premium1", "1000");
                    mSessionManager.setPremium("Premium3", "1000");
                    mSessionManager.setPremium("Premium12", "1000");

                    // Only appVersion's major part is kept here. It can still throw on an app
                    // versionName without a dot.
                    int index = appVersion.indexOf(".");
                    appVersion = appVersion.substring(0, index);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                new WorkingDialog().dialog(SplashActivity.this);
            }
        }) {
        };
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Cancelling the timer stops a pending onFinish from starting activities or touching views
     * after the activity is gone. stopAuth ends fingerprint listening.
     */
    @Override
    protected void onDestroy() {
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        if (fingerPrintHelper != null) {
            fingerPrintHelper.stopAuth();
        }
        super.onDestroy();
    }


    /**
     * The three availability callbacks are empty. When fingerprint is not available, no message is
     * shown and the pass panel stays on screen.
     */
    @Override
    public void onNoFingerPrintHardwareFound() {
    }

    @Override
    public void onNoFingerPrintRegistered() {
    }

    @Override
    public void onBelowMarshmallow() {
    }

    /**
     * Acts only when the fingerprint flag is "true". A scan on a screen where fingerprint is
     * disabled is ignored.
     */
    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        if (mSessionManager.getHasFinger().equals("true")) {
            finger_img.setImageResource(R.drawable.ic_fingerprint_green);
            // Shows the success toast from UIUtils before the delayed switch to MainActivity.
            UIUtils.toastSuccessLogin(this);
            // Opens MainActivity 1.5 s after a successful scan, so the green icon and the toast
            // are visible first. The splash then finishes.
            splashTimer = new CountDownTimer(1500, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }.start();
        }
    }

    /**
     * Acts only when the fingerprint flag is "true". The icon turns red and the screen stays where
     * it is.
     */
    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        if (mSessionManager.getHasFinger().equals("true")) {
            finger_img.setImageResource(R.drawable.ic_fingerprint_red);
            // This timer's callbacks are empty, and it is not stored in splashTimer, so onDestroy
            // does not cancel it.
            new CountDownTimer(1500, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                }

            }.start();
        }
    }
}

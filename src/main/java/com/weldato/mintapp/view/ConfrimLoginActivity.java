/*
 * Confirms a phone login with a one-time code. The digit buttons build a string in value, which is
 * copied into the PinEntryEditText; the listener that login() registers on that field posts the
 * finished code and the phone number to Keys.Verify. On success, the reply's fields are stored
 * through SessionManager, and loginToApp routes the user onward. Any other reply, or a parse
 * failure, clears the entry through errorLogin. A 60-second countdown runs on a java.util.Timer
 * whose ticks hop to the UI thread, and it keeps the resend link hidden until it ends; resendCode
 * restarts it after a successful send.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.PinEntryEditText;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfrimLoginActivity extends AppCompatActivity implements View.OnClickListener{
    private EditText code;
    private TextView tv_Phone,tv_countdown,tv_resend, text;
    private ImageView backspace;
    private boolean isVasVersion;
    private ViewGroup vg;
    ImageView backImage;
    /**
     * Seconds left in the running countdown, decremented once per tick by doButtonStuff on the UI
     * thread.
     */
    long remainingSeconds;
    /**
     * Length used for both the first countdown and every countdown restarted after a resend.
     */
    int countdownSeconds=60;
    /**
     * The current countdown timer; startCountdown cancels and replaces it, so only one ticks at a
     * time.
     */
    Timer timer;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Static and only read here, by the header text and both request bodies, so it must hold the
     * number before onCreate runs.
     */
    public static String phoneNumber;
    Button buttonOne,buttonTwo, buttonThree, buttonFour, buttonFive, buttonSix,
            buttonSeven, buttonEight, buttonNine, buttonZero;

    private Context context;
    private SessionManager mSessionManager;
    private PinEntryEditText pin;

    /**
     * Digits typed so far. Each key press rewrites the whole pin text from this string, so the two
     * stay equal, and errorLogin empties both together.
     */
    private String value = "";


    DialogLoading loadingDialog;

    /**
     * Static, so every instance of this screen shares one queue, built lazily from the application
     * context by getRequestQueue.
     */
    private static RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_login);
        mSessionManager=new SessionManager(this);
        loadingDialog=new DialogLoading(this);
        context=this;
        // Views are looked up first because initObject and initListeners dereference them straight
        // away.
        initViews();
        initObject();
        initListeners();

        Long tsLong = System.currentTimeMillis()/1000;
        // The countdown starts at once, so the resend link stays hidden for the first 60 seconds;
        // login() only registers the pin listener and sends nothing itself.
        startCountdown(countdownSeconds);
        login();
    }

    private void initViews() {
        text = findViewById(R.id.text);
        backspace = findViewById(R.id.backspace);
        buttonOne = findViewById(R.id.one);
        buttonTwo = findViewById(R.id.two);
        buttonThree = findViewById(R.id.three);
        buttonFour = findViewById(R.id.four);
        buttonFive = findViewById(R.id.five);
        buttonSix = findViewById(R.id.six);
        buttonSeven = findViewById(R.id.seven);
        buttonEight = findViewById(R.id.eight);
        buttonNine = findViewById(R.id.nine);
        buttonZero = findViewById(R.id.zero);
        pin = findViewById(R.id.pin);
        tv_Phone=findViewById(R.id.txt_Phone);
        tv_countdown=findViewById(R.id.countdown_timer);
        tv_resend=findViewById(R.id.resend);
        backImage=findViewById(R.id.img_back);

    }

    private void initObject() {
        tv_Phone.setText(phoneNumber);
        String permissions[] = {Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        buttonOne.setOnClickListener(this);
        buttonTwo.setOnClickListener(this);
        buttonThree.setOnClickListener(this);
        buttonFour.setOnClickListener(this);
        buttonFive.setOnClickListener(this);
        buttonSix.setOnClickListener(this);
        buttonSeven.setOnClickListener(this);
        buttonEight.setOnClickListener(this);
        buttonNine.setOnClickListener(this);
        buttonZero.setOnClickListener(this);
        backspace.setOnClickListener(this);
        backImage.setOnClickListener(this);
        tv_resend.setOnClickListener(this);
        touchListener(buttonOne);
        touchListener(buttonTwo);
        touchListener(buttonThree);
        touchListener(buttonFour);
        touchListener(buttonFive);
        touchListener(buttonSix);
        touchListener(buttonSeven);
        touchListener(buttonEight);
        touchListener(buttonNine);
        touchListener(buttonZero);
        // Gives backspace the same press highlight as the digit keys; touchListener takes a
        // Button, so this ImageView gets its own copy.
        backspace.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Pressed highlight
                        backspace.setBackground(getResources().getDrawable(R.drawable.button4));
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        // Clear the highlight shortly after release
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        backspace.setBackground(getResources().getDrawable(R.color.transparent));
                                    }
                                });
                            }
                        }, 100);
                        break;
                    }


                }

                // Returning false leaves the touch unconsumed, so the click listener set in
                // initListeners still fires.
                return false;
            }
        });

    }

    @Override
    public void onClick(View view) {

        // Each digit case appends to value and then pushes the whole string into pin; the length
        // is not capped here.
        switch (view.getId()) {

            case R.id.backspace:
                // On an empty value removeLastChar returns it unchanged, so repeated backspaces
                // stay at "".
                value = removeLastChar(value);
                pin.setText(value);
                break;
            case R.id.one:
                value +="1";
                pin.setText(value);
                break;

            case R.id.two:
                value += "2";
                Log.i("click","2 click shod");
                pin.setText(value);
                break;
            case R.id.three:
                value +="3";
                pin.setText(value);
                Log.i("click","3 click shod");
                break;

            case R.id.four:
                value +="4";
                pin.setText(value);
                Log.i("click","4 click shod");
                break;
            case R.id.five:
                value +="5";
                pin.setText(value);
                Log.i("click","5 click shod");
                break;
            case R.id.six:
                value +="6";
                pin.setText(value);
                break;
            case R.id.seven:
                value +="7";
                pin.setText(value);
                break;

            case R.id.eight:
                value +="8";
                pin.setText(value);
                break;
            case R.id.nine:
                value +="9";
                pin.setText(value);
                break;
            case R.id.zero:
                value +="0";
                pin.setText(value);
                break;
            case R.id.resend:
                // The link is only visible once the countdown has ended, which is what limits how
                // often a resend can be requested.
                resendCode();
                break;
            case R.id.img_back:
                // Uses the same right-slide exit as onBackPressed.
                finish();
                overridePendingTransition(R.anim.trans_right_in, R
                        .anim.trans_right_out);

        }
    }

    /**
     * Returns null or "" unchanged; otherwise drops one character, e.g. "123" becomes "12".
     */
    public String removeLastChar(String s) {
        return (s == null || s.length() == 0)
                ? s
                : (s.substring(0, s.length() - 1));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void touchListener(final Button button) {

        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Pressed highlight
                        button.setBackground(getResources().getDrawable(R.drawable.button4));
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        // Clear the highlight shortly after release
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        button.setBackground(getResources().getDrawable(R.color.transparent));
                                    }
                                });
                            }
                        }, 100);
                        break;
                    }


                }

                return false;
            }
        });
    }

    /**
     * PinEntryEditText calls the listener registered here when it reports a complete pin, and that
     * hands the text to loginToServer.
     */
    public void login() {

        if(pin!= null){
            pin.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {

                    if(str.toString() != null){
                        loginToServer(str.toString());
                    }
                    else{
                        Toast.makeText(ConfrimLoginActivity.this, "کد اشتباه است", Toast.LENGTH_SHORT).show();
                        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                        pin.startAnimation(shake);
                        value = "";
                        pin.setText(null);
                    }
                }
            });
        }
    }

    /**
     * Shows the loading dialog until a reply or an error arrives, then posts the code as form
     * fields through the shared queue.
     */
    public void loginToServer(final String verificationCode) {
        loadingDialog.showDialog();
        StringRequest request = new StringRequest(Request.Method.POST, Keys.Verify,
                response -> {
                    loadingDialog.cancelDialog();
                    try {
                        JSONObject obj = new JSONObject(response);
                        // org.json's getString turns a JSON boolean into the text "true", so
                        // either a boolean or a string success matches.
                        if(obj.getString("success").equals("true")){
                            // token, ref_code, sub and the discount flags sit at the top level,
                            // while the cycle and body values sit under "data". Keys are read in
                            // order, so a missing later key throws after earlier setters have
                            // already run.
                            String token = obj.getString("token");
                            JSONObject object = obj.getJSONObject("data");
                            String refCode = obj.getString("ref_code");
                            mSessionManager.setSub(obj.getString("sub"));
                            mSessionManager.setDiscount(obj.getInt("discount"));
                            mSessionManager.setHasdiscount(obj.getBoolean("has_discount"));
                            mSessionManager.setFirstLogin(obj.getBoolean("is_first"));
                            String firstDayOfLastCycle = object.getString("last_period_date");
                            String cycleMid = object.getString("cycle_mid");
                            String periodLength = object.getString("period_length");
                            String weight = object.getString("weight");
                            String height = object.getString("height");
                            mSessionManager.setPhoneNumber(phoneNumber);
                            mSessionManager.setRefCode(refCode);
                            // org.json's getString yields the text "null" for a JSON null, so a
                            // null or empty weight falls back to 75 and anything else is parsed as
                            // an integer.
                            if(weight.equals(null) || weight.length()==0 || weight.equals("") || weight.equals("null")){
                                mSessionManager.setWeight(75);
                            }else{
                                mSessionManager.setWeight(Integer.parseInt(weight));
                            }
                            // Same rule as weight, with 160 as the fallback.
                            if(height.equals(null) || height.length()==0 || height.equals("") || height.equals("null")){
                                mSessionManager.setHeight(160);
                            }else{
                                mSessionManager.setHeight(Integer.parseInt(height));
                            }
                            // Hands the raw cycle strings on unchanged; loginToApp decides from
                            // them which screen comes next.
                            loginToApp(token, firstDayOfLastCycle, cycleMid, periodLength);
                        }
                        else{
                            errorLogin();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorLogin();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        loadingDialog.cancelDialog();
                        WorkingDialog mWorkingDialog = new WorkingDialog();
                        mWorkingDialog.dialog(ConfrimLoginActivity.this);
                    }
                }) {  @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("phone_number", phoneNumber);
                        params.put("verification", String.valueOf(verificationCode));
                        return params;
                    }
        };
        // 500000 ms timeout with one retry; with a backoff multiplier of 1.0, the retry gets the
        // same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(500000,
                1,
                1.0f));
        RequestQueue queue = getRequestQueue();
        queue.add(request);

    }

    /**
     * Runs without the loading dialog. When success is true, it swaps the link for a fresh
     * countdown.
     */
    public void resendCode() {

        StringRequest request = new StringRequest(Request.Method.POST, Keys.SendCode,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            boolean ok = json.getBoolean("success");
                            // When success is false, nothing visible happens and the link stays
                            // shown.
                            if (ok) {
                                startCountdown(countdownSeconds);
                                tv_resend.setVisibility(View.GONE);
                                tv_countdown.setVisibility(View.VISIBLE);


                            }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Log.e("error:", "start");
            new WorkingDialog().dialog(ConfrimLoginActivity.this);

        }

    }){  @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("phone_number", phoneNumber);
            return params;
        }



    };

        RequestQueue queue = getRequestQueue();
        // The retry policy is set before the request is queued, so Volley reads it.
        request.setRetryPolicy(new DefaultRetryPolicy(5000,
                3,
                1.0f));
        queue.add(request);
}

    /**
     * Marks the session logged in and stores the token. When all three cycle values differ from
     * the text "null", it saves them and opens MainActivity; otherwise it opens QuestionsActivity.
     * Either way this screen closes.
     */
    public void loginToApp(String token,String firstDayOfLastCycle
            , String cycleMid, String periodLength) {

        SessionManager sessionManager=new SessionManager(context);
        sessionManager.setIsLogin("true");
        sessionManager.setToken(token);

        if (!firstDayOfLastCycle.equals("null") && !periodLength.equals("null") && !cycleMid.equals("null")){
            sessionManager.setFirstDayOfLastCycle(firstDayOfLastCycle);
            sessionManager.setPeriodLength(periodLength);
            sessionManager.setCycleMid(cycleMid);
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            finish();
        }else {
            Intent i = new Intent(this, QuestionsActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            finish();
        }
    }

    /**
     * Shakes the pin field and empties both value and the field, so the next attempt starts from
     * an empty entry.
     */
    public void errorLogin() {
        Toast.makeText(ConfrimLoginActivity.this, "کد وارد شده اشتباه است", Toast.LENGTH_SHORT).show();
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        pin.startAnimation(shake);
        value = "";
        pin.setText(null);
    }

    /**
     * Splits a count of seconds into two-digit days, hours, minutes and seconds; for example, 75
     * gives "00D00H01M15S".
     */
    public String gettimergn(long seconds) {
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        seconds = seconds % 60;
        minutes = minutes % 60;
        hours = hours % 24;
        String tm = (String.format(Locale.ENGLISH,"%02d", days)) + "D" + (String.format(Locale.ENGLISH,"%02d", hours)) + "H"
                + (String.format(Locale.ENGLISH,"%02d", minutes)) + "M" + (String.format(Locale.ENGLISH,"%02d", seconds)) + "S";
        return tm;

    }

    /**
     * Builds the static queue on first use, from the application context.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Cancelling the previous timer keeps a resend from doubling the tick rate. The first tick
     * comes after 1 s, then one every second.
     */
    final void startCountdown(long seconds) {
        final Handler handler = new Handler();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        remainingSeconds = seconds;
        timer.schedule(new MyTimerTask(),1000,1000);

    }

    private void doButtonStuff() {
        // The decrement comes first, so a 60-second start shows "00 : 59" on the first tick.
        remainingSeconds--;
        String s = gettimergn(remainingSeconds);
        // Cuts the minutes and seconds out of gettimergn's text by the H, M and S markers; 59
        // seconds gives "00" and "59".
        String thirdText = s.substring(s.indexOf("H")+1, s.indexOf("M"));
        String fourthText = s.substring(s.indexOf("M")+1, s.indexOf("S"));
        tv_countdown.setText(thirdText+ " : "+ fourthText);
        // At zero the timer stops and the resend link replaces the empty countdown text.
        if (remainingSeconds <= 0){
            timer.cancel();
            tv_resend.setVisibility(View.VISIBLE);
            tv_countdown.setText("");
            tv_countdown.setVisibility(View.GONE);

        }
    }


    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.trans_right_in, R
                .anim.trans_right_out);
    }

    /**
     * Timer tasks run on the timer's own thread, so each tick is posted to the UI thread, where
     * doButtonStuff can touch views.
     */
    public class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doButtonStuff();
                }
            });
        }
    }
}

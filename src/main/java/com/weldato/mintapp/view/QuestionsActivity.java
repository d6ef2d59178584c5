/*
 * Hosts the question fragments in R.id.fragment_container, starting a fresh launch at Q1Fragment
 * and moving between questions when the fragments call its QxToQy methods. goMain reads the stored
 * cycle, weight and height values from SessionManager and sends them through setParams as a form
 * POST to Keys.SetParams, authenticated with the stored token and phone number. A response whose
 * success flag is true opens MainActivity, and every other outcome shows a toast. The Volley queue
 * is created on first use, reused afterwards, and stopped in onDestroy.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.prefrenses.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionsActivity extends AppCompatActivity {
    private SessionManager mSessionManager;
    /**
     * Null until the first setParams call; onDestroy checks for that before stopping it.
     */
    private RequestQueue mRequestQueue;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        mSessionManager = new SessionManager(this);

        // Runs before the early return, so the window flags apply on recreation too.
        setWindow();
        // After recreation the FragmentManager restores the fragment that was showing, and
        // replacing it here would reset the user to Q1.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Q1Fragment fragment = new Q1Fragment();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }
    /**
     * Each transition builds a new fragment instance and replaces the container without
     * addToBackStack. The system back key therefore does not step back to the previous question,
     * and no state from the old instance carries over.
     */
    public void Q1ToQ2() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Q2Fragment fragment = new Q2Fragment();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();


    }
    public void Q2ToQ1() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Q1Fragment fragment = new Q1Fragment();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();


    }
    public void Q2ToQ3() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Q3Fragment fragment = new Q3Fragment();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();


    }
    public void Q3ToQ2() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Q2Fragment fragment = new Q2Fragment();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();


    }

    public void Q4ToQ3() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Q3Fragment fragment = new Q3Fragment();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();


    }

    public void Q3ToQ4() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Q4Fragment fragment = new Q4Fragment();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();


    }
    public void Q4ToQ5() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Q5Fragment fragment = new Q5Fragment();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();


    }

    public void Q5ToQ4() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Q4Fragment fragment = new Q4Fragment();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();


    }



    /**
     * Weight and height pass through String.valueOf, so the stored values are sent as their
     * decimal text, matching what the log lines print.
     */
    public void goMain(){
        Log.wtf("height", String.valueOf(mSessionManager.getHeight()));
        Log.wtf("weight", String.valueOf(mSessionManager.getWeight()));

        setParams(mSessionManager.getFirstDayOfLastCycle(), mSessionManager.getCycleMid()
        , mSessionManager.getPeriodLength(), String.valueOf(mSessionManager.getWeight())
        , String.valueOf(mSessionManager.getHeight()));
    }
    /*lay the window out over the whole screen, beyond the system bars*/
    public void setWindow() {

        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        winParams.flags |= bits;
        window.setAttributes(winParams);

    }
    /**
     * Shows the loading dialog, then queues a POST whose body comes from getParams and whose
     * headers come from getHeaders. The dialog is cancelled on both the response path and the
     * error path.
     */
    public void setParams(final String lastPeriodDate, final String cycleMid, final String periodLength, final String weight, final String height) {
        final DialogLoading dialogLoading = new DialogLoading(this);
        dialogLoading.showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Keys.SetParams, response -> {

            try {

                dialogLoading.cancelDialog();

                // A body that is not JSON throws JSONException here and lands in the catch below,
                // which shows the server-error toast.
                JSONObject responseObject = new JSONObject(response);
                // getBoolean throws JSONException when "success" is missing. That path is
                // logged and shows a server-error toast.
                if (responseObject.getBoolean("success")) {
                    startActivity(new Intent(QuestionsActivity.this, MainActivity.class));

                } else {

                    Toast.makeText(QuestionsActivity.this, R.string.error_server, Toast.LENGTH_SHORT).show();

                }
                dialogLoading.cancelDialog();
            } catch (
                    JSONException e) {

                e.printStackTrace();
                Toast.makeText(QuestionsActivity.this, R.string.error_server, Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            // Network and HTTP failures land here instead of in the response listener, and the
            // toast shows Volley's error message.
            dialogLoading.cancelDialog();
            Toast.makeText(QuestionsActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

        }) {
            @Override
            public Map<String, String> getParams() {
                // Volley form-encodes this map as the request body, matching the Content-Type
                // header set below.
                Map<String, String> param = new HashMap<>();
                param.put("last_period_date", lastPeriodDate);
                param.put("cycle_mid", cycleMid);
                param.put("period_length", periodLength);
                param.put("weight", weight);
                param.put("height", height);
                return param;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                // The token is sent exactly as stored, with no scheme prefix added here.
                params.put("Authorization", mSessionManager.getToken());
                params.put("Phone", mSessionManager.getPhoneNumber());
                return params;

            }
        };

        // Volley's first argument is the initial timeout in milliseconds; the retry count and
        // backoff multiplier keep the library defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //creating request and send it to server
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        mRequestQueue.add(stringRequest);

    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers once the activity is destroyed; the check skips this when
        // setParams never ran.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }


}

/*
 * Settings screen that toggles the fingerprint lock and the period and ovulation reminders, shows
 * the subscription state and the user's own referral code and count, and submits a referral code
 * to the server. onCreate binds the views and the session store first, then fills the subscription
 * and referral labels, then wires the listeners and restores the switch states from the session.
 * Switch and referral state live in SessionManager as strings such as "true" and "false", and
 * turning a reminder off also cancels its alarms by request code. A submitted code goes out as a
 * Volley POST, and a success reply updates the session and locks the referral field.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.Services.AlarmNotifOvulation1;
import com.weldato.mintapp.Services.AlarmNotifOvulation3;
import com.weldato.mintapp.Services.AlarmNotifPeriod1;
import com.weldato.mintapp.Services.AlarmNotifPeriod3;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.DialogMessageHandler;
import com.weldato.mintapp.utils.MyAppCompatButton;
import com.weldato.mintapp.utils.MyEditText;
import com.weldato.mintapp.utils.MyTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the fingerprint helper callbacks to hide the fingerprint row when the device can't
 * use it, and the dialog listener so that OK in the referral success dialog opens the purchase
 * screen.
 */
public class SettingActivity extends AppCompatActivity implements FingerPrintAuthCallback,
        DialogMessageHandler.DialogListener {

    private ImageView back, img_check, instagram, share;
    /**
     * mSwitch is the fingerprint toggle, and rel_pass (below) is the row that holds it and gets
     * hidden when fingerprint can't be used.
     */
    private Switch mSwitch, period_sw, ovu_sw;
    private RelativeLayout rel_pass, primitiveSettings;
    String falseValue = "false";
    private MyTextView sources, ref_code, ref_inventory, tv_purchase, btn_purchasse;
    MyEditText referralEdit;
    MyAppCompatButton confirmButton;
    FingerPrintAuthHelper fingerprintHelper;
    private SessionManager mSessionManager;
    DialogMessageHandler messageHandler;
    /**
     * The user's own referral code, copied from the session in GetCountBuy and used by shareApp;
     * it is not the code typed into referralEdit.
     */
    String refCode;
    /**
     * Created on the first referral submit and null until then, which onDestroy checks.
     */
    private RequestQueue requestQueue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // initView must run first because it creates mSessionManager and binds the views that
        // GetCountBuy and initListener read; in any other order they would throw
        // NullPointerException.
        initView();
        GetCountBuy();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // The helper exists only if initListener ran on KitKat or later, and the queue only after
        // a referral submit, hence both null checks.
        if (fingerprintHelper != null) {
            fingerprintHelper.stopAuth();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void initListener() {
        SettingActivity activity = this;

        btn_purchasse.setOnClickListener(view -> {

            new ButtonEffect(activity).btnClick(btn_purchasse);
            // Global.type is cleared before the purchase screen opens, the same as in dialogOk.
            Global.type = "";
            startActivity(new Intent(activity, BuyPhurchaseActivity.class));
        });

        back.setOnClickListener(view -> {
            activity.onBackPressed();
        });

        // Click listeners are used rather than checked-change listeners, so the setChecked calls
        // further down restore the saved state without saving it again or cancelling alarms.
        mSwitch.setOnClickListener(view -> {
            if (mSwitch.isChecked()) {
                mSessionManager.setHasFinger("true");
                Toast.makeText(activity, "اثر انگشت فعال شد", Toast.LENGTH_SHORT).show();
            } else {
                mSessionManager.setHasFinger("false");
                Toast.makeText(activity, "اثر انگشت غیرفعال شد", Toast.LENGTH_SHORT).show();
            }
        });

        period_sw.setOnClickListener(view -> {
            if (period_sw.isChecked()) {
                mSessionManager.setPeriodNotif("true");
                Toast.makeText(activity, "اعلان قاعدگی فعال شد", Toast.LENGTH_SHORT).show();
            } else {
                // Turning the switch off cancels both period alarms before the flag is saved, so
                // nothing keeps running after the flag says "false".
                activity.stopServicePeriod1();
                activity.stopServicePeriod3();
                mSessionManager.setPeriodNotif("false");
                Toast.makeText(activity, "اعلان قاعدگی غیرفعال شد", Toast.LENGTH_SHORT).show();
            }
        });

        ovu_sw.setOnClickListener(view -> {
            if (ovu_sw.isChecked()) {
                mSessionManager.setOvulationNotif("true");
                Toast.makeText(activity, "اعلان تخمک گذاری فعال شد", Toast.LENGTH_SHORT).show();
            } else {


                // Same order as the period switch: cancel both ovulation alarms first, then save
                // "false".
                activity.stopServiceOvulation1();
                activity.stopServiceOvulation3();
                mSessionManager.setOvulationNotif("false");
                Toast.makeText(activity, "اعلان تخمک گذاری غیرفعال شد", Toast.LENGTH_SHORT).show();
            }
        });


        sources.setOnClickListener(view -> {

            SourcesDialog ds = new SourcesDialog(activity);
            ds.show();
        });


        primitiveSettings.setOnClickListener(view -> {
            activity.startActivity(new Intent(activity, QuestionsActivity.class));
        });


        // Any stored value other than exactly "true" leaves the switch off; the same holds for the
        // two reminder switches below.
        if (mSessionManager.getHasFinger().equals("true")) {
            mSwitch.setChecked(true);
        } else {
            mSwitch.setChecked(false);
        }

        if (mSessionManager.getPeriodNotif().equals("true")) {
            period_sw.setChecked(true);
        } else {
            period_sw.setChecked(false);
        }


        if (mSessionManager.getOvulationNotif().equals("true")) {
            ovu_sw.setChecked(true);
        } else {
            ovu_sw.setChecked(false);
        }


        // On KitKat and later the helper reports through onNoFingerPrintHardwareFound,
        // onNoFingerPrintRegistered or onBelowMarshmallow, and each of these hides the fingerprint
        // row; older devices hide the row here directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fingerprintHelper = FingerPrintAuthHelper.getHelper(this, this);
            fingerprintHelper.startAuth();
        } else {
            rel_pass.setVisibility(View.GONE);
        }

        instagram.setOnClickListener(view -> {

            InstagramDialog dialog = new InstagramDialog();
            dialog.dialog(activity, activity.mSessionManager.getRefCode());
        });

        share.setOnClickListener(view -> {
            activity.shareApp();
        });

        // The keyboard Done action and the confirm button send the same request with the stored
        // phone number and the trimmed field text. An empty field is still sent, and only the
        // server reply decides whether it is accepted.
        referralEdit.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity.setParams(activity.mSessionManager.getPhoneNumber(), referralEdit.getText().toString().trim());
                return true;
            }
            return false;
        });

        confirmButton.setOnClickListener(view -> {
            new ButtonEffect(activity).btnClick(confirmButton);
            activity.setParams(activity.mSessionManager.getPhoneNumber(), referralEdit.getText().toString().trim());
        });


    }


    @Override
    public void onNoFingerPrintHardwareFound() {
        rel_pass.setVisibility(View.GONE);

    }

    @Override
    public void onNoFingerPrintRegistered() {
        rel_pass.setVisibility(View.GONE);
    }

    @Override
    public void onBelowMarshmallow() {
        rel_pass.setVisibility(View.GONE);
    }

    /**
     * Authentication results are not acted on in this screen.
     */
    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {

    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {

    }


    private void initView() {

        mSessionManager = new SessionManager(this);

        img_check = (ImageView) findViewById(R.id.img_check);
        back = (ImageView) findViewById(R.id.ic_back);
        referralEdit = (MyEditText) findViewById(R.id.edit_referral);

        ref_inventory = (MyTextView) findViewById(R.id.ref_inventory);
        tv_purchase = (MyTextView) findViewById(R.id.tv_purchase);
        btn_purchasse = (MyTextView) findViewById(R.id.btn_purchase);

        mSwitch = (Switch) findViewById(R.id.pass_sw);
        period_sw = (Switch) findViewById(R.id.period_sw);
        ovu_sw = (Switch) findViewById(R.id.ovulation_sw);
        rel_pass = (RelativeLayout) findViewById(R.id.rel_pass);
        primitiveSettings = (RelativeLayout) findViewById(R.id.primitive_settings);

        sources = (MyTextView) findViewById(R.id.sources);
        instagram = (ImageView) findViewById(R.id.instagram);
        share = (ImageView) findViewById(R.id.share);
        ref_code = (MyTextView) findViewById(R.id.ref_code);

        confirmButton = (MyAppCompatButton) findViewById(R.id.btn_confirm);


        // A stored sub longer than five characters marks a referral as already applied. For
        // example, a 6-character value locks the field showing that value and hides the confirm
        // button, while an empty or 5-character value leaves the field editable. Clearing the key
        // listener stops typing even if the field gets focus again.
        if (mSessionManager.getSub().length() > 5) {

            img_check.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            referralEdit.setText(mSessionManager.getSub());
            referralEdit.setFocusable(false);
            referralEdit.setEnabled(false);
            referralEdit.setCursorVisible(false);
            referralEdit.setKeyListener(null);
        } else {

            confirmButton.setVisibility(View.VISIBLE);
            img_check.setVisibility(View.INVISIBLE);
            referralEdit.setFocusable(true);
            referralEdit.setEnabled(true);
            referralEdit.setCursorVisible(true);
        }

    }

    /**
     * Cancels the alarm whose PendingIntent matches this receiver class and request code 1003. The
     * code and intent must match the ones used when the alarm was set, or nothing is cancelled,
     * and if no such alarm exists the cancel has no effect.
     */
    public void stopServicePeriod3() {
        Intent intent = new Intent(SettingActivity.this, AlarmNotifPeriod3.class);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(PendingIntent.getBroadcast(this, 1003, intent, PendingIntent.FLAG_IMMUTABLE));

    }


    /**
     * Sends a plain-text share intent with the referral story text and refCode; refCode comes from
     * GetCountBuy, so the share carries the code read when the screen was created.
     */
    public void shareApp() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT,
                getResources().getString(R.string.story_referral)
                        + "\n\nکد معرف : " + refCode + "\n\n"
                        + "https://app-host.example/app");
        share.setType("text/plain");
        startActivity(share);


    }

    /**
     * Same as stopServicePeriod3, but for AlarmNotifPeriod1 with request code 1001.
     */
    public void stopServicePeriod1() {
        Intent intent = new Intent(SettingActivity.this, AlarmNotifPeriod1.class);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(PendingIntent.getBroadcast(this, 1001, intent, PendingIntent.FLAG_IMMUTABLE));

    }


    /**
     * Same pattern for AlarmNotifOvulation3 with request code 2003.
     */
    public void stopServiceOvulation3() {
        Intent intent = new Intent(SettingActivity.this, AlarmNotifOvulation3.class);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(PendingIntent.getBroadcast(this, 2003, intent, PendingIntent.FLAG_IMMUTABLE));

    }

    /**
     * Same pattern for AlarmNotifOvulation1 with request code 2001.
     */
    public void stopServiceOvulation1() {
        Intent intent = new Intent(SettingActivity.this, AlarmNotifOvulation1.class);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(PendingIntent.getBroadcast(this, 2001, intent, PendingIntent.FLAG_IMMUTABLE));

    }

    /**
     * An isexpire value of exactly "false" means an active subscription, so the purchase button is
     * hidden and the stored expiry date is shown; any other value shows the purchase button
     * instead.
     */
    public void GetCountBuy() {

        if (mSessionManager.getIsexpire().equals("false")) {

            btn_purchasse.setVisibility(View.GONE);
            tv_purchase.setVisibility(View.VISIBLE);
            tv_purchase.setText(mSessionManager.getExpiredate());
        } else {
            btn_purchasse.setVisibility(View.VISIBLE);
            tv_purchase.setVisibility(View.GONE);
        }
        // Also caches the user's own code in refCode and fills both labels, so a stored count of 3
        // appends " 3" to the ref_inventory text.
        refCode = mSessionManager.getRefCode();
        String refCount = String.valueOf(mSessionManager.getRefCount());
        ref_code.setText(getResources().getString(R.string.referral_code) + " " + refCode);
        ref_inventory.setText(getResources().getString(R.string.ref_inventory) + " " + refCount);

    }

    // Sends the entered referral code to the server
    public void setParams(final String phoneNumber, final String refCode) {

        // The loading dialog is shown before the request and closed in the success,
        // rejected-reply, JSON-error and network-error paths.
        final DialogLoading loading = new DialogLoading(this);
        loading.showDialog();

        SettingActivity activity = this;

        StringRequest sr = new StringRequest(Request.Method.POST,
                Keys.InsertRef,
                (Response.Listener<String>) response -> {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getBoolean, getString and getInt throw JSONException on a missing key.
                        // The catch logs and closes the loading dialog.
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");

                        if (success) {

                            // ref_count arrives as a string and is parsed below, so "4" stores 4.
                            final String ref_count = jsonObject.getString("ref_count");
                            final String ref_code = jsonObject.getString("ref_code");
                            // Once this stored sub is longer than five characters, initView locks
                            // the field on the next visit.
                            mSessionManager.setSub(jsonObject.getString("sub"));
                            mSessionManager.setDiscount(jsonObject.getInt("discount"));
                            mSessionManager.setHasdiscount(jsonObject.getBoolean("has_discount"));
                            mSessionManager.setRefCount(Integer.parseInt(ref_count));
                            mSessionManager.setRefCode(ref_code);

                            img_check.setVisibility(View.VISIBLE);
                            confirmButton.setVisibility(View.GONE);
                            referralEdit.setFocusable(false);
                            referralEdit.setEnabled(false);
                            referralEdit.setCursorVisible(false);
                            referralEdit.setKeyListener(null);
                            // The success dialog reports OK back through dialogOk, which opens the
                            // purchase screen.
                            messageHandler = new DialogMessageHandler(SettingActivity.this);
                            messageHandler.setDialogListener(SettingActivity.this);
                            messageHandler.showMessageDone(R.string.referral_done_title, R.string.referral_done_desc);
                        } else {
                            // A rejected code clears the field and shows the server's message, and
                            // the field stays editable for another try.
                            img_check.setVisibility(View.INVISIBLE);
                            confirmButton.setVisibility(View.VISIBLE);
                            referralEdit.setText("");

                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                        }
                        loading.cancelDialog();

                    } catch (JSONException e) {

                        e.printStackTrace();
                        loading.cancelDialog();
                    }
                },
                error -> {

                    // Network errors only close the loading dialog and show no message.
                    loading.cancelDialog();
                }
        ) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // refCode here is the method parameter, the typed code, which shadows the field
                // that holds the user's own code.
                params.put("PhoneNumber", phoneNumber);
                params.put("RefCode", refCode);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // The session token is sent as the Authorization header exactly as stored, with no
                // prefix added.
                headers.put("Authorization", mSessionManager.getToken());
                headers.put("Phone", phoneNumber);
                return headers;
            }
        };


        // The initial timeout is 500 seconds, that is 500000 ms, with Volley's default retry count
        // and backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(500),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // One request queue is made on the first submit and reused.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(sr);

    }

    @Override
    public void dialogOk() {
        // Same navigation as the purchase button, with Global.type cleared first.
        Global.type = "";
        startActivity(new Intent(this, BuyPhurchaseActivity.class));
    }
}

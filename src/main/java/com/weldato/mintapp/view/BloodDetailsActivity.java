/*
 * Collects a blood type and four yes/no health answers, posts them to a server, and on success
 * shows a confirmation dialog that leads to MainActivity. onCreate finds the views, highlights A-
 * to match the default bloodType, marks every question as No and wires the Yes/No toggles. The
 * blood-type circles are routed through onClick, which keeps one highlighted and records its label
 * in bloodType. A Yes tap reveals a question's input and a No tap hides and empties it. The OK
 * handler joins the four inputs, stores them and the blood type in the session, and sends them
 * through setParams on a lazily created Volley queue that onDestroy stops.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldato.mintapp.R;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.utils.UbuntoTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for the eight blood-type circles. The Yes/No buttons
 * and OK get their own lambdas or anonymous listeners instead.
 */
public class BloodDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These are the eight blood-type circles. onClick gives one the drop background and resets the
     * other seven.
     */
    UbuntoTextView oPosText, aPosText, bPosText, abPosText, oNegText, abNegText, aNegText, bNegText;
    /**
     * These are the paired No/Yes buttons for the four questions. Whichever member of a pair holds
     * the gradient background is the current answer.
     */
    Button diseaseNoButton, diseaseYesButton,surgeryNoButton, surgeryYesButton,allergiesNoButton, allergiesYesButton,drugNoButton, drugYesButton;
    /**
     * These labels are drawn over those buttons. White marks the chosen answer and gray marks the
     * other.
     */
    MyTextView diseaseNoText, diseaseYesText,surgeryNoText, surgeryYesText,allergiesNoText, allergiesYesText,drugNoText, drugYesText;
    /**
     * These fields hold the free-text answers that the OK handler joins into the illness string.
     */
    EditText diseaseInput, surgeryInput, allergiesInput, drugInput, targetInput;
    /**
     * This is the current blood-type label. It starts as A- because onCreate highlights the A-
     * circle, and every circle tap in onClick overwrites it.
     */
    String bloodType = "A-";
    Button okButton;
    ImageView backImage;
    /**
     * Only the OK handler sets this, just before storing it in the session.
     */
    String illness;
    SessionManager session;
    /**
     * setParams creates the queue on the first submit and reuses it after that. It stays null if
     * OK is never pressed, which is why onDestroy checks it.
     */
    private RequestQueue requestQueue;


    private Animation slideRight, slideLeft;
    private Animation slideRight2, slideLeft2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_calcu_weight2);
        session = new SessionManager(this);
        // initViews must run first, because every later call uses the fields it fills.
        initViews();
        // This highlights A- to agree with the initial bloodType value, without the press effect
        // that onClick would add.
        selectButton(aNegText);
        // Every question starts on No, so the form reads as four empty answers until a Yes is
        // tapped.
        loadButton();
        // This is the no-argument overload, which wires the Yes/No listeners.
        // selectButton(TextView) is different: it highlights one blood circle.
        selectButton();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // stop() halts the queue's dispatcher threads, so no further requests run once the
            // screen is destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Draws the initial No state for every question: gradient on No, no background on Yes, a white
     * No label and a gray Yes label. Only looks change here; input visibility stays as the layout
     * defines it.
     */
    private void loadButton() {
        diseaseNoButton.setBackground(getResources().getDrawable(R.drawable.shape_converter_gradiant));
        diseaseYesButton.setBackground(null);
        diseaseNoText.setTextColor(Color.WHITE);
        diseaseYesText.setTextColor(Color.GRAY);
        surgeryNoButton.setBackground(getResources().getDrawable(R.drawable.shape_converter_gradiant));
        surgeryYesButton.setBackground(null);
        surgeryNoText.setTextColor(Color.WHITE);
        surgeryYesText.setTextColor(Color.GRAY);
        allergiesNoButton.setBackground(getResources().getDrawable(R.drawable.shape_converter_gradiant));
        allergiesYesButton.setBackground(null);
        allergiesNoText.setTextColor(Color.WHITE);
        allergiesYesText.setTextColor(Color.GRAY);
        drugNoButton.setBackground(getResources().getDrawable(R.drawable.shape_converter_gradiant));
        drugYesButton.setBackground(null);
        drugNoText.setTextColor(Color.WHITE);
        drugYesText.setTextColor(Color.GRAY);
    }

    /**
     * Binds each view from layout_calcu_weight2 and loads the slide animations. It then attaches
     * listeners: the eight circles share this activity's onClick, and OK gets a lambda that saves
     * and submits the form.
     */
    private void initViews() {
        oPosText = findViewById(R.id.tv_o_pos);
        aPosText = findViewById(R.id.tv_a_pos);
        bPosText = findViewById(R.id.tv_b_pos);
        abPosText = findViewById(R.id.tv_ab_pos);
        okButton = findViewById(R.id.ok);
        backImage = findViewById(R.id.back);

        oNegText = findViewById(R.id.tv_o_neg);
        abNegText = findViewById(R.id.tv_ab_neg);
        aNegText = findViewById(R.id.tv_a_neg);
        bNegText = findViewById(R.id.tv_b_neg);


        diseaseNoButton = findViewById(R.id.btn_one);
        diseaseYesButton = findViewById(R.id.btn_two);
        diseaseNoText = findViewById(R.id.txt_one);
        diseaseYesText = findViewById(R.id.txt_two);

        surgeryNoButton = findViewById(R.id.btn_one_surgery);
        surgeryYesButton = findViewById(R.id.btn_two_surgery);
        surgeryNoText = findViewById(R.id.txt_one_surgery);
        surgeryYesText = findViewById(R.id.txt_two_surgery);

        allergiesNoButton = findViewById(R.id.btn_one_allergies);
        allergiesYesButton = findViewById(R.id.btn_two_allergies);
        allergiesNoText = findViewById(R.id.txt_one_allergies);
        allergiesYesText = findViewById(R.id.txt_two_allergies);

        drugNoButton = findViewById(R.id.btn_one_drug);
        drugYesButton = findViewById(R.id.btn_two_drug);
        drugNoText = findViewById(R.id.txt_one_drug);
        drugYesText = findViewById(R.id.txt_two_drug);


        diseaseInput = findViewById(R.id.edit_disease);
        surgeryInput = findViewById(R.id.edit_surgery);
        allergiesInput = findViewById(R.id.edit_allergies);
        drugInput = findViewById(R.id.edit_drug);
        targetInput = findViewById(R.id.edit_target);


        slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
        slideLeft = AnimationUtils.loadAnimation(this, R.anim.slide_left);
        slideRight2 = AnimationUtils.loadAnimation(this, R.anim.slide_right2);
        slideLeft2 = AnimationUtils.loadAnimation(this, R.anim.slide_left2);

        oPosText.setOnClickListener(this);
        aPosText.setOnClickListener(this);
        bPosText.setOnClickListener(this);
        abPosText.setOnClickListener(this);

        abNegText.setOnClickListener(this);
        oNegText.setOnClickListener(this);
        aNegText.setOnClickListener(this);
        bNegText.setOnClickListener(this);

        okButton.setOnClickListener(v -> {
            // The saved blood type is the last circle tapped, or A- if no circle was tapped.
            session.setBloodType(bloodType);
            // all four answers joined by commas; ",,," means nothing was entered
            illness =  diseaseInput.getText().toString() + "," +
                    surgeryInput.getText().toString() + "," +
                    allergiesInput.getText().toString() + "," +
                    drugInput.getText().toString();
            // The four answers are joined even when a question is answered "No". hideMenu clears
            // the field as it fades out, so a "No" answer sends an empty slot. Partly filled forms
            // keep their empty slots, e.g. "x,,," for a disease
            // only.
            if(illness.equals(",,,")){
                // A form with no text at all is stored as the literal text null rather than as
                // ",,,".
                session.setIlness("null");
            }else {
                session.setIlness(illness);
            }
            // The values sent are read back from the session rather than taken from the locals.
            // What gets posted is whatever SessionManager returns for the two keys just written.
            setParams(session.getBloodType(),session.getIllness());
        });

        backImage.setOnClickListener(v -> {

        });


    }

    /**
     * Each No tap slides the highlight from Yes to No with mode 2, then fades out and clears the
     * input. Each Yes tap slides it from No to Yes with mode 0 and fades the input in. In every
     * call, the first argument to slide is the button losing the highlight.
     */
    private void selectButton() {
        diseaseNoButton.setOnClickListener(v -> {
            slide(diseaseYesButton ,diseaseNoButton, 2);
            diseaseNoText.setTextColor(getResources().getColor(R.color.white));
            diseaseYesText.setTextColor(Color.GRAY);
            hideMenu(diseaseInput);

        });

        diseaseYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slide(diseaseNoButton, diseaseYesButton,0);
                diseaseYesText.setTextColor(getResources().getColor(R.color.white));
                diseaseNoText.setTextColor(Color.GRAY);
                showMenu(diseaseInput);
            }
        });

        // The surgery, allergies and drug pairs repeat the disease pattern with their own buttons,
        // labels and inputs.
        surgeryNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slide(surgeryYesButton, surgeryNoButton, 2);
                surgeryNoText.setTextColor(getResources().getColor(R.color.white));
                surgeryYesText.setTextColor(Color.GRAY);
                hideMenu(surgeryInput);
            }
        });

        surgeryYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slide(surgeryNoButton,surgeryYesButton, 0);
                surgeryYesText.setTextColor(getResources().getColor(R.color.white));
                surgeryNoText.setTextColor(Color.GRAY);
                showMenu(surgeryInput);

            }
        });


        allergiesNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slide(allergiesYesButton,allergiesNoButton,2);
                allergiesNoText.setTextColor(getResources().getColor(R.color.white));
                allergiesYesText.setTextColor(Color.GRAY);
                hideMenu(allergiesInput);
            }
        });

        allergiesYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slide(allergiesNoButton,allergiesYesButton,0);
                allergiesYesText.setTextColor(getResources().getColor(R.color.white));
                allergiesNoText.setTextColor(Color.GRAY);
                showMenu(allergiesInput);
            }
        });

        drugNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slide(drugYesButton,drugNoButton,2);
                drugNoText.setTextColor(getResources().getColor(R.color.white));
                drugYesText.setTextColor(Color.GRAY);
                hideMenu(drugInput);

            }
        });

        drugYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slide(drugNoButton,drugYesButton,0);
                drugYesText.setTextColor(getResources().getColor(R.color.white));
                drugNoText.setTextColor(Color.GRAY);
                showMenu(drugInput);
            }
        });

    }

    /**
     * Moves the highlight from out to in. Both buttons are hidden, the chosen animation plays on
     * out, and when it ends the gradient moves and both are shown again. v picks the animation: 0
     * is slide_right, 1 is slide_right2, 2 is slide_left, and any other value is slide_left2.
     * Callers in this class pass only 0 for Yes and 2 for No.
     */
    private void slide(Button out, Button in, int v) {
        //set the animation type to button

        in.setVisibility(View.INVISIBLE);
        // Hiding both buttons first keeps the old and new highlight from showing together while
        // the slide runs.
        out.setVisibility(View.INVISIBLE);

        Animation swipe = null;
        switch (v) {
            case 0:
                swipe = AnimationUtils.loadAnimation(this, R.anim.slide_right);
                break;
            case 1:
                swipe = AnimationUtils.loadAnimation(this, R.anim.slide_right2);
                break;
            case 2:
                swipe = AnimationUtils.loadAnimation(this, R.anim.slide_left);
                break;
            // Any value other than 0, 1 or 2 lands here, so swipe always gets an animation before
            // startAnimation.
            default:
                swipe = AnimationUtils.loadAnimation(this, R.anim.slide_left2);
                break;
        }

        // Each call loads its own Animation object, so the listener set below belongs to this
        // pair only and a second tap before the first slide ends does not replace it.
        out.startAnimation(swipe);

        //assign a listener to detect the end of the animation
        swipe.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //the animation has ended, move the highlight to the selected button
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // This runs 5 ms after the slide ends, on a Handler bound to the thread
                        // that delivered onAnimationEnd. The background swap and the return to
                        // VISIBLE happen in one step, so neither button reappears without its
                        // final look.
                        out.setBackgroundColor(getResources().getColor(R.color.transparent));
                        in.setBackground(getResources().getDrawable(R.drawable.shape_converter_gradiant));
                        in.setVisibility(View.VISIBLE);
                        out.setVisibility(View.VISIBLE);
                    }
                }, 5);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    /**
     * Resets a blood circle to the outline background and blood-colored text. Because the drawable
     * is replaced rather than layered, repeated calls leave the same look.
     */
    public void unselectButton(TextView v) {
        v.setBackgroundResource(R.drawable.circle_unselect_blood);
        v.setTextColor(getResources().getColor(R.color.color_blood));
    }

    /**
     * Marks a circle as chosen with the drop background and white text. It does not touch
     * bloodType, so callers must set that themselves, as onClick does.
     */
    public void selectButton(TextView v) {
        v.setBackgroundResource(R.drawable.ic_drop);
        v.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Each case highlights the tapped circle, resets the other seven, plays the ButtonEffect press
     * and records the matching label. For example, tapping tv_b_neg leaves bloodType as B-. An id
     * outside the eight matches no case and changes nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_o_pos:
                selectButton(oPosText);
                unselectButton(aPosText);
                unselectButton(aNegText);
                unselectButton(abNegText);
                unselectButton(abPosText);
                unselectButton(bPosText);
                unselectButton(bNegText);
                unselectButton(oNegText);
                // A new ButtonEffect is built for each tap, with this activity as its context.
                new ButtonEffect(this).btnClick(oPosText);
                bloodType = "O+";
                break;
            case R.id.tv_a_neg:
                selectButton(aNegText);
                unselectButton(aPosText);
                unselectButton(oNegText);
                unselectButton(abNegText);
                unselectButton(abPosText);
                unselectButton(bNegText);
                unselectButton(oPosText);
                unselectButton(bPosText);
                new ButtonEffect(this).btnClick(aNegText);
                bloodType = "A-";
                break;
            case R.id.tv_a_pos:
                selectButton(aPosText);
                unselectButton(aNegText);
                unselectButton(oNegText);
                unselectButton(abPosText);
                unselectButton(abNegText);
                unselectButton(bNegText);
                unselectButton(bPosText);
                unselectButton(oPosText);
                new ButtonEffect(this).btnClick(aPosText);
                bloodType = "A+";
                break;

            case R.id.tv_ab_neg:
                selectButton(abNegText);
                unselectButton(aNegText);
                unselectButton(aPosText);
                unselectButton(abPosText);
                unselectButton(bNegText);
                unselectButton(bPosText);
                unselectButton(oNegText);
                unselectButton(oPosText);
                new ButtonEffect(this).btnClick(abNegText);
                bloodType = "AB-";
                break;
            case R.id.tv_ab_pos:
                selectButton(abPosText);
                unselectButton(aNegText);
                unselectButton(aPosText);
                unselectButton(abNegText);
                unselectButton(bNegText);
                unselectButton(bPosText);
                unselectButton(oNegText);
                unselectButton(oPosText);
                new ButtonEffect(this).btnClick(abPosText);
                bloodType = "AB+";
                break;
            case R.id.tv_b_pos:
                selectButton(bPosText);
                unselectButton(aPosText);
                unselectButton(aNegText);
                unselectButton(abNegText);
                unselectButton(abPosText);
                unselectButton(bNegText);
                unselectButton(oNegText);
                unselectButton(oPosText);
                new ButtonEffect(this).btnClick(bPosText);
                bloodType = "B+";
                break;
            case R.id.tv_b_neg:
                selectButton(bNegText);
                unselectButton(aPosText);
                unselectButton(aNegText);
                unselectButton(abNegText);
                unselectButton(abPosText);
                unselectButton(bPosText);
                unselectButton(oNegText);
                unselectButton(oPosText);
                new ButtonEffect(this).btnClick(bNegText);
                bloodType = "B-";
                break;
            case R.id.tv_o_neg:
                selectButton(oNegText);
                unselectButton(aPosText);
                unselectButton(aNegText);
                unselectButton(abNegText);
                unselectButton(abPosText);
                unselectButton(bPosText);
                unselectButton(bNegText);
                unselectButton(oPosText);
                new ButtonEffect(this).btnClick(oNegText);
                bloodType = "O-";
                break;
        }

    }

    /**
     * Makes the input visible at its current alpha, which is 0 after hideMenu, and fades it to
     * fully opaque over 300 ms. The null listener matters: v.animate() returns the view's reusable
     * animator, so without it the GONE-on-end listener from hideMenu would fire when this fade-in
     * ends and hide the field again.
     */
    public void showMenu(View v) {
        v.setVisibility(View.VISIBLE);
        v.animate().alpha(1.0f).setDuration(300).setListener(null);
    }

    /**
     * Fades to transparent over 300 ms, then removes the view from layout so the form collapses.
     * The typed text is cleared.
     */
    private void hideMenu(final View v) {
        // The text is cleared at once, before the fade starts. The OK handler therefore sees an
        // empty slot even if OK is pressed mid-animation.
        if (v instanceof EditText) ((EditText) v).setText("");
        v.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE, unlike INVISIBLE, frees the field's space in the layout. showMenu brings
                // the field back with VISIBLE.
                v.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts the blood type and the illness string as form fields. It shows a loading dialog, which
     * is cancelled on an HTTP error or after any reply.
     */
    public void setParams(String bloodType, String illness) {
        // Each of the three callback paths below cancels this dialog: a parsed reply, an
        // unparseable reply and a Volley error.
        DialogLoading loading = new DialogLoading(BloodDetailsActivity.this);
        loading.showDialog();
        // The request POSTs to the endpoint in Keys.SetBlood, and the response lambda receives the
        // body as a String.
        StringRequest request = new StringRequest(Request.Method.POST, Keys.SetBlood,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException when the key is missing, so a reply
                        // without success lands in the catch. A boolean true also passes, because
                        // getString converts it to the text true; any other value shows the fixed
                        // toast.
                        if (jsonObject.getString("success").equals("true")) {
                            // Only a success reply opens the confirmation dialog, whose OK button
                            // leaves this screen.
                            showMessageCoach(R.string.dialog_get_size_desc);
                        } else {
                            Toast.makeText(BloodDetailsActivity.this, "اتصال به اینترنت برقرار نمی باشد", Toast.LENGTH_SHORT).show();
                        }
                        loading.cancelDialog();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        loading.cancelDialog();
                        Toast.makeText(BloodDetailsActivity.this, "اتصال به اینترنت برقرار نمی باشد", Toast.LENGTH_SHORT).show();
                    }

                },error -> loading.cancelDialog()) {
            // Volley calls this while building the POST body and encodes the two pairs as form
            // fields to match the Content-Type header. The names here refer to setParams's
            // parameters, which shadow the fields of the same name.
            @Nullable
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("blood_type", bloodType);
                map.put("illness", illness);
                return map;
            }

            // Every attempt sends the session token unchanged as Authorization and the stored
            // phone number as Phone.
            @Nullable
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization", session.getToken());
                headers.put("Phone", session.getPhoneNumber());
                return headers;
            }
        };
        // Each attempt gets an initial timeout of 500000 ms, about 8.3 minutes, with Volley's
        // default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One request queue is built on first use and reused by later calls.
        if (requestQueue == null) {
            // The queue is built with the activity as its context.
            requestQueue = Volley.newRequestQueue(BloodDetailsActivity.this);
        }
        requestQueue.add(request);
    }

    /**
     * Shows a titleless dialog with a transparent window behind the custom layout, the given
     * string resource as its text and a fixed confirm label on its button. Back or an outside tap
     * only closes it and leaves the user on this screen. The button opens MainActivity with the
     * mintfit extra and finishes this activity.
     */
    public void showMessageCoach(@StringRes int res) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_private_coach);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView description = dialog.findViewById(R.id.description);
        TextView ok = dialog.findViewById(R.id.ok);
        ok.setText("تایید");
        description.setText(res);
        ok.setOnClickListener(v -> {
            new ButtonEffect(this).btnClick(ok);
            Intent intent = new Intent(BloodDetailsActivity.this,MainActivity.class);
            intent.putExtra("mintfit","mintfit");
            startActivity(intent);
            // finish() only schedules the teardown, so the dismiss call after it still closes the
            // dialog while the activity window exists.
            finish();
            dialog.dismiss();
        });
        dialog.show();

    }
}

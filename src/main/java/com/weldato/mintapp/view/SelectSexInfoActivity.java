/*
 * Collects body measurements and personal details over two steps and posts them to a remote
 * service, then shows a coach dialog that leads to the next screen. Step one shows a vertical
 * height ruler and a weight dial; every change updates the labels, resizes the avatar image with a
 * short animation and picks an avatar drawable from a simple height/weight score. The first press
 * of the accept button saves height and weight to the session and hides the height panel; the
 * second press checks the name and sends the form with Volley. The intent extras read in getFit
 * decide the request's program id and which dialog text, animation and next activity are used.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.ui.rulerView.DialView;
import com.weldato.mintapp.ui.rulerView.ResizeAnimation;
import com.weldato.mintapp.ui.rulerView.RulerValuePickerListener;
import com.weldato.mintapp.ui.rulerView.VerticalRulerValuePicker;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.LockableNestedScrollView;
import com.weldato.mintapp.utils.MyEditText;
import com.weldato.mintapp.utils.MyTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectSexInfoActivity extends AppCompatActivity {


    VerticalRulerValuePicker heightPicker;
    MyTextView heightText;
    ImageView avatarImage;
    FloatingActionButton acceptButton;
    DialView weightDial;
    MyTextView weightText;
    MyEditText allergyEdit, illnessEdit, experienceEdit, nameEdit;
    LottieAnimationView genderAnimation;
    NumberPicker agePicker;
    LockableNestedScrollView scrollView;
    ConstraintLayout heightLayout;

    /**
     * Multipliers from centimetres and kilograms to the avatar's drawn height and width.
     */
    float widthScale = 5.5f, heightScale = 5.5f;
    int selectedHeight = 75;
    /**
     * Weight in kg currently drawn, used as the start width of the next weight animation.
     */
    int displayedWeight = 75;
    /**
     * Height in cm that is saved to the session and sent to the server.
     */
    int mainHeight = 160;
    /**
     * Starts as 5.5 * 160 = 880, matching the ruler's initial value of 160 set in initParams.
     */
    float contentHeight = heightScale * 160.0f;
    float contentWidth = widthScale * 75.0f;
    int contentHeightInt = 160;
    /**
     * Weight in kg that is saved and sent; the dial listener sets it to the dial mark plus 30.
     */
    int contentWidthInt = 75;
    String gender = "female";
    boolean isInitialized = false;
    boolean isHeightStep = true;
    String type = "";
    /**
     * False during the measurement step; the first accept press sets it to true so the next press
     * submits the form.
     */
    boolean editCase = false;
    String purchaseType = "";


    SessionManager sessionManager;
    RequestQueue requestQueue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sex_info);
        getFit();
        initView();
        initParams();
        initListener();

        hideKeyboard(this);
    }

    private void initListener() {
        // First press: persist height and weight, hide the ruler panel and unlock scrolling so the
        // rest of the form can be reached.
        acceptButton.setOnClickListener(view -> {

            if (!editCase) {

                sessionManager.setHeight(mainHeight);
                sessionManager.setWeight(contentWidthInt);


                Log.i("height", String.valueOf(sessionManager.getHeight()));
                Log.i("weight", String.valueOf(sessionManager.getWeight()));

                acceptButton.setImageResource(R.drawable.ic_vector_accept_bmi);
                heightLayout.setVisibility(View.GONE);
                scrollView.setScrollingEnabled(true);
                isHeightStep = false;
                editCase = true;
            } else {
                // A name is only required when the stored one is shorter than five characters;
                // then the trimmed input must be at least five characters or the press stops here
                // with a toast.
                if (sessionManager.getName().length() < 5) {
                    if (nameEdit.getText().toString().trim().length() < 5) {
                        Toast.makeText(this, getResources().getString(R.string.msg_error_name), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        sessionManager.setName(nameEdit.getText().toString().trim());
                    }
                }
                sendUserInfo();

            }
        });

        heightPicker.setValuePickerListener(new RulerValuePickerListener() {
            @Override
            public void onValueChange(int value) {
                // Only the final value updates the avatar and the stored height; intermediate
                // values below change the label alone.
                heightText.setText(value + " cms");
                mainHeight = value;
                changeImage(value, contentWidthInt);
                // Animates from the previous drawn height to the new one at a fixed width, e.g.
                // 160 to 170 cm grows the image from 880 to 935.
                ResizeAnimation a = new ResizeAnimation(avatarImage, contentWidth, heightScale * contentHeightInt, contentWidth, value * heightScale);
                a.setFillAfter(true);
                a.setDuration(200);
                avatarImage.startAnimation(a);
                contentHeightInt = value;
                contentHeight = value * heightScale;
                selectedHeight = value;
                // Global.height and Global.weight carry the chosen values to code outside this
                // activity.
                Global.height = selectedHeight;
            }

            @Override
            public void onIntermediateValueChange(int value) {
                heightText.setText(value + " cms");
            }
        });

        weightDial.setOnDialValueChangeListener((mark, direction) -> {
            String valueString = mark;
            int value = Integer.parseInt(valueString);
            // Example: dial mark "45" gives 75 kg; a mark that is not an integer makes parseInt
            // throw NumberFormatException.
            contentWidthInt = value + 30;
            weightText.setText(contentWidthInt + " Kg");
            changeImage(selectedHeight, contentWidthInt);
            ResizeAnimation a = new ResizeAnimation(avatarImage, widthScale * displayedWeight, contentHeight, contentWidthInt * widthScale, contentHeight);
            a.setFillAfter(true);
            a.setDuration(200);
            avatarImage.startAnimation(a);

            displayedWeight = contentWidthInt;
            contentWidth = contentWidthInt * widthScale;
            Global.weight = displayedWeight;
        });

        genderAnimation.setOnClickListener(view -> {
            // Clears listeners from earlier plays before the next run starts.
            genderAnimation.removeAllAnimatorListeners();
            Log.wtf("gender", gender);

            // The same animation plays backwards (speed -1) to go back to female and forwards to
            // go to male; gender starts as "female".
            if (gender.equals("male")) {
                genderAnimation.setSpeed(-1.0f);
                genderAnimation.playAnimation();
                gender = "female";

            } else {
                genderAnimation.setSpeed(1.0f);
                genderAnimation.playAnimation();
                gender = "male";

            }
        });
    }


    private void initParams() {
        scrollView.setScrollingEnabled(false);
        sessionManager = new SessionManager(this);
        heightPicker.setTextColor(getResources().getColor(R.color.white));
        heightPicker.setLongIndicatorColor(getResources().getColor(R.color.white));
        // The ruler listener is attached later in initListener, so this initial 160 does not run
        // its callback; the field defaults are set to match it instead.
        heightPicker.selectValue(160);
        avatarImage.setImageResource(R.drawable.ic_avatar_two);
        agePicker.setMinValue(15);
        agePicker.setMaxValue(60);

        // The name field is shown when the stored name is the text "null", empty, or shorter than
        // five characters; getName must not return null here.
        if (sessionManager.getName().equals("null") || sessionManager.getName().length() < 5 || sessionManager.getName().equals("")) {
            nameEdit.setVisibility(View.VISIBLE);
        } else {
            nameEdit.setVisibility(View.GONE);
        }
    }

    private void initView() {
        heightPicker = findViewById(R.id.height_ruler_picker);
        heightText = findViewById(R.id.tv_height);
        avatarImage = findViewById(R.id.img_woman);
        acceptButton = findViewById(R.id.accept);
        weightDial = findViewById(R.id.dial_bottom);
        weightText = findViewById(R.id.tv_weight);
        allergyEdit = findViewById(R.id.edit_allergies);
        illnessEdit = findViewById(R.id.edit_illness);
        experienceEdit = findViewById(R.id.edit_count);
        genderAnimation = findViewById(R.id.anim_gender);
        agePicker = findViewById(R.id.nb_age);
        scrollView = findViewById(R.id.nested_scroll);
        heightLayout = findViewById(R.id.layout_height);
        nameEdit = findViewById(R.id.edit_name);
    }

    public static void hideKeyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public void changeImage(int height, int weight) {
        // Example: 75 kg at 160 cm gives 75 - 160 + 100 = 15, which falls in the 7 to 19 range and
        // selects avatar two; any score below 7 selects avatar one.
        int fatRate = (weight - height + 100);

        if (fatRate < -7) {
            avatarImage.setImageResource(R.drawable.ic_avatar_one);
        } else if (fatRate >= -7 && fatRate < 7) {
            avatarImage.setImageResource(R.drawable.ic_avatar_one);

        } else if (fatRate >= 7 && fatRate < 20) {
            avatarImage.setImageResource(R.drawable.ic_avatar_two);

        } else if (fatRate >= 20 && fatRate < 30) {
            avatarImage.setImageResource(R.drawable.ic_avatar_three);

        } else avatarImage.setImageResource(R.drawable.ic_avatar_four);
    }

    private void getFit() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, type and purchaseType keep their empty defaults.
        if (bundle != null) {
            type = bundle.getString("program_id");
            purchaseType = bundle.getString("type");
        }
    }

    private void sendUserInfo() {
        SelectSexInfoActivity sexActivity = this;
        DialogLoading loading = new DialogLoading(this);
        // The loading dialog stays up until a response or a network error arrives.
        loading.showDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Keys.DoctorInsertSpecs, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    Log.wtf("response", response);

                    // Either result closes the loading dialog; only a "success" of true moves on
                    // to the coach dialog, whose text depends on purchaseType.
                    if (jsonObject.getBoolean("success")) {

                        if (purchaseType.equals("gRegime")) {
                            showMessageCoach(R.string.dialog_gender_desc);
                        } else {
                            showMessageCoach(R.string.dialog_pregnant_desc);
                        }

                    } else {
                        Toast.makeText(sexActivity, "اتصال به اینترنت برقرار نمی باشد", Toast.LENGTH_SHORT).show();

                    }
                    loading.cancelDialog();

                } catch (JSONException e) {
                    e.printStackTrace();
                    loading.cancelDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or server error the dialog closes and the form stays open for
                // another try.
                loading.cancelDialog();
            }
        }) {
            @Override
            public Map<String, String> getParams() {

                // Volley calls getParams when it builds the form body, so these values are read at
                // send time, not when the request object is created.
                Map<String, String> params = new HashMap<>();
                params.put("phone", sessionManager.getPhoneNumber());
                params.put("name", sessionManager.getName());
                params.put("weight", String.valueOf(contentWidthInt));
                params.put("height", String.valueOf(mainHeight));
                params.put("age", String.valueOf(agePicker.getValue()));
                params.put("experience", experienceEdit.getText().toString());
                params.put("gender", gender);
                params.put("allergy", allergyEdit.getText().toString());
                params.put("program_id", type);
                params.put("illness", illnessEdit.getText().toString());

                return params;
            }
        };


        // Volley waits 500000 ms for the first attempt and retries once, with the default backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One request queue is created on the first submission and reused afterwards.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    public void showMessageCoach(@StringRes int msg) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_private_coach);
        // A transparent window background lets the dialog layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource
                (android.R.color.transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView description = dialog.findViewById(R.id.description), accept = dialog.findViewById(R.id.ok);
        LottieAnimationView imageView = dialog.findViewById(R.id.animation_view);

        // The "gRegime" purchase type selects the diet animation; every other value selects the
        // pregnancy animation.
        if (purchaseType.equals("gRegime")) {
            imageView.setAnimation("sex_diet.json");
        } else {
            imageView.setAnimation("pregnant.json");
        }

        accept.setText("تایید");
        description.setText(msg);

        accept.setOnClickListener(view -> {
            ButtonEffect buttonEffect = new ButtonEffect(this);
            buttonEffect.btnClick(accept);
            Intent intent;

            // "gRegime" leads to MainActivity; other types continue to UploadActivity with the
            // program id taken from the intent.
            if (purchaseType.equals("gRegime")) {

                intent = new Intent(this, MainActivity.class);

            } else {
                intent = new Intent(SelectSexInfoActivity.this, UploadActivity.class);
                intent.putExtra("program_id", type);
            }

            startActivity(intent);
            // Finishing removes this form from the back stack, so returning does not reopen it.
            finish();
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Left empty so the back key does nothing and the form can only be left through the accept
     * flow.
     */
    @Override
    public void onBackPressed() {

    }
}

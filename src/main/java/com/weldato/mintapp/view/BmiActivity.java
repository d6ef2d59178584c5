/*
 * Lets the user pick a height on a vertical ruler and a weight on a dial, and previews both as a
 * scaled avatar image. On confirm it saves the values to the session and posts them to the server.
 * The ruler and dial listeners share the height and weight fields. Each picks an avatar through
 * changeImage and animates one dimension of the image from its last size to a new one: width is
 * weight times 6.5 and height is height times 5.5. setParams shows a loading dialog, sends a form
 * POST, and on a success flag opens MainActivity and finishes; onDestroy stops the shared request
 * queue.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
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
import com.weldato.mintapp.utils.MyTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BmiActivity extends AppCompatActivity {
    ImageView womanImage;
    float widthScale = 6.5f;
    float heightScale = 5.5f;
    /**
     * Sizes the last animation ended at, in ruler and dial units, so the next animation starts
     * from there; the defaults match the ruler preset of 160 and the default weight of 75.
     */
    int previousHeight = 160;
    int previousWeight = 75;
    int weight = 75;
    int height = 160;
    /**
     * Initial image size in pixels: 5.5 * 160 = 880 high and 6.5 * 75 = 487.5 wide; each handler
     * reads the other's value to keep the unchanged dimension.
     */
    float imageHeightPx = heightScale * 160;
    float imageWidthPx = widthScale * 75;
    /**
     * Height that the dial handler passes to changeImage; the ruler handler sets it to each final
     * selected value.
     */
    int heightPreview = 75;
    int adjustedWeight = 160;
    SessionManager sessionManager;
    private RequestQueue requestQueue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_calcu_weight1);
        setWindow();
        sessionManager = new SessionManager(this);
        VerticalRulerValuePicker verticalRulerValuePicker = findViewById(R.id.height_ruler_picker);
        verticalRulerValuePicker.setTextColor(getResources().getColor(R.color.white));
        verticalRulerValuePicker.setLongIndicatorColor(getResources().getColor(R.color.white));
        // Presets the ruler to the same value as the height field, so the label, preview and saved
        // height agree before the user moves it.
        verticalRulerValuePicker.selectValue(160);
        MyTextView tv_height = findViewById(R.id.tv_height);
        womanImage = findViewById(R.id.img_woman);
        womanImage.setImageResource(R.drawable.ic_avatar_two);
        ImageView btn_back = findViewById(R.id.back);
        btn_back.setOnClickListener(view -> finish());

        FloatingActionButton accept = findViewById(R.id.accept);
        // Saves and sends the last selected values; if the user never moved the ruler or dial,
        // these are the defaults 160 and 75.
        accept.setOnClickListener(view -> {
            sessionManager.setHeight(height);
            sessionManager.setWeight(weight);
            Log.i("height", String.valueOf(sessionManager.getHeight()));
            Log.i("weight", String.valueOf(sessionManager.getWeight()));
            setParams(String.valueOf(weight), String.valueOf(height));
        });

        verticalRulerValuePicker.setValuePickerListener(new RulerValuePickerListener() {
            // Called with the final ruler value. onIntermediateValueChange below only refreshes
            // the label while the ruler is still moving.
            @Override
            public void onValueChange(int selectedValue) {
                tv_height.setText(selectedValue + " cms");
                height = selectedValue;
                heightPreview = selectedValue;
                // Uses the dial weight, so the avatar chosen here matches the one chosen by the
                // dial handler for the same values.
                changeImage(height, weight);
                // Animates only the height and keeps the current width. For example, going from
                // 160 to 170 grows the image from 880 to 935 px.
                ResizeAnimation resizeAnimation = new ResizeAnimation(womanImage,
                        imageWidthPx, previousHeight * heightScale,
                        imageWidthPx, selectedValue * heightScale);
                // Keeps the end size after the 200 ms animation; without it the view would snap
                // back to its layout size.
                resizeAnimation.setFillAfter(true);
                resizeAnimation.setDuration(200);
                womanImage.startAnimation(resizeAnimation);
                // Records the new height so the next ruler animation starts from it and the dial
                // animation keeps it.
                previousHeight = selectedValue;
                imageHeightPx = selectedValue * heightScale;
                Global.height = selectedValue;
            }

            @Override
            public void onIntermediateValueChange(int selectedValue) {
                tv_height.setText(selectedValue + " cms");
            }

        });

        DialView dialBottom = (DialView) findViewById(R.id.dial_bottom);
        MyTextView updown_value = (MyTextView) findViewById(R.id.tv_weight);
        dialBottom.setOnDialValueChangeListener(new DialView.OnDialValueChangeListener() {
            @Override
            public void onDialValueChanged(String curr_number, int angle) {
                // The dial reports a numeric string, and weight is that number plus 30, so a dial
                // value of 45 gives 75 kg; a non-numeric string makes parseInt throw
                // NumberFormatException.
                weight = Integer.parseInt(curr_number) + 30;
                adjustedWeight = weight + 30;
                updown_value.setText(weight + " Kg");
                changeImage(heightPreview, weight);
                // Animates only the width and keeps imageHeightPx. For example, going from 75 to
                // 80 kg widens the image from 487.5 to 520 px.
                ResizeAnimation resizeAnimation = new ResizeAnimation(womanImage,
                        previousWeight * widthScale, imageHeightPx,
                        weight * widthScale, imageHeightPx);
                resizeAnimation.setFillAfter(true);
                resizeAnimation.setDuration(200);
                womanImage.startAnimation(resizeAnimation);
                previousWeight = weight;
                imageWidthPx = weight * widthScale;
                Global.weight = weight;
            }
        });
    }

    /**
     * Chooses the avatar from attribute = weight - height + 100. For example, 75 kg at 160 cm
     * gives 75 - 160 + 100 = 15, which is avatar two. Values below 7 give avatar one, 7 to 19
     * avatar two, 20 to 29 avatar three, and 30 or more avatar four.
     */
    public void changeImage(int height, int weight) {
        int attribute = weight - height + 100;
        if (attribute < -7) {
            womanImage.setImageResource(R.drawable.ic_avatar_one);
        } else if (attribute >= -7 && attribute < 7) {
            womanImage.setImageResource(R.drawable.ic_avatar_one);
        } else if (attribute >= 7 && attribute < 20) {
            womanImage.setImageResource(R.drawable.ic_avatar_two);
        } else if (attribute >= 20 && attribute < 30) {
            womanImage.setImageResource(R.drawable.ic_avatar_three);
        } else {
            womanImage.setImageResource(R.drawable.ic_avatar_four);
        }
    }

    public void setWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int flag = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // ORs the two layout flags into the existing ones so the other window flags stay set, and
        // the layout may extend past the screen's normal bounds.
        attributes.flags |= flag;
        window.setAttributes(attributes);
    }
    /**
     * Every path closes the loading dialog: a success or failure flag, a JSON parse error, or a
     * network error.
     */
    public void setParams(String weight , String height) {
        DialogLoading loading = new DialogLoading(this);
        loading.showDialog();
        StringRequest post = new StringRequest(Request.Method.POST, Keys.SetBmi,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getBoolean throws JSONException if "success" is missing or not a
                        // boolean, and that lands in the catch below.
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            // Runs the static waterCount before MainActivity is started and this
                            // activity is finished.
                            DrMintFragment.waterCount();
                            Intent intent = new Intent(BmiActivity.this, MainActivity.class);
                            startActivity(intent);
                            this.finish();
                        } else {
                            Toast.makeText(this, "اتصال به اینترنت برقرار نمی باشد", Toast.LENGTH_SHORT).show();
                        }
                        // Reached only when parsing succeeds; a JSONException closes the dialog
                        // in the catch below.
                        loading.cancelDialog();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        loading.cancelDialog();
                        Toast.makeText(this, "اتصال به اینترنت برقرار نمی باشد", Toast.LENGTH_SHORT).show();
                    }
                }, error -> {
            // A network error only closes the dialog and shows no message.
            loading.cancelDialog();
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("weight", weight);
                params.put("height", height);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // The token and phone number come from the session on each request.
                headers.put("Authorization", sessionManager.getToken());
                headers.put("Phone", sessionManager.getPhoneNumber());
                return headers;
            }
        };
        // Used by DefaultRetryPolicy as the initial timeout in milliseconds, so 500000 allows
        // about 8.3 minutes per attempt, with the default retry count and backoff multiplier.
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        post.setRetryPolicy(policy);
        // The queue is created once and shared by later calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(post);
    }

    @Override
    protected void onDestroy() {
        // The queue is still null if the user never confirmed, so there is nothing to stop.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}

/*
 * Collects a user's body measurements and posts them to a remote service. One shared ruler picker
 * edits whichever body part was last tapped, and `selectedBody` holds that choice. The ruler
 * callbacks write the value into the matching size field and label, and a dial sets the weight.
 * The accept button checks the name and the nine body sizes, then `sendUserInfo` posts everything
 * with Volley. On success it opens `BloodDetailsActivity`. `onCreate` must call `initViews` before
 * `initListener` and `initParams`, because both of those use the view fields.
 */
package com.weldato.mintapp.view;

import com.weldato.mintapp.utils.Keys;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weldato.mintapp.R;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.ui.rulerView.DialView;
import com.weldato.mintapp.ui.rulerView.RulerValuePicker;
import com.weldato.mintapp.ui.rulerView.RulerValuePickerListener;
import com.weldato.mintapp.utils.MyEditText;
import com.weldato.mintapp.utils.MyTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every measurement label. `onClick` then tells them apart by view
 * id.
 */
public class GetSizesActivity extends AppCompatActivity implements View.OnClickListener {
    ScrollView scrollView;
    DialView dialView;
    RulerValuePicker rulerPicker;
    ImageView backButton, avatarImage;
    FloatingActionButton acceptButton;
    /**
     * Each measurement label shows its part's name and, once set, the chosen value in centimetres
     * on a second line. `titleText` names the part being edited, and `sizeText` shows the ruler's
     * current value.
     */
    MyTextView titleText, sizeText, chestText, rightArmText, leftArmText, waistText, hipText, rightLegText,
            rightThighText, leftLegText, leftThighText, heightText, weightText;

    /**
     * `targetEdit` is sent as the `target` parameter. `nameEdit` is shown only when the stored
     * name is too short.
     */
    MyEditText targetEdit, nameEdit;

    /**
     * Holds one of the keys used in the ruler callbacks' switch statements. It stays empty until a
     * label is tapped, so early ruler moves change no measurement.
     */
    String selectedBody = "";

    /**
     * A value of zero means a body part has not been measured, and the accept check rejects any
     * zero among the nine parts. Height and weight start at 160 and 75, so they never block
     * submission.
     */
    int hipSize = 0,
            waistSize = 0,
            chestSize = 0,
            rightArmSize = 0,
            leftArmSize = 0,
            rightLegSize = 0,
            leftLegSize = 0,
            rightThighSize = 0,
            leftThighSize = 0,
            height = 160,
            weight = 75,
            weightLimit = 160;

    /**
     * Stays empty when the activity is started without extras. It is sent as `program_id`.
     */
    String programId = "";

    boolean promptShown = false;

    private static RequestQueue requestQueue;

    SessionManager sessionManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_size);
        getFit();
        initViews();
        initListener();
        initParams();
    }

    /**
     * Reads `program_id` from the launching intent, so it must run before any request is built.
     */
    private void getFit() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            programId = extras.getString("program_id");
        }
    }

    /**
     * Sets the avatar from the stored height and weight, and shows the name field only when a name
     * is needed. It also resets the height label to the bare title, without a value.
     */
    private void initParams() {
        sessionManager = new SessionManager(this);
        changeImage(sessionManager.getHeight(), sessionManager.getWeight());
        // The name field is shown when the stored name is the literal text "null", is empty, or
        // has fewer than 5 characters. For example, a stored "Ali" (3 characters) shows the field.
        if (sessionManager.getName().equals("null") || sessionManager.getName().length() < 5 || sessionManager.getName().equals("")) {
            nameEdit.setVisibility(View.VISIBLE);
        } else {
            nameEdit.setVisibility(View.GONE);
        }

        heightText.setText(getResources().getString(R.string.height));
    }

    private void initListener() {
        chestText.setOnClickListener(this);
        rightArmText.setOnClickListener(this);
        leftArmText.setOnClickListener(this);
        waistText.setOnClickListener(this);
        rightLegText.setOnClickListener(this);
        rightThighText.setOnClickListener(this);
        leftLegText.setOnClickListener(this);
        leftThighText.setOnClickListener(this);
        hipText.setOnClickListener(this);
        heightText.setOnClickListener(this);
        backButton.setOnClickListener(v -> onBackPressed());
        // Enforces the name before the sizes. If the stored name is shorter than 5 characters, the
        // typed name must be at least 5 characters after trimming.
        acceptButton.setOnClickListener(v -> {
            if (sessionManager.getName().length() < 5) {
                if (nameEdit.getText().toString().trim().length() < 5) {
                    Toast.makeText(this, getResources().getString(R.string.msg_error_name), Toast.LENGTH_SHORT).show();
                } else {
                    // The name is saved before the sizes are checked. If the size check then
                    // fails, the next tap on accept takes the else branch and skips the name
                    // check.
                    sessionManager.setName(nameEdit.getText().toString().trim());
                    // All nine body parts must be nonzero. Height, weight and target are not
                    // checked here.
                    if (hipSize == 0 ||
                    waistSize == 0 ||
                    chestSize == 0 ||
                    rightArmSize == 0 ||
                    rightLegSize == 0 ||
                    rightThighSize == 0 ||
                    leftArmSize == 0 ||
                    leftLegSize == 0 ||
                    leftThighSize == 0 ){
                        Toast.makeText(this,  getResources().getString(R.string.msg_error_sizes), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sendUserInfo();
                }
            } else {
                // Same nine-part check as above, used when a valid name was already stored.
                if (hipSize == 0 ||
                        waistSize == 0 ||
                        chestSize == 0 ||
                        rightArmSize == 0 ||
                        rightLegSize == 0 ||
                        rightThighSize == 0 ||
                        leftArmSize == 0 ||
                        leftLegSize == 0 ||
                        leftThighSize == 0 ){
                    Toast.makeText(this,  getResources().getString(R.string.msg_error_sizes), Toast.LENGTH_SHORT).show();
                    return;
                }
                sendUserInfo();
            }
        });
        // The dial reports a text value, and weight is that number plus 30. For example, "45"
        // gives a weight of 75 kg. The avatar is recomputed from this weight and the stored
        // height, not from the `height` field.
        dialView.setOnDialValueChangeListener((valueTv, n) -> {
            weight = Integer.parseInt(valueTv) + 30;
            // `weightLimit` is always kept 30 above the current weight. For example, 75 gives 105.
            weightLimit = weight + 30;
            weightText.setText(weight + " Kg");
            changeImage(sessionManager.getHeight(), weight);
        });

        // Both callbacks use the same mapping from `selectedBody` to field and label. The final
        // and intermediate ruler values therefore both update the stored size immediately.
        rulerPicker.setValuePickerListener(new RulerValuePickerListener() {

            @Override
            public void onValueChange(int value) {
                // Each case writes the ruler value into one size field and relabels that part as
                // "name, newline, value cm". The hip label alone has spaces around the line break.
                switch (selectedBody) {
                    case "hip":
                        hipText.setText(getResources().getString(R.string.size_hip) + " \n " + value + " cm");
                        titleText.setText(getResources().getString(R.string.size_hip));
                        hipSize = value;
                        break;
                    case "waist":
                        waistText.setText(getResources().getString(R.string.size_waist) + "\n" + value + " cm");
                        titleText.setText(getResources().getString(R.string.size_waist));
                        waistSize = value;
                        break;
                    case "right_arm":
                        rightArmText.setText(getResources().getString(R.string.size_right_arm) + "\n" + value + " cm");
                        titleText.setText(getResources().getString(R.string.size_right_arm));
                        rightArmSize = value;
                        break;
                    case "left_arm":
                        leftArmText.setText(getResources().getString(R.string.size_left_arm) + "\n" + value + " cm");
                        titleText.setText(getResources().getString(R.string.size_left_arm));
                        leftArmSize = value;
                        break;
                    case "right_leg":
                        rightLegText.setText(getResources().getString(R.string.size_right_leg) + "\n" + value + " cm");
                        titleText.setText(getResources().getString(R.string.size_right_leg));
                        rightLegSize = value;
                        break;
                    case "left_leg":
                        leftLegText.setText(getResources().getString(R.string.size_left_leg) + "\n" + value + " cm");
                        titleText.setText(getResources().getString(R.string.size_left_leg));
                        leftLegSize = value;
                        break;
                    case "left_thigh":
                        leftThighText.setText(getResources().getString(R.string.size_left_thigh) + "\n" + value + " cm");
                        titleText.setText(getResources().getString(R.string.size_left_thigh));
                        leftThighSize = value;
                        break;
                    case "right_thigh":
                        rightThighText.setText(getResources().getString(R.string.size_right_thigh) + "\n" + value + " cm");
                        titleText.setText(getResources().getString(R.string.size_right_thigh));
                        rightThighSize = value;
                        break;
                    case "chest":
                        chestText.setText(getResources().getString(R.string.size_chest) + "\n" + value + " cm");
                        titleText.setText(getResources().getString(R.string.size_chest));
                        chestSize = value;
                        break;
                    case "height":
                        heightText.setText(getResources().getString(R.string.height) + "\n" + value + " cm");
                        titleText.setText(getResources().getString(R.string.height));
                        height = value;
                        break;
                    // Covers both the empty selection and any key that no case lists. No
                    // measurement changes here.
                    default:
                        if (!promptShown) {
                            Toast.makeText(GetSizesActivity.this, getResources().getString(R.string.msg_set_sizes), Toast.LENGTH_SHORT).show();
                            promptShown = true;
                        }
                        promptShown = true;
                        break;
                }
                // The large readout follows the ruler whichever part, or none, is selected.
                sizeText.setText(value + " cm");
            }

            @Override
            public void onIntermediateValueChange(int value) {
                // Same mapping as `onValueChange`, applied while the ruler is still moving. This
                // keeps labels and size fields current before the picker settles.
                switch (selectedBody) {
                    case "hip":
                        hipText.setText(getResources().getString(R.string.size_hip) + " \n " + value + " cm");
                        titleText.setText(getResources().getString(R.string.size_hip));
                        hipSize = value;
                        break;
                    case "waist":
                        waistText.setText(getResources().getString(R.string.size_waist) + "\n" + value + " cm");
                        titleText.setText(getResources().getString(R.string.size_waist));
                        waistSize = value;
                        break;
                    case "right_arm":
                        rightArmText.setText(getResources().getString(R.string.size_right_arm) + "\n" + value + " cm");
                        titleText.setText(getResources().getString(R.string.size_right_arm));
                        rightArmSize = value;
                        break;
                    case "left_arm":
                        leftArmText.setText(getResources().getString(R.string.size_left_arm) + "\n" + value + " cm");
                        titleText.setText(getResources().getString(R.string.size_left_arm));
                        leftArmSize = value;
                        break;
                    case "right_leg":
                        rightLegText.setText(getResources().getString(R.string.size_right_leg) + "\n" + value + " cm");
                        titleText.setText(getResources().getString(R.string.size_right_leg));
                        rightLegSize = value;
                        break;
                    case "left_leg":
                        leftLegText.setText(getResources().getString(R.string.size_left_leg) + "\n" + value + " cm");
                        titleText.setText(getResources().getString(R.string.size_left_leg));
                        leftLegSize = value;
                        break;
                    case "left_thigh":
                        leftThighText.setText(getResources().getString(R.string.size_left_thigh) + "\n" + value + " cm");
                        titleText.setText(getResources().getString(R.string.size_left_thigh));
                        leftThighSize = value;
                        break;
                    case "right_thigh":
                        rightThighText.setText(getResources().getString(R.string.size_right_thigh) + "\n" + value + " cm");
                        titleText.setText(getResources().getString(R.string.size_right_thigh));
                        rightThighSize = value;
                        break;
                    case "chest":
                        chestText.setText(getResources().getString(R.string.size_chest) + "\n" + value + " cm");
                        titleText.setText(getResources().getString(R.string.size_chest));
                        chestSize = value;
                        break;
                    case "height":
                        heightText.setText(getResources().getString(R.string.height) + "\n" + value + " cm");
                        titleText.setText(getResources().getString(R.string.height));
                        height = value;
                        break;
                    // Nothing is selected yet, so the value is only shown in `sizeText` below.
                    // Keys not listed in this switch fall through with no action.
                    case "":

                        break;
                }
                sizeText.setText(value + " cm");
            }
        });
    }

    /**
     * Every view field must be bound here before `initListener` attaches listeners and
     * `initParams` sets text and visibility.
     */
    private void initViews() {
        avatarImage = findViewById(R.id.img_woman);
        backButton = findViewById(R.id.back);
        rulerPicker = findViewById(R.id.rvp);
        acceptButton = findViewById(R.id.accept);
        targetEdit = findViewById(R.id.edit_target);
        heightText = findViewById(R.id.tv_height);

        scrollView = findViewById(R.id.scroll);
        chestText = findViewById(R.id.tv_chest);
        rightArmText = findViewById(R.id.tv_right_arm);
        leftArmText = findViewById(R.id.tv_left_arm);
        waistText = findViewById(R.id.tv_waist);
        rightLegText = findViewById(R.id.tv_right_leg);
        rightThighText = findViewById(R.id.tv_right_thigh);
        leftLegText = findViewById(R.id.tv_left_leg);
        leftThighText = findViewById(R.id.tv_left_thigh);
        hipText = findViewById(R.id.tv_hip);
        titleText = findViewById(R.id.tv_title);
        sizeText = findViewById(R.id.tv_size);
        dialView = findViewById(R.id.dial_bottom);
        weightText = findViewById(R.id.tv_weight);
        nameEdit = findViewById(R.id.edit_name);
    }

    /**
     * Picks an avatar from `r = w - h + 100`. For example, h = 160 and w = 75 gives r = 15, so
     * `ic_avatar_two`. Below 7 gives `ic_avatar_one`, 7 to 19 gives two, 20 to 29 gives three, and
     * 30 or more gives four; h = 160 and w = 90 gives 30, so four.
     */
    public void changeImage(int h, int w) {
        int r = w - h + 100;
        if (r < -7) {
            avatarImage.setImageResource(R.drawable.ic_avatar_one);
        } else if (r >= -7 && r < 7) {
            avatarImage.setImageResource(R.drawable.ic_avatar_one);
        } else if (r >= 7 && r < 20) {
            avatarImage.setImageResource(R.drawable.ic_avatar_two);
        } else if (r >= 20 && r < 30) {
            avatarImage.setImageResource(R.drawable.ic_avatar_three);
        } else {
            avatarImage.setImageResource(R.drawable.ic_avatar_four);
        }
    }

    /**
     * Moves the shared ruler to the part's saved value, or to 10 when that part is still
     * unmeasured (0). It also sets the title and the ruler's background colour.
     */
    private void setRuler(int color, String titleBody, int defaultSize) {
        if (defaultSize == 0) {
            rulerPicker.selectValue(10);
        } else {
            rulerPicker.selectValue(defaultSize);
        }
        titleText.setText(titleBody);
        // Takes a colour resource id and resolves it through `getResources`.
        rulerPicker.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * Each case configures the ruler with the part's colour, title and saved size, and records the
     * part's key in `selectedBody`. It then marks the tapped label black and every other label
     * white. `setRuler` runs before `selectedBody` changes, so at that moment the previous part is
     * still selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chest: {
                setRuler(R.color.color_chest, getResources().getString(R.string.size_chest), chestSize);
                selectedBody = "chest";
                selectBody(chestText);
                unSelectBody(waistText);
                unSelectBody(hipText);
                unSelectBody(rightThighText);
                unSelectBody(rightLegText);
                unSelectBody(rightArmText);
                unSelectBody(leftArmText);
                unSelectBody(leftLegText);
                unSelectBody(leftThighText);
                unSelectBody(heightText);
                break;
            }
            case R.id.tv_right_arm: {
                setRuler(R.color.color_right_arm, getResources().getString(R.string.size_right_arm), rightArmSize);
                selectedBody = "right_arm";
                unSelectBody(chestText);
                unSelectBody(waistText);
                unSelectBody(hipText);
                unSelectBody(rightThighText);
                unSelectBody(rightLegText);
                selectBody(rightArmText);
                unSelectBody(leftArmText);
                unSelectBody(leftLegText);
                unSelectBody(leftThighText);
                unSelectBody(heightText);
                break;
            }
            case R.id.tv_left_arm: {
                setRuler(R.color.color_left_arm, getResources().getString(R.string.size_left_arm), leftArmSize);
                selectedBody = "left_arm";
                unSelectBody(chestText);
                unSelectBody(waistText);
                unSelectBody(hipText);
                unSelectBody(rightThighText);
                unSelectBody(rightLegText);
                unSelectBody(rightArmText);
                selectBody(leftArmText);
                unSelectBody(leftLegText);
                unSelectBody(leftThighText);
                unSelectBody(heightText);
                break;
            }
            case R.id.tv_waist: {
                setRuler(R.color.color_waist, getResources().getString(R.string.size_waist), waistSize);
                selectedBody = "waist";
                unSelectBody(chestText);
                selectBody(waistText);
                unSelectBody(hipText);
                unSelectBody(rightThighText);
                unSelectBody(rightLegText);
                unSelectBody(rightArmText);
                unSelectBody(leftArmText);
                unSelectBody(leftLegText);
                unSelectBody(leftThighText);
                unSelectBody(heightText);
                break;
            }
            case R.id.tv_right_leg: {
                setRuler(R.color.color_right_leg, getResources().getString(R.string.size_right_leg), rightLegSize);
                selectedBody = "right_leg";
                unSelectBody(chestText);
                unSelectBody(waistText);
                unSelectBody(hipText);
                unSelectBody(rightThighText);
                selectBody(rightLegText);
                unSelectBody(rightArmText);
                unSelectBody(leftArmText);
                unSelectBody(leftLegText);
                unSelectBody(leftThighText);
                unSelectBody(heightText);
                break;
            }
            case R.id.tv_right_thigh: {
                setRuler(R.color.color_right_thigh, getResources().getString(R.string.size_right_thigh), rightThighSize);
                selectedBody = "right_thigh";
                unSelectBody(chestText);
                unSelectBody(waistText);
                unSelectBody(hipText);
                selectBody(rightThighText);
                unSelectBody(rightLegText);
                unSelectBody(rightArmText);
                unSelectBody(leftArmText);
                unSelectBody(leftLegText);
                unSelectBody(leftThighText);
                unSelectBody(heightText);
                break;
            }
            case R.id.tv_left_leg: {
                setRuler(R.color.color_left_leg, getResources().getString(R.string.size_left_leg), leftLegSize);
                selectedBody = "left_leg";
                unSelectBody(chestText);
                unSelectBody(waistText);
                unSelectBody(hipText);
                unSelectBody(rightThighText);
                unSelectBody(rightLegText);
                unSelectBody(rightArmText);
                unSelectBody(leftArmText);
                selectBody(leftLegText);
                unSelectBody(leftThighText);
                unSelectBody(heightText);
                break;
            }
            case R.id.tv_left_thigh: {
                setRuler(R.color.color_left_thigh, getResources().getString(R.string.size_left_thigh), leftThighSize);
                selectedBody = "left_thigh";
                unSelectBody(chestText);
                unSelectBody(waistText);
                unSelectBody(hipText);
                unSelectBody(rightThighText);
                unSelectBody(rightLegText);
                unSelectBody(rightArmText);
                unSelectBody(leftArmText);
                unSelectBody(leftLegText);
                selectBody(leftThighText);
                unSelectBody(heightText);
                break;
            }
            case R.id.tv_hip: {
                setRuler(R.color.color_hip, getResources().getString(R.string.size_hip), hipSize);
                selectedBody = "hip";
                unSelectBody(chestText);
                unSelectBody(waistText);
                selectBody(hipText);
                unSelectBody(rightThighText);
                unSelectBody(rightLegText);
                unSelectBody(rightArmText);
                unSelectBody(leftArmText);
                unSelectBody(leftLegText);
                unSelectBody(leftThighText);
                unSelectBody(heightText);
                break;
            }
            // Height starts from its 160 default, never from 0, so the ruler opens at 160 rather
            // than 10.
            case R.id.tv_height: {
                setRuler(R.color.color_height, getResources().getString(R.string.height), height);
                selectedBody = "height";
                unSelectBody(chestText);
                unSelectBody(waistText);
                unSelectBody(hipText);
                unSelectBody(rightThighText);
                unSelectBody(rightLegText);
                unSelectBody(rightArmText);
                unSelectBody(leftArmText);
                unSelectBody(leftLegText);
                unSelectBody(leftThighText);
                selectBody(heightText);
                // The scroll is posted so it runs after the current layout pass. This brings the
                // bottom of the scroll view into sight.
                scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows a loading dialog and posts every collected value as form parameters. On a `success` of
     * true it opens `BloodDetailsActivity`; otherwise it shows a short error toast. The dialog is
     * cancelled after the response is handled, and also on a network error.
     */
    private void sendUserInfo() {
        DialogLoading dialogLoading = new DialogLoading(this);
        dialogLoading.showDialog();
        StringRequest request = new StringRequest(Request.Method.POST, Keys.InsertSpecs, response -> {
            try {
                // The response must be a JSON object with a boolean `success` field. Otherwise a
                // `JSONException` is thrown and caught below.
                JSONObject jsonObject = new JSONObject(response);
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    startActivity(new Intent(GetSizesActivity.this, BloodDetailsActivity.class));
                } else {
                    Toast.makeText(GetSizesActivity.this, "اتصال به اینترنت برقرار نمی باشد", Toast.LENGTH_SHORT).show();
                }
                dialogLoading.cancelDialog();
            } catch (JSONException e) {
                e.printStackTrace();
                dialogLoading.cancelDialog();
                Toast.makeText(GetSizesActivity.this, "اتصال به اینترنت برقرار نمی باشد", Toast.LENGTH_SHORT).show();
            }
        }, error -> dialogLoading.cancelDialog()) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:
                params.put("phone", sessionManager.getPhoneNumber());
                params.put("name", sessionManager.getName());
                params.put("weight", String.valueOf(weight));
                params.put("height", String.valueOf(height));
                params.put("chest", String.valueOf(chestSize));
                params.put("right_arm", String.valueOf(rightArmSize));
                params.put("left_arm", String.valueOf(leftArmSize));
                params.put("right_leg", String.valueOf(rightLegSize));
                params.put("left_leg", String.valueOf(leftLegSize));
                params.put("right_thigh", String.valueOf(rightThighSize));
                params.put("left_thigh", String.valueOf(leftThighSize));
                params.put("waist", String.valueOf(waistSize));
                params.put("hip", String.valueOf(hipSize));
                params.put("program_id", programId);
                // The target text is sent as typed, without trimming.
                params.put("target", targetEdit.getText().toString());
                return params;
            }
        };
        // Sets the socket timeout to 500000 milliseconds, while keeping Volley's default retry
        // count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One request queue is created on first use and shared by later submissions.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    /**
     * The selected label is shown in black text, which is how `onClick` marks the part being
     * edited.
     */
    public void selectBody(MyTextView textView) {
        textView.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Labels that are not selected are shown in white text.
     */
    public void unSelectBody(MyTextView textView) {
        textView.setTextColor(getResources().getColor(R.color.white));
    }
}

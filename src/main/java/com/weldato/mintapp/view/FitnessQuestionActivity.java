/*
 * Runs a branching questionnaire that steers the user toward a menu, a coach screen or a private
 * coach screen. Each screen is a list of strings whose last element is a state marker, and the
 * last entry of stateStack selects how onClick reacts to each answer. A chosen answer can show
 * another list, switch to a free-text prompt, or start another activity after setting
 * Global.target and the static currentTarget. The OK button then stores the typed note in
 * Global.fit_note. Back navigation always returns to the root question. onResume also resets the
 * screen to the root question.
 */
package com.weldato.mintapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.MyEditText;
import com.weldato.mintapp.utils.MyTextView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, so every answer, back and OK tap goes through onClick.
 */
public class FitnessQuestionActivity extends AppCompatActivity implements View.OnClickListener {
    MyTextView questionText;
    MyTextView selection1;
    MyTextView selection2;
    MyTextView selection3;
    MyEditText editText;
    CardView card;
    MyTextView okButton;
    ImageView backButton;
    ImageView backgroundImage;
    String workoutImageUrl;
    String questionImageUrl;
    String nutritionImageUrl;
    String workoutNutritionImageUrl;
    /**
     * Each option list has the same layout: index 0 is the question, then two or three answer
     * texts, then a marker such as "state1". showState reads indexes 0 to 3, so every list needs
     * at least four elements.
     */
    List<String> rootOptions = new ArrayList<>();
    List<String> state2Options = new ArrayList<>();
    List<String> state3Options = new ArrayList<>();
    List<String> state4Options = new ArrayList<>();
    List<String> state5Options = new ArrayList<>();
    List<String> state6Options = new ArrayList<>();
    List<String> state7Options = new ArrayList<>();
    List<String> state8Options = new ArrayList<>();
    List<String> state9Options = new ArrayList<>();
    List<String> state10Options = new ArrayList<>();
    List<String> state11Options = new ArrayList<>();
    List<String> state12Options = new ArrayList<>();
    List<String> state13Options = new ArrayList<>();
    /**
     * Used as a stack: only its last element is read, to pick the branch in onClick. Clicks push
     * markers, and back() clears it down to the single root marker. Its size decides whether back
     * navigation resets the questionnaire or leaves the activity.
     */
    List<String> stateStack = new ArrayList<>();
    private Animation animation;
    /**
     * When true, showState updates the views at once. When false, it waits 500 ms so the highlight
     * on the tapped answer finishes first. Answer taps clear it; onResume, onBackPressed and
     * back() set it.
     */
    boolean skipDelay = true;
    boolean isActive = true;
    private final Handler stateHandler = new Handler();
    /**
     * Set from the program_type strings when a goal answer is chosen on state2 or state4. The
     * state11 branch also sets it to the repair target string.
     */
    String programType = "";
    String note = "";
    String repairNote = "";
    /**
     * Static, so the last chosen target outlives this activity instance. The state5 branch copies
     * it back into Global.target.
     */
    static String currentTarget = "";

    /**
     * Starts with "state1" and gets one entry naming the root branch taken ("state_n_w", "state_n"
     * or "state_w"). It is never cleared on back navigation.
     */
    List<String> selectionHistory = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order below matters. The views must exist before listeners are attached. The option
        // lists must be filled before showState reads rootOptions, or get(0) would throw.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitness_questions);
        selectionHistory.add("state1");
        // All four background images share the base_url_images prefix and differ only by file
        // name.
        workoutImageUrl = getResources().getString(R.string.base_url_images) + "workout.jpg";
        nutritionImageUrl = getResources().getString(R.string.base_url_images) + "nut.jpg";
        workoutNutritionImageUrl = getResources().getString(R.string.base_url_images) + "workout_nut.jpg";
        questionImageUrl = getResources().getString(R.string.base_url_images) + "question.jpg";
        initView();
        initListener();
        initParams();
        showState(rootOptions);
        // The last element of rootOptions is "state1", so the stack starts at the root question.
        stateStack.add(rootOptions.get(rootOptions.size() - 1));
        setBackground(questionImageUrl);
    }

    @Override
    public void onResume() {
        // Runs after onCreate and again whenever the user comes back from a started activity. Each
        // time it redraws the root question at once and rebuilds the stack with only "state1", so
        // the first back press on the root question finishes the activity.
        super.onResume();
        skipDelay = true;
        showState(rootOptions);
        stateStack.clear();
        stateStack.add(rootOptions.get(rootOptions.size() - 1));
        setBackground(questionImageUrl);
    }

    private void initParams() {
        // The animation flashes the tapped answer. With a 100 ms duration, reverse mode and
        // endless repeats, it alternates until onClick clears it 500 ms later, about five
        // half-cycles.
        animation = AnimationUtils.loadAnimation(this,
                R.anim.right_ans_anim);
        animation.setDuration(100);
        animation.setInterpolator(new LinearInterpolator()); // do not alter
        // animation rate
        animation.setRepeatCount(Animation.INFINITE); // Repeat animation
        // infinitely
        animation.setRepeatMode(Animation.REVERSE);
        // Root question with three answers. They lead to state2 (first answer), state3 (second)
        // and state4 (third).
        rootOptions.add(getResources().getString(R.string.fit_q));
        rootOptions.add(getResources().getString(R.string.fit_q_s1));
        rootOptions.add(getResources().getString(R.string.fit_q_s2));
        rootOptions.add(getResources().getString(R.string.fit_q_s3));
        rootOptions.add("state1");
        state2Options.add(getResources().getString(R.string.fit_q_s1_q));
        state2Options.add(getResources().getString(R.string.fit_q_s1_q_s1));
        state2Options.add(getResources().getString(R.string.fit_q_s1_q_s2));
        // Only two answers here, so index 3 is the marker and showState hides the third answer
        // view.
        state2Options.add("state2");
        state3Options.add(getResources().getString(R.string.fit_q_s2_q));
        state3Options.add(getResources().getString(R.string.fit_q_s2_q_s1));
        state3Options.add(getResources().getString(R.string.fit_q_s2_q_s2));
        state3Options.add(getResources().getString(R.string.fit_q_s2_q_s3));
        state3Options.add("state3");
        state4Options.add(getResources().getString(R.string.fit_q_s3_q));
        state4Options.add(getResources().getString(R.string.fit_q_s3_q_s1));
        state4Options.add(getResources().getString(R.string.fit_q_s3_q_s2));
        state4Options.add(getResources().getString(R.string.fit_q_s3_q_s3));
        state4Options.add("state4");
        state5Options.add(getResources().getString(R.string.fit_q_s3_q_s_q));
        state5Options.add(getResources().getString(R.string.fit_q_s3_q_s_q_s1));
        state5Options.add(getResources().getString(R.string.fit_q_s3_q_s_q_s2));
        state5Options.add("state5");
        state6Options.add(getResources().getString(R.string.fit_q_s1_q_s_q));
        state6Options.add(getResources().getString(R.string.fit_q_s1_q_s_q_s1));
        state6Options.add(getResources().getString(R.string.fit_q_s1_q_s_q_s2));
        state6Options.add("state6");
        state7Options.add(getResources().getString(R.string.fit_q_s1_q_s_q_s2_q));
        state7Options.add(getResources().getString(R.string.fit_q_s1_q_s_q_s2_q_s1));
        state7Options.add(getResources().getString(R.string.fit_q_s1_q_s_q_s2_q_s2));
        state7Options.add("state7");
        state8Options.add(getResources().getString(R.string.fit_q_s1_q_s_q_s2_q_s_q));
        state8Options.add(getResources().getString(R.string.fit_q_s1_q_s_q_s2_q_s_q_s1));
        state8Options.add(getResources().getString(R.string.fit_q_s1_q_s_q_s2_q_s_q_s2));
        state8Options.add(getResources().getString(R.string.fit_q_s1_q_s_q_s2_q_s_q_s3));
        state8Options.add("state8");
        state9Options.add(getResources().getString(R.string.fit_q_s3_q_s_q_s2_q));
        state9Options.add(getResources().getString(R.string.fit_q_s3_q_s_q_s2_q_s1));
        state9Options.add(getResources().getString(R.string.fit_q_s3_q_s_q_s2_q_s2));
        state9Options.add("state9");
        // Holds the same strings as state8Options, so both screens look identical. The different
        // marker lets onClick route them apart. On state8 the third answer asks for a "home_n"
        // diet note; on state10 it asks for a "gym_n" note.
        state10Options.add(getResources().getString(R.string.fit_q_s1_q_s_q_s2_q_s_q));
        state10Options.add(getResources().getString(R.string.fit_q_s1_q_s_q_s2_q_s_q_s1));
        state10Options.add(getResources().getString(R.string.fit_q_s1_q_s_q_s2_q_s_q_s2));
        state10Options.add(getResources().getString(R.string.fit_q_s1_q_s_q_s2_q_s_q_s3));
        state10Options.add("state10");
        state11Options.add(getResources().getString(R.string.fit_q_s3_q_s_q));
        state11Options.add(getResources().getString(R.string.fit_q_s3_q_s_q_s1));
        state11Options.add(getResources().getString(R.string.fit_q_s3_q_s_q_s2));
        state11Options.add("state11");
        // Same texts as state11Options, but a separate marker. The second answer on state12 leads
        // to state13, while on state11 it starts CoachActivity with the repair target.
        state12Options.add(getResources().getString(R.string.fit_q_s3_q_s_q));
        state12Options.add(getResources().getString(R.string.fit_q_s3_q_s_q_s1));
        state12Options.add(getResources().getString(R.string.fit_q_s3_q_s_q_s2));
        state12Options.add("state12");
        // Same texts as state7Options. Its own marker makes its answers start CoachActivity
        // directly instead of leading to state8 or state10.
        state13Options.add(getResources().getString(R.string.fit_q_s1_q_s_q_s2_q));
        state13Options.add(getResources().getString(R.string.fit_q_s1_q_s_q_s2_q_s1));
        state13Options.add(getResources().getString(R.string.fit_q_s1_q_s_q_s2_q_s2));
        state13Options.add("state13");
    }

    private void initListener() {
        // Must run after initView, since these fields are null until findViewById fills them.
        selection3.setOnClickListener(this);
        selection2.setOnClickListener(this);
        selection1.setOnClickListener(this);
        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    private void initView() {
        questionText = (MyTextView) findViewById(R.id.tv_question);
        selection1 = (MyTextView) findViewById(R.id.tv_selection1);
        editText = (MyEditText) findViewById(R.id.edit_type);
        selection2 = (MyTextView) findViewById(R.id.tv_selection2);
        selection3 = (MyTextView) findViewById(R.id.tv_selection3);
        backgroundImage = (ImageView) findViewById(R.id.img_bg);
        backButton = (ImageView) findViewById(R.id.btn_back);
        card = (CardView) findViewById(R.id.card);
        okButton = findViewById(R.id.btn_ok);
    }

    private void showStateType(String question, String state) {
        // Switches from answer choices to free text. It hides all three answers and shows the edit
        // field and OK button, which leads to the btn_ok branch of onClick.
        stateHandler.removeCallbacksAndMessages(null);
        okButton.setVisibility(View.VISIBLE);
        editText.setVisibility(View.VISIBLE);
        selection1.setVisibility(View.GONE);
        selection2.setVisibility(View.GONE);
        selection3.setVisibility(View.GONE);
        questionText.setText(question);
        // Markers pushed here ("s_n_pro", "w_repair", "home_n", "gym_n") match no branch in
        // onClick. Only OK or back can move on from this prompt.
        stateStack.add(state);
    }

    private void showState(List<String> state) {
        // The Handler is created on the UI thread, so the delayed block also runs there and may
        // touch the views.
        Handler handler = stateHandler;
        handler.removeCallbacksAndMessages(null);
        // Both branches do the same view updates; only the timing differs. Resets and first
        // display are immediate, while the screen after a tapped answer waits 500 ms.
        if (skipDelay) {
            // Hides the text-entry views in case the previous screen came from showStateType.
            okButton.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            selection1.setVisibility(View.VISIBLE);
            selection2.setVisibility(View.VISIBLE);
            selection3.setVisibility(View.VISIBLE);
            questionText.setText(state.get(0));
            selection1.setText(state.get(1));
            selection2.setText(state.get(2));
            // Index 3 is either the third answer or the marker. For state2Options ([question, a1,
            // a2, "state2"]) it holds "state2", so the third answer is hidden. For state4Options
            // index 3 is the third answer text, so it is shown.
            if (state.get(3).contains("state")) {
                selection3.setVisibility(View.GONE);
            } else {
                selection3.setVisibility(View.VISIBLE);
                selection3.setText(state.get(3));
            }

        } else {
            // The 500 ms delay matches the highlight reset posted in onClick. The list is captured
            // by the lambda, so the screen shown is the one requested even though stateStack was
            // already updated.
            handler.postDelayed(() -> {
                okButton.setVisibility(View.GONE);
                editText.setVisibility(View.GONE);
                selection1.setVisibility(View.VISIBLE);
                selection2.setVisibility(View.VISIBLE);
                selection3.setVisibility(View.VISIBLE);
                questionText.setText(state.get(0));
                selection1.setText(state.get(1));
                selection2.setText(state.get(2));
                if (state.get(3).contains("state")) {
                    selection3.setVisibility(View.GONE);

                } else {
                    selection3.setVisibility(View.VISIBLE);
                    selection3.setText(state.get(3));
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View view) {

        Handler handler = new Handler();
        switch (view.getId()) {
            case R.id.tv_selection1:
                // Makes the next showState wait until the highlight below has been cleared.
                skipDelay = false;
                // Flashes the answer and paints it with the "right" background and white text.
                // After 500 ms the plain background and black text come back.
                selection1.startAnimation(animation);
                selection1.setBackgroundResource(R.drawable.edittext_shape_right);
                selection1.setTextColor(getResources().getColor(R.color.white));
                handler.postDelayed(() -> {
                    selection1.clearAnimation();
                    selection1.setBackgroundResource(R.drawable.edittext_shape);
                    selection1.setTextColor(getResources().getColor(R.color.black));
                }, 500);
                // Root question: the first answer leads to the combined workout-and-nutrition path
                // and swaps the background to match.
                if (stateStack.get(stateStack.size() - 1).equals("state1")) {
                    showState(state2Options);
                    stateStack.add("state2");
                    setBackground(workoutNutritionImageUrl);
                    // Records which root branch was taken; the second and third answers record
                    // "state_n" and "state_w".
                    selectionHistory.add("state_n_w");

                } else if (stateStack.get(stateStack.size() - 1).equals("state2")) {
                    // On state2 all three answers lead to state7. They differ only in what they
                    // record: cut or fat programType, or the repair target on the third answer.
                    programType = getResources().getString(R.string.program_type_cut);
                    showState(state7Options);
                    stateStack.add("state7");
                } else if (stateStack.get(stateStack.size() - 1).equals("state3")) {
                    // Global.target and currentTarget are set together, so the choice stays
                    // available both to other activities and to later visits to this one.
                    Global.target = getResources().getString(R.string.target_open_nut_menu);
                    currentTarget = getResources().getString(R.string.target_open_nut_menu);
                    Intent intent = new Intent(FitnessQuestionActivity.this, MenuActivity.class);
                    startActivity(intent);
                } else if (stateStack.get(stateStack.size() - 1).equals("state4")) {
                    // On state4 both goal answers lead to state13. Here programType is recorded,
                    // and the final workout target is chosen on state13.
                    showState(state13Options);
                    programType = getResources().getString(R.string.program_type_cut);
                    stateStack.add("state13");
                } else if (stateStack.get(stateStack.size() - 1).equals("state5")) {
                    Intent intent = new Intent(FitnessQuestionActivity.this, PrivateCoachActivity.class);
                    startActivity(intent);

                } else if (stateStack.get(stateStack.size() - 1).equals("state6")) {
                    Intent intent = new Intent(FitnessQuestionActivity.this, PrivateCoachActivity.class);
                    startActivity(intent);

                } else if (stateStack.get(stateStack.size() - 1).equals("state7")) {
                    // The first answer on state7 leads to state8 and sets the home target. The
                    // second leads to state10 and sets the pro target. Either one replaces a
                    // repair target chosen earlier on state2.
                    Global.target = getResources().getString(R.string.target_Nutrition_workout_home);
                    currentTarget = getResources().getString(R.string.target_Nutrition_workout_home);
                    showState(state8Options);
                    stateStack.add("state8");
                } else if (stateStack.get(stateStack.size() - 1).equals("state8")) {
                    Global.target = getResources().getString(R.string.target_open_fit_nut_menu);
                    currentTarget = getResources().getString(R.string.target_open_fit_nut_menu);
                    Intent intent = new Intent(FitnessQuestionActivity.this, MenuActivity.class);
                    startActivity(intent);

                } else if (stateStack.get(stateStack.size() - 1).equals("state10")) {
                    currentTarget = getResources().getString(R.string.target_open_fit_nut_menu);
                    Global.target = getResources().getString(R.string.target_open_fit_nut_menu);
                    Intent intent = new Intent(FitnessQuestionActivity.this, MenuActivity.class);
                    startActivity(intent);
                } else if (stateStack.get(stateStack.size() - 1).equals("state11")) {
                    Intent intent = new Intent(FitnessQuestionActivity.this, PrivateCoachActivity.class);
                    startActivity(intent);
                } else if (stateStack.get(stateStack.size() - 1).equals("state12")) {
                    Intent intent = new Intent(FitnessQuestionActivity.this, PrivateCoachActivity.class);
                    startActivity(intent);
                } else if (stateStack.get(stateStack.size() - 1).equals("state13")) {
                    // Only the state13 branch sets target_workout_home; CoachActivity is started
                    // with it.
                    currentTarget = getResources().getString(R.string.target_workout_home);
                    Global.target = getResources().getString(R.string.target_workout_home);
                    Intent intent = new Intent(FitnessQuestionActivity.this, CoachActivity.class);
                    startActivity(intent);
                }

                break;

            case R.id.tv_selection2:
                skipDelay = false;
                selection2.startAnimation(animation);
                selection2.setBackgroundResource(R.drawable.edittext_shape_right);
                selection2.setTextColor(getResources().getColor(R.color.white));
                handler.postDelayed(() -> {
                    selection2.clearAnimation();
                    selection2.setBackgroundResource(R.drawable.edittext_shape);
                    selection2.setTextColor(getResources().getColor(R.color.black));
                }, 500);
                if (stateStack.get(stateStack.size() - 1).equals("state1")) {
                    showState(state3Options);
                    stateStack.add("state3");
                    setBackground(nutritionImageUrl);
                    selectionHistory.add("state_n");

                } else if (stateStack.get(stateStack.size() - 1).equals("state2")) {
                    programType = getResources().getString(R.string.program_type_fat);
                    showState(state7Options);
                    stateStack.add("state7");
                } else if (stateStack.get(stateStack.size() - 1).equals("state3")) {
                    Global.target = getResources().getString(R.string.target_Nutrition_pro);
                    currentTarget = getResources().getString(R.string.target_Nutrition_pro);
                    Intent intent = new Intent(FitnessQuestionActivity.this, CoachActivity.class);
                    startActivity(intent);
                } else if (stateStack.get(stateStack.size() - 1).equals("state4")) {
                    showState(state13Options);
                    programType = getResources().getString(R.string.program_type_fat);
                    stateStack.add("state13");
                } else if (stateStack.get(stateStack.size() - 1).equals("state5")) {
                    // Unlike the other branches, this one reuses the stored currentTarget instead
                    // of naming a target.
                    Global.target = currentTarget;
                    Intent intent = new Intent(FitnessQuestionActivity.this, CoachActivity.class);
                    startActivity(intent);

                } else if (stateStack.get(stateStack.size() - 1).equals("state6")) {
                    // The target is set after showState here; the order has no effect because
                    // showState does not read it.
                    showState(state7Options);
                    Global.target = getResources().getString(R.string.target_workout_pro);
                    currentTarget = getResources().getString(R.string.target_workout_pro);
                    stateStack.add("state7");
                } else if (stateStack.get(stateStack.size() - 1).equals("state7")) {
                    Global.target = getResources().getString(R.string.target_Nutrition_workout_pro);
                    currentTarget = getResources().getString(R.string.target_Nutrition_workout_pro);
                    showState(state10Options);
                    stateStack.add("state10");
                } else if (stateStack.get(stateStack.size() - 1).equals("state8")) {
                    // On state8 and state10 the second answer starts CoachActivity with whatever
                    // target state7 set.
                    Intent intent = new Intent(FitnessQuestionActivity.this, CoachActivity.class);
                    startActivity(intent);
                } else if (stateStack.get(stateStack.size() - 1).equals("state10")) {
                    Intent intent = new Intent(FitnessQuestionActivity.this, CoachActivity.class);
                    startActivity(intent);

                } else if (stateStack.get(stateStack.size() - 1).equals("state11")) {
                    // Sets programType, currentTarget and Global.target all to the repair target
                    // string.
                    programType = getResources().getString(R.string.target_workout_repair);
                    currentTarget = getResources().getString(R.string.target_workout_repair);
                    Global.target = getResources().getString(R.string.target_workout_repair);
                    Intent intent = new Intent(FitnessQuestionActivity.this, CoachActivity.class);
                    startActivity(intent);

                } else if (stateStack.get(stateStack.size() - 1).equals("state12")) {
                    showState(state13Options);
                    stateStack.add("state13");
                } else if (stateStack.get(stateStack.size() - 1).equals("state13")) {
                    currentTarget = getResources().getString(R.string.target_workout_pro);
                    Global.target = getResources().getString(R.string.target_workout_pro);
                    Intent intent = new Intent(FitnessQuestionActivity.this, CoachActivity.class);
                    startActivity(intent);

                }
                break;

            case R.id.tv_selection3:
                skipDelay = false;
                selection3.startAnimation(animation);
                selection3.setBackgroundResource(R.drawable.edittext_shape_right);
                selection3.setTextColor(getResources().getColor(R.color.white));
                handler.postDelayed(() -> {
                    selection3.clearAnimation();
                    selection3.setBackgroundResource(R.drawable.edittext_shape);
                    selection3.setTextColor(getResources().getColor(R.color.black));
                }, 500);
                // Root question: the third answer leads to the workout-only path with its own
                // background.
                if (stateStack.get(stateStack.size() - 1).equals("state1")) {
                    showState(state4Options);
                    setBackground(workoutImageUrl);
                    stateStack.add("state4");
                    selectionHistory.add("state_w");

                } else if (stateStack.get(stateStack.size() - 1).equals("state2")) {
                    // Sets the repair target before moving to state7. Either answer on state7 then
                    // replaces it, so it lasts only if the user goes back.
                    Global.target = getResources().getString(R.string.target_workout_repair);
                    currentTarget = getResources().getString(R.string.target_workout_repair);
                    showState(state7Options);
                    stateStack.add("state7");
                } else if (stateStack.get(stateStack.size() - 1).equals("state3")) {
                    // Sets the special-nutrition target first, so the OK branch later sees a
                    // non-repair target and stores the text as note.
                    Global.target = getResources().getString(R.string.target_special_Nutrition_pro);
                    currentTarget = getResources().getString(R.string.target_special_Nutrition_pro);
                    showStateType(getResources().getString(R.string.which_diet),
                            "s_n_pro");
                } else if (stateStack.get(stateStack.size() - 1).equals("state4")) {
                    // Sets the repair target before the prompt, so the OK branch stores the text
                    // as repairNote.
                    Global.target = getResources().getString(R.string.target_workout_repair);
                    currentTarget = getResources().getString(R.string.target_workout_repair);
                    showStateType(getResources().getString(R.string.which_repair),
                            "w_repair");

                } else if (stateStack.get(stateStack.size() - 1).equals("state8")) {

                    // No target is set here; OK keeps the target chosen on state7.
                    showStateType(getResources().getString(R.string.which_diet),
                            "home_n");
                } else if (stateStack.get(stateStack.size() - 1).equals("state10")) {

                    showStateType(getResources().getString(R.string.which_diet),
                            "gym_n");

                }
                break;
            case R.id.btn_back:
                // Plays the shared click effect. It then applies the same rule as the system back
                // key: leave the activity only when the stack is down to one entry.
                new ButtonEffect(this).btnClick(backButton);
                if (stateStack.size() <= 1) {
                    onBackPressed();
                } else back();
                break;

            case R.id.btn_ok:
                // Global.fit_note always receives the typed text, whichever branch runs. An empty
                // field gives an empty note and still starts CoachActivity.
                Global.fit_note = editText.getText().toString();
                // Branches on the target chosen before the prompt. Both paths start CoachActivity
                // and differ only in which field keeps the text.
                if (currentTarget.equals(getResources().getString(R.string.target_workout_repair))){
                    repairNote = editText.getText().toString();
                    Intent intent = new Intent(this, CoachActivity.class);
                    startActivity(intent);
                }
               else {
                    note = editText.getText().toString();
                    Intent intent = new Intent(this, CoachActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Setting skipDelay first makes the root question reappear at once instead of after 500
        // ms.
        skipDelay = true;
        // With one entry left the user is on the root question, so the default behaviour finishes
        // the activity. Otherwise the questionnaire restarts.
        if (stateStack.size() <= 1) {
            super.onBackPressed();
        } else {

            back();
        }
    }

    public void back() {
        // Always jumps to the root question rather than the previous screen. The stack is cleared
        // and rebuilt with only "state1", so its size becomes 1 and the next back press leaves.
        skipDelay = true;
        showState(rootOptions);
        stateStack.clear();
        setBackground(questionImageUrl);
        stateStack.add(rootOptions.get(rootOptions.size() - 1));
    }

    private void setBackground(String imageUrl) {
        // Starts loading the image straight into the view. The fetch below runs alongside it to
        // add a fade-in once the image is available.
        Picasso.with(this).load(imageUrl).into(backgroundImage);
        // fetch only warms Picasso's cache. The success callback then loads the image into the
        // view again from that cache while it fades in.
        Picasso.with(this).load(imageUrl).fetch(new Callback() {
            @Override
            public void onSuccess() {

                // Drops to half opacity, then animates back to full over 100 ms, so each new
                // background fades in.
                backgroundImage.setAlpha(0.5f);
                Picasso.with(FitnessQuestionActivity.this).load(imageUrl).into(backgroundImage);
                backgroundImage.animate().setDuration(100).alpha(1).start();
            }

            @Override
            public void onError() {
            }
        });

    }
}

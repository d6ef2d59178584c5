/*
 * Runs a nine-step questionnaire on one screen, adding points for each tapped option into a
 * running score and ending with a message and image chosen by that score. Each option tap adds the
 * points for the current step, advances step, and calls showLoading, which shows a dialog for one
 * to three seconds and then has setLevel redraw the question and options for the new step. Step 7
 * swaps the scroll view for a weighted list whose Next button adds the static RATE to the score
 * and moves on to step 8. At step 9 the first or second option calls setAnswer, which waits six
 * seconds behind a dialog before showing the result. The step and score fields are shared by every
 * handler, and the two timers are kept so onDestroy can cancel them.
 */
package com.weldato.mintapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.Drawer;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.RecyclerViewAdapter;
import com.weldato.mintapp.model.Model;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyAppCompatButton;
import com.weldato.mintapp.utils.MyTextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The question flow is driven entirely by the step field: option handlers read it to pick points,
 * and setLevel receives its new value to pick what to show.
 */
public class BabyCheckActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;

    private RecyclerView.Adapter mAdapter;

    /**
     * Rebuilt on every getListData call, so it always holds a fresh set of twenty entries.
     */
    private List<Model> mModelList;
    private ImageView back, profile, help, img_pregnancy;
    private ScrollView scrollview;
    private RelativeLayout rel_recycler, rel_selection1, rel_selection2, rel_selection3,
            rel_selection4, rel_selection5, rel_selection6, rel_selection7, rel_selection8, rel_point;
    private MyTextView question, selection1, selection2, selection3, selection4,
            selection5, selection6, selection7, selection8, answer;
    private MyAppCompatButton next_btn, rel_ok;
    /**
     * Runs from 1 to 9; each option handler and the Next button raise it by one before the next
     * question is drawn, and step 9 is the point where the answer is produced instead.
     */
    int step = 1;        // current question number
    /**
     * Accumulates the points of every answered step plus RATE, and is only read when setAnswer
     * picks the result band.
     */
    double score = 0;
    /**
     * Static, so it outlives this activity instance; onCreate resets it so a value left from an
     * earlier run is not added to a new score by the Next button.
     */
    public static Double RATE = 0.0;
    private Drawer drawer;
    private SessionManager mSessionManager;
    /**
     * Held so onDestroy can cancel the result countdown; setAnswer replaces it on each call.
     */
    private CountDownTimer answerTimer;
    /**
     * Held so onDestroy can cancel a pending redraw; only the most recently started loading timer
     * is kept here.
     */
    private CountDownTimer loadingTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_check_activity);
        mSessionManager = new SessionManager(this);
        // Must be reset before any handler is attached, since the Next button reads it when step 7
        // is left.
        RATE = 0.0;

        // Views must be bound before onClick attaches listeners to them, otherwise the listener
        // calls would dereference null fields.
        cast();
        onClick();
    }

    /**
     * Binds every view field used later; all other methods assume these fields are set.
     */
    private void cast() {

        profile = (ImageView) findViewById(R.id.profile);
        // Raised above sibling views in its parent so it is drawn on top of them and can receive
        // taps.
        profile.bringToFront();
        help = (ImageView) findViewById(R.id.help);
        back = (ImageView) findViewById(R.id.ic_back);
        scrollview = (ScrollView) findViewById(R.id.scrollView);
        next_btn = (MyAppCompatButton) findViewById(R.id.btn_next1);
        rel_recycler = (RelativeLayout) findViewById(R.id.rel_recycler);
        question = (MyTextView) findViewById(R.id.question);
        answer = (MyTextView) findViewById(R.id.answer);
        rel_point = (RelativeLayout) findViewById(R.id.rel_point);
        img_pregnancy = (ImageView) findViewById(R.id.img_pragnency);
        rel_selection1 = (RelativeLayout) findViewById(R.id.rel_selection1);
        rel_selection2 = (RelativeLayout) findViewById(R.id.rel_selection2);
        rel_selection3 = (RelativeLayout) findViewById(R.id.rel_selection3);
        rel_selection4 = (RelativeLayout) findViewById(R.id.rel_selection4);
        rel_selection5 = (RelativeLayout) findViewById(R.id.rel_selection5);
        rel_selection6 = (RelativeLayout) findViewById(R.id.rel_selection6);
        rel_selection7 = (RelativeLayout) findViewById(R.id.rel_selection7);
        rel_selection8 = (RelativeLayout) findViewById(R.id.rel_selection8);

        selection1 = (MyTextView) findViewById(R.id.selection1);
        selection2 = (MyTextView) findViewById(R.id.selection2);
        selection3 = (MyTextView) findViewById(R.id.selection3);
        selection4 = (MyTextView) findViewById(R.id.selection4);
        selection5 = (MyTextView) findViewById(R.id.selection5);
        selection6 = (MyTextView) findViewById(R.id.selection6);
        selection7 = (MyTextView) findViewById(R.id.selection7);
        selection8 = (MyTextView) findViewById(R.id.selection8);

    }

    /**
     * Wires all taps. Each option handler has a switch on step holding the points that option is
     * worth at that step; a step with no matching case leaves step and score unchanged, so the tap
     * only highlights the option.
     */
    private void onClick() {

        //==============Back=============
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through this activity's own onBackPressed, so the back icon shows the same
                // confirmation dialog as the system back key.
                BabyCheckActivity.this.onBackPressed();
            }
        });

        //============Profile============
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent p = new Intent(BabyCheckActivity.this, SettingActivity.class);
                startActivity(p);

            }
        });

        //========next_btn for recyclerView========
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the symptom list of step 7: step becomes 8 and the redraw is scheduled
                // through the loading dialog like any other answer.
                step += 1;
                showLoading(step);
                // Adds the list's total to the score. Worked example: answers worth 10, 8, 12, 5,
                // 5 and 5 points on steps 1 to 6 give 45; with RATE at 2.4 the score becomes 47.4,
                // and a 0-point answer on step 8 leaves it there for setAnswer.
                score = score+RATE;
                // Reverses what setRecycler did for step 7: hides the button and list and brings
                // the question scroll view back.
                next_btn.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                scrollview.setVisibility(View.VISIBLE);
            }
        });

        //===================Selection=================
        rel_selection1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the tapped option; setLevel restores the plain background when the
                // next question is drawn.
                rel_selection1.setBackground(ContextCompat.getDrawable(BabyCheckActivity.this, R.drawable.selected_relative_layout));

                // At step 9 this option ends the questionnaire without adding points, so the final
                // score is whatever steps 1 to 8 produced.
                if (step != 9) {
                    switch (step) {
                        case 1:

                            // Every case follows the same order: advance step, add this option's
                            // points, then start the loading dialog with the new step.
                            step += 1;
                            score = score + 3;

                            showLoading(step);
                            break;
                        case 2:

                            step += 1;
                            score = score + 0;

                            showLoading(step);
                            break;
                        case 3:

                            step += 1;
                            score = score + 12;

                            showLoading(step);
                            break;
                        case 4:

                            step += 1;
                            score = score + 5;

                            showLoading(step);
                            break;
                        case 5:

                            step += 1;
                            score = score + 5;

                            showLoading(step);
                            break;
                        case 6:
                            step += 1;

                            score = score + 0;

                            showLoading(step);
                            break;

                        // There is no case 7 because step 7 is answered through the list and the
                        // Next button, not through the options.
                        case 8:

                            step += 1;
                            // Subtracts 10 points, so the score can go down; setAnswer's lowest
                            // band starts at -12.
                            score = score - 10;

                            showLoading(step);
                            break;
                        case 9:
                            step += 1;
                            score = score - 10;

                            showLoading(step);
                            break;

                    }
                } else {
                    // The score is passed by value, so later changes to the field do not alter the
                    // result shown.
                    setAnswer(score);
                }
            }
        });

        rel_selection2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_selection2.setBackground(ContextCompat.getDrawable(BabyCheckActivity.this, R.drawable.selected_relative_layout));

                // Same step 9 rule as the first option: this is the other option that finishes the
                // questionnaire.
                if (step != 9) {

                    switch (step) {
                        case 1:

                            step += 1;
                            score = score + 10;

                            showLoading(step);
                            break;
                        case 2:

                            step += 1;
                            score = score + 5;

                            showLoading(step);

                            break;
                        case 3:

                            step += 1;
                            score = score + 12;

                            showLoading(step);

                            break;
                        case 4:


                            step += 1;
                            score = score + 2;

                            showLoading(step);
                            break;
                        case 5:


                            step += 1;
                            score = score + 0;

                            showLoading(step);

                            break;

                        case 6:


                            step += 1;
                            score = score + 2;

                            showLoading(step);

                            break;

                        case 8:

                            step += 1;
                            score = score + 0;

                            showLoading(step);

                            break;

                        case 9:
                            step += 1;
                            score = score + 0;

                            showLoading(step);

                            break;
                    }
                } else {
                    setAnswer(score);
                }
            }
        });

        rel_selection3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_selection3.setBackground(ContextCompat.getDrawable(BabyCheckActivity.this, R.drawable.selected_relative_layout));


                // This option is visible on steps 1, 2, 3, 4 and 6 in setLevel, and those are the
                // steps that add points here.
                switch (step) {
                    case 1:

                        step += 1;
                        score = score + 30;

                        showLoading(step);

                        break;
                    case 2:

                        step += 1;
                        score = score + 8;

                        showLoading(step);

                        break;
                    case 3:
                        step += 1;
                        score = score + 8;

                        showLoading(step);
                        break;
                    case 4:
                        step += 1;
                        score = score + 0;

                        showLoading(step);

                        break;

                    case 6:
                        step += 1;
                        score = score + 5;

                        showLoading(step);

                        break;

                }

            }
        });

        rel_selection4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_selection4.setBackground(ContextCompat.getDrawable(BabyCheckActivity.this, R.drawable.selected_relative_layout));

                // Shown only on steps 1 and 3, which are the only cases handled.
                switch (step) {
                    case 1:

                        step += 1;
                        score = score + 5;

                        showLoading(step);
                        break;
                    case 3:
                        step += 1;
                        score = score + 5;

                        showLoading(step);
                        break;
                }
            }
        });

        rel_selection5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_selection5.setBackground(ContextCompat.getDrawable(BabyCheckActivity.this, R.drawable.selected_relative_layout));

                // The fifth to eighth options are shown only on step 3, so each handles that
                // single case.
                switch (step) {

                    case 3:
                        step += 1;
                        score = score + 5;

                        showLoading(step);

                        break;


                }
            }
        });

        rel_selection6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_selection6.setBackground(ContextCompat.getDrawable(BabyCheckActivity.this, R.drawable.selected_relative_layout));

                switch (step) {

                    case 3:
                        step += 1;
                        score = score + 12;

                        showLoading(step);

                        break;

                }
            }
        });

        rel_selection7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_selection7.setBackground(ContextCompat.getDrawable(BabyCheckActivity.this, R.drawable.selected_relative_layout));

                switch (step) {

                    case 3:
                        step += 1;
                        score = score + 8;

                        showLoading(step);

                        break;
                }
            }
        });

        rel_selection8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_selection8.setBackground(ContextCompat.getDrawable(BabyCheckActivity.this, R.drawable.selected_relative_layout));

                switch (step) {

                    case 3:
                        step += 1;
                        score = score + 5;

                        showLoading(step);

                        break;
                }
            }
        });

    }

    /**
     * Redraws the screen for the given step: resets option highlights, sets the question text,
     * shows only as many option rows as the step has, and fills their labels from string
     * resources. Rows hidden here are not cleared, so their old labels stay but cannot be tapped.
     */
    private void setLevel(int step) {

        // Clears the highlight left by the previous tap on the first seven option rows before the
        // new question is shown.
        rel_selection1.setBackground(ContextCompat.getDrawable(BabyCheckActivity.this, R.drawable.question_selection_background));
        rel_selection2.setBackground(ContextCompat.getDrawable(BabyCheckActivity.this, R.drawable.question_selection_background));
        rel_selection3.setBackground(ContextCompat.getDrawable(BabyCheckActivity.this, R.drawable.question_selection_background));
        rel_selection4.setBackground(ContextCompat.getDrawable(BabyCheckActivity.this, R.drawable.question_selection_background));
        rel_selection5.setBackground(ContextCompat.getDrawable(BabyCheckActivity.this, R.drawable.question_selection_background));
        rel_selection6.setBackground(ContextCompat.getDrawable(BabyCheckActivity.this, R.drawable.question_selection_background));
        rel_selection7.setBackground(ContextCompat.getDrawable(BabyCheckActivity.this, R.drawable.question_selection_background));

        switch (step) {

            case 1:

                // Step 1 sets four options and leaves rel_point untouched; later steps hide
                // rel_point.
                question.setText(getResources().getString(R.string.q1_babycheck));

                rel_selection1.setVisibility(View.VISIBLE);
                rel_selection2.setVisibility(View.VISIBLE);
                rel_selection3.setVisibility(View.VISIBLE);
                rel_selection4.setVisibility(View.VISIBLE);
                rel_selection5.setVisibility(View.GONE);
                rel_selection6.setVisibility(View.GONE);
                rel_selection7.setVisibility(View.GONE);
                rel_selection8.setVisibility(View.GONE);

                selection1.setText(getResources().getString(R.string.q1_s1_babycheck));
                selection2.setText(getResources().getString(R.string.q1_s2_babycheck));
                selection3.setText(getResources().getString(R.string.q1_s3_babycheck));
                selection4.setText(getResources().getString(R.string.q1_s4_babycheck));


                break;
            case 2:

                question.setText(getResources().getString(R.string.q2_babycheck));

                // Steps 2 to 9 each hide rel_point, so it stays hidden once the questionnaire
                // moves past step 1.
                rel_point.setVisibility(View.GONE);
                rel_selection1.setVisibility(View.VISIBLE);
                rel_selection2.setVisibility(View.VISIBLE);
                rel_selection3.setVisibility(View.VISIBLE);
                rel_selection4.setVisibility(View.GONE);
                rel_selection5.setVisibility(View.GONE);
                rel_selection6.setVisibility(View.GONE);
                rel_selection7.setVisibility(View.GONE);
                rel_selection8.setVisibility(View.GONE);

                selection1.setText(getResources().getString(R.string.q2_s1_babycheck));
                selection2.setText(getResources().getString(R.string.q2_s2_babycheck));
                selection3.setText(getResources().getString(R.string.q2_s3_babycheck));




                break;
            case 3:

                question.setText(getResources().getString(R.string.q3_babycheck));

                rel_point.setVisibility(View.GONE);
                rel_selection1.setVisibility(View.VISIBLE);
                rel_selection2.setVisibility(View.VISIBLE);
                rel_selection3.setVisibility(View.VISIBLE);
                rel_selection4.setVisibility(View.VISIBLE);
                rel_selection5.setVisibility(View.VISIBLE);
                rel_selection6.setVisibility(View.VISIBLE);
                rel_selection7.setVisibility(View.VISIBLE);
                rel_selection8.setVisibility(View.VISIBLE);

                selection1.setText(getResources().getString(R.string.q3_s1_babycheck));
                selection2.setText(getResources().getString(R.string.q3_s2_babycheck));
                selection3.setText(getResources().getString(R.string.q3_s3_babycheck));
                selection4.setText(getResources().getString(R.string.q3_s4_babycheck));
                selection5.setText(getResources().getString(R.string.q3_s5_babycheck));
                selection6.setText(getResources().getString(R.string.q3_s6_babycheck));
                selection7.setText(getResources().getString(R.string.q3_s7_babycheck));
                selection8.setText(getResources().getString(R.string.q3_s8_babycheck));


                break;
            case 4:

                question.setText(getResources().getString(R.string.q4_babycheck));

                rel_point.setVisibility(View.GONE);
                rel_selection1.setVisibility(View.VISIBLE);
                rel_selection2.setVisibility(View.VISIBLE);
                rel_selection3.setVisibility(View.VISIBLE);
                rel_selection4.setVisibility(View.GONE);
                rel_selection5.setVisibility(View.GONE);
                rel_selection6.setVisibility(View.GONE);
                rel_selection7.setVisibility(View.GONE);
                rel_selection8.setVisibility(View.GONE);

                selection1.setText(getResources().getString(R.string.q4_s1_babycheck));
                selection2.setText(getResources().getString(R.string.q4_s2_babycheck));
                selection3.setText(getResources().getString(R.string.q4_s3_babycheck));

                break;
            case 5:

                question.setText(getResources().getString(R.string.q5_babycheck));

                rel_point.setVisibility(View.GONE);
                rel_selection1.setVisibility(View.VISIBLE);
                rel_selection2.setVisibility(View.VISIBLE);
                rel_selection3.setVisibility(View.GONE);
                rel_selection4.setVisibility(View.GONE);
                rel_selection5.setVisibility(View.GONE);
                rel_selection6.setVisibility(View.GONE);
                rel_selection7.setVisibility(View.GONE);
                rel_selection8.setVisibility(View.GONE);

                selection1.setText(getResources().getString(R.string.q5_s1_babycheck));
                selection2.setText(getResources().getString(R.string.q5_s2_babycheck));

                break;
            case 6:

                question.setText(getResources().getString(R.string.q6_babycheck));

                rel_point.setVisibility(View.GONE);
                rel_selection1.setVisibility(View.VISIBLE);
                rel_selection2.setVisibility(View.VISIBLE);
                rel_selection3.setVisibility(View.VISIBLE);
                rel_selection4.setVisibility(View.GONE);
                rel_selection5.setVisibility(View.GONE);
                rel_selection6.setVisibility(View.GONE);
                rel_selection7.setVisibility(View.GONE);
                rel_selection8.setVisibility(View.GONE);

                selection1.setText(getResources().getString(R.string.q6_s1_babycheck));
                selection2.setText(getResources().getString(R.string.q6_s2_babycheck));
                selection3.setText(getResources().getString(R.string.q6_s3_babycheck));

                break;

            case 7:

                question.setText(getResources().getString(R.string.q7_babycheck));

                rel_point.setVisibility(View.GONE);
                rel_selection1.setVisibility(View.GONE);
                rel_selection2.setVisibility(View.GONE);
                rel_selection3.setVisibility(View.GONE);
                rel_selection4.setVisibility(View.GONE);
                rel_selection5.setVisibility(View.GONE);
                rel_selection6.setVisibility(View.GONE);
                rel_selection7.setVisibility(View.GONE);
                rel_selection8.setVisibility(View.GONE);

                // Shows the button whose handler moves from step 7 to step 8; no option rows are
                // visible at this step, so the button is the only way forward.
                next_btn.setVisibility(View.VISIBLE);

                // Switches the screen from the question scroll view to the symptom list.
                setRecycler();


                break;

            case 8:

                question.setText(getResources().getString(R.string.q8_babycheck));

                rel_point.setVisibility(View.GONE);
                rel_selection1.setVisibility(View.VISIBLE);
                rel_selection2.setVisibility(View.VISIBLE);
                rel_selection3.setVisibility(View.GONE);
                rel_selection4.setVisibility(View.GONE);
                rel_selection5.setVisibility(View.GONE);
                rel_selection6.setVisibility(View.GONE);
                rel_selection7.setVisibility(View.GONE);
                rel_selection8.setVisibility(View.GONE);

                selection1.setText(getResources().getString(R.string.q8_s1_babycheck));
                selection2.setText(getResources().getString(R.string.q8_s2_babycheck));

                break;

            case 9:

                question.setText(getResources().getString(R.string.q9_babycheck));

                rel_point.setVisibility(View.GONE);
                rel_selection1.setVisibility(View.VISIBLE);
                rel_selection2.setVisibility(View.VISIBLE);
                rel_selection3.setVisibility(View.GONE);
                rel_selection4.setVisibility(View.GONE);
                rel_selection5.setVisibility(View.GONE);
                rel_selection6.setVisibility(View.GONE);
                rel_selection7.setVisibility(View.GONE);
                rel_selection8.setVisibility(View.GONE);

                selection1.setText(getResources().getString(R.string.q9_s1_babycheck));
                selection2.setText(getResources().getString(R.string.q9_s2_babycheck));

                break;


        }
    }

    /**
     * Produces the final result: after a six-second dialog it hides the question and options and
     * shows an image and message for the band the score falls in. Bands are -12 to 10, above 10
     * and below 50, and 50 or more; a score below -12 matches none of them, so only the dialog
     * closes.
     */
    private void setAnswer(double score) {

        rel_point.setVisibility(View.GONE);
        // Stores the value "false" through the session manager before the result is computed.
        mSessionManager.setBabycheckTimeStamp("false");
        DialogCalculate dialogCalculate = new DialogCalculate(this, "doctor");
        dialogCalculate.showDialog();

        // Fixed six-second wait with an empty onTick; only onFinish does work.
        answerTimer = new CountDownTimer(6 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {


            }

            @Override
            public void onFinish() {

                // The dialog is closed before the result is drawn, whatever band the score falls
                // in.
                dialogCalculate.cancelDialog();

                // Lowest band: shows a fixed message with no number and the weak image.
                if (score >= -12 && score <= 10) {
                    rel_selection1.setVisibility(View.GONE);
                    rel_selection2.setVisibility(View.GONE);
                    rel_selection3.setVisibility(View.GONE);
                    rel_selection4.setVisibility(View.GONE);
                    rel_selection5.setVisibility(View.GONE);
                    rel_selection6.setVisibility(View.GONE);
                    rel_selection7.setVisibility(View.GONE);
                    rel_selection8.setVisibility(View.GONE);
                    question.setVisibility(View.GONE);


                    answer.setVisibility(View.VISIBLE);
                    img_pregnancy.setVisibility(View.VISIBLE);
                    img_pregnancy.setBackground(ContextCompat.getDrawable(BabyCheckActivity.this, R.drawable.pregnancy_weak));
                    answer.setText("احتمال بارداری شما، بسیار ناچیز است");


                } else if (score > 10 && score < 50) {
                    rel_selection1.setVisibility(View.GONE);
                    rel_selection2.setVisibility(View.GONE);
                    rel_selection3.setVisibility(View.GONE);
                    rel_selection4.setVisibility(View.GONE);
                    rel_selection5.setVisibility(View.GONE);
                    rel_selection6.setVisibility(View.GONE);
                    rel_selection7.setVisibility(View.GONE);
                    rel_selection8.setVisibility(View.GONE);
                    question.setVisibility(View.GONE);


                    // Pattern "##.##" prints at most two decimals and drops trailing zeros, so
                    // 47.4 prints as 47.4 and 47.456 as 47.46.
                    NumberFormat formatter = new DecimalFormat("##.##");


                    answer.setVisibility(View.VISIBLE);
                    img_pregnancy.setVisibility(View.VISIBLE);
                    img_pregnancy.setBackground(ContextCompat.getDrawable(BabyCheckActivity.this, R.drawable.pregnancy_soso));
                    // The score itself is shown as the percentage, so 47.4 points reads as 47.4%.
                    answer.setText("شما به احتمال " + formatter.format(score) + "% مشکوک به بارداری هستید، برای اطمینان بیشتر از بی بی چک استفاده کنید");

                } else if (score >= 50) {

                    rel_selection1.setVisibility(View.GONE);
                    rel_selection2.setVisibility(View.GONE);
                    rel_selection3.setVisibility(View.GONE);
                    rel_selection4.setVisibility(View.GONE);
                    rel_selection5.setVisibility(View.GONE);
                    rel_selection6.setVisibility(View.GONE);
                    rel_selection7.setVisibility(View.GONE);
                    rel_selection8.setVisibility(View.GONE);
                    question.setVisibility(View.GONE);


                    // Same formatting as the middle band; a score of 65 prints as 65.
                    NumberFormat formatter = new DecimalFormat("##.##");

                    answer.setVisibility(View.VISIBLE);
                    img_pregnancy.setVisibility(View.VISIBLE);
                    img_pregnancy.setBackground(ContextCompat.getDrawable(BabyCheckActivity.this, R.drawable.pregnancy_strong));
                    answer.setText("شما به احتمال " + formatter.format(score) + "% باردار هستید، برای اطمینان بیشتر، تست B-HCG (آزمایش خون بارداری) را انجام دهید و به پزشک مراجعه کنید");


                }

            }

        }.start();


    }

    /**
     * Shows a dialog for a random one to three seconds and then draws question q. The redraw
     * happens only when the timer finishes, so the screen keeps the old question while the dialog
     * is up.
     */
    private void showLoading(int q) {

        // nextInt(3) returns 0, 1 or 2, so time is 1, 2 or 3 seconds.
        int time = new Random().nextInt(3) + 1;

        // Copies the argument into a final local that the timer callback captures, so setLevel
        // receives the step this call was made for, not a later value of the field.
        final int step = q;

        DialogCalculate dialogCalculate = new DialogCalculate(this, "heart");
        dialogCalculate.showDialog();

        // Stored in the field only so onDestroy can cancel it; a new call replaces the reference
        // to an earlier timer.
        loadingTimer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                // Closing before setLevel means the new question is drawn with the dialog already
                // gone.
                dialogCalculate.cancelDialog();
                setLevel(step);
            }

        }.start();
    }

    /**
     * Builds and shows the weighted list for step 7 and hides the question scroll view; the Next
     * button's handler undoes the visibility change.
     */
    private void setRecycler() {

        // Looked up again on every call rather than in cast, so the field is set only once step 7
        // is reached.
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        rel_recycler.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.GONE);


        // The adapter gets a freshly built list each time this runs.
        mAdapter = new RecyclerViewAdapter(getListData(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // Tells the RecyclerView its own size does not depend on adapter contents, so it can skip
        // relayout of itself when items change.
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(mAdapter);

        // Requests a full rebind right after the adapter is attached.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns twenty labelled entries, each weighted 1.2 or 0.7; seven carry 1.2 and thirteen
     * carry 0.7, so all weights together add up to 17.5.
     */
    private List<Model> getListData() {

        // A new list replaces any previous one, so repeated calls do not append duplicates.
        mModelList = new ArrayList<>();
        mModelList.add(new Model("تهوع و استفراغ", 1.2));
        mModelList.add(new Model("گیجی", 0.7));
        mModelList.add(new Model("سوزش سر دل", 0.7));
        mModelList.add(new Model("خونریزی یا لکه بینی در حد دو روز یا سبک تر از خونریزی قاعدگی", 1.2));
        mModelList.add(new Model("کمردرد", 0.7));
        mModelList.add(new Model("تکرر ادرار", 1.2));
        mModelList.add(new Model("تغییر رنگ هاله سینه ها", 1.2));
        mModelList.add(new Model("ترشحات زرد سینه ها", 0.7));
        mModelList.add(new Model("تغییر وزن در هفته های اخیر", 0.7));
        mModelList.add(new Model("احساس سنگینی در شکم و ناراحتی هنگام نشستن", 0.7));
        mModelList.add(new Model("تنگی نفس", 0.7));
        mModelList.add(new Model("سفتی سینه ها", 1.2));
        mModelList.add(new Model("تغییرات پوستی", 0.7));
        mModelList.add(new Model("دلدرد و نفخ", 0.7));
        mModelList.add(new Model("خواب آلودگی", 0.7));
        mModelList.add(new Model("افزایش دمای بدن", 0.7));
        mModelList.add(new Model("احساس خستگی مضاعف", 0.7));
        mModelList.add(new Model("ویار خوراکی", 1.2));
        mModelList.add(new Model("یبوست", 1.2));
        mModelList.add(new Model("تغییرات خلق و خو", 0.7));

        return mModelList;

    }

    /**
     * Overridden so the system back key does not leave the screen directly; it opens a
     * confirmation dialog instead.
     */
    @Override
    public void onBackPressed() {

        new SureToCancelDialog(this).show();
    }

    /**
     * Cancels both countdowns so their onFinish callbacks do not touch views or dialogs of a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        // Either timer may never have been created, for example if the activity closes before any
        // option is tapped, hence the null checks.
        if (answerTimer != null) {
            answerTimer.cancel();
        }
        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
        super.onDestroy();
    }
}

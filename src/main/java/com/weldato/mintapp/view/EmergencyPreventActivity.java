/*
 * Runs a branching multiple-choice questionnaire on one screen, with four option rows reused for
 * every question. A tap highlights the row, shows a DialogCalculate dialog and starts a
 * CountDownTimer. When the timer finishes it closes the dialog, then reads the shared
 * questionState field to either relabel the rows for the next question or hide them and show a
 * final answer. Each timer is kept in a list so onDestroy can cancel any that are still pending.
 * The back icon and the system back key both open SureToCancelDialog instead of leaving the
 * screen.
 */
package com.weldato.mintapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.mikepenz.materialdrawer.Drawer;
import com.weldato.mintapp.R;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Screen that drives the questionnaire. All of its logic sits in the click listeners built by
 * onClick and in the timer callbacks they start.
 */
public class EmergencyPreventActivity extends AppCompatActivity {


    private ImageView back, help, profile;
    private MyTextView question, answer, selection1, selection2, selection3, selection4;
    private RelativeLayout imp, rel_selection1, rel_selection2, rel_selection3, rel_selection4;
    private Drawer drawer;
    /**
     * Created in onCreate. Any tap made after the first question passes "false" to
     * setEmergencyTimeStamp through it.
     */
    private SessionManager mSessionManager;
    /**
     * Every option tap adds one timer here, and none are removed, so the list grows by one per tap
     * until onDestroy cancels them all.
     */
    private final List<CountDownTimer> timers = new ArrayList<>();

    /**
     * "q" is the first question. Choosing option 1, 2 or 3 there sets "q_s1_q1", "q_s2_q1" or
     * "q_s3_q1". Option 3 on the second question opens a follow-up and sets the matching "_q2"
     * state.
     */
    String questionState = "q";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before cast() can find views, and cast() must run before
        // onClick(), which calls methods on those fields. Reversing the order would throw a
        // NullPointerException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emergency_prevent_activity);
        mSessionManager = new SessionManager(this);
        cast();
        onClick();

    }

    /**
     * Binds every view field from the layout. It has to run once, before any listener is attached.
     */
    private void cast() {
        profile = findViewById(R.id.profile);
        // Moves the profile icon to the top of its parent's z-order, so it is drawn over
        // overlapping siblings and gets their touches first.
        profile.bringToFront();
        help = findViewById(R.id.help);
        back = findViewById(R.id.ic_back);

        question = findViewById(R.id.question);
        answer = findViewById(R.id.answer);
        imp = findViewById(R.id.rel_imp);
        rel_selection1 = findViewById(R.id.rel_selection1);
        rel_selection2 = findViewById(R.id.rel_selection2);
        rel_selection3 = findViewById(R.id.rel_selection3);
        rel_selection4 = findViewById(R.id.rel_selection4);

        selection1 = findViewById(R.id.selection1);
        selection2 = findViewById(R.id.selection2);
        selection3 = findViewById(R.id.selection3);
        selection4 = findViewById(R.id.selection4);

    }

    /**
     * Attaches all listeners. The four option handlers share one pattern: highlight the row, show
     * a dialog, wait, then branch on questionState when the timer finishes.
     */
    private void onClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes through the overridden onBackPressed, so the on-screen back icon shows
                // the same confirmation dialog as the system back key.
                onBackPressed();
            }
        });
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the settings screen on top of this one. This activity stays on the back
                // stack, along with any running timer.
                Intent intent = new Intent(EmergencyPreventActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        rel_selection1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlight stays until onFinish restores the normal background, so it marks
                // the pending choice for the whole wait.
                rel_selection1.setBackground(ContextCompat.getDrawable(EmergencyPreventActivity.this, R.drawable.selected_relative_layout));
                Random r = new Random();
                // nextInt(3) yields 0, 1 or 2, so the delay is 1000, 2000 or 3000 ms. For example,
                // 1 gives (1 + 1) * 1000 = 2000 ms.
                int number = (r.nextInt(3) + 1) * 1000;
                DialogCalculate dialog;
                // Only the first question gets the "heart" dialog and the random 1 to 3 second
                // wait. Every later state stores "false", uses the "doctor" dialog and replaces
                // the delay with a fixed 6000 ms.
                if (questionState.equals("q")) {
                    dialog = new DialogCalculate(EmergencyPreventActivity.this, "heart");
                } else {
                    mSessionManager.setEmergencyTimeStamp("false");
                    dialog = new DialogCalculate(EmergencyPreventActivity.this, "doctor");
                    number = 6000;
                }
                dialog.showDialog();
                DialogCalculate finalDialog = dialog;
                // The 1000 ms tick interval has no effect, because onTick is empty. Only onFinish
                // does work, once the full delay has passed.
                timers.add(new CountDownTimer(number, 1000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        // The dialog is closed before the screen changes, whichever branch runs
                        // below.
                        finalDialog.cancelDialog();
                        // The branch depends on questionState when the timer fires, not when the
                        // row was tapped.
                        if (questionState.equals("q")) {
                            // Leaving "q" through option 1 relabels all four rows and the question
                            // with second-question texts. The rows stay visible, so the next tap
                            // is read in the "q_s1_q1" state.
                            questionState = "q_s1_q1";
                            selection1.setText(getResources().getString(R.string.s1_q2_emergency_prevent));
                            selection2.setText(getResources().getString(R.string.s2_q2_emergency_prevent));
                            selection3.setText(getResources().getString(R.string.s3_q2_emergency_prevent));
                            selection4.setText(getResources().getString(R.string.s4_q2_emergency_prevent));
                            question.setText(getResources().getString(R.string.q2_emergency_prevent));

                        } else if (questionState.equals("q_s1_q1")) {

                            // This is a final answer: every option row and the question are
                            // hidden, the answer text is shown and imp becomes visible. Nothing on
                            // this screen shows the rows again afterwards.
                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.a_s1_q2_s1_emergency_prevent));
                            imp.setVisibility(View.VISIBLE);
                        } else if (questionState.equals("q_s1_q2")) {
                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.a_s1_q2_s1_emergency_prevent));
                            imp.setVisibility(View.VISIBLE);
                        } else if (questionState.equals("q_s2_q2")) {
                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.a_s2_q2_s1_emergency_prevent));
                            imp.setVisibility(View.VISIBLE);
                        } else if (questionState.equals("q_s3_q2")) {
                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.a_s3_q2_s1_emergency_prevent));
                            imp.setVisibility(View.VISIBLE);
                        } else if (questionState.equals("q_s3_q1")) {
                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.a_s3_q2_s1_emergency_prevent));
                            imp.setVisibility(View.VISIBLE);
                        } else if (questionState.equals("q_s2_q1")) {
                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.a_s2_q2_s1_emergency_prevent));
                            imp.setVisibility(View.VISIBLE);
                        }
                        // Restores the unselected background even when the branch above has just
                        // hidden this row. A row shown again later would then not appear
                        // highlighted.
                        rel_selection1.setBackground(ContextCompat.getDrawable(EmergencyPreventActivity.this, R.drawable.question_selection_background));

                    }
                }.start());


            }
        });

        // Mirrors option 1. On the first question it moves to "q_s2_q1", and in every later state
        // it shows an answer chosen by the current state.
        rel_selection2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_selection2.setBackground(ContextCompat.getDrawable(EmergencyPreventActivity.this, R.drawable.selected_relative_layout));
                Random r = new Random();
                int number = (r.nextInt(3) + 1) * 1000;
                DialogCalculate dialog;
                if (questionState.equals("q")) {
                    dialog = new DialogCalculate(EmergencyPreventActivity.this, "heart");
                } else {
                    mSessionManager.setEmergencyTimeStamp("false");
                    dialog = new DialogCalculate(EmergencyPreventActivity.this, "doctor");
                    number = 6000;
                }
                dialog.showDialog();
                DialogCalculate finalDialog = dialog;
                timers.add(new CountDownTimer(number, 1000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        finalDialog.cancelDialog();
                        if (questionState.equals("q")) {
                            // Same relabelling as option 1. The first answer is remembered only in
                            // the state name, which is "q_s2_q1" here.
                            questionState = "q_s2_q1";
                            selection1.setText(getResources().getString(R.string.s1_q2_emergency_prevent));
                            selection2.setText(getResources().getString(R.string.s2_q2_emergency_prevent));
                            selection3.setText(getResources().getString(R.string.s3_q2_emergency_prevent));
                            selection4.setText(getResources().getString(R.string.s4_q2_emergency_prevent));
                            question.setText(getResources().getString(R.string.q2_emergency_prevent));

                        } else if (questionState.equals("q_s1_q1")) {

                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            // From "q_s1_q1" and "q_s2_q1", option 2 shows the same text,
                            // a_s2_q1_s2.
                            answer.setText(getResources().getString(R.string.a_s2_q1_s2_emergency_prevent));
                            imp.setVisibility(View.VISIBLE);
                        } else if (questionState.equals("q_s1_q2")) {
                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            // In the "_q2" follow-up states, option 2 picks its answer from the
                            // branch that opened the follow-up: "q_s1_q2" and "q_s2_q2" share
                            // a_s2_q2_s2, and "q_s3_q2" uses a_s3_q2_s2.
                            answer.setText(getResources().getString(R.string.a_s2_q2_s2_emergency_prevent));
                            imp.setVisibility(View.VISIBLE);
                        } else if (questionState.equals("q_s2_q1")) {
                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.a_s2_q1_s2_emergency_prevent));
                            imp.setVisibility(View.VISIBLE);
                        } else if (questionState.equals("q_s2_q2")) {
                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.a_s2_q2_s2_emergency_prevent));
                            imp.setVisibility(View.VISIBLE);
                        } else if (questionState.equals("q_s3_q1")) {
                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.a_s3_q1_s2_emergency_prevent));
                            imp.setVisibility(View.VISIBLE);
                        } else if (questionState.equals("q_s3_q2")) {

                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.a_s3_q2_s2_emergency_prevent));
                            imp.setVisibility(View.VISIBLE);
                        }
                        rel_selection2.setBackground(ContextCompat.getDrawable(EmergencyPreventActivity.this, R.drawable.question_selection_background));

                    }
                }.start());

            }
        });

        // Option 3 is the only option that can open a follow-up question instead of giving an
        // answer.
        rel_selection3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_selection3.setBackground(ContextCompat.getDrawable(EmergencyPreventActivity.this, R.drawable.selected_relative_layout));
                Random r = new Random();
                int number = (r.nextInt(3) + 1) * 1000;
                DialogCalculate dialog;
                // The three "_q1" states join "q" here because option 3 only opens the follow-up
                // there. It keeps the "heart" dialog and the short random wait, and only the "_q2"
                // states take the 6000 ms path.
                if (questionState.equals("q") || questionState.equals("q_s1_q1") || questionState.equals("q_s2_q1") || questionState.equals("q_s3_q1")) {
                    dialog = new DialogCalculate(EmergencyPreventActivity.this, "heart");
                } else {
                    mSessionManager.setEmergencyTimeStamp("false");
                    dialog = new DialogCalculate(EmergencyPreventActivity.this, "doctor");
                    number = 6000;
                }
                dialog.showDialog();
                DialogCalculate finalDialog = dialog;
                timers.add(new CountDownTimer(number, 1000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    // This switch covers only "q" and the three "_q1" states. In any "_q2" state
                    // no branch matches, so only the highlight is reset.
                    public void onFinish() {
                        finalDialog.cancelDialog();
                        if (questionState.equals("q")) {
                            // Leaving "q" through option 3 sets "q_s3_q1". A later tap on option 3
                            // can then open the follow-up and change the state to "q_s3_q2".
                            questionState = "q_s3_q1";
                            selection1.setText(getResources().getString(R.string.s1_q2_emergency_prevent));
                            selection2.setText(getResources().getString(R.string.s2_q2_emergency_prevent));
                            selection3.setText(getResources().getString(R.string.s3_q2_emergency_prevent));
                            selection4.setText(getResources().getString(R.string.s4_q2_emergency_prevent));
                            question.setText(getResources().getString(R.string.q2_emergency_prevent));

                        } else if (questionState.equals("q_s1_q1")) {

                            // Here option 3 opens a follow-up. It hides options 3 and 4, reuses
                            // options 1 and 2 for the new choices and hides any answer. The
                            // "_q2" state makes options 1 and 2 answer the follow-up.
                            questionState = "q_s1_q2";
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            selection1.setText(getResources().getString(R.string.q2_s1_emergency_prevent));
                            selection2.setText(getResources().getString(R.string.q2_s2_emergency_prevent));
                            question.setText(getResources().getString(R.string.q2_s3_q_emergency_prevent));
                            answer.setVisibility(View.GONE);
                            imp.setVisibility(View.GONE);
                        } else if (questionState.equals("q_s2_q1")) {
                            // Same follow-up as for "q_s1_q1". Only the state name keeps track of
                            // which second-question branch was taken.
                            questionState = "q_s2_q2";
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            selection1.setText(getResources().getString(R.string.q2_s1_emergency_prevent));
                            selection2.setText(getResources().getString(R.string.q2_s2_emergency_prevent));
                            question.setText(getResources().getString(R.string.q2_s3_q_emergency_prevent));
                            answer.setVisibility(View.GONE);
                            imp.setVisibility(View.GONE);
                        } else if (questionState.equals("q_s3_q1")) {
                            questionState = "q_s3_q2";
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            selection1.setText(getResources().getString(R.string.q2_s1_emergency_prevent));
                            selection2.setText(getResources().getString(R.string.q2_s2_emergency_prevent));
                            question.setText(getResources().getString(R.string.q2_s3_q_emergency_prevent));
                            answer.setVisibility(View.GONE);
                            imp.setVisibility(View.GONE);
                        }
                        // Runs after every branch, so the row loses its highlight whether or not
                        // the question changed.
                        rel_selection3.setBackground(ContextCompat.getDrawable(EmergencyPreventActivity.this, R.drawable.question_selection_background));

                    }
                }.start());

            }
        });
        // Option 4 ends the questionnaire at once, even from the first question.
        rel_selection4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_selection4.setBackground(ContextCompat.getDrawable(EmergencyPreventActivity.this, R.drawable.selected_relative_layout));
                Random r = new Random();
                int number = (r.nextInt(3) + 1) * 1000;
                DialogCalculate dialog;
                // On the first question option 4 still uses the "heart" dialog with the random
                // wait. Any later state takes the 6000 ms "doctor" path and stores "false".
                if (questionState.equals("q")) {
                    dialog = new DialogCalculate(EmergencyPreventActivity.this, "heart");
                } else {
                    mSessionManager.setEmergencyTimeStamp("false");
                    dialog = new DialogCalculate(EmergencyPreventActivity.this, "doctor");
                    number = 6000;
                }
                dialog.showDialog();
                DialogCalculate finalDialog = dialog;
                timers.add(new CountDownTimer(number, 1000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        finalDialog.cancelDialog();
                        if (questionState.equals("q")) {

                            // Unlike the answers from options 1 to 3, none of option 4's answer
                            // branches touch imp, so it keeps whatever visibility it already had.
                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            // a_s4_q1 is shown only when option 4 is chosen on the first question.
                            answer.setText(getResources().getString(R.string.a_s4_q1_emergency_prevent));

                        } else if (questionState.equals("q_s1_q1")) {

                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            // All three "_q1" states share a_s4_q2_s2. The "_q2" states have no
                            // branch here, so in those states only the background is reset.
                            answer.setText(getResources().getString(R.string.a_s4_q2_s2_emergency_prevent));

                        } else if (questionState.equals("q_s2_q1")) {
                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.a_s4_q2_s2_emergency_prevent));

                        } else if (questionState.equals("q_s3_q1")) {
                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.a_s4_q2_s2_emergency_prevent));

                        }
                        // Restores the unselected look even though the answer branches above have
                        // just hidden this row.
                        rel_selection4.setBackground(ContextCompat.getDrawable(EmergencyPreventActivity.this, R.drawable.question_selection_background));

                    }
                }.start());

            }
        });
    }


    /**
     * Stops every timer the handlers started. Without this, a pending onFinish could close a
     * dialog and change views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        for (CountDownTimer timer : timers) {
            // Calling cancel on a timer that has already finished has no effect, so finished and
            // pending timers can be cancelled in the same loop.
            timer.cancel();
        }
        // super.onDestroy runs only after all timers are cancelled.
        super.onDestroy();
    }

    /**
     * Replaces the default back behaviour and does not call super. Back, from the key or the
     * toolbar icon, only opens SureToCancelDialog, and the activity closes only if that dialog
     * closes it.
     */
    @Override
    public void onBackPressed() {
        SureToCancelDialog dialog = new SureToCancelDialog(this);
        dialog.show();
    }
}

/*
 * Runs a two-stage question screen about a period delay, with onCreate inflating the layout, cast
 * binding the views and onClick wiring the listeners and showing the first question with two
 * choices. The shared field questionStage decides what selections 1 and 2 do when tapped. Choice 1
 * at stage 1 shows a "heart" DialogCalculate for one to three seconds and then swaps in the second
 * question with four choices. Every other path stores "false" through
 * SessionManager.setDelayTimeStamp, shows a "doctor" dialog for six seconds and then replaces the
 * whole question with one answer text. Each CountDownTimer started goes into timers so onDestroy
 * can cancel it.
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

public class PeriodDelayActivity extends AppCompatActivity {
    private ImageView profile, help, back;
    private MyTextView question, answer, selection1, selection2, selection3, selection4;
    private RelativeLayout rel_selection1, rel_selection2, rel_selection3, rel_selection4;
    private Drawer drawer;
    /**
     * Holds 1 while the first question is on screen and 2 after either stage-one choice finishes
     * its timer; only the selection 1 and 2 listeners read it.
     */
    int questionStage = 1;
    private SessionManager mSessionManager;
    /**
     * Timers are appended on every tap and never removed, so the list grows with each choice and
     * keeps finished timers until onDestroy cancels them all.
     */
    private final List<CountDownTimer> timers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be inflated before cast runs, because findViewById returns nothing for
        // views that are not yet in the content view.
        setContentView(R.layout.period_delay_activity);

        mSessionManager = new SessionManager(this);

        // cast must fill every view field before onClick dereferences them, so these two calls
        // cannot swap order.
        cast();
        onClick();
    }

    private void cast() {
        profile = (ImageView) findViewById(R.id.profile);
        // Raises the profile icon above its siblings in the parent's drawing order, so it is drawn
        // over any view that overlaps it.
        profile.bringToFront();
        help = (ImageView) findViewById(R.id.help);
        back = (ImageView) findViewById(R.id.ic_back);

        question = (MyTextView) findViewById(R.id.question);
        answer = (MyTextView) findViewById(R.id.answer);
        selection1 = (MyTextView) findViewById(R.id.selection1);
        selection2 = (MyTextView) findViewById(R.id.selection2);
        selection3 = (MyTextView) findViewById(R.id.selection3);
        selection4 = (MyTextView) findViewById(R.id.selection4);

        rel_selection1 = (RelativeLayout) findViewById(R.id.rel_selection1);
        rel_selection2 = (RelativeLayout) findViewById(R.id.rel_selection2);
        rel_selection3 = (RelativeLayout) findViewById(R.id.rel_selection3);
        rel_selection4 = (RelativeLayout) findViewById(R.id.rel_selection4);
    }

    private void onClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the icon through the overridden onBackPressed, so it opens the same
                // confirmation dialog as the system back action.
                onBackPressed();
            }
        });

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PeriodDelayActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });
        // Only the question and the first two choices are shown here; choices 3 and 4 are made
        // visible only by the stage-two transition below.
        question.setVisibility(View.VISIBLE);
        rel_selection1.setVisibility(View.VISIBLE);
        rel_selection2.setVisibility(View.VISIBLE);

        question.setText(getResources().getString(R.string.q1_period_delay));
        selection1.setText(getResources().getString(R.string.s1_q1_period_delay));
        selection2.setText(getResources().getString(R.string.s2_q1_period_delay));

        rel_selection1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the tapped choice as selected; at stage 1 it is reset to the normal
                // background when the timer finishes, and at stage 2 the choices are hidden
                // instead.
                rel_selection1.setBackground(ContextCompat.getDrawable(PeriodDelayActivity.this, R.drawable.selected_relative_layout));
                if (questionStage == 1) {
                    Random r = new Random();
                    // nextInt(3) yields 0 to 2, so delay is 1 to 3 seconds; for example 1 gives
                    // delay 2 and a 2000 ms timer with a 1000 ms tick.
                    int delay = r.nextInt(3) + 1;
                    final DialogCalculate dialogCalculate = new DialogCalculate(PeriodDelayActivity.this, "heart");
                    dialogCalculate.showDialog();
                    // The empty onTick means the timer only serves as a delayed callback on the
                    // main thread; storing it lets onDestroy stop it before onFinish touches
                    // views.
                    timers.add(new CountDownTimer(delay * 1000, 1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            // The dialog is cancelled first so the new question appears once the
                            // waiting dialog is gone.
                            dialogCalculate.cancelDialog();
                            rel_selection3.setVisibility(View.VISIBLE);
                            rel_selection4.setVisibility(View.VISIBLE);
                            selection1.setText(getResources().getString(R.string.s1_q2_period_delay));
                            selection2.setText(getResources().getString(R.string.s2_q2_period_delay));
                            selection3.setText(getResources().getString(R.string.s3_q2_period_delay));
                            selection4.setText(getResources().getString(R.string.s4_q2_period_delay));
                            question.setText(getResources().getString(R.string.q2_period_delay));
                            // From here on, taps on selection 1 and 2 take their else branches;
                            // until this runs the stage is still 1, so another tap during the
                            // delay starts a second dialog and timer.
                            questionStage = 2;
                            // The same view now holds a new option, so its highlight is cleared
                            // back to the normal background.
                            rel_selection1.setBackground(ContextCompat.getDrawable(PeriodDelayActivity.this, R.drawable.question_selection_background));

                        }
                    }.start());

                } else {
                    Random r = new Random();
                    int ansType = r.nextInt(3);
                    // The same "false" value is stored on each path that ends in an answer, before
                    // the dialog appears rather than when the answer is shown.
                    mSessionManager.setDelayTimeStamp("false");
                    final DialogCalculate dialogCalculate = new DialogCalculate(PeriodDelayActivity.this, "doctor");
                    dialogCalculate.showDialog();
                    // Fixed 6000 ms with a 1000 ms interval, so the doctor dialog stays up about
                    // six seconds before the answer replaces the choices.
                    timers.add(new CountDownTimer(6000, 1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            dialogCalculate.cancelDialog();
                            // All four choice rows are hidden along with the question, leaving the
                            // answer view as the only content.
                            question.setVisibility(View.GONE);
                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            // Answer text for the first choice of the second question.
                            answer.setText(getResources().getString(R.string.a_q2_s1_period_delay));
                        }
                    }.start());

                }
            }
        });


        rel_selection2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights choice 2; its stage-one path resets this background when its timer
                // finishes.
                rel_selection2.setBackground(ContextCompat.getDrawable(PeriodDelayActivity.this, R.drawable.selected_relative_layout));
                if (questionStage == 1) {
                    Random r = new Random();
                    int ansType = r.nextInt(3);
                    mSessionManager.setDelayTimeStamp("false");
                    final DialogCalculate dialogCalculate = new DialogCalculate(PeriodDelayActivity.this, "doctor");
                    dialogCalculate.showDialog();
                    timers.add(new CountDownTimer(6000, 1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        // At stage 1 only the question and the first two rows are hidden, since
                        // rows 3 and 4 are made visible only by the stage-two transition.
                        public void onFinish() {
                            dialogCalculate.cancelDialog();
                            question.setVisibility(View.GONE);
                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.a_q1_s2_period_delay));
                            // Stage moves to 2 even though every choice row is now hidden, so this
                            // path ends the flow with the stage-one answer shown.
                            questionStage = 2;
                            rel_selection2.setBackground(ContextCompat.getDrawable(PeriodDelayActivity.this, R.drawable.question_selection_background));
                        }

                    }.start());

                } else {
                    // Stage-two second choice follows the same doctor-dialog path as the other
                    // final answers, differing only in the answer string.
                    Random r = new Random();
                    int ansType = r.nextInt(3);
                    mSessionManager.setDelayTimeStamp("false");
                    final DialogCalculate dialogCalculate = new DialogCalculate(PeriodDelayActivity.this, "doctor");
                    dialogCalculate.showDialog();
                    timers.add(new CountDownTimer(6000, 1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            dialogCalculate.cancelDialog();
                            question.setVisibility(View.GONE);
                            rel_selection1.setVisibility(View.GONE);
                            rel_selection2.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            rel_selection4.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.a_q2_s2_period_delay));
                        }

                    }.start());

                }
            }
        });


        // Choice 3 ignores questionStage, because this code shows its row only once stage 2 has
        // begun.
        rel_selection3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_selection3.setBackground(ContextCompat.getDrawable(PeriodDelayActivity.this, R.drawable.selected_relative_layout));
                Random r = new Random();
                int ansType = r.nextInt(3);
                mSessionManager.setDelayTimeStamp("false");
                final DialogCalculate dialogCalculate = new DialogCalculate(PeriodDelayActivity.this, "doctor");
                dialogCalculate.showDialog();
                timers.add(new CountDownTimer(6000, 1000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        dialogCalculate.cancelDialog();
                        question.setVisibility(View.GONE);
                        rel_selection1.setVisibility(View.GONE);
                        rel_selection2.setVisibility(View.GONE);
                        rel_selection3.setVisibility(View.GONE);
                        rel_selection4.setVisibility(View.GONE);
                        answer.setVisibility(View.VISIBLE);
                        // Answer text for the third choice of the second question.
                        answer.setText(getResources().getString(R.string.a_q2_s3_period_delay));
                    }
                }.start());
            }
        });


        // Choice 4 likewise ignores the stage and always leads to its own answer after the
        // six-second dialog.
        rel_selection4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_selection4.setBackground(ContextCompat.getDrawable(PeriodDelayActivity.this, R.drawable.selected_relative_layout));
                Random r = new Random();
                int ansType = r.nextInt(3);
                mSessionManager.setDelayTimeStamp("false");
                final DialogCalculate dialogCalculate = new DialogCalculate(PeriodDelayActivity.this, "doctor");
                dialogCalculate.showDialog();
                timers.add(new CountDownTimer(6000, 1000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        dialogCalculate.cancelDialog();
                        question.setVisibility(View.GONE);
                        rel_selection1.setVisibility(View.GONE);
                        rel_selection2.setVisibility(View.GONE);
                        rel_selection3.setVisibility(View.GONE);
                        rel_selection4.setVisibility(View.GONE);
                        answer.setVisibility(View.VISIBLE);
                        answer.setText(getResources().getString(R.string.a_q2_s4_period_delay));
                    }
                }.start());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the screen directly; only the
        // confirmation dialog is shown.
        SureToCancelDialog sureToCancelDialog = new SureToCancelDialog(this);
        sureToCancelDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling each stored timer keeps a pending onFinish from cancelling a dialog or
        // changing views after the activity is destroyed.
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        super.onDestroy();
    }
}

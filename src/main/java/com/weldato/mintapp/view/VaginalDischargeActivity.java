/*
 * Runs a branching questionnaire on a single screen. Each tap on a selection row or a Next button
 * turns the path code in state into a longer path code. A dialog then shows for a few seconds
 * before the same set of views is redrawn for the new step. The click handlers and setOnNextClick
 * choose the next code, showLoading opens the dialog and schedules the redraw with a
 * CountDownTimer, and setLevel stores the code in state and decides which question, list,
 * percentage or result views are visible and what text they hold. List steps fill a RecyclerView
 * through setRecycler and getListData, and percentage steps print the static RATE. Every timer is
 * kept so that onDestroy can cancel any redraw that is still pending.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.Drawer;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.RecyclerViewAdapterVagianl;
import com.weldato.mintapp.model.Model;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyAppCompatButton;
import com.weldato.mintapp.utils.MyTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One activity instance steps through the whole questionnaire by reusing the same views. A step is
 * never a new screen; it is a change of visibility and text. Because each setLevel case only
 * touches the views it names, whatever a case leaves alone keeps the state the previous step gave
 * it. A maintainer adding or reordering steps must therefore check every view a new case depends
 * on, not only the ones it changes.
 */
public class VaginalDischargeActivity extends AppCompatActivity {
    private SessionManager mSessionManager;
    /**
     * Collects every timer started by showLoading, one per tap that reaches it. Entries are never
     * removed after they fire, so the list grows by one for each step taken. Nothing here reads it
     * except onDestroy, which cancels them all so that no delayed setLevel call reaches views of a
     * destroyed activity.
     */
    private final List<CountDownTimer> timers = new ArrayList<>();
    private Drawer drawer;
    private ImageView profile;
    private ImageView help;
    private RecyclerView mRecyclerView;
    /**
     * Replaced by a new adapter each time setRecycler runs. The list on screen therefore always
     * matches the most recent list step, and nothing carries over from an earlier list.
     */
    private RecyclerView.Adapter mAdapter;
    private RelativeLayout rel_recycler;
    private NestedScrollView recycler_scrollview;
    private ScrollView scrollview;
    private ScrollView answers_scroll_view;
    private MyAppCompatButton next_btn;
    private MyAppCompatButton next_btn1;
    private RelativeLayout rel_ok;
    private MyTextView txt_ok;
    private List<Model> mModelList;
    private MyTextView question;
    private MyTextView answer;
    private MyTextView answer_main;
    private MyTextView answer_1;
    private MyTextView answer_2;
    private MyTextView answer_3;
    private MyTextView answer_4;
    private MyTextView answer_1G;
    private MyTextView answer_2G;
    private MyTextView answer_3G;
    private MyTextView answer_4G;
    private MyTextView alarm;
    private MyTextView point;
    private RelativeLayout rel_question;
    private RelativeLayout rel_point;
    private RelativeLayout rel_alarm;
    private RelativeLayout rel_answer_1G;
    private RelativeLayout rel_answer_2G;
    private RelativeLayout rel_answer_3G;
    private RelativeLayout rel_answer_4G;
    private RelativeLayout rel_answer_main;
    private MyTextView selection1;
    private MyTextView selection2;
    private MyTextView selection3;
    private MyTextView selection4;
    private MyTextView selection5;
    private MyTextView selection6;
    private MyTextView selection7;
    private RelativeLayout rel_selection1;
    private RelativeLayout rel_selection2;
    private RelativeLayout rel_selection3;
    private RelativeLayout rel_selection4;
    private RelativeLayout rel_selection5;
    private RelativeLayout rel_selection6;
    private RelativeLayout rel_selection7;
    public int Part;
    /**
     * Public and static, so every instance of this activity shares one value and other classes can
     * reach it. Within this file it gets a starting value of 50.0 or 45.0 when a list step opens.
     * setOnNextClick compares it with 60, and the percentage screens print it. It starts as null,
     * so a list step has to set it before either of those reads unboxes it.
     */
    public static Double RATE;
    private ImageView back;
    /**
     * Path code of the step on screen. It starts at "q", the first question, without setLevel
     * having run, so the first screen is whatever the inflated layout shows. Each later step
     * appends segments, for example "q", then "q_s3_q", then "q_s3_q_s_a2". It changes only inside
     * setLevel, which means that while the loading dialog is up every handler still sees the
     * previous step.
     */
    String state = "q";
    private View view_a;
    private View view_q;
    private ImageView dashed1;
    private ImageView dashed2;
    private ImageView dashed3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The layout has to be inflated before cast can find views, cast has to
        // fill the fields before onClick attaches listeners to them, and the SessionManager has to
        // exist before any click can reach showLoading, which writes to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vaginal_discharge_activity);
        mSessionManager=new SessionManager(this);
        cast();
        onClick();
    }

    /**
     * Looks up every view the flow uses and stores it in a field. It must run after setContentView
     * and before onClick, otherwise listeners would be attached to null fields.
     */
    private void cast() {
        profile=findViewById(R.id.profile);
        // Moves the profile icon to the top of its parent's drawing order, so sibling views that
        // overlap it do not cover it.
        profile.bringToFront();
        help=findViewById(R.id.help);
        back=findViewById(R.id.ic_back);
        next_btn=findViewById(R.id.btn_next);
        next_btn1=findViewById(R.id.btn_next1);
        dashed1=findViewById(R.id.dashed_1);
        dashed2=findViewById(R.id.dashed_2);
        dashed3=findViewById(R.id.dashed_3);
        scrollview=findViewById(R.id.scrollView);
        answers_scroll_view=findViewById(R.id.answers_scroll_view);
        txt_ok=findViewById(R.id.txt_ok);
        rel_ok=findViewById(R.id.rel_ok);
        rel_recycler=findViewById(R.id.rel_recycler);
        question=findViewById(R.id.question);
        answer=findViewById(R.id.answer);
        rel_selection1=findViewById(R.id.rel_selection1);
        rel_selection2=findViewById(R.id.rel_selection2);
        rel_selection3=findViewById(R.id.rel_selection3);
        rel_selection4=findViewById(R.id.rel_selection4);
        rel_selection5=findViewById(R.id.rel_selection5);
        rel_selection6=findViewById(R.id.rel_selection6);
        rel_selection7=findViewById(R.id.rel_selection7);
        selection1=findViewById(R.id.selection1);
        selection2=findViewById(R.id.selection2);
        selection3=findViewById(R.id.selection3);
        selection4=findViewById(R.id.selection4);
        selection5=findViewById(R.id.selection5);
        selection6=findViewById(R.id.selection6);
        selection7=findViewById(R.id.selection7);
        answer_main =findViewById(R.id.answer_main);
        answer_1 =findViewById(R.id.answer_1);
        answer_2 =findViewById(R.id.answer_2);
        answer_3 =findViewById(R.id.answer_3);
        answer_4 =findViewById(R.id.answer_4);
        answer_1G =findViewById(R.id.answer_1G);
        answer_2G =findViewById(R.id.answer_2G);
        answer_3G =findViewById(R.id.answer_3G);
        answer_4G =findViewById(R.id.answer_4G);
        rel_answer_1G =findViewById(R.id.rel_answer_1G);
        rel_answer_2G =findViewById(R.id.rel_answer_2G);
        rel_answer_3G =findViewById(R.id.rel_answer_3G);
        rel_answer_4G =findViewById(R.id.rel_answer_4G);
        rel_alarm =findViewById(R.id.rel_alarm);
        rel_point =findViewById(R.id.rel_point);
        rel_answer_main =findViewById(R.id.rel_answer_main);
        rel_question=findViewById(R.id.rel_question);
        view_a=findViewById(R.id.view1);
        view_q=findViewById(R.id.view);
        alarm =findViewById(R.id.alarm);
        point =findViewById(R.id.point);
    }

    /**
     * Wires every control. Back and profile are fixed actions, and both Next buttons share one
     * router. Each selection row first highlights itself and then uses state to pick the next
     * code. A row tapped in a state with no matching case changes only its background.
     */
    private void onClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed rather than finishing directly, so the back icon
                // shows the same confirmation dialog as the system back key.
                onBackPressed();
            }
        });
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens SettingActivity on top of this one. Any timer already started keeps
                // running, so the step change it schedules can still happen behind the settings
                // screen.
                Intent intent = new Intent(VaginalDischargeActivity.this, SettingActivity.class);
                startActivity(intent);

            }
        });
        // Both Next buttons call the same router. Which one the user sees depends on the step:
        // setLevel shows next_btn1 on list steps and next_btn on percentage steps.
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOnNextClick();
            }
        });
        next_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOnNextClick();
            }
        });
        rel_selection1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The highlight appears at once as feedback for the tap. It stays until setLevel
               // resets all seven rows after the dialog. In a state this switch does not list, the
               // highlight is the only effect.
               rel_selection1.setBackground(ContextCompat.getDrawable(VaginalDischargeActivity.this,R.drawable.selected_relative_layout));
                // Maps the current step and the chosen option to the next code. For example, from
                // "q" option 1 gives "q_s1_q", and from "q_s2_q_s_q" it gives "q_s2_q_s_q_s1_a".
                // The code is passed to showLoading, and state is not touched here.
                switch (state) {
                    case "q":
                        // Option 1 on the first question opens the first list step.
                        showLoading("q_s1_q");
                        break;
                    case "q_s3_q_s_a1_q":
                        // On the two-option questions of branch 3, option 1 ends in a result code
                        // with "_s1" appended; the second handler appends "_s2" the same way.
                        showLoading("q_s3_q_s_a1_q_s1");
                        break;
                    case "q_s3_q_s_a2_q":
                        showLoading("q_s3_q_s_a2_q_s1");
                        break;
                    case "q_s1_q_s_a_q":
                        // From the seven-option question of branch 1, option n leads to the result
                        // "q_s1_q_s_a_q_sn_a". Handlers 2 to 7 follow the same pattern with their
                        // own number.
                        showLoading("q_s1_q_s_a_q_s1_a");
                        break;
                    case "q_s2_q_s_q_s2_q_s_a_q":
                        showLoading("q_s2_q_s_q_s2_q_s_a_q_s1");
                        break;
                    case "q_s2_q_s_q_s1_a_q":
                        // Option 1 on the follow-up question of branch 2 ends in a result screen.
                        showLoading("q_s2_q_s_q_s1_a_q_s1");
                        break;
                    case "q_s2_q_s_q":
                        // On the first two-option question of branch 2, option 1 leads to a
                        // percentage screen. Option 2, in the next handler, leads to another list
                        // step.
                        showLoading("q_s2_q_s_q_s1_a");
                        break;
                }
            }
        });
        rel_selection2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same highlight as the first row, reset by setLevel once the dialog ends.
                rel_selection2.setBackground(ContextCompat.getDrawable(VaginalDischargeActivity.this,R.drawable.selected_relative_layout));
                switch (state) {
                    case "q":
                        // Option 2 on the first question opens the branch 2 list step, which also
                        // resets RATE to 45.0.
                        showLoading("q_s2_q");
                        break;
                    case "q_s3_q_s_a1_q":
                        showLoading("q_s3_q_s_a1_q_s2");
                        break;
                    case "q_s3_q_s_a2_q":
                        showLoading("q_s3_q_s_a2_q_s2");
                        break;
                    case "q_s1_q_s_a_q":
                        // Option 2 on the seven-option question leads to its own result code.
                        showLoading("q_s1_q_s_a_q_s2_a");
                        break;
                    case "q_s2_q_s_q_s2_q_s_a_q":
                        showLoading("q_s2_q_s_q_s2_q_s_a_q_s2");
                        break;
                    case "q_s2_q_s_q_s1_a_q":
                        showLoading("q_s2_q_s_q_s1_a_q_s2");
                        break;
                    case "q_s2_q_s_q":
                        // Option 2 here opens the list step built from data set 31 instead of a
                        // percentage screen. That makes this the only state where the two options
                        // lead to different kinds of step.
                        showLoading("q_s2_q_s_q_s2_q");
                }
            }
        });
        rel_selection3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row 3 reacts only on the first question and on the two questions that show all
                // four or more options. It does nothing on the two-option questions, where
                // setLevel hides it.
                rel_selection3.setBackground(ContextCompat.getDrawable(VaginalDischargeActivity.this,R.drawable.selected_relative_layout));
                switch (state) {
                    case "q":
                        // Option 3 on the first question opens the branch 3 list step.
                        showLoading("q_s3_q");
                        break;
                    case "q_s1_q_s_a_q":
                        showLoading("q_s1_q_s_a_q_s3_a");
                        break;
                    case "q_s2_q_s_q_s2_q_s_a_q":
                        showLoading("q_s2_q_s_q_s2_q_s_a_q_s3");
                        break;
                }
            }
        });
        rel_selection4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_selection4.setBackground(ContextCompat.getDrawable(VaginalDischargeActivity.this,R.drawable.selected_relative_layout));
                switch (state) {
                    case "q":
                        // Option 4 on the first question skips every list and question and goes
                        // straight to the single-screen result "q_s4_q".
                        showLoading("q_s4_q");
                        break;
                    case "q_s1_q_s_a_q":
                        showLoading("q_s1_q_s_a_q_s4_a");
                        break;
                    case "q_s2_q_s_q_s2_q_s_a_q":
                        showLoading("q_s2_q_s_q_s2_q_s_a_q_s4");
                        break;
                }
            }
        });
        rel_selection5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows 5 to 7 are used only on the seven-option question of branch 1, which is the
                // only place setLevel makes them visible after "q" hides them.
                rel_selection5.setBackground(ContextCompat.getDrawable(VaginalDischargeActivity.this,R.drawable.selected_relative_layout));
                switch (state) {
                    case "q_s1_q_s_a_q":
                        showLoading("q_s1_q_s_a_q_s5_a");
                        break;
                }
            }
        });
        rel_selection6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_selection6.setBackground(ContextCompat.getDrawable(VaginalDischargeActivity.this,R.drawable.selected_relative_layout));
                switch (state) {
                    case "q_s1_q_s_a_q":
                        showLoading("q_s1_q_s_a_q_s6_a");
                        break;
                }
            }
        });
        rel_selection7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_selection7.setBackground(ContextCompat.getDrawable(VaginalDischargeActivity.this,R.drawable.selected_relative_layout));
                switch (state) {
                    case "q_s1_q_s_a_q":
                        showLoading("q_s1_q_s_a_q_s7_a");
                        break;
                }
            }
        });
    }
    /**
     * Advances from list steps and percentage steps only. Any other state falls through the switch
     * without a call, so a Next press on a selection or result screen does nothing. A list step
     * always leads to a percentage or question step, and a percentage step always leads to a
     * question.
     */
    private void setOnNextClick() {
        switch (state) {
            case "q_s3_q_s_a1":
                showLoading("q_s3_q_s_a1_q");
                break;
            case "q_s3_q":
                // Branch 3 is the only step whose outcome depends on a number. RATE is set to 50.0
                // when this list opens, so with no change it goes to "q_s3_q_s_a2". Only a value
                // strictly above 60, such as 60.5, selects "q_s3_q_s_a1"; exactly 60.0 still gives
                // a2.
                if(RATE>60)showLoading("q_s3_q_s_a1");
                else showLoading("q_s3_q_s_a2");
                break;
            case "q_s3_q_s_a2":
                showLoading("q_s3_q_s_a2_q");
                break;
            case "q_s2_q":
                // Unlike the other list steps, the branch 2 list leads to a two-option question
                // rather than a percentage screen.
                showLoading("q_s2_q_s_q");
                break;
            case "q_s2_q_s_q_s2_q":
                // The second list of branch 2 leads to the partner percentage screen.
                showLoading("q_s2_q_s_q_s2_q_s_a");
                break;
            case "q_s2_q_s_q_s2_q_s_a":
                showLoading("q_s2_q_s_q_s2_q_s_a_q");
                break;
            case "q_s2_q_s_q_s1_a":
                showLoading("q_s2_q_s_q_s1_a_q");
                break;
            case "q_s1_q_s_a":
                showLoading("q_s1_q_s_a_q");
                break;
            case "q_s1_q":
                // The branch 1 list leads to its percentage screen, and Next from there leads to
                // the seven-option question.
                showLoading("q_s1_q_s_a");
                break;
        }
    }
    /**
     * Shows a waiting dialog, then applies the step named by code when a timer ends. Every step
     * change goes through here, so setLevel is always delayed by at least one second. A second tap
     * during the wait starts another timer computed from the unchanged state.
     */
    private void showLoading(String code) {

        // A new Random is made on every call. nextInt(3) returns 0, 1 or 2, so with the +1 the
        // wait is 1, 2 or 3 seconds.
        int second= new Random().nextInt(3)+1;
        // Assigned in both branches below, with a "doctor" or "heart" argument. What those
        // arguments change inside the dialog is up to DialogCalculate.
        DialogCalculate calculate;
        // final answers show the "doctor" dialog for longer and reset the stored timestamp
        boolean b=code.equals("q_s1_q_s_a_q_s1_a")||code.equals("q_s2_q_s_q_s1_a_q_s1")||
                code.equals("q_s2_q_s_q_s1_a_q_s2")||code.equals("q_s2_q_s_q_s2_q_s_a_q_s4")
                ||code.equals("q_s2_q_s_q_s2_q_s_a_q_s3")||code.equals("q_s2_q_s_q_s2_q_s_a_q_s2")
                ||code.equals("q_s2_q_s_q_s2_q_s_a_q_s1")||code.equals("q_s1_q_s_a_q_s2_a")
                ||code.equals("q_s1_q_s_a_q_s3_a")||code.equals("q_s1_q_s_a_q_s4_a")
                ||code.equals("q_s1_q_s_a_q_s5_a")||code.equals("q_s1_q_s_a_q_s6_a")
                ||code.equals("q_s1_q_s_a_q_s7_a")||code.equals("q_s3_q_s_a1_q_s1")
                ||code.equals("q_s3_q_s_a1_q_s2")||code.equals("q_s3_q_s_a2_q_s1")||code.equals("q_s3_q_s_a2_q_s2")
                ||code.equals("q_s4_q");
        // b is true exactly for the codes whose setLevel case shows a result screen. A new result
        // code added to setLevel must also be added to this list, or it gets the short heart
        // dialog and the timestamp write is skipped.
        if(b)
        {
            // Stores the string "false" through the session manager. It is written before the
            // dialog opens, so it happens even if the activity is destroyed before the timer
            // fires.
            mSessionManager.setVaginalTimeStamp("false");
            // Overrides the random 1–3 second wait, so a result always waits 6 seconds.
            second=6;
            calculate=new DialogCalculate(this,"doctor");
        }
        else
        {
            calculate=new DialogCalculate(this,"heart");
        }
        // The dialog opens before the timer starts. The only place this method closes it is the
        // timer's onFinish.
        calculate.showDialog();
        final DialogCalculate dialog=calculate;
        // The first argument is the total duration in milliseconds and the second the tick
        // interval. For second = 2 that is 2000 ms with ticks every 1000 ms. Ticks are ignored.
        // The timer is stored before it can fire, so onDestroy can always cancel it.
        timers.add(new CountDownTimer(second*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Closes the dialog before redrawing, so the new step becomes visible only once
                // the dialog is gone.
                dialog.cancelDialog();
                // code is the value captured when showLoading ran, not the current state. Two
                // quick taps therefore apply both codes in the order their timers end.
                setLevel(code);
            }
        }.start());
    }

    /**
     * Applies one step: it clears selection highlights, records the code in state and switches on
     * the code to set visibility and text. state is updated even for a code with no case, which
     * leaves the views unchanged but changes what later taps map from.
     */
    private void setLevel(String code) {
        // All seven rows go back to the normal background, so the highlight from the tap that led
        // here disappears on the new step.
        rel_selection1.setBackground(ContextCompat.getDrawable(this, R.drawable.question_selection_background));
        rel_selection2.setBackground(ContextCompat.getDrawable(this, R.drawable.question_selection_background));
        rel_selection3.setBackground(ContextCompat.getDrawable(this, R.drawable.question_selection_background));
        rel_selection4.setBackground(ContextCompat.getDrawable(this, R.drawable.question_selection_background));
        rel_selection5.setBackground(ContextCompat.getDrawable(this, R.drawable.question_selection_background));
        rel_selection6.setBackground(ContextCompat.getDrawable(this, R.drawable.question_selection_background));
        rel_selection7.setBackground(ContextCompat.getDrawable(this, R.drawable.question_selection_background));

        String code1=code;
        // Set before the switch so that, once the views change, handlers and setOnNextClick
        // already map from the new step.
        state=code1;
        switch (code) {
            // Restores the first question with four options, hiding rows 5 to 7 and the list.
            // next_btn is made INVISIBLE rather than GONE, so it keeps its place in the layout.
            case "q":
                question.setText(getResources().getString(R.string.q_vaginal));
                rel_question.setVisibility(View.VISIBLE);
                view_q.setVisibility(View.VISIBLE);
                rel_recycler.setVisibility(View.GONE);
                rel_selection5.setVisibility(View.GONE);
                rel_selection6.setVisibility(View.GONE);
                rel_selection7.setVisibility(View.GONE);
                rel_selection1.setVisibility(View.VISIBLE);
                rel_selection2.setVisibility(View.VISIBLE);
                rel_selection3.setVisibility(View.VISIBLE);
                rel_selection4.setVisibility(View.VISIBLE);
                selection1.setText(getResources().getString(R.string.q_s1_vaginal));
                selection2.setText(getResources().getString(R.string.q_s2_vaginal));
                selection3.setText(getResources().getString(R.string.q_s3_vaginal));
                selection4.setText(getResources().getString(R.string.q_s4_vaginal));
                next_btn.setVisibility(View.INVISIBLE);
                break;
            //s1
            case "q_s1_q":
                // Starting value for branch 1. If nothing changes RATE before the percentage
                // screen, DecimalFormat prints it as "50".
                RATE=50.0;
                question.setText(getResources().getString(R.string.q_s1_q_vaginal));
                rel_question.setVisibility(View.VISIBLE);
                view_q.setVisibility(View.VISIBLE);
                // A list step hides the selection scroll view and shows the list area. next_btn1
                // replaces next_btn so Next stays reachable below the list.
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.VISIBLE);
                next_btn1.setVisibility(View.VISIBLE);
                next_btn.setVisibility(View.GONE);
                // Data set 1 fills the list; setRecycler repeats the visibility changes above.
                setRecycler(1);
                break;
            // Percentage screen: the question block gives way to the single answer text, and
            // next_btn leads on to the next question.
            case "q_s1_q_s_a":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.VISIBLE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                // The text is the label, a space, RATE with at most two decimals, "% " and the
                // branch text. With "##.##", 50.0 prints as "50", 47.126 as "47.13" and 100.0 as
                // "100".
                answer.setText(getResources().getString(R.string.percent_vaginal)+
                        " " + new DecimalFormat("##.##").format(RATE) + "% " +
                        getResources().getString(R.string.q_s1_q_s_a_vaginal));
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.VISIBLE);
                break;
            // Seven-option question. Rows 5 to 7 were hidden on the first question and are shown
            // here along with their text views. Rows 1 to 4 keep the visibility they had on the
            // first question.
            case "q_s1_q_s_a_q":
                question.setVisibility(View.VISIBLE);
                answer.setVisibility(View.GONE);
                rel_question.setVisibility(View.VISIBLE);
                view_q.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.VISIBLE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                question.setText(getResources().getString(R.string.q_s1_q_s_a_q_vaginal));
                selection5.setVisibility(View.VISIBLE);
                selection6.setVisibility(View.VISIBLE);
                selection7.setVisibility(View.VISIBLE);
                rel_selection5.setVisibility(View.VISIBLE);
                rel_selection6.setVisibility(View.VISIBLE);
                rel_selection7.setVisibility(View.VISIBLE);
                // All seven labels are replaced, because rows 1 to 4 still hold the first
                // question's texts.
                selection1.setText(getResources().getString(R.string.q_s1_q_s_a_q_s1_vaginal));
                selection2.setText(getResources().getString(R.string.q_s1_q_s_a_q_s2_vaginal));
                selection3.setText(getResources().getString(R.string.q_s1_q_s_a_q_s3_vaginal));
                selection4.setText(getResources().getString(R.string.q_s1_q_s_a_q_s4_vaginal));
                selection5.setText(getResources().getString(R.string.q_s1_q_s_a_q_s5_vaginal));
                selection6.setText(getResources().getString(R.string.q_s1_q_s_a_q_s6_vaginal));
                selection7.setText(getResources().getString(R.string.q_s1_q_s_a_q_s7_vaginal));
                break;
            // Result screen layout shared by the cases that follow. The question area, list and
            // answer text are hidden, and the result block with main text, four answer lines,
            // point and alarm is shown. Only the G rows vary; here rows 1, 3 and 4 appear and row
            // 2 is hidden.
            case "q_s1_q_s_a_q_s1_a":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                rel_answer_main.setVisibility(View.VISIBLE);
                view_a.setVisibility(View.VISIBLE);
                answers_scroll_view.setVisibility(View.VISIBLE);
                answer_main.setVisibility(View.VISIBLE);
                rel_answer_1G.setVisibility(View.VISIBLE);
                // A G row hidden here keeps no text from this case; only rows made visible are
                // given strings.
                rel_answer_2G.setVisibility(View.GONE);
                rel_answer_3G.setVisibility(View.VISIBLE);
                rel_answer_4G.setVisibility(View.VISIBLE);
                rel_point.setVisibility(View.VISIBLE);
                rel_alarm.setVisibility(View.VISIBLE);
                answer_1.setVisibility(View.VISIBLE);
                answer_2.setVisibility(View.VISIBLE);
                answer_3.setVisibility(View.VISIBLE);
                answer_4.setVisibility(View.VISIBLE);
                answer_main.setText(getResources().getString(R.string.q_s1_q_s_a_q_s1_a_vaginal));
                answer_1.setText(getResources().getString(R.string.q_s1_q_s_a_q_s1_a1_vaginal));
                answer_1G.setText(getResources().getString(R.string.q_s1_q_s_a_q_s1_a1_G_vaginal));
                answer_2.setText(getResources().getString(R.string.q_s1_q_s_a_q_s1_a2_vaginal));
                answer_3G.setText(getResources().getString(R.string.q_s1_q_s_a_q_s1_a3_G_vaginal));
                answer_3.setText(getResources().getString(R.string.q_s1_q_s_a_q_s1_a3_vaginal));
                answer_4.setText(getResources().getString(R.string.q_s1_q_s_a_q_s1_a4_vaginal));
                answer_4G.setText(getResources().getString(R.string.q_s1_q_s_a_q_s1_a4_G_vaginal));
                point.setText(getResources().getString(R.string.q_s1_q_s_a_q_s1_a4_P_vaginal));
                alarm.setText(getResources().getString(R.string.q_s1_q_s_a_q_s1_a4_A_vaginal));

                break;
            // Same result layout as option 1, but only G rows 1 and 4 are shown.
            case "q_s1_q_s_a_q_s2_a":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                rel_answer_main.setVisibility(View.VISIBLE);
                view_a.setVisibility(View.VISIBLE);
                answers_scroll_view.setVisibility(View.VISIBLE);
                answer_main.setVisibility(View.VISIBLE);
                rel_answer_1G.setVisibility(View.VISIBLE);
                rel_answer_2G.setVisibility(View.GONE);
                rel_answer_3G.setVisibility(View.GONE);
                rel_answer_4G.setVisibility(View.VISIBLE);
                rel_point.setVisibility(View.VISIBLE);
                rel_alarm.setVisibility(View.VISIBLE);
                answer_1.setVisibility(View.VISIBLE);
                answer_2.setVisibility(View.VISIBLE);
                answer_3.setVisibility(View.VISIBLE);
                answer_4.setVisibility(View.VISIBLE);
                answer_main.setText(getResources().getString(R.string.q_s1_q_s_a_q_s2_a_vaginal));
                answer_1.setText(getResources().getString(R.string.q_s1_q_s_a_q_s2_a2_vaginal));
                answer_2.setText(getResources().getString(R.string.q_s1_q_s_a_q_s2_a2_vaginal));
                answer_3.setText(getResources().getString(R.string.q_s1_q_s_a_q_s2_a3_vaginal));
                answer_4.setText(getResources().getString(R.string.q_s1_q_s_a_q_s2_a4_vaginal));
                answer_4G.setText(getResources().getString(R.string.q_s1_q_s_a_q_s2_a4_G_vaginal));
                answer_1G.setText(getResources().getString(R.string.q_s1_q_s_a_q_s2_a1_G_vaginal));
                point.setText(getResources().getString(R.string.q_s1_q_s_a_q_s2_a4_P_vaginal));
                alarm.setText(getResources().getString(R.string.q_s1_q_s_a_q_s2_a4_A_vaginal));

                break;
            // Result for option 3, where only G row 3 is shown.
            case "q_s1_q_s_a_q_s3_a":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                rel_answer_main.setVisibility(View.VISIBLE);
                view_a.setVisibility(View.VISIBLE);
                answers_scroll_view.setVisibility(View.VISIBLE);
                answer_main.setVisibility(View.VISIBLE);
                rel_answer_1G.setVisibility(View.GONE);
                rel_answer_2G.setVisibility(View.GONE);
                rel_answer_3G.setVisibility(View.VISIBLE);
                rel_answer_4G.setVisibility(View.GONE);
                rel_point.setVisibility(View.VISIBLE);
                rel_alarm.setVisibility(View.VISIBLE);
                answer_1.setVisibility(View.VISIBLE);
                answer_2.setVisibility(View.VISIBLE);
                answer_3.setVisibility(View.VISIBLE);
                answer_4.setVisibility(View.VISIBLE);
                answer_main.setText(getResources().getString(R.string.q_s1_q_s_a_q_s3_a_vaginal));
                answer_1.setText(getResources().getString(R.string.q_s1_q_s_a_q_s3_a2_vaginal));
                answer_2.setText(getResources().getString(R.string.q_s1_q_s_a_q_s3_a2_vaginal));
                answer_3.setText(getResources().getString(R.string.q_s1_q_s_a_q_s3_a3_vaginal));
                answer_4.setText(getResources().getString(R.string.q_s1_q_s_a_q_s3_a4_vaginal));
                answer_3G.setText(getResources().getString(R.string.q_s1_q_s_a_q_s3_a3_G_vaginal));
                point.setText(getResources().getString(R.string.q_s1_q_s_a_q_s3_a4_P_vaginal));
                alarm.setText(getResources().getString(R.string.q_s1_q_s_a_q_s3_a4_A_vaginal));
                break;
            case "q_s1_q_s_a_q_s4_a":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                rel_answer_main.setVisibility(View.VISIBLE);
                view_a.setVisibility(View.VISIBLE);
                answers_scroll_view.setVisibility(View.VISIBLE);
                answer_main.setVisibility(View.VISIBLE);
                rel_answer_1G.setVisibility(View.GONE);
                rel_answer_2G.setVisibility(View.VISIBLE);
                rel_answer_3G.setVisibility(View.GONE);
                rel_answer_4G.setVisibility(View.GONE);
                rel_point.setVisibility(View.VISIBLE);
                rel_alarm.setVisibility(View.VISIBLE);
                answer_1.setVisibility(View.VISIBLE);
                answer_2.setVisibility(View.VISIBLE);
                answer_3.setVisibility(View.GONE);
                answer_4.setVisibility(View.GONE);
                rel_answer_4G.setVisibility(View.GONE);
                rel_answer_3G.setVisibility(View.GONE);
                // Once hidden, dashed views stay hidden on later screens unless a case sets them
                // visible again. Only two branch 3 cases do that.
                dashed2.setVisibility(View.GONE);
                dashed3.setVisibility(View.GONE);
                answer_main.setText(getResources().getString(R.string.q_s1_q_s_a_q_s4_a_vaginal));
                answer_1.setText(getResources().getString(R.string.q_s1_q_s_a_q_s4_a1_vaginal));
                answer_2.setText(getResources().getString(R.string.q_s1_q_s_a_q_s4_a2_vaginal));
                answer_2G.setText(getResources().getString(R.string.q_s1_q_s_a_q_s4_a2_G_vaginal));
                point.setText(getResources().getString(R.string.q_s1_q_s_a_q_s4_a2_P_vaginal));
                alarm.setText(getResources().getString(R.string.q_s1_q_s_a_q_s4_a2_A_vaginal));

                break;
            // Result for option 5, with G rows 1 and 4 shown.
            case "q_s1_q_s_a_q_s5_a":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                rel_answer_main.setVisibility(View.VISIBLE);
                view_a.setVisibility(View.VISIBLE);
                answers_scroll_view.setVisibility(View.VISIBLE);
                answer_main.setVisibility(View.VISIBLE);
                rel_answer_1G.setVisibility(View.VISIBLE);
                rel_answer_2G.setVisibility(View.GONE);
                rel_answer_3G.setVisibility(View.GONE);
                rel_answer_4G.setVisibility(View.VISIBLE);
                rel_point.setVisibility(View.VISIBLE);
                rel_alarm.setVisibility(View.VISIBLE);
                answer_1.setVisibility(View.VISIBLE);
                answer_2.setVisibility(View.VISIBLE);
                answer_3.setVisibility(View.VISIBLE);
                answer_4.setVisibility(View.VISIBLE);
                answer_main.setText(getResources().getString(R.string.q_s1_q_s_a_q_s5_a_vaginal));
                answer_1.setText(getResources().getString(R.string.q_s1_q_s_a_q_s5_a1_vaginal));
                answer_2.setText(getResources().getString(R.string.q_s1_q_s_a_q_s5_a2_vaginal));
                answer_3.setText(getResources().getString(R.string.q_s1_q_s_a_q_s5_a3_vaginal));
                answer_4.setText(getResources().getString(R.string.q_s1_q_s_a_q_s5_a4_vaginal));
                answer_4G.setText(getResources().getString(R.string.q_s1_q_s_a_q_s5_a4_G_vaginal));
                answer_1G.setText(getResources().getString(R.string.q_s1_q_s_a_q_s5_a1_G_vaginal));
                point.setText(getResources().getString(R.string.q_s1_q_s_a_q_s5_a4_P_vaginal));
                alarm.setText(getResources().getString(R.string.q_s1_q_s_a_q_s5_a4_A_vaginal));
                break;
            // Result for option 6, with G rows 1, 3 and 4 shown.
            case "q_s1_q_s_a_q_s6_a":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                rel_answer_main.setVisibility(View.VISIBLE);
                view_a.setVisibility(View.VISIBLE);
                answers_scroll_view.setVisibility(View.VISIBLE);
                answer_main.setVisibility(View.VISIBLE);
                rel_answer_1G.setVisibility(View.VISIBLE);
                rel_answer_2G.setVisibility(View.GONE);
                rel_answer_3G.setVisibility(View.VISIBLE);
                rel_answer_4G.setVisibility(View.VISIBLE);
                rel_point.setVisibility(View.VISIBLE);
                rel_alarm.setVisibility(View.VISIBLE);
                answer_1.setVisibility(View.VISIBLE);
                answer_2.setVisibility(View.VISIBLE);
                answer_3.setVisibility(View.VISIBLE);
                answer_4.setVisibility(View.VISIBLE);
                answer_main.setText(getResources().getString(R.string.q_s1_q_s_a_q_s6_a_vaginal));
                answer_1.setText(getResources().getString(R.string.q_s1_q_s_a_q_s6_a1_vaginal));
                answer_2.setText(getResources().getString(R.string.q_s1_q_s_a_q_s6_a2_vaginal));
                answer_3.setText(getResources().getString(R.string.q_s1_q_s_a_q_s6_a3_vaginal));
                answer_4.setText(getResources().getString(R.string.q_s1_q_s_a_q_s6_a4_vaginal));
                answer_4G.setText(getResources().getString(R.string.q_s1_q_s_a_q_s6_a4_G_vaginal));
                answer_3G.setText(getResources().getString(R.string.q_s1_q_s_a_q_s6_a3_G_vaginal));
                answer_1G.setText(getResources().getString(R.string.q_s1_q_s_a_q_s6_a1_G_vaginal));
                point.setText(getResources().getString(R.string.q_s1_q_s_a_q_s6_a4_P_vaginal));
                alarm.setText(getResources().getString(R.string.q_s1_q_s_a_q_s6_a4_A_vaginal));

                break;
            // Result for option 7: four answer lines and no G rows.
            case "q_s1_q_s_a_q_s7_a":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                rel_answer_main.setVisibility(View.VISIBLE);
                view_a.setVisibility(View.VISIBLE);
                answers_scroll_view.setVisibility(View.VISIBLE);
                answer_main.setVisibility(View.VISIBLE);
                rel_answer_1G.setVisibility(View.GONE);
                rel_answer_2G.setVisibility(View.GONE);
                rel_answer_3G.setVisibility(View.GONE);
                rel_answer_4G.setVisibility(View.GONE);
                rel_point.setVisibility(View.VISIBLE);
                rel_alarm.setVisibility(View.VISIBLE);
                answer_1.setVisibility(View.VISIBLE);
                answer_2.setVisibility(View.VISIBLE);
                answer_3.setVisibility(View.VISIBLE);
                answer_4.setVisibility(View.VISIBLE);
                answer_main.setText(getResources().getString(R.string.q_s1_q_s_a_q_s7_a_vaginal));
                answer_1.setText(getResources().getString(R.string.q_s1_q_s_a_q_s7_a1_vaginal));
                answer_2.setText(getResources().getString(R.string.q_s1_q_s_a_q_s7_a2_vaginal));
                answer_3.setText(getResources().getString(R.string.q_s1_q_s_a_q_s7_a3_vaginal));
                answer_4.setText(getResources().getString(R.string.q_s1_q_s_a_q_s7_a4_vaginal));
                point.setText(getResources().getString(R.string.q_s1_q_s_a_q_s7_a4_P_vaginal));
                alarm.setText(getResources().getString(R.string.q_s1_q_s_a_q_s7_a4_A_vaginal));
                break;
            case "q_s2_q":
                // Starting value for branch 2, printed as "45" by the percentage screens if
                // nothing changes it. The later list step of this branch does not reset it.
                RATE=45.0;
                question.setText(getResources().getString(R.string.q_s2_q_vaginal));
                rel_question.setVisibility(View.VISIBLE);
                view_q.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.VISIBLE);
                next_btn1.setVisibility(View.VISIBLE);
                next_btn.setVisibility(View.GONE);
                setRecycler(2);
                break;
            //s2
            case "q_s2_q_s_q":
                question.setVisibility(View.VISIBLE);
                answer.setVisibility(View.GONE);
                rel_question.setVisibility(View.VISIBLE);
                view_q.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.VISIBLE);
                rel_recycler.setVisibility(View.GONE);
                rel_selection3.setVisibility(View.GONE);
                rel_selection4.setVisibility(View.GONE);
                question.setText(getResources().getString(R.string.q_s2_q_s_q_vaginal));
                selection1.setText(getResources().getString(R.string.q_s2_q_s_q_s1_vaginal));
                selection2.setText(getResources().getString(R.string.q_s2_q_s_q_s2_vaginal));
                next_btn.setVisibility(View.GONE);
                break;
            // Percentage screen for option 1 of the two-option question, built like the branch 1
            // percentage screen but with its own closing text.
            case "q_s2_q_s_q_s1_a":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.VISIBLE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                answer.setText(getResources().getString(R.string.percent_vaginal)+
                        " " + new DecimalFormat("##.##").format(RATE) + "% " +
                        getResources().getString(R.string.q_s2_q_s_q_s1_a_vaginal));
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.VISIBLE);
                break;
            // Second two-option question of this path. Rows 3 and 4 are hidden again explicitly,
            // even though the previous question already hid them.
            case "q_s2_q_s_q_s1_a_q":
                question.setVisibility(View.VISIBLE);
                answer.setVisibility(View.GONE);
                rel_question.setVisibility(View.VISIBLE);
                view_q.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.VISIBLE);
                rel_recycler.setVisibility(View.GONE);
                rel_selection3.setVisibility(View.GONE);
                rel_selection4.setVisibility(View.GONE);
                question.setText(getResources().getString(R.string.q_s2_q_s_q_s1_a_q_vaginal));
                selection1.setText(getResources().getString(R.string.q_s2_q_s_q_s1_a_q_s1_vaginal));
                selection2.setText(getResources().getString(R.string.q_s2_q_s_q_s1_a_q_s2_vaginal));
                next_btn.setVisibility(View.GONE);
                break;
            // Result with three answer lines and no G rows. answer_4 and dashed3 are hidden to
            // match.
            case "q_s2_q_s_q_s1_a_q_s1":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                rel_answer_main.setVisibility(View.VISIBLE);
                view_a.setVisibility(View.VISIBLE);
                answers_scroll_view.setVisibility(View.VISIBLE);
                answer_main.setVisibility(View.VISIBLE);
                rel_answer_1G.setVisibility(View.GONE);
                rel_answer_2G.setVisibility(View.GONE);
                rel_answer_3G.setVisibility(View.GONE);
                rel_answer_4G.setVisibility(View.GONE);
                rel_point.setVisibility(View.VISIBLE);
                rel_alarm.setVisibility(View.VISIBLE);
                answer_1.setVisibility(View.VISIBLE);
                answer_2.setVisibility(View.VISIBLE);
                answer_3.setVisibility(View.VISIBLE);
                answer_4.setVisibility(View.GONE);
                dashed3.setVisibility(View.GONE);
                answer_main.setText(getResources().getString(R.string.q_s2_q_s_q_s1_a_q_s1_a_vaginal));
                answer_1.setText(getResources().getString(R.string.q_s2_q_s_q_s1_a_q_s1_a1_vaginal));
                answer_2.setText(getResources().getString(R.string.q_s2_q_s_q_s1_a_q_s1_a2_vaginal));
                answer_3.setText(getResources().getString(R.string.q_s2_q_s_q_s1_a_q_s1_a3_vaginal));
                point.setText(getResources().getString(R.string.q_s2_q_s_q_s1_a_q_s1_a3_P_vaginal));
                alarm.setText(getResources().getString(R.string.q_s2_q_s_q_s1_a_q_s1_a3_A_vaginal));
                break;
            // Result with three answer lines, each with a G row.
            case "q_s2_q_s_q_s1_a_q_s2":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                rel_answer_main.setVisibility(View.VISIBLE);
                view_a.setVisibility(View.VISIBLE);
                answers_scroll_view.setVisibility(View.VISIBLE);
                answer_main.setVisibility(View.VISIBLE);
                rel_answer_1G.setVisibility(View.VISIBLE);
                rel_answer_2G.setVisibility(View.VISIBLE);
                rel_answer_3G.setVisibility(View.VISIBLE);
                rel_answer_4G.setVisibility(View.GONE);
                rel_point.setVisibility(View.VISIBLE);
                rel_alarm.setVisibility(View.VISIBLE);
                answer_1.setVisibility(View.VISIBLE);
                answer_2.setVisibility(View.VISIBLE);
                answer_3.setVisibility(View.VISIBLE);
                answer_4.setVisibility(View.GONE);
                dashed3.setVisibility(View.GONE);
                answer_main.setText(getResources().getString(R.string.q_s2_q_s_q_s1_a_q_s2_a_vaginal));
                answer_1.setText(getResources().getString(R.string.q_s2_q_s_q_s1_a_q_s2_a1_vaginal));
                answer_2.setText(getResources().getString(R.string.q_s2_q_s_q_s1_a_q_s2_a2_vaginal));
                answer_3.setText(getResources().getString(R.string.q_s2_q_s_q_s1_a_q_s2_a3_vaginal));
                answer_1G.setText(getResources().getString(R.string.q_s2_q_s_q_s1_a_q_s2_a1_G_vaginal));
                answer_2G.setText(getResources().getString(R.string.q_s2_q_s_q_s1_a_q_s2_a2_G_vaginal));
                answer_3G.setText(getResources().getString(R.string.q_s2_q_s_q_s1_a_q_s2_a3_G_vaginal));
                point.setText(getResources().getString(R.string.q_s2_q_s_q_s1_a_q_s2_a3_P_vaginal));
                alarm.setText(getResources().getString(R.string.q_s2_q_s_q_s1_a_q_s2_a3_A_vaginal));
                break;
            // Second list step of branch 2, filled with data set 31. RATE is not reset, so the
            // partner percentage that follows uses whatever value RATE holds when Next is pressed.
            case "q_s2_q_s_q_s2_q":
                question.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_vaginal));
                rel_question.setVisibility(View.VISIBLE);
                view_q.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.VISIBLE);
                next_btn1.setVisibility(View.VISIBLE);
                next_btn.setVisibility(View.GONE);
                setRecycler(31);
                break;
            case "q_s2_q_s_q_s2_q_s_a":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.VISIBLE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                // Uses the partner label instead of the label the other percentage screens use;
                // the number itself comes from the same shared RATE.
                answer.setText(getResources().getString(R.string.partner_percent_vaginal)+
                        " " + new DecimalFormat("##.##").format(RATE) + "% " +
                        getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_vaginal));
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.VISIBLE);
                break;
            // Four-option question. Rows 3 and 4 were hidden on the earlier two-option question of
            // this path and are shown again here. Rows 5 to 7 stay as the first question left
            // them.
            case "q_s2_q_s_q_s2_q_s_a_q":
                question.setVisibility(View.VISIBLE);
                answer.setVisibility(View.GONE);
                rel_question.setVisibility(View.VISIBLE);
                view_q.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.VISIBLE);
                rel_recycler.setVisibility(View.GONE);
                rel_selection3.setVisibility(View.VISIBLE);
                rel_selection4.setVisibility(View.VISIBLE);
                next_btn.setVisibility(View.GONE);
                question.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_vaginal));
                selection1.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s1_vaginal));
                selection2.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s2_vaginal));
                selection3.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s3_vaginal));
                selection4.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s4_vaginal));
                break;
            // Result with three answer lines and three G rows.
            case "q_s2_q_s_q_s2_q_s_a_q_s1":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                rel_answer_main.setVisibility(View.VISIBLE);
                view_a.setVisibility(View.VISIBLE);
                answers_scroll_view.setVisibility(View.VISIBLE);
                answer_main.setVisibility(View.VISIBLE);
                rel_answer_1G.setVisibility(View.VISIBLE);
                rel_answer_2G.setVisibility(View.VISIBLE);
                rel_answer_3G.setVisibility(View.VISIBLE);
                rel_answer_4G.setVisibility(View.GONE);
                rel_point.setVisibility(View.VISIBLE);
                rel_alarm.setVisibility(View.VISIBLE);
                answer_1.setVisibility(View.VISIBLE);
                answer_2.setVisibility(View.VISIBLE);
                answer_3.setVisibility(View.VISIBLE);
                answer_4.setVisibility(View.GONE);
                dashed3.setVisibility(View.GONE);
                answer_main.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s1_a_vaginal));
                answer_1.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s1_a1_vaginal));
                answer_2.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s1_a2_vaginal));
                answer_3.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s1_a3_vaginal));
                answer_1G.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s1_a1_G_vaginal));
                answer_2G.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s1_a2_G_vaginal));
                answer_3G.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s1_a3_G_vaginal));
                point.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s1_a3_P_vaginal));
                alarm.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s1_a3_A_vaginal));
                break;
            // Result with a single answer line. All three dashed views are hidden since no second
            // line follows the first.
            case "q_s2_q_s_q_s2_q_s_a_q_s2":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                rel_answer_main.setVisibility(View.VISIBLE);
                view_a.setVisibility(View.VISIBLE);
                answers_scroll_view.setVisibility(View.VISIBLE);
                answer_main.setVisibility(View.VISIBLE);
                rel_answer_1G.setVisibility(View.GONE);
                rel_answer_2G.setVisibility(View.GONE);
                rel_answer_3G.setVisibility(View.GONE);
                rel_answer_4G.setVisibility(View.GONE);
                rel_point.setVisibility(View.VISIBLE);
                rel_alarm.setVisibility(View.VISIBLE);
                answer_1.setVisibility(View.VISIBLE);
                answer_2.setVisibility(View.GONE);
                answer_3.setVisibility(View.GONE);
                answer_4.setVisibility(View.GONE);
                dashed1.setVisibility(View.GONE);
                dashed2.setVisibility(View.GONE);
                dashed3.setVisibility(View.GONE);
                answer_main.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s2_a_vaginal));
                answer_1.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s2_a1_vaginal));
                point.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s2_a1_P_vaginal));
                alarm.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s2_a1_A_vaginal));
                break;
            // Result with three answer lines and three G rows, like option 1 but with its own
            // texts.
            case "q_s2_q_s_q_s2_q_s_a_q_s3":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                rel_answer_main.setVisibility(View.VISIBLE);
                view_a.setVisibility(View.VISIBLE);
                answers_scroll_view.setVisibility(View.VISIBLE);
                answer_main.setVisibility(View.VISIBLE);
                rel_answer_1G.setVisibility(View.VISIBLE);
                rel_answer_2G.setVisibility(View.VISIBLE);
                rel_answer_3G.setVisibility(View.VISIBLE);
                rel_answer_4G.setVisibility(View.GONE);
                rel_point.setVisibility(View.VISIBLE);
                rel_alarm.setVisibility(View.VISIBLE);
                answer_1.setVisibility(View.VISIBLE);
                answer_2.setVisibility(View.VISIBLE);
                answer_3.setVisibility(View.VISIBLE);
                answer_4.setVisibility(View.GONE);
                dashed3.setVisibility(View.GONE);
                answer_main.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s3_a_vaginal));
                answer_1.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s3_a1_vaginal));
                answer_2.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s3_a2_vaginal));
                answer_3.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s3_a3_vaginal));
                answer_2G.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s3_a2_G_vaginal));
                answer_1G.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s3_a1_G_vaginal));
                answer_3G.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s3_a3_G_vaginal));
                point.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s3_a3_P_vaginal));
                alarm.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s3_a3_A_vaginal));
                break;
            // Result with three answer lines and no G rows.
            case "q_s2_q_s_q_s2_q_s_a_q_s4":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                rel_answer_main.setVisibility(View.VISIBLE);
                view_a.setVisibility(View.VISIBLE);
                answers_scroll_view.setVisibility(View.VISIBLE);
                answer_main.setVisibility(View.VISIBLE);
                rel_answer_1G.setVisibility(View.GONE);
                rel_answer_2G.setVisibility(View.GONE);
                rel_answer_3G.setVisibility(View.GONE);
                rel_answer_4G.setVisibility(View.GONE);
                rel_point.setVisibility(View.VISIBLE);
                rel_alarm.setVisibility(View.VISIBLE);
                answer_1.setVisibility(View.VISIBLE);
                answer_2.setVisibility(View.VISIBLE);
                answer_3.setVisibility(View.VISIBLE);
                answer_4.setVisibility(View.GONE);
                dashed3.setVisibility(View.GONE);
                answer_main.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s4_a_vaginal));
                answer_1.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s4_a1_vaginal));
                answer_2.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s4_a2_vaginal));
                answer_3.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s4_a3_vaginal));
                point.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s4_a3_P_vaginal));
                alarm.setText(getResources().getString(R.string.q_s2_q_s_q_s2_q_s_a_q_s4_a3_A_vaginal));
                break;
            //s3
            case "q_s3_q":
                // Starting value for branch 3. setOnNextClick compares RATE with 60, so at this
                // value Next leads to the a2 screen unless RATE is raised above 60 first.
                RATE=50.0;
                question.setText(getResources().getString(R.string.q_s3_q_vaginal));
                rel_question.setVisibility(View.VISIBLE);
                view_q.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.VISIBLE);
                next_btn1.setVisibility(View.VISIBLE);
                next_btn.setVisibility(View.GONE);
                setRecycler(3);
                break;
            // Percentage screen chosen when RATE is above 60. It leads to the a1 question through
            // next_btn.
            case "q_s3_q_s_a1":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.VISIBLE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                answer.setText(getResources().getString(R.string.percent_vaginal)+
                        " " + new DecimalFormat("##.##").format(RATE) + "% " +
                        getResources().getString(R.string.q_s3_q_s_a1_vaginal));
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.VISIBLE);
                break;
            // Two-option question after the a1 screen. Rows 3 and 4 are hidden because this path
            // comes from the list step, which left them as the first question had them.
            case "q_s3_q_s_a1_q":
                question.setVisibility(View.VISIBLE);
                answer.setVisibility(View.GONE);
                rel_question.setVisibility(View.VISIBLE);
                view_q.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.VISIBLE);
                rel_recycler.setVisibility(View.GONE);
                rel_selection3.setVisibility(View.GONE);
                rel_selection4.setVisibility(View.GONE);
                question.setText(getResources().getString(R.string.q_s3_q_s_a1_q_vaginal));
                selection1.setText(getResources().getString(R.string.q_s3_q_s_a1_q_s1_vaginal));
                selection2.setText(getResources().getString(R.string.q_s3_q_s_a1_q_s2_vaginal));
                next_btn.setVisibility(View.GONE);
                break;
            // Percentage screen chosen when RATE is 60 or lower, with its own closing text.
            case "q_s3_q_s_a2":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.VISIBLE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                answer.setText(getResources().getString(R.string.percent_vaginal)+
                        " " + new DecimalFormat("##.##").format(RATE) + "% " +
                        getResources().getString(R.string.q_s3_q_s_a2_vaginal));
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.VISIBLE);
                break;
            // Two-option question after the a2 screen, laid out like the a1 question.
            case "q_s3_q_s_a2_q":
                question.setVisibility(View.VISIBLE);
                answer.setVisibility(View.GONE);
                rel_question.setVisibility(View.VISIBLE);
                view_q.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.VISIBLE);
                rel_recycler.setVisibility(View.GONE);
                rel_selection3.setVisibility(View.GONE);
                rel_selection4.setVisibility(View.GONE);
                question.setText(getResources().getString(R.string.q_s3_q_s_a2_q_vaginal));
                selection1.setText(getResources().getString(R.string.q_s3_q_s_a2_q_s1_vaginal));
                selection2.setText(getResources().getString(R.string.q_s3_q_s_a2_q_s2_vaginal));
                next_btn.setVisibility(View.GONE);
                break;
            // Result that shows only the main text, point and alarm. Every answer line and dashed
            // view is hidden.
            case "q_s3_q_s_a1_q_s1":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                rel_answer_main.setVisibility(View.VISIBLE);
                view_a.setVisibility(View.VISIBLE);
                answers_scroll_view.setVisibility(View.VISIBLE);
                answer_main.setVisibility(View.VISIBLE);
                rel_answer_1G.setVisibility(View.GONE);
                rel_answer_2G.setVisibility(View.GONE);
                rel_answer_3G.setVisibility(View.GONE);
                rel_answer_4G.setVisibility(View.GONE);
                rel_point.setVisibility(View.VISIBLE);
                rel_alarm.setVisibility(View.VISIBLE);
                answer_1.setVisibility(View.GONE);
                answer_2.setVisibility(View.GONE);
                answer_3.setVisibility(View.GONE);
                answer_4.setVisibility(View.GONE);
                dashed3.setVisibility(View.GONE);
                dashed2.setVisibility(View.GONE);
                dashed1.setVisibility(View.GONE);
                answer_main.setText(getResources().getString(R.string.q_s3_q_s_a1_q_s1_a_vaginal));
                point.setText(getResources().getString(R.string.q_s3_q_s_a1_q_s1_a_P_vaginal));
                alarm.setText(getResources().getString(R.string.q_s3_q_s_a1_q_s1_a_A_vaginal));
                break;
            // Result with four answer lines and no G rows. dashed1 and dashed2 are set visible
            // here, one of only two cases in this method that do so.
            case "q_s3_q_s_a1_q_s2":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                rel_answer_main.setVisibility(View.VISIBLE);
                view_a.setVisibility(View.VISIBLE);
                answers_scroll_view.setVisibility(View.VISIBLE);
                answer_main.setVisibility(View.VISIBLE);
                rel_answer_1G.setVisibility(View.GONE);
                rel_answer_2G.setVisibility(View.GONE);
                rel_answer_3G.setVisibility(View.GONE);
                rel_answer_4G.setVisibility(View.GONE);
                rel_point.setVisibility(View.VISIBLE);
                rel_alarm.setVisibility(View.VISIBLE);
                answer_1.setVisibility(View.VISIBLE);
                answer_2.setVisibility(View.VISIBLE);
                answer_3.setVisibility(View.VISIBLE);
                answer_4.setVisibility(View.VISIBLE);
                dashed3.setVisibility(View.GONE);
                dashed2.setVisibility(View.VISIBLE);
                dashed1.setVisibility(View.VISIBLE);
                answer_main.setText(getResources().getString(R.string.q_s3_q_s_a1_q_s2_a_vaginal));
                answer_1.setText(getResources().getString(R.string.q_s3_q_s_a1_q_s2_a1_vaginal));
                answer_2.setText(getResources().getString(R.string.q_s3_q_s_a1_q_s2_a2_vaginal));
                answer_3.setText(getResources().getString(R.string.q_s3_q_s_a1_q_s2_a3_vaginal));
                point.setText(getResources().getString(R.string.q_s3_q_s_a1_q_s2_a_P_vaginal));
                alarm.setText(getResources().getString(R.string.q_s3_q_s_a1_q_s2_a_A_vaginal));
                break;
            // Result with only main text, point and alarm, like the first branch 3 result.
            case "q_s3_q_s_a2_q_s1":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                rel_answer_main.setVisibility(View.VISIBLE);
                view_a.setVisibility(View.VISIBLE);
                answers_scroll_view.setVisibility(View.VISIBLE);
                answer_main.setVisibility(View.VISIBLE);
                rel_answer_1G.setVisibility(View.GONE);
                rel_answer_2G.setVisibility(View.GONE);
                rel_answer_3G.setVisibility(View.GONE);
                rel_answer_4G.setVisibility(View.GONE);
                rel_point.setVisibility(View.VISIBLE);
                rel_alarm.setVisibility(View.VISIBLE);
                answer_1.setVisibility(View.GONE);
                answer_2.setVisibility(View.GONE);
                answer_3.setVisibility(View.GONE);
                answer_4.setVisibility(View.GONE);
                dashed3.setVisibility(View.GONE);
                dashed2.setVisibility(View.GONE);
                dashed1.setVisibility(View.GONE);
                answer_main.setText(getResources().getString(R.string.q_s3_q_s_a2_q_s1_a_vaginal));
                point.setText(getResources().getString(R.string.q_s3_q_s_a2_q_s1_a_P_vaginal));
                alarm.setText(getResources().getString(R.string.q_s3_q_s_a2_q_s1_a_A_vaginal));
                break;
            // Result with three answer lines. dashed1 and dashed2 are shown and dashed3 hidden,
            // since there is no fourth line.
            case "q_s3_q_s_a2_q_s2":
                question.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                rel_answer_main.setVisibility(View.VISIBLE);
                view_a.setVisibility(View.VISIBLE);
                answers_scroll_view.setVisibility(View.VISIBLE);
                answer_main.setVisibility(View.VISIBLE);
                rel_answer_1G.setVisibility(View.GONE);
                rel_answer_2G.setVisibility(View.GONE);
                rel_answer_3G.setVisibility(View.GONE);
                rel_answer_4G.setVisibility(View.GONE);
                rel_point.setVisibility(View.VISIBLE);
                rel_alarm.setVisibility(View.VISIBLE);
                answer_1.setVisibility(View.VISIBLE);
                answer_2.setVisibility(View.VISIBLE);
                answer_3.setVisibility(View.VISIBLE);
                answer_4.setVisibility(View.GONE);
                dashed3.setVisibility(View.GONE);
                dashed2.setVisibility(View.VISIBLE);
                dashed1.setVisibility(View.VISIBLE);
                answer_main.setText(getResources().getString(R.string.q_s3_q_s_a2_q_s2_a_vaginal));
                answer_1.setText(getResources().getString(R.string.q_s3_q_s_a2_q_s2_a1_vaginal));
                answer_2.setText(getResources().getString(R.string.q_s3_q_s_a2_q_s2_a2_vaginal));
                answer_3.setText(getResources().getString(R.string.q_s3_q_s_a2_q_s2_a3_vaginal));
                point.setText(getResources().getString(R.string.q_s3_q_s_a2_q_s2_a_P_vaginal));
                alarm.setText(getResources().getString(R.string.q_s3_q_s_a2_q_s2_a_A_vaginal));
                break;
            //s4
            case "q_s4_q":
                // Option 4 of the first question ends here. The result goes into the plain answer
                // text, and both Next buttons are hidden. No selection handler or setOnNextClick
                // case matches "q_s4_q", so no further step can be reached from this screen.
                question.setVisibility(View.GONE);
                rel_question.setVisibility(View.GONE);
                view_q.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                rel_recycler.setVisibility(View.GONE);
                next_btn1.setVisibility(View.GONE);
                next_btn.setVisibility(View.GONE);
                answer.setVisibility(View.VISIBLE);
                answer.setText(getResources().getString(R.string.q_s4_a_vaginal));
                break;
        }

    }
    /**
     * Shows a list step for data set i. It builds a fresh adapter from getListData each time and
     * attaches it to the RecyclerView with a vertical LinearLayoutManager. It also shows the list
     * area and hides the selection scroll view itself, so it works even when the calling case does
     * not.
     */
    private void setRecycler(int i) {
        // The RecyclerView is looked up here on every call rather than in cast; the field is first
        // set when the first list step runs.
        mRecyclerView =findViewById(R.id.recycler_view);
        rel_recycler.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.GONE);
        // The adapter gets a new list object from getListData and this activity as its context.
        mAdapter = new RecyclerViewAdapterVagianl(getListData(i),this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Auto-measure lets the layout manager size the list from its children, so the list takes
        // the height of its items instead of a fixed size.
        manager.setAutoMeasureEnabled(true);
        // Marks the RecyclerView's own size as independent of adapter content changes, so item
        // updates do not trigger a relayout of the list itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // The list does not take part in nested scrolling and does not pass its scroll events to a
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Builds the rows for one list step. Each Model pairs a string resource with a decimal value.
     * The list also replaces mModelList. Any i other than 1, 2, 3 or 31 returns an empty list,
     * which gives an empty list step.
     */
    private List<Model> getListData(int i) {
        mModelList = new ArrayList<>();
        // Data set 1 has six rows and is used by the branch 1 list step.
        if (i==1)
        {
            mModelList.add(new Model(getResources().getString(R.string.q_s1_q_s1_vaginal),3.9));
            mModelList.add(new Model(getResources().getString(R.string.q_s1_q_s2_vaginal),6.4));
            mModelList.add(new Model(getResources().getString(R.string.q_s1_q_s3_vaginal),8.3));
            mModelList.add(new Model(getResources().getString(R.string.q_s1_q_s4_vaginal),8.2));
            mModelList.add(new Model(getResources().getString(R.string.q_s1_q_s5_vaginal),6.1));
            mModelList.add(new Model(getResources().getString(R.string.q_s1_q_s6_vaginal),4.0));
        }
        else if (i==2)
        {
            // Data set 2 has eight rows and is used by the first list step of branch 2.
            mModelList.add(new Model(getResources().getString(R.string.q_s2_q_s1_vaginal),4.2));
            mModelList.add(new Model(getResources().getString(R.string.q_s2_q_s2_vaginal),5.2));
            mModelList.add(new Model(getResources().getString(R.string.q_s2_q_s3_vaginal),5.3));
            mModelList.add(new Model(getResources().getString(R.string.q_s2_q_s4_vaginal),4.9));
            mModelList.add(new Model(getResources().getString(R.string.q_s2_q_s5_vaginal),5.1));
            mModelList.add(new Model(getResources().getString(R.string.q_s2_q_s6_vaginal),4.8));
            mModelList.add(new Model(getResources().getString(R.string.q_s2_q_s7_vaginal),4.7));
            mModelList.add(new Model(getResources().getString(R.string.q_s2_q_s8_vaginal),4.6));
        }
        else if (i==3)
        {
            // Data set 3 has ten rows and is used by the branch 3 list step, whose Next outcome
            // depends on RATE.
            mModelList.add(new Model(getResources().getString(R.string.q_s3_q_s1_vaginal),3.1));
            mModelList.add(new Model(getResources().getString(R.string.q_s3_q_s2_vaginal),3.1));
            mModelList.add(new Model(getResources().getString(R.string.q_s3_q_s3_vaginal),2.9));
            mModelList.add(new Model(getResources().getString(R.string.q_s3_q_s4_vaginal),3.2));
            mModelList.add(new Model(getResources().getString(R.string.q_s3_q_s5_vaginal),3.3));
            mModelList.add(new Model(getResources().getString(R.string.q_s3_q_s6_vaginal),2.8));
            mModelList.add(new Model(getResources().getString(R.string.q_s3_q_s7_vaginal),2.9));
            mModelList.add(new Model(getResources().getString(R.string.q_s3_q_s8_vaginal),2.7));
            mModelList.add(new Model(getResources().getString(R.string.q_s3_q_s9_vaginal),3.1));
            mModelList.add(new Model(getResources().getString(R.string.q_s3_q_s10_vaginal),3.0));
        }
        else if (i==31)
        {
            // Data set 31 has five rows and is used by the second list step of branch 2. Its last
            // row carries 0.0.
            mModelList.add(new Model(getResources().getString(R.string.q_s2_q_s_q_s2_q_s1_vaginal),1.5));
            mModelList.add(new Model(getResources().getString(R.string.q_s2_q_s_q_s2_q_s2_vaginal),1.1));
            mModelList.add(new Model(getResources().getString(R.string.q_s2_q_s_q_s2_q_s3_vaginal),1.2));
            mModelList.add(new Model(getResources().getString(R.string.q_s2_q_s_q_s2_q_s4_vaginal),1.0));
            mModelList.add(new Model(getResources().getString(R.string.q_s2_q_s_q_s2_q_s5_vaginal),0.0));

        }
        return mModelList;


    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with a confirmation dialog; super.onBackPressed is
        // not called. Whether the activity closes depends on what SureToCancelDialog does.
        new SureToCancelDialog(this).show();
    }

    @Override
    protected void onDestroy() {
        // Cancels every stored timer before the activity is torn down, so no pending onFinish
        // closes a dialog or calls setLevel on destroyed views. Timers that already finished are
        // in the list too.
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        super.onDestroy();
    }
}

/*
 * Runs a guided question flow on one screen that ends in a text answer. The user first picks an
 * entry from a list of 23. A short timed dialog then plays, and the first question is shown with
 * two or three selectable rows. Each row tap shows another dialog, starts a countdown, and acts
 * when it finishes: it either shows a follow-up question or a final answer. The string field
 * questionStage carries the flow between these callbacks, and every timer is kept so onDestroy can
 * cancel it.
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
import com.weldato.mintapp.adapter.RecyclerViewAdapterPill;
import com.weldato.mintapp.model.Model;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PillForgetActivity extends AppCompatActivity {

    private Drawer drawer;
    private ImageView profile, help, back;
    /**
     * Whole-number part of the chosen list entry's rate, written on each list click and read when
     * that click's timer finishes; it picks which of the three first questions is shown.
     */
    public int pill_number = 1;
    private ScrollView scrollview;
    private MyTextView txt_ok,question,answer,selection1,selection2,selection3;
    private RelativeLayout rel_ok,rel_recycler,rel_selection1,rel_selection2,rel_selection3;
    private RecyclerView mRecyclerView;
    /**
     * Filled by getListData and indexed by adapter position in the item click, so its order must
     * match the order the adapter shows.
     */
    private List<Model> mModelList;
    private RecyclerView.Adapter mAdapter;
    private SessionManager mSessionManager;
    /**
     * Every CountDownTimer this screen starts is added here so onDestroy can cancel it; otherwise
     * an onFinish could still run and change views and dialogs after the activity is gone.
     */
    private final List<CountDownTimer> timers = new ArrayList<>();
    // current step of the question flow
    String questionStage = "q";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pill_forget_activity);
        /////Setting Session///////
        mSessionManager = new SessionManager(this);
        // cast must run before onClick and setRecycler, since both dereference the view fields it
        // assigns; mSessionManager is created first because the selection handlers write to it.
        cast();
        onClick();
        setRecycler();


    }

    /**
     * Looks up every view the flow toggles; profile is brought to the front so it draws above, and
     * receives touches over, any sibling that overlaps it.
     */
    private void cast() {
        profile = (ImageView) findViewById(R.id.profile);
        profile.bringToFront();
        help = (ImageView) findViewById(R.id.help);
        back = (ImageView) findViewById(R.id.ic_back);
        scrollview = (ScrollView) findViewById(R.id.scrollView);
        txt_ok = (MyTextView) findViewById(R.id.txt_ok);
        rel_ok = (RelativeLayout) findViewById(R.id.rel_ok);
        rel_recycler = (RelativeLayout) findViewById(R.id.rel_recycler);
        question = (MyTextView) findViewById(R.id.question);
        answer = (MyTextView) findViewById(R.id.answer);

        rel_selection1 = (RelativeLayout) findViewById(R.id.rel_selection1);
        rel_selection2 = (RelativeLayout) findViewById(R.id.rel_selection2);
        rel_selection3 = (RelativeLayout) findViewById(R.id.rel_selection3);

        selection1 = (MyTextView) findViewById(R.id.selection1);
        selection2 = (MyTextView) findViewById(R.id.selection2);
        selection3 = (MyTextView) findViewById(R.id.selection3);

    }


    /**
     * The three selection handlers share one pattern: highlight the tapped row, show a dialog, and
     * start a timer. When the timer finishes, they hide the dialog, act on questionStage as it
     * stands at that moment, and restore the row background.
     */
    private void onClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through the overridden onBackPressed so the back icon asks for
                // confirmation like the system back button instead of closing directly.
                onBackPressed();
            }
        });
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent ii = new Intent(PillForgetActivity.this, SettingActivity.class);
                startActivity(ii);
            }

        });

        rel_selection1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight stays on until this click's timer finishes and swaps the
                // background back.
                rel_selection1.setBackground(ContextCompat.getDrawable(PillForgetActivity.this, R.drawable.selected_relative_layout));

                Random r1 = new Random();
                // nextInt(3) yields 0 to 2, so rand is 1 to 3; for example 2 gives a 2000 ms
                // countdown.
                int rand = r1.nextInt(4 - 1) + 1;
                final DialogCalculate dialog;

                // Only at q_part3 does row one lead to a further question with the heart dialog
                // and random delay. Every other stage, including q_part1, q_part2, q_part3_s1_q1
                // and the initial "q", writes "false" as the pill timestamp and uses the doctor
                // dialog for a fixed 6 seconds.
                if(questionStage.equals("q_part3")){
                    dialog = new DialogCalculate(PillForgetActivity.this, "heart");
                }
                else {
                    mSessionManager.setPillTimeStamp("false");
                    dialog = new DialogCalculate(PillForgetActivity.this, "doctor");
                    rand = 6;
                }
                dialog.showDialog();
                // The one-second tick interval has an empty onTick, so only onFinish matters; the
                // timer is stored before it can fire so onDestroy can cancel it.
                timers.add(new CountDownTimer(rand * 1000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        dialog.cancelDialog();

                        // questionStage is read when the timer ends, not at tap time, so a stage
                        // change by an earlier timer finishing in between decides the branch.
                        if(questionStage.equals("q_part1")){
                            scrollview.setVisibility(View.GONE);
                            rel_recycler.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.part1_q_s1_a_pillforget));

                        }
                        else if(questionStage.equals("q_part2")){
                            scrollview.setVisibility(View.GONE);
                            rel_recycler.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.part2_q_s1_a_pillforget));
                        }
                        else if(questionStage.equals("q_part3")){
                            // Row one at q_part3 moves to a two-choice follow-up: the third row is
                            // hidden. The stage is advanced last, so the next tap is handled as
                            // q_part3_s1_q1.
                            scrollview.setVisibility(View.VISIBLE);
                            rel_recycler.setVisibility(View.GONE);
                            question.setVisibility(View.VISIBLE);
                            question.setText(getResources().getString(R.string.q_hour_pillforget));
                            answer.setVisibility(View.GONE);
                            rel_selection3.setVisibility(View.GONE);
                            selection1.setText(getResources().getString(R.string.s_lower_than_24_pillforget));
                            selection2.setText(getResources().getString(R.string.s_more_than_24_pillforget));
                            questionStage = "q_part3_s1_q1";
                        }
                        else if(questionStage.equals("q_part3_s1_q1")){
                            // A final answer: the stage is left unchanged, and hiding the scroll
                            // view removes the rows, which ends the flow.
                            scrollview.setVisibility(View.GONE);
                            rel_recycler.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.part3_q_s1_q_s1_a_pillforget));
                        }
                        else if(questionStage.equals("q_part3_s1_q1_s2_q")){
                            scrollview.setVisibility(View.GONE);
                            rel_recycler.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.part3_q_s1_q_s2_q_s1_a_pillforget));
                        }



                        // Runs after every branch, and also when no branch matches (for example
                        // stage "q"), so the row never stays highlighted.
                        rel_selection1.setBackground(ContextCompat.getDrawable(PillForgetActivity.this, R.drawable.question_selection_background));

                    }
                }.start());

            }
        });

        rel_selection2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row two follows the same highlight, dialog and timer pattern as row one.
                rel_selection2.setBackground(ContextCompat.getDrawable(PillForgetActivity.this, R.drawable.selected_relative_layout));
                Random r1 = new Random();
                // Same 1 to 3 second range as row one: nextInt(3) + 1.
                int secondNewRand = r1.nextInt(4 - 1) + 1;
                final DialogCalculate dialog;

                // Only at q_part3_s1_q1 does row two continue the flow with the heart dialog.
                // Every other stage writes "false" as the pill timestamp and waits the fixed 6
                // seconds with the doctor dialog.
                if(questionStage.equals("q_part3_s1_q1")){
                    dialog = new DialogCalculate(PillForgetActivity.this, "heart");
                }
                else {
                    mSessionManager.setPillTimeStamp("false");
                    dialog = new DialogCalculate(PillForgetActivity.this, "doctor");
                    secondNewRand = 6;
                }

                dialog.showDialog();
                timers.add(new CountDownTimer(secondNewRand * 1000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        dialog.cancelDialog();

                        if(questionStage.equals("q_part1")){
                            scrollview.setVisibility(View.GONE);
                            rel_recycler.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.part1_q_s2_a_pillforget));

                        }
                        else if(questionStage.equals("q_part2")){
                            scrollview.setVisibility(View.GONE);
                            rel_recycler.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.part2_q_s2_a_pillforget));
                        }
                        else if(questionStage.equals("q_part3")){
                            scrollview.setVisibility(View.GONE);
                            rel_recycler.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.part3_q_s2_a_pillforget));
                        }

                        else if(questionStage.equals("q_part3_s1_q1")){

                            // The stage is set before the views change. Both selection3 and its
                            // row are made visible again because the q_part3 row-one branch hid
                            // the row, and this question needs three choices.
                            questionStage = "q_part3_s1_q1_s2_q";
                            scrollview.setVisibility(View.VISIBLE);
                            rel_recycler.setVisibility(View.GONE);
                            question.setVisibility(View.VISIBLE);
                            question.setText(getResources().getString(R.string.q_cycle_pillforget));
                            answer.setVisibility(View.GONE);
                            selection3.setVisibility(View.VISIBLE);
                            rel_selection3.setVisibility(View.VISIBLE);
                            selection1.setText(getResources().getString(R.string.s1_q4_pillforget));
                            selection2.setText(getResources().getString(R.string.s2_q4_pillforget));
                            selection3.setText(getResources().getString(R.string.s3_q4_pillforget));

                        }

                        else if(questionStage.equals("q_part3_s1_q1_s2_q")){
                            // Final answer for the second choice of the three-way question; rows
                            // are hidden and the stage stays as is.
                            scrollview.setVisibility(View.GONE);
                            rel_recycler.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.part3_q_s1_q_s2_q_s2_a_pillforget));
                        }


                        // Restored for every stage, whether or not a branch above matched.
                        rel_selection2.setBackground(ContextCompat.getDrawable(PillForgetActivity.this, R.drawable.question_selection_background));

                    }
                }.start());

            }
        });

        rel_selection3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row three never continues the flow. It always writes "false" as the pill
                // timestamp and shows the doctor dialog.
                rel_selection3.setBackground(ContextCompat.getDrawable(PillForgetActivity.this, R.drawable.selected_relative_layout));

                Random r1 = new Random();
                int rand = r1.nextInt(4 - 1);
                final DialogCalculate dialog;
                mSessionManager.setPillTimeStamp("false");
                dialog = new DialogCalculate(PillForgetActivity.this, "doctor");
                // A fixed 6 seconds, so this countdown is always 6000 ms.
                rand = 6;

                dialog.showDialog();
                timers.add(new CountDownTimer(rand * 1000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        dialog.cancelDialog();

                        // Only q_part3 and q_part3_s1_q1_s2_q show the third row, so they are the
                        // only stages with an answer here; any other stage only gets the
                        // background reset below.
                        if (questionStage.equals("q_part3")) {
                            scrollview.setVisibility(View.GONE);
                            rel_recycler.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.part3_q_s3_a_pillforget));
                        }
                        else if(questionStage.equals("q_part3_s1_q1_s2_q")){
                            scrollview.setVisibility(View.GONE);
                            rel_recycler.setVisibility(View.GONE);
                            question.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            answer.setText(getResources().getString(R.string.part3_q_s1_q_s2_q_s3_a_pillforget));
                        }
                        // Puts the row's normal background back after the answer is shown.
                        rel_selection3.setBackground(ContextCompat.getDrawable(PillForgetActivity.this, R.drawable.question_selection_background));

                    }
                }.start());
            }
        });
    }

    /**
     * The screen opens on the list: the recycler container is shown and the question scroll view
     * hidden until an entry is picked.
     */
    private void setRecycler() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        rel_recycler.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.GONE);
        // getListData runs here first, so mModelList is filled before any item click can index it.
        mAdapter = new RecyclerViewAdapterPill(getListData(), this, new RecyclerViewAdapterPill.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Model item = mModelList.get(position);
                String pillNumber = String.valueOf(item.getRate());
                // The rate is turned into text and cut at the first "."; for example rate 7.0
                // gives "7.0", then "7", so pill_number becomes 7.
                int units_ = Integer.parseInt(pillNumber.substring(0, String.valueOf(item.getRate()).indexOf(".")));
                pill_number = units_;

                Random r1 = new Random();
                // Picks a 1 to 3 second wait; the list click always uses the heart dialog and
                // never writes the pill timestamp.
                int rand = r1.nextInt(4 - 1) + 1;
                final DialogCalculate dialog = new DialogCalculate(PillForgetActivity.this, "heart");
                dialog.showDialog();
                timers.add(new CountDownTimer(rand * 1000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        dialog.cancelDialog();


                        // Branches on the parsed number: 1 leads to q_part1, 2 or 3 to q_part2,
                        // and any other value, here 4 to 23, to q_part3. For example the entry
                        // rated 5.0 shows the three-choice q_part3 question.
                        if (pill_number == 1) {
                            // The stage is set here, inside onFinish, so the row handlers see
                            // q_part1, q_part2 or q_part3 only once this timer has ended.
                            questionStage = "q_part1";
                            scrollview.setVisibility(View.VISIBLE);
                            rel_recycler.setVisibility(View.GONE);
                            question.setText(getResources().getString(R.string.q_hour_pillforget));
                            rel_selection3.setVisibility(View.GONE);
                            selection1.setText(getResources().getString(R.string.s_more_than_3_pillforget));
                            selection2.setText(getResources().getString(R.string.s_lower_than_3_pillforget));

                        } else if (pill_number == 2 || pill_number == 3) {
                            questionStage = "q_part2";
                            scrollview.setVisibility(View.VISIBLE);
                            rel_recycler.setVisibility(View.GONE);
                            question.setText(getResources().getString(R.string.q_hour_pillforget));
                            rel_selection3.setVisibility(View.GONE);
                            selection1.setText(getResources().getString(R.string.s_more_than_12_pillforget));
                            selection2.setText(getResources().getString(R.string.s_lower_than_12_pillforget));
                        } else {
                            // q_part3 is the only first question that uses all three rows; the two
                            // earlier branches hide the third row.
                            questionStage = "q_part3";
                            scrollview.setVisibility(View.VISIBLE);
                            rel_recycler.setVisibility(View.GONE);
                            question.setText(getResources().getString(R.string.q_much_pillforget));
                            selection1.setText(getResources().getString(R.string.s_1pill_pillforget));
                            selection2.setText(getResources().getString(R.string.s_2pill_pillforget));
                            selection3.setText(getResources().getString(R.string.s_more_than_2_pill_pillforget));
                        }


                    }
                }.start());


            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // The RecyclerView's own size does not depend on the adapter's content, which lets it skip
        // re-measuring itself when items change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Builds 23 entries whose rates run from 1.0 to 23.0 in order, so adapter position p holds
     * rate p + 1. It reassigns mModelList, the same list the click handler indexes.
     */
    private List<Model> getListData() {
        mModelList = new ArrayList<>();

        mModelList.add(new Model(getResources().getString(R.string.p1_pillforget), 1.0));
        mModelList.add(new Model(getResources().getString(R.string.p2_pillforget), 2.0));
        mModelList.add(new Model(getResources().getString(R.string.p3_pillforget), 3.0));
        mModelList.add(new Model(getResources().getString(R.string.p4_pillforget), 4.0));
        mModelList.add(new Model(getResources().getString(R.string.p5_pillforget), 5.0));
        mModelList.add(new Model(getResources().getString(R.string.p6_pillforget), 6.0));
        mModelList.add(new Model(getResources().getString(R.string.p7_pillforget), 7.0));
        mModelList.add(new Model(getResources().getString(R.string.p8_pillforget), 8.0));
        mModelList.add(new Model(getResources().getString(R.string.p9_pillforget), 9.0));
        mModelList.add(new Model(getResources().getString(R.string.p10_pillforget), 10.0));
        mModelList.add(new Model(getResources().getString(R.string.p11_pillforget), 11.0));
        mModelList.add(new Model(getResources().getString(R.string.p12_pillforget), 12.0));
        mModelList.add(new Model(getResources().getString(R.string.p13_pillforget), 13.0));
        mModelList.add(new Model(getResources().getString(R.string.p14_pillforget), 14.0));
        mModelList.add(new Model(getResources().getString(R.string.p15_pillforget), 15.0));
        mModelList.add(new Model(getResources().getString(R.string.p16_pillforget), 16.0));
        mModelList.add(new Model(getResources().getString(R.string.p17_pillforget), 17.0));
        mModelList.add(new Model(getResources().getString(R.string.p18_pillforget), 18.0));
        mModelList.add(new Model(getResources().getString(R.string.p19_pillforget), 19.0));
        mModelList.add(new Model(getResources().getString(R.string.p20_pillforget), 20.0));
        mModelList.add(new Model(getResources().getString(R.string.p21_pillforget), 21.0));
        mModelList.add(new Model(getResources().getString(R.string.p22_pillforget), 22.0));
        mModelList.add(new Model(getResources().getString(R.string.p23_pillforget), 23.0));

        return mModelList;

    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; a confirmation dialog is
        // shown instead.
        SureToCancelDialog dialog = new SureToCancelDialog(PillForgetActivity.this);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cancels every stored timer before the activity is destroyed so no pending onFinish
        // touches its views or dialogs afterward.
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        super.onDestroy();
    }
}

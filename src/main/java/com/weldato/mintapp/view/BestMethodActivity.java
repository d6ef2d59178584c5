/*
 * Walks the user through a fixed series of numbered questions that narrows a static list of method
 * codes, MainMethods, which onCreate fills with fifteen codes. The static Question counter selects
 * the step: setLevel sets the question text and visible buttons for it, and setRecycler attaches a
 * RecyclerViewAdapterBestMethod over the rows getListData builds for it. Each answer shows a
 * DialogCalculate for one to three seconds, and then a CountDownTimer usually bumps Question and
 * calls setLevel again. Codes leave MainMethods through deleteFromMain, called by the BMI check at
 * step 2 and by the next buttons of steps 8 and 9. Static fields keep their values across launches
 * in the same process, so onCreate resets this shared state before building anything.
 */
package com.weldato.mintapp.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.Drawer;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.RecyclerViewAdapterBestMethod;
import com.weldato.mintapp.model.BestMethodModel;
import com.weldato.mintapp.utils.MyAppCompatButton;
import com.weldato.mintapp.utils.MyTextView;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class BestMethodActivity extends AppCompatActivity {

    private ImageView profile, help, back;
    private MyTextView question, answer;
    private MyAppCompatButton confirm_btn, rel_ok;
    private NumberPicker weight_pr, height_pr;
    /**
     * Whole-number picker readings; the confirm handler divides height by 100 before squaring it,
     * then stores weight over that square in BMI.
     */
    private int weight, height;
    private double BMI;

    private Drawer drawer;

    private RecyclerView mRecyclerView;

    /**
     * Rows of the current step; getListData replaces this with a new list on every call, and the
     * item listeners index into whichever list was built last, which is the one behind the adapter
     * set in the same setRecycler call.
     */
    private List<BestMethodModel> mModelList;


    private RecyclerView.Adapter mAdapter;

    /**
     * Current step, from 1 to 12, held in a static field; the timers increment it before calling
     * setLevel, and setRecycler and getListData branch on it rather than on a parameter, so it
     * must already hold the new step when they run.
     */
    public static int Question = 1;
    private RelativeLayout rel_recycler;
    /**
     * Next buttons for steps 8, 9 and 11 are kept in static fields, so they outlive this instance
     * until onDestroy nulls them.
     */
    public static MyAppCompatButton next_btn8, next_btn9, next_btn10;
    private ScrollView scrollview;


    /**
     * Remaining candidate codes, filled with fifteen codes in onCreate and narrowed by
     * deleteFromMain; PlusMethods collects codes through addToPlus, which skips any code already
     * present.
     */
    public static List<String> MainMethods = new ArrayList<>();
    public static List<String> PlusMethods = new ArrayList<>();

    public static JSONArray MainArray = new JSONArray();
    public static JSONObject MainObject = new JSONObject();

    List<String> selectedMethods = new ArrayList<String>();
    List<String> excludedMethods = new ArrayList<String>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.best_method_activity);

        // The counter and lists are reset before the views and listeners are built; without the
        // clears a second launch would append the fifteen codes again and start from the previous
        // run's leftovers.
        Question = 1;
        Typeface faceiran = Typeface.createFromAsset(getAssets(), "fonts/IranSans.ttf");
        MainMethods.clear();
        PlusMethods.clear();

        // The adapter's rates are static too, so each new run sets them back to 80.
        RecyclerViewAdapterBestMethod.IMPRate = 80;
        RecyclerViewAdapterBestMethod.NATRate = 80;
        RecyclerViewAdapterBestMethod.CALRate = 80;
        RecyclerViewAdapterBestMethod.CONRate = 80;
        RecyclerViewAdapterBestMethod.COCRate = 80;
        RecyclerViewAdapterBestMethod.MPRate = 80;
        RecyclerViewAdapterBestMethod.IUDRate = 80;
        RecyclerViewAdapterBestMethod.IUSRate = 80;
        RecyclerViewAdapterBestMethod.WCONRate = 80;
        RecyclerViewAdapterBestMethod.DIARate = 80;
        RecyclerViewAdapterBestMethod.INGRate = 80;
        RecyclerViewAdapterBestMethod.RINGRate = 80;
        RecyclerViewAdapterBestMethod.TUBERate = 80;
        RecyclerViewAdapterBestMethod.VOZRate = 80;
        RecyclerViewAdapterBestMethod.PARate = 80;
        // The per-row answers of questions 8, 9 and 11 that the next buttons apply are static
        // too, so they are emptied for each new run as well.
        for (List<String> answers : Arrays.asList(RecyclerViewAdapterBestMethod.MainMethods_8_1, RecyclerViewAdapterBestMethod.MainMethods_8_2, RecyclerViewAdapterBestMethod.MainMethods_8_3,
                RecyclerViewAdapterBestMethod.MainMethods_9_1, RecyclerViewAdapterBestMethod.MainMethods_9_2, RecyclerViewAdapterBestMethod.MainMethods_9_3, RecyclerViewAdapterBestMethod.MainMethods_9_4,
                RecyclerViewAdapterBestMethod.MainMethods_9_5, RecyclerViewAdapterBestMethod.MainMethods_9_6, RecyclerViewAdapterBestMethod.MainMethods_9_7, RecyclerViewAdapterBestMethod.MainMethods_9_8,
                RecyclerViewAdapterBestMethod.MainMethods_9_9, RecyclerViewAdapterBestMethod.MainMethods_9_10, RecyclerViewAdapterBestMethod.MainMethods_9_11, RecyclerViewAdapterBestMethod.MainMethods_9_12,
                RecyclerViewAdapterBestMethod.MainMethods_9_13, RecyclerViewAdapterBestMethod.MainMethods_9_14, RecyclerViewAdapterBestMethod.MainMethods_9_15, RecyclerViewAdapterBestMethod.MainMethods_9_16,
                RecyclerViewAdapterBestMethod.MainMethods_9_17, RecyclerViewAdapterBestMethod.MainMethods_10_1, RecyclerViewAdapterBestMethod.MainMethods_10_2, RecyclerViewAdapterBestMethod.MainMethods_10_3,
                RecyclerViewAdapterBestMethod.MainMethods_10_4, RecyclerViewAdapterBestMethod.MainMethods_10_5, RecyclerViewAdapterBestMethod.MainMethods_10_6, RecyclerViewAdapterBestMethod.MainMethods_10_7,
                RecyclerViewAdapterBestMethod.MainMethods_10_8, RecyclerViewAdapterBestMethod.MainMethods_10_9, RecyclerViewAdapterBestMethod.MainMethods_10_10, RecyclerViewAdapterBestMethod.MainMethods_10_11,
                RecyclerViewAdapterBestMethod.MainMethods_10_12, RecyclerViewAdapterBestMethod.MainMethods_10_13, RecyclerViewAdapterBestMethod.MainMethods_10_14, RecyclerViewAdapterBestMethod.MainMethods_10_15,
                RecyclerViewAdapterBestMethod.MainMethods_10_16_Plus, RecyclerViewAdapterBestMethod.MainMethods_10_17_Plus, RecyclerViewAdapterBestMethod.MainMethods_10_18_Plus,
                RecyclerViewAdapterBestMethod.MainMethods_10_19_Plus, RecyclerViewAdapterBestMethod.MainMethods_10_20_Plus)) {
            answers.clear();
        }

        // Full starting set; the BMI check and the next buttons remove codes from it by exact
        // string match, so these spellings must match the codes in getListData and in the lists
        // passed to deleteFromMain.
        MainMethods.add("COC");
        MainMethods.add("MP");
        MainMethods.add("IUD");
        MainMethods.add("IUS");
        MainMethods.add("WCON");
        MainMethods.add("DIA");
        MainMethods.add("ING");
        MainMethods.add("IMP");
        MainMethods.add("RING");
        MainMethods.add("TUBE");
        MainMethods.add("VOZ");
        MainMethods.add("NAT");
        MainMethods.add("CAL");
        MainMethods.add("CON");
        MainMethods.add("PA");


        // Order matters: cast binds the views that onClick attaches listeners to and that
        // setRecycler toggles, and setRecycler then shows the step-1 rows because Question was
        // just reset to 1.
        cast();
        onClick();
        setRecycler();


    }

    private void cast() {
        profile = (ImageView) findViewById(R.id.profile);
        // Raises the profile icon in its parent's drawing order so it stays on top where views
        // overlap.
        profile.bringToFront();
        help = (ImageView) findViewById(R.id.help);
        back = (ImageView) findViewById(R.id.ic_back);

        scrollview = (ScrollView) findViewById(R.id.scrollView);

        next_btn8 = (MyAppCompatButton) findViewById(R.id.btn_next8);
        next_btn9 = (MyAppCompatButton) findViewById(R.id.btn_next9);
        next_btn10 = (MyAppCompatButton) findViewById(R.id.btn_next10);

        rel_recycler = (RelativeLayout) findViewById(R.id.rel_recycler);
        question = (MyTextView) findViewById(R.id.question);
        answer = (MyTextView) findViewById(R.id.answer);


        // Confirm button for step 2, the screen with the weight and height pickers.
        confirm_btn = (MyAppCompatButton) findViewById(R.id.btn_next2);

        weight_pr = (NumberPicker) findViewById(R.id.weight);
        height_pr = (NumberPicker) findViewById(R.id.height);


    }

    private void onClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BestMethodActivity.this, SettingActivity.class);
                startActivity(i);

            }
        });

        // Step 2 computes BMI from the pickers. For example, weight 90 and height 160 give f = 1.6
        // and BMI = 90 / 2.56, about 35.2, which passes the check below; weight 70 and height 170
        // give about 24.2 and remove nothing.
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weight = weight_pr.getValue();
                height = height_pr.getValue();
                // The float literal keeps the fraction, whereas int division would turn 160 into
                // 1. A height of 0 gives Infinity for any positive weight, which passes the check,
                // or NaN when the weight is also 0, which fails it.
                float f = height / 100F;
                BMI = weight / (f * f);
                // Above 35 these codes leave MainMethods; the repeated IMP does nothing more,
                // because deleteFromMain removes a code only while it still finds it.
                if (BMI > 35) {
                    deleteFromMain(Arrays.asList("COC", "IMP", "IUS", "IMP", "RING", "PA"));
                }

                // At step 2 setRecycler hides the pickers, shows the list and starts the delay
                // that moves Question on to 3.
                setRecycler();

            }
        });


        next_btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Random r = new Random();
                // nextInt(3) returns 0 to 2, so the delay is 1, 2 or 3 seconds; the same formula
                // appears in every step timer.
                int i1 = r.nextInt(3) + 1;

                // The dialog opens before the lists are applied and stays up until the timer
                // finishes.
                final DialogCalculate dialog1 = new DialogCalculate(BestMethodActivity.this, "heart");
                dialog1.showDialog();
                // Applies the answers stored for each of the three step-8 rows; deleteFromMain
                // accepts a list that is still null.
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_8_1);
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_8_2);
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_8_3);
                // onTick is empty, so only onFinish matters: it closes the dialog, advances
                // Question and shows the next step.
                new CountDownTimer(i1 * 1000, 1000) {
                    @Override
                    public void onTick(long UModelingUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        dialog1.cancelDialog();
                        Question++;
                        setLevel(Question);

                    }
                }.start();

            }
        });


        next_btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Random r = new Random();
                int i1 = r.nextInt(3) + 1;


                final DialogCalculate dialog1 = new DialogCalculate(BestMethodActivity.this, "heart");
                dialog1.showDialog();
                // Same pattern for step 9 with seventeen per-row lists; their order does not
                // change the result, since every call only removes codes.
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_9_1);
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_9_2);
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_9_3);
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_9_4);
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_9_5);
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_9_6);
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_9_7);
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_9_8);
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_9_9);
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_9_10);
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_9_11);
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_9_12);
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_9_13);
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_9_14);
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_9_15);
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_9_16);
                deleteFromMain(RecyclerViewAdapterBestMethod.MainMethods_9_17);


                new CountDownTimer(i1 * 1000, 1000) {
                    @Override
                    public void onTick(long UModelingUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        dialog1.cancelDialog();
                        Question++;
                        setLevel(Question);

                    }
                }.start();

            }
        });

        // Step 11's button runs the same delay, but it applies no lists and does not increment
        // Question, so onFinish calls setLevel with the current step and rebuilds that step's
        // rows.
        next_btn10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Random r = new Random();
                int i1 = r.nextInt(3) + 1;


                final DialogCalculate dialog1 = new DialogCalculate(BestMethodActivity.this, "heart");
                dialog1.showDialog();

                new CountDownTimer(i1 * 1000, 1000) {
                    @Override
                    public void onTick(long UModelingUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        dialog1.cancelDialog();
                        setLevel(Question);

                    }
                }.start();

            }
        });


    }

    /**
     * Removes each given code from MainMethods. Codes that are not present are skipped, and each
     * remove drops only the first match, so a code listed twice is removed once.
     */
    public static void deleteFromMain(List<String> methods) {
        if (methods == null) {
            // A null list becomes a one-element list so the loop needs no null check;
            // Arrays.asList gives a fixed-size list, which is fine here because the loop only
            // reads it.
            methods = Arrays.asList("");
        }
        for (int i = 0; i < methods.size(); i++) {
            if (MainMethods.contains(methods.get(i))) {
                // The argument is a String, so this resolves to remove(Object) and deletes by
                // value, not by index.
                MainMethods.remove(methods.get(i));
            }
        }
    }

    /**
     * Appends each code that PlusMethods lacks, in the order given, so this method never adds a
     * duplicate; null is handled as in deleteFromMain.
     */
    public static void addToPlus(List<String> methods) {
        if (methods == null) {
            methods = Arrays.asList("");
        }
        for (int i = 0; i < methods.size(); i++) {
            if (!PlusMethods.contains(methods.get(i))) {
                PlusMethods.add(methods.get(i));
            }

        }
    }

    /**
     * Shows the list for the current Question and attaches an adapter built from getListData. At
     * steps 8, 9 and 11 the row listeners do not advance, so the next buttons drive progress; at
     * step 2 no adapter is built and the delay timer starts instead.
     */
    private void setRecycler() {

        // Looked up on every call; only the adapter and the layout manager are replaced each time.
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.scrollToPosition(0);
        rel_recycler.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.GONE);

        // Steps 2, 8, 9 and 11 are handled below. Every other step gets the advancing listener
        // here; the steps setLevel reaches with setRecycler are 1, 3 to 7 and 10.
        if (Question == 2 || Question == 11 || Question == 8 || Question == 9) {
            // these questions are handled separately below
        } else {
            // A tap on any row advances the same way: dialog, a delay of 1 to 3 seconds, then
            // Question++ and setLevel.
            mAdapter = new RecyclerViewAdapterBestMethod(getListData(), this, new RecyclerViewAdapterBestMethod.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    BestMethodModel model = mModelList.get(position);

                    Random r = new Random();
                    int i1 = r.nextInt(3) + 1;


                    final DialogCalculate dialog1 = new DialogCalculate(BestMethodActivity.this, "heart");
                    dialog1.showDialog();


                    new CountDownTimer(i1 * 1000, 1000) {
                        @Override
                        public void onTick(long UModelingUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            dialog1.cancelDialog();
                            Question++;
                            setLevel(Question);

                        }
                    }.start();


                }
            });

        }

        // Step 2 is reached from the confirm button. No adapter is created, so the list reattaches
        // the previous step's adapter while the delay runs, and after that Question becomes 3.
        if (Question == 2) {
            Random r = new Random();
            int i1 = r.nextInt(3) + 1;


            final DialogCalculate dialog1 = new DialogCalculate(BestMethodActivity.this, "heart");
            dialog1.showDialog();


            new CountDownTimer(i1 * 1000, 1000) {
                @Override
                public void onTick(long UModelingUntilFinished) {

                }

                @Override
                public void onFinish() {
                    dialog1.cancelDialog();
                    Question++;
                    setLevel(Question);

                }
            }.start();
        } else if (Question == 11) {
            // For steps 11, 8 and 9 the listeners only look up the tapped row; progress on these
            // steps comes from the next buttons.
            mAdapter = new RecyclerViewAdapterBestMethod(getListData(), this, new RecyclerViewAdapterBestMethod.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    BestMethodModel model = mModelList.get(position);
                }
            });
        } else if (Question == 8) {
            mAdapter = new RecyclerViewAdapterBestMethod(getListData(), this, new RecyclerViewAdapterBestMethod.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    BestMethodModel model = mModelList.get(position);
                }
            });
        } else if (Question == 9) {
            mAdapter = new RecyclerViewAdapterBestMethod(getListData(), this, new RecyclerViewAdapterBestMethod.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    BestMethodModel model = mModelList.get(position);
                }
            });
        }

        // A new LinearLayoutManager is set on each call; setHasFixedSize tells RecyclerView that
        // changes to the items do not resize the view itself.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


    }

    /**
     * Applies a step: sets the question text, switches between the list and the picker screen, and
     * toggles the next buttons, calling setRecycler for every step except 2 and 12. Values outside
     * 1 to 12 match no case and change nothing.
     */
    public void setLevel(int level) {
        // A step timer can finish after onDestroy has cleared the static buttons.
        if (isDestroyed())
            return;
        switch (level) {
            case 1:
                question.setText(getResources().getString(R.string.q1_best_method));
                setRecycler();

                break;

            case 2:
                question.setText(getResources().getString(R.string.q2_best_method));

                // Step 2 hides the list and shows the scroll view with the pickers; the step ends
                // only through the confirm button.
                rel_recycler.setVisibility(View.GONE);
                scrollview.setVisibility(View.VISIBLE);
                break;

            case 3:
                question.setText(getResources().getString(R.string.q3_best_method));
                // Swaps back to the list after step 2; setRecycler sets the same visibility, so
                // the state holds even before it runs.
                rel_recycler.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.GONE);
                setRecycler();
                break;
            case 4:
                question.setText(getResources().getString(R.string.q4_best_method));
                setRecycler();
                break;
            case 5:
                question.setText(getResources().getString(R.string.q5_best_method));
                setRecycler();
                break;
            case 6:
                question.setText(getResources().getString(R.string.q6_best_method));
                setRecycler();
                break;
            case 7:
                question.setText(getResources().getString(R.string.q7_best_method));
                setRecycler();
                break;
            case 8:
                question.setText(getResources().getString(R.string.q8_best_method));
                setRecycler();
                // The step-8 button first appears here and is hidden again at step 9.
                next_btn8.setVisibility(View.VISIBLE);
                break;
            case 9:
                question.setText(getResources().getString(R.string.q9_best_method));
                setRecycler();
                // Hands the next button over from step 8 to step 9.
                next_btn8.setVisibility(View.GONE);
                next_btn9.setVisibility(View.VISIBLE);
                break;
            case 10:
                // Step 10 shows the q11 text, which matches getListData, where step 10 gets the
                // q11 rows and step 11 the q10 rows. A row tap advances through the generic
                // listener, so both next buttons are hidden.
                question.setText(getResources().getString(R.string.q11_best_method));
                setRecycler();
                next_btn10.setVisibility(View.GONE);
                next_btn9.setVisibility(View.GONE);
                break;
            case 11:
                question.setText(getResources().getString(R.string.q10_best_method));
                setRecycler();
                next_btn9.setVisibility(View.GONE);
                // Step 11 ends through next_btn10, shown here.
                next_btn10.setVisibility(View.VISIBLE);
                break;
            case 12:
                // Final step: hides the last next button and the question text without rebuilding
                // the list.
                next_btn10.setVisibility(View.GONE);
                question.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the rows for the current Question from string resources, each paired with two code
     * lists, either of which may be null, that go to the adapter. Steps 2 and 12 match no branch
     * and get an empty list. The result is also stored in mModelList for the item listeners.
     */
    private List<BestMethodModel> getListData() {
        mModelList = new ArrayList<>();


        if (Question == 1) {
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q1_s1_best_method), null, Arrays.asList("IUS", "COC", "IMP", "PA", "RING")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q1_s2_best_method), null, null));

        } else if (Question == 3) {
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q3_s1_best_method), null, Arrays.asList("IUS", "COC", "IMP", "PA", "RING")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q3_s2_best_method), null, null));

        } else if (Question == 4) {
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q4_s1_best_method), null, Arrays.asList("MP", "COC")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q4_s2_best_method), null, null));

        } else if (Question == 5) {
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q5_s1_best_method), null, null));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q5_s2_best_method), null, Arrays.asList("IUS", "IUD", "WCON", "RING", "DIA")));

        } else if (Question == 6) {
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q6_s1_best_method), null, Arrays.asList("IUS", "RING", "ING", "IMP", "VOZ", "TUBE")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q6_s2_best_method), null, Arrays.asList("TUBE", "VOZ", "ING")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q6_s3_best_method), null, Arrays.asList("TUBE", "VOZ")));
            // This row sets the second list instead of the third; rows at steps 7, 9 and 11 also
            // use that slot.
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q6_s4_best_method), Arrays.asList("VOZ", "TUBE"), null));

        } else if (Question == 7) {
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q7_s1_best_method), Arrays.asList("CON", "MP", "CAL", "NAT", "WCON", "DIA"), null));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q7_s2_best_method), null, null));
        } else if (Question == 8) {
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q8_s1_best_method), null, Arrays.asList("COC", "MP", "ING", "IMP", "RING", "IUS", "PA")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q8_s2_best_method), null, Arrays.asList("COC", "MP", "ING", "IMP", "RING", "IUS", "PA")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q8_s3_best_method), null, Arrays.asList("COC", "MP", "ING", "IMP", "RING", "IUS", "PA")));


        } else if (Question == 9) {
            // Rows 1, 6, 8 and 9 set both lists; there are seventeen rows, as many as the step-9
            // lists that next_btn9 applies.
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q9_s1_best_method), Arrays.asList("CON", "IUD"), Arrays.asList("COC", "MP", "ING", "IMP", "RING", "IUS", "PA")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q9_s2_best_method), null, Arrays.asList("COC")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q9_s3_best_method), null, Arrays.asList("COC", "ING", "RING", "PA")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q9_s4_best_method), null, Arrays.asList("COC", "ING", "RING", "PA")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q9_s5_best_method), null, Arrays.asList("COC", "ING", "RING", "PA")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q9_s6_best_method), Arrays.asList("IUD", "CON"), Arrays.asList("COC", "ING", "RING", "PA")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q9_s7_best_method), null, Arrays.asList("COC", "ING")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q9_s8_best_method), Arrays.asList("CON", "IUD"), Arrays.asList("COC", "MP", "ING", "IMP", "RING", "IUS", "PA")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q9_s9_best_method), Arrays.asList("CON", "IUD"), Arrays.asList("COC", "MP", "ING", "IMP", "RING", "IUS", "PA")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q9_s10_best_method), null, Arrays.asList("IUS")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q9_s11_best_method), Arrays.asList("CON"), null));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q9_s12_best_method), Arrays.asList("CON"), null));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q9_s13_best_method), Arrays.asList("CON"), null));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q9_s14_best_method), Arrays.asList("CON"), null));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q9_s15_best_method), Arrays.asList("CON", "IUD"), null));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q9_s16_best_method), Arrays.asList("CON", "IUD"), null));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q9_s17_best_method), null, Arrays.asList("COC", "MP", "ING", "IMP", "RING", "IUS", "PA")));

        } else if (Question == 10) {
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q11_s1_best_method), null, null));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q11_s2_best_method), null, Arrays.asList("COC", "MP", "ING", "IMP", "RING", "IUS", "PA")));
            // Building step 10's rows also hides next_btn10, so the button is hidden whenever
            // these rows are built.
            next_btn10.setVisibility(View.GONE);

        } else if (Question == 11) {
            // Step 11 uses the q10 resources: twenty rows, the last five of which set only the
            // second list.
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s1_best_method), null, Arrays.asList("MP", "ING", "IMP", "IUS")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s2_best_method), null, Arrays.asList("IUD")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s3_best_method), null, Arrays.asList("MP", "ING", "IMP", "RING", "IUS")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s4_best_method), null, Arrays.asList("COC", "PA", "RING", "IUS")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s5_best_method), null, Arrays.asList("ING", "IMP", "IUS", "COC", "PA", "RING")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s6_best_method), null, Arrays.asList("IMP", "IUS", "RING")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s7_best_method), null, Arrays.asList("COC", "MP", "IMP", "RING", "IUS", "PA")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s8_best_method), null, Arrays.asList("COC", "MP", "IMP", "RING", "IUS", "PA")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s9_best_method), null, Arrays.asList("IMP", "IUS", "RING")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s10_best_method), null, Arrays.asList("IMP", "IUS", "RING", "IUD", "ING")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s11_best_method), null, Arrays.asList("IUS", "RING", "IUD", "TUBE")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s12_best_method), null, Arrays.asList("IUS", "RING", "IUD", "IMP", "ING", "PA")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s13_best_method), null, Arrays.asList("COC", "MP", "ING", "IMP", "RING", "IUS", "PA")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s14_best_method), null, Arrays.asList("IUS", "RING", "IUD")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s15_best_method), null, Arrays.asList("COC", "MP")));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s16_best_method), Arrays.asList("COC", "RING", "PA"), null));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s17_best_method), Arrays.asList("ING"), null));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s18_best_method), Arrays.asList("COC", "RING", "ING", "IUS"), null));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s19_best_method), Arrays.asList("COC", "RING", "PA", "IUS"), null));
            mModelList.add(new BestMethodModel(getResources().getString(R.string.q10_s20_best_method), Arrays.asList("COC", "RING", "PA"), null));

        }
        return mModelList;
    }

    @Override
    protected void onDestroy() {
        // Nulls the static buttons only while next_btn8 still points to this instance's button, so
        // buttons that a newer instance's onCreate has already stored are left alone. next_btn8
        // stands for all three because cast assigns them together.
        if (next_btn8 != null && next_btn8 == findViewById(R.id.btn_next8)) {
            next_btn8 = null;
            next_btn9 = null;
            next_btn10 = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back, whether from the system or from the back icon, opens SureToCancelDialog; the
        // default finish is not called here.
        new SureToCancelDialog(this).show();
    }

}

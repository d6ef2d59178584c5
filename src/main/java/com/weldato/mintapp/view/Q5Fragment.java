/*
 * Collects a blood type and four No/Yes answers, each Yes opening a text input, then on OK writes
 * the blood type and the joined input text to SessionManager. onCreateView binds the views,
 * highlights the A- label to match the bloodType default, paints every question as No and attaches
 * the listeners. The eight blood-type labels share one click handler, onClick, which rewrites the
 * shared bloodType field that only the OK lambda reads. Each No/Yes pair swaps its highlight
 * through slide and shows or hides its input. The host activity must be QuestionsActivity, because
 * back navigation calls its Q5ToQ4.
 */
package com.weldato.mintapp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldato.mintapp.R;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.utils.UbuntoTextView;

/**
 * Serves as the click listener only for the eight blood-type labels; the No/Yes buttons, OK and
 * back each get their own lambda or anonymous listener.
 */
public class Q5Fragment extends Fragment implements View.OnClickListener {
    ImageView backImage;
    UbuntoTextView oPosText, oNegText,aPosText,aNegText
            ,bPosText,bNegText,abNegText,abPosText;
    Button okButton ;
    Button diseaseNoButton,diseaseYesButton,surgeryNoButton,
    surgeryYesButton,allergiesNoButton,allergiesYesButton,
    drugNoButton,drugYesButton;
    EditText diseaseInput,surgeryInput,allergiesInput,drugInput;
    SessionManager sessionManager;
    private Animation slideRight,slideRight2,slideLeft,slideLeft2;
    QuestionsActivity questionsActivity;

    MyTextView diseaseNoText,diseaseYesText,surgeryNoText,surgeryYesText
     ,allergiesNoText,allergiesYesText,drugNoText,drugYesText;
    /**
     * Starts as "A-" because onCreateView highlights the A- label; changing one without the other
     * would save a value the screen does not show until the user taps a label.
     */
    String bloodType ="A-";
    /**
     * Rebuilt from the four inputs on every OK tap, so it holds nothing between taps that matters.
     */
    String illnessText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_calcu_weight2, container, false);
        // The cast fails with ClassCastException under any other host; changeBackFragment relies
        // on it to reach Q5ToQ4.
        questionsActivity=(QuestionsActivity)getActivity();
        // Shows the keyboard and resizes the window around it so that the inputs lower on the
        // screen stay reachable while typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        sessionManager=new SessionManager(getContext());
        // Must run before the calls below, since they dereference the fields it assigns.
        initViews(view);
        selectButton(aNegText);
        // Only paints the pairs; no input visibility changes here, so the inputs start as the
        // layout defines them.
        loadButton();
        // The no-argument overload wires the No/Yes buttons, unlike selectButton(TextView), which
        // paints one label.
        selectButton();
        return view;
    }
    /**
     * Gives each No button the gradient drawable and white text, and each Yes button no background
     * and gray text. This is the same look slide leaves behind after a No tap.
     */
    private void loadButton() {
        diseaseNoButton.setBackground(getResources().getDrawable(R.drawable.shape_converter_gradiant));
        diseaseYesButton.setBackground(null);
        diseaseNoText.setTextColor(Color.WHITE);
        diseaseYesText.setTextColor(Color.GRAY);
        surgeryNoButton.setBackground(getResources().getDrawable(R.drawable.shape_converter_gradiant));
        surgeryYesButton.setBackground(null);
        surgeryNoText.setTextColor(Color.WHITE);
        surgeryYesText.setTextColor(Color.GRAY);
        allergiesNoButton.setBackground(getResources().getDrawable(R.drawable.shape_converter_gradiant));
        allergiesYesButton.setBackground(null);
        allergiesNoText.setTextColor(Color.WHITE);
        allergiesYesText.setTextColor(Color.GRAY);
        drugNoButton.setBackground(getResources().getDrawable(R.drawable.shape_converter_gradiant));
        drugYesButton.setBackground(null);
        drugNoText.setTextColor(Color.WHITE);
        drugYesText.setTextColor(Color.GRAY);
    }

    /**
     * Looks up every view by id, loads the slide animations, and attaches the blood-type, OK and
     * back listeners.
     */
    private void initViews(View view) {
        oPosText=view.findViewById(R.id.tv_o_pos);
        aPosText=view.findViewById(R.id.tv_a_pos);
        bPosText=view.findViewById(R.id.tv_b_pos);
        abPosText=view.findViewById(R.id.tv_ab_pos);
        okButton=view.findViewById(R.id.ok);
        backImage=view.findViewById(R.id.back);
        oNegText=view.findViewById(R.id.tv_o_neg);
        abNegText=view.findViewById(R.id.tv_ab_neg);
        aNegText=view.findViewById(R.id.tv_a_neg);
        bNegText=view.findViewById(R.id.tv_b_neg);

        diseaseNoButton = view.findViewById(R.id.btn_one);
        diseaseYesButton = view.findViewById(R.id.btn_two);
        diseaseNoText=view.findViewById(R.id.txt_one);
        diseaseYesText=view.findViewById(R.id.txt_two);

        surgeryNoButton = view.findViewById(R.id.btn_one_surgery);
        surgeryYesButton = view.findViewById(R.id.btn_two_surgery);
        surgeryNoText=view.findViewById(R.id.txt_one_surgery);
        surgeryYesText=view.findViewById(R.id.txt_two_surgery);

        allergiesNoButton = view.findViewById(R.id.btn_one_allergies);
        allergiesYesButton = view.findViewById(R.id.btn_two_allergies);
        allergiesNoText=view.findViewById(R.id.txt_one_allergies);
        allergiesYesText=view.findViewById(R.id.txt_two_allergies);

        drugNoButton = view.findViewById(R.id.btn_one_drug);
        drugYesButton = view.findViewById(R.id.btn_two_drug);
        drugNoText=view.findViewById(R.id.txt_one_drug);
        drugYesText=view.findViewById(R.id.txt_two_drug);

        diseaseInput=view.findViewById(R.id.edit_disease);
        surgeryInput=view.findViewById(R.id.edit_surgery);
        allergiesInput=view.findViewById(R.id.edit_allergies);
        drugInput=view.findViewById(R.id.edit_drug);

        slideRight = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right);
        slideLeft = AnimationUtils.loadAnimation(getContext(), R.anim.slide_left);
        slideRight2 = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right2);
        slideLeft2 = AnimationUtils.loadAnimation(getContext(), R.anim.slide_left2);

        oPosText.setOnClickListener(this);
        aPosText.setOnClickListener(this);
        bPosText.setOnClickListener(this);
        abPosText.setOnClickListener(this);
        abNegText.setOnClickListener(this);
        oNegText.setOnClickListener(this);
        aNegText.setOnClickListener(this);
        bNegText.setOnClickListener(this);
        // Saves the blood type before the illness text. Inputs are joined in the fixed order
        // disease, surgery, allergies, drug, so typing "asthma" in the first input only stores
        // "asthma,,,".
        okButton.setOnClickListener(view1 -> {
            sessionManager.setBloodType(bloodType);
            // An input is cleared when its question switches back to No, so a hidden input reads
            // as empty.
            illnessText=diseaseInput.getText().toString()+","+surgeryInput.getText().toString()+","+
                    allergiesInput.getText().toString()+","+drugInput.getText().toString();
            // all four fields empty: store the literal "null"
            if (illnessText.equals(",,,"))
                sessionManager.setIlness("null");
            else
            sessionManager.setIlness(illnessText);
             changeFragment();
        });

        // Going back stores nothing; only OK writes to SessionManager.
        backImage.setOnClickListener(view1 -> changeBackFragment());
    }

    /**
     * For each of the four questions, No slides with direction 2 and hides (and clears) its input,
     * and Yes slides with direction 0 and shows it. Text colors change at once, while the
     * backgrounds swap only when the animation ends.
     */
    private void selectButton() {
        diseaseNoButton.setOnClickListener(view -> {
            // outButton is the Yes button losing its highlight and inButton is the No button
            // gaining it; the same order holds in every handler below.
            slide(diseaseYesButton,diseaseNoButton,2);
            diseaseNoText.setTextColor(getResources().getColor(R.color.white));
            diseaseYesText.setTextColor(Color.GRAY);
            // hideMenu empties the input, so a question answered Yes then No contributes an empty
            // field on OK.
            hideMenu(diseaseInput);
        });
        diseaseYesButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slide(diseaseNoButton,diseaseYesButton,0);
                diseaseYesText.setTextColor(getResources().getColor(R.color.white));
                diseaseNoText.setTextColor(Color.GRAY);
                // showMenu leaves any text that was typed earlier in place, since only hideMenu
                // clears it.
                showMenu(diseaseInput);
            }
        });
        surgeryNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slide(surgeryYesButton,surgeryNoButton,2);
                surgeryNoText.setTextColor(getResources().getColor(R.color.white));
                surgeryYesText.setTextColor(Color.GRAY);
                hideMenu(surgeryInput);
            }
        });
        surgeryYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slide(surgeryNoButton,surgeryYesButton,0);
                surgeryYesText.setTextColor(getResources().getColor(R.color.white));
                surgeryNoText.setTextColor(Color.GRAY);
                showMenu(surgeryInput);
            }
        });
        allergiesNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slide(allergiesYesButton,allergiesNoButton,2);
                allergiesNoText.setTextColor(getResources().getColor(R.color.white));
                allergiesYesText.setTextColor(Color.GRAY);
                hideMenu(allergiesInput);
            }
        });
        allergiesYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slide(allergiesNoButton,allergiesYesButton,0);
                allergiesYesText.setTextColor(getResources().getColor(R.color.white));
                allergiesNoText.setTextColor(Color.GRAY);
                showMenu(allergiesInput);
            }
        });
        drugNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slide(drugYesButton,drugNoButton, 2);
                drugNoText.setTextColor(getResources().getColor(R.color.white));
                drugYesText.setTextColor(Color.GRAY);
                hideMenu(drugInput);
            }
        });
        drugYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slide(drugNoButton,drugYesButton, 0);
                drugYesText.setTextColor(getResources().getColor(R.color.white));
                drugNoText.setTextColor(Color.GRAY);
                showMenu(drugInput);
            }
        });

    }
    /**
     * Hides both buttons and plays a freshly loaded animation on outButton. When it ends, a 5 ms
     * delayed task clears outButton's background, gives inButton the gradient and shows both
     * again. Direction 0 maps to slide_right, 1 to slide_right2, 2 to slide_left and any other
     * value to slide_left2. Tapping the side that is already selected still runs the animation and
     * reapplies the same end state.
     */
    private void slide(final Button outButton, final Button inButton, int direction) {
        inButton.setVisibility(View.INVISIBLE);
        outButton.setVisibility(View.INVISIBLE);
        Animation anim;
        switch (direction) {
            case 0:
                anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right);
                break;
            case 1:
                anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right2);
                break;
            case 2:
                anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_left);
                break;
            default:
                anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_left2);
                break;
        }
        // Each call loads its own Animation, so every pair keeps its own end listener and swap.
        outButton.startAnimation(anim);
        // Attaching the listener right after startAnimation still catches the end, since the
        // animation only advances on later frames.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The no-argument Handler binds to the calling thread's looper, here the main
                // thread, so the view changes below run on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A transparent color gives the same no-highlight look that loadButton
                        // gets by setting the background to null.
                        outButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                        inButton.setBackground(getResources().getDrawable(R.drawable.shape_converter_gradiant));
                        inButton.setVisibility(View.VISIBLE);
                        outButton.setVisibility(View.VISIBLE);



                    }
                }, 5);
            }
        });


    }
    /**
     * Gives a blood-type label the unselected look, a circle outline with blood-colored text.
     */
    public void unselectButton(TextView buttun){
        buttun.setBackgroundResource(R.drawable.circle_unselect_blood);
        buttun.setTextColor(getResources().getColor(R.color.color_blood));

    }
    /**
     * Gives a blood-type label the selected look, a drop drawable with white text.
     */
    public void selectButton(TextView buttun){
        buttun.setBackgroundResource(R.drawable.ic_drop);
        buttun.setTextColor(getResources().getColor(R.color.white));

    }
    /**
     * Each case highlights the tapped label, resets the other seven, plays ButtonEffect on it and
     * stores its code. For example, tapping tv_b_pos makes bloodType "B+". Adding a label means
     * adding an unselect call to every case, and a click on any other id changes nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_o_pos:
                selectButton(oPosText);
                unselectButton(aPosText);
                unselectButton(aNegText);
                unselectButton(abNegText);
                unselectButton(abPosText);
                unselectButton(bPosText);
                unselectButton(bNegText);
                unselectButton(oNegText);

                new ButtonEffect(getContext()).btnClick(oPosText);
                bloodType="O+";
                break;
            case R.id.tv_o_neg:
                selectButton(oNegText);
                unselectButton(aPosText);
                unselectButton(aNegText);
                unselectButton(abNegText);
                unselectButton(abPosText);
                unselectButton(bPosText);
                unselectButton(bNegText);
                unselectButton(oPosText);

                new ButtonEffect(getContext()).btnClick(oNegText);
                bloodType="O-";
                break;
            case R.id.tv_a_neg:
                selectButton(aNegText);
                unselectButton(aPosText);
                unselectButton(abNegText);
                unselectButton(abPosText);
                unselectButton(bNegText);
                unselectButton(bPosText);
                unselectButton(oNegText);
                unselectButton(oPosText);
                new ButtonEffect(getContext()).btnClick(aNegText);
                bloodType="A-";
                break;
            case R.id.tv_a_pos:
                selectButton(aPosText);
                unselectButton(aNegText);
                unselectButton(abPosText);
                unselectButton(abNegText);
                unselectButton(bNegText);
                unselectButton(bPosText);
                unselectButton(oNegText);
                unselectButton(oPosText);
                new ButtonEffect(getContext()).btnClick(aPosText);
                bloodType="A+";
                break;
            case R.id.tv_ab_neg:
                selectButton(abNegText);
                unselectButton(aNegText);
                unselectButton(aPosText);
                unselectButton(abPosText);
                unselectButton(bNegText);
                unselectButton(bPosText);
                unselectButton(oNegText);
                unselectButton(oPosText);
                new ButtonEffect(getContext()).btnClick(abNegText);
                bloodType="AB-";
                break;
            case R.id.tv_ab_pos:
                selectButton(abPosText);
                unselectButton(aNegText);
                unselectButton(aPosText);
                unselectButton(abNegText);
                unselectButton(bNegText);
                unselectButton(bPosText);
                unselectButton(oNegText);
                unselectButton(oPosText);
                new ButtonEffect(getContext()).btnClick(abPosText);
                bloodType="AB+";
                break;
            case R.id.tv_b_neg:
                selectButton(bNegText);
                unselectButton(aPosText);
                unselectButton(aNegText);
                unselectButton(abNegText);
                unselectButton(abPosText);
                unselectButton(bPosText);
                unselectButton(oNegText);
                unselectButton(oPosText);
                new ButtonEffect(getContext()).btnClick(bNegText);
                bloodType="B-";
                break;
            case R.id.tv_b_pos:
                selectButton(bPosText);
                unselectButton(aPosText);
                unselectButton(aNegText);
                unselectButton(abNegText);
                unselectButton(abPosText);
                unselectButton(bNegText);
                unselectButton(oNegText);
                unselectButton(oPosText);
                new ButtonEffect(getContext()).btnClick(bPosText);
                bloodType="B+";
                break;
        }
    }

    /**
     * Makes the view VISIBLE before fading alpha up to 1 over 300 ms. Passing null drops the GONE
     * listener that hideMenu leaves on the same view's animator, which would otherwise hide the
     * view again when this fade ends.
     */
    public void showMenu( View view) {
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(300).setListener(null);
    }
    /**
     * Clears the text first, so the OK join sees an empty field even while the fade is still
     * running. It then fades alpha to 0 over 300 ms and sets GONE so that the view stops taking
     * layout space.
     */
    private void hideMenu(View view) {
        if (view instanceof EditText) ((EditText) view).setText("");
        view.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
    }



    public void changeFragment() {
    }
    /**
     * Hands navigation to the host, which replaces this fragment with a new Q4Fragment.
     */
    public void changeBackFragment(){
        questionsActivity.Q5ToQ4();
    }
}

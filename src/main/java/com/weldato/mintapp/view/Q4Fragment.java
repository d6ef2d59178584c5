/*
 * Collects height and weight: a vertical ruler sets the height and a dial sets the weight. Each
 * change resizes and reanimates an avatar image and may swap its drawable by body shape. Fields
 * hold the chosen values and the last displayed size in pixels, so each animation starts where the
 * previous one ended. Accept saves height and weight through SessionManager and asks
 * QuestionsActivity to go to the main screen; back shows the third question.
 */
package com.weldato.mintapp.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.ui.rulerView.DialView;
import com.weldato.mintapp.ui.rulerView.ResizeAnimation;
import com.weldato.mintapp.ui.rulerView.RulerValuePickerListener;
import com.weldato.mintapp.ui.rulerView.VerticalRulerValuePicker;
import com.weldato.mintapp.utils.MyTextView;

public class Q4Fragment extends Fragment {

    /**
     * Pixels per unit, 5.5 per kilogram for width and 5.5 per centimetre for height, so the
     * default 75 kg and 160 cm give 412.5 by 880 pixels.
     */
    float widthScale = 5.5f;
    float heightScale = 5.5f;
    int displayedHeight = 160;
    float widthPixels = 75 * widthScale;
    float heightPixels = 160 * heightScale;
    int imageHeight = 160;
    /**
     * These values are saved on accept; they stay 160 and 75 if the user never moves the ruler or
     * the dial.
     */
    int height = 160;
    int weight = 75;
    int displayedWeight = 75;
    int imageWeight = 75;
    ImageView womanImage;
    SessionManager sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_calcu_weight1, container, false);
        sessionManager = new SessionManager(getContext());
        VerticalRulerValuePicker heightPicker = view.findViewById(R.id.height_ruler_picker);
        heightPicker.setTextColor(getResources().getColor(R.color.white));
        heightPicker.setLongIndicatorColor(getResources().getColor(R.color.white));
        // Starts the ruler at 160 to match the height field's default.
        heightPicker.selectValue(160);
        MyTextView heightView = view.findViewById(R.id.tv_height);
        womanImage = view.findViewById(R.id.img_woman);
        // Matches what changeImage gives for the defaults: 75 - 160 + 100 = 15 selects the second
        // avatar.
        womanImage.setImageResource(R.drawable.ic_avatar_two);
        ImageView back = view.findViewById(R.id.back);
        back.setOnClickListener(v -> changeBackFragment());
        FloatingActionButton accept = view.findViewById(R.id.accept);
        accept.setOnClickListener(v -> {
            sessionManager.setHeight(height);
            sessionManager.setWeight(weight);
            Log.i("height", String.valueOf(sessionManager.getHeight()));
            Log.i("weight", String.valueOf(sessionManager.getWeight()));
            changeFragment();
        });

        heightPicker.setValuePickerListener(new RulerValuePickerListener() {
            @Override
            public void onValueChange(int selectedValue) {
                heightView.setText(selectedValue + " cms");
                Q4Fragment.this.height = selectedValue;
                imageHeight = selectedValue;
                changeImage(height, imageWeight);
                // Height animates from the last displayed height to the new one while width stays
                // at widthPixels; moving from 160 to 170 cm goes from 880 to 935 pixels.
                ResizeAnimation resizeAnimation = new ResizeAnimation(womanImage, widthPixels, displayedHeight * heightScale, widthPixels, selectedValue * heightScale);
                resizeAnimation.setFillAfter(true);
                resizeAnimation.setDuration(200);
                womanImage.startAnimation(resizeAnimation);
                // Recorded after the animation starts so the next change begins from this size.
                displayedHeight = selectedValue;
                heightPixels = selectedValue * heightScale;
                Global.height = selectedValue;
            }

            @Override
            public void onIntermediateValueChange(int selectedValue) {
                // Only the label follows intermediate values; the stored height and the image
                // change in onValueChange.
                heightView.setText(selectedValue + " cms");
            }
        });

        DialView dialView = view.findViewById(R.id.dial_bottom);
        MyTextView weightView = view.findViewById(R.id.tv_weight);
        dialView.setOnDialValueChangeListener(new DialView.OnDialValueChangeListener() {
            @Override
            public void onDialValueChanged(String text, int angle) {
                // The dial text is an offset from 30 kg, so a reading of "45" gives 75 kg;
                // parseInt throws on non-numeric text.
                weight = Integer.parseInt(text) + 30;
                imageWeight = weight;
                weightView.setText(weight + " Kg");
                changeImage(imageHeight, weight);
                // Width animates from the last displayed weight to the new one at the current
                // height, and the two fields below make that size the next starting point.
                ResizeAnimation resizeAnimation = new ResizeAnimation(womanImage, displayedWeight * widthScale, heightPixels, weight * widthScale, heightPixels);
                resizeAnimation.setFillAfter(true);
                resizeAnimation.setDuration(200);
                womanImage.startAnimation(resizeAnimation);
                displayedWeight = weight;
                widthPixels = weight * widthScale;
                Global.weight = weight;
            }
        });

        return view;
    }

    /**
     * Picks the avatar from weight minus height plus 100: below 7 gives the first avatar, 7 to 19
     * the second, 20 to 29 the third, and 30 or more the fourth. For 170 cm and 90 kg the value is
     * 20, so the third is shown.
     */
    public void changeImage(int height, int weight) {
        int value = (weight) - height + 100;
        if (value < -7) {
            womanImage.setImageResource(R.drawable.ic_avatar_one);
        } else if (value < 7 && value >= -7) {
            womanImage.setImageResource(R.drawable.ic_avatar_one);
        } else if (value < 20 && value >= 7) {
            womanImage.setImageResource(R.drawable.ic_avatar_two);
        } else if (value < 30 && value >= 20) {
            womanImage.setImageResource(R.drawable.ic_avatar_three);
        } else {
            womanImage.setImageResource(R.drawable.ic_avatar_four);
        }
    }

    /**
     * The host must be a QuestionsActivity, or this cast throws ClassCastException.
     */
    public void changeFragment() {
        ((QuestionsActivity) getActivity()).goMain();
    }

    public void changeBackFragment() {
        ((QuestionsActivity) getActivity()).Q4ToQ3();
    }


}

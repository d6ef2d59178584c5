/*
 * Shows the five meals of a challenge's Nutrition: breakfast, snack, lunch, second snack and
 * dinner. newInstance stores the Challenge in the arguments. onCreateView finds the views, reads
 * the challenge, takes its Nutrition and fills the meal texts. When the Nutrition is null, fixed
 * placeholder words are shown instead.
 */
package com.weldato.mintapp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Challenge;
import com.weldato.mintapp.model.Nutrition;
import com.weldato.mintapp.utils.MyTextView;

public class ChallengeNutritionFragment extends Fragment {
    private View view;
    /**
     * Text views that receive the meal contents.
     */
    MyTextView breakfastView, lunchView, snackView, snack2View, dinnerView;
    /**
     * Label views that initView finds but this class does not change.
     */
    MyTextView breakfastLabel, lunchLabel, snackLabel, snack2Label, dinnerLabel;
    Nutrition nutrition;
    Challenge challenge = new Challenge();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_challenge_nutrition, container, false);
        initView(view);
        // initParams runs only when arguments exist, so without them the meal views keep the text
        // from the layout.
        if (getArguments() != null) {
            challenge = (Challenge) getArguments().getSerializable("challenge");
            nutrition = challenge.getNutrition();
            initParams();
        }
        return view;
    }

    private void initParams() {
        // With no Nutrition, each view shows its meal name as a placeholder rather than staying
        // blank.
        if (nutrition != null) {
            breakfastView.setText(nutrition.getBreakfast());
            snackView.setText(nutrition.getSnack());
            lunchView.setText(nutrition.getLunch());
            snack2View.setText(nutrition.getSnack2());
            dinnerView.setText(nutrition.getDinner());
        } else {
            breakfastView.setText("breakfast");
            snackView.setText("snack");
            lunchView.setText("lunch");
            snack2View.setText("snack2");
            dinnerView.setText("dinner");
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public static ChallengeNutritionFragment newInstance(Challenge challenge) {
        ChallengeNutritionFragment fragment = new ChallengeNutritionFragment();
        Bundle args = new Bundle();
        args.putSerializable("challenge", challenge);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        breakfastView = view.findViewById(R.id.tv_breakfast);
        lunchView = view.findViewById(R.id.tv_lunch);
        snackView = view.findViewById(R.id.tv_snack);
        snack2View = view.findViewById(R.id.tv_snack2);
        dinnerView = view.findViewById(R.id.tv_dinner);
        breakfastLabel = view.findViewById(R.id.breakfast);
        lunchLabel = view.findViewById(R.id.lunch);
        snackLabel = view.findViewById(R.id.snack);
        snack2Label = view.findViewById(R.id.snack2);
        dinnerLabel = view.findViewById(R.id.dinner);
    }
}

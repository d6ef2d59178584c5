/*
 * Builds a weight summary from stored user data: the current weight from SessionManager, an ideal
 * weight of height minus 100, and their difference, with the card coloured and labelled by the
 * sign of the difference. Tapping the layout switches MainActivity's static pager and bottom
 * navigation to index 2. newInstance packs a page number and a title into the fragment arguments.
 */
package com.weldato.mintapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.cardItem;
import com.weldato.mintapp.prefrenses.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class FirstSlideFragment extends Fragment {
    CardView idealCard, currentCard, resultCard;
    TextView idealText, currentText, resultText;
    TextView resultLabel, resultKgText;
    SessionManager session;
    List<cardItem> items = new ArrayList<>();
    int weight, idealWeight, weightDifference;
    ConstraintLayout bmiLayout;

    int indexFour = 4;
    int indexThree = 3;
    int navIndex = 2;
    int indexOne = 1;
    int indexZero = 0;

    int pageZero = 0;
    int pageOne = 1;
    int pagerIndex=2;
    int indexThreeAlt=3;


    private String page;
    private String title;

    /**
     * Stores page and title in the arguments bundle under someInt and someTitle, which the
     * framework keeps when it recreates the fragment.
     */
    public static  FirstSlideFragment newInstance(int page, String title) {
        FirstSlideFragment fragmentFirst = new FirstSlideFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fit_info, container, false);
        // A new SessionManager is made from the current context each time the view is created;
        // weight and height are read from it below.
        session = new SessionManager(getContext());

        bmiLayout = view.findViewById(R.id.layout);
        bmiLayout.setOnClickListener(view1 -> {
            Intent intent=new Intent(getContext(), BmiActivity.class);
            getContext().startActivity(intent);
        });

        idealCard = view.findViewById(R.id.cv_ideal);
        currentCard = view.findViewById(R.id.cv_current);
        resultCard = view.findViewById(R.id.cv_result);

        idealText = view.findViewById(R.id.tv_ideal);
        currentText = view.findViewById(R.id.tv_current);
        resultText = view.findViewById(R.id.tv_result);
        resultLabel = view.findViewById(R.id.result);
        resultKgText = view.findViewById(R.id.tv_result_kg);

        weight = session.getWeight();
        // Ideal weight is height minus 100, and the difference is ideal minus current, so a
        // negative value means above ideal. Example: height 175 and weight 80 give ideal 75 and
        // difference -5.
        idealWeight = session.getHeight() - 100;
        weightDifference = idealWeight - weight;

        // Replaces the listener set above, because a view holds only one click listener; a tap
        // moves MainActivity.viewPager to page 2 and the navigation to item 2, so MainActivity
        // must have set both static fields first.
        bmiLayout.setOnClickListener(view1 -> {
            MainActivity.viewPager.setCurrentItem(pagerIndex);
            MainActivity.navigation.setCurrentActiveItem(navIndex);
        });


        // Continuing the example, -5 becomes 5 on a red card. Weight 70 gives 5 on a yellow card,
        // with the texts turned black for contrast. Equal values give 0 on green.
        if (weightDifference < 0) {
            weightDifference = weightDifference * -1;
            resultCard.setCardBackgroundColor(getResources().getColor(R.color.m_red));
            resultLabel.setText("اضافه وزن");
        } else if (weightDifference > 0) {
            resultCard.setCardBackgroundColor(getResources().getColor(R.color.md_yellow_400));
            resultLabel.setTextColor(getResources().getColor(R.color.black));
            resultText.setTextColor(getResources().getColor(R.color.black));
            resultKgText.setTextColor(getResources().getColor(R.color.black));
            resultLabel.setText("کمبود وزن");
        } else {
            resultCard.setCardBackgroundColor(getResources().getColor(R.color.color_green));
            resultLabel.setText("ایده آل");
        }
        Log.wtf("X_weight",String.valueOf(session.getWeight()));
        Log.wtf("X_height",String.valueOf(session.getHeight()));

        currentText.setText(String.valueOf(session.getWeight()));
        // Recomputes height minus 100 rather than reading idealWeight; the displayed value is the
        // same.
        idealText.setText(String.valueOf(session.getHeight() - 100));
        resultText.setText(String.valueOf(weightDifference));

        return view;
    }
}

/*
 * Question page whose number picker sets the cycle mid value. OK saves the picker's value as a
 * string through SessionManager and asks QuestionsActivity for the third question; back returns to
 * the first question without saving. initView must find the picker and buttons before onClick
 * attaches listeners to them.
 */
package com.weldato.mintapp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.weldato.mintapp.R;
import com.weldato.mintapp.prefrenses.SessionManager;
import com.weldato.mintapp.utils.MyAppCompatButton;
import com.shawnlin.numberpicker.NumberPicker;

public class Q2Fragment extends Fragment {

    private View view;
    private Context context;
    private NumberPicker picker;
    private MyAppCompatButton ok;
    private ImageView back;
    private QuestionsActivity acttivity;
    private SessionManager mSessionManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.q2layout, container, false);

        context = getActivity();
        initView(view);
        onClick();
        // Must be a QuestionsActivity, or the cast throws ClassCastException; the listeners read
        // this field only when clicked, after it is set.
        acttivity = (QuestionsActivity) getActivity();


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }
    private void initView(View v) {
        mSessionManager = new SessionManager(context);
        picker = v.findViewById(R.id.mid_pick);
        ok = v.findViewById(R.id.ok);
        back = v.findViewById(R.id.back);
    }

    private void onClick(){
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The integer is saved as text, so 14 becomes "14", and the next page is requested
                // only after saving.
                mSessionManager.setCycleMid(String.valueOf(picker.getValue()));
                changeFragment();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackFragment();
            }
        });
    }

    public void changeFragment() {

        acttivity.Q2ToQ3();

    }
    public void changeBackFragment() {

        acttivity.Q2ToQ1();

    }
}

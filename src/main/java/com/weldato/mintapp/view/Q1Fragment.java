/*
 * Lets the user pick a date on a Persian calendar, saves it as the first day of the last cycle,
 * then asks the host QuestionsActivity to show the next question. onCreateView inflates the layout
 * and runs initView, which creates the SessionManager, finds the row and loads the font. It then
 * runs onClick, which attaches the listener that uses them, so initView must run first.
 */
package com.weldato.mintapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.weldato.mintapp.R;
import com.weldato.mintapp.prefrenses.SessionManager;

import ir.hamsaa.persiandatepicker.Listener;
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public class Q1Fragment extends Fragment {

    private View view;
    private Context context;
    private QuestionsActivity acttivity;
    private PersianDatePickerDialog picker;
    private Typeface font;
    private SessionManager mSessionManager;
    private RelativeLayout select;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.q1layout, container, false);

        context = getActivity();
        initView(view);
        onClick();
        // The host activity must be a QuestionsActivity or this cast throws ClassCastException;
        // the field is only read once a date is picked, which is after this assignment.
        acttivity = (QuestionsActivity) getActivity();


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    private void initView(View v) {
        mSessionManager = new SessionManager(context);
        select = v.findViewById(R.id.rel_select);
        // Loaded once here and handed to every picker dialog built on click.
        font = Typeface.createFromAsset(context.getAssets(), "fonts/IranSans.ttf");
    }

    private void onClick() {
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap of the row, with its buttons, year range,
                // colour and font set before it is shown.
                picker = new PersianDatePickerDialog(context)
                        .setPositiveButtonString("باشه")
                        .setNegativeButton("انصراف")
                        .setTodayButton("امروز")
                        .setTodayButtonVisible(true)
                        .setMaxYear(-1)
                        .setMinYear(1398)
                        .setActionTextColor(Color.GRAY)
                        .setTypeFace(font)
                        .setListener(new Listener() {
                            @Override
                            public void onDateSelected(PersianCalendar persianCalendar) {
                                String date_Year = String.valueOf(persianCalendar.getPersianYear());
                                String date_Month = String.valueOf(persianCalendar.getPersianMonth());
                                String date_Day = String.valueOf(persianCalendar.getPersianDay());

                                // The parts are joined without padding, so year 1399, month 7, day
                                // 5 is stored as "1399Y7M5D".
                                mSessionManager.setFirstDayOfLastCycle(date_Year + "Y" + date_Month + "M" + date_Day + "D");
                                Log.wtf("date", date_Year + "/" + date_Month + "/" + date_Day);
                                // The page only moves on after a date is saved; dismissing the
                                // dialog leaves this question on screen.
                                changeFragment();
                            }

                            @Override
                            public void onDismissed() {

                            }
                        });
                picker.show();
            }
        });
    }

    public void changeFragment() {

        acttivity.Q1ToQ2();

    }

}

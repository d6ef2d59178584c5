package com.weldato.mintapp.calendar.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.weldato.mintapp.calendar.adapter.CalendarAdapter;
import com.weldato.mintapp.calendar.util.Utils;

/**
 * The period calendar: the name and year of the shown month above a pager of month pages
 * (CalendarAdapter). The pager opens on the current month, page 2500, and every swipe moves one
 * month.
 */
public class CalendarFragment extends Fragment {

    private TextView monthTitle;
    private Utils utils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        utils = Utils.getInstance(context);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        monthTitle = new TextView(context);
        utils.setFont(monthTitle);
        monthTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        monthTitle.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        monthTitle.setPadding(padding, padding, padding, padding);
        root.addView(monthTitle, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ViewPager pager = new ViewPager(context);
        // The pager's fragments are attached to this id, so it must have one.
        pager.setId(View.generateViewId());
        pager.setAdapter(new CalendarAdapter(getChildFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position - 2500);
            }
        });
        pager.setCurrentItem(2500);
        showTitle(0);
        root.addView(pager, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private void showTitle(int offset) {
        int[] month = utils.getMonthFromToday(offset);
        monthTitle.setText(utils.getMonthName(month[1]) + " " + utils.formatNumber(month[0]));
    }
}

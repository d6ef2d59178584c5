/*
 * Supplies a pager with 5000 MonthFragment pages, each given in its arguments an integer offset
 * from the middle page.
 */
package com.weldato.mintapp.calendar.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.weldato.mintapp.calendar.view.fragment.MonthFragment;

public class CalendarAdapter extends FragmentStatePagerAdapter {

    public CalendarAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        MonthFragment fragment = new MonthFragment();
        Bundle bundle = new Bundle();
        // Position 2500 gets offset 0, so pages 0 to 4999 carry offsets -2500 to 2499.
        bundle.putInt("OFFSET_ARGUMENT", position - 2500);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed page count, with the middle page at position 2500.
        return 5000;
    }
}

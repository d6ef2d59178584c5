/*
 * Builds the pages of a two-tab pager for one GenderProgram. Each page is a WeeklyMealFragment
 * built from one month of that program's data.
 */
package com.weldato.mintapp.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.weldato.mintapp.model.GenderProgram;
import com.weldato.mintapp.view.WeeklyMealFragment;

public class GenderTabAdapter extends FragmentPagerAdapter {

    GenderProgram program;

    public GenderTabAdapter(@NonNull FragmentManager fm, GenderProgram program) {
        super(fm);
        this.program = program;
    }

    @Override
    public Fragment getItem(int position) {

        // The first tab shows getMonth2 and the second shows getMonth1. getCount limits positions
        // to 0 and 1, so only those two pages are created.
        switch (position) {
            case 0:
                return WeeklyMealFragment.newInstance(program.getMonth2());
            case 1:
                return WeeklyMealFragment.newInstance(program.getMonth1());
            case 2:
                return null;
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}

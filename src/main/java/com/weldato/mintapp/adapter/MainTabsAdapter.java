/*
 * Supplies the three pages of a challenge screen pager: a description page, a nutrition page and a
 * workout page. Each is built by its fragment's newInstance from the same Challenge object passed
 * to the constructor.
 */
package com.weldato.mintapp.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.weldato.mintapp.model.Challenge;
import com.weldato.mintapp.view.ChallengeDescFragment;
import com.weldato.mintapp.view.ChallengeNutritionFragment;
import com.weldato.mintapp.view.ChallengeWorkoutFragment;

public class MainTabsAdapter extends FragmentPagerAdapter {

    Challenge challenge;

    public MainTabsAdapter(@NonNull FragmentManager fm, Challenge challenge) {
        super(fm);
        this.challenge = challenge;
    }

    @Override
    public Fragment getItem(int position) {

        // Page order is fixed here and must match the count of 3 below. A position outside 0 to 2
        // returns null.
        switch (position) {
            case 0:
                return ChallengeDescFragment.newInstance(challenge);
            case 1:
                return ChallengeNutritionFragment.newInstance(challenge);
            case 2:
                return ChallengeWorkoutFragment.newInstance(challenge);
        }
        return null;
    }

    @Override
    public int getCount() {
        // Raising this count without adding a matching case makes getItem return null for the new
        // position.
        return 3;
    }
}

/*
 * Supplies the measurement tabs to a ViewPager by pairing a fixed fragment for each index with a
 * title list from the caller. Both the page count and the tab titles come from that list.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drarotec.lawpush4mobile.ui.fragment.MeasureLawsFragment;
import com.drarotec.lawpush4mobile.ui.fragment.MeasurePenaltyFragment;
import com.drarotec.lawpush4mobile.ui.fragment.MeasurePenaltyGuideFragment;
import com.drarotec.lawpush4mobile.ui.fragment.MeasureSimilarCaseFragment;

import java.util.List;

public class MeasurePagerAdapter extends FragmentStatePagerAdapter {

    private List<String> mTitle;

    public MeasurePagerAdapter(FragmentManager fm,List<String> title) {
        super(fm);
        mTitle = title;
    }

    /**
     * FragmentStatePagerAdapter may destroy and later recreate pages, so a new fragment is built
     * on each call.
     */
    @Override
    public Fragment getItem(int i) {
        // Only indexes 0 to 3 create a fragment, so the title list should have at most four
        // entries in this order. Any other index leaves this null.
        Fragment fragment = null;

        switch (i){
            case 0:
                fragment = new MeasurePenaltyFragment();
                break;

            case 1:
                fragment = new MeasureLawsFragment();
                break;

            case 2:
                fragment = new MeasurePenaltyGuideFragment();
                break;
            case 3:
                fragment = new MeasureSimilarCaseFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return mTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position);
    }
}

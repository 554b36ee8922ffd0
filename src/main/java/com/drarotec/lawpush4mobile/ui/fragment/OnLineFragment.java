/*
 * Hosts a tabbed ViewPager with two study pages, whose fragments come from StudyFragmentFactory
 * keyed by tab title. The titles list is the single source for the page count, the tab labels and
 * the fragment each page gets. Adding a page therefore means adding a title that the factory
 * handles.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.widget.CustomTablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class OnLineFragment extends LazyFragment {
    private List<String> titles = new ArrayList<>();
    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // Clearing first keeps the list at exactly two entries even if onLazyInit runs again on
        // the same instance.
        initTitles();
        setContentView(R.layout.fragment_tab_online);
        ViewPager viewPager = (ViewPager) findViewById(R.id.online_viewPager);
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.stl_online);
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new onLnePagerAdapter(getChildFragmentManager()));
        //关联
        tabLayout.setViewPager(viewPager);
    }

    private void initTitles() {
        titles.clear();
        titles.add("交流");
        titles.add("学习");
    }


    /**
     * These overrides only forward to LazyFragment.
     */
    @Override
    protected void onLazyResume() {
        super.onLazyResume();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();
    }

    @Override
    protected void onLazyDestroy() {
        super.onLazyDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class onLnePagerAdapter extends FragmentPagerAdapter{

        public onLnePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return StudyFragmentFactory.createFragment(titles.get(position));
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}

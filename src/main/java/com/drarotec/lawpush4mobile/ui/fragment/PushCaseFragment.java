/*
 * Hosts the case-push screen: a ViewPager with four case-category tabs, linked to a
 * SlidingTabLayout, whose fragments come from CaseFragmentFactory by title. It also times how long
 * the screen is visible by toggling the app-wide LawPushMobileApp.casePushTime in onVisible and
 * onInvisible.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.widget.CustomTablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 案件推送fragment
 */

public class PushCaseFragment extends LazyFragment {
    private List<String> titles = new ArrayList<>();
    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        initTitles();
        setContentView(R.layout.fragment_push_case);
        ViewPager viewPager = (ViewPager) findViewById(R.id.push_case_viewPager);
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.stl_push_case);
        viewPager.setAdapter(new PushCaseAdapter(getChildFragmentManager()));
        // There are only four pages, so a limit of 5 keeps every page alive once it is created,
        // and switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(5);
        //关联
        tabLayout.setViewPager(viewPager);
    }

    private void initTitles() {
        titles.clear();
        titles.add("行政案件");
        titles.add("刑事案件");
        titles.add("滥用职权");
        titles.add("玩忽职守");
    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // casePushTime alternates between a start marker and an accumulated total. Starting from
        // 0, onVisible at 1000 stores 1000, and onInvisible at 1500 stores 500, the time shown.
        // Then onVisible at 3000 stores 2500, and onInvisible at 3200 stores 700, the sum of both
        // visible spans. This holds only while visible and invisible calls strictly alternate.
        LawPushMobileApp.casePushTime = System.currentTimeMillis() - LawPushMobileApp.casePushTime;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LawPushMobileApp.casePushTime = System.currentTimeMillis() - LawPushMobileApp.casePushTime;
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

    public class PushCaseAdapter extends FragmentPagerAdapter {

        public PushCaseAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Each title is the key handed to the factory, and the same list drives the page count
            // and the tab labels.
            return CaseFragmentFactory.createFragment(titles.get(position));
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

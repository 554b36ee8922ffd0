/*
 * Shows one pager page per tab title: the title list sets the page count and the tab labels, while
 * LitigationFragmentFactory supplies each page's fragment from its position alone, so the
 * factory's positions must line up with the order of the titles.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drarotec.lawpush4mobile.ui.fragment.LitigationFragmentFactory;
import com.drarotec.lawpush4mobile.utils.LogUtils;

import java.util.List;

/**
 * 按标签分页显示案件列表
 */
public class AdminCasePagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;


    public AdminCasePagerAdapter(FragmentManager fm, List<String> tabData) {
        super(fm);
        this.titles = tabData;
        LogUtils.log("shen", "tabData.Size()==" + titles.size());
    }

    @Override
    public Fragment getItem(int position) {
        LogUtils.log("shen", "當前的AdminCasePagerAdapter的position=" + position);
        // The page depends only on the position, not on the title text, and FragmentPagerAdapter
        // calls getItem only when it has no fragment for that position yet.
        Fragment mFragment = LitigationFragmentFactory.createFragment(position);
        return mFragment;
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

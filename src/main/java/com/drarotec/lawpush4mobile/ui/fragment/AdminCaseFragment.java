/*
 * Shows a page of three tabs over a ViewPager. The tab titles are filled in onCreate. The layout,
 * pager and tab strip are built only when the lazy base class calls onLazyInit. initViews must run
 * before setupPager, because setupPager uses viewPager and tabLayout, and the titles list must
 * already be filled because the adapter receives that list.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.ui.adapter.AdminCasePagerAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.widget.CustomTablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 行政案件类案推送页面
 */
public class AdminCaseFragment extends LazyFragment {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private AdminCasePagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate comes before view creation in the fragment lifecycle, so the three titles are
        // in place before onLazyInit hands the list to the adapter.
        loadTitles();
    }

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        LogUtils.log("devtag", "行政案件类案推送onCreateViewLazy");
        initViews();
        setupPager();
    }

    private void loadTitles() {
        titles.clear();
        titles.add("败诉");
        titles.add("起诉");
        titles.add("撤诉");
    }

    protected void initViews() {
        setContentLayout(R.layout.fragment_admin_case);
        tabLayout = (SlidingTabLayout) findContentView(R.id.stl_subtab);
        viewPager = (ViewPager) findContentView(R.id.vp_tip_pager);
    }

    protected void setupPager() {
        pagerAdapter = new AdminCasePagerAdapter(getChildFragmentManager(), titles);
        // With only three pages, a limit of four on each side keeps every page alive, so no tab's
        // fragment is torn down while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }
}

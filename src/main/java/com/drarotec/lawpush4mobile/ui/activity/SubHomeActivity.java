/*
 * Shows the child labels of one top-level label, passed in the intent, as pages of a pager moved
 * by a row of tags and a tab strip; each page is a fragment from SpecialTabFragmentCache.
 * initViews copies the children into a list and stores it in childrenMap under the label's name,
 * and the pager adapter reads it back from there for count, titles and fragments. initListeners
 * inflates the layout and fills the tag row. initData uses those views to wire tags to tabs and
 * bind the pager. The static caseGuideTime is updated on entry and again on destroy.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.ui.adapter.TagTabAdapter;
import com.drarotec.lawpush4mobile.ui.fragment.BaseHomeFragment;
import com.drarotec.lawpush4mobile.ui.fragment.SpecialTabFragmentCache;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.widget.CustomTablayout.SlidingTabLayout;
import com.drarotec.lawpush4mobile.widget.flowlib.FlowTabTagLayout;
import com.drarotec.lawpush4mobile.widget.flowlib.OnTagClickListener;
import com.drarotec.lawpush4mobile.widget.labelSelect.Label;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubHomeActivity extends BasePermissionActivity {
    private TextView titleView;
    private SViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private Label.DataBean dataBean;
    /**
     * Copy of the label's children in their order. Tag positions and page positions both follow
     * it.
     */
    List<Label.DataBean.Children> children = new ArrayList<>();
    /**
     * Holds one entry, keyed by the label's name and mapping to children. Every adapter method
     * looks it up by that key.
     */
    Map<String, List<Label.DataBean.Children>> childrenMap = new HashMap<>();
    private FlowTabTagLayout tagLayout;
    private TagTabAdapter tagAdapter;

    public static void start(Context context, Label.DataBean dataBean) {
        Intent intent = new Intent(context, SubHomeActivity.class);
        intent.putExtra("label", dataBean);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        this.dataBean = getIntent().getParcelableExtra("label");
        this.children.clear();
        for (int i = 0; i < dataBean.children.size(); i++) children.add(dataBean.children.get(i));
        this.childrenMap.put(dataBean.name, this.children);

        // Paired with onDestroy, which subtracts again, so the visits add up. For example, 0 becomes
        // 1000 on entry and 5000 − 1000 = 4000 ms on destroy.
        LawPushMobileApp.caseGuideTime = System.currentTimeMillis() - LawPushMobileApp.caseGuideTime;
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_sub_home);
        LogUtils.log("shen", "当前页面===" + this.hashCode());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the back arrow clears the fragment cache in this class; onDestroy does not.
                SpecialTabFragmentCache.clear();
                SubHomeActivity.this.finish();
            }
        });
        titleView = (TextView) findViewById(R.id.toolbar_title);
        viewPager = (SViewPager) findViewById(R.id.special_viewPager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.stl_tab);
        tagLayout = (FlowTabTagLayout) findViewById(R.id.ftl);
        tagAdapter = new TagTabAdapter(SubHomeActivity.this);
        tagLayout.setTagCheckedMode(1);
        tagLayout.setAdapter(tagAdapter);
        tagAdapter.isSelectable(0);
        initTags();
    }

    /**
     * Builds the tag texts from the child names in list order, so tag i stands for page i. With no
     * children the adapter is left as it was.
     */
    private void initTags() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < this.children.size(); i++) list.add(this.children.get(i).name);
        if (list.size() > 0) tagAdapter.replaceItems(list);
    }

    @Override
    protected void initData() {
        this.titleView.setText(dataBean.name);
        // With the pager's own scrolling off, the tag row is wired to move the tab strip, which is
        // bound to the pager below. A tap on the tab already shown is ignored.
        this.viewPager.setCanScroll(false);
        this.tagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(FlowTabTagLayout layout, View child, int position) {
                if (tabLayout.getCurrentTab() != position) tabLayout.setCurrentTab(position);
            }
        });
        SubHomePagerAdapter homePagerAdapter = new SubHomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(homePagerAdapter);
        // A limit equal to the child count keeps every page alive once it is created.
        viewPager.setOffscreenPageLimit(dataBean.children.size());
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LawPushMobileApp.caseGuideTime = System.currentTimeMillis() - LawPushMobileApp.caseGuideTime;
    }

    public class SubHomePagerAdapter extends FragmentPagerAdapter {

        public SubHomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the cached fragment for its child label. The parent's name is its
            // subtitle and the child's id its keyword.
            BaseHomeFragment homeFragment = SpecialTabFragmentCache.getFragment(childrenMap.get(dataBean.name).get(position));
            homeFragment.setSubtitle(dataBean.name);
            homeFragment.setChildLabel(childrenMap.get(dataBean.name).get(position));
            homeFragment.setKeyword(childrenMap.get(dataBean.name).get(position).id);
            return homeFragment;
        }

        @Override
        public int getCount() {
            return childrenMap.get(dataBean.name).size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return childrenMap.get(dataBean.name).get(position).name;
        }

    }
}

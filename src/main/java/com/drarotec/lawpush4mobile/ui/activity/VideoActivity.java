/*
 * Shows one video label as a titled screen with a sliding tab strip and a pager that holds one
 * fragment per child label. The label arrives as a parcelable extra. Its children are copied into
 * childTabs and stored in childTabsByName under the label's name, and the adapter reads every page
 * from that map entry. Fragments come from VideoTabFragmentCache, which the back button clears
 * before closing the screen.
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
import com.drarotec.lawpush4mobile.ui.fragment.BaseHomeFragment;
import com.drarotec.lawpush4mobile.ui.fragment.VideoTabFragmentCache;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.widget.CustomTablayout.SlidingTabLayout;
import com.drarotec.lawpush4mobile.widget.labelSelect.Label;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoActivity extends BasePermissionActivity {

    private SViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private TextView titleView;
    private Label.DataBean currentLabel;
    List<Label.DataBean.Children> childTabs = new ArrayList<Label.DataBean.Children>();
    /**
     * Holds a single entry keyed by currentLabel.name; getItem, getCount and getPageTitle all look
     * up that key, so it must be filled before the adapter is set.
     */
    Map<String, List<Label.DataBean.Children>> childTabsByName = new HashMap<>();

    public static void start(Context context, Label.DataBean tabData) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("label", tabData);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Expects the "label" extra put by start; the rest of the screen reads this label's name
        // and children.
        currentLabel = getIntent().getParcelableExtra("label");
        childTabs.clear();
        for (int i = 0; i < currentLabel.children.size(); i++) {
           childTabs.add(currentLabel.children.get(i));
        }
        childTabsByName.put(currentLabel.name, childTabs);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_video);
        LogUtils.log("dev","当前页面==="+this.hashCode());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoTabFragmentCache.clear();
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.toolbar_title);
        viewPager = (SViewPager) findViewById(R.id.special_viewPager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.stl_tab);
    }

    @Override
    protected void initData() {
        titleView.setText(currentLabel.name);
        viewPager.setCanScroll(true);
        VideoPagerAdapter adapter = new VideoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        //预加载fragment界面数量
        viewPager.setOffscreenPageLimit(currentLabel.children.size());
        tabLayout.setViewPager(viewPager);
    }

    public class VideoPagerAdapter extends FragmentPagerAdapter {

        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            LogUtils.log("dev","SubHomeFragment position=="+position);
            LogUtils.log("dev","SubHomeFragment tabs.get(tabName).get(position)=="+childTabsByName.get(currentLabel.name).get(position).name);
            // FragmentPagerAdapter calls this only when it has no fragment for the position yet.
            // The fragment for the child comes from the cache and is then given the parent name as
            // subtitle, the child label itself, and the child's id as keyword.
            BaseHomeFragment fragment = VideoTabFragmentCache.getFragment(childTabsByName.get(currentLabel.name).get(position));
            fragment.setSubtitle(currentLabel.name);
            fragment.setChildLabel(childTabsByName.get(currentLabel.name).get(position));
            fragment.setKeyword(childTabsByName.get(currentLabel.name).get(position).id);
            return fragment;
        }

        @Override
        public int getCount() {
            return childTabsByName.get(currentLabel.name).size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return childTabsByName.get(currentLabel.name).get(position).name;
        }
    }
}

/*
 * Shows tabbed pages for one label category received as a Parcelable. initViews copies the
 * category's children into subChildren, appends one extra child that has only a name, and stores
 * that list in childrenMap under the category name. The pager adapter reads every count, title and
 * fragment from that one map entry. Each page's fragment comes from PracticeFragmentFactory and is
 * given the category name, its child and the child's id. The back icon clears
 * VideoTabFragmentCache before finishing.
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
import com.drarotec.lawpush4mobile.ui.fragment.PracticeFragmentFactory;
import com.drarotec.lawpush4mobile.ui.fragment.VideoTabFragmentCache;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.widget.CustomTablayout.SlidingTabLayout;
import com.drarotec.lawpush4mobile.widget.labelSelect.Label;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SZLBActivity extends BasePermissionActivity {

    private TextView titleView;

    private SViewPager pager;
    private SlidingTabLayout tabLayout;

    private Label.DataBean category;

    /**
     * childrenMap receives one entry, keyed by category.name, holding the same list as
     * subChildren.
     */
    List<Label.DataBean.Children> subChildren = new ArrayList<>();
    Map<String, List<Label.DataBean.Children>> childrenMap = new HashMap<>();
    private List<String> titles = new ArrayList<String>();

    public static void start(Context context, Label.DataBean category) {
        Intent intent = new Intent(context, SZLBActivity.class);
        intent.putExtra("label", category);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {

        category = getIntent().getParcelableExtra("label");

        // Clearing first keeps a repeat call from listing the children twice.
        subChildren.clear();
        if(category != null){

            // children is read without a null check, so a non-null category must carry a non-null
            // children list.
            for(int i = 0; i < category.children.size(); i++){
                subChildren.add(category.children.get(i));
            }

            //追加“综合测试”标签
            Label.DataBean.Children children = new Label.DataBean.Children();
            // Only the name is set; the other fields keep their defaults, and getItem later passes
            // this default id as the keyword.
            children.name = "综合测试";

            // Inserting at index size() appends, so the extra tab is always last; with three
            // children the list holds four entries and the added one sits at position 3.
            subChildren.add(subChildren.size(), children);

            // The adapter looks up this same key, so category.name must stay unchanged after this
            // put.
            childrenMap.put(category.name, subChildren);

            LogUtils.log("shen", "===" + category.name);

        }

    }

    @Override
    protected void initListeners() {

        setContentView(R.layout.activity_szlb);

        LogUtils.log("shen","当前页面===" + this.hashCode());

        //返回
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared video tab cache is cleared before the screen finishes.
                VideoTabFragmentCache.clear();
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.toolbar_title);
        pager = (SViewPager) findViewById(R.id.special_viewPager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.stl_tab);

    }

    @Override
    protected void initData() {

        titleView.setText(category.name);
        // Swiping is off, so pages change only through the tab strip.
        pager.setCanScroll(false);
        SZLBPagerAdapter zlbPagerAdapter = new SZLBPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(zlbPagerAdapter);
        pager.setOffscreenPageLimit(category.children.size());
        tabLayout.setViewPager(pager);
    }

    private class SZLBPagerAdapter extends FragmentPagerAdapter {

        public SZLBPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            LogUtils.log("shen", "SubHomeFragment position==" + position);

            LogUtils.log("shen","SubHomeFragment position==" + childrenMap.get(category.name).get(position));

            // Each lookup through childrenMap returns the same child for this position, which is
            // passed to the factory and to the three setters below.
            BaseHomeFragment fragment = PracticeFragmentFactory.createFragment(childrenMap.get(category.name).get(position));

            fragment.setSubtitle(category.name);
            fragment.setChildLabel(childrenMap.get(category.name).get(position));
            // For the appended last tab, this id is whatever the new Children object holds by
            // default.
            fragment.setKeyword(childrenMap.get(category.name).get(position).id);

            return fragment;
        }

        @Override
        public int getCount() {
            // This count includes the appended tab, so it is one more than
            // category.children.size().
            return childrenMap.get(category.name).size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return childrenMap.get(category.name).get(position).name;
        }
    }
}

/*
 * Shows a screen with three fixed tabs whose pages come from ExchangeRoleFragmentFactory, titled
 * with the name from the launching intent. start packs an id and a name as extras, and initViews
 * reads them back. initListeners inflates the layout and links an IndicatorViewPager to an
 * SViewPager that cannot be swiped. initData then sets the title and the back button, so it
 * depends on the views found in initListeners. The static LawPushMobileApp.postViewTime is written
 * on each resume and turned into an elapsed time by exit, which also clears the factory cache
 * before finishing.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.ui.fragment.ExchangeRoleFragmentFactory;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

public class PushActivity extends BasePermissionActivity {

    private TextView titleView;
    private ImageView backButton;

    private String pushId;
    private String pushName;

    /**
     * The extras are keyed "id" and "name", and initViews must read the same keys. Only the name
     * is shown on screen, as the toolbar title.
     */
    public static void start(Context context, String id, String name) {
        Intent intent = new Intent(context, PushActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        pushId = getIntent().getStringExtra("id");
        pushName = getIntent().getStringExtra("name");
    }

    @Override
    protected void initListeners() {

        // The layout is set here, not in initViews, so every findViewById in this class works only
        // from this method on.
        setContentView(R.layout.activity_exchange_info);
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        //viewpager 初始化
        SViewPager mainViewPager = (SViewPager) findViewById(R.id.main_viewPager);
        FixedIndicatorView mainIndicator = (FixedIndicatorView) findViewById(R.id.exchange_indicator);
        //搭配ViewPager使用
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(mainIndicator, mainViewPager);
        //设置adapter
        indicatorViewPager.setAdapter(new PushTabAdapter(getSupportFragmentManager()));
        // Swiping is turned off, so pages change only when a tab in the indicator is selected.
        mainViewPager.setCanScroll(false);
        // A limit of 4 is more than the three pages, so each page stays alive once created and
        // switching tabs does not rebuild it.
        mainViewPager.setOffscreenPageLimit(4);

    }

    @Override
    protected void initData() {
        //设置标题
        titleView.setText(pushName);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back runs the same reset as the toolbar button, so both exits update
        // postViewTime and clear the cache.
        super.onBackPressed();
        exit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores the current time here, and exit subtracts it from a later time. A
        // resume at 1000 and a reset at 4000 leave 3000 ms.
        LawPushMobileApp.postViewTime = System.currentTimeMillis();
    }

    /**
     * Shared exit path: updates postViewTime, clears the ExchangeRoleFragmentFactory cache, then
     * finishes.
     */
    void exit() {
        // Before this line postViewTime holds the resume timestamp; after it, it holds the elapsed
        // milliseconds, so anything that reads it after exit gets a duration, not a point in time.
        LawPushMobileApp.postViewTime = System.currentTimeMillis() - LawPushMobileApp.postViewTime;
        // This runs on both the toolbar and the system back paths, before finish.
        ExchangeRoleFragmentFactory.clearCache();
        finish();
    }

    /**
     * titles and icons are parallel arrays indexed by tab position, and getCount uses only
     * titles.length, so both arrays must keep the same length, three here.
     */
    private class PushTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private String[] titles = {"我的接收", "我的回复", "我的推送"};
        private int[] icons = {R.drawable.online_tab_push_3_selector,
                R.drawable.online_tab_push_2_selector,
                R.drawable.online_tab_push_1_selector};
        private LayoutInflater inflater;

        public PushTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {

            // The indicator may pass back a previously built view, so only a null one is inflated;
            // text and icon are set every time so a reused view never keeps an older tab's
            // content.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_main, container, false);
            }
            TextView tabTextView = (TextView) convertView.findViewById(R.id.tv_tab_content);
            ImageView tabImageView = (ImageView) convertView.findViewById(R.id.iv_tab_img);
            tabTextView.setText(titles[position]);
            tabImageView.setImageResource(icons[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Positions 0, 1 and 2 go straight to the factory, in the same order as titles.
            return ExchangeRoleFragmentFactory.createFragment(position);
        }
    }

}

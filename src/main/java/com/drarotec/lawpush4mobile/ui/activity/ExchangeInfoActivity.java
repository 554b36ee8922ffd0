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
import com.drarotec.lawpush4mobile.api.UnreadCountApi;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.ui.fragment.BaseHomeFragment;
import com.drarotec.lawpush4mobile.ui.fragment.ExchangeFragmentFactory;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.IndexCallback;
import com.drarotec.lawpush4mobile.widget.CustomTablayout.BadgeUtils;
import com.drarotec.lawpush4mobile.widget.CustomTablayout.MsgView;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

public class ExchangeInfoActivity extends BasePermissionActivity implements IndexCallback {
    private TextView titleView;
    private String exchangeId;
    private String exchangeName;
    private ImageView backButton;
    private MsgView msgView;
    private int unreadCount;
    private UnreadCountApi presenter;

    private SViewPager viewPager;
    private IndicatorViewPager indicatorHelper;
    private FixedIndicatorView indicator;
    private TabPagerAdapter adapter;
    private boolean loaded;

    public static void start(Context context, String id, String name) {
        Intent intent = new Intent(context, ExchangeInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        exchangeId = getIntent().getStringExtra("id");
        exchangeName = getIntent().getStringExtra("name");
        presenter = new UnreadCountApi(this, this);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_exchange_info);
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);

        viewPager = (SViewPager) findViewById(R.id.main_viewPager);
        indicator = (FixedIndicatorView) findViewById(R.id.exchange_indicator);
        indicatorHelper = new IndicatorViewPager(indicator, viewPager);
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        indicatorHelper.setAdapter(adapter);

        viewPager.setCanScroll(false);
        viewPager.setOffscreenPageLimit(4);
        LawPushMobileApp.postViewTime = System.currentTimeMillis() - LawPushMobileApp.postViewTime;
        LogUtils.log("devtag", ">onResume>>>>" + LawPushMobileApp.postViewTime / 1000);
    }

    @Override
    protected void initData() {
        titleView.setText(exchangeName);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadUnreadCount(exchangeId);
    }

    private void exit() {
        LawPushMobileApp.postViewTime = System.currentTimeMillis() - LawPushMobileApp.postViewTime;
        LogUtils.log("devtag", ">>closeActivity>>>" + LawPushMobileApp.postViewTime / 1000);
        ExchangeFragmentFactory.clearCache();
        finish();
    }

    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private String[] titles = {"看帖", "消息", "发帖", "我的"};
        private int[] tabIcons = {R.drawable.online_tab_tiezi_selector, R.drawable.online_tab_xiaoxi_selector, R.drawable.online_tab_fatie_selector, R.drawable.online_tab_wode_selector};
        private LayoutInflater inflater;

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_main, container, false);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.tv_tab_content);
            textView.setText(titles[position]);

            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_tab_img);
            imageView.setImageResource(tabIcons[position]);

            msgView = (MsgView) convertView.findViewById(R.id.msgView);
            LogUtils.log("devtag", "........" + position + "======" + unreadCount);
            if (position == 1 && unreadCount > 0) {//未读消息
                msgView.setVisibility(View.VISIBLE);
                BadgeUtils.show(msgView, unreadCount);
            } else {
                msgView.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            BaseHomeFragment fragment = ExchangeFragmentFactory.createFragment(position);
            fragment.setSubtitle(exchangeId);
            return fragment;
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    // 获取未读数后的回调
    @Override
    public void onIndex(int index) {
        unreadCount = index;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exit();
    }

    public SViewPager getViewPager() {
        return viewPager;
    }
}

// Stands in for ViewPagerIndicator's IndicatorViewPager (com.shizhefei:ViewPagerIndicator 1.1.x, served by no
// registry): ties an Indicator to a ViewPager; a tab click selects its page and a page selects its tab.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {
    private final Indicator indicator;
    private final ViewPager viewPager;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener((selectItemView, select, preSelect) -> viewPager.setCurrentItem(select, false));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(IndicatorPagerAdapter adapter) {
        adapter.indicator = indicator;
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicator.setAdapter(adapter);
        indicator.setCurrentItem(viewPager.getCurrentItem());
    }

    public static abstract class IndicatorPagerAdapter {
        private Indicator indicator;

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract PagerAdapter getPagerAdapter();

        /** Rebuilds the tabs and the pages. */
        public void notifyDataSetChanged() {
            getPagerAdapter().notifyDataSetChanged();
            if (indicator != null) indicator.setAdapter(this);
        }
    }

    public static abstract class IndicatorFragmentPagerAdapter extends IndicatorPagerAdapter {
        private final FragmentPagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract Fragment getFragmentForPage(int position);

        @Override
        public PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }
}

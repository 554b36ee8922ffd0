/*
 * Feeds a ViewPager from a list of prebuilt page views. The stored view for a position is added to
 * the container when the page is created and removed when it is destroyed.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MyIdeaPagerAdapter extends PagerAdapter{

    private ArrayList<View> pages;
    /**
     * Cached list size used to wrap the position in instantiateItem. It is refreshed whenever a
     * new list is set.
     */
    private int count;

    public MyIdeaPagerAdapter(ArrayList<View> pages){
        this.pages = pages;
        this.count = pages == null ? 0:pages.size();
    }

    /**
     * Does not notify the pager, so the caller must call notifyDataSetChanged afterwards.
     */
    public void setPages(ArrayList<View> pages){
        this.pages = pages;
        this.count = pages == null ? 0:pages.size();
    }

    @Override
    public int getCount() {
        return pages != null && pages.size() != 0 ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position%count), 0);
        return pages.get(position%count);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page be rebuilt on notifyDataSetChanged, so a new page list
        // takes effect.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Binds a two-type list. Type 0 rows show a fixed banner image. Type 1 rows hold a tabbed view
 * pager whose pages come from the item's nested children. The adapter keeps the FragmentManager it
 * is given and hands it to a new SubPagerAdapter on every bind. That SubPagerAdapter builds one
 * list fragment per child through VideoListFragmentFactory and titles each tab with the child's
 * name.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ImageView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.SZLBBean;
import com.drarotec.lawpush4mobile.ui.fragment.BaseHomeFragment;
import com.drarotec.lawpush4mobile.ui.fragment.VideoListFragmentFactory;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.widget.CustomTablayout.SlidingTabLayout;
import com.bumptech.glide.Glide;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.List;

public class SZLBVideoAdapter extends RvMultiAdapter<SZLBBean> {
    private FragmentManager fragmentManager;

    public SZLBVideoAdapter(Context context, List data, FragmentManager fragmentManager) {
        super(context, data);
        this.fragmentManager = fragmentManager;
        // Item type 0 maps to the picture layout and type 1 to the video pager layout.
        // getItemViewType must return these same numbers for binding to match.
        addItemType(0, R.layout.item_type_szlb_pic);
        addItemType(1, R.layout.item_type_szlb_video);
    }

    @Override
    public void bindItem(RvViewHolder holder, SZLBBean item, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            LogUtils.debug("dev", "加载图片");
            ImageView iv_pic = holder.findView(R.id.iv_pic);
            Glide.with(context)
                    .load(R.mipmap.video_banner)
                    .into(iv_pic);
        } else if (type == 1) {
            SViewPager special_viewPager = holder.findView(R.id.special_viewPager);
            SlidingTabLayout stl_tab = holder.findView(R.id.stl_tab);
            special_viewPager.setCanScroll(true);
            special_viewPager.setAdapter(new SubPagerAdapter(fragmentManager, item));
            // FragmentPagerAdapter tags its fragments with the pager's view id, so giving each
            // row's pager its own id keeps those fragment tags apart between rows.
            special_viewPager.setId(position);
            // The offscreen limit equals the page count, so every child page stays alive once
            // created. For example, 4 children keep all 4 fragments around.
            special_viewPager.setOffscreenPageLimit(item.children.children.size());
            stl_tab.setViewPager(special_viewPager);
        }
    }

    private class SubPagerAdapter extends FragmentPagerAdapter {
        private SZLBBean bean;

        public SubPagerAdapter(FragmentManager fm, SZLBBean bean) {
            super(fm);
            this.bean = bean;
        }

        /**
         * Called once per page the pager needs. It builds the fragment for child n and passes it
         * the whole parent label, plus that child's id as its keyword.
         */
        @Override
        public Fragment getItem(int position) {
            LogUtils.debug("dev", "SubHomeFragment position==" + position);
            LogUtils.debug("dev", "SubHomeFragment position==" + bean.children.id);
            LogUtils.debug("dev", "SubHomeFragment position==" + bean.children.children.get(position).id);
            BaseHomeFragment baseHomeFragment = VideoListFragmentFactory.createFragment(bean.children.children.get(position));
            baseHomeFragment.setChildLabel(bean.children);
            baseHomeFragment.setKeyword(bean.children.children.get(position).id);
            return baseHomeFragment;
        }

        @Override
        public int getCount() {
            return bean.children.children.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return bean.children.children.get(position).name;
        }
    }
}

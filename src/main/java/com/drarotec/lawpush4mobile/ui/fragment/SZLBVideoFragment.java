/*
 * Builds a video column screen from the label passed in through setChildLabel, which must be set
 * before onLazyInit because both init steps read it. onLazyInit inflates the content layout and
 * puts two marker rows into the SZLBVideoAdapter list: type 0 for the banner and type 1 for the
 * tabs. It also inflates a banner image and a tab strip straight into contentContainer. The tab
 * strip holds one text tab per sub-label, and each tab drives a non-swipeable SViewPager whose
 * pages come from ChildPagerAdapter. onVideoItemList adds one titled section per item to
 * videoContainer and requests that item's videos, and onVideoList fills the section at the
 * matching index with a horizontal list.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.VideoListRequest;
import com.drarotec.lawpush4mobile.bean.SZLBBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.VideoItemListBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.VideoListBean;
import com.drarotec.lawpush4mobile.ui.Demo.PlayVideoActivity;
import com.drarotec.lawpush4mobile.ui.activity.VideoItemActivity;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.SZLBVideoAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.VideoitemContentAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.VideoListCallback;
import com.drarotec.lawpush4mobile.widget.CustomTablayout.SlidingTabLayout;
import com.shizhefei.view.viewpager.SViewPager;
import com.drarotec.lawpush4mobile.widget.SpaceItemDecoration;
import com.drarotec.lawpush4mobile.widget.labelSelect.Label;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频栏目的内容
 */
public class SZLBVideoFragment extends LazyFragment implements VideoListCallback
{

    /**
     * Created in onLazyInit with this fragment as its callback, so its replies arrive in
     * onVideoList.
     */
    private VideoListRequest videoPresenter;
    /**
     * Set by setChildLabel; its children are the sub-labels that become both the text tabs and the
     * pager pages.
     */
    private Label.DataBean.Children selectedLabel;
    private List<SZLBBean> beans = new ArrayList<>();
    private SZLBVideoAdapter adapter;
    private LinearLayout contentContainer;
    private LinearLayout tabContainer;
    private LinearLayout videoContainer;
    private SlidingTabLayout tabLayout;
    /**
     * Index of the tab last tapped; it starts at 0, matching the first tab that initTabs marks as
     * selected.
     */
    private int currentTabIndex = 0;


    @Override
    public void setSubtitle(String keywordTitle)
    {

    }

    @Override
    public void setChildLabel(Label.DataBean.Children label)
    {
        this.selectedLabel = label;
        LogUtils.log("dev", "接收到的标签===" + label.name);
    }

    @Override
    protected void onLazyInit(Bundle extra)
    {
        super.onLazyInit(extra);

        videoPresenter = new VideoListRequest(getContext(), this);

        LogUtils.log("dev", "当前的ID==" + selectedLabel.id);
        setContentLayout(R.layout.fragment_szlb_video_content);

        videoContainer = (LinearLayout) findContentView(R.id.ll_video);
        contentContainer = (LinearLayout) findContentView(R.id.ll_content);
        RecyclerView mRecyclerView = (RecyclerView) findContentView(R.id.rv_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built over beans; initPicBanner and initTabs then add their rows through
        // addItem.
        adapter = new SZLBVideoAdapter(getContext(), beans, getChildFragmentManager());
        mRecyclerView.setAdapter(adapter);

        // The banner goes first so that it lands above the tab strip in contentContainer.
        initPicBanner();
        initTabs();
    }

    private void initPicBanner()
    {
        // Type 0 marks the banner row in the adapter; the same banner is also inflated into
        // contentContainer, with its image loaded by Glide from a bundled mipmap.
        SZLBBean bean = new SZLBBean();
        bean.type = 0;
        adapter.addItem(bean);

        View picView = View.inflate(getContext(), R.layout.item_type_szlb_pic, null);
        ImageView iv_pic = (ImageView) picView.findViewById(R.id.iv_pic);
        Glide.with(getContext()).load(R.mipmap.video_banner).into(iv_pic);
        contentContainer.addView(picView);
        LogUtils.log("dev", "===initPic===");

    }

    private void initTabs()
    {
        // Type 1 marks the tab row and carries the whole label, which ChildPagerAdapter later
        // reads as bean.children.
        SZLBBean bean = new SZLBBean();
        bean.type = 1;
        bean.children = selectedLabel;
        adapter.addItem(bean);
        LogUtils.log("dev", "===initTitle===");

        View titleView = View.inflate(getContext(), R.layout.item_type_szlb_video, null);

        tabContainer = (LinearLayout) titleView.findViewById(R.id.ll_hosw);
        SViewPager mViewPager = (SViewPager) titleView.findViewById(R.id.special_viewPager);
        tabLayout = (SlidingTabLayout) titleView.findViewById(R.id.stl_tab);

        // One tab view per sub-label, in list order, so tab index i lines up with pager page i.
        for (int i = 0; i < selectedLabel.children.size(); i++)
        {
            // Copied to a final local so that the click listener keeps this tab's own index.
            final int position = i;
            View tabView = View.inflate(getContext(), R.layout.item_video_text, null);
            final TextView text = (TextView) tabView.findViewById(R.id.tv_tab);
            text.setText(selectedLabel.children.get(i).name);

            tabContainer.addView(tabView);
            // Runs on every pass but only touches child 0, so the first tab is selected when the
            // strip first shows.
            tabContainer.getChildAt(0).setSelected(true);

            tabView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Tapping the tab that is already current skips the page switch but still
                    // resyncs the selected states below.
                    if (position != currentTabIndex)
                    {
                        tabLayout.setCurrentTab(position);
                        text.setSelected(true);
                    }

                    currentTabIndex = position;
                    // For example, tapping tab 2 while tab 0 is current moves the pager to page 2,
                    // stores 2 and then marks only tab 2 as selected.
                    updateTabSelection();

                }
            });
        }

        // Pages change only through tab taps, because swiping is turned off.
        mViewPager.setCanScroll(false);
        mViewPager.setAdapter(new ChildPagerAdapter(getChildFragmentManager(), bean));
        // The limit equals the page count because bean.children is selectedLabel; with 4
        // sub-labels, every page stays alive once created instead of being rebuilt when it is far
        // from the current page.
        mViewPager.setOffscreenPageLimit(bean.children.children.size());
        tabLayout.setViewPager(mViewPager);
        contentContainer.addView(titleView);
    }

    /**
     * Marks only the tab at currentTabIndex as selected; for example, with three tabs and index 1,
     * child 1 is set and children 0 and 2 are cleared.
     */
    private void updateTabSelection()
    {
        for (int i = 0; i < tabContainer.getChildCount(); i++)
        {
            if (currentTabIndex == i)
            {
                tabContainer.getChildAt(i).setSelected(true);
            }
            else
            {
                tabContainer.getChildAt(i).setSelected(false);
            }
        }
    }


    @Override
    protected void onVisible()
    {
        super.onVisible();
    }

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
    }


    @Override
    protected void onLazyResume()
    {
        super.onLazyResume();
    }

    @Override
    protected void onLazyPause()
    {
        super.onLazyPause();
    }

    @Override
    public void onVideoList(VideoListBean bean, int position)
    {
        // A null reply is ignored, which leaves that section's list empty.
        if (bean != null )
        {
            VideoitemContentAdapter videoAdapter;
            videoAdapter = new VideoitemContentAdapter(getContext(),
                   bean.data, R.layout.item_video_special_item_layout);
            // position is the index that onVideoItemList passed to loadVideoList, which equals the
            // section's index in videoContainer provided the container held no children before
            // those sections were added.
            View contentView = videoContainer.getChildAt(position);
            RecyclerView mContent = (RecyclerView) contentView.findViewById(R.id.rv_content);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mContent.setLayoutManager(mLinearLayoutManager);
            // Adds a spacing decoration sized from the x20 dimension each time a section is
            // filled.
            mContent.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.x20)));
            mContent.setAdapter(videoAdapter);

            videoAdapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<VideoListBean.DataBean>()
            {
                @Override
                public void onItemClick(View view, final VideoListBean.DataBean item, int position)
                {
                    // Opens the player with the tapped video's id and title.
                    PlayVideoActivity.start(getContext(), item.id, item.title);
                }
            });

            LogUtils.log("dev", "linearlayout 子数量"+videoContainer.getChildCount());

        }
    }
    @Override
    public void onVideoItemList(VideoItemListBean bean)
    {
        // Both the reply and its data list must be non-null; otherwise no sections are added.
        if (bean != null && bean.data != null)
        {
            for(int i=0;i<bean.data.size();i++)
            {
                final VideoItemListBean.DataBean item = bean.data.get(i);
                View contentView = View.inflate(getContext(), R.layout.item_video_special_list_layout, null);
                TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
                final TextView tv_more = (TextView) contentView.findViewById(R.id.tv_more);

                tv_title.setText(item.name);
                tv_more.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        VideoItemActivity.start(getContext(),item.id,item.name);
                    }
                });
                // The loop index is passed along so the reply can find this section with
                // getChildAt; the request goes out before the view is added, so onVideoList must
                // run after this loop has added it.
                videoPresenter.loadVideoList(item.id,i);
                videoContainer.addView(contentView);
            }



        }
    }


    /**
     * Supplies one page per sub-label of the label held by the type 1 row.
     */
    private class ChildPagerAdapter extends FragmentPagerAdapter
    {
        private SZLBBean bean;
        public ChildPagerAdapter(FragmentManager fm, SZLBBean bean)
        {
            super(fm);
            this.bean = bean;
        }

        @Override
        public Fragment getItem(int position)
        {
            LogUtils.log("dev", "SubHomeFragment position==" + position);
            LogUtils.log("dev", "SubHomeFragment position==" + bean.children.id);

            LogUtils.log("dev", "SubHomeFragment position==" + bean.children.children.get(position).id);

            // The factory picks the fragment type from the sub-label; each page receives the
            // parent label plus its own sub-label id as its keyword.
            BaseHomeFragment fragment = VideoListFragmentFactory.createFragment(bean.children.children.get(position));
            fragment.setChildLabel(bean.children);
            fragment.setKeyword(bean.children.children.get(position).id);
            return fragment;
        }

        @Override
        public int getCount()
        {
            return bean.children.children.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Page titles are the sub-label names, matching the text tabs built in initTabs.
            return bean.children.children.get(position).name ;
        }
    }
}

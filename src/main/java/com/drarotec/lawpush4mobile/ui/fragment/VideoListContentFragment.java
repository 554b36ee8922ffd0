/*
 * Shows a video topic as a vertical stack of sections, one per second-level category, each with a
 * horizontal strip of videos. On lazy init it asks VideoRequest2 for the categories of specialId.
 * onVideoPageItems inflates one section per category into videoContainer and requests that
 * category's videos, passing the loop index. onVideoPage receives a position and fills
 * videoContainer's child at that position, so sections and positions must stay in the same order.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.VideoRequest2;
import com.drarotec.lawpush4mobile.bean.gsonBean.VideoItemListBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.VideoListBean;
import com.drarotec.lawpush4mobile.view.VideoPageCallback;
import com.drarotec.lawpush4mobile.ui.Demo.PlayVideoActivity;
import com.drarotec.lawpush4mobile.ui.activity.VideoItemActivity;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.VideoitemContentAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.widget.SpaceItemDecoration;
import com.drarotec.lawpush4mobile.widget.labelSelect.Label;

/**
 * 视频专题列表页: 根据不同的标签加载不同的视频列表内容
 */

public class VideoListContentFragment extends LazyFragment implements VideoPageCallback {

    private String fragmentName;

    private VideoRequest2 presenter;

    private Label.DataBean.Children selectedLabel;
    private String specialId;


    @Override
    public void setSubtitle(String categoryName) {
        // Used only to tag the visibility and lifecycle log lines.
        this.fragmentName = categoryName;
    }

    @Override
    public void setChildLabel(Label.DataBean.Children children) {
        //接收到子标签
        this.selectedLabel = children;
        LogUtils.log("shen", "接收到的标签===" + children.name);
    }

    @Override
    public void setKeyword(String keyword) {
        this.specialId = keyword;
    }

    private LinearLayout videoContainer;

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);

        // The fragment passes itself as the callback, so results arrive in onVideoPageItems and
        // onVideoPage.
        presenter = new VideoRequest2(getContext(), this);

        //请求分类目录
        presenter.requestVideoCategories(specialId);

        setContentView(R.layout.fragment_video_special_list_content);
        // Both callbacks write into this container, the category sections and then each section's
        // video strip.
        videoContainer = (LinearLayout) findViewById(R.id.ll_video);

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.log("shen_", fragmentName + "===显示 " + this);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.log("shen_", fragmentName + "===隐藏 " + this);
    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        LogUtils.log("shen_", fragmentName + "===onResumeLazy " + this);
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();
        LogUtils.log("shen_", fragmentName + "===onPauseLazy " + this);
    }

    @Override
    public void onVideoPage(VideoListBean videoListBean, int position) {//分主标签接收到数据
        if (videoListBean != null) {
            //设置未定的view内容
            LogUtils.log("shen", "====receiverVideo=");

            // A fresh adapter is built for each response, using the section item layout for every
            // video.
            VideoitemContentAdapter videoAdapter = new VideoitemContentAdapter(getContext(), videoListBean.data, R.layout.item_video_special_item_layout);

            // Position selects the section: the second category, requested with index 1, is child
            // 1 of the container.
            RecyclerView rvContent = videoContainer.getChildAt(position).findViewById(R.id.rv_content);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            // Horizontal orientation turns each section into a sideways-scrolling strip.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvContent.setLayoutManager(layoutManager);//布局
            // The gap between videos comes from the x20 dimension resource.
            rvContent.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.x20)));//item间距
            rvContent.setAdapter(videoAdapter);

            videoAdapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<VideoListBean.DataBean>() {
                @Override
                public void onItemClick(View view, final VideoListBean.DataBean data, int position) {
                    //进入播放视频界面
                    PlayVideoActivity.start(getContext(), data.id, data.title);
                }
            });

            LogUtils.log("shen", "linearlayout 子数量" + videoContainer.getChildCount());
        }
    }


    @Override
    public void onVideoPageItems(final VideoItemListBean videoItems) {//二级标签的名字
        // A null bean or null data list adds no sections and requests no video lists.
        if (videoItems != null && videoItems.data != null) {
            //设置子tab
            LogUtils.log("shen", "==receiverItem==");

            for (int i = 0; i < videoItems.data.size(); i++) {
                //动态添加line item view, 给控件赋值
                final VideoItemListBean.DataBean item = videoItems.data.get(i);

                //动态添加二级标签布局
                View v = View.inflate(getContext(), R.layout.item_video_special_list_layout, null);
                TextView title = v.findViewById(R.id.tv_title);
                TextView more = v.findViewById(R.id.tv_more);
                title.setText(item.name);
                // The section's more link opens the full list for that category, using its id and
                // name.
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入二级标签列表
                        VideoItemActivity.start(getContext(), item.id, item.name);
                    }
                });

                //根据二级标签请求数据
                presenter.requestVideoList(item.id, i);
                // Sections are appended in loop order, so section i becomes child i when the
                // container starts empty; onVideoPage relies on this to find the right strip.
                videoContainer.addView(v);
            }
        }
    }

}

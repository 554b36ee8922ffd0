/*
 * Loads the articles of one topic and lists them, also collecting cover-flagged articles as banner
 * entries. setKeyword supplies the topic id and setSubtitle the title, and both must be set before
 * lazy initialization, because initViews sends the first TopicContentRequest with them. The
 * presenter answers through onSpecialArticleItem, which gives each article a display type based on
 * its cover pictures, builds the banner entries and installs a new ContentPicTextAdapter. The
 * lifecycle overrides only log.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.TopicContentRequest;
import com.drarotec.lawpush4mobile.bean.BannerInfo;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialContentBean;
import com.drarotec.lawpush4mobile.view.SpecialArticleItemCallback;
import com.drarotec.lawpush4mobile.ui.Demo.ArticlePicTextDetailActivity;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.adapter.ContentPicTextAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class SpecialContentFragment extends LazyFragment implements SpecialArticleItemCallback {
    private List<SpecialContentBean> contentList = new ArrayList<>();
    private String specialId;
    private String title;

    private TopicContentRequest presenter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RelativeLayout loadingLayout;
    private RelativeLayout noDataLayout;

    /**
     * Only initViews reads this field and forces it to 1 there, so the first request always asks
     * for page 1.
     */
    private int page = 1;

    @Override
    public void setSubtitle(String t) {
        title = t;
    }

    /**
     * The keyword passed in is stored as the topic id used for every request.
     */
    @Override
    public void setKeyword(String keyword) {
        specialId = keyword;
    }

    /**
     * The presenter is created first because initViews issues the first request.
     */
    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        initPresenter();
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.fragment_special_content);

        recyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


        loadingLayout = (RelativeLayout) findViewById(R.id.pager_load);
        noDataLayout = (RelativeLayout) findViewById(R.id.pager_nodata);
        TextView textView = (TextView) findViewById(R.id.error_text);
        // The retry text reloads page 1 with the same id and title, showing the loading layout
        // while it waits.
        textView.setText("暂无数据\n点击重试");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                presenter.loadTopic(specialId, 1, title);
            }
        });
        if (page > 1) page = 1;
        presenter.loadTopic(specialId, page, title);
    }

    private void initPresenter() {
        presenter = new TopicContentRequest(getContext(), this);
    }


    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        LogUtils.debug("shen_", "33SpecialContentFragment所在的Activity onResume, onResumeLazy " + this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.debug("shen_", title + "===显示 " + this);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.debug("shen_", title + "===隐藏 " + this);
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();
        LogUtils.debug("shen_", title + "111SpecialContentFragment所在的Activity onPause, onPauseLazy " + this);

    }

    @Override
    protected void onLazyDestroy() {
        super.onLazyDestroy();
        LogUtils.debug("shen_", title + "SpecialContentFragment View将被销毁 " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug("shen_", "SpecialContentFragment 所在的Activity onDestroy " + this);
    }

    /**
     * A 401 code redirects to login and leaves the views as they are. Otherwise each item of a
     * non-empty list gets a type: a null picture list gives 3, one picture gives 4 when
     * cover_pic_loc is 0 and 5 otherwise, several pictures give 6, and an empty picture list gives
     * 3.
     */
    @Override
    public void onSpecialArticleItem(SpecialArticleBean specialList) {

        if (specialList != null && 401 == specialList.code) {
            BaseActivity.redirectToLogin(getContext());
        } else if (specialList != null && specialList.data != null && specialList.data.size() > 0) {
            loadingLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            ContentPicTextAdapter adapter;
            List<BannerInfo> bannerInfos = new ArrayList<>();
            for (int i = 0; i < specialList.data.size(); i++) {
                SpecialArticleBean.DataBean data = specialList.data.get(i);
                if (data.cover_pics == null) {//没有图
                    data.type = 3;
                } else {//有图片

                    if (data.cover_pics.size() == 1) {//一张图片

                        if (data.cover_pic_loc == 0) {//靠左
                            data.type = 4;
                        } else {//靠右
                            data.type = 5;
                        }
                    } else if (data.cover_pics.size() > 1) {//多张图片
                        data.type = 6;
                    } else { //不显示图片

                        data.type = 3;
                    }
                }

                // A cover-flagged article with at least one picture is then retyped to 1 and added
                // to the banner, overriding the earlier type; two pictures, for example, first
                // give 6 and then 1.
                if (data.is_cover && data.cover_pics != null && data.cover_pics.size() > 0) {

                    String path = "";
                    // The banner image URL is a prefix plus the first picture's url, with the
                    // prefix chosen by network type 0 or 1. Under type 1, one province also puts
                    // the base URL and token in front of the prefix. Any other network type leaves
                    // path empty, and the entry is still added.
                    if (PrefsHelper.getNetType() == 0) {
                        path = getContext().getResources().getString(R.string.PicUrl0) + data.cover_pics.get(0).url;
                    } else if (PrefsHelper.getNetType() == 1) {
                        if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                            path = getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + getContext().getResources().getString(R.string.PicUrl1) + data.cover_pics.get(0).url;
                        } else {
                            path = getContext().getResources().getString(R.string.PicUrl1) + data.cover_pics.get(0).url;
                        }
                    }
                    bannerInfos.add(new BannerInfo(path, data.title));
                    data.type = 1;
                }

            }
            // A fresh adapter is built on every reply, replacing any earlier one together with its
            // banner list.
            adapter = new ContentPicTextAdapter(getContext(), specialList.data);
            adapter.setBannerList(bannerInfos);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<SpecialArticleBean.DataBean>() {
                @Override
                public void onItemClick(View view, SpecialArticleBean.DataBean item, int position) {
                    // The tapped item is passed along with the topic title.
                    ArticlePicTextDetailActivity.launchWithLabel(getContext(), item,title);

                }
            });
        } else {
            // A null reply or an empty list shows the no-data layout.
            loadingLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}

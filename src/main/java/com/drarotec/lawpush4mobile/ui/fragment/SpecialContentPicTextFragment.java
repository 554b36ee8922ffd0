/*
 * Shows a topic's articles as a pull-to-refresh, paged list with a cover-image banner. The request
 * object is built with this fragment as its callback. Each response passes through
 * onSpecialArticleItem, which advances pageNo and posts the response to messageHandler. Message 1
 * replaces the list and message 2 appends a page. The refreshing and loadingMore flags record
 * which request is in flight. Before the adapter sees an item, the handler gives it a layout type
 * from its cover pictures and builds banner entries from its cover flag.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpecialContentPicTextFragment extends LazyFragment implements SpecialArticleItemCallback {

    /**
     * Topic id sent with every page request; it is filled by setKeyword.
     */
    private String subjectId;
    private TopicContentRequest presenter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private boolean loadingMore;
    /**
     * Next page to request: refreshData resets it to 1, and each non-null response moves it on by
     * one.
     */
    private int pageNo = 1;
    private List<SpecialContentBean> items = new ArrayList<>();
    private ContentPicTextAdapter adapter;
    /**
     * Filled by setSubtitle; it is sent with each request and passed to the article detail screen.
     */
    private String sourceTag;

    Random random = new Random();
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;

    @Override
    public void setSubtitle(String subtitle) {
        this.sourceTag = subtitle;
    }

    @Override
    public void setKeyword(String keyword) {
        this.subjectId = keyword;
    }

    /**
     * Handler() binds to the looper of the thread that builds the fragment. Posting from the
     * request callback moves list and layout changes onto that thread. A result that arrives
     * after the fragment has left its activity is dropped.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // 下拉刷新数据
                    SpecialArticleBean response = (SpecialArticleBean) msg.obj;
                    List<BannerInfo> bannerList = new ArrayList<>();
                    // A null response, a null data list or an empty one all fall to the else
                    // branch, which shows the empty layout with its retry text.
                    if (response != null && response.data != null && response.data.size() > 0) {
                        loadingLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);

                        for (int i = 0; i < response.data.size(); i++) {
                            SpecialArticleBean.DataBean dataInfo = response.data.get(i);

                            // Each item gets a layout type from its cover pictures: none gives 3,
                            // one picture gives 4 or 5 depending on whether cover_pic_loc is 0,
                            // and several give 6. For example, one picture with cover_pic_loc 2
                            // gives 5.
                            if (dataInfo.cover_pics == null) {
                                // 无图
                                dataInfo.type = 3;
                            } else if (dataInfo.cover_pics.size() == 1) {
                                // 单图
                                dataInfo.type = dataInfo.cover_pic_loc == 0 ?
                                        4 : 5;
                            } else if (dataInfo.cover_pics.size() > 1) {
                                // 多图
                                dataInfo.type = 6;
                            } else {
                                // Reached only for a non-null but empty picture list, which is
                                // treated like no pictures.
                                dataInfo.type = 3;
                            }

                            // A cover item with at least one picture also goes into the banner,
                            // using its first picture, and its type is overwritten with 1. A cover
                            // item with no pictures keeps the type set above.
                            if (dataInfo.is_cover && dataInfo.cover_pics != null && dataInfo.cover_pics.size() > 0) {
                                String ImageUrl = "";
                                // Net type 0 prefixes the picture path with PicUrl0. Net type 1
                                // uses PicUrl1, with BaseUrl plus the saved token in front when
                                // the saved province name matches the fixed string.
                                if (PrefsHelper.getNetType() == 0) {
                                    ImageUrl = getResources().getString(R.string.PicUrl0) + dataInfo.cover_pics.get(0).url;
                                } else if (PrefsHelper.getNetType() == 1) {
                                    ImageUrl = TextUtils.equals("四川省", PrefsHelper.getProvinceName()) ?
                                            getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() +
                                                    getResources().getString(R.string.PicUrl1) + dataInfo.cover_pics.get(0).url :
                                            getResources().getString(R.string.PicUrl1) + dataInfo.cover_pics.get(0).url;
                                }
                                // For any other net type the URL stays the empty string, but the
                                // banner entry is still added.
                                bannerList.add(new BannerInfo(ImageUrl, dataInfo.title));
                                dataInfo.type = 1;
                            }
                        }

                        // The first non-empty refresh creates the adapter and attaches it, and
                        // later refreshes replace its data. Case 2 relies on this to tell whether
                        // a list exists yet.
                        if (adapter != null) {
                            adapter.resetData(response.data);
                        } else {
                            LogUtils.log("devlog", "handler数据null" + "llll>>>>");
                            adapter = new ContentPicTextAdapter(getActivity(), response.data);
                            recyclerView.setAdapter(adapter);
                        }

                        // The banner and the click listener are set again on every successful
                        // refresh. A click opens the detail screen with the tapped item and
                        // sourceTag.
                        adapter.setBannerList(bannerList);
                        adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<SpecialArticleBean.DataBean>() {
                            @Override
                            public void onItemClick(View view, SpecialArticleBean.DataBean item, int position) {
                                ArticlePicTextDetailActivity.launchWithLabel(getContext(), item, sourceTag);
                            }
                        });
                    } else {
                        loadingLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    LogUtils.log("devlog", ">>>>开始加载更多的loading");
                    refreshLayout.finishLoadMore();
                    // With no list yet, because the first refresh failed or was empty, this page is
                    // shown as a refresh.
                    if (adapter == null) {
                        // The same response object is handled again, synchronously, by case 1.
                        handleMessage(Message.obtain(this, 1, msg.obj));
                        break;
                    }
                    // 加载更多数据
                    SpecialArticleBean response2 = (SpecialArticleBean) msg.obj;
                    List<BannerInfo> bannerList2 = new ArrayList<>();
                    // A null or empty page adds nothing. The footer was already stopped above, and
                    // the banner stays as it was.
                    if (response2 != null && response2.data != null && response2.data.size() > 0) {
                        for (int i = 0; i < response2.data.size(); i++) {
                            SpecialArticleBean.DataBean dataInfo = response2.data.get(i);
                            if (dataInfo.cover_pics == null) {
                                // 无图
                                dataInfo.type = 3;
                            } else if (dataInfo.cover_pics.size() == 1) {
                                // 单图
                                dataInfo.type = dataInfo.cover_pic_loc == 0 ?
                                        4 : 5;
                            } else if (dataInfo.cover_pics.size() > 1) {
                                // 多图
                                dataInfo.type = 6;
                            } else {
                                dataInfo.type = 3;
                            }

                            if (dataInfo.is_cover && dataInfo.cover_pics != null && dataInfo.cover_pics.size() > 0) {
                                String ImageUrl = "";
                                if (PrefsHelper.getNetType() == 0) {
                                    ImageUrl = getResources().getString(R.string.PicUrl0) + dataInfo.cover_pics.get(0).url;
                                } else if (PrefsHelper.getNetType() == 1) {
                                    ImageUrl = TextUtils.equals("四川省", PrefsHelper.getProvinceName()) ?
                                            getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() +
                                                    getResources().getString(R.string.PicUrl1) + dataInfo.cover_pics.get(0).url :
                                            getResources().getString(R.string.PicUrl1) + dataInfo.cover_pics.get(0).url;
                                }
                                bannerList2.add(new BannerInfo(ImageUrl, dataInfo.title));
                                dataInfo.type = 1;
                            }
                        }
                        // Replaces the banner with this page's covers only, so a page without
                        // covers clears it.
                        adapter.setBannerList(bannerList2);
                        adapter.appendData(response2.data);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        // The presenter must exist before initViews, because initViews ends with refreshData,
        // which calls presenter.loadTopic.
        super.onLazyInit(savedInstanceState);
        initPresenter();
        initViews();
    }

    private void initPresenter() {
        presenter = new TopicContentRequest(getContext(), this);
    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        LogUtils.log("devlog", "33SpecialContentFragment所在的Activity onResume, onResumeLazy " + this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.log("devlog", "22SpecialContentFragment 显示 " + this);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.log("devlog", "SpecialContentFragment 掩藏 " + this);
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();
        LogUtils.log("devlog", "111SpecialContentFragment所在的Activity onPause, onPauseLazy " + this);
    }

    @Override
    protected void onLazyDestroy() {
        super.onLazyDestroy();
        LogUtils.log("devlog", "SpecialContentFragment View将被销毁 " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("devlog", "SpecialContentFragment 所在的Activity onDestroy " + this);
    }

    private void initViews() {
        setContentView(R.layout.fragment_special_content_pic_text);
        recyclerView = (RecyclerView) findContentView(R.id.rv_recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        //下拉刷新
        refreshLayout = (SmartRefreshLayout) findContentView(R.id.swipe_refresh);
        MaterialHeader header = new MaterialHeader(getContext()).setShowBezierWave(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setPrimaryColors(new int[]{getResources().getColor(R.color.text_color_select)});

        BallPulseFooter footer = new BallPulseFooter(getContext()).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(footer);
        footer.setPrimaryColors(getContext().getResources().getColor(R.color.red)
                , getContext().getResources().getColor(android.R.color.holo_red_dark));

        loadingLayout = (RelativeLayout) findContentView(R.id.pager_load);
        emptyLayout = (RelativeLayout) findContentView(R.id.pager_nodata);

        // The retry text inside the empty layout starts a new refresh from page 1.
        TextView reloadTxt = (TextView) findContentView(R.id.error_text);
        reloadTxt.setText("暂无数据\n点击重试");
        reloadTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                LogUtils.log("devlog", "加载更多");
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                LogUtils.log("devlog", "刷新数据");
                refreshData();
            }
        });
        // Issues the first request as soon as the views are ready, so the list loads when the
        // fragment is first lazily set up.
        refreshData();
    }

    /**
     * Starts true so that a response before any explicit call is treated as a refresh. refreshData
     * and loadMore always set exactly one of this flag and loadingMore.
     */
    private boolean refreshing = true;

    /**
     * Resets to page 1. The page number advances only when a response arrives, not when the
     * request fails.
     */
    private void refreshData() {
        pageNo = 1;
        loadingMore = false;
        refreshing = true;
        presenter.loadTopic(subjectId, pageNo, sourceTag);
    }

    /**
     * Asks for pageNo without changing it, because the previous response already advanced it. For
     * example, after the first refresh succeeds pageNo is 2, so this asks for page 2.
     */
    private void loadMore() {
        loadingMore = true;
        refreshing = false;
        presenter.loadTopic(subjectId, pageNo, sourceTag);
    }

    @Override
    public void onSpecialArticleItem(SpecialArticleBean response) {
        // A 401 code sends the user to login and returns. The refresh header is not finished and
        // no message is posted.
        if (response != null && 401 == response.code) {
            BaseActivity.redirectToLogin(getContext());
        } else {
            // Every other response stops the refresh header, including responses to load-more
            // requests.
            refreshLayout.finishRefresh();
            if (refreshing) {
                // 下拉刷新数据
                if (response != null) {
                    // A null response leaves pageNo unchanged, so after a failed load of page 2
                    // the next pull asks for page 2 again.
                    pageNo++;
                }
                // The response, null or not, is handed to messageHandler, which applies it to the
                // views on the handler's thread.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = response;
                messageHandler.sendMessage(message);
            } else if (loadingMore) {
                // 加载更多数据
                if (response != null) {
                    pageNo++;
                }
                Message message = Message.obtain();
                message.what = 2;
                message.obj = response;
                messageHandler.sendMessage(message);
            }
        }
    }

}

/*
 * Shows one tab of a special-topic article list: a RecyclerView with pull-to-refresh and
 * load-more, filled page by page through SpecialArticleApi. setKeyword and setSubtitle supply
 * specialId and categoryName, and initView sends them in the first request, so both are expected
 * to be set before the lazy init runs. The fragment passes itself as the callback. Each result
 * reaches onSpecialArticleItem, which advances pageIndex and posts the bean to handler. It uses
 * what 1 for a refresh and what 2 for a load-more, chosen from the isRefreshing and isLoadingMore
 * flags. The handler gives each article a view type, builds banner entries from cover articles,
 * and then resets or appends the adapter data.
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
import com.drarotec.lawpush4mobile.api.SpecialArticleApi;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题详情: 分标签的文章列表页
 */

public class VideoItemFragment extends LazyFragment implements SpecialArticleItemCallback {

    /**
     * Its finishRefresh runs on every non-401 response; finishLoadMore runs only in the load-more
     * branch of the handler.
     */
    private SmartRefreshLayout refreshLayout;

    private SpecialArticleApi presenter;
    private List<SpecialContentBean> contentList = new ArrayList<>();
    private ContentPicTextAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * One-based number of the next page to request. refreshData sets it to 1 and each non-null
     * response adds 1, so after a refresh loads page 1 it is 2, and the next loadMore requests
     * page 2.
     */
    private int pageIndex = 1;
    /**
     * Starts true, so the response to the request sent from initView is handled as a refresh (what
     * 1) unless loadMore has run before.
     */
    private boolean isRefreshing = true;
    /**
     * refreshData and loadMore always set this and isRefreshing to opposite values.
     * onSpecialArticleItem checks isRefreshing first.
     */
    private boolean isLoadingMore;

    /**
     * Visible while a first load or a retry is in progress; the handler hides it once a refresh or
     * non-empty load-more result arrives.
     */
    private RelativeLayout loadingPager;
    /**
     * Shown when a refresh returns a null bean or no items; tapping its error text retries.
     */
    private RelativeLayout emptyPager;

    /**
     * Topic id sent with every page request, taken from setKeyword.
     */
    private String specialId;
    /**
     * Tab label sent with every page request and passed on to the detail screen when an item is
     * tapped.
     */
    private String categoryName;

    @Override
    public void setSubtitle(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public void setKeyword(String keyword) {
        this.specialId = keyword;
    }

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // The presenter must exist before initView, because initView ends by issuing the first
        // request through it.
        createPresenter();
        initView();
    }

    private void createPresenter() {
        presenter = new SpecialArticleApi(getContext(), this);
    }

    private void initView() {
        // The layout has to be set before any findViewById below, or the lookups have no views to
        // search.
        setContentView(R.layout.fragment_content_pic_text);
        recyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh);

        MaterialHeader materialHeader = new MaterialHeader(getActivity()).setShowBezierWave(true);
        refreshLayout.setRefreshHeader(materialHeader);
        refreshLayout.setPrimaryColors(new int[]{getResources().getColor(R.color.text_color_select)});

        BallPulseFooter ballPulseFooter = new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(ballPulseFooter);
        // The footer is the load-more indicator; the header above is the pull-to-refresh
        // indicator, tinted with the select text color.
        ballPulseFooter.setPrimaryColors(getResources().getColor(R.color.red), getResources().getColor(android.R.color.holo_red_dark));

        loadingPager = (RelativeLayout) findViewById(R.id.pager_load);
        emptyPager = (RelativeLayout) findViewById(R.id.pager_nodata);
        TextView errorTv = (TextView) findViewById(R.id.error_text);
        errorTv.setText("暂无数据\n点击重试");
        errorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to the loading state before the retry; the refresh result then
                // hides the loading pager again or re-shows the empty pager.
                loadingPager.setVisibility(View.VISIBLE);
                emptyPager.setVisibility(View.GONE);

                refreshData();
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {//加载更多
                LogUtils.log("shen", "加载更多");

                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//刷新数据
                LogUtils.log("shen", "刷新数据");

                refreshData();
            }
        });

        LogUtils.log("shen", "ContentArticleFragment开始请求数据" + pageIndex + "==isRefresh=" + isRefreshing + "==ismore=" + isLoadingMore);
        //获取数据..
        if (pageIndex > 1)
            pageIndex = 1;//重新创建view, 页数要置为1

        // First page request for this view. With the default flags, its result goes through the
        // refresh branch and creates the adapter.
        presenter.loadSpecialArticleWithTab(specialId, pageIndex, categoryName);
    }

    /**
     * 加载更多 加载下一页
     */
    private void loadMore() {
        isLoadingMore = true;
        isRefreshing = false;
        // pageIndex is not changed here; it already points to the next page because the previous
        // response incremented it.
        presenter.loadSpecialArticleWithTab(specialId, pageIndex, categoryName);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Restarting at page 1 discards earlier paging. The result replaces the adapter contents
        // instead of being appended.
        pageIndex = 1;
        isLoadingMore = false;
        isRefreshing = true;
        presenter.loadSpecialArticleWithTab(specialId, pageIndex, categoryName);
    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        LogUtils.log("shen_", "33SpecialContentFragment所在的Activity onResume, onResumeLazy " + this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.log("shen_", categoryName + "===显示 " + this);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.log("shen_", categoryName + "===隐藏 " + this);
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();
        LogUtils.log("shen_", "111SpecialContentFragment所在的Activity onPause, onPauseLazy " + this);
    }

    @Override
    protected void onLazyDestroy() {
        super.onLazyDestroy();
        LogUtils.log("shen_", "SpecialContentFragment View将被销毁 " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("shen_", "SpecialContentFragment 所在的Activity onDestroy " + this);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips a result that arrives after the fragment has lost its context; the branches
            // below need it for resources and the adapter.
            if (getContext() == null) {
                return;
            }

            SpecialArticleBean specialArticleBean;
            // Dispatches on the message type: 1 means a refresh result and 2 means a load-more
            // result, as set in onSpecialArticleItem.
            switch (msg.what) {
                case 1://刷新数据
                    specialArticleBean = (SpecialArticleBean) msg.obj;
                    // Banner entries for this refresh; collected from cover articles and handed to
                    // the adapter even when empty.
                    final List<BannerInfo> infos = new ArrayList<>();
                    if (specialArticleBean != null && specialArticleBean.data != null && specialArticleBean.data.size() > 0) {
                        loadingPager.setVisibility(View.GONE);
                        emptyPager.setVisibility(View.GONE);

                        //设置类型
                        for (int i = 0; i < specialArticleBean.data.size(); i++) {
                            SpecialArticleBean.DataBean dataBean = specialArticleBean.data.get(i);
                            //设置文章类型
                            if (dataBean.cover_pics == null) {
                                // View types: no picture list gives 3, one picture gives 4 when
                                // cover_pic_loc is 0 and 5 otherwise, more than one gives 6, and
                                // an empty list falls back to 3. For example, an article with two
                                // cover pictures becomes type 6.
                                dataBean.type = 3;
                            } else {//有图
                                if (dataBean.cover_pics.size() == 1) {//单图
                                    if (dataBean.cover_pic_loc == 0) {
                                        dataBean.type = 4;
                                    } else {
                                        dataBean.type = 5;
                                    }
                                } else if (dataBean.cover_pics.size() > 1) {//多图
                                    dataBean.type = 6;
                                } else {//纯文字
                                    dataBean.type = 3;
                                }
                            }

                            // A cover article with at least one picture becomes a banner entry.
                            // Its type is then overwritten with 1, whatever the picture count set
                            // above.
                            if (dataBean.is_cover && dataBean.cover_pics != null && dataBean.cover_pics.size() > 0) {//是轮播图
                                String url = "";
                                // Banner URL from the first picture: net type 0 prefixes PicUrl0.
                                // Net type 1 prefixes PicUrl1, and when the stored province
                                // matches the literal it is preceded by BaseUrl and the token. Any
                                // other net type leaves the URL empty.
                                if (PrefsHelper.getNetType() == 0) {
                                    url = getContext().getResources().getString(R.string.PicUrl0) + dataBean.cover_pics.get(0).url;
                                } else if (PrefsHelper.getNetType() == 1) {
                                    if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                                        url = getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + getResources().getString(R.string.PicUrl1) + dataBean.cover_pics.get(0).url;
                                    } else {
                                        url = getResources().getString(R.string.PicUrl1) + dataBean.cover_pics.get(0).url;
                                    }
                                }
                                infos.add(new BannerInfo(url, dataBean.title));
                                dataBean.type = 1;
                            }
                        }

                        //设置adapter
                        if (adapter != null) {
                            // An existing adapter has its list replaced. The first refresh creates
                            // the adapter and attaches it to the RecyclerView.
                            adapter.resetData(specialArticleBean.data);
                        } else {
                            adapter = new ContentPicTextAdapter(getContext(), specialArticleBean.data);
                            recyclerView.setAdapter(adapter);
                        }

                        // Replaces the adapter's banner list on every refresh, so a page without
                        // covers clears earlier banners.
                        adapter.setBannerList(infos);

                        // Tapping an item opens the article detail screen with this tab's
                        // categoryName as its label.
                        adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<SpecialArticleBean.DataBean>() {
                            @Override
                            public void onItemClick(View view, SpecialArticleBean.DataBean data, int position) {
                                //跳转
                                ArticlePicTextDetailActivity.launchWithLabel(getContext(), data, categoryName);
                            }
                        });
                    } else {
                        // A null or empty refresh result shows the empty pager, whose text starts
                        // a new refresh.
                        loadingPager.setVisibility(View.GONE);
                        emptyPager.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2://加载更多
                    LogUtils.log("shen", ">>>>开始加载更多的loading");

                    // Stops the footer animation before the data is checked, so it also ends when
                    // the page is null or empty.
                    refreshLayout.finishLoadMore();
                    specialArticleBean = (SpecialArticleBean) msg.obj;
                    final List<BannerInfo> bannerInfos = new ArrayList<>();
                    // A null or empty next page leaves the list and banners as they are.
                    if (specialArticleBean != null && specialArticleBean.data != null && specialArticleBean.data.size() > 0) {
                        loadingPager.setVisibility(View.GONE);
                        emptyPager.setVisibility(View.GONE);

                        //设置类型
                        for (int i = 0; i < specialArticleBean.data.size(); i++) {
                            SpecialArticleBean.DataBean dataBean = specialArticleBean.data.get(i);
                            //设置文章类型
                            if (dataBean.cover_pics == null) {
                                dataBean.type = 3;
                            } else {//有图
                                if (dataBean.cover_pics.size() == 1) {//单图
                                    if (dataBean.cover_pic_loc == 0) {
                                        dataBean.type = 4;
                                    } else {
                                        dataBean.type = 5;
                                    }
                                } else if (dataBean.cover_pics.size() > 1) {//多图
                                    dataBean.type = 6;
                                } else {//纯文字
                                    dataBean.type = 3;
                                }
                            }

                            if (dataBean.is_cover && dataBean.cover_pics != null && dataBean.cover_pics.size() > 0) {//是轮播图
                                String url = "";
                                if (PrefsHelper.getNetType() == 0) {
                                    url = getContext().getResources().getString(R.string.PicUrl0) + dataBean.cover_pics.get(0).url;
                                } else if (PrefsHelper.getNetType() == 1) {
                                    if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                                        url = getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + getResources().getString(R.string.PicUrl1) + dataBean.cover_pics.get(0).url;
                                    } else {
                                        url = getContext().getResources().getString(R.string.PicUrl1) + dataBean.cover_pics.get(0).url;
                                    }
                                }
                                bannerInfos.add(new BannerInfo(url, dataBean.title));
                                dataBean.type = 1;
                            }
                        }

                        // Without an adapter from an earlier refresh, this page is shown as a
                        // refresh. Banners are passed from this page's cover items only.
                        if (adapter == null) {
                            // The same message is handled again as a refresh. The types are
                            // assigned again from the same rules, and the adapter is then created
                            // from this page.
                            msg.what = 1;
                            handleMessage(msg);
                            break;
                        }
                        adapter.setBannerList(bannerInfos);
                        //设置adapter
                        adapter.appendData(specialArticleBean.data);
                    }
                    break;
            }
        }
    };

    @Override
    public void onSpecialArticleItem(SpecialArticleBean specialArticleBean) {
        // A 401 code sends the user to login and skips finishRefresh and the handler, so no list
        // update happens.
        if (specialArticleBean != null && 401 == specialArticleBean.code) {
            BaseActivity.redirectToLogin(getContext());
        } else {
            // Called for both refresh and load-more responses.
            refreshLayout.finishRefresh();

            if (isRefreshing) {
                if (specialArticleBean != null) {
                    // A null bean does not advance the page, so the next request asks for the same
                    // page again.
                    pageIndex++;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = specialArticleBean;
                // The bean, possibly null, is passed on as is; the handler checks it for null and
                // empty data.
                handler.sendMessage(msg);
            } else if (isLoadingMore) {
                if (specialArticleBean != null) {
                    pageIndex++;
                }
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = specialArticleBean;
                handler.sendMessage(msg);
            }
        }
    }
}

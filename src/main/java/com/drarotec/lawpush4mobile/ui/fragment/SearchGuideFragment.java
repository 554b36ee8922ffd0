/*
 * Shows guide search results for a keyword in a pull-to-refresh list, one page per request. The
 * keyword arrives in one of three ways: read from the host SearchInfoActivity at first
 * initialization, pushed through setSubtitle, or picked up in onVisible when the activity's
 * keyword has changed. Each path drops one trailing space, resets page to 1 and sets refreshing
 * before calling the GuideSearch presenter. The presenter answers through onSearchGuide, which
 * advances page and posts the reply to the handler as message 1 (replace the list) or message 2
 * (append to it), according to the refreshing and loadingMore flags. The handler then switches
 * between the loading, no-data and result views and feeds the adapter.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.GuideSearch;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewSearchGuideBean;
import com.drarotec.lawpush4mobile.view.SearchGuideCallback;
import com.drarotec.lawpush4mobile.ui.Demo.ArticlePicTextDetailActivity;
import com.drarotec.lawpush4mobile.ui.Demo.SearchInfoActivity;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.ui.adapter.SearchGuideAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

public class SearchGuideFragment extends LazyFragment implements View.OnClickListener, SearchGuideCallback {

    private GuideSearch presenter;
    private SearchGuideAdapter adapter;
    private RecyclerView resultRecycler;
    /**
     * Current search term with one trailing space removed. onVisible compares it with the
     * activity's keyword to decide whether to search again, and it is dereferenced there, so it
     * must be non-null once initPresenter has run.
     */
    public String searchKeyword;
    /**
     * Next page to request. A new search sets it to 1 and each non-null reply adds 1, so after the
     * first page arrives it is 2, and a pull-up then asks for page 2.
     */
    public int page = 1;

    /**
     * refreshing and loadingMore decide which handler case a reply takes; refreshData and loadMore
     * set them as an opposite pair.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private LinearLayout resultTipLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout noDataLayout;
    private TextView errorText;
    private LinearLayout errorTipLayout;
    private TextView resultNumText;
    private SmartRefreshLayout refreshLayout;

    /**
     * Takes the subtitle as the new keyword and restarts at page 1; t must not be null. Only one
     * trailing space is cut, so "tax  " becomes "tax ". The null checks let this run before
     * onLazyInit has built the views and presenter, in which case only the fields change and no
     * request is sent. An empty keyword also sends nothing.
     */
    @Override
    public void setSubtitle(String t) {
        if (t.endsWith(" ")) {
            t = t.substring(0, t.length() - 1);
        }
        searchKeyword = t;
        LogUtils.debug("shen", "接收到的关键词>>" + t);
        loadingMore = false;
        refreshing = true;
        page = 1;
        if (!TextUtils.isEmpty(searchKeyword)) {
            if (noDataLayout != null)
                noDataLayout.setVisibility(View.GONE);
            if (loadingLayout != null)
                loadingLayout.setVisibility(View.VISIBLE);
            if (presenter != null)
                presenter.searchGuides(searchKeyword, page);
        }

    }


    /**
     * Views come first because initPresenter may start a search that shows the loading layout, and
     * initListeners uses loadingLayout and refreshLayout without null checks.
     */
    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        initViews();
        initPresenter();
        initListeners();
    }

    private void initViews() {
        setContentView(R.layout.fragment_search_guide);

        resultRecycler = (RecyclerView) findViewById(R.id.rv_result);
        resultRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        resultTipLayout = (LinearLayout) findViewById(R.id.ll_result_tip);
        resultNumText = (TextView) findViewById(R.id.tv_num);
        loadingLayout = (RelativeLayout) findViewById(R.id.pager_load);
        noDataLayout = (RelativeLayout) findViewById(R.id.pager_nodata);
        errorText = (TextView) findViewById(R.id.error_text);
        errorTipLayout = (LinearLayout) findViewById(R.id.error_tip_layout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh);

        // The header and footer set here are the animations that finishRefresh and finishLoadMore
        // stop in the handler.
        MaterialHeader header = new MaterialHeader(getContext()).setShowBezierWave(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setPrimaryColors(new int[]{getContext().getResources().getColor(R.color.text_color_select)});

        BallPulseFooter footer = new BallPulseFooter(getContext()).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(footer);
        footer.setPrimaryColors(getContext().getResources().getColor(R.color.red), getContext().getResources().getColor(android.R.color.holo_red_dark));
    }

    /**
     * The host activity must be a SearchInfoActivity whose getKeyword returns non-null, since the
     * result is cast and then dereferenced. page is not reset here.
     */
    private void initPresenter() {
        presenter = new GuideSearch(getContext(), this);

        searchKeyword = ((SearchInfoActivity) getActivity()).getKeyword();

        if (searchKeyword.endsWith(" ")) {
            searchKeyword = searchKeyword.substring(0, searchKeyword.length() - 1);
        }

        refreshing = true;
        if (!TextUtils.isEmpty(searchKeyword)) {
            if (noDataLayout != null)
                noDataLayout.setVisibility(View.GONE);
            if (loadingLayout != null)
                loadingLayout.setVisibility(View.VISIBLE);
            presenter.searchGuides(searchKeyword, page);
        }
    }

    /**
     * Pull-down maps to refreshData and pull-up to loadMore; both reuse the current searchKeyword.
     */
    private void initListeners() {
        loadingLayout.setOnClickListener(this);
        final SearchInfoActivity act = (SearchInfoActivity) getActivity();
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout layout) {//上拉加载更多
                LogUtils.debug("shen", "加载更多");
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout layout) {//下拉刷新
                LogUtils.debug("shen", "刷新数据");
                refreshData();
            }
        });
    }

    /**
     * Searches again only when the activity's trimmed keyword differs from searchKeyword, so
     * returning with the same keyword keeps the list already shown. A changed but empty keyword
     * resets the state without sending a request.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.debug("shen", "Fragment 显示 " + this);
        LawPushMobileApp.guideSearchTime = System.currentTimeMillis() - LawPushMobileApp.guideSearchTime;
        SearchInfoActivity activity = (SearchInfoActivity) getActivity();
        String newkey = activity.getKeyword();

        if (newkey.endsWith(" ")) {
            newkey = newkey.substring(0, newkey.length() - 1);
        }


        if (!searchKeyword.equals(newkey)) {
            searchKeyword = newkey;
            noDataLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingMore = false;
            refreshing = true;
            page = 1;
            if (!TextUtils.isEmpty(searchKeyword)) {
                presenter.searchGuides(searchKeyword, page);
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.debug("shen", "Fragment 隐藏 " + this);
        LawPushMobileApp.guideSearchTime = System.currentTimeMillis() - LawPushMobileApp.guideSearchTime;
    }


    /**
     * Setting refreshing and clearing loadingMore routes the reply to handler case 1, which
     * replaces the list with page 1.
     */
    private void refreshData() {

        page = 1;
        loadingMore = false;
        refreshing = true;
        presenter.searchGuides(searchKeyword, page);
    }

    /**
     * page is left alone because onSearchGuide has already moved it past the last page received,
     * so this asks for the following page, and case 2 appends the reply.
     */
    private void loadMore() {

        loadingMore = true;
        refreshing = false;
        presenter.searchGuides(searchKeyword, page);
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {

                    // The refresh animation stops whether or not the reply has data.
                    refreshLayout.finishRefresh();
                    NewSearchGuideBean newssList = (NewSearchGuideBean) msg.obj;
                    // A null reply, null data or an empty list all fall through to the no-data
                    // branch.
                    if (newssList != null && newssList.data != null && newssList.data != null && newssList.data.size() > 0) {
                        loadingLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.GONE);
                        resultTipLayout.setVisibility(View.VISIBLE);

                        // The adapter is created on the first non-empty reply and reused
                        // afterwards, so later refreshes replace its data instead of swapping
                        // adapters.
                        if (adapter != null) {
                            adapter.setNewData(newssList.data);
                        } else {
                            adapter = new SearchGuideAdapter(getContext(), newssList.data, false);
                            resultRecycler.setAdapter(adapter);
                        }
                        // The count shown comes from pager.total rather than data.size(), so pager
                        // must be non-null whenever data is non-empty.
                        resultNumText.setText(Html.fromHtml("共 <font color='#656565'>" + newssList.pager.total + "</font>个结果"));
                    } else {
                        loadingLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        resultTipLayout.setVisibility(View.GONE);
                        // An empty keyword gets a generic message; otherwise the message quotes
                        // the keyword.
                        if (TextUtils.isEmpty(searchKeyword)) {
                            errorText.setText("暂无搜索结果");
                        } else {
                            errorText.setText("当前“" + searchKeyword + "”暂无办案指引");
                        }

                        errorTipLayout.removeAllViews();
                        // A listener with an empty body makes the no-data layout clickable, so
                        // taps on it are consumed and do nothing.
                        noDataLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    }

                    // The item listener is set again after every refresh reply once an adapter
                    // exists. A tap bumps both counters in LawPushMobileApp and opens the detail
                    // screen by the item's id.
                    if (adapter != null) {
                        adapter.setOnItemClickListener(new LoadMoreAdapter.OnItemClickListener<NewSearchGuideBean.DataBean>() {
                            @Override
                            public void onItemClick(ViewHolder holder, NewSearchGuideBean.DataBean content, int position) {
                                LawPushMobileApp.searchCount++;
                                LawPushMobileApp.guideSearchCount++;
                                ArticlePicTextDetailActivity.launchWithId(getContext(), content.id);
                            }
                        });
                    }

                }
                break;
                case 2: {

                    // Load-more replies stop the footer animation and hide both status layouts.
                    // Data is appended only when an adapter exists from an earlier refresh, so a
                    // null reply leaves the list unchanged.
                    refreshLayout.finishLoadMore();
                    loadingLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    NewSearchGuideBean newssList = (NewSearchGuideBean) msg.obj;
                    if (adapter != null && newssList != null && newssList.data != null) {
                        adapter.setLoadMoreData(newssList.data);
                    }

                }
            }
        }
    };

    @Override
    public void onClick(View view) {


    }

    @Override
    public void onSearchGuide(NewSearchGuideBean result) {
        // Advanced on every reply, even an empty one, before dispatch; a failed request (null)
        // leaves it. refreshing wins if both flags are set, and with neither set the reply is
        // discarded.
        if (result != null) {
            page++;
        }
        if (refreshing) {
            // Message.obtain takes a pooled message: what selects the handler case and obj carries
            // the reply, which may be null.
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = result;
            handler.sendMessage(msg);
        } else if (loadingMore) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }
}

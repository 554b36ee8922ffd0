/*
 * Shows a paged list of exchange pushes that is fetched through OnlineExchangePushApi with a fixed
 * first argument of 1 and a page number. The first load, pull-to-refresh and load-more all call
 * the same fetch, and each reply arrives in onExchangePush. That callback moves the page counter
 * forward and posts the reply to the handler: message 1 replaces the list and message 2 appends to
 * it. The isRefreshing and isLoadingMore flags, set just before each fetch, decide which message
 * is used. initViews must run before initData, because the handler touches the views it looks up.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.OnlineExchangePushApi;
import com.drarotec.lawpush4mobile.bean.gsonBean.OnlineExchangePushBean;
import com.drarotec.lawpush4mobile.ui.Demo.ExchangePushDetailActivity;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.adapter.ExchangePushAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.OnlineExchangePushCallback;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

/**
 * 交流板块的下级界面 -- 回复我的
 */
public class ExchangeReplierFragment extends LazyFragment implements View.OnClickListener, OnlineExchangePushCallback {

    private RecyclerView recyclerView;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;
    private SmartRefreshLayout refreshLayout;
    private OnlineExchangePushApi presenter;
    /**
     * Next page to request; it starts at 1 and is reset to 1 on refresh.
     */
    private int page = 1;
    private boolean isRefreshing;
    private boolean isLoadingMore;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so list
     * and view changes run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Created on the first non-empty refresh reply and reused after that; load-more replies
        // are dropped while it is still null.
        private ExchangePushAdapter adapter;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Stops the refresh header whether or not any rows came back.
                    refreshLayout.finishRefresh();//刷新
                    OnlineExchangePushBean bean = (OnlineExchangePushBean) msg.obj;
                    // A null reply or an empty list shows the empty layout, and any rows the
                    // adapter already holds are left as they are.
                    if (bean != null && bean.data != null && bean.data.size() > 0) {
                        loadingLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        LogUtils.log("mira", ">>>>>");
                        if (adapter == null) {
                            adapter = new ExchangePushAdapter(getContext(), bean.data, R.layout.item_exchange_push_layout2);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.setData(bean.data);
                        }
                        // Both listeners are set again on every non-empty refresh, replacing the
                        // previous ones. A tap opens the detail screen with request code 1000 and
                        // passes the row plus its post and push ids.
                        adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<OnlineExchangePushBean.DataBean>() {
                            @Override
                            public void onItemClick(View view, OnlineExchangePushBean.DataBean data, int position) {
                                Intent intent = new Intent(getContext(), ExchangePushDetailActivity.class);
                                intent.putExtra("bean", data);
                                intent.putExtra("postId", data.post_id);
                                intent.putExtra("pushId", data.id);
                                intent.putExtra("isShow", true);
                                startActivityForResult(intent, 1000);
                            }
                        });
                        adapter.setOnRefreshListener(new ExchangePushAdapter.OnRefreshListener() {
                            @Override
                            public void onRefresh() {

                            }
                        });

                    } else {
                        loadingLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // Stops the footer spinner even when the reply is null and nothing is
                    // appended.
                    refreshLayout.finishLoadMore();//加载更多
                    OnlineExchangePushBean bean1 = (OnlineExchangePushBean) msg.obj;
                    if (bean1 != null && bean1.data != null) {
                        if (adapter != null) {
                            adapter.appendData(bean1.data);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        // The content layout must be set before findContentView can resolve the ids below.
        setContentLayout(R.layout.fragment_exchange_push);
        recyclerView = (RecyclerView) findContentView(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadingLayout = (RelativeLayout) findContentView(R.id.pager_load);
        emptyLayout = (RelativeLayout) findContentView(R.id.pager_nodata);
        refreshLayout = (SmartRefreshLayout) findContentView(R.id.swipe_refresh);
        MaterialHeader mMaterialHeader = new MaterialHeader(getContext()).setShowBezierWave(true);
        refreshLayout.setRefreshHeader(mMaterialHeader);
        refreshLayout.setPrimaryColorsId(new int[]{R.color.text_color_select});
        BallPulseFooter footer = new BallPulseFooter(getContext()).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(footer);
        footer.setPrimaryColors(getContext().getResources().getColor(R.color.red), getContext().getResources().getColor(android.R.color.holo_red_dark));
        // Both gestures call back here. Refresh restarts from page 1, while load-more asks for the
        // page already advanced by earlier replies.
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                LogUtils.log("mira", "加载更多");
                loadMoreData();
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                LogUtils.log("mira", "刷新数据");
                refreshData();
            }
        });
    }

    /**
     * Marks the first fetch as a refresh so that its reply replaces the list through message 1.
     */
    private void initData() {
        presenter = new OnlineExchangePushApi(getContext(), this);
        isRefreshing = true;
        presenter.fetchOnlineExchangePushes(1, page);
    }


    /**
     * Resets paging. For example, after two load-mores page is 4; refresh sets it to 1, and the
     * reply moves it to 2.
     */
    private void refreshData() {
        page = 1;
        isLoadingMore = false;
        isRefreshing = true;
        presenter.fetchOnlineExchangePushes(1, page);
    }

    /**
     * page is not changed here because onExchangePush has already advanced it. After the first
     * load returns page 1, page is 2, so load-more requests page 2.
     */
    private void loadMoreData() {
        isLoadingMore = true;
        isRefreshing = false;
        presenter.fetchOnlineExchangePushes(1, page);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        LogUtils.log("mira", "Fragment所在的Activity onResume, onResumeLazy " + this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.log("mira", "Fragment 显示 " + this);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.log("mira", "Fragment 掩藏 " + this);
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();
        LogUtils.log("mira", "Fragment所在的Activity onPause, onPauseLazy " + this);
    }

    @Override
    protected void onLazyDestroy() {
        super.onLazyDestroy();
        LogUtils.log("mira", "Fragment View将被销毁 " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("mira", "Fragment 所在的Activity onDestroy " + this);
    }

    @Override
    public void onExchangePush(OnlineExchangePushBean bean) {
        // 401 redirects to login and leaves the page unchanged. Any other reply, even an empty list,
        // advances the page; a failed request does not. If both flags are false, nothing is posted.
        if (bean != null && 401 == bean.code) {
            BaseActivity.redirectToLogin(getContext());
        } else {
            if (bean != null) {
                page++;
            }
            if (isRefreshing) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = bean;
                handler.sendMessage(message);
            } else if (isLoadingMore) {
                Message message = Message.obtain();
                message.what = 2;
                message.obj = bean;
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

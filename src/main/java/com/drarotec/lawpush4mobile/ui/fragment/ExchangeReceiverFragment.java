/*
 * Shows exchange pushes as a paged list with pull-to-refresh, following the same flow as
 * ExchangePushFragment but passing 0 as the first argument to each fetch. Lazy init builds the
 * views and then asks for page 1. Replies arrive in onExchangePush, which advances page and posts
 * message 1 (replace) or 2 (append) to a handler that owns the adapter and updates the views.
 * Tapping an item opens the push detail screen with isShow true, and a RESULT_OK from it triggers
 * an automatic refresh.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class ExchangeReceiverFragment extends LazyFragment implements View.OnClickListener, OnlineExchangePushCallback {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout loadLayout, noDataLayout;

    /**
     * Next page to request. It is reset to 1 on refresh and goes up by one for each non-null
     * reply.
     */
    private int page = 1;
    /**
     * Set before each fetch. They decide whether the reply replaces the list or is appended.
     */
    private boolean isRefresh, isLoadMore;
    private OnlineExchangePushApi onlineApi;

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // initViews must run before initData, because the first reply goes to the handler, which
        // uses the views.
        initViews();
        initData();
    }

    private void initViews() {
        setContentLayout(R.layout.fragment_exchange_push);
        recyclerView = (RecyclerView) findContentView(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadLayout = (RelativeLayout) findContentView(R.id.pager_load);
        noDataLayout = (RelativeLayout) findContentView(R.id.pager_nodata);

        refreshLayout = (SmartRefreshLayout) findContentView(R.id.swipe_refresh);

        MaterialHeader header = new MaterialHeader(getContext()).setShowBezierWave(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setPrimaryColorsId(new int[]{R.color.text_color_select});

        BallPulseFooter footer = new BallPulseFooter(getContext()).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(footer);
        footer.setPrimaryColors(getContext().getResources().getColor(R.color.red), getContext().getResources().getColor(android.R.color.holo_red_dark));
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {//监听事件
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                LogUtils.log("devlog", "加载更多");
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                LogUtils.log("devlog", "刷新数据");
                refreshData();
            }
        });
    }

    private void initData() {
        // The API keeps this fragment as its callback. Every fetch from this fragment passes 0 as
        // the first argument.
        onlineApi = new OnlineExchangePushApi(getContext(), this);
        isRefresh = true;
        onlineApi.fetchOnlineExchangePushes(0, page);
    }

    private void refreshData() {
        // page goes back to 1 and the mode becomes refresh, so the reply replaces the list.
        // Example: with page at 3, a refresh asks for page 1, and its reply sets page to 2.
        page = 1;
        isLoadMore = false;
        isRefresh = true;
        onlineApi.fetchOnlineExchangePushes(0, page);
    }

    private void loadMore() {
        // Sends page unchanged, since it already points one past the last page loaded. A null
        // reply leaves it as it is, so the next pull asks for the same page.
        isLoadMore = true;
        isRefresh = false;
        onlineApi.fetchOnlineExchangePushes(0, page);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        LogUtils.log("devlog", "Fragment所在的Activity onResume, onResumeLazy " + this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.log("devlog", "Fragment 显示 " + this);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.log("devlog", "Fragment 掩藏 " + this);
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();
        LogUtils.log("devlog", "Fragment所在的Activity onPause, onPauseLazy " + this);
    }

    @Override
    protected void onLazyDestroy() {
        super.onLazyDestroy();
        LogUtils.log("devlog", "Fragment View将被销毁 " + this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("devlog", "Fragment 所在的Activity onDestroy " + this);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Held by the handler and null until the first refresh that returns items. Load-more pages
        // are appended only once it exists.
        private ExchangePushAdapter pushAdapter;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Stopped before any check, so even an empty reply to a refresh ends the
                    // header spinner.
                    refreshLayout.finishRefresh();
                    final OnlineExchangePushBean bean = (OnlineExchangePushBean) msg.obj;
                    // A null reply, missing data or zero items shows the no-data layout. The
                    // adapter's current items are kept.
                    if (bean == null || bean.data == null || bean.data.size() <= 0) {
                        loadLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                    loadLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    LogUtils.log("devlog", ">>>>>");

                    // Built on the first non-empty page and reused after that. setData replaces
                    // its items with the new first page.
                    if (pushAdapter == null) {
                        pushAdapter = new ExchangePushAdapter(getContext(), bean.data, R.layout.item_exchange_push_layout2);
                        recyclerView.setAdapter(pushAdapter);
                    } else {
                        pushAdapter.setData(bean.data);
                    }
                    pushAdapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<OnlineExchangePushBean.DataBean>() {

                        @Override
                        public void onItemClick(View view, OnlineExchangePushBean.DataBean content, int position) {
                            Intent intent = new Intent(getContext(), ExchangePushDetailActivity.class);
                            // The whole item goes in as an extra, so DataBean must be Serializable
                            // or Parcelable for this putExtra call to compile.
                            intent.putExtra("bean", content);
                            intent.putExtra("postId", content.post_id);
                            intent.putExtra("pushId", content.id);
                            intent.putExtra("isShow", true);
                            startActivityForResult(intent, 1000);
                        }
                    });
                    pushAdapter.setOnRefreshListener(new ExchangePushAdapter.OnRefreshListener() {
                        @Override
                        public void onRefresh() {

                        }
                    });
                    break;
                case 2:
                    // Stops the footer. Items are appended only when the reply has data and an
                    // adapter already exists.
                    refreshLayout.finishLoadMore();
                    OnlineExchangePushBean bean2 = (OnlineExchangePushBean) msg.obj;
                    if (bean2 != null && bean2.data != null && pushAdapter != null) {
                        pushAdapter.appendData(bean2.data);
                    }
                    break;
            }
        }
    };

    @Override
    public void onExchangePush(OnlineExchangePushBean bean) {
        // A 401 reply sends the user to login. No handler message is posted and page is not
        // changed.
        if (bean != null && 401 == bean.code) {
            // 跳转到登录
            BaseActivity.redirectToLogin(getContext());
        } else {
            // Raised for every non-401 reply, even an empty one, but not for a failed request.
            if (bean != null) {
                // page advances for any non-null reply, even one with no items.
                page++;
            }
            // The reply is routed by the mode flag set when its request was made.
            if (isRefresh) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = bean;
                handler.sendMessage(msg);
            } else if (isLoadMore) {
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = bean;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, pulls the list down to refresh from page 1.
        if (resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }
}

/*
 * Shows the signed-in user's exchange-look posts for a keyword as a paged list with
 * pull-to-refresh, inside ExchangeInfoActivity. Lazy init builds the views and then asks
 * ExchangeLookApi2 for page 1. Pulling down resets to page 1, and pulling up asks for the current
 * page. Replies come back through onExchangeLookItem, which advances page and posts message 1
 * (replace the list) or 2 (append) to the handler, and the handler changes the views. A loaded
 * flag on the host activity is set when a detail screen returns RESULT_OK, and onVisible uses it
 * up with one auto-refresh.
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
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.ExchangeLookApi2;
import com.drarotec.lawpush4mobile.bean.gsonBean.OnlineExchangeLookBean;
import com.drarotec.lawpush4mobile.ui.Demo.ExchangePostDetailActivity;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.ExchangeInfoActivity;
import com.drarotec.lawpush4mobile.ui.adapter.ExchangeMyTopicAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.OnlineExchangeLookItemCallback;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

public class ExchangeMyFragment extends LazyFragment implements View.OnClickListener, OnlineExchangeLookItemCallback {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout loadLayout, noDataLayout;

    /**
     * Next page to request. It starts at 1, refreshData resets it to 1, and each non-null reply
     * adds one, so after a refresh returns page 1 it holds 2 and loadMore asks for page 2.
     */
    private int page = 1;
    /**
     * Mode of the request in flight, set just before each API call. It decides whether the reply
     * becomes handler message 1 or 2. refreshData and loadMore each set one flag true and the
     * other false.
     */
    private boolean isRefresh, isLoadMore;
    private ExchangeLookApi2 exchangeApi;

    private ExchangeMyTopicAdapter adapter;
    /**
     * Search term sent with every request. It is null until setKeyword runs, and a new value only
     * takes effect on the next refresh or load more.
     */
    private String keyword;

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        LogUtils.log("devlog", "ExchangeMyFragment>>" + keyword);
    }

    private TextView errorText;
    private ExchangeInfoActivity infoActivity;

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // The host must be ExchangeInfoActivity, or this cast throws ClassCastException. onVisible
        // and onActivityResult both use this reference.
        infoActivity = (ExchangeInfoActivity) getActivity();
        // initViews must come first, because the handler that receives the first reply uses
        // refreshLayout, loadLayout and recyclerView.
        initViews();
        initData();
    }

    private void initViews() {
        setContentLayout(R.layout.fragment_exchange_my);
        recyclerView = (RecyclerView) findContentView(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadLayout = (RelativeLayout) findContentView(R.id.pager_load);
        noDataLayout = (RelativeLayout) findContentView(R.id.pager_nodata);

        errorText = (TextView) findContentView(R.id.error_text);
        // Tapping this text shows the loading layout again and retries from page 1.
        errorText.setText("暂无数据\n点击重试");

        refreshLayout = (SmartRefreshLayout) findContentView(R.id.swipe_refresh);

        MaterialHeader header = new MaterialHeader(getContext()).setShowBezierWave(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setPrimaryColorsId(new int[]{R.color.text_color_select});

        BallPulseFooter footer = new BallPulseFooter(getContext()).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(footer);
        footer.setPrimaryColors(getContext().getResources().getColor(R.color.red), getContext().getResources().getColor(android.R.color.holo_red_dark));
        // Pulling down calls refreshData and pulling up calls loadMore. The header or footer
        // spinner keeps turning until the handler calls finishRefresh or finishLoadMore.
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
        errorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                refreshData();
            }
        });
    }

    private void initData() {
        // The API keeps this fragment as its callback, so replies arrive in onExchangeLookItem.
        // Every request from this fragment passes the fixed value 1 as the second argument.
        exchangeApi = new ExchangeLookApi2(getContext(), this);
        // isRefresh is set so the first reply replaces the list through message 1. page is still 1
        // at this point.
        isRefresh = true;
        exchangeApi.loadExchangeLook(keyword, 1, page);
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
        // The host's loaded flag is set after a detail screen returns RESULT_OK. The next time
        // this fragment becomes visible it refreshes once and clears the flag. If the views are
        // not built yet, the flag stays set for a later visit.
        if (infoActivity.isLoaded()) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
                infoActivity.setLoaded(false);
            }
        }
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
        // Drops queued replies so handleMessage does not touch views after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Made with the no-argument constructor, so handleMessage runs on the looper of the thread
     * that created the fragment. API replies are posted here so the view changes happen on that
     * thread. what 1 replaces the list after a refresh, and what 2 appends after a load more.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The spinner is stopped before any check, so a null or empty reply still ends
                    // it.
                    refreshLayout.finishRefresh();
                    OnlineExchangeLookBean bean = (OnlineExchangeLookBean) msg.obj;
                    // A detached fragment has no context. In that case the reply is dropped after
                    // the spinner stops.
                    if (getContext() != null) {
                        // A null reply, missing data or zero items shows the no-data layout with
                        // its retry text. The adapter's current items are left as they are.
                        if (bean == null || bean.data == null || bean.data.size() <= 0) {
                            loadLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            break;
                        }
                        loadLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.GONE);
                        LogUtils.log("devlog", ">>>>>");

                        // The adapter is built on the first non-empty reply and reused afterwards,
                        // and setData replaces its items.
                        if (adapter == null) {
                            adapter = new ExchangeMyTopicAdapter(getContext(), bean.data, R.layout.item_exchange_look_layout);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.setData(bean.data);
                        }
                        // Both listeners are set again on every refresh. A tap opens the detail
                        // screen for that item's id.
                        adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<OnlineExchangeLookBean.DataBean>() {
                            @Override
                            public void onItemClick(View view, OnlineExchangeLookBean.DataBean content, int position) {
                                openPostDetail(content.id);
                            }
                        });
                        // When the adapter reports it has become empty, the no-data layout is
                        // shown over the list.
                        adapter.setonDeleteListener(new RvSimpleAdapter.OnDeleteListener() {
                            @Override
                            public void onEmpty() {
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    break;
                case 2:
                    // For a load more, a null reply or one without data only stops the footer. If
                    // no adapter exists yet, the page is thrown away.
                    refreshLayout.finishLoadMore();
                    OnlineExchangeLookBean bean2 = (OnlineExchangeLookBean) msg.obj;
                    if (bean2 != null && bean2.data != null && adapter != null) {
                        adapter.appendData(bean2.data);
                    }
                    break;
            }
        }
    };

    private void refreshData() {
        // Resetting page and the flags makes the reply replace the list instead of appending.
        // Example: after pages 1 and 2 have loaded, page is 3; a refresh asks for 1, and its reply
        // sets page to 2.
        page = 1;
        isLoadMore = false;
        isRefresh = true;
        exchangeApi.loadExchangeLook(keyword, 1, page);
    }

    private void loadMore() {
        // Asks for the current value of page, which already points one past the last page loaded.
        // A null reply leaves page unchanged, so the next pull asks for the same page again.
        isLoadMore = true;
        isRefresh = false;
        exchangeApi.loadExchangeLook(keyword, 1, page);
    }

    @Override
    public void onExchangeLookItem(OnlineExchangeLookBean bean) {
        // A 401 reply sends the user to login. No handler message is posted for it.
        if (bean != null && 401 == bean.code) {
            // 跳转到登录
            BaseActivity.redirectToLogin(getContext());
        } else {
            // Raised even for empty replies, but not for a failed request.
            if (bean != null) {
                // page advances for any non-null reply, including one with no items.
                page++;
            }
            // The reply is routed by the mode flag that was set when its request was made.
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

    private void openPostDetail(String id) {
        // The detail screen receives the post id and isShow set to true.
        Intent intent = new Intent(getContext(), ExchangePostDetailActivity.class);
        intent.putExtra("postId", id);
        intent.putExtra("isShow", true);
        startActivityForResult(intent, 1003);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("devlog", "my==requestCode==" + requestCode);
        // Any RESULT_OK refreshes this list right away, whatever the request code. It also sets
        // the host's loaded flag, which onVisible reads later.
        if (resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh();
            infoActivity.setLoaded(true);
        }
    }
}

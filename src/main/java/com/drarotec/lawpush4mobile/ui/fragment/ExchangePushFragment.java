/*
 * Shows exchange pushes as a paged list with pull-to-refresh. Lazy init builds the views and then
 * asks OnlineExchangePushApi for page 1 with type 2. refreshData starts again at page 1, and
 * loadMore asks for the current page. onExchangePush advances page and posts message 1 (replace)
 * or 2 (append) to a handler that owns the adapter and changes the views. Tapping an item opens
 * the push detail screen with isShow false; its result does not change this list.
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

public class ExchangePushFragment extends LazyFragment implements View.OnClickListener, OnlineExchangePushCallback {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout loadLayout, noDataLayout;

    /**
     * Next page to request. It is reset to 1 on refresh and goes up by one for each non-null
     * reply, so it always points one past the last page received.
     */
    private int page = 1;
    /**
     * Set just before each fetch. They choose whether the reply replaces the list (message 1) or
     * is appended (message 2).
     */
    private boolean isRefresh, isLoadMore;
    private OnlineExchangePushApi onlineApi;

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // The views must exist before the first fetch, because its reply goes straight into the
        // handler, which uses them.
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
        // The API keeps this fragment as its callback. Every fetch from this fragment passes 2 as
        // the first argument, where ExchangeReceiverFragment passes 0 to the same API.
        onlineApi = new OnlineExchangePushApi(getContext(), this);
        isRefresh = true;
        onlineApi.fetchOnlineExchangePushes(2, page);
    }

    private void refreshData() {
        // page goes back to 1 and the flags switch to refresh, so the reply replaces the list.
        // Example: with page at 4, a refresh asks for page 1, and its reply sets page to 2.
        page = 1;
        isLoadMore = false;
        isRefresh = true;
        onlineApi.fetchOnlineExchangePushes(2, page);
    }

    private void loadMore() {
        // page already points past the last loaded page, so it is sent unchanged. A null reply
        // does not advance it, so the next pull retries the same page.
        isLoadMore = true;
        isRefresh = false;
        onlineApi.fetchOnlineExchangePushes(2, page);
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

    /**
     * Made with the no-argument constructor, so messages are handled on the looper of the thread
     * that created the fragment. Replies from the API are posted here so view changes happen
     * there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // The adapter lives inside the handler, so only handleMessage can see it. It stays null
        // until the first refresh that returns items.
        private ExchangePushAdapter pushAdapter;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Stopped first, so any reply to a refresh ends the header spinner, even an
                    // empty one.
                    refreshLayout.finishRefresh();
                    final OnlineExchangePushBean bean = (OnlineExchangePushBean) msg.obj;
                    // When the fragment is detached, the reply is ignored apart from stopping the
                    // spinner.
                    if (getContext() != null) {
                        // A null reply, missing data or zero items shows the no-data layout and
                        // leaves the adapter's current items in place.
                        if (bean == null || bean.data == null || bean.data.size() <= 0) {
                            loadLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            break;
                        }
                        loadLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.GONE);
                        LogUtils.log("devlog", ">>>>>");

                        // Built once on the first non-empty page, then reused. setData swaps in
                        // the new first page.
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
                                // The whole item is passed as an extra, so DataBean must implement
                                // Serializable or Parcelable for this putExtra call to compile.
                                intent.putExtra("bean", content);
                                intent.putExtra("postId", content.post_id);
                                intent.putExtra("pushId", content.id);
                                intent.putExtra("isShow", false);
                                // Request code 1000. onActivityResult here only calls the
                                // superclass, so coming back from the detail screen does not
                                // reload the list.
                                startActivityForResult(intent, 1000);
                            }
                        });
                        pushAdapter.setOnRefreshListener(new ExchangePushAdapter.OnRefreshListener() {
                            @Override
                            public void onRefresh() {

                            }
                        });
                    }
                    break;
                case 2:
                    // Stops the footer. Items are appended only when the reply has data and the
                    // adapter already exists from an earlier refresh.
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
        // A 401 redirects to login. page stays the same and an empty message ends the spinner.
        if (bean != null && 401 == bean.code) {
            // 跳转到登录
            BaseActivity.redirectToLogin(getContext());
            // The message has no obj, so handleMessage takes its null path: what 1 shows the
            // no-data layout, and what 2 only stops the footer.
            handler.sendEmptyMessage(isRefresh ? 1 : 2);
        } else {
            // Raised only when a reply arrives, even an empty one.
            if (bean != null) {
                // Any non-null reply advances page, including one with no items.
                page++;
            }
            // The flag set when the request was made decides whether the reply replaces the list
            // or is appended.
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
    }
}

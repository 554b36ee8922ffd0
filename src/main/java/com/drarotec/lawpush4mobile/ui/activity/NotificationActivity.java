/*
 * Shows notifications in a list with pull-to-refresh and load-more through SmartRefreshLayout.
 * Each request goes through NotificationRequest with the current page, and onNotification receives
 * the answer. A 401 goes to the login screen, refresh and load-more answers are posted to the
 * handler as messages 1 and 2, and the first answer, before either flag is set, is applied to the
 * views directly. The refreshing and loadingMore flags, set by refresh and loadMore, decide which
 * path an answer takes, and page advances after an answer so it names the next page to fetch.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.NotificationRequest;
import com.drarotec.lawpush4mobile.bean.gsonBean.NotificationBean;
import com.drarotec.lawpush4mobile.view.NotificationCallback;
import com.drarotec.lawpush4mobile.ui.adapter.NotificationAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.widget.SpaceItemDecoration;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

public class NotificationActivity extends BasePermissionActivity implements NotificationCallback {

    private RecyclerView recyclerView;
    private NotificationRequest presenter;
    private SmartRefreshLayout refreshLayout;
    private NotificationAdapter adapter;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;
    /**
     * Starts false, so the first answer reaches the last branches of onNotification and is shown
     * directly instead of through the handler.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private int page = 1;
    private ImageView backButton;

    public static void start(Context ctx) {
        Intent starter = new Intent(ctx, NotificationActivity.class);
        ctx.startActivity(starter);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // Refresh answer: stops the header spinner, then hands any non-null data list
                    // to the adapter, creating the adapter if none exists yet.
                    refreshLayout.finishRefresh();
                    final NotificationBean bean = (NotificationBean) msg.obj;
                    if (null != bean && null != bean.data) {
                        // The empty layout is hidden only when rows arrived; an empty refresh
                        // leaves its visibility unchanged.
                        if (!bean.data.isEmpty()) {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        // 首次加载无数据时还没有adapter
                        if (adapter == null) {
                            adapter = new NotificationAdapter(NotificationActivity.this, bean.data, R.layout.item_notification_layout);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.resetData(bean.data);
                        }
                    }
                }
                break;
                case 2:
                    LogUtils.debug("shen", ">>>>开始加载更多的loading");
                    // Load-more answer: stops the footer spinner and appends rows only when there
                    // are some and an adapter exists; otherwise the list is unchanged.
                    refreshLayout.finishLoadMore();
                    NotificationBean moreBean = (NotificationBean) msg.obj;
                    if (null != moreBean && null != moreBean.data && moreBean.data.size() > 0) {
                        if (null != adapter) {
                            adapter.appendData(moreBean.data);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        presenter = new NotificationRequest(this, this);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_notification);
        backButton = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.rv_notification);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.y10), true));
        loadingLayout = findViewById(R.id.pager_load);
        emptyLayout = findViewById(R.id.pager_nodata);
        refreshLayout = findViewById(R.id.swipe_refresh);

        MaterialHeader header = new MaterialHeader(this).setShowBezierWave(true);
        refreshLayout.setRefreshHeader(header);//如果使用MaterialHeader的达到不同的颜色，可以这个属性
        refreshLayout.setPrimaryColors(new int[]{getResources().getColor(R.color.text_color_select)});
        BallPulseFooter footer = new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(footer);
        footer.setPrimaryColors(getResources().getColor(R.color.red),
                getResources().getColor(android.R.color.holo_red_dark));
        //加载更多监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LogUtils.debug("shen", "加载更多");
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                LogUtils.debug("shen", "刷新数据");
                refresh();
            }


        });
        // The first request is for page 1 while both flags are still false.
        presenter.loadNotifications("", page);
    }

    private void refresh() {
        page = 1;
        loadingMore = false;
        refreshing = true;
        // Going back to page 1 restarts paging; this refresh's answer then moves page to 2.
        presenter.loadNotifications("", page);
    }

    private void loadMore() {//这里的作用是防止下拉刷新的时候还可以上拉加载
        loadingMore = true;
        refreshing = false;
        // page already names the next page, because onNotification advanced it after the previous
        // answer.
        presenter.loadNotifications("", page);
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onNotification(NotificationBean bean) {
        // The checks run in order: a 401 goes to login, then refresh and load-more answers go to
        // the handler, and only an answer that arrives before either flag has ever been set is
        // applied here.
        if (null != bean && 401 == bean.code) {
            BaseActivity.redirectToLogin(this);
        } else if (refreshing) {
            if (null != bean) {
                // Any non-null bean advances page, even one with no rows; e.g. a refresh answered
                // with an empty list moves page from 1 to 2, so the next load-more asks for page
                // 2.
                page++;
            }
            Message message = Message.obtain();
            message.what = 1;
            message.obj = bean;
            handler.sendMessage(message);
        } else if (loadingMore) {
            if (null != bean) {
                page++;
            }
            Message message = Message.obtain();
            message.what = 2;
            message.obj = bean;
            handler.sendMessage(message);
        } else if (null != bean && null != bean.data && bean.data.size() > 0) {
            page++;
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new NotificationAdapter(this, bean.data, R.layout.item_notification_layout);
                recyclerView.setAdapter(adapter);
            }
        } else {
            // A first answer that is null, data-less or empty leaves page at 1 and shows the empty
            // layout.
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}

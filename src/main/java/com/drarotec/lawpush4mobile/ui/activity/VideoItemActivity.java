/*
 * Lists the video items of one topic tab page by page, with pull-to-refresh, pull-up load-more and
 * a tap-to-retry text. Requests go through TopicContentRequest and answer in onSpecialArticleItem.
 * That method uses the isRefreshing and isLoadingMore flags to choose message 1 (replace the list)
 * or message 2 (append), advances pageNumber, and posts the result to the handler, so list updates
 * run on the thread that created it. The handler sets each item's view type from its cover
 * pictures and opens PlayVideoActivity when an item is tapped.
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
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.TopicContentRequest;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.view.SpecialArticleItemCallback;
import com.drarotec.lawpush4mobile.ui.Demo.PlayVideoActivity;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.VideoItemAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import java.util.List;
import java.util.Random;

public class VideoItemActivity extends BasePermissionActivity implements SpecialArticleItemCallback {
    private RecyclerView recyclerView;
    private TopicContentRequest presenter;
    private ImageView backButton;
    private TextView titleView;
    private String tabId;
    private String pageTitle;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout noDataLayout;
    /**
     * Starts true, so the first request, sent from initListeners, is handled as a refresh;
     * refreshData and loadMoreData always set the two flags opposite to each other.
     */
    private boolean isRefreshing = true;
    private boolean isLoadingMore;
    private VideoItemAdapter adapter;
    Random random = new Random();
    /**
     * Next page to ask for: it is reset to 1 on refresh and raised by one after each non-null
     * response, so after the first load a load-more asks for page 2.
     */
    private int pageNumber = 1;

    public static void start(Context context, String id, String title) {
        Intent intent = new Intent(context, VideoItemActivity.class);
        intent.putExtra("tabId", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        tabId = getIntent().getStringExtra("tabId");
        pageTitle = getIntent().getStringExtra("title");
        presenter = new TopicContentRequest(this, this);
        LogUtils.log("dev++", "id=" + tabId + "=name=" + pageTitle);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_video_item);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        recyclerView = findViewById(R.id.rv_recycler_view);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        loadingLayout = (RelativeLayout) findViewById(R.id.pager_load);
        noDataLayout = (RelativeLayout) findViewById(R.id.pager_nodata);
        //下拉刷新
        refreshLayout = findViewById(R.id.swipe_refresh);
        MaterialHeader header = new MaterialHeader(this).setShowBezierWave(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setPrimaryColorsId(new int[]{R.color.text_color_select});
        //上拉加载
        BallPulseFooter footer = new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(footer);
        footer.setPrimaryColors(getResources().getColor(R.color.red), getResources().getColor(android.R.color.holo_red_dark));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LogUtils.log("dev", "加载更多");
                loadMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                LogUtils.log("dev", "刷新数据");
                refreshData();
            }
        });
        // The first load is sent here, before initData sets the title; it counts as a refresh
        // because isRefreshing starts true.
        presenter.requestTopic(tabId, pageNumber);
        TextView clickView = (TextView) findViewById(R.id.error_text);
        clickView.setText("暂无数据\n点击重试");
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the retry text starts a full refresh from page 1.
                refreshData();
            }
        });
    }

    private void refreshData() {
        pageNumber = 1;
        isLoadingMore = false;
        isRefreshing = true;
        presenter.requestTopic(tabId, pageNumber);
    }

    private void loadMoreData() {
        isLoadingMore = true;
        isRefreshing = false;
        // Sends the current pageNumber without changing it; the increment happens when the
        // response arrives.
        presenter.requestTopic(tabId, pageNumber);
    }

    @Override
    protected void initData() {
        titleView.setText(pageTitle);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The refresh spinner is stopped first, whatever the result, so an empty or
                    // null answer still ends the pull gesture.
                    refreshLayout.finishRefresh();
                    SpecialArticleBean data = (SpecialArticleBean) msg.obj;
                    if (data != null && data.data != null && data.data.size() > 0) {
                        loadingLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.GONE);
                        List<SpecialArticleBean.DataBean>  dataList=data.data;
                        for (int i=0;i<dataList.size();i++){
                            SpecialArticleBean.DataBean bean= dataList.get(i);
                            // Item type rule: exactly one cover picture gives type 5, while null,
                            // none or several give type 3; for example, an item with three covers
                            // is shown as type 3.
                            if (bean.cover_pics==null){
                                bean.type=3;
                            }else if (bean.cover_pics.size()==1){
                                bean.type=5;
                            }else{
                                bean.type=3;
                            }
                        }
                        // The adapter is built on the first non-empty refresh and reused after
                        // that, so later refreshes replace its data in place.
                        if (adapter != null) {
                            adapter.resetData(data.data);
                        } else {
                            adapter = new VideoItemAdapter(VideoItemActivity.this, data.data);
                            recyclerView.setAdapter(adapter);
                        }
                        adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<SpecialArticleBean.DataBean>() {
                            @Override
                            public void onItemClick(View v, SpecialArticleBean.DataBean dataBean, int position) {
                                //打开专题视频播放界面
                                PlayVideoActivity.start(VideoItemActivity.this,dataBean.id,dataBean.title);
                            }
                        });
                    } else {
                        // A null, empty or data-less result leaves the list as it was and shows
                        // the no-data view instead.
                        loadingLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    LogUtils.log("dev", ">>>>开始加载更多的loading");
                    refreshLayout.finishLoadMore();
                    SpecialArticleBean newData = (SpecialArticleBean) msg.obj;
                    // Results appended before any refresh has created the adapter are dropped.
                    if (newData != null && newData.data != null && adapter != null) {
                        // Appended items get their item type by the same rule as a refresh.
                        for (SpecialArticleBean.DataBean bean : newData.data) {
                            bean.type = bean.cover_pics != null && bean.cover_pics.size() == 1 ? 5 : 3;
                        }
                        adapter.appendData(newData.data);
                    }
                    break;
            }
        }
    };

    @Override
    public void onSpecialArticleItem(SpecialArticleBean data) {
        // A 401 code sends the user to login and posts nothing, so neither handler branch runs.
        if (data != null && 401 == data.code) {
            BaseActivity.redirectToLogin(this);
        } else if (isRefreshing) {
            // A null answer still posts a message so the handler can stop the spinner and show the
            // empty view, but it does not advance the page.
            if (data != null) {
                pageNumber++;
            }
            Message message = Message.obtain();
            message.what = 1;
            message.obj = data;
            handler.sendMessage(message);
        } else if (isLoadingMore) {
            if (data != null) {
                pageNumber++;
            }
            Message message = Message.obtain();
            message.what = 2;
            message.obj = data;
            handler.sendMessage(message);
        }
    }
}

/*
 * Searches online-exchange posts by topic id and keyword, in pages, with pull-to-refresh and
 * pull-up load-more. The first page is requested from initListeners, and each answer arrives in
 * onExchangeLook, which moves pageNumber forward and posts the result to a main-thread Handler.
 * Message 1 replaces the list and toggles the loading and no-data views; message 2 appends to it.
 * isRefreshing and isLoadingMore decide which message is sent; isRefreshing starts true so the
 * first answer is treated as a refresh, and a 401 code sends the user to login.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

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
import com.drarotec.lawpush4mobile.api.ExchangeLookApi;
import com.drarotec.lawpush4mobile.bean.gsonBean.OnlineExchangeLookBean;
import com.drarotec.lawpush4mobile.view.OnlineExchangeLookCallback;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.SearchTopicAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

/**
 * 在线交流-话题查询
 */
public class   SearchTopicActivity extends BasePermissionActivity implements View.OnClickListener, OnlineExchangeLookCallback {
    private ImageView backButton;
    private RecyclerView recyclerView;
    private ExchangeLookApi presenter;
    private String keyword;
    private String topicId;
    /**
     * This is the page the next request will ask for, and onExchangeLook moves it forward.
     */
    private int pageNumber = 1;//文档请求页数

    private RelativeLayout loadingLayout;
    private RelativeLayout noDataLayout;

    private SmartRefreshLayout refreshLayout;
    /**
     * Set only by loadMore and cleared by refresh; onExchangeLook reads it to pick the append
     * path.
     */
    private boolean isLoadingMore;


    public static void start(Context context, String topicId, String keyWord) {
        Intent intent = new Intent(context, SearchTopicActivity.class);
        intent.putExtra("word", keyWord);
        // The "toPicID" key must match the one initViews reads.
        intent.putExtra("toPicID", topicId);
        context.startActivity(intent);
    }


    @Override
    protected void initViews() {
        keyword = getIntent().getStringExtra("word");
        topicId = getIntent().getStringExtra("toPicID");
        presenter = new ExchangeLookApi(this, this);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_search_topic);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The first query is sent before the refresh layout is set up; its answer goes through the
        // refresh path because isRefreshing starts true.
        presenter.queryExchangeLook(topicId, keyword, pageNumber);

        loadingLayout = (RelativeLayout) findViewById(R.id.pager_load);


        noDataLayout = (RelativeLayout) findViewById(R.id.pager_nodata);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh);
        MaterialHeader header = new MaterialHeader(this).setShowBezierWave(true);
        refreshLayout.setRefreshHeader(header);

        refreshLayout.setPrimaryColorsId(R.color.text_color_select);//设置主题颜色

        // The footer scales in while loading more, pulsing in the two red shades set below.
        BallPulseFooter ballPulseFooter = new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(ballPulseFooter);
        ballPulseFooter.setPrimaryColors(getResources().getColor(R.color.red),getResources().getColor(android.R.color.holo_red_dark));

    }

    @Override
    protected void initData() {
        // Pulling down calls refresh and pulling up calls loadMore.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                LogUtils.log("shen", "加载更多");
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                LogUtils.log("shen", "刷新数据");
                refresh();

            }
        });


    }

    /**
     * Starts over at page 1 and marks the answer to replace the list.
     */
    private void refresh() {
        pageNumber = 1;
        isLoadingMore = false;
        isRefreshing = true;
        presenter.queryExchangeLook(topicId, keyword, pageNumber);
    }

    /**
     * Requests the current pageNumber, which onExchangeLook already moved past the last page
     * loaded, and marks the answer to be appended.
     */
    private void loadMore() {
        isLoadingMore = true;
        isRefreshing = false;
        presenter.queryExchangeLook(topicId, keyword, pageNumber);
    }

    private SearchTopicAdapter adapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onExchangeLook(OnlineExchangeLookBean exchangeLookBean) {
        // A 401 code goes to the login screen and returns before the page counter or the list
        // changes.
        if (exchangeLookBean != null && 401 == exchangeLookBean.code) {
            BaseActivity.redirectToLogin(this);
            return;
        }
        // Advances after every other non-null response, including empty ones. For example, page 1
        // is loaded and then load-more asks for page 2. A refresh resets the counter to 1.
        if (exchangeLookBean != null) {
            pageNumber++;
        }
        if (isRefreshing) {
            // Message.obtain reuses pooled messages; what 1 means replace and what 2 means append.
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = exchangeLookBean;
            handler.sendMessage(msg);
        } else if (isLoadingMore) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = exchangeLookBean;
            handler.sendMessage(msg);
        }
    }


    private boolean isRefreshing = true;

    /**
     * Created with the no-argument constructor while the activity's fields are set up, so it is
     * bound to the main thread's looper and handleMessage can update views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The refresh indicator is stopped first, whether or not data came back.
                    refreshLayout.finishRefresh();

                    OnlineExchangeLookBean onlineExchangeLookBean = (OnlineExchangeLookBean) msg.obj;
                    // A null answer, missing data or an empty page shows the no-data view; the
                    // recycler view is left as it was.
                    if (onlineExchangeLookBean == null || onlineExchangeLookBean.data == null || onlineExchangeLookBean.data.size() <= 0) {
                        loadingLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        loadingLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.GONE);
                        LogUtils.log("shen", ">>>>>");
                        // The adapter is created on the first non-empty refresh and refilled with
                        // setData afterwards.
                        if (adapter == null) {
                            adapter = new SearchTopicAdapter(SearchTopicActivity.this, onlineExchangeLookBean.data, R.layout.item_exchange_look_layout);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.setData(onlineExchangeLookBean.data);
                        }

                        adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<OnlineExchangeLookBean.DataBean>() {
                            @Override
                            public void onItemClick(View itemView, OnlineExchangeLookBean.DataBean dataBean, int postion) {
                                // Opens the tapped post's detail screen by its id.
                                ExchangePostDetailActivity.start(SearchTopicActivity.this, dataBean.id, false);
                            }
                        });
                    }

                    break;
                case 2:
                    // The load-more indicator is always stopped, even when nothing is appended.
                    refreshLayout.finishLoadMore();
                    OnlineExchangeLookBean bean = (OnlineExchangeLookBean) msg.obj;
                    // Appends only once a refresh has created the adapter; an empty or null page
                    // adds nothing.
                    if (bean != null && bean.data != null && adapter != null) {
                        adapter.appendData(bean.data);
                    }
                    break;
                default:
                    break;
            }
        }

    };

}

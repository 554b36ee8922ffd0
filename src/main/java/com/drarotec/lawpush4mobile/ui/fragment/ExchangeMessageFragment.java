/*
 * Shows a pull-to-refresh, paged list of comment messages for the keyword set through setSubtitle.
 * onLazyInit builds the views and listeners, then creates the API object, which requests page 1.
 * Each reply arrives in onExchangeMsg, which advances the page and posts a Message. The handler
 * replaces the list (what 1) or appends to it (what 2), according to the refreshing and
 * loadingMore flags set by the last refreshList or loadMore call. Tapping a row marks it read in
 * memory and opens the post detail, and the list is redrawn when the fragment becomes visible
 * again.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.annotation.SuppressLint;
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
import com.drarotec.lawpush4mobile.api.ExchangeMsgApi;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExchangeMsgBean;
import com.drarotec.lawpush4mobile.ui.Demo.ExchangePostDetailActivity;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.adapter.ExChangeMsgAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.ExchangeMsgCallback;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

public class ExchangeMessageFragment extends LazyFragment implements View.OnClickListener,ExchangeMsgCallback{
    private RecyclerView recyclerView;
    private ExchangeMsgApi presenter;
    private RelativeLayout loadingPager;
    private RelativeLayout emptyPager;
    private boolean loadingMore;
    /**
     * Paging works as follows: page 1 is requested first, each non-null reply adds one, and
     * refreshList resets it to 1, so a pull-up after that refresh asks for page 2.
     */
    private int page = 1;
    private String keyword;
    private SmartRefreshLayout refreshLayout;
    /**
     * Starts true so the reply to the first request from initPresenter replaces the list; loadMore
     * clears it and refreshList sets it again.
     */
    private boolean refreshing=true;
    /**
     * Kept on the fragment, not in the handler, so onVisible can redraw it; the first non-empty
     * refresh reply creates it.
     */
    private ExChangeMsgAdapter adapter;

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);

        initViews();
        initPresenter();
    }

    private void initViews() {
        //设置根布局
        setContentView(R.layout.fragment_exchange_msg);

        //之后通过findViewById()方法获取控件
        recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadingPager = (RelativeLayout) findViewById(R.id.pager_load);
        emptyPager = (RelativeLayout) findViewById(R.id.pager_nodata);
        TextView errorText = (TextView) findViewById(R.id.error_text);
        errorText.setText("暂无数据\n点击重试");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh);
        MaterialHeader mMaterialHeader = new MaterialHeader(getContext()).setShowBezierWave(true);
        refreshLayout.setRefreshHeader(mMaterialHeader);
        refreshLayout.setPrimaryColorsId(new int[]{R.color.text_color_select});
        BallPulseFooter head = new BallPulseFooter(getContext()).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(head);
        //noinspection ResourceAsColor
        head.setPrimaryColors(getContext().getResources().getColor(R.color.red), getContext().getResources().getColor(android.R.color.holo_red_dark));
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                LogUtils.log("dev", "加载更多");
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                LogUtils.log("dev", "刷新数据");
                refreshList();
            }
        });

        // Tapping the error text shows the loading pager in place of the empty pager and runs a
        // full refresh from page 1.
        errorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingPager.setVisibility(View.VISIBLE);
                emptyPager.setVisibility(View.GONE);
                refreshList();
            }
        });
    }

    @Override
    public void setSubtitle(String subtitle) {
        // Only stored; the first request and every later refresh or load-more read it.
        keyword = subtitle;
    }
    private void initPresenter() {
        presenter = new ExchangeMsgApi(getContext(),this);
        // Sent only after initViews, because the handler writes into those views when the reply
        // arrives.
        presenter.loadExchangeMessage(keyword,page);
    }


    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Stops the refresh animation before the context check, so it ends even if the
                    // fragment has been detached.
                    refreshLayout.finishRefresh();
                    ExchangeMsgBean obj = (ExchangeMsgBean) msg.obj;
                    if (getContext() != null) {
                        // A null reply, missing data or an empty list hide the loading pager and
                        // show the empty pager instead.
                        if (null != obj && null != obj.data && obj.data.size() > 0) {
                            loadingPager.setVisibility(View.GONE);
                            emptyPager.setVisibility(View.GONE);
                            LogUtils.log("dev", ">>>>>");
                            if (adapter == null) {
                                adapter = new ExChangeMsgAdapter(getContext(), obj.data, R.layout.item_exchange_msg_layout);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.setData(obj.data);
                            }
                            adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<ExchangeMsgBean.DataBean>() {
                                @Override
                                public void onItemClick(View view, final ExchangeMsgBean.DataBean dataBean, int position) {
                                    // Marks the row read in memory only, and onVisible's
                                    // notifyDataSetChanged redraws it when the fragment is shown
                                    // again. The id comes from adapter.data at the tapped
                                    // position, while object_pk and comment_id come from the
                                    // passed dataBean.
                                    dataBean.read_status = true;
                                    ExchangePostDetailActivity.start(getContext(),dataBean.object_pk,adapter.data.get(position).id, dataBean.comment_id);
                                }
                            });
                        } else {
                            loadingPager.setVisibility(View.GONE);
                            emptyPager.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 2:
                    refreshLayout.finishLoadMore();
                    ExchangeMsgBean obj1 = (ExchangeMsgBean) msg.obj;
                    // Unlike the refresh path, an empty page is ignored, and nothing is appended
                    // before the first refresh has created the adapter.
                    if (null != obj1 && null != obj1.data && obj1.data.size() > 0) {
                        if (null != adapter) {
                            adapter.appendData(obj1.data);
                        }
                    }
                    break;
                default:
                break;
        }
    }
};
    private void refreshList() {
        page = 1;
        loadingMore=false;
        refreshing=true;
        presenter.loadExchangeMessage(keyword,page);
    }

    /**
     * Asks for the page the last reply already advanced, so after the first page has loaded it
     * requests page 2.
     */
    private void loadMore() {
        loadingMore = true;
        refreshing=false;
        presenter.loadExchangeMessage(keyword,page);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        LogUtils.log("dev", "Fragment所在的Activity onResume, onResumeLazy " + this);
    }

    /**
     * 在Fragment显示的时候调用。可以用于在Fragment显示的时候再加载数据
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.log("dev", "Fragment 显示 " + this);
        // Null until a non-empty refresh reply arrives, so there is nothing to redraw before then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.log("dev", "Fragment 掩藏 " + this);
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();
        LogUtils.log("dev", "Fragment所在的Activity onPause, onPauseLazy " + this);
    }

    @Override
    protected void onLazyDestroy() {
        super.onLazyDestroy();
        LogUtils.log("dev", "Fragment View将被销毁 " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("dev", "Fragment 所在的Activity onDestroy " + this);
    }

    /**
     * 获取评论消息列表数据
     */
    @Override
    public void onExchangeMsg(final ExchangeMsgBean obj) {
        // A 401 reply redirects to login and returns before the page counter changes or any
        // message is posted, so neither finishRefresh nor finishLoadMore is called for it.
        if (obj != null && 401 == obj.code) {
            BaseActivity.redirectToLogin(getContext());
            return;
        }
        {
            // Advanced even when the response is empty, but not when the request failed.
            if (obj != null) {
                page++;
            }
            // Routing follows the flags from the most recent refreshList or loadMore call, not the
            // request this reply answers.
            if (refreshing){
                Message message = Message.obtain();
                message.what = 1;
                message.obj = obj;
                handler.sendMessage(message);
            }else if (loadingMore){
                Message message = Message.obtain();
                message.what = 2;
                message.obj = obj;
                handler.sendMessage(message);
            }
        }
    }

}

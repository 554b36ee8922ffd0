/*
 * Shows a pull-to-refresh, paged list of exchange posts for the keyword set through setSubtitle,
 * with a search box that hands its text to a separate search screen. Setup runs once in
 * onLazyInit: views first, then the API object that fires the first page request, then listeners.
 * Each reply arrives in onExchangeLookItem, which advances the page counter and posts a Message to
 * the handler. The handler either replaces the list (what 1) or appends to it (what 2), chosen by
 * the refreshing and loadingMore flags set by the last refreshList or loadMore call. The host
 * activity's loaded flag makes the list refresh again when the fragment becomes visible.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.ExchangeLookApi2;
import com.drarotec.lawpush4mobile.bean.gsonBean.OnlineExchangeLookBean;
import com.drarotec.lawpush4mobile.ui.Demo.ExchangePostDetailActivity;
import com.drarotec.lawpush4mobile.ui.Demo.SearchTopicActivity;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.ExchangeInfoActivity;
import com.drarotec.lawpush4mobile.ui.adapter.ExchangeLookAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.OnlineExchangeLookItemCallback;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

public class ExchangeLookFragment extends LazyFragment implements View.OnClickListener, TextView.OnEditorActionListener, OnlineExchangeLookItemCallback {

    private EditText searchInput;
    private ImageView searchClear;
    private TextView searchButton;
    private RecyclerView recyclerView;
    private TextView errorText;
    /**
     * Next page to request. It starts at 1 and rises after each non-null reply: the initial load
     * asks for page 1, its reply sets 2, a pull-up then asks for page 2, and a pull-down resets it
     * to 1.
     */
    private int page = 1;
    private ExchangeLookApi2 presenter;
    private RelativeLayout loadingPager;
    private RelativeLayout emptyPager;
    private LinearLayout searchRoot;
    private String keyword;
    /**
     * True only between a loadMore call and the next refreshList; together with refreshing it
     * decides whether a reply is appended or replaces the list.
     */
    private boolean loadingMore;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set in onLazyInit, where the cast throws unless the host is ExchangeInfoActivity; its loaded
     * flag is read and cleared in onVisible and set in onActivityResult.
     */
    private ExchangeInfoActivity activity;

    @Override
    public void setSubtitle(String subtitle) {
        // Only stored; every later load request reads it, so a value set after onLazyInit affects
        // only the refresh and load-more requests that follow.
        keyword = subtitle;
        LogUtils.log("dev","ExchangeLookFragment>>"+subtitle);
    }

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        activity = (ExchangeInfoActivity) getActivity();
        // initViews must run first because the handler and bindListeners both use the views it
        // looks up.
        initViews();
        initPresenter();
        bindListeners();
    }

    private void initViews() {
        //设置根布局
        setContentView(R.layout.fragment_exchange_look);

        //之后通过findViewById()方法获取控件
        searchRoot = (LinearLayout) findViewById(R.id.ll_search_root);
        searchInput = (EditText) findViewById(R.id.et_input_search);
        searchClear = (ImageView) findViewById(R.id.iv_search_clear);
        searchButton = (TextView) findViewById(R.id.tv_search);
        recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadingPager = (RelativeLayout) findViewById(R.id.pager_load);
        emptyPager = (RelativeLayout) findViewById(R.id.pager_nodata);
        errorText = (TextView) findViewById(R.id.error_text);
        errorText.setText("暂无数据\n点击重试");

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh);
        MaterialHeader mMaterialHeader = new MaterialHeader(getContext()).setShowBezierWave(true);
        refreshLayout.setRefreshHeader(mMaterialHeader);
        refreshLayout.setPrimaryColorsId(new int[]{R.color.text_color_select});
        BallPulseFooter head = new BallPulseFooter(getContext()).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(head);
        //noinspection ResourceAsColor
        head.setPrimaryColors(getContext().getResources().getColor(R.color.red), getContext().getResources().getColor(android.R.color.holo_red_dark));

    }

    private void initPresenter() {
        presenter = new ExchangeLookApi2(getContext(), this);
        // First request, for page 1; refreshing starts true, so its reply takes the replace path
        // (what 1). The 0 argument is passed unchanged by every request in this class.
        presenter.loadExchangeLook(keyword,0, page);
    }


    private void bindListeners() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon and the search button show only while the box has text, so
                // emptying the box hides both again.
                searchClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                searchButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        searchClear.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(this);


        // onLoadMore runs loadMore and onRefresh runs refreshList.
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

        errorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the empty pager for the loading pager while the retry request runs; the
                // handler hides it again when the reply arrives.
                loadingPager.setVisibility(View.VISIBLE);
                emptyPager.setVisibility(View.GONE);
                refreshList();
            }
        });

    }


    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // NONE, GO, SEND and NEXT are consumed with no effect, SEARCH starts a search, and any
        // other action returns false so the editor applies its default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NONE:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_NEXT:
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                search();
                LogUtils.log("dev", "点击了搜索");
                break;
            default:
                return false;
        }
        return true;
    }

    private boolean refreshing=true;
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        // Created on the first non-empty refresh reply and reused afterwards; load-more replies
        // are dropped while it is still null.
        private ExchangeLookAdapter adapter;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Ends the refresh animation before the context check, so the spinner stops
                    // even when the fragment is detached and the views are left untouched.
                    refreshLayout.finishRefresh();
                    OnlineExchangeLookBean obj = (OnlineExchangeLookBean) msg.obj;
                    if (getContext() != null) {
                        // A null reply, missing data or an empty list all hide the search bar and
                        // show the empty pager with its retry text.
                        if (null != obj && null != obj.data && obj.data.size() > 0) {
                            loadingPager.setVisibility(View.GONE);
                            emptyPager.setVisibility(View.GONE);
                            searchRoot.setVisibility(View.VISIBLE);
                            LogUtils.log("dev", ">>>>>");
                            if (adapter == null) {
                                adapter = new ExchangeLookAdapter(getContext(), obj.data, R.layout.item_exchange_look_layout);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.setData(obj.data);
                            }
                            // The listener is set again on every refresh; a tap opens the detail
                            // screen for the tapped post's id.
                            adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<OnlineExchangeLookBean.DataBean>() {
                                @Override
                                public void onItemClick(View view, OnlineExchangeLookBean.DataBean dataBean, int position) {
                                    openPostDetail(dataBean.id);
                                }
                            });
                            recyclerView.scrollToPosition(0);
                        } else {
                            searchRoot.setVisibility(View.GONE);
                            loadingPager.setVisibility(View.GONE);
                            emptyPager.setVisibility(View.VISIBLE);
                        }

                        recyclerView.scrollToPosition(0);
                    }
                    break;
                case 2:
                    // A load-more reply is appended as is, even an empty list; nothing is appended
                    // if no refresh has created the adapter yet.
                    refreshLayout.finishLoadMore();
                    OnlineExchangeLookBean obj1 = (OnlineExchangeLookBean) msg.obj;
                    if (null != obj1 && null != obj1.data && null != adapter) {
                        adapter.appendData(obj1.data);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Resets to page 1 and marks the next reply as a replacement; that reply moves page on to 2.
     */
    private void refreshList(){
        page = 1;
        loadingMore = false;
        refreshing=true;
        presenter.loadExchangeLook(keyword, 0, page);
    }

    /**
     * Requests the current page, which already points one past the last loaded page because
     * onExchangeLookItem advances it after each reply.
     */
    private void loadMore() {
        loadingMore = true;
        refreshing=false;
        presenter.loadExchangeLook(keyword, 0, page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.iv_search_clear:
                searchInput.setText("");
                searchClear.setVisibility(View.GONE);
                break;
        }
    }

    private void search() {
        // Passes the trimmed query and the fragment's keyword to the search screen; the IME search
        // action reaches here even when the box is empty.
        String query = searchInput.getText().toString().trim();
        SearchTopicActivity.start(getActivity(), keyword,query);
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
        // The flag is set by onActivityResult after a post detail returns RESULT_OK. It is cleared
        // only once the refresh has started, so if the views are not built yet it stays set for a
        // later showing.
        if (activity.isLoaded()) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
                activity.setLoaded(false);
            }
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
        // Drops queued replies so the handler does not touch the views after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 获取交流列表数据
     */

    @Override
    public void onExchangeLookItem(OnlineExchangeLookBean obj) {
        // A 401 reply sends the user to login and returns before any message is posted, so the
        // page is not advanced and no refresh or load-more animation is finished here.
        if (obj != null && 401 == obj.code) {
            BaseActivity.redirectToLogin(getContext());
            return;
        }
        {
            // Advanced even when the response carries no data, but not when the request failed.
            if (obj != null) {
                page++;
            }
            // The route follows the flags from the most recent refreshList or loadMore, not the
            // request that produced this reply.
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

    public void openPostDetail(String postId) {
            Intent intent = new Intent(getActivity(), ExchangePostDetailActivity.class);
            intent.putExtra("postId", postId);
            // Request code 1000; onActivityResult checks only the result code.
            startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("dev", "Look==requestCode" + requestCode);
        if (resultCode == Activity.RESULT_OK){
            // Refreshes now and also sets the activity's loaded flag, so the next onVisible here
            // starts another refresh and clears the flag.
            refreshLayout.autoRefresh();
            activity.setLoaded(true);
        }
    }


}

/*
 * Searches articles by keyword and shows the results in a list with pull-to-refresh and load-more.
 * The keyword comes from the hosting SearchInfoActivity in initPresenter and onVisible, or from
 * setSubtitle, and each source trims one trailing space before starting a page 1 search.
 * ArticleSearch replies through onSearchArt, which advances pageNum and passes the result to the
 * handler as message 1 or message 2. The refresh and loadingMore flags decide which: message 1
 * replaces the list and message 2 appends to it. The handler then switches between the loading,
 * empty and result views.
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
import com.drarotec.lawpush4mobile.api.ArticleSearch;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.SearchArtBean;
import com.drarotec.lawpush4mobile.ui.Demo.ArticleDetailActivity;
import com.drarotec.lawpush4mobile.ui.Demo.SearchInfoActivity;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.ui.adapter.SearchArticlesAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.SearchArticleCallback;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

/**
 * 在文章界面搜索
 */

public class SearchArticleFragment extends LazyFragment implements View.OnClickListener, SearchArticleCallback {
    private ArticleSearch presenter;
    /**
     * The keyword sent with every request; searchTitle is the word that opened articles are tagged
     * with.
     */
    public String searchKeyword;
    public String searchTitle;

    private RecyclerView resultList;
    private LinearLayout resultTipLayout;
    private TextView resultCount;

    private RelativeLayout loadingView;
    private RelativeLayout emptyView;
    private TextView errorText;
    private LinearLayout errorTipLayout;

    private SmartRefreshLayout refreshLayout;
    /**
     * The next page to request; it is reset to 1 on a new search and advanced by onSearchArt.
     */
    public int pageNum = 1;
    /**
     * loadingMore and refresh are always set as a pair to opposite values, and they also start
     * that way, so each reply matches exactly one handler case.
     */
    private boolean loadingMore;
    private boolean refresh = true;
    private SearchArticlesAdapter adapter;


    /**
     * A Handler built with no arguments runs handleMessage on the looper of the thread that
     * creates this fragment, and the views are touched there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    // Stops the pull-down spinner whether or not the reply had data.
                    refreshLayout.finishRefresh();
                    final SearchArtBean object = (SearchArtBean) message.obj;

                    if (object != null && object.data != null && object.data.size() > 0) {
                        loadingView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        resultTipLayout.setVisibility(View.VISIBLE);
                        // The first non-empty reply creates the adapter; later replies replace its
                        // data.
                        if (adapter != null) {
                            adapter.setNewData(object.data);
                        } else {

                            adapter = new SearchArticlesAdapter(getContext(), object.data, false);
                            resultList.setAdapter(adapter);
                        }

                        // The total comes from the reply's pager, not from the size of this page.
                        resultCount.setText(Html.fromHtml("共 <font color='#656565'>" + object.pager.total + "</font>个结果"));
                    } else {
                        loadingView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        resultTipLayout.setVisibility(View.GONE);
                        // The empty message names the keyword when there is one.
                        if (TextUtils.isEmpty(searchKeyword)) {
                            errorText.setText("暂无搜索结果");
                        } else {
                            errorText.setText("当前“" + searchKeyword + "”暂无相关文章");
                        }
                        errorTipLayout.removeAllViews();

                        // An empty listener still makes the view clickable, so taps on it are
                        // consumed and do nothing.
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }

                    // The item listener is set again after each refresh; if the first reply was
                    // empty, no adapter exists yet and no listener is set.
                    if (adapter != null) {
                        adapter.setOnItemClickListener(new com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.OnItemClickListener<SearchArtBean.DataBean>() {
                            @Override
                            public void onItemClick(ViewHolder viewHolder, SearchArtBean.DataBean item, int position) {
                                // Opens the article with searchTitle, which onVisible takes from
                                // getTagKeyword, rather than with searchKeyword.
                                ArticleDetailActivity.launchWithWord(getContext(), item.id,searchTitle);
                            }
                        });
                    }
                    break;
                case 2:
                    // A load-more reply appends its rows; a null reply or a null list only stops
                    // the footer spinner.
                    refreshLayout.finishLoadMore();
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);

                    final SearchArtBean newObject = (SearchArtBean) message.obj;
                    if (adapter != null && newObject != null && newObject.data != null) {
                        adapter.setLoadMoreData(newObject.data);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setSubtitle(String keywordTitle) {

        //截取掉搜索出来的多余空格
        if (keywordTitle.endsWith(" ")) {
            // Only one trailing space is cut, so "law  " becomes "law ".
            keywordTitle = keywordTitle.substring(0, keywordTitle.length() - 1);
        }
        searchKeyword = keywordTitle;
        // A keyword set here also becomes the title, unlike onVisible, which takes the title from
        // getTagKeyword.
        searchTitle = keywordTitle;
        LogUtils.log("dev", "接收到的关键词>>" + keywordTitle);
        loadingMore = false;
        refresh = true;
        pageNum = 1;

        // An empty keyword only resets paging and sends no request; the null checks let the views
        // be skipped if initViews has not found them yet.
        if (!TextUtils.isEmpty(keywordTitle)) {

            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            presenter.searchArticles(keywordTitle, pageNum);
        }

    }

    @Override
    protected void onLazyInit(Bundle extra) {
        super.onLazyInit(extra);
        // Views are found first because initPresenter may show loadingView and initListeners
        // attaches to loadingView and refreshLayout.
        initViews();
        initPresenter();
        initListeners();
    }

    private void initViews() {
        setContentLayout(R.layout.fragment_search_article);
        resultList = (RecyclerView) findContentView(R.id.rv_result);
        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultTipLayout = (LinearLayout) findContentView(R.id.ll_result_tip);
        resultCount = (TextView) findContentView(R.id.tv_num);
        loadingView = (RelativeLayout) findContentView(R.id.pager_load);
        emptyView = (RelativeLayout) findContentView(R.id.pager_nodata);
        errorText = (TextView) findContentView(R.id.error_text);
        errorTipLayout = (LinearLayout) findContentView(R.id.error_tip_layout);
        refreshLayout = (SmartRefreshLayout) findContentView(R.id.swipe_refresh);

        MaterialHeader header = new MaterialHeader(getContext()).setShowBezierWave(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setPrimaryColors(new int[]{getContext().getResources().getColor(R.color.text_color_select)});
        BallPulseFooter ballPulseFooter = new BallPulseFooter(getContext()).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(ballPulseFooter);

        ballPulseFooter.setPrimaryColors(getContext().getResources().getColor(R.color.red), getContext().getResources().getColor(android.R.color.holo_red_dark));

    }

    private void initPresenter() {
        presenter = new ArticleSearch(getContext(), this);
        // The fragment must be hosted by SearchInfoActivity, or this cast fails.
        SearchInfoActivity activity = (SearchInfoActivity) getActivity();
        // getKeyword must not return null, since endsWith is called on the result.
        searchKeyword = activity.getKeyword();

        //截取掉搜索出来的多余空格
        if (searchKeyword.endsWith(" ")) {
            searchKeyword = searchKeyword.substring(0, searchKeyword.length() - 1);
        }
        refresh = true;
        LogUtils.log("dev", "content>>>" + searchKeyword);
        if (!TextUtils.isEmpty(searchKeyword)) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            presenter.searchArticles(searchKeyword, pageNum);
        }
    }

    private void initListeners() {
        final SearchInfoActivity activity = (SearchInfoActivity) getActivity();
        // onClick does nothing, so this only makes the loading view consume taps.
        loadingView.setOnClickListener(this);

        // Pulling down calls refresh, and pulling up calls loadMore.
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshview) {
                LogUtils.log("dev", "加载更多");
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                LogUtils.log("dev", "刷新数据");
                refresh();
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();


        LogUtils.log("dev", "Fragment 显示 " + this);
        // The same formula runs on hide; if the field holds 0 when the page shows at 1000 ms it
        // becomes 1000, and hiding at 5000 ms leaves 4000, the time spent on screen.
        LawPushMobileApp.articleSearchTime = System.currentTimeMillis() - LawPushMobileApp.articleSearchTime;
        SearchInfoActivity activity = (SearchInfoActivity) getActivity();
        // The title and keyword are read again from the activity every time the page shows.
        searchTitle = activity.getTagKeyword();
        String keywordTitle = activity.getKeyword();
        //截取掉搜索出来的多余空格
        if (keywordTitle.endsWith(" ")) {
            keywordTitle = keywordTitle.substring(0, keywordTitle.length() - 1);
        }

        // A new search starts only if the trimmed keyword changed and is not empty; returning with
        // the same keyword keeps the current results and page.
        if (!searchKeyword.equals(keywordTitle) && !TextUtils.isEmpty(keywordTitle)) {
            searchKeyword = keywordTitle;
            loadingView.setVisibility(View.VISIBLE);
            loadingMore = false;
            refresh = true;
            pageNum = 1;

            if (!TextUtils.isEmpty(searchKeyword)) {
                presenter.searchArticles(searchKeyword, pageNum);
            }
        }

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.log("dev", "Fragment 隐藏 " + this);
        //停留时长统计
        LawPushMobileApp.articleSearchTime = System.currentTimeMillis() - LawPushMobileApp.articleSearchTime;

    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Starts over at page 1, and the flags send the reply to message 1, which replaces the list.
     */
    private void refresh() {
        pageNum = 1;
        loadingMore = false;
        refresh = true;
        presenter.searchArticles(searchKeyword, pageNum);
    }

    /**
     * Asks for pageNum as the last reply left it, without changing it; the flags send the reply to
     * message 2, which appends it.
     */
    private void loadMore() {
        loadingMore = true;
        refresh = false;
        presenter.searchArticles(searchKeyword, pageNum);
    }


    @Override
    public void onSearchArt(SearchArtBean result, boolean canLoadmore) {
        // pageNum advances on every reply, empty or not, but not on a failed request. A refresh
        // asks for page 1 and leaves 2, so the next loadMore asks for page 2 and leaves 3.
        if (result != null) {
            pageNum = pageNum + 1;
        }
        // refresh is checked first, and because the two flags are always opposite, the else-if
        // branch runs only after loadMore.
        if (refresh) {
            // Posting the result moves the view updates into handleMessage on the handler's
            // looper.
            Message message = Message.obtain();
            message.what = 1;
            message.obj = result;
            handler.sendMessage(message);

        } else if (loadingMore) {
            Message message = Message.obtain();
            message.what = 2;
            message.obj = result;
            handler.sendMessage(message);
        }
    }
}

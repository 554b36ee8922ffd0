/*
 * Shows a paged, pull-to-refresh list of articles for one topic id from the launching intent, with
 * cover articles also shown as banners. The base activity's hooks must run in the order initViews,
 * initListeners, initData. initViews reads the extras and builds the request object. initListeners
 * needs that object, inflates the layout, wires refresh and load-more, and sends the first
 * request. initData needs the views found in initListeners. Results arrive in
 * onSpecialArticleItem, which moves the page counter on and posts the bean to a handler; the
 * handler assigns each item's layout type, builds banner URLs and fills or extends the adapter.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.TopicContentRequest;
import com.drarotec.lawpush4mobile.bean.BannerInfo;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.view.SpecialArticleItemCallback;
import com.drarotec.lawpush4mobile.ui.Demo.ArticlePicTextDetailActivity;
import com.drarotec.lawpush4mobile.ui.adapter.ContentPicTextAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpecialContentArticleActivity extends BasePermissionActivity implements
        SpecialArticleItemCallback {
    private ImageView backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private RelativeLayout loadingLayout, noDataLayout;
    private SmartRefreshLayout refreshLayout;
    private ContentPicTextAdapter adapter;
    /**
     * tabId and title come from the launching intent, and tabId is sent with every request.
     */
    private String tabId, title;
    /**
     * Together with isRefresh, exactly one of the two is true at any time. The first request runs
     * with isRefresh's initial true, and refresh and loadMore each set one and clear the other.
     * The pair picks the handler branch for the next result.
     */
    private boolean isLoadingMore;
    private TopicContentRequest presenter;
    Random random = new Random();

    public static void start(Context context, String id, String name, String label) {
        Intent starter = new Intent(context, SpecialContentArticleActivity.class);
        starter.putExtra("tabId", id);
        starter.putExtra("title", name);
        starter.putExtra("labelName", label);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        tabId = getIntent().getStringExtra("tabId");
        title = getIntent().getStringExtra("title");
        // Created here because initListeners sends the first request through it.
        this.presenter = new TopicContentRequest(this, this);
        LogUtils.log("shen++", "id=" + tabId + "=name=" + title);
    }

    @Override
    protected void initListeners() {
        // The layout is inflated in this hook, so every view lookup here and initData's use of
        // titleView and backButton depend on this method running first.
        setContentView(R.layout.activity_special_article);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.toolbar_title);

        recyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(manager);

        this.loadingLayout = (RelativeLayout) findViewById(R.id.pager_load);
        this.noDataLayout = (RelativeLayout) findViewById(R.id.pager_nodata);

        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh);
        MaterialHeader header = new MaterialHeader(this).setShowBezierWave(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setPrimaryColorsId(new int[]{R.color.text_color_select});

        BallPulseFooter footer = new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(footer);
        footer.setPrimaryColors(getResources().getColor(R.color.red), getResources().getColor(android.R.color.holo_red_dark));
        // Pull-up goes to loadMore and pull-down to refresh. Both end in the same request call and
        // differ only in the flags and page they set.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                LogUtils.log("shen", "加载更多");
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                LogUtils.log("shen", "刷新数据");
                refresh();
            }
        });
        // First load: page is 1 and isRefresh starts true, so this result takes the replace path
        // in the handler.
        presenter.requestTopic(tabId, page);

        // NoDataHasClicked
        TextView errorText = (TextView) findViewById(R.id.error_text);
        // Tapping the no-data text retries from page 1 through refresh.
        errorText.setText("暂无数据\n点击重试");
        errorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
    }

    /**
     * Resets paging so the result replaces the list; page becomes 2 once a non-null result
     * arrives.
     */
    private void refresh() {
        this.page = 1;
        isLoadingMore = false;
        isRefresh = true;
        presenter.requestTopic(tabId, page);
    }

    /**
     * Next page to ask for. It starts at 1 and is incremented in onSpecialArticleItem after each
     * non-null result, so after page 1 arrives it holds 2 and loadMore asks for page 2, then 3.
     */
    private int page = 1;
    /**
     * Requests the current page without changing it, because the previous result already moved the
     * counter on.
     */
    private void loadMore() {
        isLoadingMore = true;
        isRefresh = false;
        presenter.requestTopic(tabId, page);
    }

    @Override
    protected void initData() {
        this.titleView.setText(title);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    private boolean isRefresh = true;

    /**
     * Receives each request's result. A 401 code sends the user to login and returns before the
     * page counter or the list is touched. A null result is still passed on to the handler.
     */
    @Override
    public void onSpecialArticleItem(final SpecialArticleBean articleSet) {
        if (null != articleSet) {
            if (401 == articleSet.code) {
                BaseActivity.redirectToLogin(this);
                return;
            }
        }
        // The page advances on every non-401 result, including an empty one, but not on a failed
        // request, so that page is asked for again.
        if (isRefresh) {
            if (null != articleSet) {
                page++;
            }
            // what 1 marks a refresh result and what 2 a load-more result. A null bean is posted
            // too, so the handler still stops the spinner.
            Message message = Message.obtain();
            message.what = 1;
            message.obj = articleSet;
            handler.sendMessage(message);
        } else if (isLoadingMore) {
            if (null != articleSet) {
                page++;
            }
            Message message = Message.obtain();
            message.what = 2;
            message.obj = articleSet;
            handler.sendMessage(message);
        }
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity, and handleMessage runs there. All view and adapter changes for results
     * happen in this handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Refresh result: stops the header spinner, then replaces the list or shows the
                // no-data layout.
                case 1:
                    refreshLayout.finishRefresh();
                    SpecialArticleBean articleBean = (SpecialArticleBean) msg.obj;
                    List<BannerInfo> bannerInfoList = new ArrayList<>();
                    if (null != articleBean && null != articleBean.data && articleBean.data.size() > 0) {
                        loadingLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.GONE);
                        for (int i = 0; i < articleBean.data.size(); i++) {
                            SpecialArticleBean.DataBean dataBean = articleBean.data.get(i);
                            // Layout type comes from the cover pictures. None, or an empty list,
                            // gives 3. One picture gives 4 when cover_pic_loc is 0 and 5
                            // otherwise. More than one gives 6.
                            if (null == dataBean.cover_pics) dataBean.type = 3;
                            else if (dataBean.cover_pics.size() == 1) {
                                if (dataBean.cover_pic_loc == 0) dataBean.type = 4;
                                else dataBean.type = 5;
                            } else if (dataBean.cover_pics.size() > 1) {
                                dataBean.type = 6; // 多图
                            } else dataBean.type = 3;
                            // Cover items with at least one picture become banners and take type 1
                            // instead of the type set above. For example, a cover item with three
                            // pictures is set to 6, then to 1. Only the first picture's path goes
                            // into the banner.
                            if (dataBean.is_cover && null != dataBean.cover_pics && dataBean.cover_pics.size() > 0) {
                                String url = "";
                                // Net type 0 prefixes PicUrl0. Net type 1 prefixes PicUrl1, and
                                // when the stored province name equals the literal it also puts
                                // BaseUrl and the token in front. Any other net type leaves url as
                                // initialised, but the banner is still added.
                                if (PrefsHelper.getNetType() == 0) {
                                    url = getResources().getString(R.string.PicUrl0) + dataBean.cover_pics.get(0).url;
                                } else if (PrefsHelper.getNetType() == 1) {
                                    if (TextUtils.equals("四川省", PrefsHelper.getProvinceName()))
                                        url = getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken()
                                                + getResources().getString(R.string.PicUrl1) + dataBean.cover_pics.get(0).url;
                                    else url = getResources().getString(R.string.PicUrl1) + dataBean.cover_pics.get(0).url;
                                }
                                bannerInfoList.add(new BannerInfo(url, dataBean.title));
                                dataBean.type = 1;
                            }
                        }
                        // The adapter is created once, by the first non-empty result. Later
                        // refreshes reuse it through resetData.
                        if (null != adapter) adapter.resetData(articleBean.data);
                        else {
                            adapter = new ContentPicTextAdapter(SpecialContentArticleActivity.this, articleBean.data);
                            recyclerView.setAdapter(adapter);
                        }
                        // The banner list holds only this page's banners. The click listener is
                        // set again on every refresh, and a click opens the detail screen for that
                        // item.
                        adapter.setBannerList(bannerInfoList);
                        adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<SpecialArticleBean.DataBean>() {
                            @Override
                            public void onItemClick(View view, SpecialArticleBean.DataBean data, int position) {
                                ArticlePicTextDetailActivity.launch(SpecialContentArticleActivity.this, data);
                            }
                        });
                    } else {
                        loadingLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                // Load-more result: stops the footer spinner. A null or empty page changes nothing
                // else.
                case 2:
                    LogUtils.log("shen", ">>>>开始加载更多的loading");
                    refreshLayout.finishLoadMore();
                    SpecialArticleBean article = (SpecialArticleBean) msg.obj;
                    List<BannerInfo> bannerInfos = new ArrayList<>();
                    // Creates the adapter if no earlier result has. The banner list is
                    // replaced with the banners of this page only, before the items are appended.
                    if (null != article && null != article.data && article.data.size() > 0) {
                        for (int i = 0; i < article.data.size(); i++) {
                            SpecialArticleBean.DataBean dataBean = article.data.get(i);
                            // Same type rules and banner URL rules as the refresh branch.
                            if (null == dataBean.cover_pics) dataBean.type = 3;
                            else if (dataBean.cover_pics.size() == 1) {
                                if (dataBean.cover_pic_loc == 0) dataBean.type = 4;
                                else dataBean.type = 5;
                            } else if (dataBean.cover_pics.size() > 1) {
                                dataBean.type = 6; // 多图
                            } else dataBean.type = 3;
                            if (dataBean.is_cover && null != dataBean.cover_pics && dataBean.cover_pics.size() > 0) {
                                String url = "";
                                if (PrefsHelper.getNetType() == 0) {
                                    url = getResources().getString(R.string.PicUrl0) + dataBean.cover_pics.get(0).url;
                                } else if (PrefsHelper.getNetType() == 1) {
                                    if (TextUtils.equals("四川省",PrefsHelper.getProvinceName()))
                                        url = getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken()
                                                + getResources().getString(R.string.PicUrl1) + dataBean.cover_pics.get(0).url;
                                    else url = getResources().getString(R.string.PicUrl1) + dataBean.cover_pics.get(0).url;
                                }
                                bannerInfos.add(new BannerInfo(url, dataBean.title));
                                dataBean.type = 1;
                            }
                        }
                        if (null == adapter) {
                            loadingLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.GONE);
                            adapter = new ContentPicTextAdapter(SpecialContentArticleActivity.this, article.data);
                            recyclerView.setAdapter(adapter);
                            adapter.setBannerList(bannerInfos);
                            adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<SpecialArticleBean.DataBean>() {
                                @Override
                                public void onItemClick(View view, SpecialArticleBean.DataBean data, int position) {
                                    ArticlePicTextDetailActivity.launch(SpecialContentArticleActivity.this, data);
                                }
                            });
                        } else {
                            adapter.setBannerList(bannerInfos);
                            adapter.appendData(article.data);
                        }
                    }
                    break;
            }
        }
    };
}

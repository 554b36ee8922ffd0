/*
 * Loads pages of articles for one special id and channel into a pull-to-refresh list with a
 * banner, and opens a detail screen when an item is tapped. onLazyInit builds the views and sends
 * the first request. refresh and loadMore repeat the same API call with pageIndex, and the API
 * answers through onSpecialArticleItem. That callback advances pageIndex and posts the response to
 * the handler as message 1 (replace the list) or 2 (append), chosen by the refreshing and
 * loadingMore flags. The handler gives each item a view type from its cover pictures and collects
 * banner entries before handing the page to the adapter. channel and specialId, set through
 * setSubtitle and setKeyword, are read by every request, including the first one in initViews.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.SpecialArticleApi;
import com.drarotec.lawpush4mobile.bean.BannerInfo;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialContentBean;
import com.drarotec.lawpush4mobile.view.SpecialArticleItemCallback;
import com.drarotec.lawpush4mobile.ui.Demo.ArticlePicTextDetailActivity;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.adapter.ContentPicTextAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import java.util.ArrayList;
import java.util.List;

public class ContentArticleFragment extends LazyFragment implements SpecialArticleItemCallback {
    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    /**
     * Created in onLazyInit with this fragment as its callback. All three request paths (first
     * load, refresh, load more) go through it.
     */
    private SpecialArticleApi presenter;
    private String specialId;
    private String channel;
    private List<SpecialContentBean> contentList = new ArrayList<>();
    /**
     * The next page to request, starting at 1. Only onSpecialArticleItem increments it, and
     * refresh and initViews put it back to 1.
     */
    private int pageIndex = 1;
    private ContentPicTextAdapter adapter;
    private RelativeLayout loadingLayout;//加载动画
    private RelativeLayout emptyLayout;//数据空
    /**
     * Together with refreshing, this picks which handler message a response becomes. refreshing
     * starts true, so the first response is handled as a refresh.
     */
    private boolean loadingMore;
    private boolean refreshing = true;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    SpecialArticleBean articleBean = (SpecialArticleBean) msg.obj;
                    List<BannerInfo> bannerInfoList = new ArrayList<>();
                    // A null or empty refresh result hides the spinner and shows the empty layout.
                    // The retry text in that layout calls refresh.
                    if (articleBean == null || articleBean.data == null || articleBean.data.size() <= 0) {
                        loadingLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        loadingLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        for (int i = 0; i < articleBean.data.size(); i++) {
                            // Type by picture count: a null or empty cover_pics gives 3. One
                            // picture gives 4 when cover_pic_loc is 0 and 5 otherwise. Two or more
                            // pictures give 6.
                            SpecialArticleBean.DataBean bannerBean = articleBean.data.get(i);
                            //根据图片个数设置type类型
                            if (bannerBean.cover_pics == null) {
                                //type类型为3：没有图片
                                bannerBean.type = 3;
                            } else if (bannerBean.cover_pics.size() == 1) {                        //一张图
                                if (bannerBean.cover_pic_loc == 0) {
                                    //type = 4：图片在左边
                                    bannerBean.type = 4;
                                } else {
                                    //type = 5：图片在右边
                                    bannerBean.type = 5;
                                }
                            } else if (bannerBean.cover_pics.size() > 1) {              //大于1张图
                                //type = 6：多图样式
                                bannerBean.type = 6;
                            } else {
                                //type类型为3：没有图片
                                bannerBean.type = 3;
                            }
                            //头条新闻要特殊处理
                            if (bannerBean.is_cover && bannerBean.cover_pics != null && bannerBean.cover_pics.size() > 0) {
                                // A cover item with at least one picture gets type 1 instead of
                                // its picture-count type. Its first picture and title are added to
                                // the banner list.
                                String url = "";
                                // The URL prefix depends on the stored network type. Type 0 uses
                                // PicUrl0. Type 1 uses PicUrl1, with BaseUrl and the token placed
                                // in front for one province name. Any other type leaves url empty,
                                // so that banner entry has an empty URL.
                                if (PrefsHelper.getNetType() == 0) {
                                    url = getContext().getResources().getString(R.string.PicUrl0) + bannerBean.cover_pics.get(0).url;
                                } else if (PrefsHelper.getNetType() == 1) {
                                    if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                                        url = getContext().getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() +
                                                getContext().getResources().getString(R.string.PicUrl1) + bannerBean.cover_pics.get(0).url;
                                    } else {
                                        url = getContext().getResources().getString(R.string.PicUrl1) + bannerBean.cover_pics.get(0).url;
                                    }
                                }
                                bannerInfoList.add(new BannerInfo(url, bannerBean.title));
                                bannerBean.type = 1;
                            }
                        }
                        //recyclerview的设置
                        if (adapter != null) {
                            // On later refreshes the existing adapter has its data reset to this
                            // page. On the first one, an adapter is created and attached to the
                            // list.
                            adapter.resetData(articleBean.data);
                        } else {
                            adapter = new ContentPicTextAdapter(getContext(), articleBean.data);
                            recyclerView.setAdapter(adapter);
                        }
                        // Replaced on every non-empty refresh, even with an empty list when no
                        // item on the page is a cover item.
                        adapter.setBannerList(bannerInfoList);
                        // Registered again on each refresh. A tap opens the detail screen with the
                        // tapped item and the current channel.
                        adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<SpecialArticleBean.DataBean>() {
                            @Override
                            public void onItemClick(View v, SpecialArticleBean.DataBean item, int itemIndex) {
                                //跳转到详情页面
                                ArticlePicTextDetailActivity.launchWithLabel(getContext(), item, channel);
                            }
                        });
                    }
                    break;
                case 2:
                    //加载更多的处理
                    LogUtils.log("dev", ">>>>开始加载更多的loading");
                    // Called before the result is checked, so an empty or failed page still stops
                    // the footer animation.
                    refreshLayout.finishLoadMore();
                    SpecialArticleBean articleBean2 = (SpecialArticleBean) msg.obj;
                    List<BannerInfo> bannerInfoList2 = new ArrayList<>();
                    // An empty page changes no layout or list. pageIndex is not advanced for it
                    // in onSpecialArticleItem.
                    if (articleBean2 == null || articleBean2.data == null || articleBean2.data.size() <= 0) {
                        //加载更多失败或者没有更多数据
                    } else {
                        loadingLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        for (int i = 0; i < articleBean2.data.size(); i++) {
                            SpecialArticleBean.DataBean bannerBean = articleBean2.data.get(i);
                            //根据图片个数设置type类型
                            if (bannerBean.cover_pics == null) {
                                //type类型为3：没有图片
                                bannerBean.type = 3;
                            } else if (bannerBean.cover_pics.size() == 1) {                        //一张图
                                if (bannerBean.cover_pic_loc == 0) {
                                    //type = 4：图片在左边
                                    bannerBean.type = 4;
                                } else {
                                    //type = 5：图片在右边
                                    bannerBean.type = 5;
                                }
                            } else if (bannerBean.cover_pics.size() > 1) {              //大于1张图
                                //type = 6：多图样式
                                bannerBean.type = 6;
                            } else {
                                //type类型为3：没有图片
                                bannerBean.type = 3;
                            }
                            //头条新闻要特殊处理
                            if (bannerBean.is_cover && bannerBean.cover_pics != null && bannerBean.cover_pics.size() > 0) {
                                String url = "";
                                if (PrefsHelper.getNetType() == 0) {
                                    url = getContext().getResources().getString(R.string.PicUrl0) + bannerBean.cover_pics.get(0).url;
                                } else if (PrefsHelper.getNetType() == 1) {
                                    if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                                        url = getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() +
                                                getContext().getResources().getString(R.string.PicUrl1) + bannerBean.cover_pics.get(0).url;
                                    } else {
                                        url = getContext().getResources().getString(R.string.PicUrl1) + bannerBean.cover_pics.get(0).url;
                                    }
                                }
                                bannerInfoList2.add(new BannerInfo(url, bannerBean.title));
                                bannerBean.type = 1;
                            }
                        }
                        //recyclerview的设置
                        if (adapter == null) {
                            // With no adapter yet, this load-more page becomes the initial list,
                            // with its own banner and click listener.
                            adapter = new ContentPicTextAdapter(getContext(), articleBean2.data);
                            recyclerView.setAdapter(adapter);
                            adapter.setBannerList(bannerInfoList2);
                            adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<SpecialArticleBean.DataBean>() {
                                @Override
                                public void onItemClick(View v, SpecialArticleBean.DataBean item, int itemIndex) {
                                    //跳转到详情页面
                                    ArticlePicTextDetailActivity.launchWithLabel(getContext(), item, channel);
                                }
                            });
                        } else {
                            // An appended page that has no cover items keeps the banner that is
                            // already shown.
                            if (!bannerInfoList2.isEmpty()) {
                                adapter.setBannerList(bannerInfoList2);
                            }
                            adapter.appendData(articleBean2.data);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void setSubtitle(String ch) {
        // Stored for every request and passed to the detail screen when an item is tapped.
        this.channel = ch;
    }

    @Override
    public void setKeyword(String id) {
        // Sent as the special id with every article request.
        this.specialId = id;
    }

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // The presenter must exist before initViews, because initViews ends by sending the first
        // request through it.
        initPresenter();
        initViews();
    }

    private void initPresenter() {
        presenter = new SpecialArticleApi(getContext(), this);
    }

    private void initViews() {
        // Inflates the layout, sets up the refresh header and footer, wires the retry and pull
        // listeners, and then requests the first page.
        setContentView(R.layout.fragment_content_pic_text);

        recyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh);
        MaterialHeader header = new MaterialHeader(getActivity());
        header.setShowBezierWave(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setPrimaryColors(new int[]{getResources().getColor(R.color.text_color_select)});
        BallPulseFooter footer = new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(footer);
        footer.setPrimaryColors(getResources().getColor(R.color.red), getResources().getColor(android.R.color.holo_red_dark));

        loadingLayout = (RelativeLayout) findViewById(R.id.pager_load);
        emptyLayout = (RelativeLayout) findViewById(R.id.pager_nodata);
        TextView reload = (TextView) findViewById(R.id.error_text);
        reload.setText("暂无数据\n点击重试");
        // Retry shows the loading spinner again and reloads from page 1 through refresh.
        reload.setOnClickListener((v) -> {
            loadingLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            refresh();
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LogUtils.log("dev", "加载更多");
                // A pull-up asks for the current pageIndex. It already points past the last page
                // received, because each non-empty response advanced it.
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                LogUtils.log("dev", "刷新数据");
                // A pull-down starts over at page 1, and the response replaces the list.
                ContentArticleFragment.this.refresh();
            }
        });
        LogUtils.log("dev", "ContentArticleFragment开始请求数据" + pageIndex + "==isRefresh=" + refreshing + "==ismore=" + loadingMore);
        // Any page number left from earlier use is put back to 1, so initialisation always asks
        // for the first page.
        if (pageIndex > 1) {
            pageIndex = 1;
        }
        presenter.loadSpecialArticleWithTab(specialId, pageIndex, channel);
    }

    private void loadMore() {
        loadingMore = true;
        // Clearing refreshing makes onSpecialArticleItem take the loadingMore branch and post
        // message 2.
        refreshing = false;
        presenter.loadSpecialArticleWithTab(specialId, pageIndex, channel);
    }

    private void refresh() {
        // Paging restarts at 1, and refreshing makes the response go through message 1, which
        // replaces the list.
        pageIndex = 1;
        loadingMore = false;
        refreshing = true;
        presenter.loadSpecialArticleWithTab(specialId, pageIndex, channel);
    }

    //开始显示该fragment
    @Override
    protected void onLazyResume() {
        // Only logs after calling the superclass.
        super.onLazyResume();
        LogUtils.log("dev_", "33SpecialContentFragment所在的Activity onResume, onResumeLazy " + this);
    }

    //显示该fragment
    @Override
    protected void onVisible() {
        super.onVisible();
        // Only logs the channel after calling the superclass.
        LogUtils.log("dev_", channel + "===显示 " + this);
    }

    //该fragment隐藏
    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Only logs the channel after calling the superclass.
        LogUtils.log("dev_", channel + "===隐藏 " + this);

    }

    //该fragment停止显示
    @Override
    protected void onLazyPause() {
        super.onLazyPause();
        // Only logs after calling the superclass.
        LogUtils.log("dev_", "111SpecialContentFragment所在的Activity onPause, onPauseLazy " + this);

    }

    //该fragment销毁
    @Override
    protected void onLazyDestroy() {
        super.onLazyDestroy();
        // Only logs after calling the superclass.
        LogUtils.log("dev_", "SpecialContentFragment View将被销毁 " + this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only logs after calling the superclass.
        LogUtils.log("dev_", "SpecialContentFragment 所在的Activity onDestroy " + this);
    }

    /**
     * A 401 sends the user to login and leaves the list, flags and pageIndex unchanged. Any other
     * result advances pageIndex, except a null or empty page while loading more. For example: the first load requests 1
     * and leaves it at 2, and loadMore requests 2 and leaves it at 3.
     */
    @Override
    public void onSpecialArticleItem(SpecialArticleBean response) {
        // On a 401 response, finishRefresh is not called and the handler receives nothing.
        if (null != response && 401 == response.code) {
            BaseActivity.redirectToLogin(getContext());
        } else {
            // Stops the pull-down indicator before the response is routed, whichever mode
            // requested it.
            refreshLayout.finishRefresh();

            if (refreshing) {
                //请求返回之后才增加pageIndex
                if (response != null && response.data != null && response.data.size() > 0) {
                    // Example: the first response with items moves pageIndex from 1 to 2. A null
                    // or empty refresh response leaves it unchanged.
                    pageIndex++;
                }
                // All view changes are made in the handler; this callback only advances the page
                // and posts the message.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = response;
                handler.sendMessage(msg);
            } else if (loadingMore) {
                if (response != null && response.data != null && response.data.size() > 0) {
                    pageIndex++;
                }
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = response;
                handler.sendMessage(msg);
            }
        }
    }
}

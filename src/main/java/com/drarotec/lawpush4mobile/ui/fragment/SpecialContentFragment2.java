/*
 * Shows one topic article either as HTML in a WebView or as a list of picture and text paragraphs,
 * chosen by the reply's is_webview flag. Lazy init creates the SpecialArticleTabRequest presenter,
 * then builds the views and requests the article by id and title with an empty third argument.
 * setSearchKey requests again through requestTabDetail once a non-empty keyword arrives. Replies
 * reach onSpecialArticleDetail, which shows one of the two views and hides the other. onDestroy
 * destroys the WebView and clears the field, and the callback checks that field before touching
 * any view.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.SpecialArticleTabRequest;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleDetailBean;
import com.drarotec.lawpush4mobile.view.SpecialArticleDetailCallback;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.adapter.ArticlePicTextDetailAdapter;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;

public class SpecialContentFragment2 extends LazyFragment implements SpecialArticleDetailCallback {
    private String specialId;
    private String title;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private SpecialArticleTabRequest presenter;
    private ArticlePicTextDetailAdapter adapter;
    private WebView webView;

    private RelativeLayout loadingLayout;
    private RelativeLayout noDataLayout;

    @Override
    public void setSubtitle(String t) {
        title = t;
    }

    @Override
    public void setKeyword(String keyword) {
        specialId = keyword;
    }

    /**
     * presenter is created in onLazyInit, so this must not be called with a non-empty keyword
     * before lazy init; an empty or null keyword is ignored. The stored specialId is sent with the
     * request.
     */
    @Override
    public void setSearchKey(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            presenter.requestTabDetail(specialId, keyword);

            LogUtils.debug("shen", "获取高亮词====" + keyword + "==id=" + specialId);
        }

    }

    /**
     * The presenter comes first because initViews sends the first request.
     */
    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        initPresenter();
        initViews();
    }

    private void initPresenter() {
        presenter = new SpecialArticleTabRequest(getContext(), this);
    }

    private void initViews() {
        setContentView(R.layout.fragment_special_content2);

        recyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        webView = (WebView) findViewById(R.id.wb_content);
        loadingLayout = (RelativeLayout) findViewById(R.id.pager_load);
        noDataLayout = (RelativeLayout) findViewById(R.id.pager_nodata);

        presenter.loadSpecialArticleDetailByTab(specialId,title,"");


        // JavaScript is enabled, and wide viewport with overview mode scales the page to the
        // screen width; caching and file access are off.
        WebSettings wSet = webView.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setPluginState(WebSettings.PluginState.ON);
        wSet.setUseWideViewPort(true);
        wSet.setLoadWithOverviewMode(true);

        final DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wSet.setSupportZoom(true); // 支持缩放
        wSet.setBuiltInZoomControls(true); // 设置内置缩放控件
        wSet.setDisplayZoomControls(false); // 隐藏缩放控件
        wSet.setTextSize(WebSettings.TextSize.LARGEST);// 字体大小
        wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wSet.setAllowFileAccess(false);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);//是否可以打开窗口
        wSet.setLoadsImagesAutomatically(true); // 是否自动加载图片

        // Loading the URL in the same view and returning true keeps tapped links inside this
        // WebView instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        LogUtils.debug("shen", "33SpecialContentFragment所在的Activity onResume, onResumeLazy " + this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.debug("shen", "22SpecialContentFragment 显示 " + this);

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.debug("shen", "SpecialContentFragment 掩藏 " + this);
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();
        LogUtils.debug("shen", "111SpecialContentFragment所在的Activity onPause, onPauseLazy " + this);
    }

    @Override
    protected void onLazyDestroy() {
        super.onLazyDestroy();
        LogUtils.debug("shen", "SpecialContentFragment View将被销毁 " + this);
    }

    /**
     * A 401 code sends the user to login. A reply that arrives after onDestroy finds webView null
     * and is dropped before any view is touched.
     */
    @Override
    public void onSpecialArticleDetail(SpecialArticleDetailBean specialList) {

        if (specialList != null && 401 == specialList.code) {
            BaseActivity.redirectToLogin(getContext());
        } else if (specialList != null && specialList.data != null) {
            if (webView == null) {
                return;
            }
            loadingLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);

            // HTML mode uses the first paragraph's content when paragraphs exist and the article's
            // own content otherwise. Image URLs are rewritten by HtmlTextUtils, and the base URL
            // is null.
            if (specialList.data.is_webview) {
                webView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                if(specialList.data.paras!= null && specialList.data.paras.size()>0){
                    webView.loadDataWithBaseURL(null, HtmlTextUtils.replaceImageUrls(getContext(),specialList.data.paras.get(0).content), "text/html", "UTF-8", null);
                }else {
                    webView.loadDataWithBaseURL(null, HtmlTextUtils.replaceImageUrls(getContext(),specialList.data.content), "text/html", "UTF-8", null);
                }
            } else {
                webView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // With no paragraph list, the no-data layout is shown and the adapter is left
                // untouched.
                if (specialList.data.paras == null) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Picture paragraphs get 0 and text paragraphs get 1.
                for (int i = 0; i < specialList.data.paras.size(); i++) {
                    if (specialList.data.paras.get(i).is_pic) {
                        specialList.data.paras.get(i).setIsPIc(0);
                    } else {
                        specialList.data.paras.get(i).setIsPIc(1);
                    }
                }

                // The first list reply creates the adapter; later replies hand it the new
                // paragraphs.
                if (adapter == null) {
                    adapter = new ArticlePicTextDetailAdapter(getContext(), specialList.data.paras, recyclerView);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setData(specialList.data.paras);
                }
            }
        } else {
            // A null reply or null data shows the no-data layout.
            loadingLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Child views are removed before destroy, and the field is nulled so that a late reply returns
     * early in onSpecialArticleDetail.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

    }
}

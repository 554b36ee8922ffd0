/*
 * Shows the detail of one special article in one of two forms chosen by the reply: HTML in a
 * WebView, or a list of picture and text paragraphs in a RecyclerView. The article id comes from a
 * serialized bean extra when one is present, and otherwise from the ArtId string that start puts
 * in the intent. initData sends the detail request with the loading view up and configures the
 * WebView. The reply arrives in onSpecialArticleDetail, which decides which views are visible.
 * onDestroy releases the WebView.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.SpecialArticleRequest2;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleDetailBean;
import com.drarotec.lawpush4mobile.view.SpecialArticleDetailCallback;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.adapter.ArticlePicTextDetailAdapter;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;

public class ConfuseCodeDetailActivity extends BasePermissionActivity implements View.OnClickListener, SpecialArticleDetailCallback {

    private RecyclerView recyclerView;
    private SpecialArticleBean.DataBean article;  //专题文章的实体数据类
    private ArticlePicTextDetailAdapter adapter;
    private SpecialArticleRequest2 presenter;
    private RelativeLayout loadLayout, noDataLayout;
    private TextView titleView;
    private WebView webView;
    /**
     * Set by start, and used only when no bean extra was supplied.
     */
    private String artId;

    public static void start(Context context, String artId) {
        Intent intent = new Intent(context, ConfuseCodeDetailActivity.class);
        intent.putExtra("ArtId", artId);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        article = (SpecialArticleBean.DataBean) getIntent().getSerializableExtra("bean");
        artId = getIntent().getStringExtra("ArtId");
        presenter = new SpecialArticleRequest2(this, this);
        // Message 0 goes to the inherited handler as soon as the request object exists; onDestroy
        // sends message 1 at the end of the screen's life.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_article_pictext);
        findViewById(R.id.iv_back).setOnClickListener(this);
        titleView = findViewById(R.id.tv_name);
        loadLayout = findViewById(R.id.pager_load);
        noDataLayout = findViewById(R.id.pager_nodata);
        recyclerView = findViewById(R.id.RV_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        webView = findViewById(R.id.wb_content);
    }

    @Override
    protected void initData() {
        titleView.setText("易混淆代码");
        // A bean extra takes priority over ArtId. If neither is present, the request is sent with
        // a null id.
        if (article != null) {
            presenter.loadSpecialArticleDetail(article.id, "易混淆代码", "");
        } else {
            presenter.loadSpecialArticleDetail(artId, "易混淆代码", "");
        }
        // The loading view is hidden again in onSpecialArticleDetail on both the data path and the
        // failure path.
        loadLayout.setVisibility(View.VISIBLE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 缩放操作
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件,若为false,则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        // Pages are always fetched from the network rather than served from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存

        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        // File URLs may be opened, but scripts in them cannot read other file URLs or content from
        // other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true always stops the WebView from navigating on its own. http and
                // https links are loaded into this same view, while any other scheme, or a null
                // URL, is dropped; a tel: link, for example, does nothing.
                String scheme = url == null ? null : Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.alpla_in, R.anim.alpla_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSpecialArticleDetail(SpecialArticleDetailBean bean) {
        if (bean != null && 401 == bean.code) {
            BaseActivity.redirectToLogin(this);
        } else if (bean!=null && bean.data!=null) {
            loadLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            // is_webview picks the renderer, and the other view is hidden so only one of them
            // shows.
            if (bean.data.is_webview) {
                webView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                // Image URLs in the content are rewritten by HtmlTextUtils before the content is
                // loaded as UTF-8 HTML.
                webView.loadDataWithBaseURL(null, HtmlTextUtils.replaceImageUrls(this, bean.data.content), "text/html", "UTF-8", null);
            } else {
                webView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A null paragraph list shows the no-data view over the empty list area and stops.
                // An empty list still gets an adapter.
                if (bean.data.paras == null) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Copies each boolean is_pic into an int through setIsPIc: picture paragraphs get
                // 0 and text paragraphs 1. This runs before the adapter is built from the same
                // list objects.
                for (int i = 0; i < bean.data.paras.size(); i++) {
                    if (bean.data.paras.get(i).is_pic) {
                        bean.data.paras.get(i).setIsPIc(0);
                    } else {
                        bean.data.paras.get(i).setIsPIc(1);
                    }
                }
                adapter = new ArticlePicTextDetailAdapter(this, bean.data.paras, recyclerView);
                recyclerView.setAdapter(adapter);
            }
        } else {
            loadLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Child views are removed before destroy. The field is then nulled, so a second pass
        // through this method skips the block.
        if (webView != null){
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        handler.sendEmptyMessage(1);
    }
}

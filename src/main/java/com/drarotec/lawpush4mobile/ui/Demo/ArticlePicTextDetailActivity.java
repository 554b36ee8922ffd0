/*
 * Shows one special article either as HTML in a WebView or as a picture-and-text paragraph list,
 * with a keyword search on the page. The article is named by a bean extra or, failing that, a
 * plain id extra. initData sends the first request with an empty keyword, and search() sends it
 * again with the typed keyword, both through SpecialArticleRequest2, whose result comes back to
 * onSpecialArticleDetail. That callback sends the user to login on code 401, and otherwise picks
 * the WebView or the RecyclerView from is_webview. onDestroy tears down the WebView and the
 * adapter's downloads.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.SpecialArticleRequest2;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleDetailBean;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.adapter.ArticlePicTextDetailAdapter;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.view.SpecialArticleDetailCallback;

public class ArticlePicTextDetailActivity extends BasePermissionActivity implements
        View.OnClickListener, TextView.OnEditorActionListener, SpecialArticleDetailCallback {

    private SpecialArticleRequest2 presenter;
    private RecyclerView recyclerView;
    /**
     * When non-null, its id wins over articleId for every request.
     */
    private SpecialArticleBean.DataBean article;  //文章
    private ArticlePicTextDetailAdapter adapter;
    private RelativeLayout loadingView;  //正在请求网络
    private RelativeLayout noDataView;  //没有数据布局
    private ImageView searchIcon;  //搜索图标
    private LinearLayout searchLayout;
    private EditText searchInput;
    private ImageView searchClose;
    /**
     * Filled only by launchWithId, whose Intent carries no bean, so requests fall back to it.
     */
    private String articleId;
    /**
     * Stays null unless launchWithLabel was used, and is then sent as null with each request.
     */
    private String labelName;
    private WebView webView;
    private InputMethodManager inputMethodManager;


    public static void launch(Context context, SpecialArticleBean.DataBean article) {
        Intent intent = new Intent(context, ArticlePicTextDetailActivity.class);
        intent.putExtra("bean", article);
        context.startActivity(intent);
    }

    public static void launchWithLabel(Context context, SpecialArticleBean.DataBean article, String labelname) {
        Intent intent = new Intent(context, ArticlePicTextDetailActivity.class);
        intent.putExtra("bean", article);
        intent.putExtra("labelname", labelname);
        context.startActivity(intent);
    }

    public static void launchWithId(Context context, String id) {
        Intent intent = new Intent(context, ArticlePicTextDetailActivity.class);
        intent.putExtra("ArtId", id);
        context.startActivity(intent);
    }


    @Override
    protected void initViews() {
        article = (SpecialArticleBean.DataBean) getIntent().getSerializableExtra("bean");
        articleId = getIntent().getStringExtra("ArtId");
        labelName = getIntent().getStringExtra("labelname");
        presenter = new SpecialArticleRequest2(this, this);
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_article_pictext);
        findViewById(R.id.iv_back).setOnClickListener(this);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        loadingView = (RelativeLayout) findViewById(R.id.pager_load);
        noDataView = (RelativeLayout) findViewById(R.id.pager_nodata);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchInput = (EditText) findViewById(R.id.et_input_search);
        searchClose = (ImageView) findViewById(R.id.iv_search_close);
        recyclerView = (RecyclerView) findViewById(R.id.RV_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        webView = (WebView) findViewById(R.id.wb_content);

    }

    /**
     * Needs the views from initListeners, since it shows loadingView and wires listeners on them.
     */
    @Override
    protected void initData() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (article != null) {
            // The empty third argument asks for the article with no search keyword.
            presenter.loadSpecialArticleDetail(article.id, labelName, "");
        } else {
            presenter.loadSpecialArticleDetail(articleId, labelName, "");
        }
        // Stays visible until onSpecialArticleDetail hides it.
        loadingView.setVisibility(View.VISIBLE);
        searchClose.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        searchInput.setOnEditorActionListener(this);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);  //启用JS
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);  //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);


        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);//支持缩放
        settings.setDisplayZoomControls(false); //不显示缩放按钮
        settings.setTextSize(WebSettings.TextSize.LARGEST);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true); //支持文件读取
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

//     自动加载图片
        settings.setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            //  在WebView中而不是系统默认浏览器中显示页面
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:  //点击搜索
                search();
                break;
            case R.id.iv_search_close:  //点击关闭
                // Only hides the bar; the typed text and the content shown stay as they are.
                searchLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The same icon has two steps: a tap while the bar is hidden only reveals it, and a tap while
     * it is shown submits the keyword.
     */
    private void search() {
        if (searchLayout.getVisibility() == View.GONE) {
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            String key = searchInput.getText().toString();
            // An empty or null keyword gets a prompt toast and sends no request.
            if (TextUtils.isEmpty(key)) {
                ToastUtils.show(this, "请输入关键词");
            } else {

                //按关键词重新发送请求
                if (article != null) {
                    // Same id choice as initData, now with the keyword; the answer builds a new
                    // view, so results replace the content shown.
                    presenter.loadSpecialArticleDetail(article.id, labelName, key);
                } else {
                    presenter.loadSpecialArticleDetail(articleId, labelName, key);
                }
                //重新发送请求之后还要关闭输入法和关掉搜索框
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                searchLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSpecialArticleDetail(SpecialArticleDetailBean bean) {

        // Code 401 is checked before the data, so a response with that code leads to the login
        // screen whatever else it holds.
        if (bean != null && 401 == bean.code) {
            BaseActivity.redirectToLogin(this);
        } else {
            if (bean != null && bean.data != null) {
                loadingView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);

                if (bean.data.is_webview) {  //网页内容显示
                    webView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    // Webview mode shows only the first paragraph's HTML, and falls back to
                    // data.content when paras is null or empty.
                    if (bean.data.paras != null && bean.data.paras.size() > 0) {

                        String content = bean.data.paras.get(0).content;
                        // Image URLs are rewritten before the HTML is loaded into the WebView.
                        String newContent = HtmlTextUtils.replaceImageUrls(this, content);
                        webView.loadDataWithBaseURL(null, newContent, "text/html", "UTF-8", null);

                    } else {
                        String content = bean.data.content;
                        String newContent = HtmlTextUtils.replaceImageUrls(this, content);
                        webView.loadDataWithBaseURL(null, newContent, "text/html", "UTF-8", null);
                    }

                } else {  //列表内容显示
                    webView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // A null paras shows no-data but keeps the RecyclerView visible; an empty list
                    // instead gets an adapter with no rows.
                    if (bean.data.paras == null) {
                        noDataView.setVisibility(View.VISIBLE);
                        return;
                    }
                    //按段落是否为图片设置类型
                    for (int i = 0; i < bean.data.paras.size(); i++) {
                        // is_pic true gives code 0 and false gives 1, so each paragraph carries
                        // its kind into the adapter.
                        if (bean.data.paras.get(i).is_pic) {
                            bean.data.paras.get(i).setIsPIc(0);
                        } else {
                            bean.data.paras.get(i).setIsPIc(1);
                        }
                    }
                    // A new adapter is built for each list response, so a keyword search puts a
                    // fresh adapter in place of the old one.
                    adapter = new ArticlePicTextDetailAdapter(this, bean.data.paras, recyclerView);
                    recyclerView.setAdapter(adapter);
                }
            } else {
                // A null bean or null data hides the loading layout and shows no-data.
                loadingView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are removed before destroy, and the field is cleared so the null check skips a
        // destroyed WebView.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // adapter is non-null only if some response took the list path, since webview responses
        // never build one.
        if (adapter != null) {
            adapter.cancelDownloads();
        }
        handler.sendEmptyMessage(1);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Returning true consumes the action: NONE, GO, SEND and NEXT are swallowed with no
        // effect, SEARCH runs search(), and any other action returns false so the editor handles
        // it as usual.
        boolean handled = true;
        switch (actionId) {
            case EditorInfo.IME_ACTION_NONE:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_NEXT:
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                // Goes through the same two-step search(), so with the bar shown this submits the
                // typed keyword.
                search();
                LogUtils.log("shen", "点击了搜索");
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}

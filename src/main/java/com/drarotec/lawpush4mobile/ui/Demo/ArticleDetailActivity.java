/*
 * Shows one article: the launch helpers put the article id and an optional highlight word into the
 * Intent, and setup reads them back and builds an ArticleRequest whose result comes back to
 * onArticleDetail. Setup sends the detail request and also schedules a category load after five
 * seconds, which onDestroy cancels. The response fills a header with title, time and source above
 * the content list, or shows the no-data layout.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.ArticleRequest;
import com.drarotec.lawpush4mobile.bean.gsonBean.ArticleDetailBean;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.adapter.ArticleDetailAdapter;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.ArticleDetailCallback;

/**
 * 文章详情界面
 */
public class ArticleDetailActivity extends BasePermissionActivity implements View.OnClickListener, ArticleDetailCallback {
    /**
     * Built with this activity as both context and callback, so its answer arrives in
     * onArticleDetail.
     */
    private ArticleRequest presenter;
    private RecyclerView recyclerView;
    private RelativeLayout loadingView;  //正在请求网络
    private RelativeLayout noDataView;  //没有数据布局
    private String articleId;  //文章ID
    private String lightWord;  //高亮词


    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("artId", id);
        context.startActivity(intent);
    }

    /**
     * With plain launch this extra is absent, so lightWord reads back as null and is passed on as
     * null.
     */
    public static void launchWithWord(Context context, String id, String lightWord) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("artId", id);
        intent.putExtra("lightWord", lightWord);
        context.startActivity(intent);
    }


    @Override
    protected void initViews() {
        articleId = getIntent().getStringExtra("artId");
        lightWord = getIntent().getStringExtra("lightWord");
        LogUtils.log("shen", "文章的ID====" + articleId+"高亮词=="+lightWord);
        presenter = new ArticleRequest(this, this);
    }

    @Override
    protected void initListeners() {
        // The layout must be set here, before any findViewById; the request below needs presenter
        // and articleId from initViews.
        setContentView(R.layout.activity_article_detail);
        findViewById(R.id.iv_back).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        loadingView = (RelativeLayout) findViewById(R.id.pager_load);
        noDataView = (RelativeLayout) findViewById(R.id.pager_nodata);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        presenter.requestArticleDetail(articleId, lightWord);
        // Posted on the RecyclerView so onDestroy can remove it from the same view; it fires after
        // 5000 ms whether or not the detail has arrived.
        recyclerView.postDelayed(timeoutRunnable, 5000);
    }

    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.loadArticleCategory();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending runnable so no category load starts after the activity is gone.
        recyclerView.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public void onArticleDetail(ArticleDetailBean bean) {

        // A null bean and a null data both lead to the no-data state.
        if (bean != null && bean.data != null) {
            loadingView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);

            ArticleDetailAdapter adapter = new ArticleDetailAdapter(this, bean.data.content, false);
            // The header is inflated without a parent and given to the adapter to sit above the
            // content rows.
            View headerView = View.inflate(this,R.layout.item_art_head,null);
            TextView tv_title = (TextView) headerView.findViewById(R.id.tv_title);
            TextView tv_time = (TextView) headerView.findViewById(R.id.tv_time);
            TextView tv_issuing_agency = (TextView) headerView.findViewById(R.id.tv_issuing_agency);

            tv_title.setText(HtmlTextUtils.highlightEmphasis(bean.data.title));
            tv_time.setText("更新时间 : "+bean.data.publish_time);
            tv_issuing_agency.setText("转自 : "+bean.data.issuing_agency);
            adapter.addHeaderView(headerView);
            recyclerView.setAdapter(adapter);
        } else {
            loadingView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }
}

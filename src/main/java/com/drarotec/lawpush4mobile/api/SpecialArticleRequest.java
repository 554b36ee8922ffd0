/*
 * Loads the article list for one special topic and passes a parsed SpecialArticleBean to the
 * SpecialArticleCallback. Before delivery it stamps the caller's tabName onto the bean. Each call
 * creates its own listener that captures tabName, so concurrent loads for different tabs each
 * return their own tab name. A parse error or a failed request yields onSpecialArticle(null).
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.SpecialArticleCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 加载专题新闻
 */

public class SpecialArticleRequest {
    private Context context;
    private SpecialArticleCallback callback;

    public SpecialArticleRequest(Context context, SpecialArticleCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    //加载专题文章列表
    public void loadSpecialArticle(String id, final String tabName) {
        // Uses the sized variant of the article-list request with the fixed values 1 and 99 around
        // the topic id.
        LawPushApi.requestArticleListSized(context, 1, id, 99, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LogUtils.log("shen","网络请求开始");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                try {
                    // The body is logged before parsing so a bad response can be inspected.
                    LogUtils.log("shen", "接收到专题内容>>" + response.get());
                    Gson gson = new Gson();
                    SpecialArticleBean specialArticleBean = gson.fromJson(response.get(), SpecialArticleBean.class);
                    // Gson returns null for an empty body, so this assignment then throws
                    // NullPointerException, and the catch delivers null instead of a bean without
                    // a tab name.
                    specialArticleBean.tabName = tabName;
                    callback.onSpecialArticle(specialArticleBean);
                } catch (Exception e) {
                    // Covers a parse error, an empty body, and exceptions from the callback
                    // itself.
                    callback.onSpecialArticle(null);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Logs the failed response body before reporting null.
                LogUtils.log("shen","网络请求开始失败==="+response.get());
                callback.onSpecialArticle(null);
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }
}

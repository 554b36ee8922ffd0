/*
 * Loads one article's detail and hands the parsed result to an ArticleDetailCallback.
 * requestArticleDetail raises two app-wide counters on LawPushMobileApp and then sends the
 * request. The shared listener field turns the string body into an ArticleDetailBean with Gson.
 * Parse exceptions and transport failures both reach the callback as null, so it must accept a
 * null bean. loadArticleCategory is a separate call that posts a points record with no listener.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.ArticleDetailBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.view.ArticleDetailCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class ArticleRequest {

    private Context context;
    private ArticleDetailCallback callback;

    /**
     * @param context  context
     * @param callback callback
     */
    public ArticleRequest(Context context, ArticleDetailCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 加载文章详情
     *
     * @param id  id
     * @param tag tag
     */
    public void requestArticleDetail(String id, String tag) {
        // Both counters grow before the request goes out, so they count attempts, including loads
        // that later fail.
        LawPushMobileApp.articleCount++;
        LawPushMobileApp.articleDetailCount++;
        LawPushApi.requestArticleContent(context, id, tag, listener);
    }

    /**
     * 上报文章模块的积分记录
     */
    public void loadArticleCategory() {
        // With a null listener, the outcome of this points report is not delivered anywhere in
        // this class.
        LawPushApi.addPoints(context, LawPushMobileApp.appVersionCode, "5d2588e4701a4a62c5988645", null);
    }

    /**
     * 文章详情网络回调
     */
    OnResponseListener<String> listener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                // Any exception lands in the catch below, whether it comes from Gson or from
                // onArticleDetail itself. If the callback throws, it then runs a second time with
                // null.
                callback.onArticleDetail(new Gson().fromJson(response.get(), ArticleDetailBean.class));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onArticleDetail(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onArticleDetail(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };
}

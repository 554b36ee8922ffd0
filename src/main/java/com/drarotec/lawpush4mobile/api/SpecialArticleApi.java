/*
 * Loads a page of articles for a topic tab and passes the parsed SpecialArticleBean to a
 * SpecialArticleItemCallback, using null for failures. loadSpecialArticleWithTab records a tag
 * count and then delegates to loadSpecialArticle. Both methods therefore share one request path
 * and one listener.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.SpecialArticleItemCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class SpecialArticleApi {

    private Context context;
    private SpecialArticleItemCallback callback;

    public SpecialArticleApi(Context context, SpecialArticleItemCallback callback) {
        this.context = context;
        this.callback = callback;

    }

    /**
     * 请求获取专题下的文章列表
     *
     * @param tabId
     * @param page
     * @param tabKey
     */
    public void loadSpecialArticleWithTab(String tabId, int page, String tabKey) {
        LogUtils.log("devlog", "专题内容请求>>" + tabId);
        // The tag is counted before delegating, so this path logs the request twice and increments
        // both the tag count and caseGuideCount.
        LawPushMobileApp.countTag(tabKey);
        loadSpecialArticle(tabId, page);
    }

    /**
     * 请求获取专题下的文章列表
     *
     * @param tabId
     * @param page
     */
    public void loadSpecialArticle(String tabId, int page) {
        LogUtils.log("devlog", "专题内容请求>>" + tabId);
        LawPushMobileApp.caseGuideCount++;
        // The argument order here puts page before tabId.
        LawPushApi.requestArticleList(context, page, tabId, specialArticleListener);
    }


    /**
     * One listener is shared by every load, and `what` is not checked, so overlapping page loads
     * are not told apart in the callback.
     */
    OnResponseListener<String> specialArticleListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            LogUtils.log("devlog", "网络请求开始");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // 请求成功
            try {
                Gson gson = new Gson();
                // Gson turns an empty body into null, which reaches the callback the same way an
                // error does.
                SpecialArticleBean specialArticleBean = gson.fromJson(response.get(), SpecialArticleBean.class);
                callback.onSpecialArticleItem(specialArticleBean);
            } catch (Exception e) {
                callback.onSpecialArticleItem(null);
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // 请求失败
            LogUtils.log("devlog", "网络请求开始失败===" + response.get());
            // Failure is reported as null only after the failed reply's body has been logged.
            callback.onSpecialArticleItem(null);

        }

        @Override
        public void onFinish(int what) {

        }
    };


}

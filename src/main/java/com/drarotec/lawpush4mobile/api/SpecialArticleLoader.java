/*
 * Loads topic labels and the article list for a chosen topic group, and reports both through one
 * SpecialArticleLabelCallback. loadLabels sends labelListener, which parses a Label for onLabel.
 * loadSpecialArticle counts the label in LawPushMobileApp and then calls requestSpecialArticle.
 * That request's articleListener parses a SpecialArticleBean for onSpecialArticleLabel. Both
 * listeners are fields created once and shared by every call.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.SpecialArticleLabelCallback;
import com.drarotec.lawpush4mobile.widget.labelSelect.Label;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 专题 labels 网络请求类
 */
public class SpecialArticleLoader {

    private Context context;
    private SpecialArticleLabelCallback callback;

    public SpecialArticleLoader(Context context, SpecialArticleLabelCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 加载专题标签
     */
    public void loadLabels() {
        LogUtils.log("shen", "网络请求>>>");
        LawPushApi.requestTabs(context, labelListener);
    }

    /**
     * 加载专题正文内容
     *
     * @param group   请求分组
     * @param current 请求当前页码
     * @param label   计数用的标签
     */
    public void loadSpecialArticle(String group, int current, String label) {
        // The label is counted before the request is sent, so it counts even if the request later
        // fails.
        LawPushMobileApp.countTag(label);
        requestSpecialArticle(group, current);
    }

    /**
     * @param group   请求分组
     * @param current 请求当前页码
     */
    public void requestSpecialArticle(String group, int current) {
        // caseGuideCount goes up when the request is issued, not when it succeeds. Calling this
        // method directly also adds one, but skips the label count.
        LawPushMobileApp.caseGuideCount++;
        LogUtils.log("shen", "专题内容请求>>" + group);
        LawPushApi.requestArticleListSized(context, current, group, 99, articleListener);
    }

    /**
     * 专题标签监听器
     */
    OnResponseListener<String> labelListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int i) {

        }

        // A parse exception is logged with its text and reported to onLabel as null.
        @Override
        public void onSucceed(int i, Response<String> response) {
            try {
                LogUtils.log("shen", "网路请求回调>>>>");
                Gson gson = new Gson();
                Label label = gson.fromJson(response.get(), Label.class);
                callback.onLabel(label);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log("shen", "网路请求回调异常>>>>" + e.toString());
                callback.onLabel(null);
            }
        }

        // A failed label request makes no callback at all, unlike a parse error, so a caller
        // waiting on onLabel gets nothing.
        @Override
        public void onFailed(int i, Response<String> response) {

        }

        @Override
        public void onFinish(int i) {

        }
    };

    /**
     * 专题内容请求监听器
     */
    OnResponseListener<String> articleListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int i) {
            LogUtils.log("shen", "网络请求开始");
        }

        @Override
        public void onSucceed(int i, Response<String> response) {
            try {
                LogUtils.log("shen", "接收到专题内容>>" + response.get());
                Gson gson = new Gson();
                SpecialArticleBean article = gson.fromJson(response.get(), SpecialArticleBean.class);
                callback.onSpecialArticleLabel(article);
            } catch (Exception e) {
                callback.onSpecialArticleLabel(null);
            }
        }

        // Unlike the label request, a failed article request logs the response body and reports
        // null to onSpecialArticleLabel.
        @Override
        public void onFailed(int i, Response<String> response) {
            LogUtils.log("shen", "网络请求开始失败===" + response.get());
            callback.onSpecialArticleLabel(null);
        }

        @Override
        public void onFinish(int i) {

        }
    };

}

/*
 * Loads one page of a topic's article list and hands the parsed SpecialArticleBean to a
 * SpecialArticleItemCallback. loadTopic counts the tag and delegates to requestTopic, which logs
 * the id, raises caseGuideCount and sends the list request with the given page. Parse exceptions
 * and transport failures both reach the callback as null. onStart only writes a log line.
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

/**
 * 专题
 */
public class TopicContentRequest {

    private Context context;
    private SpecialArticleItemCallback callback;

    /**
     * @param context  context
     * @param callback callback
     */
    public TopicContentRequest(Context context, SpecialArticleItemCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 加载专题内容
     *
     * @param id   专题id
     * @param type 页数
     */
    public void loadTopic(String id, int type, String tag) {
        // The int named type is passed on to requestTopic as the page number.
        LawPushMobileApp.countTag(tag);
        requestTopic(id, type);
    }

    /**
     * 获取专题内容请求
     *
     * @param id   专题id
     * @param page 页码
     */
    public void requestTopic(String id, int page) {
        LogUtils.log("shen", "专题内容请求>>" + id);
        LawPushMobileApp.caseGuideCount++;
        // Unlike SpecialArticleTabRequest, the caller chooses the page here, so any page beyond
        // the first is loaded through this method.
        LawPushApi.requestArticleList(context, page, id, listener);
    }

    /**
     * 获取专题列表回调
     */
    OnResponseListener<String> listener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            LogUtils.log("shen", "网络请求开始");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                SpecialArticleBean bean = new Gson().fromJson(response.get(), SpecialArticleBean.class);
                callback.onSpecialArticleItem(bean);
            } catch (Exception e) {
                // Also reached if onSpecialArticleItem throws, which then runs a second time with
                // null.
                callback.onSpecialArticleItem(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            LogUtils.log("shen", "网络请求开始失败===" + response.get());
            callback.onSpecialArticleItem(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };

}

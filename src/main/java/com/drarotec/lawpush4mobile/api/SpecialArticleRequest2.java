/*
 * Loads the detail of one topic article and passes the parsed SpecialArticleDetailBean to a
 * SpecialArticleDetailCallback. loadSpecialArticleDetail records the tag with
 * LawPushMobileApp.countTag and then delegates to requestSpecialArticleDetail, which raises
 * caseGuideCount, logs the id and sends the request. Calling requestSpecialArticleDetail directly
 * skips the tag count but still raises caseGuideCount. Parse exceptions and transport failures
 * both become a null detail.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleDetailBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.SpecialArticleDetailCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 专题流程
 */
public class SpecialArticleRequest2 {

    private Context context;
    private SpecialArticleDetailCallback callback;

    /**
     * @param context  context
     * @param callback callback
     */
    public SpecialArticleRequest2(Context context, SpecialArticleDetailCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 专题流程
     *
     * @param id   id
     * @param tag  tag
     * @param type 专题类型
     */
    public void loadSpecialArticleDetail(String id, String tag, String type) {
        // The tag is counted before the request is sent, so a failed load is still counted.
        LawPushMobileApp.countTag(tag);
        requestSpecialArticleDetail(id, type);
    }

    /**
     * 加载文章详情
     *
     * @param id   id
     * @param type 专题类型
     */
    public void requestSpecialArticleDetail(String id, String type) {
        LawPushMobileApp.caseGuideCount++;
        LogUtils.log("shen", "获取文章详情的id=" + id);
        // type travels with the id. Every reply for this instance is handled by the single
        // listener field.
        LawPushApi.requestArticleDetail(context, id, type, listener);
    }

    /**
     * 文章详情回调
     */
    OnResponseListener<String> listener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                SpecialArticleDetailBean bean = new Gson().fromJson(response.get(), SpecialArticleDetailBean.class);
                // If onSpecialArticleDetail throws, the catch calls it again with null.
                callback.onSpecialArticleDetail(bean);
            } catch (Exception e) {
                callback.onSpecialArticleDetail(null);
            }
        }

        // A transport failure is passed on as onSpecialArticleDetail(null).
        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onSpecialArticleDetail(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };

}

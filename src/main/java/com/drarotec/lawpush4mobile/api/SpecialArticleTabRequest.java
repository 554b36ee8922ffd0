/*
 * Shows the first article of a tab through two chained requests: first page 1 of the tab's article
 * list, then the detail of its first entry. Both steps report to the same
 * SpecialArticleDetailCallback. A failure at either step surfaces as onSpecialArticleDetail(null),
 * whether the chain stops after the list or after the detail. The second step reuses the listener
 * field, which parses SpecialArticleDetailBean the same way SpecialArticleRequest2 does.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleDetailBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.SpecialArticleDetailCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class SpecialArticleTabRequest {

    private Context context;
    private SpecialArticleDetailCallback callback;

    /**
     * @param context  context
     * @param callback callback
     */
    public SpecialArticleTabRequest(Context context, SpecialArticleDetailCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 流程
     *
     * @param tab  Tab id
     * @param id   tag
     * @param type 专题类型
     */
    public void loadSpecialArticleDetailByTab(String tab, String id, String type) {
        // The parameter named id is the tag that countTag records, not an article id; only tab and
        // type go on to the request.
        LawPushMobileApp.countTag(id);
        LogUtils.log("shen", "getTabDetail==" + tab);
        requestTabDetail(tab, type);
    }

    /**
     * 获取Tab下的文章列表，加载第一项的详情
     */
    public void requestTabDetail(String tabId, String type) {
        // caseGuideCount is raised once per tab load, although two network calls follow.
        LawPushMobileApp.caseGuideCount++;
        // The page is fixed at 1, so only an entry from the first page can be chosen.
        LawPushApi.requestArticleList(context, 1, tabId, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    SpecialArticleBean bean = new Gson().fromJson(response.get(), SpecialArticleBean.class);
                    // An empty data list throws IndexOutOfBoundsException, and a missing data
                    // field or a null bean throws NullPointerException. Both land in the catch and
                    // report null, so the detail request is never sent; for example, {"data":[]}
                    // gives null.
                    String id = bean.data.get(0).id;
                    // type is captured from requestTabDetail, so the detail request uses the type
                    // given for this tab load.
                    LawPushApi.requestArticleDetail(context, id, type, listener);
                } catch (Exception e) {
                    callback.onSpecialArticleDetail(null);
                }
            }

            // A failed list request writes a log line and is reported as null.
            @Override
            public void onFailed(int what, Response<String> response) {
                LogUtils.log("shen", "网络请求开始失败===" + response.get());
                callback.onSpecialArticleDetail(null);
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }


    /**
     * 专题详情回调
     */
    OnResponseListener<String> listener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                SpecialArticleDetailBean bean = new Gson().fromJson(response.get(), SpecialArticleDetailBean.class);
                // If the callback throws, the catch runs it a second time with null.
                callback.onSpecialArticleDetail(bean);
            } catch (Exception e) {
                callback.onSpecialArticleDetail(null);
            }
        }

        // A failed detail request is reported as null too.
        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onSpecialArticleDetail(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };

}

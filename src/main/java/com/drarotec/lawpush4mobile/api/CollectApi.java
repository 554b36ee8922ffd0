/*
 * Loads one page of the user's collected laws and hands the parsed CollectBean to a
 * CollectCallback. A failed request or an unparsable body gives onCollect(null).
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.CollectBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.CollectCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class CollectApi {

    private Context context;
    private CollectCallback callback;

    public CollectApi(Context context, CollectCallback callback) {
        this.context = context;
        this.callback = callback;

    }

    /**
     * 加载更多收藏的法条列表
     *
     * @param userID
     * @param page
     */
    public void loadCollectedLaws(String userID, int page) {
        // page is passed through unchanged; tracking which page comes next is left to the caller.
        LawPushApi.requestStars(context, userID, page, collectListener);
    }


    OnResponseListener<String> collectListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                // 请求成功
                LogUtils.log("devlog", "收藏的法条:>>>" + response.get());
                Gson gson = new Gson();
                // Gson yields null for an empty body, so onCollect can receive null even when the
                // request succeeds. Callers must check for null in both cases.
                CollectBean collectBean = gson.fromJson(response.get(), CollectBean.class);
                callback.onCollect(collectBean);

            } catch (Exception e) {
                callback.onCollect(null);
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // 请求失败
            callback.onCollect(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };


}

/*
 * Loads a page of the online exchange list and marks which items are liked before handing it to
 * OnlineExchangePushCallback.onExchangePush. fetchOnlineExchangePushes sends the list request.
 * onlineListListener parses the reply with Gson, collects every item id and sends one like-status
 * request, whose reply sets each item's isLike. The list is still delivered when that second
 * request fails or its reply does not parse. Null is delivered only when the list request fails or
 * its body cannot be read.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectStatus;
import com.drarotec.lawpush4mobile.bean.gsonBean.OnlineExchangePushBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.OnlineExchangePushCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 线上交流列表对应的接口
 */

public class OnlineExchangePushApi {

    private Context context;
    private OnlineExchangePushCallback callback;

    public OnlineExchangePushApi(Context context, OnlineExchangePushCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    /***
     * 获得线上交流列表.
     * @param page
     * @param sort
     */

    public void fetchOnlineExchangePushes(int page, int sort) {
        // page and sort are passed through unchanged. Counted in postViewCount before sending.
        LawPushMobileApp.postViewCount++;
        LawPushApi.requestPushes(context, page, sort, onlineListListener);
    }



    OnResponseListener<String> onlineListListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.log("jdoe", "接收到数据了>>" + response.get());
            try {
                Gson gson = new Gson();
                // Gson returns null for an empty body, so the loop below throws and the outer
                // catch delivers null; a null data list has the same result.
                final OnlineExchangePushBean onlineExchangePushBean = gson.fromJson(response.get(), OnlineExchangePushBean.class);
                List<String> idList = new ArrayList<>();
                // An empty page gives an empty id list, and the status request is still sent.
                for (int i = 0; i < onlineExchangePushBean.data.size(); i++) {
                    idList.add(onlineExchangePushBean.data.get(i).id);
                }
                // The anonymous listener captures the final bean so the flags can be set after
                // this method has returned.
                LawPushApi.requestLikePostStatus(context, idList, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {

                        Gson gson = new Gson();
                        CollectStatus collectStatus;
                        try {
                            collectStatus = gson.fromJson(response.get(), CollectStatus.class);
                        } catch (Exception e) {
                            // A malformed status reply counts as no statuses, so the list is
                            // delivered with isLike as Gson parsed it.
                            collectStatus = null;
                        }
                        if (null != collectStatus) {
                            if (null != collectStatus.data) {
                                if (collectStatus.data.size() > 0) {
                                    // With fewer statuses than items, e.g. 3 for 5 items, items 3
                                    // and 4 keep isLike as parsed from the list reply.
                                    for (int j = 0; j < collectStatus.data.size() && j < onlineExchangePushBean.data.size(); j++) {
                                        // Status 0 means liked. Entries are matched to items by
                                        // position, not by id. This assumes the statuses come back
                                        // in request order; entries beyond the item count are ignored.
                                        if (0 == collectStatus.data.get(j).status) {
                                            onlineExchangePushBean.data.get(j).isLike = true;
                                        } else {
                                            onlineExchangePushBean.data.get(j).isLike = false;
                                        }
                                    }
                                }
                            }
                        }

                        // Delivered whether or not any status was applied.
                        callback.onExchangePush(onlineExchangePushBean);
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        callback.onExchangePush(onlineExchangePushBean);
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });

            } catch (Exception e) {
                // Any exception while parsing the list or collecting ids gives the caller null,
                // and no status request is sent.
                callback.onExchangePush(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

            callback.onExchangePush(null);

        }

        @Override
        public void onFinish(int what) {

        }
    };

}

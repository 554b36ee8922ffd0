/*
 * Loads a page of topic posts and adds a like status to each before reporting. The first reply is
 * parsed into an OnlineExchangeLookBean, and its post ids are gathered in list order. A second
 * request then asks for their like statuses, and the two lists are matched by position, not by id.
 * The callback fires once per load. It receives the bean after the second request succeeds or
 * fails, and null if the first request fails or its body cannot be read.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectStatus;
import com.drarotec.lawpush4mobile.bean.gsonBean.OnlineExchangeLookBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.OnlineExchangeLookItemCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯的数据请求的类
 * 同时进行点赞状态请求
 */
public class ExchangeLookApi2 {

    private Context context;
    private OnlineExchangeLookItemCallback callback;

    public ExchangeLookApi2(Context context, OnlineExchangeLookItemCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    /**
     * 获取论坛内容
     *
     * @param topicId
     * @param type
     * @param page
     */
    public void loadExchangeLook(String topicId, int type, int page) {
        // This is the same counter that ExchangeMsgApi increments, so post loads and message loads
        // add to one total.
        LawPushMobileApp.postViewCount++;
        LogUtils.log("devlog", "id>>" + topicId + ">>type>>>" + type + ">>page>" + page);
        LawPushApi.requestTopicCards(context, topicId, type, page, "", exchangeLookListener);

    }


    OnResponseListener<String> exchangeLookListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.log("devlog", "接收到数据了>>" + response.get());
            try {
                Gson gson = new Gson();
                OnlineExchangeLookBean onlineExchangeLookBean = gson.fromJson(response.get(), OnlineExchangeLookBean.class);
                List<String> idList = new ArrayList<>();
                // A null bean or a null data list throws here, and the catch below turns that into
                // onExchangeLookItem(null). An empty page still goes on to the like-status
                // request, with an empty id list.
                for (int i = 0; i < onlineExchangeLookBean.data.size(); i++) {
                    idList.add(onlineExchangeLookBean.data.get(i).id);
                }

                // The bean is delivered only from inside this nested listener, so posts reach the
                // callback after the second round trip.
                LawPushApi.requestLikePostStatus(context, idList, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        try {
                        Gson gson = new Gson();
                        CollectStatus collectStatus = gson.fromJson(response.get(), CollectStatus.class);
                        if (collectStatus != null && collectStatus.data != null && collectStatus.data.size() > 0) {
                            // Statuses are applied by index. For example, posts [A, B, C] with
                            // statuses [0, 1, 0] get isLike values true, false, true. A shorter
                            // status list leaves the remaining posts as parsed. A longer list
                            // throws on data.get(index); the exception is logged, and posts
                            // already set keep their values.
                            for (int index = 0; index < collectStatus.data.size(); index++) {
                                LogUtils.log("devlog", "当前的ID>>>" + collectStatus.data.get(index).id + "====" + collectStatus.data.get(index).status);
                                // Only status 0 sets isLike to true; every other value sets it to
                                // false.
                                if (collectStatus.data.get(index).status == 0) {
                                    onlineExchangeLookBean.data.get(index).isLike = true;
                                } else {
                                    onlineExchangeLookBean.data.get(index).isLike = false;
                                }
                            }
                        }
                        } catch (Exception e) {
                            LogUtils.log("devlog", "点赞状态解析失败>>" + e);
                        }
                        // This call is outside the try, so the bean is delivered even when the
                        // status body fails to parse.
                        callback.onExchangeLookItem(onlineExchangeLookBean);
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        // When the status request fails, the posts are still delivered, with
                        // isLike as parsed from the first reply.
                        callback.onExchangeLookItem(onlineExchangeLookBean);

                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });
            } catch (Exception e) {
                callback.onExchangeLookItem(null);
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // 请求失败
            callback.onExchangeLookItem(null);

        }

        @Override
        public void onFinish(int what) {

        }
    };
}

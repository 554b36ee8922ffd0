/*
 * Publishes a new topic with title, content and images, reports the server's numeric code to
 * PositionCallback.onPosition, and records a fixed publish point. publishListener reads code from
 * the JSON reply. A missing code, a non-JSON body and a network failure all report 0, so the
 * caller cannot tell them apart from a code of 0 sent by the server.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.ImageItem;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.PositionCallback;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 发帖子对应的接口
 */

public class PostPublishApi {

    private Context context;
    private PositionCallback callback;

    public PostPublishApi(Context context, PositionCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    public void publishPost(String topic_id, String title, String content, ArrayList<ImageItem> imgItemList) {
        // Counted in postViewCount before sending. The server's code is passed to onPosition.
        LawPushMobileApp.postViewCount++;
        LawPushApi.publishTopic(context, topic_id, title, content, imgItemList, publishListener);
    }

    /***
     *发送帖子埋点.
     */
    public void markViewed() {
        // Point record with no listener, keyed by the app version code with a fixed id string; its
        // outcome is not reported.
        LawPushApi.addPoints(context, LawPushMobileApp.appVersionCode, "5d258c4e701a4a2f733da1ed", null);
    }


    OnResponseListener<String> publishListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {

            LogUtils.log("jdoe", "发帖子回调内容>>" + response.get());

            try {
                JSONObject jso = new JSONObject(response.get());
                // optInt gives 0 when code is absent, so a reply such as {"msg":"ok"} reports 0.
                int code = jso.optInt("code");
                callback.onPosition(code);
            } catch (Exception e) {
                // Any parse failure reports 0, the same value as a network failure.
                callback.onPosition(0);
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onPosition(0);

        }

        @Override
        public void onFinish(int what) {

        }
    };
}

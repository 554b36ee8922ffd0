/*
 * Fetches one page of notifications for a given type and passes a parsed NotificationBean to the
 * NotificationCallback. loadNotifications forwards typeId and page to
 * LawPushApi.requestNotifications with the shared listener. On success the body is logged and
 * parsed with Gson. A parse exception or a failed request gives onNotification(null).
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.NotificationBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.NotificationCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 获取通知列表
 */

public class NotificationRequest {


    private Context context;
    private NotificationCallback callback; //回调的接口

    /**
     * The parameter name says exam, but it is stored as the notification callback and receives
     * every result of this class.
     */
    public NotificationRequest(Context context, NotificationCallback myExamCallback) {
        this.context = context;
        this.callback = myExamCallback;
    }

    //查询通知列表
    public void loadNotifications(String typeId, int page){
        // typeId and page go to the server unchanged; this class does not check or default them.
        LawPushApi.requestNotifications(context, typeId, page, listener);
    }
    OnResponseListener<String> listener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {

            // Logs the raw response before parsing, so malformed bodies can be inspected.
            LogUtils.log("shen", "我的通知>>>" + response.get());
            try {
                Gson gson = new Gson();
                NotificationBean myExamBean = gson.fromJson(response.get(), NotificationBean.class);
                callback.onNotification(myExamBean);
            } catch (Exception e) {

                // Parse errors and callback exceptions both end here with a null result.
                callback.onNotification(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A network or server failure also gives onNotification(null).
            callback.onNotification(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };
}

/*
 * Loads cases of a given type and passes the parsed ZWFZCaseBean to a ZwfzCaseCallback.
 * requestZWFZCase raises casePushCount, posts a points record with no listener and then sends the
 * case request. Every load therefore also reports points, whatever the case request returns. Parse
 * exceptions and transport failures reach the callback as null.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.ZWFZCaseBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.view.ZwfzCaseCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * ZWFZ 案例
 */

public class ZWFZCaseRequest {

    private Context context;
    private ZwfzCaseCallback callback;

    /**
     * @param context  context
     * @param callback callback
     */
    public ZWFZCaseRequest(Context context, ZwfzCaseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 加载 ZWFZ 案例
     *
     * @param type 类型
     */
    public void requestZWFZCase(String type) {
        LawPushMobileApp.casePushCount++;
        // With a null listener, the result of this points report is not seen by this class.
        LawPushApi.addPoints(context, LawPushMobileApp.appVersionCode, "5d2589d4701a4a62c598864b", null);
        LawPushApi.requestZwfzCase(context, type, listener);
    }

    /**
     * ZWFZ 案例网络回调
     */
    OnResponseListener<String> listener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                ZWFZCaseBean bean = new Gson().fromJson(response.get(), ZWFZCaseBean.class);
                // If onZwfzCase throws, the catch calls it again with null.
                callback.onZwfzCase(bean);
            } catch (Exception e) {
                callback.onZwfzCase(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onZwfzCase(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };

}

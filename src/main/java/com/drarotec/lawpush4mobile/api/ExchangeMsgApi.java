/*
 * Loads a page of messages for a user and reports the parsed ExchangeMsgBean to an
 * ExchangeMsgCallback. It passes null when the request fails or the body cannot be parsed.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExchangeMsgBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.ExchangeMsgCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class ExchangeMsgApi {

    private Context context;
    private ExchangeMsgCallback callback;

    public ExchangeMsgApi(Context context, ExchangeMsgCallback callback) {
        this.context = context;
        this.callback = callback;

    }


    public void loadExchangeMessage(String userId, int page) {
        // Shares postViewCount with ExchangeLookApi2, so message loads and post loads are counted
        // together. The increment happens before the request, so failed loads are counted too.
        LawPushMobileApp.postViewCount++;
        LawPushApi.requestMessages(context, userId, page, exchangeMsgListener);
    }

    OnResponseListener<String> exchangeMsgListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.log("devlog", "接收到的消息>>>" + response.get());
            try {
                Gson gson = new Gson();
                // Gson returns null for an empty body, which reaches onExchangeMsg as null, just
                // like an error.
                ExchangeMsgBean onlineExchangeMsgBean = gson.fromJson(response.get(), ExchangeMsgBean.class);
                callback.onExchangeMsg(onlineExchangeMsgBean);
            } catch (Exception e) {
                callback.onExchangeMsg(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // 请求失败
            callback.onExchangeMsg(null);

        }

        @Override
        public void onFinish(int what) {

        }
    };

}

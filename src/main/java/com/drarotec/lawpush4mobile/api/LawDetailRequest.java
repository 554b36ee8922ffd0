/*
 * Loads the full detail of one law and passes a parsed NewLawDetail to the NewLawDetailCallback.
 * loadLawDetail raises two app-wide counters, then sends the id and the basic law data it was
 * given to LawPushApi.requestLawDetail. The shared listener logs the raw body and parses it with
 * Gson. A parse exception or a failed request yields onNewLawDetail(null).
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewLawDetail;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewSearchLawBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.NewLawDetailCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 加载法规详情
 */

public class LawDetailRequest {
    private Context context;
    private NewLawDetailCallback callback;

    public LawDetailRequest(Context context, NewLawDetailCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    //传入法规id，和附带的法规基本信息
    public void loadLawDetail(String id, NewSearchLawBean.DataBean dataBean) {
        // Both counters are raised before the request is sent, so failed loads are counted too; a
        // law view adds one to the general search count and one to the law-specific count.
        LawPushMobileApp.searchCount++;
        LawPushMobileApp.lawSearchCount++;
        // dataBean is passed through to LawPushApi together with the id; this class does not read
        // it.
        LawPushApi.requestLawDetail(context, id, dataBean, listener);
    }
    OnResponseListener<String> listener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.log("shen", "res>>>>>>" + response.get());
            try {
                Gson fg = new Gson();
                NewLawDetail newLawDetail = fg.fromJson(response.get(), NewLawDetail.class);

                callback.onNewLawDetail(newLawDetail);

            } catch (Exception e) {
                // The stack trace is printed before the null result, so parse problems remain
                // visible in the log.
                e.printStackTrace();
                callback.onNewLawDetail(null);
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Failure gives the same null result as a parse error.
            callback.onNewLawDetail(null);
        }

        @Override
        public void onFinish(int what) {

        }


    };

}

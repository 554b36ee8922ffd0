/*
 * Fetches sentencing results for an id, page, string argument and label, and delivers them to a
 * MeasurePenaltyCallback. loadPenalty hands the request to LawPushApi with the listener field. The
 * listener logs the body, parses it with Gson into a MeasurePenaltyBean and calls
 * onMeasurePenalty.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.MeasurePenaltyBean;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.MeasurePenaltyCallback;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 量刑网路请求类
 */
public class PenaltyLoader {
    private Context context;
    private MeasurePenaltyCallback callback;

    public PenaltyLoader(Context context, MeasurePenaltyCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadPenalty(int id, final int page, final String string, final String label) {
        LawPushApi.requestMeasurePenalty(context, id, page, string, label, listener);
    }

    /**
     * Shared by all loadPenalty calls. A Gson exception or a failed request is reported as a null
     * bean, and the request id i is not used to match replies to pages.
     */
    OnResponseListener<String> listener = new OnResponseListener<String>() {

        @Override
        public void onStart(int i) {

        }

        @Override
        public void onSucceed(int i, Response<String> response) {
            try {
                LogUtils.log("shen", response.get());
                Gson gson = new Gson();
                MeasurePenaltyBean penaltyBean = gson.fromJson(response.get(), MeasurePenaltyBean.class);
                callback.onMeasurePenalty(penaltyBean);
            } catch (Exception e) {
                callback.onMeasurePenalty(null);
            }
        }

        @Override
        public void onFailed(int i, Response<String> response) {
            callback.onMeasurePenalty(null);
        }

        @Override
        public void onFinish(int i) {

        }
    };
}

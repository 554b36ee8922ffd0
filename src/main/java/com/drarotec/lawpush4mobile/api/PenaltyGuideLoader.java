/*
 * Fetches sentencing-guidance entries page by page and passes them to a
 * MeasurePenaltyGuideCallback. loadPenaltyGuide forwards id, page, the string argument and the
 * label to LawPushApi with the shared listener. That listener logs the raw body, parses it into a
 * MeasurePenaltyGuideBean with Gson and hands it on.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.MeasurePenaltyGuideBean;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.MeasurePenaltyGuideCallback;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 量刑指导网路请求类
 */
public class PenaltyGuideLoader {
    private Context context;
    private MeasurePenaltyGuideCallback callback;

    public PenaltyGuideLoader(Context context, MeasurePenaltyGuideCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadPenaltyGuide(int id, final int page, final String string, final String label) {
        LawPushApi.requestMeasurePenaltyGuide(context, id, page, string, label, listener);
    }

    /**
     * One instance serves every page request. Parse errors and failed requests both reach the
     * callback as null. The request id i is ignored, so the callback cannot tell which page a
     * reply belongs to.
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
                MeasurePenaltyGuideBean penaltyGuideBean = gson.fromJson(response.get(), MeasurePenaltyGuideBean.class);
                callback.onMeasurePenaltyGuide(penaltyGuideBean);
            } catch (Exception e) {
                callback.onMeasurePenaltyGuide(null);
            }
        }

        @Override
        public void onFailed(int i, Response<String> response) {
            callback.onMeasurePenaltyGuide(null);
        }

        @Override
        public void onFinish(int i) {

        }
    };
}

/*
 * Fetches similar cases for sentencing and returns them through a MeasureSimilarCaseCallback.
 * loadSimilarCases logs its arguments, then gives them and the shared listener to LawPushApi. The
 * listener logs the reply, parses it into a MeasureSimilarCaseBean and passes it to
 * onMeasureSimilarCase.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.MeasureSimilarCaseBean;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.MeasureSimilarCaseCallback;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 量刑类案网路请求类
 */
public class SimilarCaseLoader {
    private Context context;
    private MeasureSimilarCaseCallback callback;

    public SimilarCaseLoader(Context context, MeasureSimilarCaseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadSimilarCases(int id, final int page, final String string, final String label) {
        // Logs id, page, the string argument and label before sending, which is the only trace of
        // what was asked for, because the reply carries none of it back.
        LogUtils.log("shen",id+">>>>"+page+"bool>>"+string+">>>"+label);
        LawPushApi.requestMeasureSimilarCase(context, id, page, string, label, listener);
    }

    /**
     * Single listener for every similar-case request. A parse exception and a transport failure
     * both give onMeasureSimilarCase a null bean, so callers cannot tell the two apart.
     */
    OnResponseListener<String> listener = new OnResponseListener<String>() {

        @Override
        public void onStart(int i) {

        }

        @Override
        public void onSucceed(int i, Response<String> response) {
            try {
                LogUtils.log("shen", ">>>"+response.get());
                Gson gson = new Gson();
                MeasureSimilarCaseBean penaltyBean = gson.fromJson(response.get(), MeasureSimilarCaseBean.class);
                callback.onMeasureSimilarCase(penaltyBean);
            } catch (Exception e) {
                callback.onMeasureSimilarCase(null);
            }
        }

        @Override
        public void onFailed(int i, Response<String> response) {
            callback.onMeasureSimilarCase(null);
        }

        @Override
        public void onFinish(int i) {

        }
    };
}

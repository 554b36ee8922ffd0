/*
 * Fetches sentencing provisions for one law and hands the result to a MeasureCrimeLawsCallback.
 * reloadCrimeLaws gives the single listener field to LawPushApi. That listener parses the response
 * body into a MeasureCrimeLawsBean with Gson. A parse exception and a failed request both reach
 * the callback as null, so the callback has to handle null.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.MeasureCrimeLawsBean;
import com.drarotec.lawpush4mobile.view.MeasureCrimeLawsCallback;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 量刑规定网路请求类
 */
public class CrimeLawsLoader {
    private Context context;
    private MeasureCrimeLawsCallback callback;

    public CrimeLawsLoader(Context context, MeasureCrimeLawsCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void reloadCrimeLaws(final int lawId, final String label) {
        LawPushApi.requestMeasureLaws(context, lawId, label, listener);
    }

    /**
     * Created once per loader and reused by every reload, so replies to overlapping reloads all
     * arrive here; the request id i is ignored, so they cannot be told apart.
     */
    OnResponseListener<String> listener = new OnResponseListener<String>() {

        @Override
        public void onStart(int i) {

        }

        @Override
        public void onSucceed(int i, Response<String> response) {
            try {
                Gson gson = new Gson();
                MeasureCrimeLawsBean crimeLawsBean = gson.fromJson(response.get(), MeasureCrimeLawsBean.class);
                callback.onMeasureCrimeLaws(crimeLawsBean);
            } catch (Exception e) {
                callback.onMeasureCrimeLaws(null);
            }
        }

        @Override
        public void onFailed(int i, Response<String> response) {
            callback.onMeasureCrimeLaws(null);
        }

        @Override
        public void onFinish(int i) {

        }
    };
}

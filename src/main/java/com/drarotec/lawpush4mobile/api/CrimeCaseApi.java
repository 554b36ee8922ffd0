/*
 * Searches cases by charge and page and delivers the parsed CrimeCaseBean to a CrimeCaseCallback,
 * with null standing for any failure.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.CrimeCaseBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.CrimeCaseCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class CrimeCaseApi {

    private Context context;
    private CrimeCaseCallback callback;

    public CrimeCaseApi(Context context, CrimeCaseCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    /**
     * 加载案例信息
     *
     * @param charge
     * @param page
     */
    public void loadCrimeCase(String charge, int page) {
        // The counter and the analytics point below are recorded on every call. This happens
        // before the search result arrives and does not depend on it.
        LawPushMobileApp.casePushCount++;
        LogUtils.log("devlog", ":>>>>" + charge);
        LawPushApi.searchCrimeCode(context, charge, page, crimeCaseListener);
        // The null listener means this point's outcome is never observed. It is sent on every page
        // load, not once per search.
        LawPushApi.addPoints(context, LawPushMobileApp.appVersionCode, "5d2589d4701a4a62c598864b", null);
    }


    OnResponseListener<String> crimeCaseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // 请求成功
            try {
                LogUtils.log("devlog", ":>>>>" + response.get());
                Gson gson = new Gson();
                // Gson parses an empty body to null, which reaches onCrimeCase as the same null
                // used for errors.
                CrimeCaseBean crimeCaseBean = gson.fromJson(response.get(), CrimeCaseBean.class);
                callback.onCrimeCase(crimeCaseBean);
            } catch (Exception e) {
                callback.onCrimeCase(null);
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // 请求失败
            callback.onCrimeCase(null);

        }

        @Override
        public void onFinish(int what) {

        }
    };


}

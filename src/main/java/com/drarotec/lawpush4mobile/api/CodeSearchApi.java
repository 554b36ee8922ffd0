/*
 * Runs violation-code searches and reports the parsed CodeSearchNewBean to a
 * CodeSearchTipCallback. searchCode chooses one of two LawPushApi endpoints by type, and both
 * endpoints share codeSearchListener. As a result, the callback cannot tell which endpoint
 * answered. logPageView records an analytics point.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.CodeSearchNewBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.CodeSearchTipBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.CodeSearchTipCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class CodeSearchApi {

    private Context context;
    private CodeSearchTipCallback callback;

    public CodeSearchApi(Context context, CodeSearchTipCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 违规代码查询
     *
     * @param keyWord
     * @param type
     */
    public void searchCode(String keyWord, int type) {
        LawPushMobileApp.violationCodeCount++;
        // Type 0 and type 1 select the two endpoints. Any other value sends no request and
        // produces no callback, even though violationCodeCount has already been incremented.
        if (type == 0) {
            LawPushApi.searchIllegalAction(context, keyWord, codeSearchListener);
        } else if (type == 1) {
            LawPushApi.searchIllegalActionQuery(context, keyWord, codeSearchListener);
        }
    }

    /**
     * Parse errors and failed requests both give onCodeSearchNew(null). Gson also returns null for
     * an empty body, so a successful reply can still arrive as null.
     */
    OnResponseListener<String> codeSearchListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // 请求成功
            LogUtils.log("devlog", "违规代码查询>>" + response.get());
            try {
                Gson gson = new Gson();
                CodeSearchNewBean codeSearchNewBean = gson.fromJson(response.get(), CodeSearchNewBean.class);
                callback.onCodeSearchNew(codeSearchNewBean);
            } catch (Exception e) {
                callback.onCodeSearchNew(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // 请求失败
            callback.onCodeSearchNew(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };


    OnResponseListener<String> codeTipListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // 请求成功
            try {
                Gson gson = new Gson();
                CodeSearchTipBean codeSearchTipBean = gson.fromJson(response.get(), CodeSearchTipBean.class);
                callback.onCodeSearchTip(codeSearchTipBean);
            } catch (Exception e) {
                callback.onCodeSearchTip(null);
            }


        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // 请求失败

        }

        @Override
        public void onFinish(int what) {

        }
    };


    /**
     * 记录分析数据
     */
    public void logPageView() {
        // Passes a fixed point id and a null listener, so the outcome of this call is never
        // observed.
        LawPushApi.addPoints(context, LawPushMobileApp.appVersionCode, "5d258954701a4a62c5988648", null);

    }

}

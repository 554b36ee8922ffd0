/*
 * Searches laws by keyword and type and passes the parsed CodeSearchLawBean to a
 * CodeSearchLawCallback.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.CodeSearchLawBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.view.CodeSearchLawCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class LawSearchApi2 {

    private Context context;
    private CodeSearchLawCallback callback;

    public LawSearchApi2(Context context, CodeSearchLawCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 查询法条
     *
     * @param keyWord
     * @param type
     */
    public void searchLaw(String keyWord, int type) {
        // Shares violationCodeCount with CodeSearchApi.searchCode, so law searches and code
        // searches add to one total. Unlike searchCode, this method passes type straight into the
        // request instead of using it to pick an endpoint.
        LawPushMobileApp.violationCodeCount++;
        LawPushApi.searchCodeLaws(context, keyWord, type, lawSearchListener);
    }

    /**
     * A parse exception gives onCodeSearchLaw(null). A failed request also gives onCodeSearchLaw(null).
     */
    OnResponseListener<String> lawSearchListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // 请求成功
            try {
                Gson gson = new Gson();
                // Gson parses an empty body to null, so onCodeSearchLaw(null) can also mean a
                // successful but empty reply.
                CodeSearchLawBean codeSearchLawBean = gson.fromJson(response.get(), CodeSearchLawBean.class);
                callback.onCodeSearchLaw(codeSearchLawBean);
            } catch (Exception e) {
                callback.onCodeSearchLaw(null);
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // 请求失败
            callback.onCodeSearchLaw(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };

}

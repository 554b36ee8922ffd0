/*
 * Fetches the full cached list of illegal-action codes and runs keyword searches, routing each
 * reply to a CodeSearchCallback. Each public method sends one request through LawPushApi and has
 * its own long-lived listener field, so the two flows do not share parse state. Both listeners
 * parse the body with Gson and turn a parse exception into a null result for the matching callback
 * method.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.AllCodeBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.CodeSearchNewBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.CodeSearchCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 违规代码查询
 */

public class CodeRequest {

    private Context context;
    private CodeSearchCallback callback;

    /**
     * @param context  context
     * @param callback callback
     */
    public CodeRequest(Context context, CodeSearchCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 获取缓存列表
     */
    public void requestAllCodes() {
        // The literal "cache" is passed straight through to LawPushApi, and its meaning is decided
        // there.
        LawPushApi.requestIllegalActionCodes(context, "cache", allCodeListener);
    }

    /**
     * 搜索代码
     *
     * @param keywords 搜索关键词
     */
    public void requestCodeSearch(String keywords) {
        // keywords is forwarded unchanged, with no trimming and no empty check here.
        LawPushApi.searchIllegalAction(context, keywords, codeSearchListener);
    }

    /**
     * 网络请求 返回缓存的所有违规代码列表
     */
    OnResponseListener<String> allCodeListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                AllCodeBean bean = new Gson().fromJson(response.get(), AllCodeBean.class);
                // If onAllCode itself throws, the catch calls it a second time with null.
                callback.onAllCode(bean);
            } catch (Exception e) {
                // The cast gives the null the type AllCodeBean, which selects the matching
                // onAllCode signature.
                callback.onAllCode((AllCodeBean) null);
            }
        }

        // A transport failure is reported as null, like a parse failure.
        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onAllCode((AllCodeBean) null);
        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * 网络请求 违规代码的查询回调
     */
    OnResponseListener<String> codeSearchListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // The raw body is logged before parsing, so a malformed reply still shows up in the
            // log.
            LogUtils.log("shen", "违规代码查询>>" + response.get());
            try {
                callback.onCodeSearch(new Gson().fromJson(response.get(), CodeSearchNewBean.class));
            } catch (Exception e) {
                // As in the other listener, the cast fixes the parameter type the null is passed
                // as.
                callback.onCodeSearch((CodeSearchNewBean) null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

}

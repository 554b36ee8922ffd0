/*
 * Sends a search keyword to the server and passes the parsed TipWord to the TipWordCallback.
 * searchTipWords forwards the keyword to LawPushApi.searchLaw with the shared listener. On success
 * the raw body is logged and parsed with Gson. A parse exception or a failed request gives
 * onTipWord(null), so callers must handle null.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.TipWord;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.TipWordCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 从服务器获取TipWord
 */

public class TipWordRequest {

    private Context context;
    private TipWordCallback callback; //回调的接口

    public TipWordRequest(Context context, TipWordCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    //通过关键词搜索法规
    public void searchTipWords(String keyword) {
        // The keyword is sent unchanged; empty or blank input is not filtered here.
        LawPushApi.searchLaw(context, keyword, listener);
    }

    OnResponseListener<String> listener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Logged before parsing, so the raw body is visible even when parsing fails.
            LogUtils.log("shen", "检索 接口返回数据>>>>" + response.get());
            try {
                Gson gson = new Gson();
                // A malformed body throws here and goes to the catch below.
                TipWord tipWord = gson.fromJson(response.get(), TipWord.class);
                callback.onTipWord(tipWord);
            } catch (Exception e) {
                // The catch also covers exceptions thrown by onTipWord, which then receives a
                // second call with null.
                callback.onTipWord(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A network or server failure is reported as null, the same as a parse error.
            callback.onTipWord(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };


}

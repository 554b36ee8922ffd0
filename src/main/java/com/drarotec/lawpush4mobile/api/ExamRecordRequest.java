/*
 * Loads one page of the user's exam records and passes a parsed MyExamBean to the MyExamCallback.
 * loadExamRecords forwards the page number to LawPushApi.requestMySheets with the shared listener.
 * On success the raw body is logged and parsed with Gson. A parse exception or a failed request
 * delivers null instead, so the callback must handle null.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.MyExamBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.MyExamCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class ExamRecordRequest {

    private Context context;
    private MyExamCallback callback;

    public ExamRecordRequest(Context context, MyExamCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    //获取我的记录
    public void loadExamRecords(int page) {
        // The page number is forwarded unchanged; whether counting starts at 0 or 1 is decided by
        // LawPushApi and the server.
        LawPushApi.requestMySheets(context, page, listener);
    }


    OnResponseListener<String> listener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Logged before parsing, so the raw body is visible even when parsing later fails.
            LogUtils.log("shen", "我的考试>>>" + response.get());
            try {
                Gson gson = new Gson();
                MyExamBean myExamBean = gson.fromJson(response.get(), MyExamBean.class);
                callback.onMyExam(myExamBean);
            } catch (Exception e) {
                // A parse error and a request failure both end in onMyExam(null), so the caller
                // cannot tell them apart.
                callback.onMyExam(null);
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onMyExam(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };
}

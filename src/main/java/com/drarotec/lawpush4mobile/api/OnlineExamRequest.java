/*
 * Asks the server for the available online exam types and passes a parsed OnLineExamBean to the
 * OnLineExamCallback. loadExamTypes raises the app-wide exam counter, logs, and calls
 * LawPushApi.requestExams with the shared listener. The listener parses the body with Gson. Either
 * a parse exception or a failed request results in onOnLineExam(null).
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.OnLineExamBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.OnLineExamCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 从服务器获取考试相关的类型
 */

public class OnlineExamRequest {

    private Context context;
    private OnLineExamCallback callback; //回调的接口

    public OnlineExamRequest(Context context, OnLineExamCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    //查询在线考试类型
    public void loadExamTypes() {
        // Counted before the request is issued, so a failed request is still counted.
        LawPushMobileApp.examCount++;
        LogUtils.log("shen", "获取我的考试类型");
        // Takes no parameters; the result depends only on what LawPushApi sends for this context.
        LawPushApi.requestExams(context, listener);
    }

    OnResponseListener<String> listener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {

            try {
                Gson gson = new Gson();
                // A malformed body throws here, and the catch turns it into a null result.
                OnLineExamBean onLineExamBean = gson.fromJson(response.get(), OnLineExamBean.class);
                callback.onOnLineExam(onLineExamBean);

            } catch (Exception e) {
                // This catch also covers exceptions thrown by onOnLineExam itself, which would
                // lead to a second call with null.
                callback.onOnLineExam(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Failure and parse error are both reported as null.
            callback.onOnLineExam(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };

}

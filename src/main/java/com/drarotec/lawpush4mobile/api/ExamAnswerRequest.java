/*
 * Fetches a completed exam sheet with its answers and delivers it to an
 * ExamQuestionAnswerCallback. requestAnswerDetail raises the shared exam counter, logs the sheet
 * id and sends the request. The listener parses the body into an ExamQuestionAnswerBean. Parse
 * exceptions and transport failures both reach the callback as null.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExamQuestionAnswerBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.ExamQuestionAnswerCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 考试答案
 */

public class ExamAnswerRequest {

    private Context context;
    private ExamQuestionAnswerCallback callback;

    /**
     * @param context  context
     * @param callback callback
     */
    public ExamAnswerRequest(Context context, ExamQuestionAnswerCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 获取当前答案
     *
     * @param sheetId 试卷ID
     */
    public void requestAnswerDetail(String sheetId) {
        // The counter is raised per request, before any outcome is known, so failed loads are
        // counted too.
        LawPushMobileApp.examCount++;
        LogUtils.log("shen", "获取考题>>>" + sheetId);
        LawPushApi.requestSheetDetail(context, sheetId, listener);
    }

    /**
     * 网络请求 考试答案回调
     */
    OnResponseListener<String> listener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                LogUtils.log("shen", "获取考题结果>>>" + response.get());
                // The body is read twice, once for the log line and once for Gson.
                ExamQuestionAnswerBean bean = new Gson().fromJson(response.get(), ExamQuestionAnswerBean.class);
                callback.onExamQuestionAnswer(bean);
            } catch (Exception e) {
                // Also reached if onExamQuestionAnswer itself throws, in which case the callback
                // runs a second time with null.
                callback.onExamQuestionAnswer(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onExamQuestionAnswer(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };

}

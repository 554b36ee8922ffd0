/*
 * Loads an exam paper, submits the user's answers and reports points for the exam module, all
 * through one ExamQuestionCallback. requestExamQuestions feeds questionListener, which parses the
 * paper into an ExamQuestionBean. submitAnswers builds a JSON body and feeds answerListener, which
 * reads code, msg and data from the reply. Every submit outcome comes back through onFailure: it
 * carries either the sheet id or the server message, and -1 for network or parse errors. Nothing
 * here requires loading a paper before submitting.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;
import android.text.TextUtils;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExamQuestionBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.ExamQuestionCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试相关
 */

public class ExamRequest {

    private Context context;
    private ExamQuestionCallback callback;

    public ExamRequest(Context context, ExamQuestionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 获取考试试卷
     *
     * @param paperId 试卷ID
     */
    public void requestExamQuestions(String paperId) {
        LogUtils.log("shen", "获取考题>>>" + paperId);
        LawPushApi.requestPaper(context, paperId, questionListener);
    }

    /**
     * 提交试卷答案，空答案以空字符串提交
     *
     * @param paperId 试卷ID
     */
    public void submitAnswers(String paperId, int time, String[] answers) {
        // examCount is also raised by ExamAnswerRequest.requestAnswerDetail, so submits and sheet
        // loads feed the same app-wide total.
        LawPushMobileApp.examCount++;
        // Body shape: {"paper_id": paperId, "exam_time": time, "exam_sheet_answers": [...]}. For
        // answers {"A", null, ""} the array becomes ["A", "", ""], with one slot per question in
        // order.
        JSONObject o = new JSONObject();
        JSONArray arr = new JSONArray();
        try {
            o.put("paper_id", paperId);
            // time is written as a JSON number, not as a string.
            o.put("exam_time", time);
            // answers must not be null. A null array throws a NullPointerException here, and the
            // JSONException catch does not handle it.
            for (int i = 0; i < answers.length; i++) {
                String ans = answers[i];
                String answer;
                // TextUtils.isEmpty treats both null and "" as empty. A missing answer therefore
                // keeps its slot as "" and later answers do not shift.
                if (!TextUtils.isEmpty(ans)) {
                    answer = answers[i];
                } else {
                    answer = "";
                }
                arr.put(answer);
            }
            o.put("exam_sheet_answers", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.log("shen", "上传答案>>" + o);
        LawPushApi.postSheet(context, o, answerListener);
    }

    /**
     * 上报考题模块的积分记录
     */
    public void loadExamPaper() {
        LawPushApi.addPoints(context, LawPushMobileApp.appVersionCode, "5d258ce1701a4a3cef4d803c", null);
    }

    /**
     * 网络请求 试卷信息回调
     */
    OnResponseListener<String> questionListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                LogUtils.log("shen", "获取考题结果>>>" + response.get());
                ExamQuestionBean bean = new Gson().fromJson(response.get(), ExamQuestionBean.class);
                callback.onExamQuestion(bean);
            } catch (Exception e) {
                callback.onExamQuestion(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onExamQuestion(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * 网络请求 提交试卷字符串
     */
    OnResponseListener<String> answerListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.log("shen", "上传答案回调>>" + response.get());
            try {
                JSONObject o = new JSONObject(response.get());
                // optInt returns 0 and optString returns "" when a key is missing, so a bare {}
                // leads to onFailure(0, "").
                int code = o.optInt("code");
                String msg = o.optString("msg");
                // data decides the second argument. If a data object is present, the callback gets
                // exam_sheet_id ("" if that key is absent); otherwise it gets msg.
                JSONObject data = o.optJSONObject("data");
                if (data != null) {
                    String sheetId = data.optString("exam_sheet_id");
                    callback.onFailure(code, sheetId);
                } else {
                    callback.onFailure(code, msg);
                }
            } catch (JSONException e) {
                // A malformed body is reported through onFailure with code -1.
                e.printStackTrace();
                callback.onFailure(-1, "网络异常,请稍后...");
            }
        }

        // Transport failures are reported through onFailure with code -1.
        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onFailure(-1, "网络异常,请稍后...");
        }

        @Override
        public void onFinish(int what) {

        }
    };

}

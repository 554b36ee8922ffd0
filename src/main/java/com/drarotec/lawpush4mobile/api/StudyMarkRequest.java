/*
 * Fetches the user's study points for the date given by DateUtils.getToday() and passes the parsed
 * StudyMarkBean to a StudyMarkCallback. The date is taken at the moment of each requestStudyMark
 * call. The single listener field parses the body with Gson. Parse exceptions and transport
 * failures both reach the callback as null.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.StudyMarkBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.DateUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.StudyMarkCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 学习积分
 */

public class StudyMarkRequest {

    private Context context;
    private StudyMarkCallback callback;

    /**
     * @param context  context
     * @param callback callback
     */
    public StudyMarkRequest(Context context, StudyMarkCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 获取积分
     */
    public void requestStudyMark() {
        LawPushApi.requestPoints(context, DateUtils.getToday(), listener);
    }

    /**
     * 网络请求回调
     */
    OnResponseListener<String> listener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                // The log line sits inside the try, so the body is logged before any parse
                // attempt.
                LogUtils.log("shen", "积分名字>>" + response.get());
                StudyMarkBean bean = new Gson().fromJson(response.get(), StudyMarkBean.class);
                // If onStudyMark throws, the catch calls it again with null.
                callback.onStudyMark(bean);
            } catch (Exception e) {
                callback.onStudyMark(null);
            }
        }

        // A transport failure leads to onStudyMark(null).
        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onStudyMark(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };

}

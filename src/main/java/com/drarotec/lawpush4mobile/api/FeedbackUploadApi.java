/*
 * Uploads feedback text with an image file and reports the outcome as a boolean through
 * ToggleCallback; it also records a fixed feedback point. uploadFeedbackImage starts the upload,
 * and uploadListener maps the JSON reply: code 401 sends the user to login with no callback, code
 * 200 gives true, and any other code, a non-JSON body or a network failure gives false.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.ToggleCallback;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈上传对应的接口
 */

public class FeedbackUploadApi {

    private Context context;
    private ToggleCallback callback;

    public FeedbackUploadApi(Context context, ToggleCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /***
     * 上传反馈消息.
     * @param feedbackText
     * @param feedBackImgFile
     */

    public void uploadFeedbackImage(String feedbackText, File feedBackImgFile) {
        // Not counted in postViewCount. The result reaches onToggle only when a reply arrives.
        LawPushApi.submitFeedback(context, feedbackText, feedBackImgFile, uploadListener);

    }


    /***
     * 反馈埋点.
     */
    public void recordFeedbackView() {
        // Point record with no listener, keyed by the app version code with a fixed id string; its
        // outcome is not reported.
        LawPushApi.addPoints(context, LawPushMobileApp.appVersionCode, "5d2589b3701a4a62c598864a", null);
    }



    OnResponseListener<String> uploadListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.log("jdoe", "上传反馈消息>>>" + response.get());
            try {
                JSONObject jsonObject = new JSONObject(response.get());
                // optInt gives 0 when code is missing, which falls into the false branch.
                int code = jsonObject.optInt("code");
                if (401 == code) {
                    // After the redirect, onToggle is not called, so the caller gets no result for
                    // this upload.
                    BaseActivity.redirectToLogin(context);
                } else {
                    if (code == 200) {
                        callback.onToggle(true);
                    } else {
                        callback.onToggle(false);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onToggle(false);
            }
        }

        // On network failure the caller is told false.
        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onToggle(false);
        }

        @Override
        public void onFinish(int what) {

        }
    };
}

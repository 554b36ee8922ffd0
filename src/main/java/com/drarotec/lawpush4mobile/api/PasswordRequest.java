/*
 * Sends a password change and turns the server reply into a toast plus at most one
 * SimpleActionCallback call. changePassword packs both passwords into a JSON body for
 * LawPushApi.changePassword. The listener reads code and msg and branches on code. Code 200 toasts
 * success and calls onStart. Code 401 sends the user to login with no callback. Any other code, or
 * an unparsable body, toasts and calls onFinish.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.view.SimpleActionCallback;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */

public class PasswordRequest {

    /**
     * @param context  context
     * @param callback callback
     */
    public PasswordRequest(Context context, SimpleActionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private Context context;
    private SimpleActionCallback callback;

    /**
     * 修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    public void changePassword(String oldPassword, String newPassword) {
        // Both passwords are sent as given; no empty or equality check happens here.
        JSONObject o = new JSONObject();
        try {
            o.put("old_password", oldPassword);
            o.put("new_password", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LawPushApi.changePassword(context, o, listener);
    }

    /**
     * 网络请求 修改密码的回调
     */
    OnResponseListener<String> listener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.log("shen", "修改密码>>>" + response.get());
            try {
                JSONObject o = new JSONObject(response.get());
                String msg = o.optString("msg");
                // optInt yields 0 when code is missing, which falls into the else branch and shows
                // msg, possibly "".
                int code = o.optInt("code");
                if (200 == code) {
                    ToastUtils.show(context, "修改成功!");
                    callback.onStart();
                } else if (401 == code) {
                    // In this branch neither onStart nor onFinish fires, so callers get no
                    // callback for a 401.
                    BaseActivity.redirectToLogin(context);
                } else {
                    ToastUtils.show(context, msg);
                    callback.onFinish();
                }
            } catch (JSONException e) {
                // An unparsable body toasts a failure and calls onFinish.
                e.printStackTrace();
                ToastUtils.show(context, "修改失败!");
                callback.onFinish();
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

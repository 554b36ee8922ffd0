/*
 * Asks the server for the current user's info and passes the parsed UpdateUserInfoBean to an
 * UpdateUserInfoCallback. requestUserInfo sends LawPushApi.checkUpdateInfo. Parse exceptions and
 * transport failures both become null, so the callback must accept a null bean.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.UpdateUserInfoBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.UpdateUserInfoCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 用户相关
 */

public class UserInfoRequest {

    /**
     * @param context  context
     * @param callback callback
     */
    public UserInfoRequest(Context context, UpdateUserInfoCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private Context context;
    private UpdateUserInfoCallback callback;

    /**
     * 获取用户信息
     */
    public void requestUserInfo() {
        // Each call creates its own listener. onSucceed and onFailed report to the callback.
        LawPushApi.checkUpdateInfo(context, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    LogUtils.log("shen", ">>>>>" + response.get());
                    // Any exception from Gson, such as a syntax error in the body, turns into
                    // onUpdateUserInfo(null). If the callback itself throws, it runs a second time
                    // with null.
                    UpdateUserInfoBean bean = new Gson().fromJson(response.get(), UpdateUserInfoBean.class);
                    callback.onUpdateUserInfo(bean);
                } catch (Exception e) {
                    callback.onUpdateUserInfo(null);
                }
            }

            // A transport failure is reported as onUpdateUserInfo(null).
            @Override
            public void onFailed(int what, Response<String> response) {
                callback.onUpdateUserInfo(null);
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

}

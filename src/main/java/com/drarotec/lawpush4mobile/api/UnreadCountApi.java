/*
 * Fetches a user's unread message count and reports it as an int to an IndexCallback, with 0 for
 * any failure.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.IndexCallback;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

public class UnreadCountApi {

    private Context context;
    private IndexCallback callback;

    public UnreadCountApi(Context context, IndexCallback callback) {
        this.context = context;
        this.callback = callback;

    }

    public void loadUnreadCount(String userId) {
        // The request goes through markMessageRead, and its listener reads data.count from the
        // reply.
        LawPushApi.markMessageRead(context, userId, unreadCountListener);
    }


    OnResponseListener<String> unreadCountListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                LogUtils.log("devlog", "未读消息数===" + response.get());
                JSONObject jsonObject = new JSONObject(response.get());
                // If data is missing, optJSONObject returns null, so this chain throws and the
                // catch reports 0. optInt also gives 0 when count is absent. A real count of 0
                // therefore cannot be told apart from a failed or malformed reply.
                int count = jsonObject.optJSONObject("data").optInt("count");
                callback.onIndex(count);
            } catch (Exception e) {
                callback.onIndex(0);
            }


        }

        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onIndex(0);
        }

        @Override
        public void onFinish(int what) {

        }
    };

}

/*
 * Loads the cases related to an item, identified by id and type, and passes a parsed
 * RelationCaseBean to the RelationCaseCallback. loadRelatedCases forwards both values to
 * LawPushApi.requestRelationCases with the shared listener. On success the body is logged and
 * parsed with Gson. On a parse exception or a failed request, onRelationCase(null) is called.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.RelationCaseBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.RelationCaseCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 加载关联案例
 */

public class RelatedCaseRequest {
    private Context context;
    private RelationCaseCallback callback;

    public RelatedCaseRequest(Context context, RelationCaseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    //加载相关案例
    public void loadRelatedCases(String id, String type) {
        // id and type are forwarded unchanged; this class neither checks nor combines them.
        LawPushApi.requestRelationCases(context, id, type, listener);
    }

    OnResponseListener<String> listener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                // The raw result is logged first, so it is visible even if parsing fails.
                LogUtils.log("shen", "=======关联案例的结果====" + response.get());
                Gson gson = new Gson();
                // Parsing and delivery sit in one try, so an exception in either drops to the
                // catch.
                callback.onRelationCase(gson.fromJson(response.get(), RelationCaseBean.class));
            } catch (Exception e) {
                // Any exception in the try, including one from the callback itself, becomes a null
                // result.
                callback.onRelationCase(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed request also gives onRelationCase(null).
            callback.onRelationCase(null);
        }

        @Override
        public void onFinish(int what) {

        }

    };
}

/*
 * Loads the laws related to an item, identified by id and type, and passes a parsed
 * RelationLawBean to the RelationLawCallback. loadRelatedLaws forwards both values to
 * LawPushApi.requestRelationLaws with the shared listener. Its onSucceed parses the body with
 * Gson. A parse exception or a failed request instead leads to onRelationLaw(null).
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.RelationLawBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.view.RelationLawCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 查询相关法规
 */

public class RelatedLawRequest {
    private Context context;
    private RelationLawCallback callback;

    public RelatedLawRequest(Context context, RelationLawCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    //查询相关法规
    public void loadRelatedLaws(String id, String type) {
        // id and type go to the server unchanged; results come back through listener.
        LawPushApi.requestRelationLaws(context, id, type, listener);
    }

    OnResponseListener<String> listener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                Gson gson = new Gson();
                // Parsing and delivery share one statement, so a parse error skips the normal call
                // and the catch sends null.
                callback.onRelationLaw(gson.fromJson(response.get(), RelationLawBean.class));
            } catch (Exception e) {
                // An exception thrown inside onRelationLaw also lands here and causes a second
                // call with null.
                callback.onRelationLaw(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Failure is reported the same way as a parse error.
            callback.onRelationLaw(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };
}

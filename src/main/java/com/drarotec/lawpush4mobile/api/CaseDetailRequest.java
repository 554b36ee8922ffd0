/*
 * Fetches one case detail from the server and gives the parsed result to the callback supplied at
 * construction. It also reports a point event on its own. loadCaseDetail bumps the app-wide search
 * counter, then sends caseId, type and source to LawPushApi with detailListener. That listener
 * parses the JSON body into NewCaseDetailBean, and delivers null when parsing throws or the
 * request fails, so onNewCaseDetail must accept null. relationListener follows the same
 * parse-or-null pattern for CaseRelationLawBean through onCaseRelationLaw.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.CaseRelationLawBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewCaseDetailBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.view.CaseRelationLawCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 加载案例详情
 */

public class CaseDetailRequest {

    /**
     * Context handed to every LawPushApi call in this class.
     */
    private Context context;
    /**
     * Receives every result; one instance is shared by both listeners below.
     */
    private CaseRelationLawCallback callback;

    public CaseDetailRequest(Context context, CaseRelationLawCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    //请求案例详情 传入caseId type 来源
    public void loadCaseDetail(String caseId, String type, String source) {
        // Counted before the request is sent, so it counts attempts, including ones that later
        // fail.
        LawPushMobileApp.searchCount++;
        LawPushApi.requestCaseDetail(context, caseId,type,source, detailListener);
    }

    OnResponseListener<String> detailListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                Gson gson = new Gson();
                // The raw body is parsed straight into NewCaseDetailBean; a malformed body throws
                // and drops to the catch below.
                NewCaseDetailBean newCaseDetailBean = gson.fromJson(response.get(), NewCaseDetailBean.class);
                callback.onNewCaseDetail(newCaseDetailBean);
            } catch (Exception e) {
                // The try also wraps the callback call, so an exception thrown inside
                // onNewCaseDetail causes a second call with null.
                callback.onNewCaseDetail((NewCaseDetailBean) null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A network or server failure is reported the same way as a parse failure: a null
            // bean.
            callback.onNewCaseDetail((NewCaseDetailBean) null);
        }

        @Override
        public void onFinish(int what) {

        }
    };

    //上报访问详情的点数
    public void reportCaseAccess() {
        // Reports the access with the app version code and a fixed identifier. Nothing here
        // handles the result of this call.
        LawPushApi.addPoints(context, LawPushMobileApp.appVersionCode, "5d2588e4701a4a62c5988645", null);
    }

    OnResponseListener<String> relationListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                Gson gson2 = new Gson();
                // Parsing and delivery share one try, so a parse error yields
                // onCaseRelationLaw(null).
                callback.onCaseRelationLaw(gson2.fromJson(response.get(), CaseRelationLawBean.class));
            } catch (Exception e) {
                callback.onCaseRelationLaw((CaseRelationLawBean) null);
            }
        }

        // A failed request reaches no callback here, unlike detailListener.
        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };


}

/*
 * Wraps LawPushApi requests for a push detail screen: loading comment pages, commenting, liking,
 * sending a push and loading a discussion post's detail. Replies arrive in listener fields that
 * parse with Gson or JSONObject and report to the ExchangePushDetailCallback given to the
 * constructor. Comment pages are parsed as ExchangePushDetailBean and reported through
 * onExchangePushDetail. A post detail first triggers a like-status request whose result is copied
 * onto the bean before onExchangePostDetail fires. Every sending method except likePost increments
 * the shared static LawPushMobileApp.postViewCount first. Failures reach the caller as null,
 * except for pushes and likes, which give no callback on failure.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectStatus;
import com.drarotec.lawpush4mobile.bean.gsonBean.CommentResultBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExchangePostDetailBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExchangePushDetailBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.ExchangePushDetailCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送详情对应的接口
 */

public class ExchangePushApi {

    /**
     * Passed to every request and to redirectToLogin.
     */
    private Context context;
    /**
     * Called by the listeners without a null check, so it must be set before replies arrive.
     */
    private ExchangePushDetailCallback callback;

    public ExchangePushApi(Context context, ExchangePushDetailCallback callbacks) {
        this.context = context;
        this.callback = callbacks;
    }

    /***
     * 请求推送内容
     * @param id
     * @param page
     */

    public void fetchComments(String id, int page) {
        LogUtils.log("jdoe", "id>>" + id + ">>page>" + page);
        LawPushMobileApp.postViewCount++;
        // The page reply is parsed as ExchangePushDetailBean, not as a comment bean, and no
        // like-status request follows.
        LawPushApi.requestComments(context, id, page, pushDetailAltListener);
    }

    /***
     * 评论推送.
     * @param category
     * @param id
     * @param toUid
     */

    public void postComment(String category, String id, String toUid) {
        LogUtils.log("jdoe", "idddddddddd" + category);
        LawPushMobileApp.postViewCount++;
        // Sent with postPushComment rather than postComment; the outcome reaches onCommentResult
        // through commentResultListener, as null on failure.
        LawPushApi.postPushComment(context, category, id, toUid, commentResultListener);
    }


    /****
     * 推送帖子.
     * @param id
     */

    public void publishPost(String id) {
        LawPushMobileApp.postViewCount++;
        // The reply goes to pushPostListener: code 401 redirects to login, and any other code
        // shows the server's msg.
        LawPushApi.likePush(context, id, pushPostListener);
    }


    /***
     * 拉取大家谈帖子详情.
     * @param id
     */
    public void fetchExchangePostDetail(String id) {
        LawPushMobileApp.postViewCount++;
        // The reply goes to exchangePostDetailListener, which requests the like status of the post
        // id before calling onExchangePostDetail.
        LawPushApi.requestPostDetail(context, id, exchangePostDetailListener);
    }

    /***
     * 赞.
     * @param id
     * @param mode
     */
    public void likePost(String id, int mode) {
        // Not counted in postViewCount. The reply is only logged.
        LawPushApi.likePost(context, id, mode, likeListener);
    }


    OnResponseListener<String> pushDetailListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.log("jdoe", "接收到数据了>>" + response.get());

            try {
                Gson gson = new Gson();
                ExchangePushDetailBean detailBean = gson.fromJson(response.get(), ExchangePushDetailBean.class);
                callback.onExchangePushDetail(detailBean);
            } catch (Exception e) {
                callback.onExchangePushDetail(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onExchangePushDetail(null);
        }

        @Override
        public void onFinish(int what) {

        }

    };


    /**
     * Handles comment pages from fetchComments. Gson returns null for an empty body, so
     * onExchangePushDetail can get null even on success; a malformed body is caught and also gives
     * null.
     */
    OnResponseListener<String> pushDetailAltListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.log("jdoe", "接收到数据了>>" + response.get());

            try {
                Gson gson = new Gson();
                ExchangePushDetailBean detailBean = gson.fromJson(response.get(), ExchangePushDetailBean.class);
                callback.onExchangePushDetail(detailBean);
            } catch (Exception e) {
                callback.onExchangePushDetail(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onExchangePushDetail(null);
        }

        @Override
        public void onFinish(int what) {

        }

    };


    /**
     * Both parse failure and network failure call onCommentResult with null.
     */
    OnResponseListener<String> commentResultListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.log("jdoe", "评论结果>>>" + response.get());
            try {
                Gson gson = new Gson();
                CommentResultBean resultBean = gson.fromJson(response.get(), CommentResultBean.class);
                // Gson returns null for an empty body, so null here can also mean an empty
                // successful reply.
                callback.onCommentResult(resultBean);
            } catch (Exception e) {
                callback.onCommentResult(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onCommentResult(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };


    OnResponseListener<String> pushPostListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.log("jdoe", "推送帖子>>>" + response.get());
            try {
                JSONObject jso = new JSONObject(response.get());
                String msgStr = jso.optString("msg");
                // optInt gives 0 for a missing code, so only an explicit 401 goes to login; every
                // other code shows msg, which is empty when absent.
                if (401 == jso.optInt("code")) {
                    BaseActivity.redirectToLogin(context);
                } else {
                    callback.onText(msgStr);
                }
            } catch (JSONException e) {
                // A non-JSON reply is only printed, and no callback fires.
                e.printStackTrace();
            }
        }

        // On network failure the caller is not told.
        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }

    };


    OnResponseListener<String> exchangePostDetailListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                LogUtils.log("jdoe", "接收到数据了>>" + response.get());
                Gson gson1 = new Gson();
                final ExchangePostDetailBean exchangePostDetailBean = gson1.fromJson(response.get(), ExchangePostDetailBean.class);
                List<String> idList = new ArrayList<>();
                idList.add(exchangePostDetailBean.data.id);
                LawPushApi.requestLikePostStatus(context, idList, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        // Only the Gson parse is guarded here; a malformed status reply leaves
                        // collectStatus null, and the bean is delivered with isLike as parsed.
                        Gson gson = new Gson();
                        CollectStatus collectStatus = null;
                        try {
                            collectStatus = gson.fromJson(response.get(), CollectStatus.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (null != collectStatus) {
                            if (null != collectStatus.data) {
                                if (collectStatus.data.size() > 0) {
                                    for (int j = 0; j < collectStatus.data.size(); j++) {
                                        LogUtils.log("jdoe", "当前的ID>>>" + collectStatus.data.get(j).id + "====" + collectStatus.data.get(j).status);
                                        // Each entry overwrites the single isLike flag, so the
                                        // last status wins: 0 sets true and anything else sets
                                        // false.
                                        if (0 == collectStatus.data.get(j).status) {
                                            exchangePostDetailBean.data.isLike = true;
                                        } else {
                                            exchangePostDetailBean.data.isLike = false;
                                        }
                                    }
                                }
                            }
                        }
                        callback.onExchangePostDetail(exchangePostDetailBean);
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        // On a failed status request the detail is still delivered, unchanged.
                        callback.onExchangePostDetail(exchangePostDetailBean);
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });
            } catch (Exception e) {
                // A detail that does not parse, or has null data, ends here with null, and no
                // status request is sent.
                callback.onExchangePostDetail(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onExchangePostDetail(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Reply to likePost is only logged; failures are ignored.
     */
    OnResponseListener<String> likeListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.log("jdoe", "点赞结果>>>" + response.get());
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };
}

/*
 * Wraps the LawPushApi requests behind a discussion post screen: loading a post and a page of its
 * comments, commenting, liking, sending a push, marking a message read and recording view points.
 * Each public method starts an asynchronous request whose reply lands in one of the listener
 * fields, which parse the body with Gson or JSONObject and hand the result to the
 * ExchangePostDetailCallback given to the constructor. Detail and comment replies are not
 * delivered at once: the listener first asks for the like status of the returned ids, copies it
 * onto the beans' isLike flags, then calls back, and still delivers the beans if that second
 * request fails. Four of the sending methods increment the shared static
 * LawPushMobileApp.postViewCount before sending. Null reaches the callback when a first reply
 * fails or does not parse.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectStatus;
import com.drarotec.lawpush4mobile.bean.gsonBean.CommentResultBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExchangePostDetailBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExchangePostDetailCommentBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.ExchangePostDetailCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大家谈对应的接口
 */

public class ExchangePostApi {

    /**
     * Passed to every LawPushApi call and to redirectToLogin; the listener fields are inner
     * objects, so this context stays referenced while any request they handle is pending.
     */
    private Context context;
    /**
     * Receives every parsed result; the listeners call it without a null check, so it must be
     * non-null before any reply arrives.
     */
    private ExchangePostDetailCallback callback;

    public ExchangePostApi(Context context, ExchangePostDetailCallback c) {
        this.context = context;
        this.callback = c;
    }


    /**
     * Counted in LawPushMobileApp.postViewCount before sending. The reply goes to postDetailListener,
     * which sends a second request before the callback fires.
     */
    public void fetchPostDetail(String id) {
        LawPushMobileApp.postViewCount++;
        LawPushApi.requestPostDetail(context, id, postDetailListener);

    }


    /**
     * Counts toward postViewCount, then requests one page of comments for the post, with page
     * passed through unchanged. The reply goes to commentListListener, which makes a like-status
     * request for the comment ids before onExchangePostComment fires.
     */
    public void fetchComments(String id, int page) {
        LawPushMobileApp.postViewCount++;
        LogUtils.log("jdoe", "id>>" + id + ">>page>" + page);
        LawPushApi.requestComments(context, id, page, commentListListener);

    }

    /**
     * The outcome reaches the callback, as null when the request fails or the reply does not
     * parse.
     */
    public void postComment(String category, String id, String toUid) {
        LogUtils.log("jdoe", ">>>>>>>" + id);
        LawPushMobileApp.postViewCount++;
        LawPushApi.postComment(context, category, id, toUid, commentResultListener);
    }

    /**
     * Counts toward postViewCount and sends the id through LawPushApi.likePush; pushPostListener
     * then either redirects to login on code 401 or shows the server's msg through onText.
     */
    public void publishPost(String id) {
        LawPushMobileApp.postViewCount++;
        LawPushApi.likePush(context, id, pushPostListener);
    }

    /**
     * Not counted in postViewCount. The reply is only logged, so the caller gets no callback.
     */
    public void likePost(String id, int mode) {
        LawPushApi.likePost(context, id, mode, likeListener);
    }


    /**
     * Sends a body such as {"message_id":"42"} with updateMessageRead; the reply is only logged,
     * so the caller gets no confirmation, and the call is not counted in postViewCount.
     */
    public void markMessageUpdated(String messageId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message_id", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.log("jdoe", "更新的消息状态>>>" + jsonObject.toString());
        LawPushApi.updateMessageRead(context, jsonObject, updateMessageListener);
    }


    /****
     * 记录大家谈浏览记录.
     */
    public void recordExchangeView(String id) {
        // Two point records with no listener, so neither outcome is reported; the first is keyed
        // by the app version code and the second by the post id, each with its own fixed id
        // string. Not counted in postViewCount.
        LawPushApi.addPoints(context, LawPushMobileApp.appVersionCode, "5d258c98701a4a2f733da1ef", null);
        LawPushApi.addPoints(context, id, "5d258c69701a4a2f733da1ee", null);
    }


    /**
     * Two-step flow for the post detail: parse the detail, request the like status for its single
     * id, then deliver the bean with isLike set.
     */
    OnResponseListener<String> postDetailListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                LogUtils.log("jdoe", "接收到数据了>>" + response.get());
                Gson gson1 = new Gson();
                // Gson returns null for an empty body, and a reply without data leaves data null;
                // either way the next lines throw and the outer catch delivers null.
                final ExchangePostDetailBean exchangePostDetailBean = gson1.fromJson(response.get(), ExchangePostDetailBean.class);
                List<String> idList = new ArrayList<>();
                idList.add(exchangePostDetailBean.data.id);
                // The anonymous listener captures the final bean so it can set isLike and deliver
                // it after this method has returned.
                LawPushApi.requestLikePostStatus(context, idList, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        try {
                        Gson gson = new Gson();
                        CollectStatus collectStatus = gson.fromJson(response.get(), CollectStatus.class);
                        if (null != collectStatus) {
                            if (null != collectStatus.data) {
                                if (collectStatus.data.size() > 0) {
                                    // Every status entry overwrites the one isLike flag, so with
                                    // several entries the last one wins; e.g. statuses [0, 1]
                                    // leave isLike false, while [1, 0] leave it true.
                                    for (int j = 0; j < collectStatus.data.size(); j++) {
                                        LogUtils.log("jdoe", "当前的ID>>>" + collectStatus.data.get(j).id + "====" + collectStatus.data.get(j).status);
                                        if (0 == collectStatus.data.get(j).status) {
                                            exchangePostDetailBean.data.isLike = true;
                                        } else {
                                            exchangePostDetailBean.data.isLike = false;
                                        }
                                    }
                                }
                            }
                        }
                        } catch (Exception e) {
                            // A status reply that does not parse is only printed; the bean is
                            // still delivered below with isLike as parsed from the detail reply.
                            e.printStackTrace();
                        }
                        callback.onExchangePostDetail(exchangePostDetailBean);
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        // When the like-status request fails, the detail is still delivered, with
                        // isLike left as parsed.
                        callback.onExchangePostDetail(exchangePostDetailBean);
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });
            } catch (Exception e) {
                // Reached when the detail does not parse or has no data; the caller gets null and
                // no like-status request is sent.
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
     * Same two-step flow as postDetailListener, but for a page of comments, with all comment ids
     * sent in one like-status request.
     */
    OnResponseListener<String> commentListListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.log("jdoe", "接收到数据了评论>>" + response.get());
            try {
                Gson gson = new Gson();
                final ExchangePostDetailCommentBean commentBean = gson.fromJson(response.get(), ExchangePostDetailCommentBean.class);

                List<String> idList = new ArrayList<>();
                // An empty comment list gives an empty id list, and the status request is still
                // sent; a null data list throws and the caller gets null.
                for (int i = 0; i < commentBean.data.size(); i++) {
                    idList.add(commentBean.data.get(i).id);
                }

                LawPushApi.requestLikeCommentStatus(context, idList, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        try {
                        Gson gson = new Gson();
                        CollectStatus collectStatus = gson.fromJson(response.get(), CollectStatus.class);
                        if (null != collectStatus) {
                            if (null != collectStatus.data) {
                                if (collectStatus.data.size() > 0) {
                                    for (int j = 0; j < collectStatus.data.size(); j++) {
                                        LogUtils.log("jdoe", "当前的ID>>>" + collectStatus.data.get(j).id + "====" + collectStatus.data.get(j).status);
                                        if (0 == collectStatus.data.get(j).status) {
                                            // Statuses are matched to comments by position j, not
                                            // by the id each entry carries; e.g. the third status
                                            // sets the third comment's flag. With more statuses
                                            // than comments, get(j) throws, the catch prints it,
                                            // and the page is delivered with the flags set so far.
                                            commentBean.data.get(j).isLike = true;
                                        } else {
                                            commentBean.data.get(j).isLike = false;
                                        }
                                    }
                                }
                            }
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Delivered whether or not the statuses parsed.
                        callback.onExchangePostComment(commentBean);
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        // A failed status request still delivers the page, with each isLike as
                        // parsed.
                        callback.onExchangePostComment(commentBean);
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });
            } catch (Exception e) {
                // A comment reply that does not parse, or has no data list, gives the caller null
                // and sends no status request.
                callback.onExchangePostComment(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onExchangePostComment(null);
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
                // Gson returns null for an empty body, so onCommentResult can also get null after
                // a successful request.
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


    /**
     * Handles the reply to publishPost. There is no null or error callback here, so the caller
     * hears back only when the reply is JSON.
     */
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
                // optInt gives 0 when code is missing, so only an explicit 401 goes to login;
                // every other code, errors included, shows msg through onText, which is the empty
                // string when msg is absent.
                if (401 == jso.optInt("code")) {
                    BaseActivity.redirectToLogin(context);
                } else {
                    callback.onText(msgStr);
                }

            } catch (JSONException e) {
                // A reply that is not JSON is only printed, and the caller gets no callback.
                e.printStackTrace();
            }
        }

        // On network failure nothing reaches the callback.
        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };


    /**
     * Reply to likePost is only logged, and failures are ignored, so the caller never learns the
     * outcome.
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

    /**
     * Reply to markMessageUpdated is only logged; failures are ignored.
     */
    OnResponseListener<String> updateMessageListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.log("jdoe", "更新消息>>>" + response.get());
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };
}

/*
 * Sends chat-related requests through LawPushApi and turns each reply into a call on one
 * ChatMessageCallback. Input comes in through sendChat, askQuestion, searchCard,
 * requestManualAnswer and the tab loaders. Each reply lands in a NoHttp listener, which parses it
 * with ResponseParser, Gson or org.json. The listener then reports one of three things: a
 * ChatMessageBean to onChatMessage, an id string to onMessage, or an AnswerBean to onAnswer. Tab
 * loading is chained, so loadTabChildren falls back to loadSpecialArticle when a tab has no
 * children. Message types 13, 14 and 15 are set on search-card, tab-children and special-article
 * results.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.ChatMessageBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.AnswerBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SearchCardBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.TabChildrenBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.ResponseParser;
import com.drarotec.lawpush4mobile.view.ChatMessageCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatApi {

    private Context context;
    /**
     * Every listener in this class reports to this one callback, so one implementation must handle
     * chat replies, ids and manual answers.
     */
    private ChatMessageCallback callback;

    public ChatApi(Context context, ChatMessageCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 发送问答请求
     *
     * @param input
     * @param sessionId
     */
    public void sendChat(String input, String sessionId) {
        LogUtils.log("devlog", "w问答>>>" + input+">>>"+sessionId + ">>>" + LawPushMobileApp.appVersionCode);
        // The counter is bumped before the request goes out, so it counts attempts, including ones
        // that later fail.
        LawPushMobileApp.chatCount++;
        LawPushApi.requestTrafficQA(context, input, LawPushMobileApp.appVersionCode, sessionId, answerListener);
    }


    /**
     * One shared listener receives the reply to every sendChat call. The `what` argument is not
     * checked, so replies to overlapping requests are not told apart.
     */
    OnResponseListener<String> answerListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // 请求成功
            try {
                LogUtils.log("devlog", ">>>" + response.get());
                // Any exception in this block gives onChatMessage(null), so callers must treat
                // null as "no usable answer". That includes one thrown by the parser or by
                // onChatMessage itself.
                ChatMessageBean chatMessageBean = ResponseParser.parseChatMessage(response.get());
                callback.onChatMessage(chatMessageBean);
            } catch (Exception e) {
                callback.onChatMessage(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // 请求失败
            callback.onChatMessage(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };


    /**
     * 智能搜卡问答
     *
     * @param question
     */
    public void askQuestion(String question) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so askQuestion(null) sends an
            // empty object instead of failing.
            jsonObject.put("question", question);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LawPushApi.requestCategory(context, jsonObject, searchCardListener);
    }

    /**
     * A ChatMessageBean is reported only when data.firstanswer is true, and it gets type 13. A
     * false flag, a parse error or a failed request all produce no callback, so the UI receives no
     * signal in those cases.
     */
    OnResponseListener<String> searchCardListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // 请求成功
            LogUtils.log("devlog", "=====" + response.get());
            try {
                ChatMessageBean chatMessageBean = new ChatMessageBean();
                Gson gson = new Gson();
                SearchCardBean searchCardBean = gson.fromJson(response.get(), SearchCardBean.class);
                if (searchCardBean != null && searchCardBean.data != null && searchCardBean.data.firstanswer) {
                    chatMessageBean.searchCard = searchCardBean;
                    chatMessageBean.type = 13;
                    callback.onChatMessage(chatMessageBean);
                }
            } catch (Exception e) {

            }


        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // 请求失败

        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Handles the reply to searchCard. It reports data.id through onMessage, and optString gives
     * "" when id is absent. If the reply has no data object, or the JSON is invalid, no callback
     * is made.
     */
    OnResponseListener<String> idListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // 请求成功
            try {
                JSONObject jsonObject = new JSONObject(response.get());
                JSONObject dataObj = jsonObject.optJSONObject("data");
                if (dataObj != null) {
                    callback.onMessage(dataObj.optString("id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // 请求失败

        }

        @Override
        public void onFinish(int what) {

        }
    };


    /**
     * @param tabName
     * @param tabId
     */
    public void loadTabChildren(String tabName, String tabId) {
        // Replies go to a new anonymous listener for each call, which captures tabName and tabId
        // for the fallback below.
        LawPushApi.requestTabChildren(context, tabId, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // 请求成功
                try {
                    Gson gson = new Gson();
                    TabChildrenBean tabChildrenBean = gson.fromJson(response.get(), TabChildrenBean.class);
                    // A non-empty child list becomes a type 14 message carrying the caller's
                    // tabName. A null or empty list, for example data = [], triggers a second
                    // request for the tab's articles instead.
                    if (tabChildrenBean != null && tabChildrenBean.data != null && tabChildrenBean.data.size() > 0) {
                        ChatMessageBean chatMessageBean = new ChatMessageBean();
                        tabChildrenBean.tabName = tabName;
                        chatMessageBean.tabChildrenBean = tabChildrenBean;
                        chatMessageBean.type = 14;
                        callback.onChatMessage(chatMessageBean);
                    } else {
                        // 没有子栏目时改为加载专题文章
                        loadSpecialArticle(tabName, tabId);
                    }
                } catch (Exception e) {

                }


            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // 请求失败

            }

            @Override
            public void onFinish(int what) {

            }
        });

    }


    /**
     * @param tabName
     * @param tabId
     */
    public void loadSpecialArticle(String tabName, String tabId) {
        // The page is fixed at 1, so this fallback only ever shows the first page of articles.
        LawPushApi.requestArticleList(context, 1, tabId, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // 请求成功
                try {
                    Gson gson = new Gson();
                    SpecialArticleBean specialArticleBean = gson.fromJson(response.get(), SpecialArticleBean.class);
                    // An empty article list produces no message. So a tab with neither children
                    // nor articles yields no callback at all.
                    if (specialArticleBean != null && specialArticleBean.data != null && specialArticleBean.data.size() > 0) {
                        ChatMessageBean chatMessageBean = new ChatMessageBean();
                        chatMessageBean.specialArticleBean = specialArticleBean;
                        specialArticleBean.tabName = tabName;
                        chatMessageBean.type = 15;
                        callback.onChatMessage(chatMessageBean);
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // 请求失败

            }

            @Override
            public void onFinish(int what) {

            }
        });

    }


    /**
     * 记录分析数据
     */
    public void logPageView() {
        // Sends a fixed point id with a null listener, so nothing reports back whether the point
        // was recorded.
        LawPushApi.addPoints(context, LawPushMobileApp.appVersionCode, "5d25898e701a4a62c5988649", null);
    }


    /**
     * 提交查询内容，回调返回记录id
     *
     * @param question
     */
    public void searchCard(String question) {
        LogUtils.log("devlog", "当前查询的内容==="+question);
        // The id of the stored record comes back later through idListener as onMessage.
        LawPushApi.postArtificialModule(context, question, idListener);
    }


    /**
     * 后台请求人工服务
     *
     * @param desc
     */
    public void requestManualAnswer(String desc) {
        LogUtils.log("devlog", "人工获取答案==="+desc);
        // The result arrives through manualAnswerListener as onAnswer.
        LawPushApi.queryArtificialModule(context, desc, manualAnswerListener);
    }


    /**
     * A body that does not parse sends null. Gson returns null for an
     * empty body, so onAnswer can receive null, and a failed request sends nothing.
     */
    OnResponseListener<String> manualAnswerListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // 请求成功
            LogUtils.log("devlog", "人工获取答案请求==="+response.get());
            Gson gson = new Gson();
            AnswerBean answerBean;
            try {
                answerBean = gson.fromJson(response.get(), AnswerBean.class);
            } catch (Exception e) {
                answerBean = null;
            }
            // This call sits outside the try, so an exception thrown by onAnswer is not caught
            // here.
            callback.onAnswer(answerBean);

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // 请求失败

        }

        @Override
        public void onFinish(int what) {

        }
    };


}

/*
 * Builds the app's HTTP requests to its server with the NoHttp library, one static method per
 * endpoint, and hands each to the shared RequestManager together with the caller's listener. Every
 * method follows the same order: pick a base address from string resources, append an endpoint
 * path, add query or form fields or a raw JSON body, usually copy LawPushMobileApp.userId and
 * userToken into the X-CSRFToken and Cookie headers, set timeouts, then queue. The net type,
 * province and token are read from PrefsHelper on every call, so saving new values there changes
 * the address from the next request on. Only logout creates its own listener, and it can clear the
 * static userToken that all later requests read.
 */
package com.drarotec.lawpush4mobile.stats;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.ImageItem;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewSearchLawBean;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.google.gson.GsonBuilder;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络接口请求。
 * 网络类型为 0 时使用 *0 地址；为 1 时使用 *1 地址，四川省另加 BaseUrl 与前缀。
 */
public class LawPushApi {
    //取消下载
    public static void cancelRequests() {
        // Takes no argument, so it cannot pick out one transfer; what gets cancelled is decided
        // entirely by RequestManager.cancelAllDownloads.
        RequestManager.getInstance().cancelAllDownloads();
    }

    /**
     * 获取全部tab
     *
     * @param context
     * @param onResponseListener
     */

    public static void requestTabs(Context context, OnResponseListener onResponseListener) {
        // The variable starts at the *0 resource, so a net type other than 0 or 1 matches no case
        // and keeps that address; case 0 only assigns the same value again.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        // PrefsHelper is consulted on each call rather than cached, so switching the stored net
        // type takes effect from the next request without rebuilding anything.
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                // TextUtils.equals is null-safe: a province name that was never stored compares
                // unequal and takes the plain *1 branch.
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    // For Sichuan the address is BaseUrl, then the stored token, then BaseUrl1;
                    // with token T the base is BaseUrl + T + BaseUrl1, and the tab path is
                    // appended after that, so the token becomes part of the URL of every request
                    // on this branch.
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        // The endpoint path resource is concatenated directly onto the base, so no separator is
        // inserted here; the two resources must fit together as they stand.
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.tab), RequestMethod.GET);
        // used is sent as the number 0 in the query string of this GET.
        request.add("used", 0);
        // setHeader replaces any X-CSRFToken already present while addHeader appends the Cookie;
        // both read the static session fields when the request is built, so a later change to
        // those fields does not reach a request already queued.
        request.setHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        // Nothing is returned; the outcome reaches the caller only through onResponseListener, and
        // with no timeout set here NoHttp's defaults apply.
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取tab下的数据
     *
     * @param context
     * @param tabId              tab id，为空时使用默认tab
     * @param onResponseListener
     */
    public static void requestTabChildren(Context context, String tabId, OnResponseListener onResponseListener) {
        // Same address rules and headers as requestTabs; only the endpoint and the tab_id
        // parameter differ.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.tabChildren), RequestMethod.GET);
        // TextUtils.isEmpty treats null and the empty string alike, so both fall back to one fixed
        // default tab id; any other string is sent unchanged.
        if (TextUtils.isEmpty(tabId)) {
            request.add("tab_id", "5c91e6c2701a4a16fba35db1");
        } else {
            request.add("tab_id", tabId);
        }
        request.setHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取图文信息详细内容
     *
     * @param context
     * @param page               page
     * @param tabId              tab id
     * @param onResponseListener
     */
    public static void requestArticleList(Context context, int page, String tabId, OnResponseListener onResponseListener) {
        // Pages the articles of one tab; only tab_id and page are sent, so the number of items per
        // page is whatever the server applies when page_size is absent.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.article), RequestMethod.GET);
        // tabId is sent exactly as given, with no fallback to the default id that
        // requestTabChildren uses for an empty value.
        request.add("tab_id", tabId);
        request.add("page", page);

        request.setHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        // Both connect and read limits are 4 * 1000 = 4000 milliseconds, so a slow server ends in
        // the listener's failure callback rather than a long wait.
        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);

        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取图文信息详细内容有size参数
     *
     * @param context
     * @param page               page
     * @param tabId              tab id
     * @param onResponseListener
     */
    public static void requestArticleListSized(Context context, int page, String tabId, int pageSize, OnResponseListener onResponseListener) {
        // Same request as requestArticleList plus a page_size field, which lets the caller choose
        // how many items one page holds.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.article), RequestMethod.GET);
        request.add("tab_id", tabId);
        request.add("page", page);
        // For page 2 and pageSize 20 the query carries page=2 and page_size=20; which items that
        // covers is worked out on the server.
        request.add("page_size", pageSize);

        request.setHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);

        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 登录
     *
     * @param context
     * @param jsonObject         请求登录提交表单参数
     * @param onResponseListener
     */
    public static void login(Context context, JSONObject jsonObject, OnResponseListener onResponseListener) {
        // Posts the credentials as a JSON body; unlike most calls here it adds neither X-CSRFToken
        // nor Cookie, so it does not depend on LawPushMobileApp.userId or userToken being set
        // beforehand.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:

                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        // Logs the chosen base address under the shen tag before the Login path is appended.
        LogUtils.debug("shen", "url====" + baseUrl);
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.Login), RequestMethod.POST);
        // setDefineRequestBodyForJson makes jsonObject the whole request body with a JSON content
        // type, so no form fields are added to this POST.
        request.setDefineRequestBodyForJson(jsonObject);
        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        //打印log
        Headers headers = request.getHeaders();
        // No headers are added above, so only the ones NoHttp placed on the request itself are
        // present; each name is logged together with its values.
        for (String key : headers.keySet()) {
            LogUtils.debug("shen", "key=====" + key + "------" + headers.getValues(key));
        }
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取违规最新问题
     *
     * @param context
     * @param startTime          关键词
     * @param onResponseListener
     */
    public static void searchIllegalAction(Context context, String startTime, OnResponseListener onResponseListener) {
        // Always asks for page 1 with ten results; the argument named startTime is what travels as
        // the keyword parameter.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.illegalaction), RequestMethod.GET);
        request.add("keyword", startTime);
        request.add("page", 1);
        request.add("page_size", 10);
        // Both session headers use addHeader here where requestTabs uses setHeader for
        // X-CSRFToken; on a freshly built request that has neither header, both ways end with one
        // value each.
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 根据查询条件获取违规问题
     *
     * @param context
     * @param query              请求的条件
     * @param onResponseListener
     */
    public static void searchIllegalActionQuery(Context context, String query, OnResponseListener onResponseListener) {
        // Differs from searchIllegalAction in the endpoint and in sending the condition under q;
        // it is also fixed to page 1 with ten items, so every call returns the first page.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.illegalactionAction), RequestMethod.GET);
        request.add("q", query);
        request.add("page", 1);
        request.add("page_size", 10);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        // Same 4000 ms connect and read limits as the other search calls.
        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 提交意见反馈
     *
     * @param context
     * @param content            反馈内容
     * @param fileName           附带的图片，可为空
     * @param onResponseListener
     */
    public static void submitFeedback(Context context, String content, File fileName, OnResponseListener onResponseListener) {
        // Posts feedback as form fields to the feedBack path; content is always sent and the
        // picture only when one is given.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.feedBack), RequestMethod.POST);
        request.add("content", content);
        // Adding a File value makes NoHttp send the body as multipart form data; with fileName
        // null the POST stays a plain form that carries content alone.
        if (fileName != null) {
            request.add("pics", fileName);
        }
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 修改密码
     *
     * @param context
     * @param jsonObject         请求修改密码提交的表单参数
     * @param onResponseListener
     */
    public static void changePassword(Context context, JSONObject jsonObject, OnResponseListener onResponseListener) {
        // Sends the caller's JSON with PUT; both session headers use setHeader, so each carries
        // exactly one value even if something had set them before.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.password), RequestMethod.PUT);
        request.setDefineRequestBodyForJson(jsonObject);

        request.setHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.setHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取文章详情
     *
     * @param context
     * @param content_id         文章id
     * @param onResponseListener
     */
    public static void requestArticleDetail(Context context, String content_id, String keyword, OnResponseListener onResponseListener) {
        // Fetches one article by content_id; keywords are added only when keyword is non-empty,
        // and the article id is sent as given even when null.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.articleDetail), RequestMethod.GET);
        request.add("content_id", content_id);
        if (!TextUtils.isEmpty(keyword)) {
            // Spaces become commas, so the keyword "speed limit" is sent as "speed,limit"; other
            // whitespace such as tabs passes through unchanged.
            request.add("keywords", keyword.replace(" ", ","));
        }
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        //打印log（只打印header名，不打印token和cookie的值）
        Headers headers = request.getHeaders();
        for (String key : headers.keySet()) {
            LogUtils.debug("shen", "key=====" + key);
        }
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取所有消息通知列表
     *
     * @param context
     * @param keyword            关键词
     * @param onResponseListener
     */

    public static void requestNotifications(Context context, String keyword, int page, OnResponseListener onResponseListener) {
        // Lists notifications ten per page; keyword is added without the empty check that the
        // optional parameters elsewhere in this class get, so it is always part of the query.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.notification), RequestMethod.GET);
        request.add("keyword", keyword);
        request.add("page", page);
        request.add("page_size", 10);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取新消息状态
     *
     * @param context
     * @param ids                id列表
     * @param onResponseListener
     */
    public static void requestStatus(Context context, List<String> ids, OnResponseListener onResponseListener) {
        // Asks for the state of several items in one GET; the ids are sent one by one in the loop
        // below.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.Status), RequestMethod.GET);
        // Each element becomes its own ids value and NoHttp keeps repeated keys, so [a, b] gives
        // ids=a&ids=b; an empty list sends no ids at all and a null list throws
        // NullPointerException at ids.size().
        for (int i = 0; i < ids.size(); i++) {
            request.add("ids", ids.get(i));
        }
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取圈子话题列表
     *
     * @param context
     * @param onResponseListener
     */
    public static void requestTopics(Context context, OnResponseListener onResponseListener) {
        // Fetches the topic list with no parameters; the session headers are the only thing that
        // identifies the caller.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.topic), RequestMethod.GET);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取考试列表
     *
     * @param context
     * @param onResponseListener
     */
    public static void requestExams(Context context, OnResponseListener onResponseListener) {
        // Same shape as requestTopics against the exam path: no parameters, session headers and
        // 4000 ms limits.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.exam), RequestMethod.GET);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }


    /**
     * 获取圈子列表
     *
     * @param context
     * @param topic_id           标签id
     * @param type               获取类型
     * @param page               请求当前页数
     * @param onResponseListener
     */
    public static void requestTopicCards(Context context, String topic_id, int type, int page, String keyword, OnResponseListener onResponseListener) {
        // Pages the posts of one topic, ten per page, filtered by type; topic_id, page and type
        // are always sent, keyword only when non-empty.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.topicCard), RequestMethod.GET);
        request.add("topic_id", topic_id);
        request.add("page", page);
        request.add("type", type);
        // An empty or null keyword leaves the parameter out entirely rather than sending an empty
        // value.
        if (!TextUtils.isEmpty(keyword)) {
            request.add("keyword", keyword);
        }
        request.add("page_size", 10);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 删除话题
     *
     * @param context
     * @param postId
     * @param onResponseListener
     */
    public static void deleteTopicCard(Context context, String postId, OnResponseListener onResponseListener) {
        // Deletes one post; the id is carried in the URL rather than as a request parameter.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        // The id is concatenated as given after ?post_id=, so postId "42" yields the topicCard
        // path followed by ?post_id=42. The same path serves requestTopicCards with GET and
        // publishTopic with POST, so DELETE is what selects removal.
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.topicCard) + "?post_id=" + postId, RequestMethod.DELETE);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 发表帖子
     *
     * @param context
     * @param topic              话题标签
     * @param title              标题
     * @param content            内容
     * @param images             图片列表
     * @param onResponseListener
     */
    public static void publishTopic(Context context, String topic, String title, String content, ArrayList<ImageItem> images, OnResponseListener onResponseListener) {
        // Publishes a post on the shared topicCard path; POST is what distinguishes this from
        // listing and deleting there.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.topicCard), RequestMethod.POST);
        // topic, content and title are sent as form fields in that order, whatever their values,
        // including null.
        request.add("topic", topic);
        request.add("content", content);
        request.add("title", title);

        // Each image path is wrapped in a File and added under the repeated key pics, so three
        // images give three pics parts in one multipart body; the paths are not checked here, and
        // a null or empty list posts the text fields only.
        if (images != null && images.size() > 0) {
            for (int j = 0; j < images.size(); j++) {
                request.add("pics", new File(images.get(j).getImagePath()));
                // Logs topic, content and the image path once per image, and once more after the
                // loop without paths.
                LogUtils.debug("shen", "发帖子" + topic + "===" + content + "===" + images.get(j).getImagePath());
            }
        }
        LogUtils.debug("shen", "发帖子" + topic + "==content=" + content);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取帖子评论列表
     *
     * @param context
     * @param post_id            帖子id
     * @param onResponseListener
     */
    public static void requestComments(Context context, String post_id, int page, OnResponseListener onResponseListener) {
        // Pages the comments of one post, ten per page, keyed by post_id.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.comment), RequestMethod.GET);
        request.add("post_id", post_id);
        request.add("page", page);
        request.add("page_size", 10);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 删除评论
     *
     * @param context
     * @param comment_id         评论id
     * @param onResponseListener
     */
    public static void deleteComment(Context context, String comment_id, OnResponseListener onResponseListener) {
        // Like deleteTopicCard, the id is written into the URL, here as ?comment_id=…; DELETE on
        // the comment path distinguishes it from listing with GET and posting with POST.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.comment) + "?comment_id=" + comment_id, RequestMethod.DELETE);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 发评论
     *
     * @param context
     * @param post_id            帖子id
     * @param content            评论内容
     * @param replier_id         回复对象id，可为空
     * @param onResponseListener
     */
    public static void postComment(Context context, String post_id, String content, String replier_id, OnResponseListener onResponseListener) {
        // Posts one comment on a post as form fields to the comment path.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.comment), RequestMethod.POST);
        request.add("post_id", post_id);
        request.add("content", content);
        // replier_id is left out when null or empty; otherwise it is sent alongside post_id and
        // content.
        if (!TextUtils.isEmpty(replier_id)) {
            request.add("replier_id", replier_id);
        }
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 评论点赞
     *
     * @param context
     * @param comment_id         评论id
     * @param status             点赞状态
     * @param onResponseListener
     */
    public static void likeComment(Context context, String comment_id, int status, OnResponseListener onResponseListener) {
        // Sends the like state of one comment with PUT as form fields.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        // Logs the id and status before the request is built, under the shen tag.
        LogUtils.debug("shen", "点赞结果>>>" + comment_id + "====" + status);
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.likeComment), RequestMethod.PUT);
        request.add("comment_id", comment_id);
        // status is passed through as the caller's integer; this method gives it no meaning of its
        // own.
        request.add("status", status);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取评论点赞
     *
     * @param context
     * @param ids                评论id列表
     * @param onResponseListener
     */
    public static void requestLikeCommentStatus(Context context, List<String> ids, OnResponseListener onResponseListener) {
        // Batch read of like state for several comments, one ids value per element; an empty list
        // sends no ids and a null list throws at ids.size().
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.likeCommentStatus), RequestMethod.GET);
        for (int i = 0; i < ids.size(); i++) {
            request.add("ids", ids.get(i));
        }
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 帖子点赞
     *
     * @param context
     * @param comment_id         帖子id
     * @param status             点赞状态
     * @param onResponseListener
     */
    public static void likePost(Context context, String comment_id, int status, OnResponseListener onResponseListener) {
        // Mirrors likeComment against the likePost path; the argument named comment_id is sent
        // under the key post_id.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        LogUtils.debug("shen", "点赞结果>>>" + comment_id + "====" + status);
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.likePost), RequestMethod.PUT);
        request.add("post_id", comment_id);
        request.add("status", status);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取帖子点赞
     *
     * @param context
     * @param ids                帖子id列表
     * @param onResponseListener
     */
    public static void requestLikePostStatus(Context context, List<String> ids, OnResponseListener onResponseListener) {
        // Post counterpart of requestLikeCommentStatus, built the same way with one ids value per
        // element.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.likePostStatus), RequestMethod.GET);
        for (int i = 0; i < ids.size(); i++) {
            request.add("ids", ids.get(i));
        }
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取推送列表
     *
     * @param context
     * @param type               获取类型
     * @param page               请求当前页数
     * @param onResponseListener
     */
    public static void requestPushes(Context context, int type, int page, OnResponseListener onResponseListener) {
        // Pages the push list, ten per page, filtered by the caller's type value.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.push), RequestMethod.GET);
        request.add("page", page);
        request.add("type", type);
        request.add("page_size", 10);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 推送评论
     *
     * @param context
     * @param push_id            推送id
     * @param content            评论内容
     * @param replier_id         回复对象id，可为空
     * @param onResponseListener
     */
    public static void postPushComment(Context context, String push_id, String content, String replier_id, OnResponseListener onResponseListener) {
        // Same shape as postComment but keyed by push_id on the pushComment path; replier_id is
        // again optional.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.pushComment), RequestMethod.POST);
        request.add("push_id", push_id);
        request.add("content", content);
        if (!TextUtils.isEmpty(replier_id)) {
            request.add("replier_id", replier_id);
        }
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 推送点赞
     *
     * @param context
     * @param push_id            推送id
     * @param onResponseListener
     */
    public static void likePush(Context context, String push_id, OnResponseListener onResponseListener) {
        // POSTs to the push path, the same path requestPushes reads with GET, and sends the push
        // id under the key post_id.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.push), RequestMethod.POST);
        request.add("post_id", push_id);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取消息列表
     *
     * @param context
     * @param topic_id           消息id
     * @param page               页码
     * @param onResponseListener
     */
    public static void requestMessages(Context context, String topic_id, int page, OnResponseListener onResponseListener) {
        // Reads the messages of one topic with type fixed at 0 and twenty per page, twice the ten
        // used by most list calls here.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.message), RequestMethod.GET);
        request.add("topic_id", topic_id);
        request.add("type", 0);
        request.add("page", page);
        request.add("page_size", 20);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取帖子详情
     *
     * @param context
     * @param post_id            帖子id
     * @param onResponseListener
     */
    public static void requestPostDetail(Context context, String post_id, OnResponseListener onResponseListener) {
        // Fetches one post by post_id with the session headers and 4000 ms limits.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.postDetail), RequestMethod.GET);
        request.add("post_id", post_id);

        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取试卷题目列表
     *
     * @param context
     * @param exam_id            试卷id
     * @param onResponseListener
     */
    public static void requestPaper(Context context, String exam_id, OnResponseListener onResponseListener) {
        // Loads the questions of one exam in a single call: page 1 with page_size 100, so at most
        // 100 questions come back per request.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.paper), RequestMethod.GET);
        request.add("exam_id", exam_id);
        request.add("page", 1);
        request.add("page_size", 100);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 提交答卷结果
     *
     * @param context
     * @param jsonObject         答卷json
     * @param onResponseListener
     */
    public static void postSheet(Context context, JSONObject jsonObject, OnResponseListener onResponseListener) {
        // Posts the answers as a JSON body to the sheet path; requestSheetDetail reads that same
        // path with GET.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.sheet), RequestMethod.POST);
        request.setDefineRequestBodyForJson(jsonObject);

        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取指定试卷
     *
     * @param context
     * @param exam_sheet_id      试卷id
     * @param onResponseListener
     */
    public static void requestSheetDetail(Context context, String exam_sheet_id, OnResponseListener onResponseListener) {
        // Fetches one answer sheet by exam_sheet_id from the sheet path.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.sheet), RequestMethod.GET);
        request.add("exam_sheet_id", exam_sheet_id);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取自己试卷列表
     *
     * @param context
     * @param page               当前页页码
     * @param onResponseListener
     */
    public static void requestMySheets(Context context, int page, OnResponseListener onResponseListener) {
        // Pages the user's sheets, ten per page; no user id is sent, so only the session headers
        // say whose sheets these are.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.mysheet), RequestMethod.GET);
        request.add("page", page);
        request.add("page_size", 10);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 筛选案例
     *
     * @param context
     * @param jsonObject         多个筛选条件
     * @param onResponseListener
     */

    public static void postCaseFilter(Context context, JSONObject jsonObject, OnResponseListener onResponseListener) {
        // The newCaseFilterUrl resources are complete addresses, so nothing is appended after the
        // base; the Sichuan form still wraps them with BaseUrl and the token.
        String baseUrl = context.getResources().getString(R.string.newCaseFilterUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.newCaseFilterUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.newCaseFilterUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.newCaseFilterUrl1);
                }
                break;
        }
        // No session headers or timeouts are set; requestCaseFilter posts to the same address but
        // takes a JSON string and waits 30000 ms.
        Request<String> request = NoHttp.createStringRequest(baseUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(jsonObject);

        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取关联法规
     *
     * @param context
     * @param code_id            法规id
     * @param clause             条文id
     * @param onResponseListener
     */
    public static void requestRelationLaws(Context context, String code_id, String clause,
                                           OnResponseListener onResponseListener) {
        // The relationLaws resources are full addresses, so no path is appended below.
        String baseUrl = context.getResources().getString(R.string.relationLaws0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.relationLaws0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.relationLaws1);
                } else {
                    baseUrl = context.getResources().getString(R.string.relationLaws1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl, RequestMethod.GET);
        // code_id and clause are sent as code_id and clauses; requestRelationCases sends the same
        // two values under law_id and clause.
        request.add("code_id", code_id);
        request.add("clauses", clause);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取关联案例
     *
     * @param context
     * @param code_id            法规id
     * @param clause             条文id
     * @param onResponseListener
     */
    public static void requestRelationCases(Context context, String code_id, String clause, OnResponseListener onResponseListener) {
        // Like requestRelationLaws but against the relationCase address; no timeouts are set, so
        // NoHttp's defaults apply.
        String baseUrl = context.getResources().getString(R.string.relationCase0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.relationCase0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.relationCase1);
                } else {
                    baseUrl = context.getResources().getString(R.string.relationCase1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl, RequestMethod.GET);
        request.add("law_id", code_id);
        request.add("clause", clause);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取图文content
     * @param context
     * @param articleId
     * @param onResponseListener
     */
    public static void requestArticleContent(Context context, String articleId,String content, OnResponseListener onResponseListener) {
        // GET on the NewArt address; requestArticleSearch posts to that same address, so the
        // method alone separates fetching one article from searching.
        String baseUrl = context.getResources().getString(R.string.NewArtUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.NewArtUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.NewArtUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.NewArtUrl1);
                }
                break;
        }

        Request<String> request = NoHttp.createStringRequest(baseUrl, RequestMethod.GET);
        request.add("article_id",articleId);
        // content is sent only when non-empty; article_id is always sent.
        if (!TextUtils.isEmpty(content)) {
            request.add("content", content);
        }
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 更新单条新消息状态
     * @param context
     * @param topic_id
     * @param onResponseListener
     */
    public static void markMessageRead(Context context, String topic_id, OnResponseListener onResponseListener) {
        // Marks one topic's messages read via GET with message_type fixed at 0, the same type
        // value requestMessages reads with; updateMessageRead covers the bulk case with PUT on the
        // same path.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.readMessage), RequestMethod.GET);
        request.add("topic_id", topic_id);
        request.add("message_type", 0);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 更新所有新消息状态
     * @param context
     * @param jsonObject
     * @param onResponseListener
     */
    public static void updateMessageRead(Context context, JSONObject jsonObject, OnResponseListener onResponseListener) {
        // Bulk form: the caller's JSON body says what to mark, sent with PUT to the readMessage
        // path.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.readMessage), RequestMethod.PUT);
        request.setDefineRequestBodyForJson(jsonObject);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 退出登录
     * @param context
     */
    public static void logout(final Context context) {
        // Sends DELETE to the deleteSocket path with the session headers and handles the answer
        // itself, so callers get no callback.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl
                + context.getResources().getString(
                R.string.deleteSocket), RequestMethod.DELETE);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        // The listener is created here; onStart, onFailed and onFinish do nothing, so a network
        // failure leaves the local session as it was.
        RequestManager.getInstance().add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // The body is parsed as JSON; a body that is not JSON raises JSONException,
                    // which is printed and otherwise ignored.
                    JSONObject jsonObject = new JSONObject(response.get());
                    String result = jsonObject.optString("msg");
                    int code = jsonObject.optInt("code");
                    // Only code 401 clears LawPushMobileApp.userToken, after which every later
                    // request sends an empty Cookie header; any other code, for example 200,
                    // leaves the token unchanged.
                    if (401 == code) {
                        //登出操作
                        LawPushMobileApp.userToken = "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    /**
     * 上传日志数据
     * @param context
     * @param jsonObject
     * @param onResponseListener
     */
    public static void uploadLog(Context context, JSONObject jsonObject, OnResponseListener onResponseListener) {
        // Posts log data as a JSON body to the logData path with the session headers and 4000 ms
        // limits.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.logData), RequestMethod.POST);
        request.setDefineRequestBodyForJson(jsonObject);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取目录树目录
     * @param context
     * @param jsonObject
     * @param onResponseListener
     */
    public static void requestCategory(Context context, JSONObject jsonObject, OnResponseListener onResponseListener) {
        // Posts the caller's JSON to a full-address category resource with timeouts but without
        // session headers.
        String baseUrl = context.getResources().getString(R.string.category0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.category0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.category1);
                } else {
                    baseUrl = context.getResources().getString(R.string.category1);
                }
                break;
        }

        Request<String> request = NoHttp.createStringRequest(baseUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(jsonObject);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取积分
     * @param context
     * @param date
     * @param onResponseListener
     */
    public static void requestPoints(Context context,String date,OnResponseListener onResponseListener){
        // Reads points for the given date; the date string is sent without parsing, so its format
        // is set by the caller.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.points), RequestMethod.GET);
        request.add("date", date);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 添加用户积分
     * @param context
     * @param token 用户id
     * @param id 积分类型id
     * @param onResponseListener
     */
    public static void addPoints(Context context, String token, String id, OnResponseListener onResponseListener) {
        // Logs the user id and point type under the shen> tag before anything is sent.
        LogUtils.debug("shen>","用户增加积分操作>>>>" + token + "==id=" + id);
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        // The body is assembled here: user_id as an integer parsed from token, then point_id as
        // the given string.
        JSONObject jsonObject = new JSONObject();
        try {
            // For token "123" user_id becomes the number 123; a non-numeric or null token throws
            // NumberFormatException, which the catch swallows before point_id is put, so the
            // request goes out with the body {}.
            jsonObject.put("user_id", Integer.parseInt(token));

            jsonObject.put("point_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.debug("shen>","用户增加积分操作>>>>" + jsonObject);
        // Same points path as requestPoints; POST here versus GET there selects adding rather than
        // reading.
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.points), RequestMethod.POST);
        request.setDefineRequestBodyForJson(jsonObject);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取当前最新版本信息
     * @param context
     * @param onResponseListener
     */
    public static void checkUpdateInfo(Context context, OnResponseListener onResponseListener) {
        // Fetches version information from the updateInfo path with the session headers;
        // checkUpdate uses a separate upData path without them.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.updateInfo), RequestMethod.GET);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取案例推送列表
     * @param context
     * @param type
     * @param illegal
     * @param punish
     * @param fail
     * @param provinceId
     * @param cityId
     * @param page
     * @param onResponseListener
     */
    public static void requestCasePush(Context context,String type,String illegal, String punish,
                                       String fail,String provinceId,String cityId,int page,OnResponseListener onResponseListener){
        // Reads case pushes filtered by type and the other criteria.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.casePushDetail), RequestMethod.GET);
        // Every filter is sent as the caller's string, with page and a fixed size of 10; the key
        // is size here, not page_size as in the other list calls.
        request.add("type", type);
        request.add("illegal", illegal);
        request.add("punish", punish);
        request.add("fail", fail);
        request.add("provinceId", provinceId);
        request.add("cityId", cityId);
        request.add("page", page);
        request.add("size", 10);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取违规代码全集，不读缓存直接请求网络
     * @param context
     * @param cacheKey 缓存key
     * @param onResponseListener
     */
    public static void requestIllegalActionCodes(Context context, String cacheKey, OnResponseListener onResponseListener) {
        // Fetches the full code list in one request.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.illegalactionCode), RequestMethod.GET);
        request.add("page", 1);
        // page 1 with page_size 10000 asks for the whole list in one page instead of paging
        // through it.
        request.add("page_size", 10000);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        // Only the connect timeout is set; the read timeout stays at NoHttp's default.
        request.setConnectTimeout(4 * 1000);
        // This cache mode makes NoHttp go to the network instead of answering from its cache;
        // setCacheKey sets the key under which NoHttp's cache identifies this request.
        request.setCacheMode(CacheMode.NONE_CACHE_REQUEST_NETWORK);
        request.setCacheKey(cacheKey);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取案例详情
     * @param context
     * @param id
     * @param onResponseListener
     */
    public static void requestCaseDetail(Context context,String id,String province,String keyword,OnResponseListener onResponseListener){
        // The caseDetailUrl resources are full addresses to which the case id is appended.
        String baseUrl = context.getResources().getString(R.string.caseDetailUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.caseDetailUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.caseDetailUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.caseDetailUrl1);
                }
                break;
        }
        // The id goes straight onto the address: for id "9" the URL is the base followed directly
        // by 9, so the resource must end where the id belongs.
        Request<String> request = NoHttp.createStringRequest(baseUrl + id, RequestMethod.GET);
        // province_name is optional, but highlight_word is added even when keyword is null or
        // empty; no session headers or timeouts are set.
        if (!TextUtils.isEmpty(province)) {
            request.add("province_name", province);
        }
        request.add("highlight_word",keyword);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 裁判分析接口
     * @param context
     * @param caseIds
     * @param onResponseListener
     */
    public static void requestZwfzCase(Context context,String caseIds,OnResponseListener onResponseListener){
        // caseIds is one string sent as a single caseIds parameter, so joining several ids is left
        // to the caller.
        String baseUrl = context.getResources().getString(R.string.newzwfzCase0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.newzwfzCase0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.newzwfzCase1);
                } else {
                    baseUrl = context.getResources().getString(R.string.newzwfzCase1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl, RequestMethod.GET);
        request.add("caseIds",caseIds);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 根据罪名、关键词搜索罪名代码
     * @param context
     * @param tags
     * @param page
     * @param onResponseListener
     */
    public static void searchCrimeCode(Context context, String tags, int page, OnResponseListener onResponseListener) {
        // Posts tags and page as form fields to a full-address resource, without headers or
        // timeouts.
        String baseUrl = context.getResources().getString(R.string.crimeCodeSearch0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.crimeCodeSearch0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.crimeCodeSearch1);
                } else {
                    baseUrl = context.getResources().getString(R.string.crimeCodeSearch1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl, RequestMethod.POST);
        request.add("tags", tags);
        request.add("page", page);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 添加收藏、取消收藏
     * @param context
     * @param content_type 内容类型
     * @param title 内容标题
     * @param star_id 内容id
     * @param status 收藏状态
     * @param onResponseListener
     */
    public static void updateStar(final Context context,String content_type,String title,String star_id,int status,OnResponseListener onResponseListener){
        // Adds or removes a favourite with one PUT; status carries which of the two.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        // The JSON body is built from the four arguments, with status stored as a number and the
        // others as strings; any exception while filling it is ignored, leaving the keys put so
        // far.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", title);
            jsonObject.put("star_id", star_id);
            jsonObject.put("content_type", content_type);
            jsonObject.put("status", status);
        } catch (Exception e) {

        }
        // requestStars reads this same myStar path with GET. Both headers use setHeader and no
        // timeouts are set.
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.myStar), RequestMethod.PUT);
        request.setDefineRequestBodyForJson(jsonObject);
        request.setHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.setHeader("Cookie", LawPushMobileApp.userToken);

        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取收藏列表
     * @param context
     * @param stars 内容类型
     * @param page 当前请求页数
     * @param onResponseListener
     */
    public static void requestStars(final Context context,String stars,int page,OnResponseListener onResponseListener){
        // Pages favourites of one content type, ten per page; X-CSRFToken is added and Cookie is
        // set, which on a new request gives one of each.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.myStar), RequestMethod.GET);
        request.add("content_type", stars);
        request.add("page",page);
        request.add("page_size",10);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.setHeader("Cookie", LawPushMobileApp.userToken);

        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 根据法律条文 搜索法律
     * @param context
     * @param keyword 搜索的条文内容
     * @param clause 条文
     * @param onResponseListener
     */
    public static void searchCodeLaws(final Context context,String keyword,int clause,OnResponseListener onResponseListener){
        // Looks up laws by name and an integer clause number on a full-address resource, with no
        // headers or timeouts.
        String baseUrl = context.getResources().getString(R.string.searchCodeLaws0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.searchCodeLaws0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.searchCodeLaws1);
                } else {
                    baseUrl = context.getResources().getString(R.string.searchCodeLaws1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl, RequestMethod.GET);
        request.add("name", keyword);
        request.add("clause",clause);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 查询试卷目录
     * @param context
     * @param onResponseListener
     */
    public static void requestTestFilter(final Context context,OnResponseListener onResponseListener){
        // GET on a full-address resource with no parameters, headers or timeouts, so the reply
        // depends on the address alone.
        String baseUrl = context.getResources().getString(R.string.newTestFilterUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.newTestFilterUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.newTestFilterUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.newTestFilterUrl1);
                }
                break;
        }

        Request<String> request = NoHttp.createStringRequest(baseUrl, RequestMethod.GET);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 根据不同id查询试题
     * @param context
     * @param jsonObject
     * @param onResponseListener
     */
    public static void requestTestLaw(final Context context,String jsonObject, OnResponseListener onResponseListener) {
        // Takes the body as a ready JSON string, not a JSONObject, and posts it unchanged to a
        // full-address resource.
        String baseUrl = context.getResources().getString(R.string.newTestLawUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.newTestLawUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.newTestLawUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.newTestLawUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(jsonObject);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取法规全文
     * @param baseContext
     * @param codeId 法规id
     * @param item 需高亮的条文，可为空
     * @param onResponseListener
     */
    public static void requestLawDetail(final Context baseContext, String codeId, NewSearchLawBean.DataBean item, OnResponseListener onResponseListener){
        // The holder for the highlight data is filled before the address is chosen and stays empty
        // when item is null.
        JSONObject jsonObject = new JSONObject();
        if (item != null) {
            try {
                if (item.laws != null) {
                    // Gson turns item.laws into JSON text; disableHtmlEscaping keeps characters
                    // such as <, > and = literal instead of Unicode escapes. Stored with put, that
                    // text becomes a quoted, escaped string value inside the outer object.
                    String s = new GsonBuilder().disableHtmlEscaping().create().toJson(item.laws);
                    LogUtils.debug("shen", "全文>>>" + codeId);
                    LogUtils.debug("shen", "全文222>>>" + s);
                    jsonObject.put("highlight_law_clauses", s);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The newLawDetailUrl resources are full addresses; id is added as a parameter below
        // instead of being appended to the path.
        String baseUrl = baseContext.getResources().getString(R.string.newLawDetailUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = baseContext.getResources().getString(R.string.newLawDetailUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = baseContext.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + baseContext.getResources().getString(R.string.newLawDetailUrl1);
                } else {
                    baseUrl = baseContext.getResources().getString(R.string.newLawDetailUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl, RequestMethod.POST);
        // id is always added; when item is null no body is set, so id is all the request carries.
        request.add("id",codeId);
        if (item != null) {
            LogUtils.debug("shen", "全文333>>>" + jsonObject);
            // 去掉嵌套json字符串外层的引号和转义
            StringBuilder sb = new StringBuilder();
            // This step needs the key to be present: with item non-null but item.laws null the
            // object prints as {}, and deleting index 25 throws StringIndexOutOfBoundsException.
            sb.append(jsonObject);
            // The object prints as {"highlight_law_clauses":"…"}. The key has 21 characters, so
            // indices 0 to 24 hold the brace, the quoted key and the colon, and index 25 is the
            // quote that opens the value. Renaming the key moves that index.
            sb.deleteCharAt(25);
            // After the first deletion, length - 2 is the quote closing the value just before the
            // final brace; removing both leaves the Gson text inside the object without quotes.
            sb.deleteCharAt(sb.length() - 2);
            // Dropping every backslash undoes the escaping put added to the quotes inside the
            // value, so \"clause\" reads "clause" again.
            String s1 = sb.toString().replace("\\", "");
            s1 = s1.replace("n", "\\n");
            LogUtils.debug("shen", "全文333>>>" + s1);
            // The rebuilt text becomes the raw JSON body of this POST.
            request.setDefineRequestBodyForJson(s1);
        }
        RequestManager.getInstance().add(0, request, onResponseListener);
    }


    /**
     * 新案例搜索接口
     * @param context
     * @param jsonObject
     * @param onResponseListener
     */
    public static void requestCase(Context context,String jsonObject,OnResponseListener onResponseListener){
        // Case search posts the caller's JSON string to a full-address resource without session
        // headers.
        String baseUrl = context.getResources().getString(R.string.newCaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.newCaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.newCaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.newCaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(jsonObject);

        // 30 * 1000 = 30000 ms for both limits, seven and a half times the 4000 ms used by most
        // calls in this class.
        request.setConnectTimeout(30 * 1000);
        request.setReadTimeout(30 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 案例筛选接口
     * @param context
     * @param jsonObject
     * @param onResponseListener
     */
    public static void requestCaseFilter(Context context,String jsonObject,OnResponseListener onResponseListener){
        // Same address as postCaseFilter, but the body is a JSON string and both limits are 30000
        // ms.
        String baseUrl = context.getResources().getString(R.string.newCaseFilterUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.newCaseFilterUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.newCaseFilterUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.newCaseFilterUrl1);
                }
                break;
        }

        Request<String> request = NoHttp.createStringRequest(baseUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(jsonObject);

        request.setConnectTimeout(30 * 1000);
        request.setReadTimeout(30 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取图文搜索结果
     * @param context
     * @param code_id 搜索内容
     * @param page
     * @param reserved 未使用
     * @param onResponseListener
     */
    public static void requestArticleSearch(Context context,String code_id,int page,int reserved, OnResponseListener onResponseListener){
        // POSTs the search text under content with page and ten per page to the NewArt address;
        // reserved is not sent.
        String baseUrl = context.getResources().getString(R.string.NewArtUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.NewArtUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.NewArtUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.NewArtUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl, RequestMethod.POST);
        request.add("content",code_id);
        request.add("page",page);
        request.add("page_size",10);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取图文推荐列表
     * @param context
     * @param code_id
     * @param page
     * @param onResponseListener
     */
    public static void requestGuide(Context context,String code_id, int page, OnResponseListener onResponseListener){
        // Same form fields as requestArticleSearch, posted to the NewGuide address instead.
        String baseUrl = context.getResources().getString(R.string.NewGuideUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.NewGuideUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.NewGuideUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.NewGuideUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl, RequestMethod.POST);
        request.add("content",code_id);
        request.add("page",page);
        request.add("page_size",10);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 交通问答
     * @param context
     * @param content 提问内容
     * @param userId 用户id
     * @param qid 问题id，为空时随机生成
     * @param onResponseListener
     */
    public static void requestTrafficQA(Context context, String content, String userId, String qid, OnResponseListener onResponseListener) {
        // Posts one question as form fields to the traffic QA address, without session headers or
        // timeouts.
        String baseUrl = context.getResources().getString(R.string.trafficQAUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.trafficQAUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.trafficQAUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.trafficQAUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl, RequestMethod.POST);
        request.add("content", content);
        // industry_ids is always 29 and events_ids comes from PrefsHelper, so each question
        // carries the same industry value and the stored event setting.
        request.add("industry_ids", 29);
        request.add("events_ids", PrefsHelper.getEventId());
        // The user id gets a traffic_ prefix: userId "7" is sent as traffic_7.
        request.add("user_id", "traffic_" + userId);
        // Calling equals on the literal makes a null province simply false; only Jiangsu adds
        // multi_interface_type.
        if ("江苏省".equals(PrefsHelper.getProvinceName())) {
            request.add("multi_interface_type", "NJ_TRAFFIC_MULTI_HOST");
        }
        // A null or empty qid gets a fresh random UUID, so no two such calls share a qid; passing
        // the same qid again sends it unchanged.
        if (TextUtils.isEmpty(qid)) {
            request.add("qid", UUID.randomUUID().toString());
        } else {
            request.add("qid", qid);
        }
        RequestManager.getInstance().add(0, request, onResponseListener);
    }


    /**
     * 下载图片文件
     *
     * @param context
     * @param url
     * @param downloadListener
     */
    public static void downloadFile(Context context, String url, DownloadListener downloadListener) {
        LogUtils.debug("shen", "文件下载的连接url=" + url);
        // The file is saved in the app's external Downloads directory under a name NoHttp picks,
        // since this constructor takes none; the two true flags ask for a resumable range download
        // and for deleting an older file of the same name.
        DownloadRequest dreq = new DownloadRequest(url, RequestMethod.GET, context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                true, true);
        dreq.add("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows XP; DigExt)");
        // Progress and completion go to downloadListener rather than an OnResponseListener.
        RequestManager.getInstance().add(0, dreq, downloadListener);
    }

    /**
     * 下载zip包文件
     *
     * @param context
     * @param url
     * @param downloadListener
     */
    public static void downloadPic(Context context, String url, String imgFileName, DownloadListener downloadListener) {
        LogUtils.debug("shen", "文件下载的连接url=" + url);

        // url here is a path relative to the PicUrl base, unlike downloadFile, which takes a
        // complete URL.
        String baseUrl = context.getResources().getString(R.string.PicUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.PicUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.PicUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.PicUrl1);
                }
                break;
        }
        // imgFileName fixes the saved name, so with the delete-old flag a second download under
        // the same name replaces the earlier file.
        DownloadRequest dreq = new DownloadRequest(baseUrl + url,
                RequestMethod.GET, context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                imgFileName, true, true);
        dreq.add("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows XP; DigExt)");
        RequestManager.getInstance().add(0, dreq, downloadListener);
    }

    /*
    *综合搜索入口
     */
    public static void searchLaw(Context context, String searchWords, OnResponseListener onResponseListener) {
        // Sends the search words as a single word parameter to the searchWords address, with no
        // headers or timeouts.
        String baseUrl = context.getResources().getString(R.string.searchWords0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.searchWords0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.searchWords1);
                } else {
                    baseUrl = context.getResources().getString(R.string.searchWords1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl, RequestMethod.GET);
        request.add("word", searchWords);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 获取相关视频列表
     * @param activity
     * @param word
     * @param onResponseListener
     */
    public static void requestRelatedVideos(Context activity, String word, OnResponseListener onResponseListener) {
        // The Context named activity is used only to read resources; the argument word is sent as
        // content_id to the relateVideo path.
        String baseUrl = activity.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = activity.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = activity.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + activity.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = activity.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + activity.getResources().getString(R.string.relateVideo), RequestMethod.GET);
        request.add("content_id", word);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);

        request.setConnectTimeout(4 * 1000);
        request.setReadTimeout(4 * 1000);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 检查更新
     */
    public static void checkUpdate(Context context, OnResponseListener onResponseListener) {
        // Plain GET on the upData path with no parameters, headers or timeouts.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.upData), RequestMethod.GET);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 人工智能接口post
     * @param context
     * @param code_id
     * @param onResponseListener
     */

    public static void postArtificialModule(Context context, String code_id, OnResponseListener onResponseListener) {
        // POSTs the text under content to the ArtificialModule path; queryArtificialModule reads
        // that same path with GET and query_id.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.ArtificialModule), RequestMethod.POST);
        request.add("content",code_id);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 人工智能接口get
     * @param context
     * @param key
     * @param onResponseListener
     */

    public static void queryArtificialModule(Context context, String key, OnResponseListener onResponseListener) {
        // GET on the ArtificialModule path keyed by query_id; like the POST variant it sets
        // session headers but no timeouts.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.ArtificialModule), RequestMethod.GET);
        request.add("query_id",key);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }


    /**
     * 获取所有市区列表
     * @param context
     * @param ProvinceId
     * @param onResponseListener
     */
    public static void requestCities(Context context, String ProvinceId, OnResponseListener onResponseListener) {
        // Lists the cities of one province, sending the id as provinceId.
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(R.string.queryCity), RequestMethod.GET);
        request.add("provinceId", ProvinceId);
        request.addHeader("X-CSRFToken", LawPushMobileApp.userId);
        request.addHeader("Cookie", LawPushMobileApp.userToken);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * 量刑预测：相关法条
     */
    public static void requestMeasureLaws(Context context, int causeId, String booleanTags, OnResponseListener onResponseListener) {
        // Needs only cause and boolean tags, so it queues measureRequest's result directly instead
        // of going through requestMeasure.
        RequestManager.getInstance().add(0, measureRequest(context, R.string.measureLaws, causeId, booleanTags), onResponseListener);
    }

    /**
     * 量刑预测：刑期
     */
    public static void requestMeasurePenalty(Context context, int causeId, int provinceId, String booleanTags, String numericTags, OnResponseListener onResponseListener) {
        // The penalty, guide and similar-case calls differ only in the path resource they pass to
        // requestMeasure.
        requestMeasure(context, R.string.measurePenalty, causeId, provinceId, booleanTags, numericTags, onResponseListener);
    }

    /**
     * 量刑预测：量刑指导
     */
    public static void requestMeasurePenaltyGuide(Context context, int causeId, int provinceId, String booleanTags, String numericTags, OnResponseListener onResponseListener) {
        requestMeasure(context, R.string.measurePenaltyGuide, causeId, provinceId, booleanTags, numericTags, onResponseListener);
    }

    /**
     * 量刑预测：类案
     */
    public static void requestMeasureSimilarCase(Context context, int causeId, int provinceId, String booleanTags, String numericTags, OnResponseListener onResponseListener) {
        requestMeasure(context, R.string.measureSimilarCase, causeId, provinceId, booleanTags, numericTags, onResponseListener);
    }

    private static void requestMeasure(Context context, int path, int causeId, int provinceId, String booleanTags, String numericTags, OnResponseListener onResponseListener) {
        // Starts from measureRequest's cause_id and boolean_tags, then adds province_id and
        // numeric_tags, so these requests carry four form fields.
        Request<String> request = measureRequest(context, path, causeId, booleanTags);
        request.add("province_id", provinceId);
        request.add("numeric_tags", numericTags);
        RequestManager.getInstance().add(0, request, onResponseListener);
    }

    /**
     * path is a string resource id, resolved and appended after the base address in the same way
     * as the fixed paths elsewhere.
     */
    private static Request<String> measureRequest(Context context, int path, int causeId, String booleanTags) {
        String baseUrl = context.getResources().getString(R.string.BaseUrl0);
        switch (PrefsHelper.getNetType()) {
            case 0:
                baseUrl = context.getResources().getString(R.string.BaseUrl0);
                break;
            case 1:
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    baseUrl = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.BaseUrl1);
                } else {
                    baseUrl = context.getResources().getString(R.string.BaseUrl1);
                }
                break;
        }
        // POST with form fields and no session headers or timeouts; the request is returned
        // without being queued, so the caller must hand it to RequestManager.
        Request<String> request = NoHttp.createStringRequest(baseUrl + context.getResources().getString(path), RequestMethod.POST);
        request.add("cause_id", causeId);
        request.add("boolean_tags", booleanTags);
        return request;
    }


}

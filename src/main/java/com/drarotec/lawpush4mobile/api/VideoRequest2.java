/*
 * Loads video category tabs and video lists for a VideoPageCallback. requestVideoCategories sends
 * a tab-children request, and its reply is parsed as VideoItemListBean in the shared listener and
 * delivered to onVideoPageItems. requestVideoList sends an article-list request with its own
 * anonymous listener, parses a VideoListBean and calls onVideoPage. Both parse paths report
 * unparsable JSON as null.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.VideoItemListBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.VideoListBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.VideoPageCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 视频
 */

public class VideoRequest2 {

    private Context context;
    private VideoPageCallback callback;

    /**
     * @param context  context
     * @param callback callback
     */
    public VideoRequest2(Context context, VideoPageCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 获取视频分类Tab
     *
     * @param id 分类id
     */
    public void requestVideoCategories(String id) {
        LogUtils.log("shen", "ID===" + id);
        // The category id goes to LawPushApi.requestTabChildren, and the listener field below
        // handles the reply.
        LawPushApi.requestTabChildren(context, id, listener);
    }

    /**
     * 获取视频列表（第1页）
     *
     * @param categoryId 分类id
     * @param page       原样传回回调的值
     */
    public void requestVideoList(String categoryId, int page) {
        // page is read inside the anonymous listener, so it must not be reassigned in this method
        // for the capture to compile.
        LawPushApi.requestArticleList(context, 1, categoryId, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Unparsable JSON is reported as null.
                try {
                    // If onVideoPage throws, the catch calls it again with null and the same page.
                    callback.onVideoPage(new Gson().fromJson(response.get(), VideoListBean.class), page);
                } catch (Exception e) {
                    callback.onVideoPage(null, page);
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
     * 视频分类回调
     */
    OnResponseListener<String> listener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Parse errors are logged. For bad JSON, onVideoPageItems is called with null.
            try {
                LogUtils.log("shen", "===视频分类结果==" + response.get());
                // The parsed bean is passed on as is; none of its fields are checked here.
                callback.onVideoPageItems(new Gson().fromJson(response.get(), VideoItemListBean.class));
            } catch (Exception e) {
                // String concatenation logs only e.toString(), not the stack trace.
                LogUtils.log("shen", "===视频分类解析失败==" + e);
                callback.onVideoPageItems(null);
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

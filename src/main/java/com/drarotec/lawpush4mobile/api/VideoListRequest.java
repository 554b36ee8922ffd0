/*
 * Loads a video list for a page id and delivers the parsed VideoListBean to the VideoListCallback,
 * echoing back the caller's page value. The class also holds a listener for the video category
 * list, which delivers a parsed VideoItemListBean. In both paths a parse exception or a failed
 * request gives no callback call at all. Callers therefore cannot rely on receiving a result for
 * every request.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.VideoItemListBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.VideoListBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.VideoListCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 加载视频分类列表
 */

public class VideoListRequest {
    private Context context;
    private VideoListCallback callback;


    public VideoListRequest(Context context, VideoListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    //加载视频列表
    public void loadVideoList(final String pageId, final int page) {
        // The request always sends 1 as its numeric argument. The caller's page is not sent to the
        // server; it is captured and only handed back to onVideoList.
        LawPushApi.requestArticleList(context,  1, pageId, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    Gson gson = new Gson();
                    VideoListBean videoListBean = gson.fromJson(response.get(), VideoListBean.class);
                    // Passing page back lets the callback decide where the list belongs; for
                    // example, a call with page 3 returns page 3 with whatever the server sent.
                    callback.onVideoList(videoListBean,page);
                } catch (Exception e) {
                }

            }

            // A failed request ends here without notifying the callback.
            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });

    }



    //加载视频分类列表
    OnResponseListener<String> listener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {

            try {
                LogUtils.log("shen", "===视频分类结果==" + response.get());
                Gson gson = new Gson();
                // A malformed body throws here and is then silently ignored by the empty catch.
                VideoItemListBean videoItemListBean = gson.fromJson(response.get(), VideoItemListBean.class);
                callback.onVideoItemList(videoItemListBean);

            } catch (Exception e) {
            }
        }

        // A failure is not reported to the callback.
        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };
}

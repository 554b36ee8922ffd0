/*
 * Gives a video screen three server operations: video detail, related videos, and a file download.
 * loadVideoInfo and loadRelatedVideos each hand a field listener to LawPushApi, and those
 * listeners parse the body with Gson and call onVideoInfo or onRelateVideo. A parse exception or a
 * failed request reaches neither callback. downloadVideo passes a URL and local path to
 * LawPushApi.downloadPic, and its listener only logs the finished file path, so callers get no
 * progress or completion signal.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.RelateVideo;
import com.drarotec.lawpush4mobile.bean.gsonBean.VideoInfo;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.VideoInfoCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 加载视频详情
 */

public class VideoRequest {


    private Context context;
    private VideoInfoCallback callback;

    public VideoRequest(Context context, VideoInfoCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    //查询视频详情
    public void loadVideoInfo(String id) {
        // Fetches the article detail for this id with an empty third argument; the result arrives
        // through videoInfoListener.
        LawPushApi.requestArticleDetail(context, id, "", videoInfoListener);
    }

    //下载视频
    public void downloadVideo(String url, String localFile) {
        // Uses the general download call; the file is written to localFile, and only completion is
        // logged.
        LawPushApi.downloadPic(context, url, localFile, downloadListener);
    }

    //查询相关视频
    public void loadRelatedVideos(String id) {
        // Related videos come back through relatedVideoListener as a RelateVideo.
        LawPushApi.requestRelatedVideos(context, id, relatedVideoListener);
    }


    private OnResponseListener<String> videoInfoListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {

            try {
                Gson fg = new Gson();

                // Parsing and the callback share one try, so a parse error means onVideoInfo is
                // not called.
                VideoInfo videoInfo = fg.fromJson(response.get(), VideoInfo.class);
                callback.onVideoInfo(videoInfo);
            } catch (Exception e) {

            }
        }

        // A failed detail request is not reported to the callback.
        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Only onFinish does anything: it logs the downloaded path. Errors, progress and cancellation
     * are ignored.
     */
    DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadError(int what, Exception exception) {

        }

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {

        }

        @Override
        public void onFinish(int what, String filePath) {
            // filePath is the path reported by the downloader when it finishes.
            LogUtils.log("shen", "下载成功" + filePath);
        }

        @Override
        public void onCancel(int what) {

        }
    };
    private OnResponseListener<String> relatedVideoListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                Gson fg = new Gson();
                // A malformed body throws here and the empty catch drops it, so onRelateVideo is
                // not called.
                RelateVideo relateVideo = fg.fromJson(response.get(), RelateVideo.class);

                callback.onRelateVideo(relateVideo);


            } catch (Exception e) {

            }
        }

        // A failed related-video request is likewise not passed on to the callback.
        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };
}

/*
 * Provides one lazily created holder for two NoHttp queues. The request queue has 3 threads for
 * ordinary requests, and the download queue has 1 thread, so downloads run one at a time. Callers
 * pass a "what" value that NoHttp hands back to their listener, and cancelAllDownloads clears only
 * the download queue. NoHttp must be initialised before the first getInstance call.
 */
package com.drarotec.lawpush4mobile.stats;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class RequestManager {
    private static RequestManager instance;
    private RequestQueue requestQueue;
    private DownloadQueue downloadQueue;

    private RequestManager() {
        requestQueue = NoHttp.newRequestQueue(3);
        downloadQueue = NoHttp.newDownloadQueue(1);
    }

    /**
     * The method is synchronized and also re-checks inside a class lock, so only the first call
     * creates the instance.
     */
    public synchronized static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public <T> void add(int what, Request<T> request, OnResponseListener callback) {
        requestQueue.add(what, request, callback);
    }

    public void add(int what, DownloadRequest downloadRequest, DownloadListener listener) {
        downloadQueue.add(what, downloadRequest, listener);
    }

    public void cancelAllDownloads() {
        downloadQueue.cancelAll();
    }
}

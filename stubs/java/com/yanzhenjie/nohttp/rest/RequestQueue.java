// Stands in for NoHttp's RequestQueue (com.yanzhenjie:nohttp 1.1.x, served by no registry): runs requests on
// background threads and calls the listener on the main thread.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor;

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, runnable -> {
            Thread thread = new Thread(runnable, "NoHttp-request");
            thread.setDaemon(true);
            return thread;
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        executor.execute(() -> {
            if (listener != null) main.post(() -> listener.onStart(what));
            Response<T> response;
            try (okhttp3.Response raw = request.execute()) {
                Headers headers = new Headers(raw.headers());
                response = new Response<>(raw.code(), headers, request.parseResponse(headers, raw.body().bytes()), null);
            } catch (Exception e) {
                response = new Response<>(0, new Headers(), null, e);
            }
            final Response<T> result = response;
            if (listener == null) return; // a call may pass no listener (addPoints)
            main.post(() -> {
                if (result.exception == null) {
                    listener.onSucceed(what, result);
                } else {
                    listener.onFailed(what, result);
                }
                listener.onFinish(what);
            });
        });
    }
}

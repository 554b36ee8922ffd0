// Stands in for NoHttp's OkHttpNetworkExecutor (com.yanzhenjie.nohttp:okhttp 1.1.x, served by no registry):
// hands each call to okhttp3 with the request's timeouts.
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpNetworkExecutor implements NetworkExecutor {
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public okhttp3.Response execute(okhttp3.Request request, int connectTimeout, int readTimeout) throws IOException {
        return client.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build().newCall(request).execute();
    }
}

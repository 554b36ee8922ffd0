// Stands in for NoHttp's NetworkExecutor (com.yanzhenjie:nohttp 1.1.x, served by no registry): runs one HTTP call.
package com.yanzhenjie.nohttp;

import java.io.IOException;

public interface NetworkExecutor {
    okhttp3.Response execute(okhttp3.Request request, int connectTimeout, int readTimeout) throws IOException;
}

// Stands in for NoHttp's entry point (com.yanzhenjie:nohttp 1.1.x, served by no registry): global setup,
// string requests and the two queues.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.nio.charset.Charset;
import java.util.List;

import okhttp3.MediaType;

public class NoHttp {
    static InitializationConfig config;

    public static void initialize(InitializationConfig config) {
        NoHttp.config = config;
    }

    /** A request whose body is decoded with the charset of the response's Content-Type (UTF-8 if none). */
    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method) {
            @Override
            public String parseResponse(Headers headers, byte[] body) {
                List<String> type = headers.getValues("Content-Type");
                MediaType mediaType = type.isEmpty() ? null : MediaType.parse(type.get(0));
                Charset charset = mediaType == null ? null : mediaType.charset();
                return new String(body, charset == null ? Charset.forName("UTF-8") : charset);
            }
        };
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(threadPoolSize);
    }
}

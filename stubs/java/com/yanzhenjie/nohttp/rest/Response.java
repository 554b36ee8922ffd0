// Stands in for NoHttp's Response (com.yanzhenjie:nohttp 1.1.x, served by no registry): the parsed result,
// headers and HTTP code of a request (result null on failure).
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

public class Response<T> {
    private final int code;
    private final Headers headers;
    private final T result;
    final Exception exception;

    Response(int code, Headers headers, T result, Exception exception) {
        this.code = code;
        this.headers = headers;
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public Headers getHeaders() {
        return headers;
    }

    public int responseCode() {
        return code;
    }
}

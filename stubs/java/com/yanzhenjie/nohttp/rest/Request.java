// Stands in for NoHttp's Request (com.yanzhenjie:nohttp 1.1.x, served by no registry): a REST request whose
// response body is parsed into T.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import org.json.JSONObject;

public abstract class Request<T> extends BasicRequest {

    public Request(String url, RequestMethod method) {
        super(url, method);
    }

    /** The body is sent as application/json; the add() parameters then go into the query. */
    public void setDefineRequestBodyForJson(JSONObject jsonBody) {
        this.jsonBody = jsonBody.toString();
    }

    public void setDefineRequestBodyForJson(String jsonBody) {
        this.jsonBody = jsonBody;
    }

    /** Nothing is cached (the only mode used is NONE_CACHE_REQUEST_NETWORK), so the key is not kept. */
    public void setCacheKey(String key) {
    }

    public void setCacheMode(CacheMode mode) {
    }

    public abstract T parseResponse(Headers headers, byte[] body);
}

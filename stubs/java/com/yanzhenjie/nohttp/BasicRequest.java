// Stands in for NoHttp's BasicRequest (com.yanzhenjie:nohttp 1.1.x, served by no registry): the url, method,
// parameters, headers and timeouts of a request, and the call itself (through the configured executor,
// with the global headers and the cookie store).
package com.yanzhenjie.nohttp;

import java.io.File;
import java.io.IOException;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class BasicRequest {
    private final String url;
    private final RequestMethod method;
    private final List<Object[]> params = new ArrayList<>();
    private final Headers headers = new Headers();
    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;
    protected String jsonBody;

    protected BasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
        for (String key : NoHttp.config.headers.keySet()) {
            for (String value : NoHttp.config.headers.getValues(key)) headers.add(key, value);
        }
    }

    public void add(String key, String value) {
        params.add(new Object[]{key, value == null ? "" : value});
    }

    public void add(String key, int value) {
        add(key, Integer.toString(value));
    }

    public void add(String key, File file) {
        params.add(new Object[]{key, file});
    }

    public void addHeader(String key, String value) {
        headers.add(key, value);
    }

    public void setHeader(String key, String value) {
        headers.set(key, value);
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    public Headers getHeaders() {
        return headers;
    }

    /**
     * Sends the request. GET puts the parameters in the query; POST/PUT/DELETE send them form-urlencoded,
     * multipart when a File is among them, or, when a JSON body is set, send that body and put them in the query.
     */
    public okhttp3.Response execute() throws IOException {
        // NoHttp's BasicRequest has no such call: its requests run through a queue or
        // SyncRequestExecutor, and it does not hand back okhttp3 types.
        boolean hasBody = method != RequestMethod.GET;
        boolean multipart = false;
        for (Object[] param : params) multipart |= param[1] instanceof File;
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (!hasBody || jsonBody != null) {
            for (Object[] param : params) urlBuilder.addQueryParameter((String) param[0], String.valueOf(param[1]));
        }
        RequestBody body = null;
        if (hasBody && jsonBody != null) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody);
        } else if (hasBody && multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Object[] param : params) {
                if (param[1] instanceof File) {
                    File file = (File) param[1];
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    builder.addFormDataPart((String) param[0], file.getName(),
                            RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
                } else {
                    builder.addFormDataPart((String) param[0], (String) param[1]);
                }
            }
            body = builder.build();
        } else if (hasBody) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Object[] param : params) builder.add((String) param[0], (String) param[1]);
            body = builder.build();
        }
        HttpUrl httpUrl = urlBuilder.build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl).method(method.name(), body);
        for (String key : headers.keySet()) {
            for (String value : headers.getValues(key)) builder.addHeader(key, value);
        }
        URI uri = httpUrl.uri();
        java.net.CookieStore store = NoHttp.config.cookieStore;
        if (store != null) {
            // The store's cookies join a Cookie header set on the request, except those it already names.
            StringBuilder cookie = new StringBuilder();
            for (String value : headers.getValues("Cookie")) cookie.append(cookie.length() > 0 ? "; " : "").append(value);
            String own = "; " + cookie;
            for (HttpCookie stored : store.get(uri)) {
                if (own.contains("; " + stored.getName() + "=")) continue;
                cookie.append(cookie.length() > 0 ? "; " : "").append(stored.getName()).append('=').append(stored.getValue());
            }
            if (cookie.length() > 0) builder.header("Cookie", cookie.toString());
        }
        okhttp3.Response response = NoHttp.config.networkExecutor.execute(builder.build(), connectTimeout, readTimeout);
        Logger.d(method + " " + httpUrl + " -> " + response.code());
        if (store != null) {
            for (String header : response.headers("Set-Cookie")) {
                for (HttpCookie cookie : HttpCookie.parse(header)) store.add(uri, cookie);
            }
        }
        return response;
    }
}

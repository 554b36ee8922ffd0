// Stands in for NoHttp's OnResponseListener (com.yanzhenjie:nohttp 1.1.x, served by no registry): called on the
// main thread: onStart, then onSucceed (no exception, whatever the HTTP code) or onFailed, then onFinish.
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {
    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}

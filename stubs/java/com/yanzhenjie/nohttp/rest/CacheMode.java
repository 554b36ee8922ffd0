// Stands in for NoHttp's CacheMode (com.yanzhenjie:nohttp 1.1.x, served by no registry): the one mode the app
// uses, which reads no cache and always goes to the network.
package com.yanzhenjie.nohttp.rest;

public enum CacheMode {
    NONE_CACHE_REQUEST_NETWORK
}

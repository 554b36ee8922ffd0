// Stands in for NoHttp's InitializationConfig (com.yanzhenjie:nohttp 1.1.x, served by no registry):
// the global cookie store, network executor and headers.
package com.yanzhenjie.nohttp;

import android.content.Context;

import java.net.CookieStore;

public class InitializationConfig {
    final CookieStore cookieStore;
    final NetworkExecutor networkExecutor;
    final Headers headers;

    private InitializationConfig(Builder builder) {
        cookieStore = builder.cookieStore;
        networkExecutor = builder.networkExecutor;
        headers = builder.headers;
    }

    /**
     * Ignores the context and sets no defaults, unlike NoHttp, whose builder fills an unset cookie
     * store or network executor with its own.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private CookieStore cookieStore;
        private NetworkExecutor networkExecutor;
        private final Headers headers = new Headers();

        public Builder cookieStore(CookieStore cookieStore) {
            this.cookieStore = cookieStore;
            return this;
        }

        public Builder networkExecutor(NetworkExecutor executor) {
            this.networkExecutor = executor;
            return this;
        }

        public Builder addHeader(String key, String value) {
            headers.add(key, value);
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}

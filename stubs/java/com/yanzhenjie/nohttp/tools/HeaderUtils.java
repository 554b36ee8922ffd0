// Stands in for NoHttp's HeaderUtils (com.yanzhenjie:nohttp 1.1.x, served by no registry): the one member the
// app uses.
package com.yanzhenjie.nohttp.tools;

public class HeaderUtils {
    /** The longest lifetime given to a cookie: about a hundred years, in milliseconds. */
    public static long getMaxExpiryMillis() {
        return 100L * 365 * 24 * 60 * 60 * 1000;
    }
}

// Stands in for NoHttp's Logger (com.yanzhenjie:nohttp 1.1.x, served by no registry): logs the calls when debug is on.
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {
    private static boolean debug;
    private static String tag = "NoHttp";

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void setTag(String tag) {
        Logger.tag = tag;
    }

    static void d(String msg) {
        if (debug) Log.d(tag, msg);
    }
}

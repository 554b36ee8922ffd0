package com.drarotec.lawpush4mobile.utils;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.utils.a.JsonLogUtils;
import com.drarotec.lawpush4mobile.utils.a.LongLogUtils;
import com.drarotec.lawpush4mobile.utils.a.ValueFormatter;

/**
 * Debug logging. Nothing is logged unless LawPushMobileApp.debugEnabled is set. Long messages are
 * split into 4000-char pieces, and arrays are written out cell by cell.
 */
public class LogUtils {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static void log(String msg) {
        log(LawPushMobileApp.logTag, msg);
    }

    public static void log(String tag, Object msg) {
        if (LawPushMobileApp.debugEnabled) {
            LongLogUtils.logChunked(2, tag, ValueFormatter.format(msg));
        }
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    /**
     * Logs under the app-wide tag, with the given tag in front of the message.
     */
    public static void logTag(String tag, String msg) {
        log(LawPushMobileApp.logTag, "[" + tag + "] " + msg);
    }

    /**
     * Prints the message in a box, reindented when it is JSON.
     */
    public static void print(String tag, String msg) {
        if (LawPushMobileApp.debugEnabled) {
            JsonLogUtils.logJson(tag, String.valueOf(msg), tag);
        }
    }
}

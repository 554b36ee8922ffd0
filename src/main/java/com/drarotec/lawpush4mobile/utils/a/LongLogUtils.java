/*
 * Writes a message to android.util.Log at a numbered level, split so that no single call gets more
 * than 4000 characters.
 */
package com.drarotec.lawpush4mobile.utils.a;

import android.util.Log;

public class LongLogUtils {
    public static void logChunked(int level, String tag, String message) {
        // 9000 chars give chunkCount 2: [0,4000) and [4000,8000), then the tail [8000,9000). At
        // exactly 8000 the tail is an empty string and is still logged.
        int chunkCount = message.length() / 4000;     // integer division
        if (chunkCount > 0) {
            int pos = 0;
            for (int i = 0; i < chunkCount; i++, pos += 4000) {
                printLog(level, tag, message.substring(pos, pos + 4000));
            }
            printLog(level, tag, message.substring(pos, message.length()));
        } else {
            // Messages shorter than 4000 chars go out in one call.
            printLog(level, tag, message);
        }
    }



    // 1 verbose, 2 debug, 3 info, 4 warn, 5 error, 6 wtf
    private static void printLog(int level, String tag, String message) {
        switch (level) {
            case 1:
                Log.v(tag, message);
                break;
            case 2:
                Log.d(tag, message);
                break;
            case 3:
                Log.i(tag, message);
                break;
            case 4:
                Log.w(tag, message);
                break;
            case 5:
                Log.e(tag, message);
                break;
            case 6:
                Log.wtf(tag, message);
                break;
            default:
                // Levels outside 1 to 6 log nothing, with no error.
                break;
        }
    }
}

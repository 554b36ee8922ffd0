package com.drarotec.lawpush4mobile.utils.a;

import android.util.Log;

/**
 * The top and bottom lines of the box JsonLogUtils draws around its "║ " lines.
 */
public class LogBox {

    public static void printBorder(String tag, boolean top) {
        Log.d(tag, top ? "╔═══════════════════════════════════════════════════════════════════════════════════════"
                : "╚═══════════════════════════════════════════════════════════════════════════════════════");
    }
}

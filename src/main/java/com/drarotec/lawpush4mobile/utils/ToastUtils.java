/*
 * Shows short toasts through one shared Toast. The first call creates it from the application
 * context, and later calls swap its text and duration and show it again, so a new message replaces
 * the one on screen instead of queuing behind it.
 */
package com.drarotec.lawpush4mobile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;
    private static boolean cancelBeforeShow = false;

    /**
     * 短时间提示
     */

    public static void show(final Context context, final CharSequence charSequence) {
        showToast(context, charSequence, Toast.LENGTH_SHORT);
    }

    private static synchronized void showToast(final Context context, final CharSequence charSequence, final int duration) {
        if (cancelBeforeShow) {
            cancelToast();
        }

        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), charSequence, duration);
        } else {
            toast.setText(charSequence);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * Setting toast to null makes the next show build a fresh Toast instead of reusing a cancelled
     * one.
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}

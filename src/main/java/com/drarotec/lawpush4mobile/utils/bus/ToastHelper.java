/*
 * Passes the context and text straight on to ToastUtils.show.
 */
package com.drarotec.lawpush4mobile.utils.bus;

import android.content.Context;

import com.drarotec.lawpush4mobile.utils.ToastUtils;

public class ToastHelper {

    public static void show(Context context, String text) {
        ToastUtils.show(context, text);
    }
}

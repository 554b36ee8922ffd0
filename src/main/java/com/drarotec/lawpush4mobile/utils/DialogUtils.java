/*
 * Shows a non-cancelable two-button confirmation dialog through AlertDialogBuilder. The caller's
 * listener is attached to the positive button, while the negative button gets no listener. Both
 * branches build the same chain apart from the title.
 */
package com.drarotec.lawpush4mobile.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.drarotec.lawpush4mobile.widget.AlertDialogBuilder;

public class DialogUtils {

    public static void showDialog(Context context, String title, String msg,
                                  String positiveText, String negativeText,
                                  View.OnClickListener onClickListener) {
        AlertDialogBuilder dialog;
        dialog = new AlertDialogBuilder(context);
        // An empty or null title skips setTitle, so the dialog shows only the message and the
        // buttons.
        if (TextUtils.isEmpty(title)) {
            dialog.create()
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(positiveText, onClickListener)
                    .setNegativeButton(negativeText, true, null)
                    .show();
        } else {
            dialog.create()
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(positiveText, onClickListener)
                    .setNegativeButton(negativeText, true, null)
                    .show();
        }
    }
}

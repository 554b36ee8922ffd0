/*
 * Shows a loading dialog: createAndShow() inflates the loading layout into a styled Dialog and
 * displays it at once, and later show() and dismiss() calls only act once that dialog exists.
 */
package com.drarotec.lawpush4mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.drarotec.lawpush4mobile.R;

/**
 * 加载loading
 */

public class LoadingDialog extends Object {

    private Context context;
    private Dialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public LoadingDialog createAndShow() {
        // Every call builds a new Dialog and replaces the field, so show() and dismiss() act only
        // on the most recent one.
        View view = View.inflate(context, R.layout.activity_updata_loading, null);
        dialog = new Dialog(context, R.style.UpDataDialog);
        dialog.setContentView(view);
        dialog.show();
        return this;
    }
    public void show(){
        if (dialog!=null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog!=null){
            dialog.dismiss();
        }
    }

}

/*
 * Shows a dialog with a title, a message rendered from HTML and a timer text that counts down from
 * 5 once per second and then closes the dialog. Tapping the timer closes it early. create() must
 * run before the setters, and it sets the window to a system overlay type, which the platform
 * allows only with the overlay permission. show() shows the dialog and then starts the countdown
 * through the Handler, whose messages with what 0 carry the remaining seconds in obj.
 */
package com.drarotec.lawpush4mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;

/**
 * 倒计时自动关闭的提示框
 */
public class CountdownDialog {
    private Context context;
    private Dialog dialog;
    private Display display;

    private LinearLayout layoutBg;
    private TextView titleView;
    private TextView messageView;
    private TextView timerView;


    private boolean titleSet = false;
    private boolean messageSet = false;
    private boolean positiveSet = false;
    private boolean negativeSet = false;

    public CountdownDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public CountdownDialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_no_btn_alertdialog, null);
        layoutBg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        titleView = (TextView) view.findViewById(R.id.txt_title);
        titleView.setVisibility(View.GONE);

        messageView = (TextView) view.findViewById(R.id.txt_msg);
        messageView.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The overlay window type depends on the platform level: API 26 and later uses
        // TYPE_APPLICATION_OVERLAY, and older levels use TYPE_SYSTEM_ALERT. The type is set before
        // the content is set and before the dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  //8.0及以上系统
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);//8.0以下系统
        }
        dialog.setContentView(view);
        timerView = (TextView) view.findViewById(R.id.tv_timer);

        // Same width rule as the other dialogs: 85% of the display width, for example 918 px on a
        // 1080 px display.
        layoutBg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public CountdownDialog setTitle(String title) {
        titleSet = true;
        if ("".equals(title)) {
            titleView.setText("标题");
        } else {
            titleView.setText(title);
        }
        return this;
    }

    public CountdownDialog setMessage(String msg) {
        messageSet = true;
        if ("".equals(msg)) {
            messageView.setText("内容");
        } else {
            // The text is parsed as HTML, so tags render as styling and a literal '<' or '&' must
            // be escaped. An empty String gets the default text instead.
            messageView.setText(Html.fromHtml(msg));
        }
        return this;
    }


    public CountdownDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    private void setLayout() {
        // Dropping any pending tick lets a repeated show() restart at 5 instead of running two
        // countdowns in parallel.
        handler.removeMessages(0);
        if (!titleSet && !messageSet) {
            titleView.setText("提示");
            titleView.setVisibility(View.VISIBLE);
        }

        if (titleSet) {
            titleView.setVisibility(View.VISIBLE);
        }

        if (messageSet) {
            messageView.setVisibility(View.VISIBLE);
        }
        Message message = new Message();
        // The seconds are stored as a boxed Integer, which the handler casts back.
        message.obj = 5;
        message.what = 0;
        handler.sendMessage(message);

        // Removing the pending tick after dismissing stops the countdown from running on against a
        // closed dialog.
        timerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                handler.removeMessages(0);
            }
        });
    }

    public void show() {
        if (dialog != null) {
            // The dialog is dismissed and shown again, and only then are the layout and the
            // countdown applied.
            dialog.dismiss();
            dialog.show();
        }
        setLayout();
    }

    public boolean isShowing() {
        // There is no null check here, so this must not be called before create().
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A Handler made without a Looper is bound to the constructing thread's Looper, so this object
     * must be created on a thread that has one, such as the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int sum = (Integer) msg.obj;
                    // Trace: obj 5 shows "5 S" and posts 4 a second later, and so on down to 1.
                    // Then obj 0 shows "0 S" and dismisses, so the dialog closes about five
                    // seconds after show().
                    if (sum > 0) {
                        timerView.setText(sum + " S 关闭");
                        --sum;
                        Message message = new Message();
                        message.obj = sum;
                        message.what = 0;
                        sendMessageDelayed(message, 1000);
                    } else {
                        timerView.setText("0 S 关闭");
                        dismiss();
                    }
                    break;
            }
        }
    };
}

/*
 * Builds a modal dialog with an optional title, an optional message and up to two buttons, all
 * taken from one inflated layout. The calls must come in order: the constructor, then create(),
 * which inflates the views and builds the Dialog, then the setters, then show(). Each setter
 * records a flag, and show() passes those flags to setLayout() to decide what becomes visible and
 * which background each button gets. Every optional view starts hidden, so only what the caller
 * set, or a default, appears.
 */
package com.drarotec.lawpush4mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;

/**
 * 自定义dialog 选择框
 */
public class AlertDialogBuilder {
    private Context context;
    private Dialog dialog;
    /**
     * Source of the screen width that sets the dialog width in create().
     */
    private Display display;

    private LinearLayout layoutBg;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton, negativeButton;
    private ImageView dividerLine;

    /**
     * These flags are set by the setters and read only in setLayout(). Nothing resets them, so an
     * element stays visible on every later show().
     */
    private boolean titleSet = false;
    private boolean messageSet = false;
    private boolean positiveSet = false;
    private boolean negativeSet = false;

    public AlertDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AlertDialogBuilder create() {
        // The null root means the layout's own root layout attributes are dropped, which is why
        // the width and height are set explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
        layoutBg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        titleView = (TextView) view.findViewById(R.id.txt_title);
        // Every optional view starts GONE, and only setLayout() makes views visible, based on the
        // flags.
        titleView.setVisibility(View.GONE);

        messageView = (TextView) view.findViewById(R.id.txt_msg);
        messageView.setVisibility(View.GONE);

        negativeButton = (Button) view.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);

        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);

        dividerLine = (ImageView) view.findViewById(R.id.img_line);
        dividerLine.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // The dialog is 85% of the display width and as tall as its content. For example, a 1080
        // px wide display gives (int) 918.0 = 918 px.
        layoutBg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        titleSet = true;
        // Only an empty String is replaced by a fixed default title. A null title does not match
        // and is passed straight to setText.
        if ("".equals(title)) {
            titleView.setText("标题");
        } else {
            titleView.setText(title);
        }
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence msg) {
        messageSet = true;
        // "".equals is true only for a String, so an empty non-String CharSequence such as an
        // empty spanned text is shown as is, not replaced by the default.
        if ("".equals(msg)) {
            messageView.setText("内容");
        } else {
            messageView.setText(msg);
        }
        return this;
    }
    /**
     * Returns null until create() has run.
     */
    public TextView getMessageView(){
        return  messageView;
    }

    public AlertDialogBuilder setCancelable(boolean cancel) {
        // The dialog is built in create(), so this must not be called before create().
        dialog.setCancelable(cancel);
        return this;
    }

    // 确定按钮
    public AlertDialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {
        positiveSet = true;

        if ("".equals(text)) {
            positiveButton.setText("确定");
        } else {
            positiveButton.setText(text);
        }

        // The caller's listener runs first and the dialog is then dismissed in every case, so a
        // null listener gives a button that only closes the dialog.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        return this;
    }

    // 取消按钮
    public AlertDialogBuilder setNegativeButton(String text, final boolean cancelOnclick,
                                     final View.OnClickListener listener) {
        negativeSet = true;

        if ("".equals(text)) {
            negativeButton.setText("取消");
        } else {
            negativeButton.setText(text);
        }

        // The dialog closes only when cancelOnclick is true. With false, it stays open after the
        // listener runs, and the caller must dismiss it.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (cancelOnclick){
                    dialog.dismiss();
                }
            }
        });

        return this;
    }

    /**
     * Turns the flags into the final look. If neither a title nor a message was set, a default
     * title is shown. If neither button was set, a default positive button is shown that only
     * closes the dialog. Two buttons get the left and right backgrounds plus the divider, and a
     * single button gets the single background.
     */
    private void setLayout() {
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
        // ---初始化按钮，默认应用grable选择器
        if (!positiveSet && !negativeSet) {
            positiveButton.setText("确定");
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // 两个按钮
        if (positiveSet && negativeSet) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alertdialog_left_selector);

            dividerLine.setVisibility(View.VISIBLE);
        }

        // 只有positive按钮
        if (positiveSet && !negativeSet) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!positiveSet && negativeSet) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    public void show() {
        // The layout is applied before showing and again on every show. It uses views that exist
        // only after create(), while the null check below guards only the dialog itself.
        setLayout();
        if (dialog!=null){
            dialog.show();
        }
    }

    public boolean isShowing(){
        // This check and the one in dismiss() let these methods be called before create() without
        // failing.
        if (dialog!=null) {
            return dialog.isShowing();
        }
       return false;
    }

    public void dismiss() {
        if (dialog!=null) {
            dialog.dismiss();
        }
    }
}

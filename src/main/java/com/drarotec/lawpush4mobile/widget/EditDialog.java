/*
 * Builds a dialog with a title, a text input shown through its hint and up to two buttons. The
 * calls come in the same order as in the other dialogs: create(), then the setters, then show2(),
 * which applies the flags and shows. The positive button accepts only non-blank input and reports
 * it through the caller's listener, while the negative button hides the soft keyboard before it
 * runs its listener. getInput() gives callers the EditText so they can read the entered text.
 */
package com.drarotec.lawpush4mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarotec.lawpush4mobile.R;

/**
 * 自定义diaog ，输入框， 取消 / 确定
 */
public class EditDialog {
    private Context context;
    private Dialog dialog;
    private Display display;

    private LinearLayout layoutBg;
    private TextView titleView;
    private EditText inputView;
    private Button positiveButton, negativeButton;
    private ImageView dividerLine;
    private ImageView voiceIcon;

    private boolean titleSet = false;
    /**
     * The input field is made visible only when setHint() was called, so a dialog without a hint
     * has no input at all.
     */
    private boolean hintSet = false;
    private boolean positiveSet = false;
    private boolean negativeSet = false;

    public EditDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public EditDialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_editdialog, null);
        layoutBg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);

        inputView = (EditText) view.findViewById(R.id.txt_msg);
        inputView.setVisibility(View.GONE);

        negativeButton = (Button) view.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);

        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);

        dividerLine = (ImageView) view.findViewById(R.id.img_line);
        dividerLine.setVisibility(View.GONE);

        voiceIcon = (ImageView) view.findViewById(R.id.iv_voice);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // This dialog is narrower at 75% of the display width, for example (int) 810.0 = 810 px on
        // a 1080 px display.
        layoutBg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.75), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public EditDialog setTitle(String title) {
        titleSet = true;
        if ("".equals(title)) {
            titleView.setText("标题");
        } else {
            titleView.setText(title);
        }
        return this;
    }

    public EditDialog setHint(String msg) {
        hintSet = true;
        // An empty String hint is replaced by a fixed default prompt.
        if ("".equals(msg)) {
            inputView.setHint("请您输入内容");
        } else {
            inputView.setHint(msg);
        }
        return this;
    }


    public EditDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    // 确定按钮
    public EditDialog setPositiveButton(String text, final View.OnClickListener listener) {
        positiveSet = true;

        if ("".equals(text)) {
            positiveButton.setText("确定");
        } else {
            positiveButton.setText(text);
        }

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs and the dialog closes only if a listener was given and the
                // trimmed text is not empty. Input of only spaces, such as "   ", or a null
                // listener shows a toast and leaves the dialog open.
                if (listener != null && !TextUtils.isEmpty(inputView.getText().toString().trim())) {
                    listener.onClick(v);
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return this;
    }

    // 取消按钮
    public EditDialog setNegativeButton(String text, final boolean cancelOnclick,
                                                final View.OnClickListener listener) {
        negativeSet = true;

        if ("".equals(text)) {
            negativeButton.setText("取消");
        } else {
            negativeButton.setText(text);
        }

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden by using the input's window token, before the listener
                // runs and before any dismiss.
                imm.hideSoftInputFromWindow(getInput().getWindowToken(), 0); //强制隐藏键盘
                if (listener != null) {
                    listener.onClick(v);
                }
                if (cancelOnclick) {
                    dialog.dismiss();
                }
            }
        });

        return this;
    }

    /**
     * Same rules as the other dialogs' layout, except that the input field's visibility depends on
     * hintSet rather than on a message flag.
     */
    private void setLayout() {
        if (!titleSet && !hintSet) {
            titleView.setText("提示");
            titleView.setVisibility(View.VISIBLE);
        }

        if (titleSet) {
            titleView.setVisibility(View.VISIBLE);
        }

        if (hintSet) {
            inputView.setVisibility(View.VISIBLE);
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

    public void show2() {
        // Unlike the other dialogs, this one has no show(), so callers use show2(). The layout is
        // applied before the dialog appears.
        setLayout();
        if (dialog != null) {
            dialog.show();
        }
    }

    public EditText getInput() {
         // Returns null before create().
         if (inputView!=null){
            return inputView;
        }
        return null;
    }
}

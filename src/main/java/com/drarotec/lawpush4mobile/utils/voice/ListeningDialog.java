/*
 * Wraps a Dialog that shows the voice_listening_dialog layout with an animated round image and a
 * changeable tip text. The constructor only captures the display. build() must run before show(),
 * setTipText() or isShowing(), because it inflates the views and creates the dialog; it returns
 * this so the calls can be chained. Every dismissal, whether by dismiss() or by the user closing
 * the dialog, ends in dismiss(), which notifies the CancelListener before closing.
 */
package com.drarotec.lawpush4mobile.utils.voice;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;

public class ListeningDialog {

    private Context context;
    private Display display;
    private Dialog dialog;
    private TextView timeText;
    private ImageView roundImage;
    private TextView tipText;
    private CancelListener cancelListener;

    public ListeningDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ListeningDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.voice_listening_dialog, null);
        timeText = (TextView) view.findViewById(R.id.id_time);
        roundImage = (ImageView) view.findViewById(R.id.id_round_img);
        tipText = (TextView) view.findViewById(R.id.id_voice_tip);
        // The panel below is sized to 60% of the display width, e.g. 648 px on a 1080 px display,
        // with the height wrapping its content.
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        layout.setLayoutParams(new FrameLayout.LayoutParams((int)(display.getWidth()*0.6), LinearLayout.LayoutParams.WRAP_CONTENT));
        // Routes dismissals that bypass dismiss(), such as the back key, into it so the cancel
        // listener still hears about them.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dismiss();
            }
        });
        return this;
    }

    public void show() {
        // The animation is loaded and restarted on every show, so a reused dialog spins again each
        // time.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.progress_dialog_anim);
        roundImage.startAnimation(animation);
        if (dialog != null) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        // The listener is told before the dialog closes.
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setTipText(String text) {
        tipText.setText(text);
    }

    public void setOnCancelClickListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface CancelListener {

        void onCancel();
    }
}

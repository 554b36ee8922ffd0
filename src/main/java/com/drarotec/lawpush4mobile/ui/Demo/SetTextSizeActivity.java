/*
 * Lets the user pick a text-size step on a six-tick slider and previews each step live on a sample
 * TextView. The chosen step is stored under "currentIndex" in the app settings store. initView
 * must run before initData, because initData reads the preview's current size to work out its
 * unscaled base size. Leaving by the back arrow or the back key finishes at once when the step is
 * unchanged. Otherwise it saves, posts event 99 to the settings screen and finishes one second
 * later.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.utils.DeviceUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.bus.EventBus;
import com.drarotec.lawpush4mobile.utils.bus.EventMessage;
import com.drarotec.lawpush4mobile.widget.fontsliderbar.FontSliderBar;

public class SetTextSizeActivity extends BasePermissionActivity {
    private FontSliderBar fontSlider;
    private ImageView backButton;
    private TextView previewText;
    /**
     * Scale of the saved step, 0.9 + 0.1 × index; it is read only once, to recover baseTextSize.
     */
    private float Scale;
    /**
     * Step read from the settings store at start; comparing it with the slider decides whether
     * leaving needs a save.
     */
    private int savedIndex;
    /**
     * Cleared by the first save and never set back, so a second back press during the one-second
     * delay neither saves nor posts the event again.
     */
    private boolean canSave = true;
    /**
     * Preview text size in pixels at scale 1.0; every slider step scales from this value.
     */
    private float baseTextSize;
    public static void start(Context activity) {
        activity.startActivity(new Intent(activity, SetTextSizeActivity.class));
    }
    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_textsize);
        backButton = (ImageView) findViewById(R.id.iv_back);
        previewText = (TextView) findViewById(R.id.gallery);
        fontSlider = (FontSliderBar) findViewById(R.id.fontSliderBar);
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the delayed finish is pending, the step still differs, so further clicks
                // do nothing.
                if (fontSlider.getCurrentIndex() != savedIndex) {
                    if (canSave) {
                        canSave = false;
                        saveTextSize();
                    }
                } else {
                    finish();
                }
            }
        });
        // Defaults to step 1, which maps to scale 1.0.
        savedIndex = LawPushMobileApp.getInstance().getSettingsStore().getInt("currentIndex", 1);
        // Example: step 3 gives 0.9 + 0.3 = 1.2, step 0 gives 0.9 and step 5 gives 1.4.
        float scale = 0.9f + savedIndex * 0.1f;
        Scale = scale;
        //按当前缩放比例还原未缩放时的字体大小
        LogUtils.log("debug", "textView.getTextSize()=" + previewText.getTextSize() + "====" + Scale);
        // Assumes the preview is already drawn at the saved scale: 24 px at scale 1.2 gives a base
        // of 20 px.
        baseTextSize = previewText.getTextSize() / Scale;

        fontSlider.setTickCount(6)
                .setTickHeight((float) DeviceUtils.dpToPx(15))
                .setBarColor(Color.GRAY)
                .setTextColor(Color.BLACK)
                .setTextPadding(DeviceUtils.dpToPx(10))
                .setTextSize(DeviceUtils.dpToPx(14))
                .setThumbRadius((float) DeviceUtils.dpToPx(10))
                .setThumbColorNormal(Color.GRAY)
                .setThumbColorPressed(Color.GRAY)
                .setOnSliderChangeListener(new FontSliderBar.OnSliderChangeListener() {
                    @Override
                    public void onSliderChange(FontSliderBar fontSliderBar, int index) {
                        if (index <= 5) {
                            LogUtils.log("debug", "当前Index=" + index);
                            // 1 + (index − 1) × 0.1 equals 0.9 + 0.1 × index, so step 2 gives 1.1
                            // here just as it does at start-up.
                            applyTextScale(1 + (index - 1) * 0.1f);
                        }
                    }
                })
                .setThumbIndex(savedIndex).withAnimation(false)
                .apply();
    }

    private void applyTextScale(float scale) {
        LogUtils.log("debug", "当前TextSize=" + baseTextSize + "===" + scale);
        // baseTextSize × scale is in pixels; it goes through pxToSp because
        // TextView.setTextSize(float) takes scaled pixels.
        previewText.setTextSize(DeviceUtils.pxToSp(baseTextSize * scale));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (savedIndex != fontSlider.getCurrentIndex()) {
                if (canSave) {
                    canSave = false;
                    saveTextSize();
                }
            } else {
                finish();
            }
            // The back key is always consumed, so only finish here or in saveTextSize can close
            // the screen.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    //保存字号并通知设置页刷新
    private void saveTextSize() {
        LawPushMobileApp.getInstance().getSettingsStore().putInt("currentIndex", fontSlider.getCurrentIndex());
        EventBus.getInstance().post(SettingActivity.class.getSimpleName(), new EventMessage(99, null, null, null));
        // The Handler is created on the main thread, so finish runs there about 1000 ms after the
        // event is posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }
}

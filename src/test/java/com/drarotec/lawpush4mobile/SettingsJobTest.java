/*
 * Logs in, opens the settings from the profile and checks each of their actions: the update check
 * and a refused download, cache size and clearing, the about and agreement pages, text size,
 * feedback with a photo, and the password change. Results are read from toasts, the latest dialog
 * and the views. The password test sets the password back at its end so the other tests can still
 * log in with it.
 */
package com.drarotec.lawpush4mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.VersionBean;
import com.drarotec.lawpush4mobile.ui.Demo.ExplanationActivity;
import com.drarotec.lawpush4mobile.ui.Demo.FeedBackActivity;
import com.drarotec.lawpush4mobile.ui.Demo.IntroductionActivity;
import com.drarotec.lawpush4mobile.ui.Demo.SetTextSizeActivity;
import com.drarotec.lawpush4mobile.ui.Demo.SettingActivity;
import com.drarotec.lawpush4mobile.ui.Demo.UpdatePwdActivity;
import com.drarotec.lawpush4mobile.ui.activity.UserInfoActivity;
import com.drarotec.lawpush4mobile.utils.FileHelper;
import com.drarotec.lawpush4mobile.widget.fontsliderbar.FontSliderBar;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class SettingsJobTest extends AppTestBase {

    /** Logs in and opens the settings from the profile, as a user does. */
    private static SettingActivity settings(String code, String pwd) throws Exception {
        login(code, pwd).findViewById(R.id.ll_personal).performClick();
        next(UserInfoActivity.class).findViewById(R.id.iv_setting).performClick();
        return next(SettingActivity.class);
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * contentEquals compares the expected String with the toast's CharSequence text.
     */
    private static boolean toast(String text) {
        return text.contentEquals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateIsOfferedAndADownloadNotSignedLikeTheAppIsRefused() throws Exception {
        SettingActivity settings = settings("320100001", "123456");
        View screen = settings.getWindow().getDecorView();
        assertTrue(texts(screen).contains("版本号 : 1.0"));
        settings.findViewById(R.id.ll_setting_update).performClick();
        // The server offers 1.0.1 while the settings show 1.0 installed.
        waitUntil(() -> texts(dialog()).contains("发现新版本\n1.0.1"));
        find(dialog(), "确定").performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.cardView).getVisibility()); // the download button's card
        // The download is refused, and the card with the download button is hidden again.
        waitUntil(() -> texts(dialog()).contains("下载失败"));
        assertTrue(toast("下载错误..."));
        assertEquals(View.GONE, settings.findViewById(R.id.cardView).getVisibility());
        // No .apk is left in the app's download folder after the refusal.
        String[] left = settings.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).list();
        assertFalse(String.join(",", left).contains(".apk"));
    }

    @Test
    public void clearCacheAboutPrivacyAndAnUpToDateApp() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp"))) {
            // 3072 zero bytes are 3 × 1024, which the cache line shows as 3.00KB.
            out.write(new byte[3072]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View screen = settings.getWindow().getDecorView();
        assertEquals("3.00KB", ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());
        settings.findViewById(R.id.ll_setting_clear_cache).performClick();
        click(dialog(), "确定");
        assertEquals("0.0Byte", ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());
        // onVersion is called directly with the installed version 1.0, so no newer version is
        // found.
        settings.onVersion(new Gson().fromJson("{\"code\":200,\"data\":{\"version\":\"1.0\",\"versionCode\":1}}", VersionBean.class));
        assertTrue(toast("已是最新版本"));
        click(screen, "简介");
        next(IntroductionActivity.class);
        click(screen, "《用户协议及隐私政策》");
        next(ExplanationActivity.class);
    }

    @Test
    public void textSizeIsStoredAndHomeRestartsWithTheNewScale() throws Exception {
        SettingActivity settings = settings("320100002", "654321");
        click(settings.getWindow().getDecorView(), "字体大小");
        SetTextSizeActivity textSize = next(SetTextSizeActivity.class);
        TextView preview = textSize.findViewById(R.id.gallery);
        float before = preview.getTextSize();
        FontSliderBar slider = textSize.findViewById(R.id.fontSliderBar);
        long t = SystemClock.uptimeMillis();
        // Pressing and releasing at the slider's right edge picks its highest step, so the preview
        // text must grow.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getWidth(), 0, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, slider.getWidth(), 0, 0));
        assertTrue(preview.getTextSize() > before);
        textSize.findViewById(R.id.iv_back).performClick();
        // Going back stores the step as currentIndex (1 if it is missing); the highest step is 5.
        assertEquals(5, LawPushMobileApp.getInstance().getSettingsStore().getInt("currentIndex", 1));
        Activity again = next(SettingActivity.class); // the top of the new home, profile, settings stack
        // Step 5 gives a font scale of 1.4 in the restarted screens.
        assertEquals(1.4f, again.getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void feedbackNeedsTextAndSendsItWithOnePhoto() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's external storage
        // Creates the parent folder of FileHelper.photoDir, where the photo is written.
        new File(FileHelper.photoDir).getParentFile().mkdirs();
        SettingActivity settings = settings("320100002", "654321");
        click(settings.getWindow().getDecorView(), "意见反馈");
        FeedBackActivity feedback = next(FeedBackActivity.class);
        View screen = feedback.getWindow().getDecorView();
        click(screen, "提交");
        assertTrue(toast("请输入您的宝贵意见"));
        GridView grid = feedback.findViewById(R.id.idea_list_addImg);
        // The click on item 0 is what opens the popup with 拍照.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍照");
        Intent camera = shadowOf(feedback).getNextStartedActivityForResult().intent;
        // A camera app can return its picture as a small Bitmap in the "data" extra; a 40 × 30 one
        // is sent here.
        shadowOf(feedback).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        ((EditText) feedback.findViewById(R.id.ev_input_feedback)).setText("查询页加载慢");
        click(screen, "提交");
        waitUntil(() -> toast("意见提交成功!"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        SettingActivity settings = settings("330100003", "111111");
        click(settings.getWindow().getDecorView(), "修改密码");
        UpdatePwdActivity pwd = next(UpdatePwdActivity.class);
        ((EditText) pwd.findViewById(R.id.et_old_pwd)).setText("000000");
        ((EditText) pwd.findViewById(R.id.et_new_pwd)).setText("222222");
        click(pwd.getWindow().getDecorView(), "提交");
        waitUntil(() -> toast("原密码错误"));
        // A wrong old password keeps the screen open.
        assertFalse(pwd.isFinishing());
        ((EditText) pwd.findViewById(R.id.et_old_pwd)).setText("111111");
        click(pwd.getWindow().getDecorView(), "提交");
        waitUntil(() -> toast("修改成功!"));
        assertTrue(pwd.isFinishing());
        // the server now checks the new one: change it back for the other tests
        click(settings.getWindow().getDecorView(), "修改密码");
        UpdatePwdActivity back = next(UpdatePwdActivity.class);
        ((EditText) back.findViewById(R.id.et_old_pwd)).setText("222222");
        ((EditText) back.findViewById(R.id.et_new_pwd)).setText("111111");
        // Clearing the toast record makes the wait below need a new success toast, not the one
        // from the first change.
        ShadowToast.reset();
        click(back.getWindow().getDecorView(), "提交");
        waitUntil(() -> toast("修改成功!"));
    }
}

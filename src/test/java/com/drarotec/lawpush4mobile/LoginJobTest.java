/*
 * Drives login and session handling through Robolectric against StandInServer, reading back
 * Robolectric's records of notifications, toasts, dialogs and started or stopped services. A
 * successful login stores the user and starts NotificationService, whose web socket turns a server
 * message into a notification. The service's deliver routes forum messages and important notices
 * to their screens or a dialog. The agreement dialog links to the terms and can close the app, and
 * the form checks its fields before the net-type radio picks the login path. A stored session
 * skips login until the server rejects it, and logging out stops the service.
 */
package com.drarotec.lawpush4mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.service.NotificationService;
import com.drarotec.lawpush4mobile.socket.WebSocketConnection;
import com.drarotec.lawpush4mobile.standin.StandInServer;
import com.drarotec.lawpush4mobile.ui.Demo.ExchangePostDetailActivity;
import com.drarotec.lawpush4mobile.ui.Demo.ExchangePushDetailActivity;
import com.drarotec.lawpush4mobile.ui.Demo.ExplanationActivity;
import com.drarotec.lawpush4mobile.ui.Demo.LoginActivity;
import com.drarotec.lawpush4mobile.ui.Demo.SettingActivity;
import com.drarotec.lawpush4mobile.ui.activity.NewHomeActivity;
import com.drarotec.lawpush4mobile.ui.activity.NotificationActivity;
import com.drarotec.lawpush4mobile.ui.activity.UserInfoActivity;
import com.drarotec.lawpush4mobile.ui.fragment.HomeFragmentFactory;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class LoginJobTest extends AppTestBase {

    /**
     * Robolectric's shadow of this manager keeps every posted notification, which the tests read
     * back by id.
     */
    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Whether the stand-in got the request since it had received the given number. */
    private static boolean sent(int from, String request) throws Exception {
        // The request log is copied first so the sublist is not a view over a list StandInServer
        // can still append to. from is a count read earlier: with from = 4 and six requests, only
        // the last two are searched. A from above the current size makes subList throw.
        List<String> all = new ArrayList<>(StandInServer.start().requests);
        return all.subList(from, all.size()).contains(request);
    }

    /** The screen the latest notification opens. */
    private static String target() {
        // Reads notification id 1, the id every check here expects; a newer notification with the
        // same id replaces the old one, so after each deliver this returns the latest one's
        // target. The PendingIntent's saved Intent names the screen class.
        return shadowOf(shadowOf(notifications()).getNotification(1).contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void loginOpensHomeAndThePushSocketNotifies() throws Exception {
        login("330100003", "111111");
        assertEquals("王强", PrefsHelper.getName());
        assertEquals("3", LawPushMobileApp.userId);
        // The service intent is read only after this point, once the home screen has finished its
        // first load.
        waitUntil(() -> !PrefsHelper.isFirstOpen()); // home has loaded its labels
        // getNextStartedService only returns the recorded start request; Robolectric does not run
        // the service, so the test builds it itself below.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        // connected is static, so without this reset a true value left by an earlier test would
        // end the wait below at once.
        WebSocketConnection.connected = false; // a new process: no socket opened by an earlier test
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, started).create();
        // The finally block destroys the service even when a wait fails, so its socket does not
        // outlive this test.
        try {
            waitUntil(() -> WebSocketConnection.connected); // the stand-in knows the user by the session cookie
            // The user id "3" matches LawPushMobileApp.userId as checked after login, so the
            // message is for the session that opened this socket.
            StandInServer.start().addNotification("明日系统维护", "3");
            waitUntil(() -> shadowOf(notifications()).size() > 0);
            Notification n = shadowOf(notifications()).getNotification(1);
            assertEquals("系统消息", shadowOf(n).getContentTitle());
            assertEquals("明日系统维护", shadowOf(n).getContentText());
            assertEquals(NotificationActivity.class.getName(), target());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void forumMessagesOpenThePostOrThePushAndNoticesPopUp() throws Exception {
        NotificationService service = Robolectric.buildService(NotificationService.class).get();
        // With push_id null the notification opens the post detail screen; the next message has
        // the same post_id but a non-null push_id and opens the push detail screen instead.
        service.deliver("{\"tag\":\"论坛消息\",\"message\":\"有人评论\",\"post_id\":\"7\",\"push_id\":null}", 0);
        assertEquals(ExchangePostDetailActivity.class.getName(), target());
        service.deliver("{\"tag\":\"论坛消息\",\"message\":\"推送\",\"post_id\":\"7\",\"push_id\":\"5\"}", 0);
        assertEquals(ExchangePushDetailActivity.class.getName(), target());
        service.deliver("{\"tag\":\"重要通知\",\"message\":\"暴雨预警\"}", 0); // addImportantNotice would change the home feed
        // An important notice also puts up a dialog, whose title and message read as two
        // consecutive lines of its text.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("重要通知\n暴雨预警"));
    }

    @Test
    public void agreementLinkOpensTheTermsAndDecliningCloses() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The message is a Spanned, and calling onClick on its first ClickableSpan stands for a
        // tap on the agreement link; performClick on the TextView would not reach the span.
        TextView message = agreement.findViewById(R.id.txt_msg);
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
        next(ExplanationActivity.class);
        // Declining finishes the login activity and leaves isApply false.
        click(agreement.getWindow().getDecorView(), "不同意");
        assertTrue(login.isFinishing());
        assertFalse(PrefsHelper.isApply());
    }

    @Test
    public void loginFormRefusesAndTheNetTypeRadioSwitchesTheServer() throws Exception {
        // Net type 1 is stored before the activity is built, so the form starts with the 外网 radio
        // checked and its login goes to the /net1 path.
        PrefsHelper.setNetType(1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意并继续");
        assertTrue(PrefsHelper.isApply());
        View form = login.getWindow().getDecorView();
        assertTrue(((RadioButton) find(form, "外网")).isChecked());
        click(form, "登录");
        // The number is checked before the password: the password message only appears once the
        // number is filled in.
        assertEquals("警编不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_input_number)).setText("320100001");
        click(form, "登录");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_input_pws)).setText("000000");
        click(form, "登录");
        // A wrong password is only rejected by the server, so the toast arrives later and is
        // waited for.
        waitUntil(() -> "密码错误".contentEquals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent(0, "POST /net1/api/login"));
        click(form, "内网");
        // from is read after switching to 内网, so sent below sees only the new login, whose path
        // has no /net1 prefix.
        int from = StandInServer.start().requests.size();
        assertEquals(0, PrefsHelper.getNetType());
        ((EditText) login.findViewById(R.id.et_input_pws)).setText("123456");
        click(form, "登录");
        next(NewHomeActivity.class);
        assertTrue(sent(from, "POST /api/login"));
    }

    @Test
    public void nextStartGoesHomeFromTheStoredSessionUntilItExpires() throws Exception {
        login("320100002", "654321");
        waitUntil(() -> !PrefsHelper.isFirstOpen());
        int from = StandInServer.start().requests.size();
        PrefsHelper.setSessionId("sessionid=expired"); // the server has dropped the stored session
        HomeFragmentFactory.clearCache(); // the next start is a new process
        // With a stored session the login screen forwards straight to home and sends no login
        // request.
        Robolectric.buildActivity(LoginActivity.class).setup();
        NewHomeActivity home = next(NewHomeActivity.class);
        assertFalse(sent(from, "POST /api/login"));
        assertEquals("2", LawPushMobileApp.userId);
        // The cookie used for requests is the one restored from the preferences.
        assertEquals(PrefsHelper.getCookie(), LawPushMobileApp.cookie);
        // The notification list is the first call to use the expired session; its rejection
        // returns to LoginActivity with the toast, finishes home and sets isFirstOpen back to
        // true.
        home.findViewById(R.id.ll_personal).performClick();
        next(UserInfoActivity.class).findViewById(R.id.layout_user_notice).performClick();
        next(NotificationActivity.class);
        next(LoginActivity.class);
        assertEquals("登陆失效,请重新登陆!", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
        assertTrue(PrefsHelper.isFirstOpen());
    }

    @Test
    public void exitInSettingsClosesEverythingAndTheNextStartIsAFirstOpen() throws Exception {
        NewHomeActivity home = login("320100001", "123456");
        waitUntil(() -> !PrefsHelper.isFirstOpen());
        home.findViewById(R.id.ll_personal).performClick();
        next(UserInfoActivity.class).findViewById(R.id.iv_setting).performClick();
        SettingActivity settings = next(SettingActivity.class);
        click(settings.getWindow().getDecorView(), "退出登录");
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
        // Logging out is what stopped NotificationService.
        assertEquals(NotificationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // A fresh login screen stays open this time, unlike the start from a stored session.
        assertFalse(Robolectric.buildActivity(LoginActivity.class).setup().get().isFinishing());
    }
}

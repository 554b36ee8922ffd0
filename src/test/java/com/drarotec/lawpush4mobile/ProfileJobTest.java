/*
 * Logs in as a test officer, opens the profile and checks each screen reached from it against data
 * on the server. Several tests first create that data, such as stars or an exam sheet, with direct
 * HTTP calls that use the app's session token. They then wait for the screens to show it, since
 * the screens load their data asynchronously. Expected texts are built from the same server
 * answers (total score, today's points, notification count) rather than fixed values, and are
 * compared as newline-separated lines from texts().
 */
package com.drarotec.lawpush4mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.ui.Demo.*;
import com.drarotec.lawpush4mobile.ui.activity.*;
import com.drarotec.lawpush4mobile.utils.DateUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** The profile from the home person icon: officer and score, avatar, collections, points, notifications, exam records. */
public class ProfileJobTest extends AppTestBase {

    /** A plain call to the stand-in as the logged-in user, for data other jobs make. */
    private static String api(String method, String path, String json) throws Exception {
        // The Cookie header is LawPushMobileApp.userToken, so these calls share the logged-in
        // session, and overwriting that token later also breaks them.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8089/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Cookie", LawPushMobileApp.userToken);
        // A null json sends no body (the GET calls here); otherwise setDoOutput must come before
        // getOutputStream, and the body is written as UTF-8 JSON.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes("UTF-8"));
            }
        }
        // The \A delimiter only matches at the start of input, so next() returns the whole body as
        // one token; an empty body would throw NoSuchElementException.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    private static View shown(Class<? extends Activity> screen) throws Exception {
        return next(screen).getWindow().getDecorView();
    }

    private static UserInfoActivity openProfile(String code, String pwd) throws Exception {
        login(code, pwd).findViewById(R.id.ll_personal).performClick();
        return next(UserInfoActivity.class);
    }

    @Test
    public void profileShowsTheOfficerAndScore_theAvatarIsPickedAndCropped() throws Exception {
        UserInfoActivity user = openProfile("330100003", "111111");
        // The regex keeps only the quoted total_score value: a body containing
        // "total_score":"12.5" yields 12.5. If the key is missing, the whole body comes back and
        // the wait below cannot match.
        String score = api("GET", "api/user/info", null).replaceAll(".*\"total_score\":\"([^\"]*)\".*", "$1");
        waitUntil(() -> texts(user.getWindow().getDecorView()).contains("王强\n交通警察\n330100003\n杭州市公安局交通警察支队\n学习积分\n学习积分 : " + score));

        ImageView avatar = user.findViewById(R.id.iv_user_img);
        Drawable before = avatar.getDrawable();
        avatar.performClick();
        // Tapping the avatar starts a pick for a result; answering it with a content Uri makes the
        // screen start a second request, for cropping.
        Intent pick = shadowOf(user).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(user).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(user).getNextStartedActivityForResult().intent;
        // The crop request names its output file in EXTRA_OUTPUT; a PNG must exist there before
        // RESULT_OK is delivered, or there is nothing to load.
        try (OutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out); // what the cropper writes
        }
        shadowOf(user).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Only object identity is checked: any newly set drawable passes.
        assertNotSame(before, avatar.getDrawable());
    }

    @Test
    public void collectionsOpenWhatWasStarred_oneIsRemoved_anExpiredLoginGoesBackToLogin() throws Exception {
        UserInfoActivity user = openProfile("330100003", "111111");
        String[][] stars = {
                {"法律法规", "5d0a1b2c3d4e5f6071829303", "中华人民共和国刑法", "是自首"},
                {"相关案例", "5d1b2c3d4e5f607182930007", "郑某危险驾驶罪一审刑事判决书", "苏0102刑初206号"},
                {"行政诉讼", "5d1b2c3d4e5f60718293000f", "某某诉无锡市公安局交通警察支队吊销机动车驾驶证案", "苏0213行初33号"},
                {"相关文章", "5d2c3d4e5f607182930a1b01", "公安部关于进一步加强酒驾醉驾违法犯罪查处工作的通知", "转自 : 公安部"},
                {"办案指引", "5c91e6c2701a4a16fba36020", "危险驾驶案件办案指引", "以呼气酒精含量检测结果"}};
        int[] rows = {R.id.layout_user_laws, R.id.layout_user_case, R.id.layout_user_admin, R.id.layout_user_art, R.id.layout_user_guide};
        @SuppressWarnings("unchecked")
        Class<? extends Activity>[][] screens = new Class[][]{{CollectLawActivity.class, NewAllLawDetailActivity.class}, {CollectCaseActivity.class, NewCaseDetailActivity.class},
                {CollectAdminActivity.class, NewCaseDetailActivity.class}, {CollectArtActivity.class, ArticleDetailActivity.class},
                {CollectGuideActivity.class, ArticlePicTextDetailActivity.class}};
        View laws = null;
        // The loop runs from the guide entry (index 4) down to the laws entry (index 0), so when
        // it ends laws holds the law collection list that the removal below works on. Each pass
        // stars an item with status 0, opens its profile row, then opens the item and expects the
        // fourth string on its detail screen.
        for (int i = 4; i >= 0; i--) { // the search job stars these; here the stand-in is told directly
            String[] s = stars[i];
            api("PUT", "api/star", "{\"title\":\"" + s[2] + "\",\"star_id\":\"" + s[1] + "\",\"content_type\":\"" + s[0] + "\",\"status\":0}");
            user.findViewById(rows[i]).performClick();
            laws = shown(screens[i][0]);
            openRow(laws, s[2], screens[i][1], s[3]);
        }
        laws.findViewById(R.id.ll_collection).performClick(); // the newest row of the laws list
        // A final copy of laws for the lambdas below.
        View list = laws;
        waitUntil(() -> find(list, "中华人民共和国刑法") == null);
        // The query parameter is the URL-encoded content type of the first entry; the wait ends
        // only when the server no longer lists that star id, so the removal reached the server and
        // not only the list.
        waitUntil(() -> !api("GET", "api/star?content_type=%E6%B3%95%E5%BE%8B%E6%B3%95%E8%A7%84", null).contains("5d0a1b2c3d4e5f6071829303"));

        // Overwriting the token makes the next collection load fail; that screen then forwards to
        // LoginActivity with the expiry toast.
        LawPushMobileApp.userToken = "sessionid=expired";
        user.findViewById(R.id.layout_user_laws).performClick();
        next(CollectLawActivity.class);
        next(LoginActivity.class);
        assertEquals("登陆失效,请重新登陆!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studyPointsShowTodayThenEachOfTheLastDays() throws Exception {
        UserInfoActivity user = openProfile("320100001", "123456");
        user.findViewById(R.id.ll_study_mark).performClick();
        View mark = shown(StudyMarkActivity.class);
        // curr_day_score is an unquoted number, so the regex takes digits and dots only:
        // "curr_day_score":1.0 gives 1.0, and the screen must print it in the same form.
        String today = api("GET", "api/points", null).replaceAll(".*\"curr_day_score\":([0-9.]*).*", "$1");
        waitUntil(() -> texts(mark).contains("今日已累积 " + today + " 积分\n当日积分\n1、每日登录\n每日首次登录获得积分\n已获得 1 分\n已完成"));
        mark.findViewById(R.id.ll_detail).performClick();
        View days = shown(MarkDetailActivity.class);
        RecyclerView strip = days.findViewById(R.id.rv_time);
        // The date strip must hold five entries before its first label is read.
        waitUntil(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 5 && texts(days).contains("每日登录\n+ 1.0分"));
        String first = ((TextView) strip.getChildAt(0).findViewById(R.id.tv_time)).getText().toString();
        clickRow(strip, first);
        // The substring runs up to and including the first " 分", which is the selected day's
        // header: the current year, a dot, the clicked label, then 0 points for that day.
        assertEquals(DateUtils.getCurrentYear() + "." + first + "\n当日积分 0 分", texts(days).substring(0, texts(days).indexOf(" 分") + 2));
    }

    @Test
    public void notificationsArePaged() throws Exception {
        UserInfoActivity user = openProfile("320100002", "654321");
        user.findViewById(R.id.layout_user_notice).performClick();
        View notes = shown(NotificationActivity.class);
        RecyclerView list = notes.findViewById(R.id.rv_notification);
        // The first page holds ten notifications.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Counts the server's notifications by their "tag" keys: twelve keys split the body into
        // thirteen pieces, giving 12.
        int all = api("GET", "api/notification?page_size=99", null).split("\"tag\"").length - 1;
        // The list is scrolled to its last item, and the wait confirms it can scroll no further
        // down before the pull on the refresh layout.
        list.scrollToPosition(9);
        waitUntil(() -> !list.canScrollVertically(1));
        pull(notes.findViewById(R.id.swipe_refresh), false);
        // all > 10 requires a second page to exist; the list must then hold every notification the
        // server has.
        waitUntil(() -> all > 10 && list.getAdapter().getItemCount() == all);
    }

    @Test
    public void examRecordsOpenTheirAnswerSheet() throws Exception {
        UserInfoActivity user = openProfile("320100002", "654321");
        // Creates a graded sheet for this user so the records list has an entry to open.
        api("POST", "api/exam/sheet", "{\"paper_id\":\"5d3f0000000000000000f102\",\"exam_time\":75,\"exam_sheet_answers\":[\"A\",\"AB\",\"C\",\"D\",\"A\"]}");
        user.findViewById(R.id.layout_user_exam).performClick();
        View records = shown(MyExamActivity.class);
        waitUntil(() -> texts(records).contains("交通事故处理程序测试\n合格\n80分")); // the newest first
        openRow(records, "交通事故处理程序测试", StudyExamAnswerActivity.class, "我的答案");
    }
}

/*
 * Each test logs in with its own account through AppTestBase.login, opens the case-push section
 * and checks filters, paging, empty results, detail screens and dialogs against the backend's
 * replies. The administrative pages are reached through LitigationFragmentFactory.createFragment
 * by tab index, and AppTestBase clears that factory's fragmentCache before each test. pick drives
 * the filter pop-ups, tap sends real touch events, and dialogText reads the latest dialog.
 */
package com.drarotec.lawpush4mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.drarotec.lawpush4mobile.ui.Demo.PushCaseDetailActivity;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter;
import com.drarotec.lawpush4mobile.ui.fragment.LitigationFragmentFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** case push (类案推送) — administrative, criminal and duty-crime cases. */
public class CasePushJobTest extends AppTestBase {

    /** Opens a filter of an administrative page and picks an entry of its pop-up. */
    private static void pick(View page, int filter, String entry) throws Exception {
        // settle waits until RequestManager's request pool is empty and the main looper is idle.
        settle(); // a picked province loads its cities
        page.findViewById(filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pop-up is taken as the latest popup window, so the click above must have opened a
        // new one.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // the pop-up lays out its rows on a frame
            return find(popup, entry) != null;
        });
        // clickRow climbs from the text to a view with a click listener, or to its list row.
        clickRow(popup, entry);
    }

    /** Taps the text where the drawn screen shows it, as a finger does: whatever is drawn over it takes the tap. */
    private static void tap(View root, String text) {
        // Half a second of looper time lets pending delayed work run first.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));                 // a frame: scroll animations end on it
        View view = find(root, text);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The point is the view's centre in window coordinates: a view at (40, 200) sized 120x60
        // is tapped at (100, 230). Because the events go to root, hit testing sends the tap to
        // whatever is on top there, unlike performClick on the found view.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Down at 0 ms and up at 50 ms make a short tap, not a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText() {
        // getLatestDialog gives null before any dialog exists, so this throws if no dialog has
        // opened.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void adminCasesFilterByRegionAndOpenDetail() throws Exception {
        View root = login("320100001", "123456").getWindow().getDecorView();
        click(root, "类案推送");
        View failed = LitigationFragmentFactory.createFragment(0).getView();   // 败诉, the first tab
        waitUntil(() -> texts(failed).contains("（2019）浙行初22号"));
        pick(failed, R.id.tv_location_province, "江苏省");
        // Waiting for the old case number to disappear proves the list reloaded before the
        // assertion.
        waitUntil(() -> !texts(failed).contains("浙行初22号"));
        assertTrue(texts(failed).contains("（2019）江行初21号"));
        pick(failed, R.id.tv_location_city, "无锡市");               // cities come from the server
        waitUntil(() -> !texts(failed).contains("江行初21号"));
        assertTrue(texts(failed).contains("道路交通管理（违法超车）"));
        clickRow(failed, "原告诉无锡市公安局交通管理部门违法超车行政处罚案");
        Activity detail = next(PushCaseDetailActivity.class);
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("因越权滥权，法院判决撤销被告作出的处罚决定。"));
    }

    @Test
    public void adminCasesPageOnAndShowEmptyResult() throws Exception {
        View root = login("320100002", "654321").getWindow().getDecorView();
        click(root, "类案推送");
        tap(root, "起诉");                                                 // the page's own tab strip, not under a bar
        // The tap must have switched this pager to its second page.
        assertEquals(1, ((android.support.v4.view.ViewPager) root.findViewById(R.id.vp_tip_pager)).getCurrentItem());
        View sue = LitigationFragmentFactory.createFragment(1).getView();
        RecyclerView list = sue.findViewById(R.id.rv_execute_law);
        // Ten or more items means the first page has loaded.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);     // the 11th case is on page 2
        // Each pass scrolls again, because a loaded page adds items and moves the last position.
        waitUntil(() -> { list.scrollToPosition(list.getAdapter().getItemCount() - 1); return texts(sue).contains("（2019）江行初20号"); });
        pick(sue, R.id.tv_punish, "行政拘留");
        pick(sue, R.id.tv_location_province, "北京市");
        waitUntil(() -> sue.findViewById(R.id.pager_nodata).getVisibility() == View.VISIBLE);
        // trim drops the trailing newline that texts adds after each text.
        assertEquals("暂无数据\n点击刷新", texts(sue.findViewById(R.id.pager_nodata)).trim());
        assertFalse(texts(sue).contains("江行初"));
    }

    @Test
    public void criminalAndDutyCasesOpenDialogs() throws Exception {
        View root = login("330100003", "111111").getWindow().getDecorView();
        click(root, "类案推送");
        tap(root, "刑事案件");
        assertEquals(1, ((android.support.v4.view.ViewPager) root.findViewById(R.id.push_case_viewPager)).getCurrentItem());
        // click takes the first visible view with this exact text.
        click(root, "确定");                                               // no plot picked: nothing found
        waitUntil(() -> find(root, "暂无数据") != null);
        String[] others = {"吸食毒品驾驶", "无驾驶资格驾驶", "严重超载", "致人重伤"};
        click(root, "展开");
        click(root, "致人死亡");
        for (String plot : others) click(root, plot);
        click(root, "确定");                                               // exactly one full page matches
        RecyclerView cases = root.findViewById(R.id.rv_crime_case);
        waitUntil(() -> cases.getAdapter() != null && cases.isShown());
        // The wait ends either on the end-of-list footer or when the list is hidden; the next
        // assertion tells the two apart.
        waitUntil(() -> { cases.scrollToPosition(cases.getAdapter().getItemCount() - 1); return find(root, "没有更多了") != null || !cases.isShown(); });
        assertTrue(cases.isShown());                                       // page 2 is empty: the footer ends, the 10 stay
        // getDataCount counts only the data rows, so exactly 10 means the second page added none.
        assertEquals(10, ((LoadMoreAdapter.BaseAdapter<?>) cases.getAdapter()).getDataCount());
        click(root, "展开");
        for (String plot : others) click(root, plot);
        click(root, "确定");
        // The four other plots are toggled again, leaving only 致人死亡 picked, so fewer cases should
        // match.
        waitUntil(() -> ((LoadMoreAdapter.BaseAdapter<?>) cases.getAdapter()).getDataCount() < 10);
        assertFalse(texts(root).contains("李某危险驾驶罪案"));
        // This row opens a dialog, not an activity, which dialogText then reads.
        clickRow(root, "孙某交通肇事罪案");
        assertTrue(dialogText().contains("肇事后继续驾车冲撞、致人死亡情节"));
        click(root, "展开");
        click(root, "致人死亡");
        click(root, "无驾驶资格驾驶");
        // The list must swap its cases: the new case appears and the previous one disappears.
        click(root, "确定");                                               // a new measurement replaces the list
        waitUntil(() -> texts(root).contains("周某危险驾驶罪案"));
        assertFalse(texts(root).contains("孙某交通肇事罪案"));
        // These two taps load the duty-crime list without a 确定 click.
        click(root, "滥用职权");
        click(root, "违规办理业务");
        waitUntil(() -> texts(root).contains("某车管所民警滥用职权案"));
        clickRow(root, "某车管所民警滥用职权案");
        assertTrue(dialogText().contains("违规为不符合条件的人员办理机动车登记业务"));
    }
}

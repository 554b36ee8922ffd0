/*
 * Covers the NewHomeActivity screen: its header, label strip and notices, the label picker, whose
 * result is fed back by hand through back, and a relaunch through restart that keeps preferences.
 * home is the shared wait for the strip and the first notice. restart clears the home fragment
 * cache and builds LoginActivity, relying on it to move straight to home with the saved login.
 * Further tests open a notice article, a label's tabs, lists and articles, and the bundled labels
 * used when none are saved.
 */
package com.drarotec.lawpush4mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.standin.StandInServer;
import com.drarotec.lawpush4mobile.ui.Demo.*;
import com.drarotec.lawpush4mobile.ui.activity.*;
import com.drarotec.lawpush4mobile.ui.fragment.HomeFragmentFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

public class HomeFeedJobTest extends AppTestBase {

    /** Waits until home shows its labels and notices. */
    static NewHomeActivity home(NewHomeActivity home) throws Exception {
        until(root(home), "更多\n关于开展夏季道路交通安全集中整治的通知");
        return home;
    }

    /** Leaves the label picker with back; home gets its result. */
    static void back(NewSelectTagActivity picker, NewHomeActivity home) {
        // receiveResult finds the request by comparing intents, action included, so clearing the
        // action makes the start intent match again; it is passed as both request and result.
        picker.onBackPressed();
        Intent data = shadowOf(picker).getResultIntent(); // its start intent, renamed SELECT_BOARD for its broadcast
        data.setAction(null);
        shadowOf(home).receiveResult(data, shadowOf(picker).getResultCode(), data);
    }

    /** The app is started again from the launcher, prefs kept. */
    static NewHomeActivity restart() throws Exception {
        // Clears the cached home fragments so the home that follows does not reuse those from the
        // earlier run.
        HomeFragmentFactory.clearCache();
        Robolectric.buildActivity(LoginActivity.class).setup();
        return home(next(NewHomeActivity.class));
    }

    @Test
    public void homeShowsNameLabelsNoticesAndLeadsToSearchProfileAndTabs() throws Exception {
        NewHomeActivity home = home(login("320100001", "123456"));
        assertTrue(texts(root(home)).contains("张伟\n执法视频\n实战练兵\n更多\n关于开展夏季道路交通安全集中整治的通知\n交通管理局\n"));
        ((EditText) home.findViewById(R.id.et_input_search)).setText("酒驾 醉驾 酒驾");
        home.findViewById(R.id.iv_search).performClick();
        assertTrue(texts(root(next(SearchInfoActivity.class))).startsWith("酒驾\n醉驾\n"));
        home.findViewById(R.id.ll_personal).performClick();
        next(UserInfoActivity.class);
        // Tabs are clicked in this order and the fragment checked is (i + 1) % 4: i = 0 gives 1
        // and i = 3 gives 0, so the home tab is fragment 0.
        int[] tabs = {R.id.rb_code_tab, R.id.rb_push_tab, R.id.rb_study_tab, R.id.rb_home_tab};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(HomeFragmentFactory.createFragment((i + 1) % 4).isVisible());
        }
        // The first back only toasts; a second back right after finishes the activity.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void noticeArticleMarksSearchHitsOpensItsPictureAndReportsReadingTime() throws Exception {
        clickRow(root(home(login("320100001", "123456"))), "关于开展夏季道路交通安全集中整治的通知");
        ArticlePicTextDetailActivity article = next(ArticlePicTextDetailActivity.class);
        View root = root(article);
        until(root, "整治时间");
        // The list of received requests lets the test confirm the picture was fetched before
        // tapping it.
        List<String> requests = StandInServer.start().requests;
        waitUntil(() -> requests.contains("GET /media/notice1_detail.png"));
        article.findViewById(R.id.iv_img).performClick();
        assertEquals("http://localhost:8089/media/notice1_detail.png", next(BigPicActivity.class).getIntent().getStringExtra("url"));

        // The first tap opens the search box; the second, with it empty, asks for a keyword.
        article.findViewById(R.id.iv_search).performClick();
        article.findViewById(R.id.iv_search).performClick();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        ((EditText) article.findViewById(R.id.et_input_search)).setText("超速 疲劳");
        article.findViewById(R.id.iv_search).performClick();
        waitUntil(() -> marked(root, "自6月1日起至8月31日，集中整治酒驾醉驾、超速超员、疲劳驾驶等严重违法行为。", "疲劳"));

        // Counts the reports already sent, so advancing past 120 s must add exactly one.
        int reported = Collections.frequency(requests, "POST /api/points");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121)); // reported every 120 s read
        waitUntil(() -> Collections.frequency(requests, "POST /api/points") == reported + 1);
    }

    @Test
    public void labelsPickedUnderMoreComeBackToHomeAndStayForTheNextStart() throws Exception {
        NewHomeActivity home = home(login("320100002", "654321"));
        clickRow(root(home), "更多");
        NewSelectTagActivity picker = next(NewSelectTagActivity.class);
        View root = root(picker);
        assertTrue(texts(root).startsWith("切换栏目\n编辑\n重要通知\n执法视频\n实战练兵\n更多栏目\n专题学习\n办案指引\n法规解读\n宣传教育\n"));
        clickRow(root, "宣传教育");
        clickRow(root, "办案指引");
        clickRow(root, "专题学习");
        click(root, "编辑");
        clickRow(root, "办案指引"); // in edit mode a tap takes it out again
        click(root, "完成");
        // 宣传教育 and 专题学习 join the picked labels in tap order, and the removed 办案指引 returns under
        // more labels.
        assertTrue(texts(root).startsWith("切换栏目\n编辑\n重要通知\n执法视频\n实战练兵\n宣传教育\n专题学习\n更多栏目\n办案指引\n"));
        back(picker, home);
        // After the picker closes, the strip shows the user's name and then the picked labels.
        String picked = "李娜\n执法视频\n实战练兵\n宣传教育\n专题学习\n更多\n";
        until(root(home), picked);
        clickRow(root(home), "宣传教育");
        // A label with no content only toasts its name.
        assertEquals("暂无内容宣传教育", ShadowToast.getTextOfLatestToast());
        until(root(restart()), picked);
    }

    @Test
    public void labelWithChildrenOpensItsTabsListsAndArticles() throws Exception {
        NewHomeActivity home = home(login("330100003", "111111"));
        clickRow(root(home), "更多");
        NewSelectTagActivity picker = next(NewSelectTagActivity.class);
        clickRow(root(picker), "专题学习");
        back(picker, home);
        until(root(home), "专题学习");
        clickRow(root(home), "专题学习");
        SubHomeActivity sub = next(SubHomeActivity.class);
        View root = root(sub);
        until(root, "醉酒驾驶的认定标准");
        RecyclerView list = sub.findViewById(R.id.rv_recycler_view);
        list.scrollToPosition(9);
        pull(sub.findViewById(R.id.swipe_refresh), false);
        // A first page of 10 plus one more row makes 11.
        waitUntil(() -> list.getAdapter().getItemCount() == 11); // the second page came

        clickRow(root, "事故处理规范");
        until(root, "道路交通事故处理工作规范");
        clickRow(root, "道路交通事故处理工作规范");
        WebView web = next(ArticlePicTextDetailActivity.class).findViewById(R.id.wb_content);
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("确定当事人的责任")); // the last para too

        clickRow(root, "专题汇编");
        until(root, "货运源头监管");
        clickRow(root, "超限超载治理");
        SpecialListContentDetailActivity topic = next(SpecialListContentDetailActivity.class);
        View topicRoot = root(topic);
        until(topicRoot, "超限超载认定标准");
        clickRow(topicRoot, "案例");
        until(topicRoot, "某货车核定载质量十吨，实际装载二十吨，在治超检查站被查获。");
        // Searching inside the topic is expected to mark the word in that case text.
        searchMarks(topic, "卸载", "依法对驾驶人处以罚款，责令卸载转运。");

        clickRow(root, "货运源头监管");
        until(root(next(SpecialContentArticleActivity.class)), "货运源头监管工作要点");
    }

    @Test
    public void withNoSavedLabelsAfterTheFirstOpenTheBundledLabelsReachServerContent() throws Exception {
        home(login("330100003", "111111"));
        // Removing the saved labels after the first open makes the restarted home fall back to the
        // bundled ones.
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().remove("customLabel").commit();
        clickRow(root(restart()), "执法视频");
        until(root(next(VideoActivity.class)), "交通违法现场查处规范演示");
    }
}

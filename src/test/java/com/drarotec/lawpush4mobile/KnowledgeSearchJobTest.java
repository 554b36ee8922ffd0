/*
 * Tests knowledge search started from the home search icon. search types words, waits until the
 * suggestion list gets a new adapter, then presses 搜索. Result pages are fragments taken by title
 * from SearchFragmentFactory, whose static cache is cleared before each test. The tests cover
 * starring a law and reading the star back from the server, related laws and cases, the
 * find-in-text dialog, blank, no-hit and fuzzy searches with paging, and filtering cases by
 * province with searched words marked.
 */
package com.drarotec.lawpush4mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.ui.Demo.*;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter;
import com.drarotec.lawpush4mobile.ui.activity.RelationCaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.RelationLawActivity;
import com.drarotec.lawpush4mobile.ui.fragment.SearchFragmentFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Knowledge search from the home search box: laws, cases, articles, guides, details, stars. */
public class KnowledgeSearchJobTest extends AppTestBase {

    @Before
    public void freshPages() {
        SearchFragmentFactory.clearCache(); // result pages are cached statically until the search screen is left
    }

    private static SearchInfoActivity openSearch(String code, String pwd) throws Exception {
        login(code, pwd).findViewById(R.id.iv_search).performClick();
        return next(SearchInfoActivity.class);
    }

    /** Types the words, waits for the suggestions they bring, then presses 搜索. */
    private static void search(SearchInfoActivity s, String words) throws Exception {
        RecyclerView tips = s.findViewById(R.id.rv_wordTipRecycleView);
        // The adapter is compared by identity because a new one is set when suggestions come back.
        Object before = tips.getAdapter();
        ((EditText) s.findViewById(R.id.et_input_search)).setText(words);
        waitUntil(() -> tips.getAdapter() != before);
        click(s.getWindow().getDecorView(), "搜索");
    }

    private static View page(String title) {
        return SearchFragmentFactory.createFragment(title).getView();
    }

    /**
     * The search icon opens a dialog whose 确定 looks for the word in the law's text.
     */
    private static void findInText(View law, String word) {
        law.findViewById(R.id.iv_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_msg)).setText(word);
        click(dialog.getWindow().getDecorView(), "确定");
    }

    private static boolean starred(View list) {
        // The star is read from the resource the icon's drawable was created from.
        return shadowOf(((ImageView) list.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId() == R.drawable.icon_collect_select;
    }

    @Test
    public void searchStarAndOpenALawWithItsRelatedLawsAndCases() throws Exception {
        SearchInfoActivity s = openSearch("320100002", "654321");
        search(s, "酒驾");
        View laws = page("法律法规");
        waitUntil(() -> texts(laws).contains("共 2个结果"));
        // The check works from either starting state: a tap on a starred law un-stars it,
        // otherwise it stars it, and each raises its own toast.
        boolean was = starred(laws);
        laws.findViewById(R.id.ll_collect_layout).performClick();
        waitUntil(() -> (was ? "取消成功" : "收藏成功").equals(ShadowToast.getTextOfLatestToast()));
        LoadMoreAdapter.BaseAdapter<?> rows = (LoadMoreAdapter.BaseAdapter<?>) ((RecyclerView) laws.findViewById(R.id.rv_result)).getAdapter();
        // Waiting for a different first item shows the list was reloaded from the server before
        // the star state is checked.
        Object old = rows.getItem(0);
        clickRow(s.findViewById(R.id.ll_addTag_layout), "酒驾"); // the keyword chip puts the word back
        click(s.getWindow().getDecorView(), "搜索");
        waitUntil(() -> rows.getItem(0) != old && starred(laws) == !was); // state from the server

        View law = openRow(laws, "中华人民共和国道路交通安全法", NewLawDetailActivity.class, "饮酒后驾驶机动车的，处暂扣六个月");
        openRow(law, "相关法条", RelationLawActivity.class, "关于办理醉酒驾驶机动车刑事案件适用法律若干问题的意见");
        // Opens the related cases, then one case, then its judgment detail.
        openRow(openRow(law, "相关案例", RelationCaseActivity.class, "郑某危险驾驶罪"), "郑某危险驾驶罪一审刑事判决书", RelationCaseDetailActivity.class, "（2019）苏0102刑初206号");
    }

    @Test
    public void aLawWithoutHitClausesOpensItsFullTextToFindWordsIn() throws Exception {
        SearchInfoActivity s = openSearch("320100002", "654321");
        search(s, "实施条例");
        View full = openRow(page("法律法规"), "中华人民共和国道路交通安全法实施条例", NewAllLawDetailActivity.class, "连续驾驶机动车超过4小时");
        findInText(full, "飞机");
        assertEquals("未找到查找词", ShadowToast.getTextOfLatestToast());
        // A word that occurs opens the hit list, which has three entries here.
        findInText(full, "机动车");
        SearchLawItemActivity hits = next(SearchLawItemActivity.class);
        assertEquals(3, ((RecyclerView) hits.findViewById(R.id.rv_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void searchRulesBlankWordsSuggestionsNoHitsFuzzyAndPaging() throws Exception {
        SearchInfoActivity s = openSearch("320100001", "123456");
        // Spaces alone count as no keyword.
        search(s, "   ");
        assertEquals("请输入正确的关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.et_input_search)).setText("刑法"); // a law suggestion opens that law
        openRow(s.getWindow().getDecorView(), "中华人民共和国刑法", NewAllLawDetailActivity.class, "是自首");

        View laws = page("法律法规");
        View fuzzy = laws.findViewById(R.id.tv_search_tip);
        search(s, "飞机");
        // With no hits the page says so and offers a suggested word in its error tip.
        waitUntil(() -> texts(laws).contains("当前检索词暂无搜索结果") && find(laws.findViewById(R.id.error_tip_layout), "机动车") != null);
        search(s, "醉驾逃逸"); // no exact hit: its two-character pieces are searched
        waitUntil(() -> fuzzy.isShown() && texts(laws).contains("中华人民共和国刑法"));
        search(s, "机动车");
        // An exact hit hides the fuzzy tip; 11 results means the first page of 10 plus one more
        // after the pull.
        waitUntil(() -> texts(laws).contains("共 11个结果") && !fuzzy.isShown());
        RecyclerView list = laws.findViewById(R.id.rv_result);
        list.scrollToPosition(9);
        waitUntil(() -> !list.canScrollVertically(1));
        pull(laws.findViewById(R.id.swipe_refresh), false);
        waitUntil(() -> ((LoadMoreAdapter.BaseAdapter<?>) list.getAdapter()).getDataCount() == 11);
    }

    @Test
    public void casesFilterByFacetAndOpenMarked_articlesAndGuidesOpen() throws Exception {
        SearchInfoActivity s = openSearch("320100001", "123456");
        search(s, "酒驾");
        ViewPager pager = s.findViewById(R.id.search_viewPager);
        // Page 1 of the pager holds the case results.
        pager.setCurrentItem(1);
        View cases = page("诉讼案例");
        waitUntil(() -> find(cases, "郑某危险驾驶罪一审刑事判决书") != null); // the user's province by default
        cases.findViewById(R.id.ll_select).performClick();
        waitUntil(() -> find(cases, "浙江省") != null);
        clickRow(cases, "浙江省");
        // The chosen province applies only after 确定 is tapped, and it leaves a single case.
        cases.findViewById(R.id.tv_case_certain).performClick();
        waitUntil(() -> texts(cases).contains("共 1个结果") && find(cases, "郑某危险驾驶罪一审刑事判决书") == null);
        View detail = openRow(cases, "卫某危险驾驶罪一审刑事判决书", NewCaseDetailActivity.class, "杭州市西湖区人民法院");
        String reason = "被告人卫某在道路上醉酒驾驶机动车，其行为已构成危险驾驶罪。被告人到案后如实供述，可以从轻处罚。";
        // The page then has to show that section's text in the main list.
        clickRow(detail.findViewById(R.id.lv_menu), "本院认为"); // the menu jumps to that section
        waitUntil(() -> find(detail.findViewById(R.id.lv_home), reason) != null);
        Spanned shown = (Spanned) ((TextView) find(detail.findViewById(R.id.lv_home), reason)).getText();
        Object mark = shown.getSpans(0, shown.length(), Object.class)[0]; // the searched words are marked
        assertEquals("酒驾", shown.subSequence(shown.getSpanStart(mark), shown.getSpanEnd(mark)).toString());

        // Pages 3 and 4 hold the article and guide results.
        pager.setCurrentItem(3);
        openRow(page("相关文章"), "公安部关于进一步加强酒驾醉驾违法犯罪查处工作的通知", ArticleDetailActivity.class, "转自 : 公安部");
        pager.setCurrentItem(4);
        openRow(page("办案指引"), "危险驾驶案件办案指引", ArticlePicTextDetailActivity.class, "以呼气酒精含量检测结果为准");
    }
}

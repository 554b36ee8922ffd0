/*
 * Robolectric tests for the code-lookup chat behind the home screen's 违法代码 tab. `codeTab` logs in
 * and opens that tab, and `ask` types a query and sends it. The tests then check the penalty card
 * as joined text, open the legal basis and the confusable-codes article, search by behaviour, send
 * a blank query, and use the all-codes screen's quick index bar, then open one code in a dialog.
 */
package com.drarotec.lawpush4mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.ui.Demo.CodeSearchLawDetailActivity;
import com.drarotec.lawpush4mobile.ui.Demo.ConfuseCodeDetailActivity;
import com.drarotec.lawpush4mobile.ui.activity.AllCodeActivity;
import com.drarotec.lawpush4mobile.ui.activity.NewHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** violation-code lookup (违法代码查询) and the list of all codes. */
public class ViolationCodeJobTest extends AppTestBase {

    /**
     * Every test starts here, each with a different account.
     */
    private static NewHomeActivity codeTab(String user, String pwd) throws Exception {
        NewHomeActivity home = login(user, pwd);
        click(home.getWindow().getDecorView(), "违法代码");
        return home;
    }

    /**
     * The text must be in the input before send is tapped, because the tap sends whatever the
     * field holds then.
     */
    private static void ask(NewHomeActivity home, String query) {
        ((EditText) home.findViewById(R.id.et_input)).setText(query);
        home.findViewById(R.id.chat_text_send).performClick();
    }

    @Test
    public void codeLookupShowsPenaltyCardAndOpensLegalBasis() throws Exception {
        NewHomeActivity home = codeTab("320100001", "123456");
        View root = home.getWindow().getDecorView();
        ask(home, "1711");
        // Waits for the card's first field before reading it, so the later checks see a card that
        // has loaded.
        waitUntil(() -> texts(root).contains("违规代码 : 1711"));
        String card = texts(root);
        assertTrue(card, card.contains("违规行为 : 饮酒后驾驶机动车的\n"));
        assertTrue(card.contains("记分分值 : 12\n罚款金额 : 1000-2000\n"));
        assertTrue(card.contains("其他行政处罚 : 暂扣六个月机动车驾驶证\n强制措施 : 扣留机动车驾驶证\n"));
        // the legal basis names the clause; tapping it opens that clause of the law
        TextView basis = (TextView) ((android.view.ViewGroup) home.findViewById(R.id.ll_item_publishGist)).getChildAt(0);
        basis.performClick();
        Activity law = next(CodeSearchLawDetailActivity.class);
        waitUntil(() -> texts(law.getWindow().getDecorView()).contains("中华人民共和国道路交通安全法"));
        String shown = texts(law.getWindow().getDecorView());
        // The detail screen must show exactly the tapped clause text as a line of its own.
        assertTrue(shown, shown.contains(basis.getText() + "\n"));
        assertTrue(shown.contains("全国人大常委会"));
    }

    @Test
    public void actionSearchEmptyQueryAndConfusableCodes() throws Exception {
        NewHomeActivity home = codeTab("320100002", "654321");
        View root = home.getWindow().getDecorView();
        // Switches the search to 违法行为 so that the words are matched against behaviour rather than
        // code.
        click(root, "违法行为");
        ask(home, "超过 时速");
        // Two codes match the two words: 1302 is waited for, then 1301 is checked.
        waitUntil(() -> texts(root).contains("违规代码 : 1302"));
        assertTrue(texts(root).contains("违规代码 : 1301"));
        ask(home, "  ");                                    // sent as it is: nothing is found
        waitUntil(() -> texts(root).contains("抱歉,未查询到相关数据!!"));
        // province 32 gets the 易混淆代码 greeting; it opens the article on confusable codes
        ((RecyclerView) home.findViewById(R.id.rv_chat)).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(root, "易混淆代码");
        Activity article = next(ConfuseCodeDetailActivity.class);
        waitUntil(() -> texts(article.getWindow().getDecorView()).contains("1625与1344"));
    }

    @Test
    public void allCodesJumpByLeadingDigitAndShowACode() throws Exception {
        NewHomeActivity home = codeTab("330100003", "111111");
        home.findViewById(R.id.iv_all).performClick();
        AllCodeActivity all = next(AllCodeActivity.class);
        View root = all.getWindow().getDecorView();
        waitUntil(() -> texts(root).startsWith("1006\n"));   // sorted by code
        RecyclerView list = all.findViewById(R.id.recyclerview);
        View bar = all.findViewById(R.id.quickindexbar);
        long t = SystemClock.uptimeMillis();
        // Touches at 5.5/9 of the bar's height, the middle of the sixth of nine equal bands. A 900
        // px bar gives y = 550, which is band 5 counting from 0, the sixth, and the tip shown is
        // 6.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 5.5f / 9, 0));
        // Runs 40 × 50 ms = 2 s of main-looper time so the jump and the tip update can finish.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("6", ((TextView) all.findViewById(R.id.tv_tips)).getText().toString());
        // The list has scrolled away from its first row.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        clickRow(root, "6023");
        // Tapping a code opens a dialog, and the test waits for that dialog to show the code.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("违规代码 : 6023"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("记分分值 : 12"));
    }
}

/*
 * Runs the practice exam from home through to the result sheet. exam navigates home, practice and
 * the comprehensive test, then waits for the first question's option A. answer taps option and
 * navigation labels in the given order, submits, and waits for the sheet's last explanation before
 * returning it. The tests cover scoring, ticks kept when a pager page is rebuilt, and a countdown
 * that ends without submitting. @Config runs every test on a 2000dp-tall screen.
 */
package com.drarotec.lawpush4mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.drarotec.lawpush4mobile.ui.Demo.StudyExamActivity;
import com.drarotec.lawpush4mobile.ui.Demo.StudyExamAnswerActivity;
import com.drarotec.lawpush4mobile.ui.activity.SZLBActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** 实战练兵 → 综合测试: the exam grid, the question pager with its countdown, the result sheet. */
@Config(qualifiers = "h2000dp")
public class ExamJobTest extends AppTestBase {

    /** Opens 道路交通安全法基础测试 from home and waits for its first question. */
    static View exam() throws Exception {
        View home = login("320100002", "654321").getWindow().getDecorView();
        // Home tiles load asynchronously, so the practice tile is waited for before it is clicked.
        waitUntil(() -> find(home, "实战练兵") != null);
        clickRow(home, "实战练兵");
        View practice = next(SZLBActivity.class).getWindow().getDecorView();
        clickRow(practice, "综合测试");
        waitUntil(() -> find(practice, "道路交通安全法基础测试") != null);
        clickRow(practice, "道路交通安全法基础测试");
        View exam = next(StudyExamActivity.class).getWindow().getDecorView();
        // The first question's option A appearing shows the paper has loaded.
        waitUntil(() -> find(exam, "A、三个月") != null);
        return exam;
    }

    /** Ticks (options, 下一题) in order, then 交卷, and opens the result sheet. */
    static View answer(View exam, String... taps) throws Exception {
        // Taps go in argument order, so options must come before the 下一题 that leaves their
        // question.
        for (String tap : taps) click(exam, tap);
        click(exam, "交卷");
        View sheet = next(StudyExamAnswerActivity.class).getWindow().getDecorView();
        // The sheet counts as ready once the last question's explanation text is shown.
        waitUntil(() -> find(sheet, "道路交通安全法第七十条。") != null);
        return sheet;
    }

    @Test
    public void takeTheExamAndReadTheSheet() throws Exception {
        View exam = exam();
        assertEquals("单选题", ((android.widget.TextView) exam.findViewById(R.id.tv_qaType)).getText().toString());
        // One second of looper time moves the countdown from 30:00 to 29:59, so it ticks on the
        // main looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(exam).contains("倒计时 : 29:59\n"));
        View sheet = answer(exam, "B、六个月", "下一题", "C、80mg/100ml", "下一题", "A、12个月", "下一题",
                "A、拨打接听手持电话", "B、开启近光灯", "D、在车门没有关好时行车", "下一题"); // 5th left unanswered
        String shown = texts(sheet);
        // With five questions, four right answers and the fifth blank give 80, that is 20 points
        // each.
        assertTrue(shown.startsWith("道路交通安全法基础测试卷\n80\n分\n合格\n"));
        assertTrue(shown.contains("答案 : \nABD\n我的答案 : \nABD\n实施条例第六十二条。\n"));
        assertTrue(shown.contains("答案 : \nACD\n我的答案 : \n道路交通安全法第七十条。\n")); // sent as ""
    }

    @Test
    public void ticksSurviveTheQuestionPageBeingRebuilt() throws Exception {
        View exam = exam();
        for (String tap : new String[]{"下一题", "下一题", "下一题", "A、拨打接听手持电话", "B、开启近光灯",
                "上一题", "上一题", "下一题", "下一题"}) click(exam, tap); // the 4th page is dropped and made again
        // Both ticks on the rebuilt page must come back checked from the saved answers.
        assertTrue(((android.widget.CheckBox) find(exam, "A、拨打接听手持电话")).isChecked());
        assertTrue(((android.widget.CheckBox) find(exam, "B、开启近光灯")).isChecked());
        // Only D and the move off the page remain, giving ABD for that question.
        View sheet = answer(exam, "D、在车门没有关好时行车", "下一题");
        assertTrue(texts(sheet).contains("答案 : \nABD\n我的答案 : \nABD\n"));
    }

    @Test
    public void theCountdownRunsOutWithoutSubmittingAndSixtyIsNoPass() throws Exception {
        View exam = exam();
        for (String tap : new String[]{"B、六个月", "下一题", "C、80mg/100ml", "下一题", "A、12个月", "下一题",
                "A、拨打接听手持电话", "B、开启近光灯", "D、在车门没有关好时行车", "B、开启近光灯"}) click(exam, tap); // B unticked
        // 32 minutes runs past the 30-minute limit, so the countdown shows its end text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(32));
        assertTrue(texts(exam).contains("倒计时 : 结束\n"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // nothing sent yet
        View sheet = answer(exam, "下一题");
        String shown = texts(sheet);
        // Three right answers give 3 × 20 = 60, which fails: the fourth is AD against ABD, and the
        // fifth is blank.
        assertTrue(shown.startsWith("道路交通安全法基础测试卷\n60\n分\n不合格\n3")); // 3x:xx spent, past the limit
        assertTrue(shown.contains("答案 : \nABD\n我的答案 : \nAD\n"));
    }
}

/*
 * Checks the sentencing estimate form, MeasureCrimeActivity, and its result screen for the two
 * causes with ids 51 and 4169. One test reaches the form through the home tabs and reads the
 * estimate, the legal articles and a similar case on the result screen. The others build the form
 * directly with a flag extra and check the counters' lower bounds, the reset of a cleared field,
 * tag choices, and the extras the form puts on the intent that starts the result screen.
 */
package com.drarotec.lawpush4mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.drarotec.lawpush4mobile.ui.activity.MeasureCrimeActivity;
import com.drarotec.lawpush4mobile.ui.activity.MeasureCrimeResultActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** sentencing estimate (量刑预测) for 交通肇事 (51) and 危险驾驶 (4169). */
public class SentencingJobTest extends AppTestBase {

    /**
     * flag carries the cause id; with 51 the result intent's causeID is 51 as well.
     */
    private static MeasureCrimeActivity form(int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeasureCrimeActivity.class).putExtra("flag", flag);
        return Robolectric.buildActivity(MeasureCrimeActivity.class, intent).setup().get();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so toasts and field updates are
        // visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String field(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void trafficAccidentEstimateFromCrimeTab() throws Exception {
        View root = login("320100001", "123456").getWindow().getDecorView();
        click(root, "类案推送");
        click(root, "刑事案件");
        click(root, "交通肇事罪");
        MeasureCrimeActivity form = next(MeasureCrimeActivity.class);
        tap(form, R.id.tv_crime_add2);                                   // 死亡 1
        click(form.getWindow().getDecorView(), "自首");
        tap(form, R.id.tv_measure);
        Activity result = next(MeasureCrimeResultActivity.class);
        View r = result.getWindow().getDecorView();
        // The result loads later, so the test waits for the sentence, the article, the count and
        // the cause name all to be shown.
        waitUntil(() -> texts(r).contains("有期徒刑8个月") && texts(r).contains("第72条")
                && texts(r).contains("死亡人数 :1") && texts(r).contains("交通肇事罪\n"));
        String shown = texts(r);
        // shown is passed as the message, so a failure prints the whole screen text.
        assertTrue(shown, shown.startsWith("量刑预测\n相关法条\n量刑指导\n类案推送\n"));
        assertTrue(shown.contains("可以适用缓刑\n6个月~36个月\n"));
        assertTrue(shown.contains("《中华人民共和国刑法》第133条") && shown.contains("《中华人民共和国刑法》第67条"));
        assertTrue(shown.contains("致1人死亡，负事故全部或者主要责任的，在二年以下有期徒刑、拘役幅度内确定量刑起点。"));
        // A similar-case row opens a dialog with that case's findings.
        clickRow(r, "王某交通肇事案");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("审理查明"));
        click(root, "危险驾驶罪");                                       // the other cause opens its own form
        assertEquals("危险驾驶", texts(next(MeasureCrimeActivity.class).findViewById(R.id.tv_crime)).trim());
    }

    @Test
    public void drunkDrivingAlcoholChecksAndEstimateFromTypedValue() throws Exception {
        MeasureCrimeActivity form = form(4169);
        // For 4169 the responsibility row is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.duty1).getVisibility());
        tap(form, R.id.tv_crime_reduce1);                                // 80 is the floor
        assertEquals("不能设置更小数据了", ShadowToast.getTextOfLatestToast());
        assertEquals("80", field(form, R.id.et_crime_input1));
        tap(form, R.id.tv_crime_add1);
        // One step up from the floor of 80 gives 160.
        assertEquals("160", field(form, R.id.et_crime_input1));
        ((EditText) form.findViewById(R.id.et_crime_input1)).setText("");
        // Clearing the field resets it to the floor of 80, while the 50 typed next is kept even
        // though it is below that floor.
        assertEquals("80", field(form, R.id.et_crime_input1));
        ((EditText) form.findViewById(R.id.et_crime_input1)).setText("50");
        click(form.getWindow().getDecorView(), "高速公路酒驾");
        tap(form, R.id.tv_measure);
        Activity result = next(MeasureCrimeResultActivity.class);
        // The checked option's tag is the only entry of the booleanTags JSON array.
        assertEquals("[\"GSGLJJ_20170105_160934\"]", result.getIntent().getStringExtra("booleanTags"));
        View r = result.getWindow().getDecorView();
        // 50 is under the 80 line, so the estimate says the offence is not constituted and echoes
        // the typed value.
        waitUntil(() -> texts(r).contains("不构成危险驾驶罪") && texts(r).contains("酒精含量 :50"));
        assertTrue(texts(r).contains("高速公路酒驾\n血液酒精含量未达到80mg/100ml，不属于醉酒驾驶。"));
    }

    @Test
    public void trafficCountsDutyAndRegionGoIntoTheRequest() throws Exception {
        MeasureCrimeActivity form = form(51);
        tap(form, R.id.tv_crime_reduce1);                                // counts stop at 0
        assertEquals("不能设置更小数据了", ShadowToast.getTextOfLatestToast());
        // Two steps up from 0 give 2, sent as ZS_51.
        tap(form, R.id.tv_crime_add1);
        tap(form, R.id.tv_crime_add1);
        ((EditText) form.findViewById(R.id.et_crime_input3)).setText("");
        // A cleared count field falls back to 0.
        assertEquals("0", field(form, R.id.et_crime_input3));
        View f = form.getWindow().getDecorView();
        // Region and responsibility are picked from popup lists; choosing 浙江 makes provinceId 2.
        click(f, "江苏");
        clickRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "浙江");
        click(f, "全部责任");
        clickRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "等同责任");
        tap(form, R.id.tv_measure);
        // getNextStartedActivity only reads the intent, so the result screen is never built here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(51, started.getIntExtra("causeID", 0));
        assertEquals(2, started.getIntExtra("provinceId", 0));
        assertEquals("[]", started.getStringExtra("booleanTags"));
        JSONObject facts = new JSONObject(started.getStringExtra("numericTags"));
        assertEquals("等同责任", facts.getString("TDZR_20170109_133456"));
        assertEquals(2, facts.getInt("ZS_51"));
        assertEquals(0, facts.getInt("QS_51"));
    }
}

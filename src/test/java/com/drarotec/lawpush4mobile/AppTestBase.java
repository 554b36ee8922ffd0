package com.drarotec.lawpush4mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.standin.StandInServer;
import com.drarotec.lawpush4mobile.ui.Demo.LoginActivity;
import com.drarotec.lawpush4mobile.ui.activity.NewHomeActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Starts the stand-in backend once per JVM; helpers to wait for network replies and read screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startBackend() throws Exception {
        if (System.getProperty("standin.running") == null) {
            StandInServer.start();
            System.setProperty("standin.running", "true");
        }
        // each test is a new process: no home tabs cached by an earlier test's home screen (its onDestroy never ran)
        com.drarotec.lawpush4mobile.ui.fragment.HomeFragmentFactory.clearCache();
        com.drarotec.lawpush4mobile.ui.fragment.SpecialTabFragmentCache.clear(); // label tabs (SubHome, videos, topics)
        com.drarotec.lawpush4mobile.ui.fragment.VideoTabFragmentCache.clear();
        com.drarotec.lawpush4mobile.ui.fragment.SpecialTabFragmentFactory.clearCache();
        com.drarotec.lawpush4mobile.ui.fragment.SpecialFragmentFactory.clearCache();
        for (Class<?> factory : new Class<?>[]{com.drarotec.lawpush4mobile.ui.fragment.CaseFragmentFactory.class,
                com.drarotec.lawpush4mobile.ui.fragment.LitigationFragmentFactory.class,   // case-push tabs, same reason
                com.drarotec.lawpush4mobile.ui.fragment.ExchangeFragmentFactory.class,     // forum tabs
                com.drarotec.lawpush4mobile.ui.fragment.ExchangeRoleFragmentFactory.class, // push-inbox tabs
                com.drarotec.lawpush4mobile.ui.fragment.PracticeFragmentFactory.class,     // 实战练兵 tabs
                com.drarotec.lawpush4mobile.ui.fragment.VideoListFragmentFactory.class}) { // its video sub-tabs
            java.lang.reflect.Field cache = factory.getDeclaredField("fragmentCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        }
    }

    /** Launches the login screen as the launcher does, accepts the agreement, logs in, opens home. */
    public static NewHomeActivity login(String policeCode, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        click(agreement.getWindow().getDecorView(), "同意并继续");
        ((android.widget.EditText) login.findViewById(R.id.et_input_number)).setText(policeCode);
        ((android.widget.EditText) login.findViewById(R.id.et_input_pws)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return next(NewHomeActivity.class);
    }

    /** Waits for the next activity that the app starts, checks its class and brings it up. */
    public static <T extends Activity> T next(Class<T> expected) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null; // system screens are passed over
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Clicks the first visible view under root whose text is exactly the given text. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            fail("no view with text " + text);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the nearest view around the given text that takes clicks, or else its list row. */
    public static void clickRow(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners() && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            fail("nothing takes a click around " + text);
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger over a pull-to-refresh view: down (pulls at the top: refresh) or up (at the bottom: load more). */
    public static void pull(View view, boolean down) {
        float[] ys = down ? new float[]{10, 40, 400, 400} : new float[]{400, 370, 10, 10};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // laid out, earlier spinners settled
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i * 50, actions[i], 100, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the text once it shows under root; returns the screen that opens, once it shows the given text. */
    public static View openRow(View root, String text, Class<? extends Activity> screen, String shows) throws Exception {
        waitUntil(() -> find(root, text) != null);
        clickRow(root, text);
        View opened = next(screen).getWindow().getDecorView();
        waitUntil(() -> texts(opened).contains(shows));
        return opened;
    }

    public static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** Waits for a text under root, letting frames be drawn meanwhile (lists lay out their rows then). */
    public static void until(View root, String text) throws Exception {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return texts(root).contains(text);
        });
    }

    /** Searches a list screen for the word (search icon, the word, search icon) and waits for the hit to show it marked. */
    public static void searchMarks(Activity screen, String word, String hit) throws Exception {
        screen.findViewById(R.id.iv_search).performClick();
        ((android.widget.EditText) screen.findViewById(R.id.et_input_search)).setText(word);
        screen.findViewById(R.id.iv_search).performClick();
        waitUntil(() -> marked(root(screen), hit, word));
    }

    /** Whether the text shown under root has the word marked in colour. */
    public static boolean marked(View root, String text, String word) {
        android.text.Spanned shown = (android.text.Spanned) ((TextView) find(root, text)).getText();
        for (Object span : shown.getSpans(0, shown.length(), android.text.style.ForegroundColorSpan.class)) {
            if (word.contentEquals(shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)))) {
                return true;
            }
        }
        return false;
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Idles the main looper until the condition holds (replies arrive on other threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 45000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (RuntimeException ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Waits until no request is running or queued and the main looper is idle, as a user waits for a screen to settle. */
    public static void settle() throws Exception {
        java.lang.reflect.Field queue = com.drarotec.lawpush4mobile.stats.RequestManager.class.getDeclaredField("requestQueue");
        java.lang.reflect.Field executor = com.yanzhenjie.nohttp.rest.RequestQueue.class.getDeclaredField("executor");
        queue.setAccessible(true);
        executor.setAccessible(true);
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor)
                executor.get(queue.get(com.drarotec.lawpush4mobile.stats.RequestManager.getInstance()));
        waitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** All texts shown under a view, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

/*
 * Drives the chat screen through the running app. Each test logs in with a code and password,
 * opens ChatActivity from home, types into its input and reads the newest row of the chat list
 * through last. The first test walks the bot's reply kinds: a direct answer, a similar-question
 * list followed by a topic card, the card's tabs, its articles and law clauses. The second offers
 * the human desk, waits for UserModuleSocketConnection, then advances the main looper so the next
 * poll fetches the agent's answer. The last two install a paced microphone with microphone and
 * press the talk view with hold, so recording length follows real sleeps.
 */
package com.drarotec.lawpush4mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.socket.UserModuleSocketConnection;
import com.drarotec.lawpush4mobile.ui.Demo.SearchInfoActivity;
import com.drarotec.lawpush4mobile.ui.activity.ChatActivity;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

/** Jobs 19, 19b and 36: the Q&A bot, the human expert behind it, voice input. */
public class ChatJobTest extends AppTestBase {

    /**
     * login returns the home activity; clicking its chat tile starts ChatActivity, which next then
     * returns, so the click has to come first.
     */
    private static ChatActivity openChat(String code, String pwd) throws Exception {
        login(code, pwd).findViewById(R.id.ll_chat_layout).performClick();
        return next(ChatActivity.class);
    }

    /**
     * The question has to be in the input field before send is clicked, so the two steps keep this
     * order.
     */
    private static void ask(ChatActivity chat, String question) {
        ((EditText) chat.findViewById(R.id.et_input)).setText(question);
        chat.findViewById(R.id.chat_text_send).performClick();
    }

    /** The texts of the newest bubble. */
    private static String last(ChatActivity chat) {
        // Takes the last laid-out child rather than the adapter's last item, so it sees the newest
        // bubble only while the list sits at its bottom; the expected strings end in a newline
        // because of how texts joins each bubble's text views.
        RecyclerView list = chat.findViewById(R.id.rv_chat);
        return texts(list.getChildAt(list.getChildCount() - 1));
    }

    @Test
    public void botAnswersByReplyTypeAndTipsAskAgain() throws Exception {
        ChatActivity chat = openChat("320100001", "123456");
        View root = chat.getWindow().getDecorView();
        assertEquals(View.GONE, chat.findViewById(R.id.iv_listener).getVisibility()); // no voice on net 0
        RecyclerView.Adapter<?> bubbles = ((RecyclerView) chat.findViewById(R.id.rv_chat)).getAdapter();
        // The item count is taken before asking so a rejected question can be shown to add no
        // bubble.
        int shown = bubbles.getItemCount();
        // A single space counts as empty: it only raises the prompt toast and the count stays the
        // same.
        ask(chat, " ");
        assertEquals("请输入内容...", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, bubbles.getItemCount());

        ask(chat, "饮酒后驾驶机动车怎么处罚");
        // Answers arrive asynchronously, so each check waits for the newest bubble instead of
        // asserting at once.
        waitUntil(() -> last(chat).startsWith("饮酒后驾驶机动车的，处暂扣"));
        ask(chat, "驾驶证"); // similar questions, then the category card
        waitUntil(() -> last(chat).equals("点击查看【专题学习】知识卡片\n"));
        assertTrue(texts(root).contains("您是不是想问以下问题：\n无证驾驶怎么处罚\n驾驶证被暂扣期间"));
        // Tapping a suggested question sends it as a new question, and its answer becomes the
        // newest bubble.
        click(root, "无证驾驶怎么处罚");
        waitUntil(() -> last(chat).startsWith("未取得机动车驾驶证"));
        click(root, "点击查看【专题学习】知识卡片");
        waitUntil(() -> last(chat).startsWith("专题学习\n酒驾醉驾\n")); // the card's tabs
        click(root, "酒驾醉驾");
        waitUntil(() -> last(chat).startsWith("酒驾醉驾\n饮酒驾驶的认定标准\n")); // its articles
        ask(chat, "记分周期是多久");
        waitUntil(() -> last(chat).startsWith("为您找到以下相关法条：\n第66条\n道路交通安全违法行为累积记分"));
    }

    @Test
    public void humanExpertAnswerIsPolledUntilGiven() throws Exception {
        ChatActivity chat = openChat("320100002", "654321");
        View root = chat.getWindow().getDecorView();
        ask(chat, "你好");
        String offer = "抱歉，我还在努力学中，暂时无法理解您的问题。\n如需紧急帮助，您可转至人工后台。";
        waitUntil(() -> last(chat).equals(offer + "\n"));
        // The offer text is found by its exact string so that its TextView's ClickableSpan can be
        // reached.
        TextView link = (TextView) find(root, offer);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link); // 人工后台
        // Runs the work the span click posted, which adds the desk greeting to the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(root).contains("转至人工后台\n您好，我是编号000007的客服代表"));
        // The next question is expected to reach the agent only once the socket reports it is
        // connected.
        waitUntil(() -> UserModuleSocketConnection.connected);

        ask(chat, "醉驾怎么处理"); // posted; the expert has not answered when the app first asks
        // 700 ms of wall time lets the first poll run and come back empty, so the newest bubble is
        // still the user's own question.
        long end = System.currentTimeMillis() + 700;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals("醉驾怎么处理\n", last(chat));
        // A real sleep is needed before the 3 s looper advance because part of the app's timing
        // uses the wall clock; the advance then fires the scheduled poll.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS); // the next poll
        waitUntil(() -> last(chat).startsWith("醉酒驾驶机动车的，由公安机关"));
        // 0xFFFF8F00 is an opaque orange; after exit it becomes 0x804591EF, where alpha 0x80 (128
        // of 255) makes it about half transparent.
        assertEquals(0xFFFF8F00, exitColour(root)); // live
        click(root, "退出");
        // Clicking exit clears socketConnected on the activity itself, without waiting.
        assertFalse(chat.socketConnected); // back to the bot
        ((RecyclerView) chat.findViewById(R.id.rv_chat)).getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle(); // rebound, the row keeps its exited look
        assertEquals(0x804591EF, exitColour(root));
    }

    private static int exitColour(View root) {
        // The exit button's background is a GradientDrawable; getColor returns a ColorStateList,
        // and its default colour is what the assertions compare.
        return ((GradientDrawable) find(root, "退出").getBackground()).getColor().getDefaultColor();
    }

    /** A microphone giving a tone in real time (the shadow fills any buffer with silence at once). */
    private static void microphone() {
        // Replaces the shadow's instant silent source so reads take real time and carry non-zero
        // samples.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                int n = Math.min(size, 320); // 10 ms of 16 kHz 16-bit mono
                // Any non-zero byte value makes the buffer differ from the silence the shadow
                // would give.
                Arrays.fill(buffer, offset, offset + n, (byte) 7);
                // Parks 10 ms per read, so a 2200 ms hold makes about 220 reads; this pacing is
                // what lets the app measure speech length.
                LockSupport.parkNanos(10_000_000);
                // Returns at most 320 bytes even when a larger buffer is offered, e.g. 320 for a
                // 1024-byte request, as one 10 ms chunk.
                return n;
            }
        });
    }

    /** Holds the talk view for ms of real time (the app reads the wall clock), sliding up if asked. */
    private static void hold(View talk, long ms, boolean slideUp) throws Exception {
        // A y of -50 lies above the view, which counts as sliding up to cancel; 5 stays inside it.
        float y = slideUp ? -50 : 5;
        // All events use down and event time 0 at x 5; only the action and the y position change.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, y, 0));
        // The sleep has to be real, because advancing the looper would not move the wall clock the
        // app reads.
        Thread.sleep(ms);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        // Runs what the release posted, such as the short-press toast or the label change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void holdToTalkAsksForTheMicrophoneAndFillsTheInput() throws Exception {
        // Net type 1 is set before login so the voice icon shows; with net 0 it stays hidden.
        PrefsHelper.setNetType(1);
        microphone();
        ChatActivity chat = openChat("330100003", "111111");
        // With the permission denied, the first tap should only request RECORD_AUDIO and leave the
        // talk view hidden.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.iv_listener).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
        TextView talk = chat.findViewById(R.id.tv_voice);
        assertEquals(View.GONE, talk.getVisibility());
        // Once the permission is granted, the same tap shows the talk view.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.iv_listener).performClick();
        assertEquals(View.VISIBLE, talk.getVisibility());
        // 2200 ms is well past the short-press limit, so this hold yields parsed text.
        hold(talk, 2200, false);
        EditText input = chat.findViewById(R.id.et_input);
        waitUntil(() -> input.getVisibility() == View.VISIBLE && input.getText().length() > 0);
        // The pattern accepts 1.0 to 2.9 seconds, for example "语音2.1秒", so jitter around the 2.2 s
        // hold still passes.
        assertTrue(input.getText().toString().matches("语音[12]\\.\\d秒")); // the length the speech stand-in heard
    }

    @Test
    public void searchVoiceRefusesShortOrSlidUpPresses() throws Exception {
        PrefsHelper.setNetType(1);
        microphone();
        // The search screen has its own hold-to-talk bar, opened from the home search icon.
        login("320100001", "123456").findViewById(R.id.iv_search).performClick();
        SearchInfoActivity search = next(SearchInfoActivity.class);
        View bar = search.findViewById(R.id.ll_voiceLayout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        TextView label = search.findViewById(R.id.tv_voice);
        EditText input = search.findViewById(R.id.et_input_search);
        // 300 ms is below the minimum length, so it only toasts.
        hold(bar, 300, false);
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
        // Sliding up before release cancels, so the label returns to its idle text and nothing is
        // parsed.
        hold(bar, 2200, true);
        assertEquals("松开 结束", label.getText().toString()); // cancelled: not sent
        hold(bar, 2200, false);
        assertEquals("语音解析中...", label.getText().toString());
        // Parsing runs in the background, so the test waits for the input to be filled.
        waitUntil(() -> input.getText().length() > 0);
        assertTrue(input.getText().toString().matches("语音[12]\\.\\d秒"));
    }
}

/*
 * Exercises the forum screens under the 学习 tab. grid logs in and opens the tab; tests then move
 * through ExchangeInfoActivity and its four fragments, taken by index through tab, and on to post
 * detail, search and the push inbox. see is the shared wait: each poll advances the main looper 50
 * ms so lists lay out new rows, then settles. row climbs from a matched text to its RecyclerView
 * row so per-row buttons can be reached. Likes, comments and posts made in one screen are checked
 * again after a server reply, so step order inside each test matters.
 */
package com.drarotec.lawpush4mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.ui.Demo.ExchangePostDetailActivity;
import com.drarotec.lawpush4mobile.ui.Demo.ExchangePushDetailActivity;
import com.drarotec.lawpush4mobile.ui.Demo.SearchTopicActivity;
import com.drarotec.lawpush4mobile.ui.activity.AllPictureActivity;
import com.drarotec.lawpush4mobile.ui.activity.BigPicActivity;
import com.drarotec.lawpush4mobile.ui.activity.ExchangeInfoActivity;
import com.drarotec.lawpush4mobile.ui.activity.GalleryActivity;
import com.drarotec.lawpush4mobile.ui.activity.PushActivity;
import com.drarotec.lawpush4mobile.ui.fragment.ExchangeFragmentFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 学习 tab: topic grid, 看帖 / 消息 / 发帖 / 我的, post detail, push inbox. */
@Config(qualifiers = "h2000dp")
public class ForumJobTest extends AppTestBase {

    /**
     * The 执法交流 tile appearing shows the tile grid is filled before callers click into it.
     */
    static View grid(String code, String pwd) throws Exception {
        View root = v(login(code, pwd));
        click(root, "学习");
        see(root, "执法交流");
        return root;
    }

    static View v(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void see(View root, String text) throws Exception {
        // Without the 50 ms looper advance on each poll, a row waiting for the next frame would
        // never be found.
        waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // lists lay out new rows on a frame
            return find(root, text) != null;
        });
        settle(); // a first page of comments is followed by a request for the next one
    }

    /**
     * Used for toasts that follow a server reply; local validation toasts are asserted at once
     * instead.
     */
    static void toast(String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 0 看帖, 1 消息, 2 发帖, 3 我的 */
    static View tab(int i) {
        // The tests rely on createFragment(i) returning the fragment the pager shows, so its view
        // can be searched directly.
        return ExchangeFragmentFactory.createFragment(i).getView();
    }

    static View row(View root, String text) {
        // If the text is not found, find gives null and the loop throws a NullPointerException.
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void readAPostAndCommentOnIt() throws Exception {
        // The first tile opens ExchangeInfoActivity on its 看帖 tab.
        clickRow(grid("320100002", "654321"), "执法交流");
        next(ExchangeInfoActivity.class);
        see(tab(0), "事故现场勘查的注意事项");
        clickRow(tab(0), "事故现场勘查的注意事项");
        ExchangePostDetailActivity post = next(ExchangePostDetailActivity.class);
        see(v(post), "现场勘查要先拍照后移动，全面提取痕迹物证，询问笔录要及时。");
        // The comment is typed into the detail screen's input and appears in the list once sent.
        type(post, R.id.et_input, "先拍照再移动");
        post.findViewById(R.id.chat_text_send).performClick();
        see(v(post), "先拍照再移动");
    }

    @Test
    public void messagesMarkReadAndTheLastTileIsThePushInbox() throws Exception {
        View root = grid("320100001", "123456");
        // The tile shows its unread count above its label.
        assertEquals("1\n执法交流\n", texts(row(root, "执法交流"))); // unread badge
        String message = "李娜评论了你的帖子《夜查酒驾的几点体会》：很实用，学习了。";
        // On the first visit the message shows its unread dot; opening it marks it read, so the
        // second visit finds the dot gone.
        for (int visit = 0; visit < 2; visit++) {
            clickRow(root, "执法交流");
            ExchangeInfoActivity info = next(ExchangeInfoActivity.class);
            clickRow(v(info), "消息");
            see(tab(1), message);
            assertEquals(visit == 0 ? View.VISIBLE : View.GONE, row(tab(1), message).findViewById(R.id.msgView).getVisibility());
            if (visit == 0) {
                clickRow(tab(1), message);
                see(v(next(ExchangePostDetailActivity.class)), "很实用，学习了。");
            }
            // Going back returns to home, so the next visit opens a fresh ExchangeInfoActivity.
            info.onBackPressed();
        }

        clickRow(root, "推送"); // his login reply carries push_module_perm
        View inbox = v(next(PushActivity.class));
        see(inbox, "此为李娜警官向您推送");
        clickRow(inbox, "此为李娜警官向您推送");
        ExchangePushDetailActivity push = next(ExchangePushDetailActivity.class);
        see(v(push), "电动车不戴头盔如何处理");
        type(push, R.id.et_input, "收到，转大队学习");
        clickRow(v(push), "发送");
        see(v(push), "收到，转大队学习");
        // After the reply, the push appears under the inbox's 我的回复 tab, the role fragment at index
        // 1.
        clickRow(inbox, "我的回复");
        see(com.drarotec.lawpush4mobile.ui.fragment.ExchangeRoleFragmentFactory.createFragment(1).getView(), "此为李娜警官向您推送");
    }

    @Test
    public void ownPostDetailRepliesDeletesLikesAndPushes() throws Exception {
        View root = grid("320100001", "123456");
        clickRow(root, "执法交流");
        clickRow(v(next(ExchangeInfoActivity.class)), "我的");
        see(tab(3), "夜查酒驾的几点体会");
        clickRow(tab(3), "夜查酒驾的几点体会");
        ExchangePostDetailActivity post = next(ExchangePostDetailActivity.class);
        View detail = v(post);
        see(detail, "很实用，学习了。");
        ((RecyclerView) post.findViewById(R.id.rv_picView)).getChildAt(0).performClick();
        assertEquals("http://localhost:8089/media/post1.png", next(BigPicActivity.class).getIntent().getStringExtra("url"));
        TextView postLikes = row(detail, "夜查酒驾的几点体会").findViewById(R.id.tv_likenum);
        // The current count is read so the later checks can expect exactly one more.
        int likes = Integer.parseInt(postLikes.getText().toString());
        row(detail, "夜查酒驾的几点体会").findViewById(R.id.ll_like_layout).performClick(); // like the post
        settle();

        // Tapping a comment makes the next send a reply to its author, so the new row starts with
        // the sender and then an @ to that author.
        clickRow(detail, "很实用，学习了。"); // reply to 李娜
        type(post, R.id.et_input, "谢谢支持");
        post.findViewById(R.id.chat_text_send).performClick();
        see(detail, "谢谢支持");
        assertTrue(texts(row(detail, "谢谢支持")).startsWith("张伟\n@李娜\n"));
        assertEquals(String.valueOf(likes + 1), postLikes.getText().toString()); // the refreshed post, from the server
        clickRow(row(detail, "谢谢支持"), "删除");
        // Deleting the reply must leave the comment it answered.
        waitUntil(() -> find(detail, "谢谢支持") == null && find(detail, "很实用，学习了。") != null);
        row(detail, "很实用，学习了。").findViewById(R.id.ll_like_layout).performClick();
        // A like on the comment puts 1 at the end of its row text.
        assertTrue(texts(row(detail, "很实用，学习了。")).endsWith("\n1\n"));

        clickRow(detail, "推送"); // 推送给上级, shown for one's own post
        // Sharing one's own post upward asks for confirmation in a dialog first.
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        toast("推送成功");

        // root is still the home screen, so its 推送 tile opens the inbox again.
        clickRow(root, "推送");
        View inbox = v(next(PushActivity.class));
        clickRow(inbox, "我的推送");
        View mine = com.drarotec.lawpush4mobile.ui.fragment.ExchangeRoleFragmentFactory.createFragment(2).getView();
        see(mine, "此为张伟警官向您推送");
        clickRow(mine, "此为张伟警官向您推送");
        View pushed = v(next(ExchangePushDetailActivity.class));
        see(pushed, "夜查酒驾的几点体会");
        TextView pushedLikes = row(pushed, "夜查酒驾的几点体会").findViewById(R.id.tv_likenum);
        // The pushed copy shows the like count from the server, including the like given above.
        assertEquals(String.valueOf(likes + 1), pushedLikes.getText().toString());
        row(pushed, "夜查酒驾的几点体会").findViewById(R.id.ll_like_layout).performClick(); // unlike: he liked it above
        assertEquals(String.valueOf(likes), pushedLikes.getText().toString());
    }

    @Test
    public void sendingNeedsTitleAndContentAndTakesUpToThreePictures() throws Exception {
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < 4; i++) { // four pictures on the device
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, i + ".png");
            // Each entry gets a 64×48 ARGB bitmap written as PNG at quality 100 into the stream of
            // a newly inserted MediaStore row.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                    media.openOutputStream(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)));
        }
        clickRow(grid("330100003", "111111"), "经验分享"); // the last tile, without the permission
        // The started intent is built into a controller so the test can stop and restart the post
        // screen around the album.
        ActivityController<ExchangeInfoActivity> screen = Robolectric.buildActivity(ExchangeInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ExchangeInfoActivity info = screen.get();
        clickRow(v(info), "发帖");
        // Validation runs title first, then content, each with its own toast.
        clickRow(tab(2), "发布");
        assertEquals("请输入您的标题", ShadowToast.getTextOfLatestToast());
        type(info, R.id.ev_input_title, "雨天事故勘查");
        clickRow(tab(2), "发布");
        assertEquals("请输入您的内容", ShadowToast.getTextOfLatestToast());
        type(info, R.id.ev_input_content, "雨天要先固定易消失的痕迹。");

        GridView grid = info.findViewById(R.id.idea_list_addImg);
        // With no pictures picked, position 0 is the add cell.
        grid.performItemClick(grid.getChildAt(0), 0, 0); // the add cell
        clickRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "相册");
        AllPictureActivity album = next(AllPictureActivity.class);
        // Pausing and stopping the post screen matches what happens while the album covers it; the
        // picked pictures are checked after restart and resume.
        screen.pause().stop();
        GridView all = album.findViewById(R.id.camera_gridView);
        // Ticking four pictures refuses the fourth with a toast, so three stay picked.
        for (int i = 0; i < 4; i++) all.getChildAt(i).findViewById(R.id.toggle_button).performClick();
        assertEquals("最多只能选择3张..", ShadowToast.getTextOfLatestToast());
        clickRow(v(album), "确定");
        screen.restart().resume();
        assertEquals(4, grid.getCount()); // three pictures and the add cell
        // Position 0 now holds the first picture, which opens GalleryActivity; deleting it there
        // leaves two.
        grid.performItemClick(grid.getChildAt(0), 0, 0); // the first picture
        clickRow(v(next(GalleryActivity.class)), "删除");
        clickRow(tab(2), "发布");
        toast("发布成功");
        // After posting, the list shows the new post with its remaining two pictures.
        see(tab(0), "雨天事故勘查"); // 看帖 again, with the two pictures
        assertEquals(2, ((RecyclerView) row(tab(0), "雨天事故勘查").findViewById(R.id.rv_picView)).getAdapter().getItemCount());

        clickRow(v(info), "我的");
        see(tab(3), "雨天事故勘查");
        // Only the 我的 tab rows carry a delete button.
        clickRow(row(tab(3), "雨天事故勘查"), "删除");
        toast("删除成功!");
        assertNull(find(tab(3), "雨天事故勘查"));
    }

    @Test
    public void postsPageLikeAndSearch() throws Exception {
        clickRow(grid("330100003", "111111"), "执法交流");
        ExchangeInfoActivity info = next(ExchangeInfoActivity.class);
        see(tab(0), "货车超载查处经验");
        assertNull(find(tab(0), "删除")); // only 我的 deletes
        RecyclerView list = tab(0).findViewById(R.id.rv_content);
        // The first page holds 10 posts; scrolling to the last row and pulling up loads a second
        // page, which brings the total to 12.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        // 100 ms of looper time lets the scroll lay out before the pull.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        pullUp(tab(0).findViewById(R.id.swipe_refresh));
        waitUntil(() -> list.getAdapter().getItemCount() == 12);

        row(tab(0), "货车超载查处经验").findViewById(R.id.ll_like_layout).performClick();
        type(info, R.id.et_input_search, "超载");
        clickRow(tab(0), "搜索");
        View found = v(next(SearchTopicActivity.class));
        see(found, "货车超载查处经验");
        assertTrue(texts(found).contains("评论\n0\n1\n")); // the like reached the server
        // Tapping the like again on the search result removes it, and the detail then shows 0
        // likes.
        row(found, "货车超载查处经验").findViewById(R.id.ll_like_layout).performClick(); // unlike
        clickRow(found, "货车超载查处经验");
        View detail = v(next(ExchangePostDetailActivity.class));
        see(detail, "要会同路政部门联合执法，对超载货物依法卸载转运。");
        assertTrue(texts(detail).contains("评论\n0\n0\n"));
    }

    static void pullUp(View layout) {
        // Sends a drag from y 800 to 400 at x 50, 400 px upward, with every event stamped with the
        // same time t.
        long t = SystemClock.uptimeMillis();
        for (int[] m : new int[][]{{MotionEvent.ACTION_DOWN, 800}, {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 50, m[1], 0));
    }
}

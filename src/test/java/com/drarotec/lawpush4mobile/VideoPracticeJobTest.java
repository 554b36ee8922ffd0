/*
 * Robolectric tests drive the app from login through a home-screen label into the video and
 * practice screens, checking the text shown and what the media player is asked to play. `open` is
 * the shared entry point: it logs in, waits for the home screen, taps a label and waits for the
 * screen that opens. `play` records every DataSource handed to the shadow media player, so a test
 * can compare the first one with a server URL or a local file path. The first test needs two plays
 * in order: the first streams from the server and leaves a copy in the app's external Downloads
 * folder, and the second must play that copy. Another test counts the request lines StandInServer
 * has logged before and after each pull, to show a page-2 load and a page-1 refresh.
 */
package com.drarotec.lawpush4mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.drarotec.lawpush4mobile.standin.StandInServer;
import com.drarotec.lawpush4mobile.ui.Demo.ArticlePicTextDetailActivity;
import com.drarotec.lawpush4mobile.ui.Demo.PlayVideoActivity;
import com.drarotec.lawpush4mobile.ui.activity.SZLBActivity;
import com.drarotec.lawpush4mobile.ui.activity.SZLBMoreSpecialActivity;
import com.drarotec.lawpush4mobile.ui.activity.SZLBSpecialListActivity;
import com.drarotec.lawpush4mobile.ui.activity.VideoActivity;
import com.drarotec.lawpush4mobile.ui.activity.VideoItemActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoPracticeJobTest extends AppTestBase {

    /** Logs in, taps a home label; returns the screen it opens once that shows the text. */
    static View open(String user, String password, String label, Class<? extends Activity> screen, String shows) throws Exception {
        View home = root(login(user, password));
        // Waits until 更多 shows, so that clickRow searches a home screen whose labels are already
        // there.
        until(home, "更多");
        clickRow(home, label);
        View opened = root(next(screen));
        until(opened, shows);
        return opened;
    }

    /** Taps the player's start button; returns what the media player was given to play. */
    static DataSource play(PlayVideoActivity screen) throws Exception {
        List<DataSource> opened = new ArrayList<>();
        // Every source the player opens is recorded and reports a 5000 ms length with no
        // preparation delay, so the player later shows 00:05.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(5000, 0);
        });
        // The view with this id may not hold the click listener itself, so the tap goes to the
        // first clickable view in its subtree.
        firstClickable(screen.findViewById(R.id.nvp_videoPlay)).performClick();
        until(screen.findViewById(R.id.nvp_videoPlay), "00:05"); // playing: the length shows
        // Only the first recorded source is returned, and this throws if the player opened none.
        return opened.get(0);
    }

    /**
     * Depth-first search in child order: the view itself wins if it has a click listener,
     * otherwise the first matching descendant; gives null when there is none.
     */
    static View firstClickable(View view) {
        View found = view.hasOnClickListeners() ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = firstClickable(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    @Test
    public void videoLabelPlaysFromThePictureServerThenFromTheKeptDownload() throws Exception {
        View root = open("320100001", "123456", "执法视频", VideoActivity.class, "酒驾查处标准流程");
        // The prefix fixes the order of the tab titles, then 更多, then the first two video titles.
        assertTrue(texts(root).startsWith("执法视频\n规范执法\n典型案例\n执法培训\n现场查处\n更多\n交通违法现场查处规范演示\n酒驾查处标准流程\n"));
        click(root, "更多");
        View list = root(next(VideoItemActivity.class));
        until(list, "酒驾查处标准流程");
        clickRow(list, "交通违法现场查处规范演示");
        PlayVideoActivity player = next(PlayVideoActivity.class);
        View playerRoot = root(player);
        until(playerRoot, "典型交通肇事逃逸案件侦破");
        assertTrue(texts(playerRoot).contains("交通违法现场查处规范演示\n2019-07-10 16:00:00\n　　简介交通违法现场查处规范演示，供民警学习参考。\n相关视频\n"));
        assertEquals(DataSource.toDataSource("http://localhost:8089/media/video1.mp4"), play(player));
        // The downloaded copy is expected under the file name from the URL, in the app's external
        // Downloads directory.
        File kept = new File(player.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "video1.mp4");
        waitUntil(kept::exists);

        clickRow(playerRoot, "典型交通肇事逃逸案件侦破"); // a related video opens in the same screen
        until(playerRoot, "2019-07-08 16:00:00");
        // Reopening from the list that is still open starts a new player screen, which should now
        // find the kept file.
        clickRow(list, "交通违法现场查处规范演示");
        PlayVideoActivity again = next(PlayVideoActivity.class);
        until(root(again), "交通违法现场查处规范演示");
        // The second play uses the local path, not the URL passed to the first play.
        assertEquals(DataSource.toDataSource(kept.getPath()), play(again));
    }

    @Test
    public void aTabWithoutCategoriesShowsNoDataAndTheVideoListPagesAndRefreshes() throws Exception {
        View root = open("330100003", "111111", "执法视频", VideoActivity.class, "现场查处");
        // 执法培训 is the tab whose server data has no categories.
        clickRow(root, "执法培训");
        until(root, "暂无数据");
        // Several sections each have a 更多, so the click is limited to the parent of the 现场查处
        // heading.
        click((View) find(root, "现场查处").getParent(), "更多");
        VideoItemActivity list = next(VideoItemActivity.class);
        until(root(list), "酒驾查处标准流程");
        List<String> requests = StandInServer.start().requests;
        String first = "GET /api/article?tab_id=5c91e6c2701a4a16fba35d23&page=1", second = first.replace("page=1", "page=2");
        // Baseline counts, so the checks below look only at requests made after this point.
        int firstPages = Collections.frequency(requests, first), secondPages = Collections.frequency(requests, second);
        RecyclerView shown = list.findViewById(R.id.rv_recycler_view);
        // Scrolls the list down so that it can be pulled up at the bottom.
        shown.scrollToPosition(1);
        // Pulls up, which asks for page 2.
        pull(list.findViewById(R.id.swipe_refresh), false);
        waitUntil(() -> {
            // Each poll runs the main looper so the spinner animation and the load callback make
            // progress.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Translation 0 means the content has been moved back after the load finished.
            return Collections.frequency(requests, second) == secondPages + 1 && shown.getTranslationY() == 0; // page 2 shown, footer gone
        });
        // Back at the top, the list can be pulled down to refresh.
        shown.scrollToPosition(0);
        pull(list.findViewById(R.id.swipe_refresh), true);
        waitUntil(() -> Collections.frequency(requests, first) == firstPages + 1);
        // Page 1 was requested once more, and the list then holds two items.
        assertEquals(2, shown.getAdapter().getItemCount());
    }

    @Test
    public void practiceLabelShowsTrainingVideoAndExamTabs() throws Exception {
        View root = open("320100002", "654321", "实战练兵", SZLBActivity.class, "违法停车的现场处理");
        // The prefix fixes the order of the title, the three tabs and the first two section
        // headings.
        assertTrue(texts(root).startsWith("实战练兵\n实战训练\n执法视频\n综合测试\n专项训练\n执法规范\n"));
        clickRow(root, "执法规范");
        SZLBSpecialListActivity special = next(SZLBSpecialListActivity.class);
        View specialRoot = root(special);
        until(specialRoot, "现场执法用语规范");
        clickRow(specialRoot, "案例");
        until(specialRoot, "某民警在路面检查中未出示证件即开展检查，引发当事人投诉。");
        searchMarks(special, "证件", "执法时应当主动出示执法证件，全程开启执法记录仪。");

        // This 更多 is looked up inside the 路面执法 heading's parent, as other sections have their own.
        click((View) find(root, "路面执法").getParent(), "更多");
        View more = root(next(SZLBMoreSpecialActivity.class));
        until(more, "拦截可疑车辆的方法");
        clickRow(more, "拦截可疑车辆的方法");
        until(root(next(ArticlePicTextDetailActivity.class)), "要点");
        View tab = find(root, "路面执法");
        while (!(tab.getParent() instanceof RecyclerView)) tab = (View) tab.getParent();
        RecyclerView training = (RecyclerView) tab.getParent();
        // Scrolls that RecyclerView to its last item so the final entries get bound.
        training.scrollToPosition(training.getAdapter().getItemCount() - 1);
        until(root, "轻微事故快速处理"); // its tab's next article has two pictures

        // Switches to the 执法视频 tab on the same screen.
        clickRow(root, "执法视频");
        until(root, "盘查车辆安全防护训练");
    }
}

/*
 * Plays one video picked by id, shows its title, text and time, and lists related videos in a grid
 * that can be tapped to load another into the same screen. start passes the id as an extra,
 * initViews reads it and builds a VideoRequest that reports back to this activity, and initData
 * asks for the video info. onVideoInfo fills the views and chooses a downloaded local file or a
 * remote address for the player, depending on PrefsHelper.getNetType, then requests related
 * videos. onRelateVideo fills the grid, and the shared VideoPlayerManager is released on stop and
 * gets the first chance at back presses.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.VideoRequest;
import com.drarotec.lawpush4mobile.bean.gsonBean.RelateVideo;
import com.drarotec.lawpush4mobile.bean.gsonBean.VideoInfo;
import com.drarotec.lawpush4mobile.view.VideoInfoCallback;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.VideoCorrelationAdapter;
import com.drarotec.lawpush4mobile.utils.FileHelper;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;
import com.drarotec.lawpush4mobile.widget.video.NiceVideoPlayer;
import com.drarotec.lawpush4mobile.widget.video.TxVideoPlayerController;
import com.drarotec.lawpush4mobile.widget.video.VideoPlayerManager;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 播放视频界面
 */

public class PlayVideoActivity extends BasePermissionActivity implements View.OnClickListener, VideoInfoCallback {

    private String videoId;
    private String videoTitle;
    private ImageView backButton;
    private TextView toolbarTitle;
    private NiceVideoPlayer videoPlayer;
    private TextView titleView;
    private TextView contentView;
    private TextView timeView;
    private RecyclerView relateRecyclerView;
    private VideoRequest presenter;
    private TxVideoPlayerController playerController;
    private VideoCorrelationAdapter correlationAdapter;

    /**
     * Puts the "id" and "title" extras that initViews reads back, so the keys on both sides have
     * to stay the same.
     */
    public static void start(Context context, String id, String title) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    @Override
    protected void initViews() {
        videoId = getIntent().getStringExtra("id");
        videoTitle = getIntent().getStringExtra("title");

        // The activity is both the context and the callback, so results come back through
        // onVideoInfo and onRelateVideo.
        presenter = new VideoRequest(this, this);

    }

    @Override
    protected void initListeners() {
        // The layout is inflated here rather than in initViews, so every view lookup below, and
        // initData's use of these fields, depends on this method having run first.
        setContentView(R.layout.activity_play_video);
        backButton = (ImageView) findViewById(R.id.iv_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setSelected(true);
        videoPlayer = (NiceVideoPlayer) findViewById(R.id.nvp_videoPlay);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        timeView = (TextView) findViewById(R.id.tv_time);
        relateRecyclerView = (RecyclerView) findViewById(R.id.rv_Video);
        // Related videos are laid out two per row.
        relateRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void initData() {
        backButton.setOnClickListener(this);
        toolbarTitle.setText("视频播放");
        // The answer arrives later in onVideoInfo, which loads the player and then chains the
        // related-video request.
        presenter.loadVideoInfo(videoId);
        videoPlayer.setPlayerType(111);

        // onVideoInfo sets this controller's title and cover and attaches it to the player, so it
        // has to exist by the time that callback runs.
        playerController = new TxVideoPlayerController(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing in onStop means playback ends whenever the screen is no longer visible, not
        // only when it is destroyed.
        VideoPlayerManager.getInstance().releasePlayer();
    }

    @Override
    public void onBackPressed() {
        // When the player manager reports the back press as handled, the activity stays open.
        if (VideoPlayerManager.getInstance().handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onVideoInfo(VideoInfo videoInfo) {
        // A response without data or video is ignored, so a failed load leaves the current video
        // and texts as they were.
        if (videoInfo != null && videoInfo.data != null && videoInfo.data.video != null) {

            // This also runs when a related video is tapped, so the current playback is stopped
            // and reset before a new source is set.
            videoPlayer.stopPlayback();
            videoPlayer.resetPlayer();
            titleView.setText(videoInfo.data.title);

            // Uses nohtml_content when present and falls back to content; either way quote
            // entities are replaced and two full-width spaces are put in front as a paragraph
            // indent.
            contentView.setText(TextUtils.isEmpty(videoInfo.data.nohtml_content) ? "　　" + HtmlTextUtils.replaceQuoteEntities(videoInfo.data.content) : "　　" + HtmlTextUtils.replaceQuoteEntities(videoInfo.data.nohtml_content));
            timeView.setText(videoInfo.data.time);
            playerController.setTitle(videoInfo.data.title);

            // For net type 0, an already downloaded file is played from the app's external
            // Downloads folder; otherwise a download starts and the video streams from the PicUrl0
            // string plus the video url.
            if (PrefsHelper.getNetType() == 0) {
                if (FileHelper.isDownloaded(this, videoInfo.data.video.name)) {

                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + videoInfo.data.video.name);
                    LogUtils.log("shen", "文件存在===" + file.getPath());

                    videoPlayer.setVideoSource(file.getPath(), null);


                } else {
                    LogUtils.log("shen", "文件不存在===下载");
                    // The download runs alongside streaming, so a later visit can take the
                    // local-file branch.
                    presenter.downloadVideo(videoInfo.data.video.url, videoInfo.data.video.name);
                    videoPlayer.setVideoSource(getResources().getString(R.string.PicUrl0) + videoInfo.data.video.url, null);
                }

                // Only the first cover picture is loaded, with img_play shown if it fails.
                if (videoInfo.data.cover_pics != null && videoInfo.data.cover_pics.size() > 0) {
                    Glide.with(this).load(getResources().getString(R.string.PicUrl0) + videoInfo.data.cover_pics.get(0).url).error(R.mipmap.img_play)
                            .into(playerController.getCoverImageView());
                }

            } else if (PrefsHelper.getNetType() == 1) {
                // Same choice as above for net type 1, but remote addresses use the PicUrl1
                // prefix; for any other net type no new source is set here.
                if (FileHelper.isDownloaded(this, videoInfo.data.video.name)) {

                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + videoInfo.data.video.name);
                    LogUtils.log("shen", "文件存在===" + file.getPath());

                    videoPlayer.setVideoSource(file.getPath(), null);

                    // File size in bytes divided by 1000, so a 5,000,000-byte file gives 5000.
                    playerController.setLenght(file.length()/1000);


                } else {
                    presenter.downloadVideo(videoInfo.data.video.url, videoInfo.data.video.name);
                    videoPlayer.setVideoSource(getResources().getString(R.string.PicUrl1) + videoInfo.data.video.url, null);
                }

                if (videoInfo.data.cover_pics != null && videoInfo.data.cover_pics.size() > 0) {
                    // For the province 四川省 the cover address is BaseUrl, then the stored token,
                    // then PicUrl1 and the picture url; other provinces use PicUrl1 and the url
                    // alone.
                    if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                        Glide.with(this).load(getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + getResources().getString(R.string.PicUrl1) + videoInfo.data.cover_pics.get(0).url)
                                .into(playerController.getCoverImageView());
                    } else {
                        Glide.with(this).load(getResources().getString(R.string.PicUrl1) + videoInfo.data.cover_pics.get(0).url)
                                .into(playerController.getCoverImageView());
                    }

                }
            }
            LogUtils.log("shen", "视频changd1111===" + videoPlayer.getDuration());
            // The controller is attached after the source is chosen, and its length is then set
            // from the player's reported duration.
            videoPlayer.setController(playerController);
            playerController.setLenght(videoPlayer.getDuration());
            LogUtils.log("shen", "视频changd===" + videoPlayer.getDuration());
            // Uses the id from the response rather than videoId, so after a related video is
            // tapped, the list follows the video now shown.
            presenter.loadRelatedVideos(videoInfo.data.id);
        }
    }

    @Override
    public void onRelateVideo(RelateVideo relateVideo) {
        // The adapter is created on the first result and refilled with setData afterwards, while
        // the click listener is set again on each result.
        if (relateVideo.data != null) {
            if (correlationAdapter == null) {
                correlationAdapter = new VideoCorrelationAdapter(this, relateVideo.data, R.layout.item_video_correlation_item_layout);
                relateRecyclerView.setAdapter(correlationAdapter);
            } else {
                correlationAdapter.setData(relateVideo.data);
            }
            correlationAdapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<RelateVideo.DataBean>() {
                @Override
                public void onItemClick(View itemView, RelateVideo.DataBean dataBean, int position) {
                    // A tapped related video reloads this same screen through loadVideoInfo
                    // instead of opening a new activity.
                    presenter.loadVideoInfo(dataBean.id);
                }
            });
        }
    }
}

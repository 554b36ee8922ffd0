/*
 * Builds in code an overlay for a NiceVideoPlayer and turns taps on it into player calls. The
 * overlay has a full-size cover image, a one-line title at the top, a centred start icon, and a
 * translucent bottom bar with play/pause, a length label and a full-screen icon. setPlayer
 * attaches the player, and taps do nothing until it is called. The player state comes back through
 * onPlayStateChanged, which swaps icons and visibility and refreshes the length each time the
 * state becomes playing.
 */
package com.drarotec.lawpush4mobile.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Controls drawn over a NiceVideoPlayer: cover picture, title, a large start button, and a
 * bottom bar with play/pause, length and full screen.
 */
public class TxVideoPlayerController extends FrameLayout implements View.OnClickListener {

    /**
     * Null until setPlayer runs; onClick checks for that, but onPlayStateChanged does not.
     */
    private NiceVideoPlayer player;
    private final ImageView coverImage;
    private final TextView titleText;
    private final ImageView centerStart;
    private final ImageView playPause;
    private final TextView lengthText;
    private final ImageView fullScreen;

    public TxVideoPlayerController(Context context) {
        super(context);
        int pad = dp(8);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // FrameLayout draws children in the order they are added, so the cover is added first and
        // every later view is drawn over it.
        addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setSingleLine();
        titleText.setPadding(pad, pad, pad, pad);
        addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        centerStart = new ImageView(context);
        centerStart.setImageResource(android.R.drawable.ic_media_play);
        addView(centerStart, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        // ARGB colour: black with alpha 0x66 (102 of 255, about 40%), so the picture shows through
        // the bar.
        bottomBar.setBackgroundColor(0x66000000);
        playPause = new ImageView(context);
        playPause.setImageResource(android.R.drawable.ic_media_play);
        bottomBar.addView(playPause, new LinearLayout.LayoutParams(dp(36), dp(36)));
        lengthText = new TextView(context);
        lengthText.setTextColor(Color.WHITE);
        lengthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        lengthText.setPadding(dp(4), 0, dp(4), 0);
        // Zero width with weight 1 gives the label all the space left between the two 36dp icons,
        // which pushes the full-screen icon to the right edge.
        bottomBar.addView(lengthText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        fullScreen = new ImageView(context);
        fullScreen.setImageResource(android.R.drawable.ic_menu_zoom);
        bottomBar.addView(fullScreen, new LinearLayout.LayoutParams(dp(36), dp(36)));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        centerStart.setOnClickListener(this);
        playPause.setOnClickListener(this);
        fullScreen.setOnClickListener(this);
        // Starts the label at "00:00" until a real length is set.
        lengthText.setText(format(0));
    }

    /**
     * Converts dp to pixels with the screen density, and the cast truncates: 36dp at density 2.75
     * gives 99px, and 8.5 pixels would become 8.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Milliseconds are truncated to whole seconds, and the hours field appears only from 3600 s
     * on: 65,000 ms gives "01:05", while 3,725,000 ms gives 3725 s and "01:02:05".
     */
    private static String format(long millis) {
        long seconds = millis / 1000;
        return seconds >= 3600
                ? String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Shows the video length, in milliseconds.
     */
    public void setLenght(long length) {
        lengthText.setText(format(length));
    }

    public ImageView getCoverImageView() {
        return coverImage;
    }

    void onPlayStateChanged(int state) {
        // Cover and centre icon are shown only while idle, in error or completed, and hidden in
        // every other state; play/pause shows the pause icon only while playing.
        boolean playing = state == NiceVideoPlayer.STATE_PLAYING;
        boolean atRest = state == NiceVideoPlayer.STATE_IDLE || state == NiceVideoPlayer.STATE_ERROR
                || state == NiceVideoPlayer.STATE_COMPLETED;
        coverImage.setVisibility(atRest ? VISIBLE : GONE);
        centerStart.setVisibility(atRest ? VISIBLE : GONE);
        playPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (playing) {
            // The duration is read again each time playing is entered, so a length learned once
            // the media is ready replaces the earlier value.
            setLenght(player.getDuration());
        }
    }

    @Override
    public void onClick(View v) {
        if (player == null) {
            return;
        }
        // The full-screen icon only toggles full screen and returns, so it never also toggles
        // playback.
        if (v == fullScreen) {
            if (player.isFullScreen()) {
                player.exitFullScreen();
            } else {
                player.enterFullScreen();
            }
            return;
        }
        // The centre icon and play/pause share this switch, so both act the same way for each
        // state.
        switch (player.getState()) {
            case NiceVideoPlayer.STATE_PLAYING:
                player.pause();
                break;
            case NiceVideoPlayer.STATE_PAUSED:
            // A completed video goes through resume, not start.
            case NiceVideoPlayer.STATE_COMPLETED:
                player.resume();
                break;
            // Taps while preparing are dropped so start is not called again.
            case NiceVideoPlayer.STATE_PREPARING:
                break;
            default:
                // Any other state, such as idle or error, starts playback.
                player.start();
                break;
        }
    }
}

package com.drarotec.lawpush4mobile.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Controls drawn over a NiceVideoPlayer: cover picture, title, a large start button, and a
 * bottom bar with play/pause, position, seek bar, length and full screen.
 */
public class TxVideoPlayerController extends FrameLayout implements View.OnClickListener {

    private static final long PROGRESS_INTERVAL = 1000L;

    private NiceVideoPlayer player;
    private final ImageView coverImage;
    private final TextView titleText;
    private final ImageView centerStart;
    private final ImageView playPause;
    private final TextView positionText;
    private final SeekBar seekBar;
    private final TextView lengthText;
    private final ImageView fullScreen;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public TxVideoPlayerController(Context context) {
        super(context);
        int pad = dp(8);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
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
        bottomBar.setBackgroundColor(0x66000000);
        playPause = new ImageView(context);
        playPause.setImageResource(android.R.drawable.ic_media_play);
        bottomBar.addView(playPause, new LinearLayout.LayoutParams(dp(36), dp(36)));
        positionText = timeText(context);
        bottomBar.addView(positionText);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        lengthText = timeText(context);
        bottomBar.addView(lengthText);
        fullScreen = new ImageView(context);
        fullScreen.setImageResource(android.R.drawable.ic_menu_zoom);
        bottomBar.addView(fullScreen, new LinearLayout.LayoutParams(dp(36), dp(36)));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        centerStart.setOnClickListener(this);
        playPause.setOnClickListener(this);
        fullScreen.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                removeCallbacks(progressTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (player != null) {
                    player.seekTo(player.getDuration() * bar.getProgress() / 100);
                    if (player.getState() == NiceVideoPlayer.STATE_PLAYING) {
                        post(progressTask);
                    }
                }
            }
        });
        positionText.setText(format(0));
        lengthText.setText(format(0));
    }

    private TextView timeText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setPadding(dp(4), 0, dp(4), 0);
        return text;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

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
        boolean playing = state == NiceVideoPlayer.STATE_PLAYING;
        boolean atRest = state == NiceVideoPlayer.STATE_IDLE || state == NiceVideoPlayer.STATE_ERROR
                || state == NiceVideoPlayer.STATE_COMPLETED;
        coverImage.setVisibility(atRest ? VISIBLE : GONE);
        centerStart.setVisibility(atRest ? VISIBLE : GONE);
        playPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        removeCallbacks(progressTask);
        if (playing) {
            setLenght(player.getDuration());
            post(progressTask);
        } else if (state == NiceVideoPlayer.STATE_IDLE) {
            positionText.setText(format(0));
            seekBar.setProgress(0);
        }
    }

    private void updateProgress() {
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        positionText.setText(format(position));
        seekBar.setProgress(duration > 0 ? (int) (position * 100 / duration) : 0);
    }

    @Override
    public void onClick(View v) {
        if (player == null) {
            return;
        }
        if (v == fullScreen) {
            if (player.isFullScreen()) {
                player.exitFullScreen();
            } else {
                player.enterFullScreen();
            }
            return;
        }
        switch (player.getState()) {
            case NiceVideoPlayer.STATE_PLAYING:
                player.pause();
                break;
            case NiceVideoPlayer.STATE_PAUSED:
            case NiceVideoPlayer.STATE_COMPLETED:
                player.resume();
                break;
            case NiceVideoPlayer.STATE_PREPARING:
                break;
            default:
                player.start();
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Moving into or out of full screen detaches and reattaches this view.
        if (player != null && player.getState() == NiceVideoPlayer.STATE_PLAYING) {
            post(progressTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(progressTask);
        super.onDetachedFromWindow();
    }
}

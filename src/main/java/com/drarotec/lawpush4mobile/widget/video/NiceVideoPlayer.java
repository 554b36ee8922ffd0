/*
 * Drives a MediaPlayer drawn on a TextureView inside a container FrameLayout and reports a simple
 * state machine to a TxVideoPlayerController. start() registers this view with VideoPlayerManager,
 * releases any earlier player, adds a fresh TextureView and prepares asynchronously; onPrepared
 * starts playback, and completion or error move the state on. All changes go through setState,
 * which also tells the controller. The surface and the player can become ready in either order,
 * and whichever comes second links them. Full screen moves the container between this view and the
 * activity's content view.
 */
package com.drarotec.lawpush4mobile.widget.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Video view: plays its URL or file path with android.media.MediaPlayer, drawn on a TextureView.
 * Playback starts from the controller.
 */
public class NiceVideoPlayer extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Read by the controller through getState and onPlayStateChanged.
     */
    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PLAYING = 2;
    static final int STATE_PAUSED = 3;
    static final int STATE_COMPLETED = 4;

    private int state = STATE_IDLE;
    private String url;
    /**
     * Passed to setDataSource with the URL and may be null.
     */
    private Map<String, String> headers;
    private MediaPlayer mediaPlayer;
    private View renderView;
    /**
     * Built from the TextureView's texture and released when replaced or together with the player.
     */
    private Surface surface;
    /**
     * Holds the picture and the controller; it moves to the activity's content view in full
     * screen.
     */
    private final FrameLayout container;
    private TxVideoPlayerController controller;
    /**
     * True while the container sits in the activity's content view.
     */
    private boolean fullScreen;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black shows around a picture that does not fill the view.
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The picture is always drawn on a TextureView, the type (111) that the app asks for.
     */
    public void setPlayerType(int playerType) {
    }

    public void setVideoSource(String url, Map<String, String> headers) {
        // Takes effect at the next start().
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        // A view can have only one parent, so the controller is detached from any earlier one
        // first.
        if (controller.getParent() != null) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }
        controller.setPlayer(this);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Sends the current state at once, so a new controller shows the right state.
        controller.onPlayStateChanged(state);
    }

    int getState() {
        return state;
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    private boolean isPrepared() {
        // The player has finished preparing only in these states; after stopPlayback the state is
        // IDLE again.
        return state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_COMPLETED;
    }

    /**
     * Opens the source and plays it once prepared; any earlier player is released first.
     */
    public void start() {
        if (url == null) {
            return;
        }
        VideoPlayerManager.getInstance().setCurrentPlayer(this);
        // Every start begins with a new MediaPlayer, TextureView and surface.
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        // The texture may become available after prepareAsync has begun; its listener then
        // attaches the surface.
        addRenderView();
        setState(STATE_PREPARING);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    private void addRenderView() {
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // The texture can come again after the container is reparented; the old surface is
                // released before the new one replaces it.
                if (surface != null) {
                    surface.release();
                }
                surface = new Surface(texture);
                // The player may already be released when the texture arrives.
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // Returning true lets the TextureView release its SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        renderView = textureView;
        // Index 0 puts the picture below the controller.
        container.addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void pause() {
        // Only a playing video can be paused; other states are ignored.
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    /**
     * Continues a paused video, or plays a finished one again from the start.
     */
    public void resume() {
        if (state == STATE_PAUSED || state == STATE_COMPLETED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    public long getDuration() {
        // 0 until preparation finishes.
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    public void stopPlayback() {
        if (isPrepared()) {
            // A stopped MediaPlayer cannot simply restart, so the state goes to IDLE, resume
            // ignores it and start() builds a new player.
            mediaPlayer.stop();
            setState(STATE_IDLE);
        }
    }

    /**
     * Releases the player and its picture, leaves full screen and shows the controller's start
     * state. The source is kept, so the video can be started again.
     */
    public void resetPlayer() {
        // Full screen is left first so the container returns to this view.
        exitFullScreen();
        releaseMediaPlayer();
        setState(STATE_IDLE);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (renderView != null) {
            container.removeView(renderView);
            renderView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen() {
        Activity activity = findActivity(getContext());
        if (fullScreen || activity == null) {
            return;
        }
        // Only the container moves, so this view stays in its layout, empty, until exitFullScreen.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        removeView(container);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
    }

    public boolean exitFullScreen() {
        if (!fullScreen) {
            return false;
        }
        ((ViewGroup) container.getParent()).removeView(container);
        // Back inside this view at full size.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = false;
        return true;
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a theme wrapper around the activity; a context
        // with no activity in its chain gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback begins as soon as the async prepare finishes.
        mp.start();
        setState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(STATE_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setState(STATE_ERROR);
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }
}

package com.drarotec.lawpush4mobile.widget.video;

/**
 * Keeps the one player that is playing: starting another player resets this one.
 */
public class VideoPlayerManager {

    private static VideoPlayerManager instance;
    private NiceVideoPlayer currentPlayer;

    public static synchronized VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    void setCurrentPlayer(NiceVideoPlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.resetPlayer();
        }
        currentPlayer = player;
    }

    public void releasePlayer() {
        if (currentPlayer != null) {
            currentPlayer.resetPlayer();
            currentPlayer = null;
        }
    }

    /**
     * Back leaves full screen first; it returns true when it did so.
     */
    public boolean handleBackPressed() {
        return currentPlayer != null && currentPlayer.exitFullScreen();
    }
}

package com.weldato.mintapp.player;

/**
 * What a BetterVideoPlayer reports to its screen: the player's state changes, buffering progress,
 * errors, the controls being shown or hidden, and a tap on the full-screen button together with
 * whether the player was full screen at that moment.
 */
public interface VideoCallback {

    void onStarted(BetterVideoPlayer player);

    void onPaused(BetterVideoPlayer player);

    void onPreparing(BetterVideoPlayer player);

    void onPrepared(BetterVideoPlayer player);

    void onBuffering(int percent);

    void onError(BetterVideoPlayer player, Exception e);

    void onCompletion(BetterVideoPlayer player);

    void onToggleControls(BetterVideoPlayer player, boolean isShowing);

    void onFullScreen(boolean isFullScreen);
}

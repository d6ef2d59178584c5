/*
 * Stand-in for OnPauseListener of PRDownloader (com.downloader), which no package registry serves.
 * A download request holds it; the app never pauses a download and this stand-in has no pause, so
 * it is never called.
 */
package com.downloader;

public interface OnPauseListener {

    void onPause();
}

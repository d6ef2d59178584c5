/*
 * Stand-in for OnStartOrResumeListener of PRDownloader (com.downloader), which no package registry serves.
 * Called on the main thread when a download starts.
 */
package com.downloader;

public interface OnStartOrResumeListener {

    void onStartOrResume();
}

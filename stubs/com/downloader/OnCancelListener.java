/*
 * Stand-in for OnCancelListener of PRDownloader (com.downloader), which no package registry serves.
 * Called on the main thread when a download is cancelled.
 */
package com.downloader;

public interface OnCancelListener {

    void onCancel();
}

/*
 * Stand-in for OnProgressListener of PRDownloader (com.downloader), which no package registry serves.
 * Called on the main thread as a download receives bytes.
 */
package com.downloader;

public interface OnProgressListener {

    void onProgress(Progress progress);
}

/*
 * Stand-in for OnDownloadListener of PRDownloader (com.downloader), which no package registry
 * serves. Called on the main thread once a download has been saved to its file, or has failed.
 */
package com.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}

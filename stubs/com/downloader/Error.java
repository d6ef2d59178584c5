/*
 * Stand-in for Error of PRDownloader (com.downloader), which no package registry serves. Passed
 * to OnDownloadListener.onError when a download fails; it carries the exception that ended it.
 */
package com.downloader;

public class Error {

    private final Exception cause;

    Error(Exception cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "Download error: " + cause;
    }
}

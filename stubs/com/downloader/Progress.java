/*
 * Stand-in for Progress of PRDownloader (com.downloader), which no package registry serves. The
 * bytes received so far and the size the server announced (-1 when it gave none).
 */
package com.downloader;

public class Progress {

    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}

/*
 * Stand-in for DownloadRequestBuilder of PRDownloader (com.downloader), which no package registry
 * serves. It holds what PRDownloader.download was given until build() makes the request.
 */
package com.downloader;

public class DownloadRequestBuilder {

    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}

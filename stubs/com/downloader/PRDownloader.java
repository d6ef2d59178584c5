/*
 * Stand-in for PRDownloader (com.downloader), which no package registry serves. It downloads a URL
 * into a file on a background thread, reports start, progress and the outcome on the main thread,
 * and can cancel a running download by the id that start() returned.
 */
package com.downloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PRDownloader {

    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final Map<Integer, DownloadRequest> runningRequests = new ConcurrentHashMap<>();

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /**
     * Stops the download and calls its cancel listener; the partly written file is deleted.
     */
    public static void cancel(int downloadId) {
        DownloadRequest request = runningRequests.remove(downloadId);
        if (request != null) {
            request.cancel();
        }
    }

    static int add(DownloadRequest request) {
        int id = nextId.getAndIncrement();
        runningRequests.put(id, request);
        return id;
    }

    static void finished(int downloadId) {
        runningRequests.remove(downloadId);
    }
}

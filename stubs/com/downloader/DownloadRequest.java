/*
 * Stand-in for DownloadRequest of PRDownloader (com.downloader), which no package registry serves.
 * start() fetches the URL over HTTP on its own thread into "<file>.temp" in the target folder and
 * renames it to the file name once every byte has arrived, so the file only exists when complete.
 * Listeners are called on the main thread, and none is called once the download is cancelled.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {

    private static final int TIMEOUT_MILLIS = 30000;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private Handler mainHandler;
    private int downloadId;
    private volatile boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener onStartOrResumeListener) {
        this.onStartOrResumeListener = onStartOrResumeListener;
        return this;
    }

    /**
     * The pause listener is dropped here because this stub cannot pause, while PRDownloader keeps
     * it and calls it when PRDownloader.pause is given the download id.
     */
    public DownloadRequest setOnPauseListener(OnPauseListener onPauseListener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    public int start(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        mainHandler = new Handler(Looper.getMainLooper());
        // Ids here count up from 1 with each start, so repeating the same URL, folder and file
        // name gives a new id, whereas PRDownloader derives the id from those three values.
        downloadId = PRDownloader.add(this);
        // Each request runs on a new thread of its own here, where PRDownloader runs its requests
        // on a shared executor.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "PRDownloader-" + downloadId).start();
        return downloadId;
    }

    void cancel() {
        cancelled = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
    }

    private void download() {
        post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) {
                    onStartOrResumeListener.onStartOrResume();
                }
            }
        });
        File dir = new File(dirPath);
        File tempFile = new File(dir, fileName + ".temp");
        // The file name may hold sub-folders, such as "workout/1".
        tempFile.getParentFile().mkdirs();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            int responseCode = connection.getResponseCode();
            if (responseCode >= 400) {
                throw new IOException("HTTP " + responseCode + " for " + url);
            }
            final long totalBytes = connection.getContentLengthLong();
            long currentBytes = 0;
            long lastPercent = -1;
            InputStream in = connection.getInputStream();
            // The temp file is always rewritten from its first byte, unlike PRDownloader, which
            // resumes a leftover temp file from its current length when the server accepts a range
            // request.
            OutputStream out = new FileOutputStream(tempFile);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    currentBytes += read;
                    // Progress goes out once per whole percent, or per read when the size is
                    // unknown, so the main thread is not flooded.
                    long percent = totalBytes > 0 ? currentBytes * 100 / totalBytes : currentBytes;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        final Progress progress = new Progress(currentBytes, totalBytes);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (onProgressListener != null) {
                                    onProgressListener.onProgress(progress);
                                }
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (cancelled) {
                tempFile.delete();
                return;
            }
            File file = new File(dir, fileName);
            file.delete();
            if (!tempFile.renameTo(file)) {
                throw new IOException("Could not rename " + tempFile + " to " + file);
            }
            PRDownloader.finished(downloadId);
            post(new Runnable() {
                @Override
                public void run() {
                    onDownloadListener.onDownloadComplete();
                }
            });
        } catch (final IOException e) {
            tempFile.delete();
            PRDownloader.finished(downloadId);
            post(new Runnable() {
                @Override
                public void run() {
                    onDownloadListener.onError(new Error(e));
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Runs the callback on the main thread unless the download has been cancelled by then.
     */
    private void post(final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callback.run();
                }
            }
        });
    }
}

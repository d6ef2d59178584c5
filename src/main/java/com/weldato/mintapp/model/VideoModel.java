/*
 * Holds a video's title, url and thumbnail, fixed at construction, plus a downloaded flag that can
 * change afterwards.
 */
package com.weldato.mintapp.model;

public class VideoModel {

    private String title;
    private String url;
    private String thumbnail;
    /**
     * The only mutable field; setDownloaded updates it in place for everything holding this
     * object.
     */
    private boolean downloaded;

    public VideoModel(String title, String url, String thumbnail, boolean downloaded) {
        this.title = title;
        this.url = url;
        this.thumbnail = thumbnail;
        this.downloaded = downloaded;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}

/*
 * Row data holding seven strings fixed by the constructor, plus an expanded flag that is the only
 * value able to change after construction.
 */
package com.weldato.mintapp.model;

public class Item {

    private String tag;
    private String title;
    private String description;
    private String thumbnail;
    private String link;
    private String url;
    /**
     * Kept as the raw string passed in; nothing here parses it or checks its format.
     */
    private String created_at;
    /**
     * setExpanded changes this flag in place, so every list or view holding this same object sees
     * the new state.
     */
    private boolean expanded;

    public Item(String tag, String title, String description, String thumbnail, String link, String url, String created_at, boolean expanded) {
        this.tag = tag;
        this.title = title;
        this.description = description;
        this.thumbnail = thumbnail;
        this.link = link;
        // link and url are two separate strings; nothing here ties one to the other or checks
        // either.
        this.url = url;
        this.created_at = created_at;
        this.expanded = expanded;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLink() {
        return link;
    }

    public String getUrl() {
        return url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}

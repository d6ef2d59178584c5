/*
 * Serializable item with title, detail, cover, tag and link strings; each setter stores its value
 * as given, and each field is null until set.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;

public class Fit implements Serializable {

    private String title;
    private String detail;
    private String cover;
    private String tag;
    /**
     * The link is kept as raw text; nothing here checks its form.
     */
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

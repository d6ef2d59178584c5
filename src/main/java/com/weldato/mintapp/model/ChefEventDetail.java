/*
 * Serializable entry belonging to a chef event: title, description, file id, video link, a preview
 * flag and a list of image URLs. ChefEvent keeps a list of these, so this class must stay
 * Serializable for that list's contents to serialize.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;
import java.util.List;

public class ChefEventDetail implements Serializable {

    private String id;
    private String event_id;
    private String title;
    private String desc;
    private String file_id;
    private String video_link;
    /**
     * Held as a string, so callers compare its text rather than test a boolean.
     */
    private String is_preview;
    /**
     * Null until setImage_urls runs.
     */
    private List<String> image_urls;

    public void setId(String id) {
        this.id = id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public String getIs_preview() {
        return is_preview;
    }

    public void setIs_preview(String is_preview) {
        this.is_preview = is_preview;
    }

    public List<String> getImage_urls() {
        return image_urls;
    }

    public void setImage_urls(List<String> image_urls) {
        this.image_urls = image_urls;
    }
}

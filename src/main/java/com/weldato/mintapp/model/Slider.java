/*
 * Serializable slide record with id, image, active flag, landing, title and time strings, all set
 * through setters.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;

public class Slider implements Serializable {

    private String id;
    private String img;
    /**
     * Kept as a string, not a boolean, and has no getter; id and time can likewise only be
     * written.
     */
    private String isActive;
    /**
     * Read back through getLanding exactly as set; nothing here checks its form.
     */
    private String landing;
    private String title;
    private String time;

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getLanding() {
        return landing;
    }

    public void setLanding(String landing) {
        this.landing = landing;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

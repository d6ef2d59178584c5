/*
 * Holds an id, a title and an Android Drawable, all fixed by the constructor.
 */
package com.weldato.mintapp.model;

import android.graphics.drawable.Drawable;

public class PmsModel {

    private String id;
    private String title;
    /**
     * Holds a Drawable, an already loaded image object, rather than a string address.
     */
    private Drawable img_url;

    public PmsModel(String id, String title, Drawable img_url) {
        this.id = id;
        this.title = title;
        this.img_url = img_url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getImg_url() {
        return img_url;
    }
}

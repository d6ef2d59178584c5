/*
 * Card data with an id, a background image string, an icon int, a title and a description, all
 * fixed at construction.
 */
package com.weldato.mintapp.model;

public class cardItem {

    private String id;
    private String img_bg;
    /**
     * The icon is an int while the background is a string.
     */
    private int img_ic;
    private String title;
    private String desc;

    public cardItem(String id, String img_bg, int img_ic, String title, String desc) {
        this.id = id;
        this.img_bg = img_bg;
        this.img_ic = img_ic;
        this.title = title;
        this.desc = desc;
    }

    /**
     * Skips the id, so getId returns null for cards built with this constructor; every other field
     * is set the same way as in the five-argument form.
     */
    public cardItem(String img_bg, int img_ic, String title, String desc) {
        this.img_bg = img_bg;
        this.img_ic = img_ic;
        this.title = title;
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public String getImg_bg() {
        return img_bg;
    }

    public int getImg_ic() {
        return img_ic;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}

/*
 * Holds an image reference string, a title and a count, all fixed by the constructor.
 */
package com.weldato.mintapp.model;

public class Menu {

    private String img_res;
    private String title;
    /**
     * Stored by the constructor but has no getter, so it cannot be read back from outside.
     */
    private int count;

    public Menu(String img_res, String title, int count) {
        this.img_res = img_res;
        this.title = title;
        this.count = count;
    }

    public String getImg_res() {
        return img_res;
    }

    public String getTitle() {
        return title;
    }
}

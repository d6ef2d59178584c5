/*
 * Holds a title, an icon int and a size; only size has a setter.
 */
package com.weldato.mintapp.model;

public class Size {

    /**
     * title and icon have getters but no setter or constructor here.
     */
    private String title;
    private int icon;
    private int size;

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public void setSize(int size) {
        this.size = size;
    }
}

/*
 * Data holder whose string fields are set through setters, plus a public list of ChefEvent objects
 * that starts empty rather than null.
 */
package com.weldato.mintapp.model;

import java.util.ArrayList;
import java.util.List;

public class MintChef {

    private String id;
    private String meid;
    private String title;
    private String color;
    private String type;
    /**
     * The list is public and created with the object, so callers can add to it directly or through
     * getChefEvents; both reach the same list.
     */
    public List<ChefEvent> chefEvents = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public String getMeid() {
        return meid;
    }

    public void setMeid(String meid) {
        this.meid = meid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes stay in this object.
     */
    public List<ChefEvent> getChefEvents() {
        return chefEvents;
    }
}

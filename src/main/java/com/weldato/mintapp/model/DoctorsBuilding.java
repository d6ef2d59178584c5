/*
 * Title and int icon resource id, fixed in the constructor because the class has no setters.
 */
package com.weldato.mintapp.model;

public class DoctorsBuilding {

    private String title;
    private int icon;

    public DoctorsBuilding(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}

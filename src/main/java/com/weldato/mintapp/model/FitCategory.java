/*
 * Name and image URL of a category, fixed in the constructor because the class has no setters.
 */
package com.weldato.mintapp.model;

public class FitCategory {

    private String name;
    private String imageUrl;

    public FitCategory(String name, String imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

/*
 * Id and title strings, fixed by the constructor because the class has no setters.
 */
package com.weldato.mintapp.model;

public class DrugModel {

    private String id;
    private String title;

    public DrugModel(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

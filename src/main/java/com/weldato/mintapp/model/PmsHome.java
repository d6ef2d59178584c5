/*
 * Pairs an id string with a text string, both set once by the constructor and then read through
 * getters.
 */
package com.weldato.mintapp.model;

public class PmsHome {

    private String id;
    private String text;

    public PmsHome(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}

/*
 * Wraps one text string fixed by the constructor.
 */
package com.weldato.mintapp.model;

public class UpdateModel {

    private String text;

    public UpdateModel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

/*
 * Holds a type, an integer value, a name and a color int, all fixed at construction.
 */
package com.weldato.mintapp.model;

public class ProgressModel {

    private String type;
    private int value;
    private String name;
    /**
     * Stored by the constructor but has no getter, so code outside the class cannot read it.
     */
    private int color;

    public ProgressModel(String type, int value, String name, int color) {
        this.type = type;
        this.value = value;
        this.name = name;
        this.color = color;
    }

    public String getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}

/*
 * Pairs a name with an integer type, both fixed by the constructor and only read afterwards.
 */
package com.weldato.mintapp.model;

public class PillModel {

    private String name;
    private int type;

    public PillModel(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}

/*
 * Holds one boolean, fill, given at construction and changeable later through setFill.
 */
package com.weldato.mintapp.model;

public class Water {

    private boolean fill;

    public Water(boolean fill) {
        this.fill = fill;
    }

    public boolean isFill() {
        return fill;
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }
}

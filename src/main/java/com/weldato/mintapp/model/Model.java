/*
 * Pairs a text and a rate, both fixed at construction, with a selected flag that can change later.
 */
package com.weldato.mintapp.model;

public class Model {

    private String text;
    private double rate;
    /**
     * Not a constructor argument, so every new Model starts unselected (false).
     */
    private boolean selected;

    public Model(String text, double rate) {
        this.text = text;
        this.rate = rate;
    }

    public String getText() {
        return text;
    }

    public double getRate() {
        return rate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

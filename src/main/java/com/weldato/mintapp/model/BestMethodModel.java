/*
 * Holds one text option with two string lists beside it, plus a selection flag and an integer rate
 * that callers change after construction.
 */
package com.weldato.mintapp.model;

import java.util.List;

public class BestMethodModel {

    private String text;
    private List<String> additem;
    private List<String> removeitem;
    /**
     * Starts false, and rate starts at 0, because the constructor leaves both at their defaults;
     * only the setters change them.
     */
    private boolean selected;
    private int rate;

    /**
     * Stores both lists by reference, so later changes made through the caller's lists show up
     * here.
     */
    public BestMethodModel(String text, List<String> additem, List<String> removeitem) {
        this.text = text;
        this.additem = additem;
        this.removeitem = removeitem;
    }

    public String getText() {
        return text;
    }

    public List<String> getAdditem() {
        return additem;
    }

    public void setAdditem(List<String> additem) {
        this.additem = additem;
    }

    public List<String> getRemoveitem() {
        return removeitem;
    }

    public void setRemoveitem(List<String> removeitem) {
        this.removeitem = removeitem;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}

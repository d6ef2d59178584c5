/*
 * Serializable holder of seven separate string fields: breakfast, lunch, dinner, two snacks,
 * herbal and supplement. Each field has its own getter and setter and none depends on another.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;

public class Nutrition implements Serializable {

    /**
     * Every field starts null and stays null until its setter runs, so readers must cope with an
     * empty slot.
     */
    private String breakfast;
    private String lunch;
    private String dinner;
    private String snack;
    /**
     * A second snack slot kept apart from snack; the two are never combined here.
     */
    private String snack2;
    private String herbal;
    private String supplement;

    public String getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }

    public String getLunch() {
        return lunch;
    }

    public void setLunch(String lunch) {
        this.lunch = lunch;
    }

    public String getDinner() {
        return dinner;
    }

    public void setDinner(String dinner) {
        this.dinner = dinner;
    }

    public String getSnack() {
        return snack;
    }

    public void setSnack(String snack) {
        this.snack = snack;
    }

    public String getSnack2() {
        return snack2;
    }

    public void setSnack2(String snack2) {
        this.snack2 = snack2;
    }

    public String getHerbal() {
        return herbal;
    }

    public void setHerbal(String herbal) {
        this.herbal = herbal;
    }

    public String getSupplement() {
        return supplement;
    }

    public void setSupplement(String supplement) {
        this.supplement = supplement;
    }
}

/*
 * Serializable holder of eleven strings, three breakfast slots, six lunch slots, one drink and one
 * add-on, read back through getters only.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;

public class OpenMenu implements Serializable {

    private String breakfast1;
    private String breakfast2;
    private String breakfast3;
    private String lunch1;
    private String lunch2;
    private String lunch3;
    private String lunch4;
    private String lunch5;
    private String lunch6;
    private String drink1;
    private String addOn;

    /**
     * Leaves all eleven fields null. There are no setters, so an object built this way keeps every
     * slot null.
     */
    public OpenMenu() {
    }

    /**
     * The arguments are assigned in declaration order, so callers must pass them in exactly this
     * order. Swapping two strings still compiles but stores each one in the wrong slot.
     */
    public OpenMenu(String breakfast1, String breakfast2, String breakfast3, String lunch1, String lunch2, String lunch3, String lunch4, String lunch5, String lunch6, String drink1, String addOn) {
        this.breakfast1 = breakfast1;
        this.breakfast2 = breakfast2;
        this.breakfast3 = breakfast3;
        this.lunch1 = lunch1;
        this.lunch2 = lunch2;
        this.lunch3 = lunch3;
        this.lunch4 = lunch4;
        this.lunch5 = lunch5;
        this.lunch6 = lunch6;
        this.drink1 = drink1;
        this.addOn = addOn;
    }

    public String getBreakfast1() {
        return breakfast1;
    }

    public String getBreakfast2() {
        return breakfast2;
    }

    public String getBreakfast3() {
        return breakfast3;
    }

    public String getLunch1() {
        return lunch1;
    }

    public String getLunch2() {
        return lunch2;
    }

    public String getLunch3() {
        return lunch3;
    }

    public String getLunch4() {
        return lunch4;
    }

    public String getLunch5() {
        return lunch5;
    }

    public String getLunch6() {
        return lunch6;
    }

    public String getDrink1() {
        return drink1;
    }

    public String getAddOn() {
        return addOn;
    }
}

/*
 * Serializable holder of an ingredient's id, title and amount, filled through setters; the amount
 * is kept as text, not a number.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;

public class Ingredient implements Serializable {

    /**
     * The id can be set but has no getter, so it is only ever written here.
     */
    private String id;
    private String title;
    private String amount;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}

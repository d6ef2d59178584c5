/*
 * Mutable holder for one card: identifying and heading text, price strings, a discount flag, two
 * background resource ids, a person's name and message, and a list of Comment items. Every field
 * starts at its Java default (null, false or 0) and is filled only through setters, since there is
 * no constructor that takes values.
 */
package com.weldato.mintapp.model;

import java.util.List;

public class CardData {

    private String id;
    private String headTitle;
    private String title;
    /**
     * Prices are kept as the strings given; nothing here parses or formats them.
     */
    private String price;
    private String newPrice;
    /**
     * Defaults to false until setHaveOff is called.
     */
    private boolean haveOff;
    /**
     * Both resource ids stay 0 until their setters run.
     */
    private int headBackgroundResource;
    private int mainBackgroundResource;
    private String personName;
    private String personMessage;
    private List<Comment> listItems;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public boolean isHaveOff() {
        return haveOff;
    }

    public void setHaveOff(boolean haveOff) {
        this.haveOff = haveOff;
    }

    public void setHeadBackgroundResource(int headBackgroundResource) {
        this.headBackgroundResource = headBackgroundResource;
    }

    public void setMainBackgroundResource(int mainBackgroundResource) {
        this.mainBackgroundResource = mainBackgroundResource;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPersonMessage(String personMessage) {
        this.personMessage = personMessage;
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void setListItems(List<Comment> listItems) {
        this.listItems = listItems;
    }
}

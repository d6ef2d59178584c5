/*
 * Serializable description of an event: a link, an event time and a current time as longs, a
 * message, and an optional logo with its flag. It also holds VIP fields, price and discount
 * fields, a free flag and two description strings. Flags are strings, and each setter stores its
 * value unchanged. Consistency between related fields, such as a discount and its flag, is left to
 * whoever fills the object.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;

public class Event implements Serializable {

    private String link;
    private long eventTime;
    /**
     * Defaults to 0 when never set, which a reader cannot tell apart from a real zero value.
     */
    private long currentTime;
    private String message;
    /**
     * Logo presence is a string flag kept beside the logo itself; setting logo does not change
     * hasLogo.
     */
    private String hasLogo;
    private String logo;
    private String eventVIP;
    /**
     * VIP expiry is text, not a time value, so comparing it with the long times needs a parse by
     * the caller.
     */
    private String eventVIPExpire;
    private String price;
    private String hasDiscount;
    private String discount;
    private String isFree;
    private String eventDescription;
    private String description;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHasLogo() {
        return hasLogo;
    }

    public void setHasLogo(String hasLogo) {
        this.hasLogo = hasLogo;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getEventVIP() {
        return eventVIP;
    }

    public void setEventVIP(String eventVIP) {
        this.eventVIP = eventVIP;
    }

    public String getEventVIPExpire() {
        return eventVIPExpire;
    }

    public void setEventVIPExpire(String eventVIPExpire) {
        this.eventVIPExpire = eventVIPExpire;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHasDiscount() {
        return hasDiscount;
    }

    public void setHasDiscount(String hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

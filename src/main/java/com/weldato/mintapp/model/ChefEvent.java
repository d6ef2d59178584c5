/*
 * Serializable record of one chef event: ids, title, price and discount fields, a background image
 * URL and a URL list, detail text, a pay flag and a serving count. It also holds the owning Chef,
 * a list of ChefEventDetail entries and an Ingredient list. Chef and ChefEventDetail are
 * Serializable too, which Java serialization of this object needs whenever they are set.
 * Numeric-looking values and flags stay strings, and lists are kept by reference.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;
import java.util.List;

public class ChefEvent implements Serializable {

    private String id;
    private String meid;
    private String eventid;
    private String title;
    private String price;
    private String chefid;
    /**
     * A single background URL and a list of URLs are held separately; setting one does not touch
     * the other.
     */
    private String bg_url;
    private List<String> bg_urls;
    private String detail;
    /**
     * The discount flag and the amount are separate strings, and nothing here keeps them
     * consistent with each other.
     */
    private String has_discount;
    private String discount;
    /**
     * Payment state is text of its own; it is not derived from price or discount.
     */
    private String isPay;
    private String serving_count;
    private Chef chef;
    private List<ChefEventDetail> chefEventDetail;
    /**
     * Starts null, unlike Food's ingredient list, so callers must null-check before iterating.
     */
    private List<Ingredient> ingredients;

    public void setId(String id) {
        this.id = id;
    }

    public String getMeid() {
        return meid;
    }

    public void setMeid(String meid) {
        this.meid = meid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setChefid(String chefid) {
        this.chefid = chefid;
    }

    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public List<String> getBg_urls() {
        return bg_urls;
    }

    public void setBg_urls(List<String> bg_urls) {
        this.bg_urls = bg_urls;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getHas_discount() {
        return has_discount;
    }

    public void setHas_discount(String has_discount) {
        this.has_discount = has_discount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getServing_count() {
        return serving_count;
    }

    public void setServing_count(String serving_count) {
        this.serving_count = serving_count;
    }

    public Chef getChef() {
        return chef;
    }

    public void setChef(Chef chef) {
        this.chef = chef;
    }

    public List<ChefEventDetail> getChefEventDetail() {
        return chefEventDetail;
    }

    public void setChefEventDetail(List<ChefEventDetail> chefEventDetail) {
        this.chefEventDetail = chefEventDetail;
    }

    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    public void setIngredients(List<Ingredient> ingredients) {
        this.ingredients = ingredients;
    }
}

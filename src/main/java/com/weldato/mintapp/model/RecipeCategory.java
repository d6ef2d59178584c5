/*
 * Category record with an id, categoryId, title, color, type and a list of Food items, filled
 * through setters.
 */
package com.weldato.mintapp.model;

import java.util.List;

public class RecipeCategory {

    /**
     * id, categoryId and type can only be written; no getter reads them back.
     */
    private String id;
    private String categoryId;
    private String title;
    private String color;
    private String type;
    /**
     * Null until setFoods runs. The stored list is the caller's own object, so changes made to it
     * later are visible here.
     */
    private List<Food> foods;

    public void setId(String id) {
        this.id = id;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Food> getFoods() {
        return foods;
    }

    public void setFoods(List<Food> foods) {
        this.foods = foods;
    }
}

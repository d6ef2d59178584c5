/*
 * Serializable record of one food: id, name, rate, a main image and an image list, detail and
 * recipe text, junk and difficulty fields, and cook time. It also holds a video link, meal,
 * materials, chef name and phone, serving count and an Ingredient list. Values are strings stored
 * as given, and only the ingredient list starts with a non-null value.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Food implements Serializable {

    private String fid;
    private String name;
    private String rate;
    private String img;
    /**
     * Null until setImgs runs, while img holds a single image separately; neither setter touches
     * the other.
     */
    private List<String> imgs;
    private String detail;
    private String recipes;
    private String junk;
    private String difficulty;
    private String cookTime;
    private String video_link;
    private String meal;
    private String materials;
    private String chefName;
    private String chefPhone;
    /**
     * The serving count is a string; any numeric use needs a parse first.
     */
    private String serving_count;
    /**
     * Starts as an empty ArrayList, so getIngredients on a fresh Food returns a list of size 0
     * that callers can iterate without a null check; setIngredients(null) would undo this.
     */
    private List<Ingredient> ingredients = new ArrayList<>();

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getRecipes() {
        return recipes;
    }

    public void setRecipes(String recipes) {
        this.recipes = recipes;
    }

    public void setJunk(String junk) {
        this.junk = junk;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public void setCookTime(String cookTime) {
        this.cookTime = cookTime;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public void setMeal(String meal) {
        this.meal = meal;
    }

    public void setMaterials(String materials) {
        this.materials = materials;
    }

    public void setChefName(String chefName) {
        this.chefName = chefName;
    }

    public void setChefPhone(String chefPhone) {
        this.chefPhone = chefPhone;
    }

    public String getServing_count() {
        return serving_count;
    }

    public void setServing_count(String serving_count) {
        this.serving_count = serving_count;
    }

    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    /**
     * Replaces the list reference and drops the starting ArrayList; later edits to the caller's
     * list show up here.
     */
    public void setIngredients(List<Ingredient> ingredients) {
        this.ingredients = ingredients;
    }
}

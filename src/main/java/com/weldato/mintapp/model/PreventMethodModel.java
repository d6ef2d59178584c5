/*
 * Card data with six values fixed by the constructor, plus an isFront flag that starts true and
 * can be flipped with setFront.
 */
package com.weldato.mintapp.model;

public class PreventMethodModel {

    private String topic;
    private String title;
    private String imgUrl;
    private String regimen;
    private String benefits;
    /**
     * A plain int with no range check; the getter returns whatever the caller passed.
     */
    private int efficacy;
    /**
     * Not a constructor argument, so every new object starts with true.
     */
    private boolean isFront = true;

    public PreventMethodModel(String topic, String title, String imgUrl, String regimen, String benefits, int efficacy) {
        this.topic = topic;
        this.title = title;
        this.imgUrl = imgUrl;
        this.regimen = regimen;
        this.benefits = benefits;
        this.efficacy = efficacy;
    }

    public String getTopic() {
        return topic;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRegimen() {
        return regimen;
    }

    public String getBenefits() {
        return benefits;
    }

    public int getEfficacy() {
        return efficacy;
    }

    /**
     * getIsFront and setFront read and write this same flag despite their different names.
     */
    public boolean getIsFront() {
        return isFront;
    }

    public void setFront(boolean isFront) {
        this.isFront = isFront;
    }
}

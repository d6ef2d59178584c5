/*
 * Serializable record of one exercise: name, count and its count type, a link, a cover, details
 * text and an int position within its workout. Count and countType are separate strings, and
 * nothing here checks that they match.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;

public class Exercise implements Serializable {

    private String id;
    private String name;
    private String count;
    private String wid;
    private String link;
    private String cover;
    private String countType;
    private String details;
    /**
     * Int position that defaults to 0, so an exercise whose position was never set looks the same
     * as one set to 0; nothing here ties it to any list index.
     */
    private int workoutPos;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCountType() {
        return countType;
    }

    public void setCountType(String countType) {
        this.countType = countType;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getWorkoutPos() {
        return workoutPos;
    }

    public void setWorkoutPos(int workoutPos) {
        this.workoutPos = workoutPos;
    }
}

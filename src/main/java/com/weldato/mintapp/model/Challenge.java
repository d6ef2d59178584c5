/*
 * Serializable record for one day of a challenge: its day, string flags for rest, completion and
 * activity, the day's Workout list and its Nutrition. Flags are held as text, and the workout list
 * and nutrition are references that stay null until their setters run.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;
import java.util.List;

public class Challenge implements Serializable {

    private String id;
    private String pid;
    private String day;
    /**
     * Rest, done and active states are strings rather than booleans, so callers must compare their
     * text; nothing here checks the values.
     */
    private String isRest;
    private String done;
    private String isActive;
    private List<Workout> workout;
    private Nutrition nutrition;

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getIsRest() {
        return isRest;
    }

    public void setIsRest(String isRest) {
        this.isRest = isRest;
    }

    public String getDone() {
        return done;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public List<Workout> getWorkout() {
        return workout;
    }

    public void setWorkout(List<Workout> workout) {
        this.workout = workout;
    }

    public Nutrition getNutrition() {
        return nutrition;
    }

    public void setNutrition(Nutrition nutrition) {
        this.nutrition = nutrition;
    }
}

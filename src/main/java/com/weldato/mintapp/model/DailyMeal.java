/*
 * Serializable pair of one day's Nutrition and its Workout list; both stay null until set, and the
 * list is returned as the same object the setter received.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;
import java.util.List;

public class DailyMeal implements Serializable {

    private Nutrition nutrition;
    private List<Workout> workouts;

    public Nutrition getNutrition() {
        return nutrition;
    }

    public void setNutrition(Nutrition nutrition) {
        this.nutrition = nutrition;
    }

    public List<Workout> getWorkouts() {
        return workouts;
    }

    public void setWorkouts(List<Workout> workouts) {
        this.workouts = workouts;
    }
}

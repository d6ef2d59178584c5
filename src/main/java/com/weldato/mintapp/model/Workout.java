/*
 * Serializable wrapper around a list of Exercise objects; the list is null until setWorkout stores
 * the caller's list.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;
import java.util.List;

public class Workout implements Serializable {

    private List<Exercise> workout;

    public List<Exercise> getWorkout() {
        return workout;
    }

    public void setWorkout(List<Exercise> workout) {
        this.workout = workout;
    }
}

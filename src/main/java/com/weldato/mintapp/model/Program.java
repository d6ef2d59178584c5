/*
 * Serializable record of a program's id, type, coach, date, consult and has_spec values, all kept
 * as strings, plus a list of DailyMeal objects.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;
import java.util.List;

public class Program implements Serializable {

    private String id;
    private String program_type;
    private String coach;
    /**
     * Held as text; nothing here parses or validates the date.
     */
    private String date;
    private String consult;
    /**
     * Stored as a string rather than a boolean, so whatever text is passed is kept unchanged.
     */
    private String has_spec;
    /**
     * Null until setDailyMealList runs. The setter stores the caller's own list object, not a
     * copy, so later changes to it show up here.
     */
    private List<DailyMeal> dailyMealList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProgram_type() {
        return program_type;
    }

    public void setProgram_type(String program_type) {
        this.program_type = program_type;
    }

    public String getCoach() {
        return coach;
    }

    public void setCoach(String coach) {
        this.coach = coach;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getConsult() {
        return consult;
    }

    public void setConsult(String consult) {
        this.consult = consult;
    }

    public String getHas_spec() {
        return has_spec;
    }

    public void setHas_spec(String has_spec) {
        this.has_spec = has_spec;
    }

    public List<DailyMeal> getDailyMealList() {
        return dailyMealList;
    }

    public void setDailyMealList(List<DailyMeal> dailyMealList) {
        this.dailyMealList = dailyMealList;
    }
}

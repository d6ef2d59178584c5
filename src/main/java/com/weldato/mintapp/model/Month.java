/*
 * Serializable holder of a description, a condition, a regimen and a list of DailyMeal objects,
 * each reached through a plain getter and setter.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;
import java.util.List;

public class Month implements Serializable {

    private String desc;
    private String condition;
    private String regimen;
    /**
     * Null until setDailyMealList runs. The setter keeps the caller's own list object, so later
     * changes to that list show up here.
     */
    private List<DailyMeal> dailyMealList;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getRegimen() {
        return regimen;
    }

    public void setRegimen(String regimen) {
        this.regimen = regimen;
    }

    public List<DailyMeal> getDailyMealList() {
        return dailyMealList;
    }

    public void setDailyMealList(List<DailyMeal> dailyMealList) {
        this.dailyMealList = dailyMealList;
    }
}

/*
 * Maps an angle on a circular dial to a day index within a cycle and reports whether the stored
 * first day of the last cycle falls that many days before today. The constructor stores the cycle
 * strings and captures the current Persian date once, and getAll measures back from that date on
 * every call.
 */
package com.weldato.mintapp.helper;

import java.util.Calendar;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public class CycleCalculate {
    private int angle_per_day;
    private String first_day_of_last_cycle;
    private String cycle_length;
    private String cycle_mid;
    /**
     * These are per-call scratch values kept as fields, overwritten on each loop pass of getAll.
     */
    int angleStart,angleEnd;
    PersianCalendar calendar;
    String year,dayText,monthText;
    int candidateDay;
    int month;
    public CycleCalculate(String first_day_of_last_cycle, String cycle_length,String cycle_mid) {
        this.first_day_of_last_cycle = first_day_of_last_cycle;
        this.cycle_length = cycle_length;
        this.cycle_mid = cycle_mid;
        // Integer division truncates, so with cycle_mid 28 each day gets 12 degrees;
        // a cycle_mid of 0 throws here.
        angle_per_day = 360 / Integer.parseInt(cycle_mid);
        calendar = new PersianCalendar();
    }
    public String getAll(float angle){
        // Negative angles are shifted up once, so -30 becomes 330.
        if(angle<0) angle=360+angle;
        if(angle>360) angle=angle%360;
        String result=null;
        // Splits 360 degrees into cycle_mid segments; with 28, i=2 covers 25 to 38, since 720/28
        // and 1080/28 truncate. Bounds are strict, so an angle exactly on one, such as 0 or 25,
        // matches no segment.
        for(int i=0;i<Integer.parseInt(cycle_mid);i++){
            angleStart=360*i/Integer.parseInt(cycle_mid);
            angleEnd=360*(i+1)/Integer.parseInt(cycle_mid);
            if(angle>angleStart && angle<angleEnd || angle>angleStart*-1 && angle<angleEnd*-1) {
                // first_day_of_last_cycle has the form <year>Y<month>M<day>D
                year=first_day_of_last_cycle.substring(0,first_day_of_last_cycle.indexOf("Y"));
               monthText=first_day_of_last_cycle.substring(first_day_of_last_cycle.indexOf("Y")+1,first_day_of_last_cycle.indexOf("M"));
                dayText=first_day_of_last_cycle.substring(first_day_of_last_cycle.indexOf("M")+1,first_day_of_last_cycle.indexOf("D"));
                 // Steps back i days from today, so month and year boundaries roll over.
                 PersianCalendar candidate = new PersianCalendar();
                 candidate.setTimeInMillis(calendar.getTimeInMillis());
                 candidate.add(Calendar.DAY_OF_MONTH, -i);
                 candidateDay=Integer.parseInt(dayText);
                month=Integer.parseInt(monthText);
                // Only a full year, month and day match sets the fixed label; otherwise null is
                // returned.
                if(candidateDay==candidate.getPersianDay() && month==candidate.getPersianMonth() && Integer.parseInt(year)==candidate.getPersianYear())
                    result="امروز";
            }
        }
        return result;
    }
    private int getAngle_per_day() {
        return angle_per_day;
    }
}

/*
 * Converts a creation timestamp in milliseconds into a Persian "time ago" label, bucketed into
 * seconds, minutes, hours, days or weeks.
 */
package com.weldato.mintapp.utils;

public class Time {
    private Long created;
    private Long current;

    /**
     * Both times are reduced to whole seconds, and the current time is captured only once. The
     * elapsed value stays fixed for the object's lifetime, and a null argument fails on unboxing.
     */
    public Time(Long created) {
        this.created = created / 1000;
        current = System.currentTimeMillis() / 1000;
    }

    // Elapsed time in seconds.
    public Long timeLength() {
        Long my;
        my = current - created;

        return my;

    }


    /**
     * Integer division truncates. For example, 7,250 s falls in the hour bucket and gives
     * 7250/3600 = 2. A negative difference from a future timestamp lands in the first branch.
     */
    public String Calculate() {
        if (timeLength() < 60) {

            return timeLength() +" ثانیه پیش";

        } else if (timeLength() < 3600 && timeLength() >= 60) {
            return  String.valueOf(timeLength() / 60)+ " دقیقه پیش";


        } else if (timeLength() >= 3600 && timeLength() < 86400) {

            return String.valueOf( timeLength() / 3600)+ " ساعت پیش";
        } else if (timeLength() >= 86400 && timeLength() < 604800) {

            return  String.valueOf(timeLength() / 86400)+ " روز پیش";
        } else {
            return String.valueOf( timeLength() / 604800)+ " هفته پیش";
        }

    }
}

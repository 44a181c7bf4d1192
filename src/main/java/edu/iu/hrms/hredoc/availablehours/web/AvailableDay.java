package edu.iu.hrms.hredoc.availablehours.web;

import java.io.Serializable;

/**
 * The hours the application is open on one day of the week (a row of HRE_AVAILABLE_HOURS). day
 * follows Calendar.DAY_OF_WEEK: 1 is Sunday, 7 is Saturday. A day with no row is open all day,
 * from 0:00 to 24:00 (the lenient calendar reads 24:00 as midnight at the end of the day), so the
 * application stays available until a super user narrows the hours.
 */
public class AvailableDay implements Serializable {

    private static final long serialVersionUID = 2894473310618406217L;

    private int day;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public AvailableDay(int day) {
        this(day, 0, 0, 24, 0);
    }

    public AvailableDay(int day, int startHour, int startMinute, int endHour, int endMinute) {
        this.day = day;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }
}

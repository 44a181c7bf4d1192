package edu.iu.hrms.hredoc.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A calendar date without a time of day, for comparing dates by day alone. addDays and addYears
 * change this object and return it. toString gives MM/dd/yyyy, the form lookup links carry and
 * the form population parses back into a date.
 */
public class TimelessDate implements Comparable<TimelessDate> {

    private final Calendar calendar = new GregorianCalendar();

    public TimelessDate(Date date) {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** The full year, e.g. 2024. */
    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /** The month, 1 (January) to 12. */
    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    /** The day of the month, 1 to 31. */
    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public TimelessDate addDays(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return this;
    }

    public TimelessDate addYears(int years) {
        calendar.add(Calendar.YEAR, years);
        return this;
    }

    public int compareTo(TimelessDate other) {
        long difference = calendar.getTimeInMillis() - other.calendar.getTimeInMillis();
        return difference < 0 ? -1 : (difference > 0 ? 1 : 0);
    }

    /** Compares with the date part of the given date. */
    public int compareTo(Date date) {
        return compareTo(new TimelessDate(date));
    }

    @Override
    public String toString() {
        return new SimpleDateFormat("MM/dd/yyyy").format(calendar.getTime());
    }
}

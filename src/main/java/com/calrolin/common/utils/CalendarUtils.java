package com.calrolin.common.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Bounds of the day, week, month and year containing a time, in the default time zone and
 * locale (the locale decides the first day of the week). A begin is 00:00:00.000 of its first
 * day; an end is 23:59:59.999 of its last day.
 */
public final class CalendarUtils {

    private CalendarUtils() {}

    private static Calendar dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** The last millisecond before nextStart. */
    private static Date endBefore(Calendar nextStart) {
        return new Date(nextStart.getTimeInMillis() - 1);
    }

    public static Date getDayBegin(Date date) {
        return dayStart(date).getTime();
    }

    public static Date getDayEnd(Date date) {
        Calendar c = dayStart(date);
        c.add(Calendar.DAY_OF_MONTH, 1);
        return endBefore(c);
    }

    public static Date getBeginDayOfWeek(Date date) {
        Calendar c = dayStart(date);
        int diff = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, -diff);
        return c.getTime();
    }

    public static Date getEndDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(getBeginDayOfWeek(date));
        c.add(Calendar.DAY_OF_MONTH, 7);
        return endBefore(c);
    }

    public static Date getBeginDayOfMonth(Date date) {
        Calendar c = dayStart(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    public static Date getEndDayOfMonth(Date date) {
        Calendar c = dayStart(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        return endBefore(c);
    }

    public static Date getBeginDayOfYear(Date date) {
        Calendar c = dayStart(date);
        c.set(Calendar.DAY_OF_YEAR, 1);
        return c.getTime();
    }

    public static Date getEndDayOfYear(Date date) {
        Calendar c = dayStart(date);
        c.set(Calendar.DAY_OF_YEAR, 1);
        c.add(Calendar.YEAR, 1);
        return endBefore(c);
    }
}

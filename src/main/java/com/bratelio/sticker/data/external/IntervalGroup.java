/*
 * Builds the day, week, month and year intervals that contain one instant and formats that instant
 * as day, week or month labels. The constructor computes all four intervals once through
 * CalendarUtils, and the fields are public and mutable. The offset methods return a new group
 * built around a time just outside the current day, week or month, so callers can step back and
 * forth one period at a time.
 */
package com.bratelio.sticker.data.external;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.calrolin.common.utils.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IntervalGroup {
    public Date currTime;
    public Pair<Date, Date> dayInterval;
    public Pair<Date, Date> weekInterval;
    public Pair<Date, Date> monthInterval;
    public Pair<Date, Date> yearInterval;

    /**
     * Each interval is a pair of begin and end dates, in that order, as returned by the
     * CalendarUtils begin/end helpers for currTime.
     */
    public IntervalGroup(@NonNull Date currTime) {
        this.currTime = currTime;
        dayInterval = new Pair<>(CalendarUtils.getDayBegin(currTime), CalendarUtils.getDayEnd(currTime));
        weekInterval = new Pair<>(CalendarUtils.getBeginDayOfWeek(currTime), CalendarUtils.getEndDayOfWeek(currTime));
        monthInterval = new Pair<>(CalendarUtils.getBeginDayOfMonth(currTime), CalendarUtils.getEndDayOfMonth(currTime));
        yearInterval = new Pair<>(CalendarUtils.getBeginDayOfYear(currTime), CalendarUtils.getEndDayOfYear(currTime));
    }

    public IntervalGroup(long currTime) {
        this(new Date(currTime));
    }

    /**
     * Both bounds are inclusive, so a time equal to the week's first or last millisecond counts as
     * a hit.
     */
    public boolean hitWeekInterval(long time) {
        return time >= weekInterval.first.getTime() && time <= weekInterval.second.getTime();
    }

    /**
     * Only the sign of offset matters: an offset of 3 moves one day, the same as 1. Moving 10 ms
     * past the day's end (or 10 ms before its begin) lands in the next (or previous) day, and the
     * new group is built around that instant.
     */
    public IntervalGroup dayOffset(final int offset) {
        if (offset > 0) {
            return new IntervalGroup(new Date(dayInterval.second.getTime() + 10));
        } else if (offset < 0) {
            return new IntervalGroup(new Date(dayInterval.first.getTime() - 10));
        } else {
            return new IntervalGroup(currTime);
        }
    }

    /**
     * Same stepping as dayOffset, but across the week boundary, so the result's currTime is near
     * the edge of the adjacent week.
     */
    public IntervalGroup weekOffset(final int offset) {
        if (offset > 0) {
            return new IntervalGroup(new Date(weekInterval.second.getTime() + 10));
        } else if (offset < 0) {
            return new IntervalGroup(new Date(weekInterval.first.getTime() - 10));
        } else {
            return new IntervalGroup(currTime);
        }
    }

    /**
     * Same stepping across the month boundary. Months of any length work because the new instant
     * is taken from this month's own begin or end.
     */
    public IntervalGroup monthOffset(final int offset) {
        if (offset > 0) {
            return new IntervalGroup(new Date(monthInterval.second.getTime() + 10));
        } else if (offset < 0) {
            return new IntervalGroup(new Date(monthInterval.first.getTime() - 10));
        } else {
            return new IntervalGroup(currTime);
        }
    }

    public String formatDay() {
        return new SimpleDateFormat("yyyy-MM-dd").format(currTime);
    }

    public String formatWeek() {
        // The year is the one the week belongs to, so in the days around New Year it can differ
        // from the calendar year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currTime);
        // Week numbering follows the default locale's Calendar rules. The result is zero-padded,
        // so year Y and week 3 give "Y-03" with Y shown as four digits.
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        if (week == 1 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
            year++;
        } else if (week > 50 && calendar.get(Calendar.MONTH) == Calendar.JANUARY) {
            year--;
        }
        return String.format("%04d-%02d", year, week);
    }

    public String formatMonth() {
        return new SimpleDateFormat("yyyy-MM").format(currTime);
    }

    public String formatWeekFirstDay() {
        return new SimpleDateFormat("yyyy-MM-dd").format(weekInterval.first);
    }

    public String formatMonthFirstDay() {
        return new SimpleDateFormat("yyyy-MM-dd").format(monthInterval.first);
    }

    @Override
    public String toString() {
        return "IntervalGroup{" +
                "currTime=" + currTime +
                ", dayInterval=" + dayInterval +
                ", weekInterval=" + weekInterval +
                ", monthInterval=" + monthInterval +
                ", yearInterval=" + yearInterval +
                '}';
    }
}

/*
 * Provides date helpers around a lazily created singleton that holds a storage format, a
 * user-facing format taken from a string resource, today's date and a cursor for the displayed
 * month. The static formatters use the singleton's storage format and return null on any failure,
 * and the parse methods return null when the text does not match. previousMonth and nextMonth move
 * the cursor, while getDisplayedMonth and getDisplayedYear read it. The month helpers work on
 * clones, so their argument is left unchanged.
 */
package com.zendavan.moneycare.common;

import android.content.Context;

import com.zendavan.moneycare.AppConstants;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarUtil {

    private static CalendarUtil instance;
    /**
     * Built from AppConstants.dateTimeFormat; all storage formatting and parsing goes through this
     * one shared instance.
     */
    SimpleDateFormat storageFormat = new SimpleDateFormat(AppConstants.dateTimeFormat);
    /**
     * Captured once when the singleton is created and never refreshed afterwards.
     */
    private GregorianCalendar today;
    private Calendar displayedMonth;
    private SimpleDateFormat dateFormat;

    public CalendarUtil() {
        this.today = new GregorianCalendar();
        // A clone, so moving the displayed month never alters today.
        this.displayedMonth = (Calendar) today.clone();
        Context context = MoneyCareApplication.getAppContext();
        dateFormat = new SimpleDateFormat(context.getString(R.string.KEY_DATE_FORMAT));
    }

    public static CalendarUtil getInstance() {
        if (instance == null) {
            instance = new CalendarUtil();
        }

        return instance;
    }

    /**
     * Formats with the storage pattern; any exception, such as one from a null date, yields null
     * instead of propagating.
     */
    public static String formatDate(Calendar date) {
        String dateStr = null;
        try {
            dateStr = getInstance().getStorageFormat().format(date.getTime());
        } catch (Exception ex) {
        }


        return dateStr;
    }

    public static String formatDateWithPattern(Calendar date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date.getTime());
    }

    /**
     * Builds a new SimpleDateFormat for the given pattern on each call and returns null on
     * ParseException.
     */
    public static Calendar parseDate(String dateStr, String pattern) {
        Calendar date = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat(pattern);

        try {
            date.setTime(format.parse(dateStr));
        } catch (ParseException e) {
            date = null;
        }
        return date;
    }

    /**
     * Sets the caller's own Calendar to 03:00:00 on the same day before formatting, so the
     * argument keeps that time afterwards. AM together with HOUR 3 means three in the morning.
     */
    public static String formatDateAt3am(Calendar date) {
        String dateStr = null;
        try {
            date.set(Calendar.AM_PM, Calendar.AM);
            date.set(Calendar.HOUR, 3);
            date.set(Calendar.MINUTE, 0);
            date.set(Calendar.SECOND, 0);

            dateStr = getInstance().getStorageFormat().format(date.getTime());
        } catch (Exception ex) {
        }


        return dateStr;
    }

    public Calendar parseStorageDate(String dateStr) {
        Calendar date = Calendar.getInstance();

        try {
            date.setTime(getStorageFormat().parse(dateStr));
        } catch (ParseException e) {
            date = null;
        }
        return date;
    }

    public SimpleDateFormat getStorageFormat() {
        return storageFormat;
    }

    /**
     * Calendar.MONTH is zero-based, so adding 1 gives 1 for January through 12 for December.
     */
    public int getDisplayedMonth() {
        return this.displayedMonth.get(Calendar.MONTH) + 1;
    }

    public String formatWithUserFormat(Calendar date) {
        String dateStr = null;
        try {
            dateStr = dateFormat.format(date.getTime());
        } catch (Exception ex) {
        }


        return dateStr;
    }

    public int getDisplayedYear() {
        return this.displayedMonth.get(Calendar.YEAR);
    }

    /**
     * Returns midnight of the same day on a copy; HOUR_OF_DAY covers both halves of the day, so
     * 15:42:10.500 becomes 00:00:00.000.
     */
    public Calendar truncateToDay(Calendar cal) {
        Calendar result = (Calendar) cal.clone();
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.HOUR_OF_DAY, 0);
        result.clear(Calendar.MILLISECOND);
        return result;

    }

    public Calendar getToday() {
        return today;
    }

    /**
     * Copies only the month and year into the cursor; its day and time are left as they were.
     */
    public void setDisplayedMonth(Calendar date) {
        this.displayedMonth.set(Calendar.MONTH, date.get(Calendar.MONTH));
        this.displayedMonth.set(Calendar.YEAR, date.get(Calendar.YEAR));
    }

    public Calendar getDisplayedCalendar() {
        return displayedMonth;
    }

    /**
     * Moves to day 1, adds one month and steps back one day, which gives the last day whatever the
     * month length. For example, 15 Feb 2024 becomes 1 Feb, then 1 Mar, then 29 Feb.
     */
    public Calendar getEndOfMonth(Calendar cal) {

        Calendar result = (Calendar) cal.clone();

        result.set(Calendar.HOUR, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);


        result.set(Calendar.DAY_OF_MONTH, 1); // set day 1st for this month
        result.add(Calendar.MONTH, 1 ); // add one month
        result.add(Calendar.DAY_OF_MONTH, -1);

        return result;

    }

    /**
     * Returns day 1 of the same month at midnight on a copy; milliseconds are not cleared.
     */
    public Calendar getStartOfMonth(Calendar cal) {
        Calendar result = (Calendar) cal.clone();
        result.set(Calendar.HOUR_OF_DAY, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);

        result.set(Calendar.DAY_OF_MONTH, 1);
        return result;

    }

    /**
     * Calendar.add carries into the year, so stepping back from January gives December of the
     * previous year.
     */
    public void previousMonth() {
        this.displayedMonth.add(Calendar.MONTH, -1);
    }

    public void nextMonth() {
        this.displayedMonth.add(Calendar.MONTH, 1);
    }
}

/*
 * Date strings from the device clock in its default time zone, formatted with Locale.US so the
 * digits stay the same whatever the device language.
 */
package com.drarotec.lawpush4mobile.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates on the device clock, as yyyy-MM-dd.
 */
public class DateUtils {

    /**
     * Each call builds its own formatter, so no SimpleDateFormat instance is shared between
     * threads.
     */
    private static String format(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /**
     * The last n days, today first.
     */
    public static ArrayList<String> getRecentDates(int n) {
        ArrayList<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Calendar.add steps back across month and year starts; n of 0 or less gives an empty
        // list.
        for (int i = 0; i < n; i++) {
            dates.add(format(calendar));
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return dates;
    }

    public static String getToday() {
        return format(Calendar.getInstance());
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime());
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}

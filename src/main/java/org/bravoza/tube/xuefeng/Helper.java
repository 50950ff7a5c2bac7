/*
 * Small device and time helpers: the first-run time persisted in the default shared preferences,
 * minute differences, raw resource text, a tablet check and a fixed-date comparison.
 */
package org.bravoza.tube.xuefeng;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.io.InputStream;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Scanner;

public final class Helper {
    private static final String FIRST_RUN = "first_run_time";
    /** Before this day, ads stay off in the first 12 hours after the first run. */
    private static final Date A_DATE = new GregorianCalendar(2027, 6, 1).getTime();
    private final Context context;

    public Helper(Activity activity, Context context) {
        // context wins when it is non-null; the activity is the fallback.
        this.context = context != null ? context : activity;
    }

    /** The first run's time, stored on the first call. */
    public Date readFirstRunDate() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long first = prefs.getLong(FIRST_RUN, 0);
        // 0 marks a value not yet stored; the first call writes the current time with apply, and
        // later calls return that stored value.
        if (first == 0) {
            first = System.currentTimeMillis();
            prefs.edit().putLong(FIRST_RUN, first).apply();
        }
        return new Date(first);
    }

    public static int getMinsDifference(Date from, Date to) {
        // Integer division truncates toward zero: times 90 seconds apart give 1, and a to before
        // from gives a negative count.
        return (int) ((to.getTime() - from.getTime()) / 60000);
    }

    public static String readFromRaw(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        } catch (java.io.IOException e) {
            return "";
        }
    }

    public static boolean isTablet(Context context) {
        // Masking keeps only the size bits, so large and extra-large screens count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean todaySmallerThanADate() {
        return new Date().before(A_DATE);
    }
}

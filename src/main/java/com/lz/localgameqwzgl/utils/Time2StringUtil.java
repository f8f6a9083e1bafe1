package com.lz.localgameqwzgl.utils;

import java.util.Locale;

/** Time texts. */
public class Time2StringUtil {

    /** "mm:ss" below an hour ("00:00" for 0), "hh:mm:ss" from an hour on. */
    public static String second2TimeSecond(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hour = seconds / 3600;
        long minute = (seconds % 3600) / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /** Milliseconds as seconds with the given number of decimals, e.g. (1234, 1) → "1.2". */
    public static String mil2Second(long millis, int decimals) {
        return String.format(Locale.US, "%." + Math.max(decimals, 0) + "f", millis / 1000.0);
    }
}

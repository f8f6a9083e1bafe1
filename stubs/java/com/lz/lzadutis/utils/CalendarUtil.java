// Stand-in for the maker's ad library (com.lz.lzadutis), not the real library: its calendar helper,
// which does the real work.
package com.lz.lzadutis.utils;

import java.util.Calendar;

public class CalendarUtil {

    /** Whether the two times (ms since the epoch) fall on the same calendar day, local time. */
    public static boolean isSameData(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}

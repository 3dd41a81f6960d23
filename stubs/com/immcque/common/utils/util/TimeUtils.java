// Stand-in for the maker's common utility library (com.immcque), which no registry serves; not the real library.
package com.immcque.common.utils.util;

import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour on; negative values count as 0. */
    public static String convertSecondsToTime(long seconds) {
        long s = Math.max(0L, seconds);
        long hours = s / 3600;
        long minutes = (s % 3600) / 60;
        long secs = s % 60;
        if (hours > 0) return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}

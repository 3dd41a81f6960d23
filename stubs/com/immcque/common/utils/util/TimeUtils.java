// A small stand-in for the immcque common utils library, which no registry serves: seconds as a clock text.
package com.immcque.common.utils.util;

import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** 75 -> "01:15"，3725 -> "01:02:05" */
    public static String convertSecondsToTime(long seconds) {
        long s = Math.max(0, seconds);
        if (s >= 3600) return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}

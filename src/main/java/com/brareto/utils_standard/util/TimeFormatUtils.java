/*
 * Turns a millisecond time into a zero-padded minutes-and-seconds label.
 */
package com.brareto.utils_standard.util;

import java.util.Locale;

/** Time labels for the timeline ruler. */
public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    /**
     * 毫秒转 "mm:ss"。
     * Whole seconds only (1999 ms gives "00:01"); minutes are not wrapped into hours, so
     * 3,725,000 ms gives "62:05". Negative times give "00:00".
     */
    public static String formatMMSS(long timeMills) {
        // Clamping before dividing makes every negative time 0 seconds, and integer division drops
        // the leftover milliseconds.
        long seconds = Math.max(timeMills, 0L) / 1000L;
        // Locale.US keeps the digits ASCII whatever the device language.
        return String.format(Locale.US, "%02d:%02d", seconds / 60L, seconds % 60L);
    }
}

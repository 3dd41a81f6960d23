/*
 * Passes a vibration length in milliseconds unchanged to utilcodex's VibrateUtils, with no checks
 * or state of its own.
 */
package com.brareto.utils_standard.util;

/** Handed on to utilcodex's VibrateUtils (needs the VIBRATE permission). */
public final class VibrateUtils {

    private VibrateUtils() {
    }

    public static void vibrate(long milliseconds) {
        com.blankj.utilcode.util.VibrateUtils.vibrate(milliseconds);
    }
}

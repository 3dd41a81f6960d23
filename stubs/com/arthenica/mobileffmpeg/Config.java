// Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg), which is native: hands commands on to Debian's ffmpeg binary.
package com.arthenica.mobileffmpeg;

/** Global callbacks; each enable call replaces the previous one, null removes it. */
public class Config {
    private static volatile StatisticsCallback statisticsCallback;
    private static volatile LogCallback logCallback;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    static StatisticsCallback statisticsCallback() {
        return statisticsCallback;
    }

    static LogCallback logCallback() {
        return logCallback;
    }
}

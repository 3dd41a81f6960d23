// Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg), which is native: hands commands on to Debian's ffmpeg binary.
package com.arthenica.mobileffmpeg;

/** One progress report of the running command. */
public class Statistics {
    /**
     * Only the time is kept, unlike the library's Statistics, which also reports fps, size,
     * bitrate and speed.
     */
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    /** Output position in milliseconds ("time=00:00:02.50" -> 2500). */
    public int getTime() {
        return time;
    }
}

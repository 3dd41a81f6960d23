// Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg), which is native: hands commands on to Debian's ffmpeg binary.
package com.arthenica.mobileffmpeg;

/** One line ffmpeg wrote to stderr. */
public class LogMessage {
    private final Level level;
    private final String text;

    public LogMessage(Level level, String text) {
        this.level = level;
        this.text = text;
    }

    public Level getLevel() {
        return level;
    }

    public String getText() {
        return text;
    }
}

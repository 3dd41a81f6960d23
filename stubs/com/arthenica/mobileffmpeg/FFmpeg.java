// Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg), which is native: hands commands on to Debian's ffmpeg binary.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs ffmpeg in a child process on the calling thread. stdin is closed (-nostdin), so, as on the
 * device, an existing output file is only overwritten when the command carries "-y". Every stderr
 * line goes to the log callback; progress lines also go to the statistics callback.
 */
public class FFmpeg {

    // "[mov @ 0x5555] [error] text": optional context tags, then the level tag of -loglevel +level.
    private static final Pattern LEVEL_LINE = Pattern.compile(
            "^((?:\\[[^\\[\\]]* @ 0x[0-9a-fA-F]+\\] )*)\\[(panic|fatal|error|warning|info|verbose|debug|trace)\\] ?(.*)$");
    private static final Pattern TIME = Pattern.compile("time=(-?)(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /**
     * Splits the command on spaces and runs it; text in single or double quotes is one argument,
     * without its quotes.
     */
    public static int execute(String command) {
        return execute(parseArguments(command));
    }

    private static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArgument = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
                inArgument = true;
            } else if (Character.isWhitespace(c)) {
                if (inArgument) {
                    arguments.add(current.toString());
                    current.setLength(0);
                    inArgument = false;
                }
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }

    /** Splits the command on the delimiter (a plain string, not a pattern) and runs it. */
    public static int execute(String command, String delimiter) {
        return execute(command.split(Pattern.quote(delimiter == null ? " " : delimiter)));
    }

    /** Returns ffmpeg's exit code: 0 on success. */
    public static int execute(String[] arguments) {
        // ffmpeg runs as a child process, with -nostdin and -loglevel +level placed ahead of the
        // caller's arguments. The library runs its own native build in-process and adds neither.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-loglevel", "+level"));
        cmd.addAll(Arrays.asList(arguments));
        ProcessBuilder builder = new ProcessBuilder(cmd).redirectOutput(ProcessBuilder.Redirect.DISCARD);
        Process process;
        try {
            process = builder.start();
        } catch (IOException e) {
            log(Level.AV_LOG_ERROR, "Cannot run ffmpeg: " + e.getMessage());
            // A binary that cannot be started gives 1 here, a case the in-process library does not
            // have.
            return 1;
        }
        try {
            process.getOutputStream().close();
            readLines(process.getErrorStream());
        } catch (IOException e) {
            log(Level.AV_LOG_ERROR, "Reading ffmpeg output failed: " + e.getMessage());
        }
        try {
            return process.waitFor();
        } catch (InterruptedException e) {
            // On interruption the child is killed and 255 is returned, the code the library uses
            // for a cancelled command.
            process.destroy();
            Thread.currentThread().interrupt();
            return 255;
        }
    }

    // Progress reports end in '\r', other lines in '\n'.
    private static void readLines(InputStream stream) throws IOException {
        Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = reader.read()) != -1) {
            if (c == '\r' || c == '\n') {
                handleLine(line.toString());
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        }
        handleLine(line.toString());
    }

    private static void handleLine(String raw) {
        String line = raw.replaceAll("\\s+$", "");
        if (line.isEmpty()) {
            return;
        }
        Level level = Level.AV_LOG_STDERR;
        String text = line;
        Matcher m = LEVEL_LINE.matcher(line);
        if (m.matches()) {
            level = Level.valueOf("AV_LOG_" + m.group(2).toUpperCase(Locale.ROOT));
            text = m.group(1) + m.group(3);
        }
        log(level, text);
        if (text.contains("time=") && text.contains("speed=")) {
            StatisticsCallback callback = Config.statisticsCallback();
            if (callback != null) {
                callback.apply(new Statistics(parseTime(text)));
            }
        }
    }

    /** "time=00:01:02.50" -> 62500 ms; "time=N/A" -> 0. */
    private static int parseTime(String text) {
        Matcher m = TIME.matcher(text);
        if (!m.find()) {
            return 0;
        }
        double seconds = (Integer.parseInt(m.group(2)) * 60 + Integer.parseInt(m.group(3))) * 60
                + Double.parseDouble(m.group(4));
        int ms = (int) Math.round(seconds * 1000);
        return m.group(1).isEmpty() ? ms : -ms;
    }

    private static void log(Level level, String text) {
        LogCallback callback = Config.logCallback();
        if (callback != null) {
            callback.apply(new LogMessage(level, text));
            return;
        }
        int priority;
        switch (level) {
            case AV_LOG_PANIC:
            case AV_LOG_FATAL:
            case AV_LOG_ERROR:
                priority = Log.ERROR;
                break;
            case AV_LOG_WARNING:
                priority = Log.WARN;
                break;
            default:
                priority = Log.DEBUG;
        }
        Log.println(priority, "mobile-ffmpeg", text);
    }
}

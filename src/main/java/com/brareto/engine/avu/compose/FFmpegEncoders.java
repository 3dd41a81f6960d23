/*
 * Reports whether the ffmpeg on PATH offers a named encoder. The first call runs `ffmpeg
 * -encoders` once and fills a static set, which is reused by every later call.
 */
package com.brareto.engine.avu.compose;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/** 系统 ffmpeg 带哪些编码器（第一次查询后缓存） */
public final class FFmpegEncoders {
    private static Set<String> encoders;

    private FFmpegEncoders() {
    }

    public static synchronized boolean has(String name) {
        // Any failure, such as no ffmpeg on PATH, is caught. The set then stays empty or partial
        // and is never refilled, so afterwards `has` answers from whatever was read.
        if (encoders == null) {
            encoders = new HashSet<>();
            try {
                Process p = new ProcessBuilder("ffmpeg", "-hide_banner", "-encoders")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                    String line;
                    while ((line = r.readLine()) != null) {
                        String[] parts = line.trim().split("\\s+");
                        // Rows whose first token is the six-character flags column are kept, and
                        // the second token of each is taken as the encoder name.
                        if (parts.length >= 2 && parts[0].length() == 6) encoders.add(parts[1]);
                    }
                }
                p.waitFor();
            } catch (Exception ignored) {
                // 没有 ffmpeg
            }
        }
        return encoders.contains(name);
    }
}

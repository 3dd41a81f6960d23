// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What ffprobe reads from a media file: the first video and audio streams. Durations are µs. */
public class NvsAVFileInfo {
    /** How long an image clip runs when appended without trims. */
    static final long IMAGE_DURATION = 4_000_000L;
    private static final Map<String, NvsAVFileInfo> cache = new HashMap<>();

    boolean image;
    long duration;
    long videoDuration;
    long audioDuration;
    int videoStreamCount;
    int audioStreamCount;
    int width;
    int height;
    /** Quarter turns clockwise: 0..3. */
    int rotation;

    public NvsSize getVideoStreamDimension(int stream) {
        return stream < videoStreamCount ? new NvsSize(width, height) : new NvsSize(0, 0);
    }

    public int getVideoStreamRotation(int stream) {
        return stream < videoStreamCount ? rotation : 0;
    }

    public long getVideoStreamDuration(int stream) {
        return stream < videoStreamCount ? videoDuration : 0;
    }

    public long getAudioStreamDuration(int stream) {
        return stream < audioStreamCount ? audioDuration : 0;
    }

    static synchronized void clearCache() {
        cache.clear();
    }

    /** Null when the file is missing or ffprobe cannot read it. Cached per file version. */
    static synchronized NvsAVFileInfo probe(String path) {
        File file = new File(path);
        if (!file.isFile()) return null;
        String key = path + '|' + file.lastModified() + '|' + file.length();
        if (cache.containsKey(key)) return cache.get(key);
        NvsAVFileInfo info = null;
        // Unlike the MeiShe SDK, which reads media info through its own native engine, this stub
        // runs an external ffprobe process; where ffprobe is missing, exits non-zero or prints
        // unreadable JSON, the result is null, and that null is cached under the file's key just
        // as a good result would be.
        String json = exec(Arrays.asList("ffprobe", "-v", "error", "-print_format", "json", "-show_format", "-show_streams", path));
        if (json != null) {
            try {
                info = parse(new JSONObject(json));
            } catch (JSONException ignored) {
            }
        }
        cache.put(key, info);
        return info;
    }

    private static NvsAVFileInfo parse(JSONObject root) throws JSONException {
        NvsAVFileInfo info = new NvsAVFileInfo();
        JSONObject format = root.optJSONObject("format");
        String formatName = format == null ? "" : format.optString("format_name");
        info.duration = micros(format == null ? null : format.optString("duration", null));
        info.image = formatName.equals("image2") || formatName.endsWith("_pipe");
        JSONArray streams = root.optJSONArray("streams");
        for (int i = 0; streams != null && i < streams.length(); i++) {
            JSONObject s = streams.getJSONObject(i);
            JSONObject disposition = s.optJSONObject("disposition");
            if (disposition != null && disposition.optInt("attached_pic") == 1) continue;
            String type = s.optString("codec_type");
            if (type.equals("video") && info.videoStreamCount++ == 0) {
                info.width = s.optInt("width");
                info.height = s.optInt("height");
                info.videoDuration = micros(s.optString("duration", null));
                info.rotation = quarterTurns(s);
            } else if (type.equals("audio") && info.audioStreamCount++ == 0) {
                info.audioDuration = micros(s.optString("duration", null));
            }
        }
        if (info.image) info.videoDuration = info.duration = 0;
        if (info.videoStreamCount > 0 && info.videoDuration == 0) info.videoDuration = info.image ? 0 : info.duration;
        if (info.audioStreamCount > 0 && info.audioDuration == 0) info.audioDuration = info.duration;
        return info;
    }

    /** The "rotate" tag is clockwise degrees; the display matrix rotation is counter-clockwise. */
    private static int quarterTurns(JSONObject stream) {
        int degrees = 0;
        JSONObject tags = stream.optJSONObject("tags");
        JSONArray sideData = stream.optJSONArray("side_data_list");
        if (tags != null && tags.has("rotate")) {
            degrees = tags.optInt("rotate");
        } else if (sideData != null) {
            for (int i = 0; i < sideData.length(); i++) {
                JSONObject d = sideData.optJSONObject(i);
                if (d != null && d.has("rotation")) degrees = -d.optInt("rotation");
            }
        }
        return Math.round(((degrees % 360 + 360) % 360) / 90f) % 4;
    }

    private static long micros(String seconds) {
        if (seconds == null) return 0;
        try {
            return Math.round(Double.parseDouble(seconds) * 1_000_000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Runs a command and returns its standard output, or null when it fails. */
    static String exec(List<String> command) {
        try {
            Process p = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            byte[] out = p.getInputStream().readAllBytes();
            return p.waitFor() == 0 ? new String(out, StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}

/*
 * Encodes a movie by running an external ffmpeg process. `start` builds the command: raw BGRA
 * frames come in on stdin as input 0, each usable audio track is a further input, and a filter
 * graph places and mixes the tracks. `writeFrame` then converts each Bitmap into the reused
 * `pixels`/`bytes` buffers and writes it to stdin. `finish` closes stdin and waits for the exit
 * code, while `abort` kills the process. `start` must run before the other two, because it creates
 * the process, stream and buffers.
 */
package com.brareto.engine.avu.compose;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.brareto.utils_standard.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 没有硬件编码器时的编码：逐帧把 BGRA 原始像素写给 ffmpeg（libx264，没有时用 mpeg4，yuv420p），
 * 同时把音频轨按各自的开始时间、音量混进成片（aac），成片时长截到工程时长。
 */
final class FFmpegVideoEncoder {
    private final MovieParams params;
    private final int width;
    private final int height;
    private Process process;
    private OutputStream output;
    private int[] pixels;
    private byte[] bytes;
    private Bitmap scaled;

    FFmpegVideoEncoder(MovieParams params) {
        this.params = params;
        // yuv420p needs even sizes, so odd values are rounded down, e.g. 1081 becomes 1080.
        this.width = params.getWidth() / 2 * 2;
        this.height = params.getHeight() / 2 * 2;
    }

    void start() throws IOException {
        File out = new File(params.getDstMp4Path());
        File parent = out.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can not create " + parent);
        }
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-y");
        cmd.add("-v");
        cmd.add("error");
        add(cmd, "-f", "rawvideo", "-pix_fmt", "bgra", "-s", width + "x" + height,
                "-r", String.valueOf(params.getFrameRate()), "-i", "pipe:0");
        List<MovieParams.AudioTrack> tracks = new ArrayList<>();
        float totalS = params.getTotalTimeS();
        for (MovieParams.AudioTrack track : params.getAudioTracks()) {
            if (track.path == null || !new File(track.path).isFile() || track.startMs >= totalS * 1000f || track.volume <= 0f) {
                continue;
            }
            // `-stream_loop` applies to the `-i` that follows it, so it must come first.
            if (track.loop) add(cmd, "-stream_loop", "-1");
            add(cmd, "-i", track.path);
            tracks.add(track);
        }
        if (!tracks.isEmpty()) {
            StringBuilder graph = new StringBuilder();
            StringBuilder mix = new StringBuilder();
            for (int i = 0; i < tracks.size(); i++) {
                MovieParams.AudioTrack track = tracks.get(i);
                // Example: project 10 s, track 2000–15000 ms gives endMs 10000 and lengthS 8.000.
                // The chain keeps the file's first 8 s, resets timestamps, applies the volume,
                // then delays every channel by 2000 ms.
                long endMs = Math.min(track.endMs, (long) (totalS * 1000f));
                float lengthS = Math.max(0f, (endMs - track.startMs) / 1000f);
                graph.append(String.format(Locale.US,
                        "[%d:a]atrim=0:%.3f,asetpts=PTS-STARTPTS,volume=%.3f,adelay=delays=%d:all=1[a%d];",
                        i + 1, lengthS, track.volume, track.startMs, i));
                mix.append("[a").append(i).append(']');
            }
            // A single track only needs relabelling to [aout]. With several tracks, `normalize=0`
            // keeps each one's volume instead of scaling by the number of inputs.
            if (tracks.size() == 1) {
                graph.append(mix).append("anull[aout]");
            } else {
                graph.append(mix).append("amix=inputs=").append(tracks.size()).append(":duration=longest:normalize=0[aout]");
            }
            add(cmd, "-filter_complex", graph.toString(), "-map", "0:v", "-map", "[aout]", "-c:a", "aac", "-b:a", "128k");
        }
        if (FFmpegEncoders.has("libx264")) {
            add(cmd, "-c:v", "libx264", "-preset", "veryfast");
        } else {
            add(cmd, "-c:v", "mpeg4");
        }
        // The bitrate is floored, so 0 or a small value becomes 100000.
        add(cmd, "-pix_fmt", "yuv420p", "-b:v", String.valueOf(Math.max(params.getBitrate(), 100_000)));
        // 字符串类型的附加参数写成 mp4 元数据
        Map<String, Object> extras = params.getExtras();
        if (extras != null) {
            boolean any = false;
            for (Map.Entry<String, Object> e : extras.entrySet()) {
                if (e.getValue() instanceof String) {
                    add(cmd, "-metadata", e.getKey() + "=" + e.getValue());
                    any = true;
                }
            }
            // Without this flag the mp4 muxer drops custom metadata keys.
            if (any) add(cmd, "-movflags", "+use_metadata_tags");
        }
        // `-t` cuts the output at the project length, which also ends endlessly looped audio.
        add(cmd, "-t", String.format(Locale.US, "%.3f", totalS), out.getAbsolutePath());
        // Output is discarded so ffmpeg cannot block on a pipe nobody reads.
        process = new ProcessBuilder(cmd).redirectErrorStream(false)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start();
        output = new BufferedOutputStream(process.getOutputStream(), width * height * 4);
        pixels = new int[width * height];
        bytes = new byte[width * height * 4];
    }

    /** 写一帧；尺寸不同时缩放到导出尺寸 */
    void writeFrame(Bitmap frame) throws IOException {
        Bitmap src = frame;
        // A frame of another size is stretched with filtering onto the reused `scaled` bitmap, and
        // aspect ratio is not preserved.
        if (frame.getWidth() != width || frame.getHeight() != height) {
            if (scaled == null) scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(scaled).drawBitmap(frame, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
            src = scaled;
        }
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        // ARGB 整数按小端写出即为 BGRA 字节
        for (int i = 0, j = 0; i < pixels.length; i++, j += 4) {
            int c = pixels[i];
            bytes[j] = (byte) c;
            bytes[j + 1] = (byte) (c >> 8);
            bytes[j + 2] = (byte) (c >> 16);
            bytes[j + 3] = (byte) (c >>> 24);
        }
        output.write(bytes);
    }

    /** 结束输入并等 ffmpeg 写完，成功返回 true */
    boolean finish() {
        try {
            output.close();
            // Closing stdin marks end of input. The result is true only for exit code 0, and on
            // I/O error or interrupt the process is killed.
            return process.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            LogUtils.e("ffmpeg encode failed: " + e);
            process.destroy();
            return false;
        }
    }

    void abort() {
        // `process` is null if `start` was never called or failed before launching.
        if (process != null) process.destroy();
    }

    private static void add(List<String> cmd, String... args) {
        for (String a : args) cmd.add(a);
    }
}

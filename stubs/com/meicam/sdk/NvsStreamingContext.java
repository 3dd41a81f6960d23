// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The engine singleton. Playback runs a clock over the timeline (nothing is rendered) and reports
 * positions on the main looper. compileTimeline has ffmpeg cut, speed up and scale the clips of
 * the first video track, mix in the audio, and reports progress and the result on the main looper.
 */
public class NvsStreamingContext {
    private static NvsStreamingContext instance;
    private static final int[] GRADE_HEIGHTS = {360, 480, 720, 1080, 2160};
    private static final int[] BITRATE_CRF = {28, 23, 18};

    private final Handler main = new Handler(Looper.getMainLooper());
    private final NvsAssetPackageManager assetPackageManager = new NvsAssetPackageManager();
    private final Set<NvsTimeline> timelines = new HashSet<>();
    private CaptureDeviceCallback captureDeviceCallback;
    private PlaybackCallback playbackCallback;
    private PlaybackCallback2 playbackCallback2;
    private SeekingCallback seekingCallback;
    private CompileCallback compileCallback;
    private CompileCallback2 compileCallback2;
    private HardwareErrorCallback hardwareErrorCallback;
    private Hashtable<String, Object> compileConfigurations;
    private int customCompileVideoHeight;

    private NvsTimeline playing;
    private long playFrom;
    private long playTo;
    private long playStartedAt;
    private boolean paused;
    private final Runnable ticker = this::tick;
    private volatile Process compiling;
    private volatile boolean compileCancelled;

    /** The licence file is not checked; the flags are taken as given. */
    public static synchronized NvsStreamingContext init(Context context, String licensePath, int flags) {
        if (instance == null) instance = new NvsStreamingContext();
        return instance;
    }

    /** Null until init. */
    public static NvsStreamingContext getInstance() {
        return instance;
    }

    /** Null when the file is missing or unreadable. */
    public static NvsAVFileInfo getAVInfoFromFile(String path, int flags) {
        return path == null ? null : NvsAVFileInfo.probe(path);
    }

    public NvsTimeline createTimeline(NvsVideoResolution videoRes, NvsRational fps, NvsAudioResolution audioRes) {
        if (videoRes == null || videoRes.imageWidth <= 0 || videoRes.imageHeight <= 0) return null;
        NvsVideoResolution res = new NvsVideoResolution();
        res.imageWidth = videoRes.imageWidth;
        res.imageHeight = videoRes.imageHeight;
        res.imagePAR = videoRes.imagePAR;
        NvsTimeline timeline = new NvsTimeline(res, fps != null && fps.num > 0 && fps.den > 0 ? fps : new NvsRational(25, 1),
                audioRes != null ? audioRes : new NvsAudioResolution());
        timelines.add(timeline);
        return timeline;
    }

    public boolean removeTimeline(NvsTimeline timeline) {
        if (timeline != null && timeline == playing) halt();
        return timelines.remove(timeline);
    }

    public boolean connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow liveWindow) {
        if (timeline == null || liveWindow == null) return false;
        // Only the timeline is recorded on the window; nothing is ever drawn into it, whereas the
        // real SDK shows the timeline's frames in the live window during playback and seeking.
        liveWindow.timeline = timeline;
        return true;
    }

    public void clearCachedResources(boolean asynchronous) {
        // The asynchronous flag is ignored and only the cache of probed file info is dropped,
        // while the real SDK clears the cached resources of its native engine.
        NvsAVFileInfo.clearCache();
    }

    public NvsAssetPackageManager getAssetPackageManager() {
        return assetPackageManager;
    }

    public NvsVideoFrameRetriever createVideoFrameRetriever(String path) {
        return new NvsVideoFrameRetriever(path);
    }

    // ---- playback -------------------------------------------------------------------------

    public void setCaptureDeviceCallback(CaptureDeviceCallback callback) {
        // The callback is stored but never called, since this stub has no camera capture; the real
        // SDK reports capture device events through it.
        captureDeviceCallback = callback;
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        playbackCallback = callback;
    }

    public void setPlaybackCallback2(PlaybackCallback2 callback) {
        playbackCallback2 = callback;
    }

    public void setSeekingCallback(SeekingCallback callback) {
        seekingCallback = callback;
    }

    public void setHardwareErrorCallback(HardwareErrorCallback callback) {
        // Stored but never called in this stub, which has no hardware decoder or encoder that
        // could report an error, unlike the real native engine.
        hardwareErrorCallback = callback;
    }

    /** Plays [start, end) (end past the duration means to the end); positions go to PlaybackCallback2. */
    public boolean playbackTimeline(NvsTimeline timeline, long start, long end, int videoSizeMode, boolean preload, int flags) {
        if (timeline == null) return false;
        long duration = timeline.getDuration();
        if (end < 0 || end > duration) end = duration;
        start = Math.max(0, start);
        if (start >= end) return false;
        main.removeCallbacks(ticker);
        playing = timeline;
        playFrom = start;
        playTo = end;
        playStartedAt = SystemClock.uptimeMillis();
        paused = false;
        timeline.position = start;
        if (preload) {
            main.post(() -> {
                PlaybackCallback cb = playbackCallback;
                if (cb != null) cb.onPlaybackPreloadingCompletion(timeline);
            });
        }
        main.post(ticker);
        return true;
    }

    private long playPosition() {
        return Math.min(playTo, playFrom + (SystemClock.uptimeMillis() - playStartedAt) * 1000);
    }

    private void tick() {
        NvsTimeline timeline = playing;
        if (timeline == null) return;
        long position = playPosition();
        timeline.position = position;
        PlaybackCallback2 cb2 = playbackCallback2;
        if (cb2 != null) cb2.onPlaybackTimelinePosition(timeline, position);
        if (position < playTo) {
            main.postDelayed(ticker, 40);
            return;
        }
        playing = null;
        PlaybackCallback cb = playbackCallback;
        if (cb != null) cb.onPlaybackEOF(timeline);
    }

    /** Ends playback where it is; returns the timeline that was playing. */
    private NvsTimeline halt() {
        NvsTimeline timeline = playing;
        if (timeline != null) timeline.position = playPosition();
        playing = null;
        main.removeCallbacks(ticker);
        return timeline;
    }

    private void stopped(NvsTimeline timeline) {
        if (timeline == null) return;
        main.post(() -> {
            PlaybackCallback cb = playbackCallback;
            if (cb != null) cb.onPlaybackStopped(timeline);
        });
    }

    public void pausePlayback() {
        if (halt() != null) paused = true;
    }

    public boolean isPlaybackPaused() {
        return paused;
    }

    /** Stops playback and cancels a running compile. */
    public void stop() {
        paused = false;
        stopped(halt());
        Process p = compiling;
        if (p != null) {
            compileCancelled = true;
            p.destroy();
        }
    }

    /** Ends playback and moves to the position; SeekingCallback hears of it. */
    public boolean seekTimeline(NvsTimeline timeline, long timestamp, int videoSizeMode, int flags) {
        if (timeline == null) return false;
        if (timeline == playing) stopped(halt());
        paused = false;
        long position = Math.max(0, Math.min(timestamp, timeline.getDuration()));
        timeline.position = position;
        main.post(() -> {
            SeekingCallback cb = seekingCallback;
            if (cb != null) cb.onSeekingTimelinePosition(timeline, position);
        });
        return true;
    }

    public long getTimelineCurrentPosition(NvsTimeline timeline) {
        if (timeline == null) return 0;
        return timeline == playing ? playPosition() : timeline.position;
    }

    /**
     * The first video track's frame at the position, scaled by proxyScale of the timeline size
     * (black where no clip is). Effects, captions and the other tracks are not drawn.
     */
    public Bitmap grabImageFromTimeline(NvsTimeline timeline, long timestamp, NvsRational proxyScale) {
        if (timeline == null) return null;
        int num = proxyScale != null && proxyScale.den > 0 ? proxyScale.num : 1;
        int den = proxyScale != null && proxyScale.den > 0 ? proxyScale.den : 1;
        int w = Math.max(2, timeline.videoRes.imageWidth * num / den / 2 * 2);
        int h = Math.max(2, timeline.videoRes.imageHeight * num / den / 2 * 2);
        NvsClip c = timeline.videoTracks.isEmpty() ? null : timeline.videoTracks.get(0).clipAt(timestamp);
        if (c == null) {
            Bitmap black = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            black.eraseColor(Color.BLACK);
            return black;
        }
        long source = c.info.image ? 0 : c.trimIn + Math.round((timestamp - c.inPoint) * c.speed);
        return NvsVideoFrameRetriever.frame(c.path, source, fit(w, h));
    }

    // ---- compile --------------------------------------------------------------------------

    public void setCompileCallback(CompileCallback callback) {
        compileCallback = callback;
    }

    public void setCompileCallback2(CompileCallback2 callback) {
        compileCallback2 = callback;
    }

    /** Read by compileTimeline when it is given none: "fps" (NvsRational) sets the frame rate. */
    public void setCompileConfigurations(Hashtable<String, Object> configurations) {
        compileConfigurations = configurations;
    }

    /** The output height for resolution grade 256 (custom). */
    public void setCustomCompileVideoHeight(int height) {
        customCompileVideoHeight = height;
    }

    /**
     * Writes [start, end) of the timeline to outputPath on a background thread. The height comes
     * from the resolution grade (0..4: 360p..2160p, 256: the custom height), the width keeps the
     * canvas ratio; the bitrate grade (0..2) picks the quality. Returns false when there is
     * nothing to write.
     */
    public boolean compileTimeline(NvsTimeline timeline, long start, long end, String outputPath,
                                   int videoResolutionGrade, int videoBitrateGrade,
                                   Hashtable<String, Object> configurations, int flags) {
        if (timeline == null || outputPath == null || compiling != null) return false;
        start = Math.max(0, start);
        end = Math.min(end, timeline.getDuration());
        if (end <= start) return false;
        Hashtable<String, Object> config = configurations != null ? configurations : compileConfigurations;
        int h = videoResolutionGrade == 256 && customCompileVideoHeight > 0 ? customCompileVideoHeight
                : videoResolutionGrade >= 0 && videoResolutionGrade < GRADE_HEIGHTS.length ? GRADE_HEIGHTS[videoResolutionGrade]
                : timeline.videoRes.imageHeight;
        h = Math.max(2, h / 2 * 2);
        int w = Math.max(2, (int) Math.round((double) timeline.videoRes.imageWidth * h / timeline.videoRes.imageHeight) / 2 * 2);
        Object fpsValue = config == null ? null : config.get("fps");
        NvsRational fps = fpsValue instanceof NvsRational && ((NvsRational) fpsValue).den > 0 ? (NvsRational) fpsValue : timeline.fps;
        int crf = BITRATE_CRF[Math.max(0, Math.min(videoBitrateGrade, BITRATE_CRF.length - 1))];
        List<String> command = compileCommand(timeline, start, end, outputPath, w, h, fps.num + "/" + fps.den, crf);
        long length = end - start;
        compileCancelled = false;
        try {
            File parent = new File(outputPath).getAbsoluteFile().getParentFile();
            if (parent != null) parent.mkdirs();
            compiling = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        } catch (IOException e) {
            compiled(timeline, false);
            return true;
        }
        Process process = compiling;
        new Thread(() -> runCompile(timeline, process, length, outputPath), "NvsCompile").start();
        return true;
    }

    private void runCompile(NvsTimeline timeline, Process process, long length, String outputPath) {
        boolean ok = false;
        try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            int reported = -1;
            String line;
            while ((line = out.readLine()) != null) {
                if (!line.startsWith("out_time_us=")) continue;
                try {
                    int percent = (int) Math.max(0, Math.min(100, Long.parseLong(line.substring(12)) * 100 / length));
                    if (percent > reported) {
                        reported = percent;
                        main.post(() -> {
                            CompileCallback cb = compileCallback;
                            if (cb != null) cb.onCompileProgress(timeline, percent);
                        });
                    }
                } catch (NumberFormatException ignored) {
                    // "N/A" before the first frame
                }
            }
            ok = process.waitFor() == 0 && new File(outputPath).length() > 0;
        } catch (IOException ignored) {
        } catch (InterruptedException e) {
            process.destroy();
        } finally {
            compiling = null;
        }
        compiled(timeline, ok);
    }

    private void compiled(NvsTimeline timeline, boolean ok) {
        boolean cancelled = compileCancelled;
        main.post(() -> {
            CompileCallback cb = compileCallback;
            if (cb != null) {
                if (ok) cb.onCompileFinished(timeline);
                else cb.onCompileFailed(timeline);
            }
            CompileCallback2 cb2 = compileCallback2;
            if (cb2 != null) cb2.onCompileCompleted(timeline, cancelled);
        });
    }

    private static String fit(int w, int h) {
        return "scale=" + w + ":" + h + ":force_original_aspect_ratio=decrease:force_divisible_by=2,pad=" + w + ":" + h
                + ":(ow-iw)/2:(oh-ih)/2,setsar=1";
    }

    private static String sec(long micros) {
        return String.format(Locale.ROOT, "%.6f", micros / 1e6);
    }

    /**
     * Inputs and one filter graph: each clip of the first video track cut to its trims, slowed or
     * sped up, fitted into w x h, black where the track has gaps, all joined in order; the
     * audible clips of that track and of the audio tracks delayed to their in points, mixed, then
     * [start, end) is kept.
     */
    private static List<String> compileCommand(NvsTimeline timeline, long start, long end, String outputPath,
                                               int w, int h, String rate, int crf) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-nostdin", "-y"));
        StringBuilder graph = new StringBuilder();
        StringBuilder video = new StringBuilder();
        StringBuilder audio = new StringBuilder();
        int inputs = 0;
        int audioInputs = 0;
        int videoParts = 0;
        String picture = ",fps=" + rate + "," + fit(w, h) + ",format=yuv420p";
        NvsVideoTrack first = timeline.videoTracks.isEmpty() ? null : timeline.videoTracks.get(0);
        List<NvsClip> clips = new ArrayList<>(first == null ? Collections.emptyList() : first.clips);
        clips.add(null); // closes the track with black up to the timeline's end
        long cursor = 0;
        for (NvsClip c : clips) {
            long next = c == null ? timeline.getDuration() : c.inPoint;
            if (next > cursor) {
                cmd.addAll(Arrays.asList("-f", "lavfi", "-t", sec(next - cursor), "-i", "color=c=black:s=" + w + "x" + h + ":r=" + rate));
                graph.append('[').append(inputs++).append(":v]setsar=1,format=yuv420p[v").append(videoParts).append("];");
                video.append("[v").append(videoParts++).append(']');
            }
            if (c == null) break;
            String length = sec(c.length());
            if (c.info.image) {
                cmd.addAll(Arrays.asList("-loop", "1", "-framerate", rate, "-t", length, "-i", c.path));
                graph.append('[').append(inputs).append(":v:0]setpts=PTS-STARTPTS").append(picture);
            } else {
                cmd.addAll(Arrays.asList("-ss", sec(c.trimIn), "-t", sec(c.trimOut - c.trimIn), "-i", c.path));
                graph.append('[').append(inputs).append(":v:0]setpts=(PTS-STARTPTS)/").append(c.speed).append(picture)
                        .append(",tpad=stop_mode=clone:stop_duration=").append(length);
            }
            graph.append(",trim=duration=").append(length).append(",setpts=PTS-STARTPTS[v").append(videoParts).append("];");
            video.append("[v").append(videoParts++).append(']');
            if (!c.info.image && c.info.audioStreamCount > 0) {
                audioInputs = audioPart(graph, audio, inputs, audioInputs, c, first.volume);
            }
            inputs++;
            cursor = c.getOutPoint();
        }
        for (NvsAudioTrack track : timeline.audioTracks) {
            for (NvsClip c : track.clips) {
                if (c.info.audioStreamCount == 0) continue;
                if (((NvsAudioClip) c).isLoopAudio()) cmd.addAll(Arrays.asList("-stream_loop", "-1"));
                cmd.addAll(Arrays.asList("-ss", sec(c.trimIn), "-t", sec(c.trimOut - c.trimIn), "-i", c.path));
                audioInputs = audioPart(graph, audio, inputs++, audioInputs, c, track.volume);
            }
        }
        String range = "start=" + sec(start) + ":end=" + sec(end);
        graph.append(video).append("concat=n=").append(videoParts).append(":v=1:a=0,trim=").append(range)
                .append(",setpts=PTS-STARTPTS[vout]");
        if (audioInputs > 0) {
            graph.append(';').append(audio).append("amix=inputs=").append(audioInputs)
                    .append(":duration=longest:normalize=0,atrim=").append(range)
                    .append(",asetpts=PTS-STARTPTS,apad=whole_dur=").append(sec(end - start)).append("[aout]");
        }
        cmd.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[vout]"));
        if (audioInputs > 0) cmd.addAll(Arrays.asList("-map", "[aout]", "-c:a", "aac", "-b:a", "128k"));
        cmd.addAll(Arrays.asList("-c:v", "libx264", "-preset", "veryfast", "-crf", String.valueOf(crf), "-pix_fmt", "yuv420p",
                "-r", rate, "-movflags", "+faststart", "-progress", "pipe:1", "-nostats", outputPath));
        return cmd;
    }

    /**
     * One audible clip: its gain (times the track's), its speed, cut to its length and delayed to
     * its in point. A silent clip adds nothing.
     */
    private static int audioPart(StringBuilder graph, StringBuilder audio, int input, int count, NvsClip c, NvsVolume trackVolume) {
        float left = c.volume.leftVolume * trackVolume.leftVolume;
        float right = c.volume.rightVolume * trackVolume.rightVolume;
        if (left <= 0 && right <= 0) return count;
        StringBuilder speed = new StringBuilder();
        if (c.keepAudioPitch) {
            double s = c.speed;
            for (; s > 2; s /= 2) speed.append(",atempo=2");
            for (; s < 0.5; s /= 0.5) speed.append(",atempo=0.5");
            if (s != 1) speed.append(",atempo=").append(s);
        } else if (c.speed != 1) {
            speed.append(",asetrate=").append(44100 * c.speed).append(",aresample=44100");
        }
        graph.append('[').append(input).append(":a:0]asetpts=PTS-STARTPTS,aformat=sample_rates=44100:channel_layouts=stereo")
                .append(speed).append(",pan=stereo|c0=").append(left).append("*c0|c1=").append(right).append("*c1")
                .append(",atrim=duration=").append(sec(c.length()))
                .append(",adelay=delays=").append(Math.round(c.inPoint * 44100 / 1e6)).append("S:all=1[a").append(count).append("];");
        audio.append("[a").append(count).append(']');
        return count + 1;
    }

    // ---- callbacks ------------------------------------------------------------------------

    public interface CaptureDeviceCallback {
        void onCaptureDeviceCapsReady(int captureDeviceIndex);

        void onCaptureDevicePreviewResolutionReady(int captureDeviceIndex);

        void onCaptureDevicePreviewStarted(int captureDeviceIndex);

        void onCaptureDeviceError(int captureDeviceIndex, int errorCode);

        void onCaptureDeviceStopped(int captureDeviceIndex);

        void onCaptureDeviceAutoFocusComplete(int captureDeviceIndex, boolean succeeded);

        void onCaptureRecordingFinished(int captureDeviceIndex);

        void onCaptureRecordingError(int captureDeviceIndex);
    }

    public interface PlaybackCallback {
        void onPlaybackPreloadingCompletion(NvsTimeline timeline);

        void onPlaybackStopped(NvsTimeline timeline);

        void onPlaybackEOF(NvsTimeline timeline);
    }

    public interface PlaybackCallback2 {
        void onPlaybackTimelinePosition(NvsTimeline timeline, long position);
    }

    public interface SeekingCallback {
        void onSeekingTimelinePosition(NvsTimeline timeline, long position);
    }

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);

        void onCompileFinished(NvsTimeline timeline);

        void onCompileFailed(NvsTimeline timeline);
    }

    public interface CompileCallback2 {
        void onCompileCompleted(NvsTimeline timeline, boolean isCanceled);
    }

    public interface HardwareErrorCallback {
        void onHardwareError(int errorType, String message);
    }
}

// Stand-in for the project's native FFmpeg player (a JNI library, not rebuilt); not the real player: keeps its play state and draws nothing; getRGBAData decodes frames with the system ffmpeg.
package com.brareto;

import android.media.MediaMetadataRetriever;
import android.view.Surface;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class FFMediaPlayer {
    public interface SeekListener {
        default void onSeekComplete(long timeMs) {
        }
    }

    public interface CompleteListener {
        void onComplete();
    }

    public interface DecodeListener {
        void onFrame(ByteBuffer rgba, int width, int height);
    }

    public interface ProgressListener {
        void onProgress(long currentMs, long durationMs);
    }

    private String dataSource;
    private Surface surface;
    private boolean prepared;
    private boolean playing;
    private long durationMs;
    private long positionMs;
    private SeekListener seekListener;
    private volatile CompleteListener completeListener;
    private volatile DecodeListener decodeListener;
    private volatile ProgressListener progressListener;
    private volatile boolean released;
    private volatile Process decoder;

    public synchronized void setDataSource(String path) {
        dataSource = path;
        prepared = false;
        playing = false;
        positionMs = 0L;
    }

    /** Reads the duration from the file; a file it cannot read leaves the duration at 0. */
    public synchronized void parepare() {
        if (dataSource == null) return;
        durationMs = readDurationMs(dataSource);
        positionMs = 0L;
        prepared = true;
    }

    public synchronized void setSurface(Surface surface) {
        this.surface = surface;
    }

    public synchronized void setSeekListener(SeekListener listener) {
        seekListener = listener;
    }

    public synchronized void start() {
        if (prepared) playing = true;
    }

    /** Moves the position, kept within the file's duration when that is known. */
    public void seek(long timeMs) {
        SeekListener listener;
        long position;
        synchronized (this) {
            if (!prepared) return;
            position = Math.max(0L, timeMs);
            if (durationMs > 0L) position = Math.min(position, durationMs);
            positionMs = position;
            listener = seekListener;
        }
        if (listener != null) listener.onSeekComplete(position);
    }

    public void release() {
        synchronized (this) {
            released = true;
            prepared = false;
            playing = false;
            surface = null;
        }
        Process p = decoder;
        if (p != null) p.destroy();
    }

    public void setCompleteListener(CompleteListener listener) {
        completeListener = listener;
    }

    public void setDecodeListener(DecodeListener listener) {
        decodeListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Decodes the video of path on a worker thread into RGBA frames (coded size, no rotation),
     * handing each to the decode listener with the progress in ms, then calls the complete
     * listener. A file with no readable video stream completes at once with no frames.
     */
    public void getRGBAData(String path) {
        released = false;
        Thread t = new Thread(() -> decodeAll(path), "FFMediaPlayer-decode");
        t.setDaemon(true);
        t.start();
    }

    private void decodeAll(String path) {
        Map<String, String> info = probe(path);
        int width = parseInt(info.get("width"));
        int height = parseInt(info.get("height"));
        double fps = parseRate(info.get("avg_frame_rate"));
        long total = (long) (parseDouble(info.get("duration")) * 1000);
        if (width > 0 && height > 0) {
            try {
                Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-nostdin", "-noautorotate", "-i", path,
                        "-an", "-f", "rawvideo", "-pix_fmt", "rgba", "pipe:1")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                decoder = p;
                byte[] frame = new byte[width * height * 4];
                ByteBuffer buffer = ByteBuffer.wrap(frame);
                try (DataInputStream in = new DataInputStream(p.getInputStream())) {
                    for (long index = 0; !released; index++) {
                        try {
                            in.readFully(frame);
                        } catch (EOFException end) {
                            break;
                        }
                        DecodeListener d = decodeListener;
                        if (d != null) {
                            buffer.rewind();
                            d.onFrame(buffer, width, height);
                        }
                        ProgressListener pl = progressListener;
                        if (pl != null && total > 0L && fps > 0) {
                            pl.onProgress(Math.min(total, (long) ((index + 1) * 1000 / fps)), total);
                        }
                    }
                } finally {
                    p.destroy();
                    decoder = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CompleteListener c = completeListener;
        if (!released && c != null) c.onComplete();
    }

    private static long readDurationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (d != null) return Long.parseLong(d);
        } catch (Exception ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return (long) (parseDouble(probe(path).get("duration")) * 1000);
    }

    /** The first video stream's width, height and avg_frame_rate and the container duration, from ffprobe. */
    private static Map<String, String> probe(String path) {
        Map<String, String> out = new HashMap<>();
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0",
                    "-show_entries", "stream=width,height,avg_frame_rate:format=duration",
                    "-of", "default=noprint_wrappers=1", path)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while ((line = r.readLine()) != null) {
                    int eq = line.indexOf('=');
                    if (eq > 0) out.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
            p.waitFor();
        } catch (Exception ignored) {
            // No ffprobe, or it could not run: nothing is known about the file.
        }
        return out;
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double parseDouble(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ffprobe gives rates as a fraction such as 30000/1001.
    private static double parseRate(String s) {
        if (s == null) return 0;
        int slash = s.indexOf('/');
        if (slash < 0) return parseDouble(s);
        double den = parseDouble(s.substring(slash + 1));
        return den == 0 ? 0 : parseDouble(s.substring(0, slash)) / den;
    }
}

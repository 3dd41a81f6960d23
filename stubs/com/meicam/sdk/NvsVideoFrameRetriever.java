// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Frames of one file, each taken by ffmpeg into a PNG and decoded. */
public class NvsVideoFrameRetriever {
    private final String path;
    private boolean released;

    NvsVideoFrameRetriever(String path) {
        this.path = path;
    }

    /** The frame at a source time (µs), scaled to the given height; null when none can be read. */
    public Bitmap getFrameAtTimeWithCustomVideoFrameHeight(long time, int height) {
        if (released) return null;
        return frame(path, time, "scale=-2:" + Math.max(2, height / 2 * 2));
    }

    public void release() {
        released = true;
    }

    static Bitmap frame(String path, long time, String filter) {
        File png = null;
        try {
            png = File.createTempFile("nvsframe", ".png");
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-nostdin", "-y"));
            // an image input has no frame after 0, so it is not seeked
            if (time > 0) command.addAll(Arrays.asList("-ss", String.format(Locale.ROOT, "%.6f", time / 1e6)));
            command.addAll(Arrays.asList("-i", path, "-frames:v", "1", "-vf", filter, png.getPath()));
            String ok = NvsAVFileInfo.exec(command);
            return ok == null || png.length() == 0 ? null : BitmapFactory.decodeFile(png.getPath());
        } catch (IOException e) {
            return null;
        } finally {
            if (png != null) png.delete();
        }
    }
}

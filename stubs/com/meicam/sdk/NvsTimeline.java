// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Video and audio tracks, captions and timeline effects over one canvas. Its duration is that of
 * the longest video track.
 */
public class NvsTimeline {
    final NvsVideoResolution videoRes;
    final NvsRational fps;
    final NvsAudioResolution audioRes;
    final List<NvsVideoTrack> videoTracks = new ArrayList<>();
    final List<NvsAudioTrack> audioTracks = new ArrayList<>();
    /** Ordered by in point. */
    final List<NvsTimelineCaption> captions = new ArrayList<>();
    final List<NvsTimelineVideoFx> timelineFxs = new ArrayList<>();
    /** The position while not playing (µs). */
    long position;

    NvsTimeline(NvsVideoResolution videoRes, NvsRational fps, NvsAudioResolution audioRes) {
        this.videoRes = videoRes;
        this.fps = fps;
        this.audioRes = audioRes;
    }

    public NvsVideoResolution getVideoRes() {
        return videoRes;
    }

    public long getDuration() {
        long duration = 0;
        for (NvsVideoTrack t : videoTracks) duration = Math.max(duration, t.getDuration());
        return duration;
    }

    /** Width is kept a multiple of 4 and height a multiple of 2. */
    public boolean changeVideoSize(int width, int height) {
        if (width < 4 || height < 2) return false;
        videoRes.imageWidth = width / 4 * 4;
        videoRes.imageHeight = height / 2 * 2;
        return true;
    }

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack t = new NvsVideoTrack(this);
        videoTracks.add(t);
        return t;
    }

    public NvsAudioTrack appendAudioTrack() {
        NvsAudioTrack t = new NvsAudioTrack(this);
        audioTracks.add(t);
        return t;
    }

    public boolean removeVideoTrack(int index) {
        if (index < 0 || index >= videoTracks.size()) return false;
        videoTracks.remove(index);
        return true;
    }

    public boolean removeAudioTrack(int index) {
        if (index < 0 || index >= audioTracks.size()) return false;
        audioTracks.remove(index);
        return true;
    }

    public int videoTrackCount() {
        return videoTracks.size();
    }

    public NvsVideoTrack getVideoTrackByIndex(int index) {
        return index >= 0 && index < videoTracks.size() ? videoTracks.get(index) : null;
    }

    public NvsTimelineCaption addModularCaption(String text, long inPoint, long duration) {
        if (text == null || duration <= 0) return null;
        NvsTimelineCaption c = new NvsTimelineCaption(text, inPoint, inPoint + duration);
        int i = 0;
        while (i < captions.size() && captions.get(i).inPoint <= inPoint) i++;
        captions.add(i, c);
        return c;
    }

    public void removeCaption(NvsTimelineCaption caption) {
        captions.remove(caption);
    }

    public NvsTimelineCaption getFirstCaption() {
        return captions.isEmpty() ? null : captions.get(0);
    }

    public NvsTimelineCaption getNextCaption(NvsTimelineCaption caption) {
        int i = captions.indexOf(caption);
        return i >= 0 && i + 1 < captions.size() ? captions.get(i + 1) : null;
    }

    public List<NvsTimelineCaption> getCaptionsByTimelinePosition(long position) {
        List<NvsTimelineCaption> found = new ArrayList<>();
        for (NvsTimelineCaption c : captions) if (c.inPoint <= position && position < c.outPoint) found.add(c);
        return found;
    }

    /** Records an installed effect package over [inPoint, inPoint + duration); it is not drawn. */
    public NvsTimelineVideoFx addPackagedTimelineVideoFx(long inPoint, long duration, String packageId) {
        if (packageId == null || duration <= 0) return null;
        NvsTimelineVideoFx fx = new NvsTimelineVideoFx(packageId, inPoint, inPoint + duration);
        timelineFxs.add(fx);
        return fx;
    }
}

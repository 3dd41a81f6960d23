// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsVideoTrack extends NvsTrack {
    /** Track effects ordered by in point. */
    final List<NvsTrackVideoFx> trackFxs = new ArrayList<>();

    NvsVideoTrack(NvsTimeline timeline) {
        super(timeline);
    }

    @Override
    NvsClip newClip(String path, NvsAVFileInfo info) {
        return info.image || info.videoStreamCount > 0 ? new NvsVideoClip(path, info) : null;
    }

    public NvsVideoClip appendClip(String path) {
        return (NvsVideoClip) append(make(path, 0, -1));
    }

    public NvsVideoClip appendClip(String path, long trimIn, long trimOut) {
        return (NvsVideoClip) append(make(path, trimIn, trimOut));
    }

    public NvsVideoClip addClip(String path, long inPoint) {
        return (NvsVideoClip) place(make(path, 0, -1), inPoint);
    }

    public NvsVideoClip addClip(String path, long inPoint, long trimIn, long trimOut) {
        return (NvsVideoClip) place(make(path, trimIn, trimOut), inPoint);
    }

    /** Inserts before the clip at index (or at the end); the later clips move back. */
    public NvsVideoClip insertClip(String path, long trimIn, long trimOut, int index) {
        NvsClip c = make(path, trimIn, trimOut);
        if (c == null) return null;
        index = Math.max(0, Math.min(index, clips.size()));
        c.inPoint = index < clips.size() ? clips.get(index).inPoint : getDuration();
        c.track = this;
        clips.add(index, c);
        shiftFrom(index + 1, c.length());
        return (NvsVideoClip) c;
    }

    public NvsVideoClip getClipByIndex(int index) {
        return (NvsVideoClip) clip(index);
    }

    public NvsVideoClip getClipByTimelinePosition(long position) {
        return (NvsVideoClip) clipAt(position);
    }

    /** Records the transition after the clip at index; transitions are not drawn. */
    public void setBuiltinTransition(int index, String name) {
        NvsClip c = clip(index);
        if (c != null) ((NvsVideoClip) c).transition = name;
    }

    public NvsTrackVideoFx addBuiltinTrackVideoFx(long inPoint, long duration, String name) {
        if (duration <= 0) return null;
        NvsTrackVideoFx fx = new NvsTrackVideoFx(name, inPoint, inPoint + duration);
        int i = 0;
        while (i < trackFxs.size() && trackFxs.get(i).inPoint <= inPoint) i++;
        trackFxs.add(i, fx);
        return fx;
    }

    /** Records an installed effect package (e.g. a filter) over a time range; it is not drawn. */
    public NvsTrackVideoFx addPackagedTrackVideoFx(long inPoint, long duration, String packageId) {
        return addBuiltinTrackVideoFx(inPoint, duration, packageId);
    }

    public boolean removeTrackVideoFx(NvsTrackVideoFx fx) {
        return trackFxs.remove(fx);
    }

    public NvsTrackVideoFx getFirstTrackVideoFx() {
        return trackFxs.isEmpty() ? null : trackFxs.get(0);
    }

    public NvsTrackVideoFx getNextTrackVideoFx(NvsTrackVideoFx fx) {
        int i = trackFxs.indexOf(fx);
        return i >= 0 && i + 1 < trackFxs.size() ? trackFxs.get(i + 1) : null;
    }

    /** Nothing adds captions to a track, so there is never one to remove. */
    public boolean removeCaption(NvsTrackCaption caption) {
        return false;
    }
}

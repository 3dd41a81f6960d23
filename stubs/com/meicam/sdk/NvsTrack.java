// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Clips ordered by in point; gaps are allowed, overlaps are not. Clips that grow or shrink move
 * the later ones with them.
 */
public abstract class NvsTrack {
    final NvsTimeline timeline;
    final List<NvsClip> clips = new ArrayList<>();
    final NvsVolume volume = new NvsVolume(1f, 1f);

    NvsTrack(NvsTimeline timeline) {
        this.timeline = timeline;
    }

    /** A clip of this track's kind, or null when the file has no stream for it. */
    abstract NvsClip newClip(String path, NvsAVFileInfo info);

    /** The clip trimmed to [trimIn, trimOut) of its source (trimOut < 0: the whole source), or null. */
    NvsClip make(String path, long trimIn, long trimOut) {
        NvsAVFileInfo info = path == null ? null : NvsAVFileInfo.probe(path);
        NvsClip c = info == null ? null : newClip(path, info);
        if (c == null) return null;
        long max = c.sourceDuration();
        if (trimOut < 0) trimOut = max == Long.MAX_VALUE ? NvsAVFileInfo.IMAGE_DURATION : max;
        c.trimIn = Math.max(0, trimIn);
        c.trimOut = Math.min(trimOut, max);
        return c.trimIn < c.trimOut ? c : null;
    }

    NvsClip append(NvsClip c) {
        if (c == null) return null;
        c.inPoint = getDuration();
        c.track = this;
        clips.add(c);
        return c;
    }

    /** Puts the clip at a timeline position: a clip there is split, clips it runs into move back. */
    NvsClip place(NvsClip c, long at) {
        if (c == null) return null;
        at = Math.max(0, at);
        splitAt(at);
        int i = 0;
        while (i < clips.size() && clips.get(i).inPoint < at) i++;
        c.inPoint = at;
        c.track = this;
        clips.add(i, c);
        if (i + 1 < clips.size()) shiftFrom(i + 1, Math.max(0, c.getOutPoint() - clips.get(i + 1).inPoint));
        return c;
    }

    private void splitAt(long at) {
        for (int i = 0; i < clips.size(); i++) {
            NvsClip c = clips.get(i);
            if (c.inPoint < at && at < c.getOutPoint()) {
                long cut = c.trimIn + Math.round((at - c.inPoint) * c.speed);
                NvsClip tail = c.copy();
                tail.trimIn = cut;
                tail.inPoint = at;
                tail.track = this;
                c.trimOut = cut;
                clips.add(i + 1, tail);
                return;
            }
        }
    }

    void shiftFrom(int index, long delta) {
        for (int i = index; i < clips.size(); i++) clips.get(i).inPoint += delta;
    }

    void lengthChanged(NvsClip c, long oldOut, boolean ripple) {
        if (ripple) shiftFrom(clips.indexOf(c) + 1, c.getOutPoint() - oldOut);
    }

    long roomAfter(NvsClip c) {
        int i = clips.indexOf(c);
        return i + 1 < clips.size() ? clips.get(i + 1).inPoint - c.getOutPoint() : Long.MAX_VALUE;
    }

    NvsClip clip(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    NvsClip clipAt(long position) {
        for (NvsClip c : clips) if (c.inPoint <= position && position < c.getOutPoint()) return c;
        return null;
    }

    public int getIndex() {
        return (this instanceof NvsVideoTrack ? timeline.videoTracks : timeline.audioTracks).indexOf(this);
    }

    public int getClipCount() {
        return clips.size();
    }

    public long getDuration() {
        return clips.isEmpty() ? 0 : clips.get(clips.size() - 1).getOutPoint();
    }

    public void setVolumeGain(float left, float right) {
        volume.leftVolume = left;
        volume.rightVolume = right;
    }

    public boolean removeAllClips() {
        for (NvsClip c : clips) c.track = null;
        clips.clear();
        return true;
    }

    public boolean removeClip(int index, boolean keepSpace) {
        NvsClip c = clip(index);
        if (c == null) return false;
        clips.remove(index);
        c.track = null;
        if (!keepSpace) shiftFrom(index, -c.length());
        return true;
    }

    /** Cuts [start, end) out of the track; without keepSpace the rest moves up to close the gap. */
    public boolean removeRange(long start, long end, boolean keepSpace) {
        if (end <= start) return false;
        splitAt(start);
        splitAt(end);
        for (int i = clips.size() - 1; i >= 0; i--) {
            NvsClip c = clips.get(i);
            if (c.inPoint >= start && c.inPoint < end) {
                clips.remove(i);
                c.track = null;
            } else if (c.inPoint >= end && !keepSpace) {
                c.inPoint -= end - start;
            }
        }
        return true;
    }

    /** Moves a clip to another index; the clips are then laid end to end. */
    public boolean moveClip(int from, int to) {
        NvsClip c = clip(from);
        if (c == null || to < 0 || to >= clips.size()) return false;
        long at = clips.get(0).inPoint;
        clips.remove(from);
        clips.add(to, c);
        for (NvsClip each : clips) {
            each.inPoint = at;
            at = each.getOutPoint();
        }
        return true;
    }

    /** Moves a clip to a timeline position, placed as addClip places it; the flags do not change that. */
    public boolean moveClip(int index, long newInPoint, boolean ripple, boolean keepOthers) {
        NvsClip c = clip(index);
        if (c == null) return false;
        clips.remove(index);
        place(c, newInPoint);
        return true;
    }

    /** Moves a clip's in point while its out point stays: the source trim in changes (an image's trim out). */
    public long changeInPoint(int index, long newInPoint) {
        NvsClip c = clip(index);
        if (c == null) return -1;
        long out = c.getOutPoint();
        long prevOut = index > 0 ? clips.get(index - 1).getOutPoint() : 0;
        newInPoint = Math.max(prevOut, Math.min(newInPoint, out - 1));
        long delta = Math.round((newInPoint - c.inPoint) * c.speed);
        if (c.sourceDuration() == Long.MAX_VALUE) c.trimOut -= delta;
        else c.trimIn += Math.max(delta, -c.trimIn);
        c.inPoint = out - c.length();
        return c.inPoint;
    }

    /** Moves a clip's out point (up to the next clip) by changing its source trim out. */
    public long changeOutPoint(int index, long newOutPoint) {
        NvsClip c = clip(index);
        if (c == null) return -1;
        long nextIn = index + 1 < clips.size() ? clips.get(index + 1).inPoint : Long.MAX_VALUE;
        newOutPoint = Math.max(c.inPoint + 1, Math.min(newOutPoint, nextIn));
        c.trimOut = Math.min(c.trimIn + Math.round((newOutPoint - c.inPoint) * c.speed), c.sourceDuration());
        return c.getOutPoint();
    }
}

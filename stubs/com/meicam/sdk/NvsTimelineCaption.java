// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

public class NvsTimelineCaption extends NvsCaption {
    NvsTimelineCaption(String text, long inPoint, long outPoint) {
        super(text, inPoint, outPoint);
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    /** Moves the start (µs); it stays before the end. Returns the new in point. */
    public long changeInPoint(long newInPoint) {
        inPoint = Math.max(0, Math.min(newInPoint, outPoint - 1));
        return inPoint;
    }

    /** Moves the end (µs); it stays after the start. Returns the new out point. */
    public long changeOutPoint(long newOutPoint) {
        outPoint = Math.max(newOutPoint, inPoint + 1);
        return outPoint;
    }
}

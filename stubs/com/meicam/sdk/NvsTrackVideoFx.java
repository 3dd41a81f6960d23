// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

/** A built-in effect over a time range of a video track. */
public class NvsTrackVideoFx extends NvsFx {
    private final String name;
    final long inPoint;
    final long outPoint;

    NvsTrackVideoFx(String name, long inPoint, long outPoint) {
        this.name = name;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }

    public String getBuiltinTrackVideoFxName() {
        return name;
    }
}

// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

/** A packaged (installed asset) effect over a time range of the whole timeline. */
public class NvsTimelineVideoFx extends NvsFx {
    final String packageId;
    final long inPoint;
    final long outPoint;

    NvsTimelineVideoFx(String packageId, long inPoint, long outPoint) {
        this.packageId = packageId;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }
}

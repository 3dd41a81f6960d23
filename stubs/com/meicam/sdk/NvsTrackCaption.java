// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

/** A caption on a track; callers only test for this type, nothing creates one. */
public class NvsTrackCaption extends NvsCaption {
    NvsTrackCaption(String text, long inPoint, long outPoint) {
        super(text, inPoint, outPoint);
    }
}

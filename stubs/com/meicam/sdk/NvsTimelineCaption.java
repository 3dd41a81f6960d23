// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

public class NvsTimelineCaption extends NvsCaption {
    NvsTimelineCaption(String text, long inPoint, long outPoint) {
        super(text, inPoint, outPoint);
    }
}

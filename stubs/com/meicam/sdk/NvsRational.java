// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

public class NvsRational {
    public int num;
    public int den;

    public NvsRational(int num, int den) {
        this.num = num;
        this.den = den;
    }
}

// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

/** A clip effect: a built-in one by name, or the clip's property effect. */
public class NvsVideoFx extends NvsFx {
    private final String name;

    NvsVideoFx(String name) {
        this.name = name;
    }

    public String getBuiltinVideoFxName() {
        return name;
    }
}

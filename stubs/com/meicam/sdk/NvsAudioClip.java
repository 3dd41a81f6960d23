// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

public class NvsAudioClip extends NvsClip {
    private boolean loop;

    NvsAudioClip(String path, NvsAVFileInfo info) {
        super(path, info);
    }

    /** A looping clip may run past the end of its file. */
    @Override
    long sourceDuration() {
        return loop ? Long.MAX_VALUE : info.audioDuration > 0 ? info.audioDuration : info.duration;
    }

    @Override
    NvsClip copy() {
        NvsAudioClip c = (NvsAudioClip) copyInto(new NvsAudioClip(path, info));
        c.loop = loop;
        return c;
    }

    public boolean isLoopAudio() {
        return loop;
    }

    public void setLoopAudio(boolean loop) {
        this.loop = loop;
    }
}

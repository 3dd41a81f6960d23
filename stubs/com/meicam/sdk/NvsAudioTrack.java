// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

public class NvsAudioTrack extends NvsTrack {
    NvsAudioTrack(NvsTimeline timeline) {
        super(timeline);
    }

    @Override
    NvsClip newClip(String path, NvsAVFileInfo info) {
        return info.audioStreamCount > 0 ? new NvsAudioClip(path, info) : null;
    }

    public NvsAudioClip appendClip(String path) {
        return (NvsAudioClip) append(make(path, 0, -1));
    }

    public NvsAudioClip addClip(String path, long inPoint) {
        return (NvsAudioClip) place(make(path, 0, -1), inPoint);
    }
}

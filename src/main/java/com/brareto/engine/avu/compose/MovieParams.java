/*
 * Holds the settings for one MP4 render: frame size, frame rate, duration, output path, codec
 * extras and audio tracks. Values are set through Builder, whose build step derives the bitrate
 * from size and multiplier, and ExcuteVideo reads them through the getters.
 */
package com.brareto.engine.avu.compose;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MovieParams {
    private int width;
    private int height;
    private int frameRate = 30;
    private int bitrateMulti;
    /**
     * Derived in build, never set directly; it is 0 when no multiplier was given, and ExcuteVideo
     * then raises it to the codec's minimum when capability data is available.
     */
    private int bitrate;
    private float totalTimeS;
    private String dstMp4Path;
    private Map<String, Object> extras;
    /**
     * Empty by default, so getAudioTracks returns null only if setAudioTracks was given null.
     */
    private List<AudioTrack> audioTracks = Collections.emptyList();

    /**
     * 一条要混进成片的音频：从时间线 startMs 开始播放到 endMs（含），可循环，按 volume 调整音量。
     */
    public static class AudioTrack {
        public final String path;
        public final long startMs;
        public final long endMs;
        public final float volume;
        public final boolean loop;

        public AudioTrack(String path, long startMs, long endMs, float volume, boolean loop) {
            this.path = path;
            this.startMs = startMs;
            this.endMs = endMs;
            this.volume = volume;
            this.loop = loop;
        }
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitrate() {
        return bitrate;
    }

    public float getTotalTimeS() {
        return totalTimeS;
    }

    public String getDstMp4Path() {
        return dstMp4Path;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public List<AudioTrack> getAudioTracks() {
        return audioTracks;
    }

    public static class Builder {
        /**
         * build returns this same instance, so setters called after build change the object
         * already returned.
         */
        MovieParams params = new MovieParams();

        public Builder setWidth(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            params.frameRate = frameRate;
            return this;
        }

        public Builder setTotalTimeS(float totalTimeS) {
            params.totalTimeS = totalTimeS;
            return this;
        }

        public Builder setDstMp4Path(String dstMp4Path) {
            params.dstMp4Path = dstMp4Path;
            return this;
        }

        public Builder setBitrateMulti(int bitrateMulti) {
            params.bitrateMulti = bitrateMulti;
            return this;
        }

        public Builder setExtras(Map<String, Object> extras) {
            params.extras = extras;
            return this;
        }

        public Builder setAudioTracks(List<AudioTrack> audioTracks) {
            params.audioTracks = audioTracks;
            return this;
        }

        public MovieParams build() {
            // E.g. 720x1280 at multiplier 12 gives 11,059,200; 320x240 at 12 gives 921,600, raised
            // to 4,000,000; 320x240 at 10 keeps 768,000, since the floor applies only to 12.
            int bitRate = params.width * params.height * params.bitrateMulti;
            // With the default multiplier (12) the bitrate is never below 4 Mbit/s.
            if (params.bitrateMulti == 12 && bitRate < 4000000) {
                params.bitrate = 4000000;
            } else {
                params.bitrate = bitRate;
            }
            return params;
        }
    }
}

package com.brareto.engine.avu.compose;

import java.util.Map;

public class MovieParams {
    private int width;
    private int height;
    private int frameRate = 30;
    private int bitrateMulti;
    private int bitrate;
    private float totalTimeS;
    private String dstMp4Path;
    private Map<String, Object> extras;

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

    public static class Builder {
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

        public MovieParams build() {
            // Bitrate is width * height * bitrateMulti. For example, 1280 * 720 * 4 = 3,686,400
            // bit/s. ExcuteVideo later clamps it to the codec range.
            int bitRate = params.width * params.height * params.bitrateMulti;
            // The branch is chosen by the bitrate value already stored in params, not by the value
            // just computed.
            if (params.bitrate == 12) {
                if (bitRate < 4000000) {
                    params.bitrate = 4000000;
                }
            } else {
                params.bitrate = bitRate;
            }
            return params;
        }
    }
}

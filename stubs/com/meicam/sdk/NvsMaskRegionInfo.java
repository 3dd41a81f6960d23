// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/** Mask regions in normalized canvas coordinates (-1..1, y up); recorded, not drawn. */
public class NvsMaskRegionInfo {
    private final List<RegionInfo> regions = new ArrayList<>();

    public void addRegionInfo(RegionInfo info) {
        regions.add(info);
    }

    public List<RegionInfo> getRegionInfoArray() {
        return regions;
    }

    public static class RegionInfo {
        public final int type;
        private List<NvsPosition2D> points = new ArrayList<>();
        private Transform2D transform2D;

        public RegionInfo(int type) {
            this.type = type;
        }

        public List<NvsPosition2D> getPoints() {
            return points;
        }

        public void setPoints(List<NvsPosition2D> points) {
            this.points = points;
        }

        public Transform2D getTransform2D() {
            return transform2D;
        }

        public void setTransform2D(Transform2D transform2D) {
            this.transform2D = transform2D;
        }
    }

    public static class Transform2D {
        public NvsPosition2D anchor;
        public NvsPosition2D scale;
        public float rotation;
        public NvsPosition2D translation;

        public Transform2D(NvsPosition2D anchor, NvsPosition2D scale, float rotation, NvsPosition2D translation) {
            this.anchor = anchor;
            this.scale = scale;
            this.rotation = rotation;
            this.translation = translation;
        }
    }
}

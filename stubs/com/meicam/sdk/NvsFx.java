// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * An effect's parameters, recorded by name (effects are not drawn). Unset floats read as the
 * neutral value: 1 for scales and opacity, 0 otherwise.
 */
public class NvsFx {
    final Map<String, Object> params = new HashMap<>();
    /** Key frames per parameter: time within the effect (µs) to value. */
    final Map<String, TreeMap<Long, Double>> keyFrames = new HashMap<>();
    NvsMaskRegionInfo regionInfo;
    final TreeMap<Long, NvsMaskRegionInfo> regionKeyFrames = new TreeMap<>();
    boolean regional;
    boolean ignoreBackground;
    boolean inverseRegion;
    private float regionalFeatherWidth;

    public void setFloatVal(String name, double value) {
        params.put(name, value);
    }

    public double getFloatVal(String name) {
        Object v = params.get(name);
        if (v instanceof Double) return (Double) v;
        return name.startsWith("Scale") || name.equals("Opacity") ? 1.0 : 0.0;
    }

    public void setFloatValAtTime(String name, double value, long time) {
        keyFrames.computeIfAbsent(name, k -> new TreeMap<>()).put(time, value);
    }

    public void setBooleanVal(String name, boolean value) {
        params.put(name, value);
    }

    public void setMenuVal(String name, String value) {
        params.put(name, value);
    }

    public void setColorVal(String name, NvsColor value) {
        params.put(name, value);
    }

    public void setArbDataVal(String name, Object value) {
        params.put(name, value);
    }

    public void setRegionInfo(NvsMaskRegionInfo info) {
        regionInfo = info;
    }

    public void setRegionInfoAtTime(NvsMaskRegionInfo info, long time) {
        regionKeyFrames.put(time, info);
    }

    public void setRegional(boolean regional) {
        this.regional = regional;
    }

    public void setIgnoreBackground(boolean ignore) {
        ignoreBackground = ignore;
    }

    public void setInverseRegion(boolean inverse) {
        inverseRegion = inverse;
    }

    public float getRegionalFeatherWidth() {
        return regionalFeatherWidth;
    }

    public void setRegionalFeatherWidth(float width) {
        regionalFeatherWidth = width;
    }
}

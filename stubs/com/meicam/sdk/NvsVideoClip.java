// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/** A video or image clip; its effects and display settings are recorded, not drawn. */
public class NvsVideoClip extends NvsClip {
    final List<NvsVideoFx> fxs = new ArrayList<>();
    private NvsVideoFx propertyFx;
    private boolean propertyFxEnabled;
    private boolean imageMotionAnimation = true;
    private float opacity = 1f;
    private NvsColor sourceBackgroundColor;
    boolean softwareDecoding;
    /** Built-in transition to the next clip ("" or null for a cut). */
    String transition;

    NvsVideoClip(String path, NvsAVFileInfo info) {
        super(path, info);
    }

    @Override
    long sourceDuration() {
        return info.image ? Long.MAX_VALUE : info.videoDuration > 0 ? info.videoDuration : info.duration;
    }

    @Override
    NvsClip copy() {
        NvsVideoClip c = (NvsVideoClip) copyInto(new NvsVideoClip(path, info));
        c.fxs.addAll(fxs);
        c.propertyFx = propertyFx;
        c.propertyFxEnabled = propertyFxEnabled;
        c.imageMotionAnimation = imageMotionAnimation;
        c.opacity = opacity;
        c.sourceBackgroundColor = sourceBackgroundColor;
        c.softwareDecoding = softwareDecoding;
        return c;
    }

    /** 0 for a video file, 1 for an image. */
    public int getVideoType() {
        return info.image ? 1 : 0;
    }

    public boolean isImageMotionAnimationEnabled() {
        return imageMotionAnimation;
    }

    public boolean getImageMotionAnimationEnabled() {
        return imageMotionAnimation;
    }

    public void setImageMotionAnimationEnabled(boolean enabled) {
        imageMotionAnimation = enabled;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public NvsColor getSourceBackgroundColor() {
        return sourceBackgroundColor;
    }

    public void setSourceBackgroundColor(NvsColor color) {
        sourceBackgroundColor = color;
    }

    public void setSoftWareDecoding(boolean software) {
        softwareDecoding = software;
    }

    public boolean isPropertyVideoFxEnabled() {
        return propertyFxEnabled;
    }

    public boolean enablePropertyVideoFx(boolean enable) {
        propertyFxEnabled = enable;
        if (enable && propertyFx == null) propertyFx = new NvsVideoFx("Property");
        return true;
    }

    /** Null while the property effect is off. */
    public NvsVideoFx getPropertyVideoFx() {
        return propertyFxEnabled ? propertyFx : null;
    }

    public int getFxCount() {
        return fxs.size();
    }

    public NvsVideoFx getFxByIndex(int index) {
        return index >= 0 && index < fxs.size() ? fxs.get(index) : null;
    }

    public NvsVideoFx appendBuiltinFx(String name) {
        NvsVideoFx fx = new NvsVideoFx(name);
        fxs.add(fx);
        return fx;
    }
}

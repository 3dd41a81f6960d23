// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Caption text and style, recorded (not drawn). Positions are timeline pixels with the origin at
 * the canvas centre and y up; a caption is centred on its translation.
 */
public class NvsCaption {
    long inPoint;
    long outPoint;
    private String text;
    String fontFilePath;
    private float fontSize = 72f;
    private boolean bold;
    private int textAlignment;
    private boolean verticalLayout;
    private float opacity = 1f;
    private NvsColor textColor = new NvsColor(1f, 1f, 1f, 1f);
    private final PointF translation = new PointF();
    private int inAnimationDuration;
    private int outAnimationDuration;

    NvsCaption(String text, long inPoint, long outPoint) {
        this.text = text;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void setFontByFilePath(String path) {
        fontFilePath = path;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float size) {
        fontSize = size;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public int getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(int alignment) {
        textAlignment = alignment;
    }

    public void setVerticalLayout(boolean vertical) {
        verticalLayout = vertical;
    }

    public NvsColor getTextColor() {
        return textColor;
    }

    public void setTextColor(NvsColor color) {
        if (color != null) textColor = color;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public PointF getCaptionTranslation() {
        return new PointF(translation.x, translation.y);
    }

    public void setCaptionTranslation(PointF p) {
        translation.set(p.x, p.y);
    }

    public void translateCaption(PointF offset) {
        translation.offset(offset.x, offset.y);
    }

    /** Renders nothing. */
    public boolean applyModularCaptionRenderer(String id) {
        return true;
    }

    public int getModularCaptionInAnimationDuration() {
        return inAnimationDuration;
    }

    public void setModularCaptionInAnimationDuration(int duration) {
        inAnimationDuration = duration;
    }

    public int getModularCaptionOutAnimationDuration() {
        return outAnimationDuration;
    }

    public void setModularCaptionOutAnimationDuration(int duration) {
        outAnimationDuration = duration;
    }

    /**
     * A box around the text: one font size per full-width character and half for ASCII, one
     * font size per line (columns when vertical). Top is above bottom (y up).
     */
    public RectF getTextBoundingRect() {
        String[] lines = text.split("\n", -1);
        float longest = 0;
        for (String line : lines) {
            float w = 0;
            for (int i = 0; i < line.length(); i++) w += line.charAt(i) < 0x80 ? 0.5f : 1f;
            longest = Math.max(longest, w);
        }
        float across = longest * fontSize;
        float down = lines.length * fontSize;
        float w = verticalLayout ? down : across;
        float h = verticalLayout ? across : down;
        return new RectF(translation.x - w / 2, translation.y + h / 2, translation.x + w / 2, translation.y - h / 2);
    }
}

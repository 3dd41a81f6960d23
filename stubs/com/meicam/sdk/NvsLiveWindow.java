// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The preview view; it draws nothing. It maps between view pixels (origin top left, y down),
 * canonical timeline pixels and normalized -1..1 coordinates (both origin at the canvas centre,
 * y up), placing the connected timeline's canvas by the fill mode.
 */
public class NvsLiveWindow extends View {
    /** Fill modes: 0 keeps the aspect and crops, 1 keeps the aspect and fits, 2 stretches. */
    private int fillMode;
    NvsTimeline timeline;

    public NvsLiveWindow(Context context) {
        super(context);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(int mode) {
        fillMode = mode;
    }

    private float canvasWidth() {
        return timeline != null && timeline.videoRes.imageWidth > 0 ? timeline.videoRes.imageWidth : getWidth();
    }

    private float canvasHeight() {
        return timeline != null && timeline.videoRes.imageHeight > 0 ? timeline.videoRes.imageHeight : getHeight();
    }

    /** Where the canvas lies in the view. */
    private RectF canvasRect() {
        float vw = getWidth(), vh = getHeight(), cw = canvasWidth(), ch = canvasHeight();
        if (fillMode == 2 || cw <= 0 || ch <= 0) return new RectF(0, 0, vw, vh);
        float s = fillMode == 0 ? Math.max(vw / cw, vh / ch) : Math.min(vw / cw, vh / ch);
        return new RectF((vw - cw * s) / 2, (vh - ch * s) / 2, (vw + cw * s) / 2, (vh + ch * s) / 2);
    }

    public PointF mapNormalizedToView(PointF p) {
        RectF r = canvasRect();
        return new PointF(r.centerX() + p.x * r.width() / 2, r.centerY() - p.y * r.height() / 2);
    }

    public PointF mapViewToNormalized(PointF p) {
        RectF r = canvasRect();
        return new PointF((p.x - r.centerX()) * 2 / r.width(), (r.centerY() - p.y) * 2 / r.height());
    }

    public PointF mapCanonicalToView(PointF p) {
        return mapNormalizedToView(new PointF(p.x * 2 / canvasWidth(), p.y * 2 / canvasHeight()));
    }

    public PointF mapViewToCanonical(PointF p) {
        PointF n = mapViewToNormalized(p);
        return new PointF(n.x * canvasWidth() / 2, n.y * canvasHeight() / 2);
    }
}

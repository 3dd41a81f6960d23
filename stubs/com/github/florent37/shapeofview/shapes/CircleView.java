// A small stand-in for ShapeOfView's CircleView, which no registry serves: clips its children to a circle, draws a border ring.
package com.github.florent37.shapeofview.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CircleView extends FrameLayout {
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidthPx;

    /**
     * Reads no border attributes from the layout, so the width stays 0 and the colour white until
     * setBorderWidthPx is called; ShapeOfView's CircleView takes both from XML.
     */
    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        setWillNotDraw(false);
    }

    public void setBorderWidthPx(int borderWidth) {
        borderWidthPx = borderWidth;
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float cx = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float cy = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        float r = radius();
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidthPx > 0) {
            borderPaint.setStrokeWidth(borderWidthPx);
            canvas.drawCircle(cx, cy, r - borderWidthPx / 2f, borderPaint);
        }
    }
}

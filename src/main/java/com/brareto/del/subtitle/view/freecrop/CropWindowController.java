/*
 * Holds one window's edges in view pixels, its selected, deletable and crop flags, and helpers
 * that shift single edges or test them against the bitmap bounds.
 */
package com.brareto.del.subtitle.view.freecrop;

import android.graphics.RectF;

public class CropWindowController {

    public float top;
    public float bottom;
    public float left;
    public float right;

    /**
     * islock marks the selected window, the only one drawn with handles. New instances default to
     * deletable and non-crop, so added windows show the delete icon.
     */
    public boolean islock = false;
    public boolean canDelete = true;
    public boolean isCrop;

    public void offsetLeft(float l)
    {
        left+=l;
    }

    public void offsetTop(float l)
    {
        top+=l;
    }

    public void offsetRight(float l)
    {
        right+=l;
    }

    public void offsetBottom(float l)
    {
        bottom+=l;
    }

    /**
     * Each test is true only when that edge has crossed outside the given bounds; an edge lying
     * exactly on the bound counts as inside.
     */
    public boolean isOutsideMarginLeft(RectF mBitmapRect)
    {
        return (left-mBitmapRect.left)<0;
    }

    public boolean isOutsideMarginTop(RectF mBitmapRect)
    {
        return (top-mBitmapRect.top)<0;
    }

    public boolean isOutsideMarginRight(RectF mBitmapRect)
    {
        return (mBitmapRect.right-right)<0;
    }

    public boolean isOutsideMarginBottom(RectF mBitmapRect)
    {
        return (mBitmapRect.bottom-bottom)<0;
    }

    public float getWidth()
    {
        return right-left;
    }

    public float getHeight()
    {
        return bottom-top;
    }
}

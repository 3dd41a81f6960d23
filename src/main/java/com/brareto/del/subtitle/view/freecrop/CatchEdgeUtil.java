package com.brareto.del.subtitle.view.freecrop;

import android.graphics.PointF;

/**
 * 按触摸点找裁剪框上被按下的把手
 */
public class CatchEdgeUtil {

    /**
     * 角优先，其次是边（触摸点在 radius 范围内），再次是框内部（整体拖动）；都不是时为 null
     */
    public static CropWindowEdgeSelector getPressedHandle(float x, float y, float left, float top, float right, float bottom, float radius) {
        if (isInCornerTargetZone(x, y, left, top, radius)) {
            return CropWindowEdgeSelector.TOP_LEFT;
        } else if (isInCornerTargetZone(x, y, right, top, radius)) {
            return CropWindowEdgeSelector.TOP_RIGHT;
        } else if (isInCornerTargetZone(x, y, left, bottom, radius)) {
            return CropWindowEdgeSelector.BOTTOM_LEFT;
        } else if (isInCornerTargetZone(x, y, right, bottom, radius)) {
            return CropWindowEdgeSelector.BOTTOM_RIGHT;
        } else if (isInHorizontalTargetZone(x, y, left, right, top, radius)) {
            return CropWindowEdgeSelector.TOP;
        } else if (isInHorizontalTargetZone(x, y, left, right, bottom, radius)) {
            return CropWindowEdgeSelector.BOTTOM;
        } else if (isInVerticalTargetZone(x, y, left, top, bottom, radius)) {
            return CropWindowEdgeSelector.LEFT;
        } else if (isInVerticalTargetZone(x, y, right, top, bottom, radius)) {
            return CropWindowEdgeSelector.RIGHT;
        } else if (x >= left && x <= right && y >= top && y <= bottom) {
            return CropWindowEdgeSelector.CENTER;
        }
        return null;
    }

    /**
     * 触摸点到把手准确位置的偏移，拖动时加上它，框不会跳到手指下；整体拖动时是到框中心的偏移
     */
    public static void getOffset(CropWindowEdgeSelector selector, float x, float y, float left, float top, float right, float bottom, PointF touchOffsetOutput) {
        float touchOffsetX = 0;
        float touchOffsetY = 0;
        switch (selector) {
            case TOP_LEFT:
                touchOffsetX = left - x;
                touchOffsetY = top - y;
                break;
            case TOP_RIGHT:
                touchOffsetX = right - x;
                touchOffsetY = top - y;
                break;
            case BOTTOM_LEFT:
                touchOffsetX = left - x;
                touchOffsetY = bottom - y;
                break;
            case BOTTOM_RIGHT:
                touchOffsetX = right - x;
                touchOffsetY = bottom - y;
                break;
            case LEFT:
                touchOffsetX = left - x;
                break;
            case TOP:
                touchOffsetY = top - y;
                break;
            case RIGHT:
                touchOffsetX = right - x;
                break;
            case BOTTOM:
                touchOffsetY = bottom - y;
                break;
            case CENTER:
                touchOffsetX = (right + left) / 2 - x;
                touchOffsetY = (top + bottom) / 2 - y;
                break;
        }
        touchOffsetOutput.x = touchOffsetX;
        touchOffsetOutput.y = touchOffsetY;
    }

    private static boolean isInCornerTargetZone(float x, float y, float handleX, float handleY, float radius) {
        return Math.abs(x - handleX) <= radius && Math.abs(y - handleY) <= radius;
    }

    private static boolean isInHorizontalTargetZone(float x, float y, float handleXStart, float handleXEnd, float handleY, float radius) {
        return x > handleXStart && x < handleXEnd && Math.abs(y - handleY) <= radius;
    }

    private static boolean isInVerticalTargetZone(float x, float y, float handleX, float handleYStart, float handleYEnd, float radius) {
        return Math.abs(x - handleX) <= radius && y > handleYStart && y < handleYEnd;
    }
}

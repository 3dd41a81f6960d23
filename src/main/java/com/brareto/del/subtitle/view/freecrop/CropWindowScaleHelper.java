package com.brareto.del.subtitle.view.freecrop;

import android.graphics.RectF;

/**
 * 缩放
 */
class CropWindowScaleHelper {

    /**
     * Either edge may be null; a null edge leaves its sides unchanged.
     */
    private final Edge mHorizontalEdge;
    private final Edge mVerticalEdge;

    /**
     * 构造
     *
     * @param horizontalEdge 水平边，左/右
     * @param verticalEdge   垂直边，上/下
     */
    CropWindowScaleHelper(Edge horizontalEdge, Edge verticalEdge) {
        mHorizontalEdge = horizontalEdge;
        mVerticalEdge = verticalEdge;
    }

    /**
     * 更新边框
     * @param x 当前的x坐标（touch点）
     * @param y 当前的y坐标（touch点）
     * @param imageRect 图片区域
     * @param controller 裁剪框区域
     * @param cropType 裁剪类型
     */
    void updateCropWindow(float x, float y, RectF imageRect, CropWindowController controller, int cropType) {
        // The horizontal edge touches only left/right and the vertical only top/bottom, so the two
        // updates do not depend on each other's order.
        if (mHorizontalEdge != null) {
            mHorizontalEdge.updateCoordinate(x, y, imageRect, controller, cropType);
        }
        if (mVerticalEdge != null) {
            mVerticalEdge.updateCoordinate(x, y, imageRect, controller, cropType);
        }
    }

}

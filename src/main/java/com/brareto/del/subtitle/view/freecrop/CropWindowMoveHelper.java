/*
 * Moves the whole crop window so its center lands on the touch point, then slides it back inside
 * the image rectangle without changing its width or height. The parent is built with no edges, so
 * this override replaces the per-edge update: all four controller sides shift by one offset, then
 * each axis clamps at most one side.
 */
package com.brareto.del.subtitle.view.freecrop;

import android.graphics.RectF;

/**
 * 拖动边框
 */
class CropWindowMoveHelper extends CropWindowScaleHelper {

    CropWindowMoveHelper() {
        // With both edges null the parent's updateCropWindow would do nothing, so all movement
        // comes from the override below.
        super(null, null);
    }

    @Override
    void updateCropWindow(float x, float y, RectF imageRect, CropWindowController controller, int cropType) {
        float oriLeft = controller.left;
        float oriTop = controller.top;
        float oriRight = controller.right;
        float oriBottom = controller.bottom;

        // Example: left 100, right 300, x 250 gives center 200 and offset 50, so left becomes 150
        // and right 350.
        float offsetWidth = x - (oriLeft + oriRight) / 2;// 水平偏移，使裁剪框中心移到touch点
        float offsetHeight = y - (oriTop + oriBottom) / 2;// 垂直偏移
        controller.offsetLeft(offsetWidth);// 设置新的left
        controller.offsetTop(offsetHeight);// 设置新的top
        controller.offsetRight(offsetWidth);// 设置新的right
        controller.offsetBottom(offsetHeight);// 设置新的bottom

        if (controller.isOutsideMarginLeft(imageRect)) {
            final float offset = controller.left;// 临时记录现在的left（需要修正到图片内）
            // Pinning this side to the image and moving the opposite side by the same delta keeps
            // the width. For example, left -20 against image left 0 gives delta 20, so right also
            // moves +20.
            controller.left = imageRect.left;// 修正左偏移
            final float offsetStart = controller.left - offset;// 计算左偏移量
            controller.offsetRight(offsetStart);// 根据左偏移量计算新的right
        } else if (controller.isOutsideMarginRight(imageRect)) {
            final float offset = controller.right;// 临时记录现在的right
            controller.right = imageRect.right;// 修正右偏移
            final float offsetEnd = controller.right - offset;// 计算右偏移量
            controller.offsetLeft(offsetEnd);// 根据右偏移量计算新的left
        }

        if (controller.isOutsideMarginTop(imageRect)) {
            final float offset = controller.top;
            controller.top = imageRect.top;
            final float offsetTop = controller.top - offset;
            controller.offsetBottom(offsetTop);
        } else if (controller.isOutsideMarginBottom(imageRect)) {
            final float offset = controller.bottom;
            controller.bottom = imageRect.bottom;
            final float offsetBottom = controller.bottom - offset;
            controller.offsetTop(offsetBottom);
        }
    }

}

package com.brareto.del.subtitle.view.freecrop;

import android.graphics.RectF;

/**
 * 按下的是裁剪框的哪个把手：四个角同时改两条边，四条边各改一条，中间整体拖动
 */
public enum CropWindowEdgeSelector {
    TOP_LEFT(new CropWindowScaleHelper(Edge.LEFT, Edge.TOP)),
    TOP_RIGHT(new CropWindowScaleHelper(Edge.RIGHT, Edge.TOP)),
    BOTTOM_LEFT(new CropWindowScaleHelper(Edge.LEFT, Edge.BOTTOM)),
    BOTTOM_RIGHT(new CropWindowScaleHelper(Edge.RIGHT, Edge.BOTTOM)),
    LEFT(new CropWindowScaleHelper(Edge.LEFT, null)),
    TOP(new CropWindowScaleHelper(null, Edge.TOP)),
    RIGHT(new CropWindowScaleHelper(Edge.RIGHT, null)),
    BOTTOM(new CropWindowScaleHelper(null, Edge.BOTTOM)),
    CENTER(new CropWindowMoveHelper());

    private final CropWindowScaleHelper mHelper;

    CropWindowEdgeSelector(CropWindowScaleHelper helper) {
        mHelper = helper;
    }

    /**
     * 按触摸点更新裁剪框
     */
    public void updateCropWindow(float x, float y, RectF imageRect, CropWindowController controller, int cropType) {
        mHelper.updateCropWindow(x, y, imageRect, controller, cropType);
    }
}

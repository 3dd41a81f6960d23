/*
 * Defines the four crop-window sides and the rules for dragging one side toward a touch point.
 * updateCoordinate picks the matching adjust method and writes its result into the controller.
 * Each adjust method clamps the position to the image rectangle and keeps at least
 * MIN_CROP_LENGTH_PX from the opposite controller side. With CROP_VER_BOX on left/right, or
 * CROP_HOR_BOX on top/bottom, it also limits the span to MAX_CROP_PERCENT of the image size. Each
 * constant also holds its own float coordinate, shared by all callers, which getWidth and
 * getHeight read instead of the controller.
 */
package com.brareto.del.subtitle.view.freecrop;

import android.graphics.RectF;

import com.immcque.common.utils.util.SizeUtils;

/**
 * 四个边
 */
public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    /**
     * 裁剪窗口的最小px长度
     */
    static final int MIN_CROP_LENGTH_PX = SizeUtils.dp2px(24);

    /**
     * 最大允许裁剪的比例
     */
    static final float MAX_CROP_PERCENT = 0.3f;

    // 自由拖动
    static final int CROP_FREER_BOX = 0;

    // 横向拖动
    static final int CROP_HOR_BOX = 1;

    // 纵向拖动
    static final int CROP_VER_BOX = 2;

    /**
     * 当前方向下的边框现在的坐标
     */
    private float mCoordinate;

    /**
     * 初始化坐标
     *
     * @param coordinate
     */
    public void initCoordinate(float coordinate) {
        // Sets the value read by getCoordinate, offset, isOutsideMargin, getWidth and getHeight;
        // updateCoordinate neither reads nor writes it.
        mCoordinate = coordinate;
    }

    /**
     * 按偏移量offset，修改当前方向下的边框坐标
     *
     * @param offset
     */
    public void offset(float offset) {
        mCoordinate += offset;
    }

    /**
     * Get the x-position if using {@link #LEFT} or {@link #RIGHT}, otherwise get
     * the y-position.
     */
    public float getCoordinate() {
        return mCoordinate;
    }

    /**
     * Real time update method for crop window edge during touch exploration event.
     *
     * @param x            the current x-position of the touch in the image coordinate system
     * @param y            the current y-position of the touch in the image coordinate system
     * @param imageRect    the bounding rectangle of the image
     * @param controller   the crop window
     * @param cropType     the crop type
     */
    public void updateCoordinate(
            final float x,
            final float y,
            final RectF imageRect,
            final CropWindowController controller,
            int cropType) {
        switch (this) {
            case LEFT:
                controller.left = adjustLeft(x, imageRect, controller, cropType);
                break;
            case TOP:
                controller.top = adjustTop(y, imageRect, controller, cropType);
                break;
            case RIGHT:
                controller.right = adjustRight(x, imageRect, controller, cropType);
                break;
            case BOTTOM:
                controller.bottom = adjustBottom(y, imageRect, controller, cropType);
                break;
        }
    }

    /**
     * Get the width of the crop window.
     */
    public static float getWidth() {
        // Reads the values stored through initCoordinate and offset on RIGHT and LEFT. The result
        // is negative if those two have crossed.
        return RIGHT.getCoordinate() - LEFT.getCoordinate();
    }

    /**
     * Get the height of the crop window.
     */
    public static float getHeight() {
        return BOTTOM.getCoordinate() - TOP.getCoordinate();
    }

    /**
     * Checks if the X or Y position of the edge exceeds the image margin in the given direction.
     */
    public boolean isOutsideMargin(RectF rect) {
        // A coordinate exactly on the bound counts as inside. LEFT and TOP test below their bound,
        // RIGHT and BOTTOM test above it.
        switch (this) {
            case LEFT:
                return (mCoordinate - rect.left) < 0;
            case TOP:
                return (mCoordinate - rect.top) < 0;
            case RIGHT:
                return (rect.right - mCoordinate) < 0;
            default:
                return (rect.bottom - mCoordinate) < 0;
        }
    }

    /**
     * 调整左边框
     */
    private static float adjustLeft(float x, RectF imageRect, CropWindowController controller, int cropType) {
        final float innerLeft;
        // Checks run in this order: past the image edge, then the minimum gap to right, then the
        // percent cap, else follow the touch. Example for the first branch: image width 1000 gives
        // a cap of 300; with right 800 and x -50, the span 850 exceeds 300, so left becomes 500
        // rather than the image edge.
        if ((x - imageRect.left) < 0f) {
            if (cropType == CROP_VER_BOX && (controller.right - x) > imageRect.width() * MAX_CROP_PERCENT) {
                innerLeft = controller.right - imageRect.width() * MAX_CROP_PERCENT;
            } else {
                innerLeft = imageRect.left;
            }
        } else if ((x + Edge.MIN_CROP_LENGTH_PX) >= controller.right) {
            innerLeft = controller.right - Edge.MIN_CROP_LENGTH_PX;
        } else if (cropType == CROP_VER_BOX && (controller.right - x) > imageRect.width() * MAX_CROP_PERCENT) {
            innerLeft = controller.right - imageRect.width() * MAX_CROP_PERCENT;
        } else {
            innerLeft = x;
        }
        return innerLeft;
    }

    /**
     * 调整右边框
     */
    private static float adjustRight(float x, RectF imageRect, CropWindowController controller, int cropType) {
        final float innerRight;
        if ((imageRect.right - x) < 0f) {
            // Unlike adjustLeft's strict >, the cap here applies from exactly MAX_CROP_PERCENT of
            // the width (>=).
            if (cropType == CROP_VER_BOX && (x - controller.left) >= imageRect.width() * MAX_CROP_PERCENT) {
                innerRight = controller.left + imageRect.width() * MAX_CROP_PERCENT;
            } else {
                innerRight = imageRect.right;
            }
        } else if ((x - Edge.MIN_CROP_LENGTH_PX) <= controller.left) {
            innerRight = controller.left + Edge.MIN_CROP_LENGTH_PX;
        } else if (cropType == CROP_VER_BOX && (x - controller.left) >= imageRect.width() * MAX_CROP_PERCENT) {
            innerRight = controller.left + imageRect.width() * MAX_CROP_PERCENT;
        } else {
            innerRight = x;
        }
        return innerRight;
    }

    /**
     * 调整上边框
     */
    private static float adjustTop(final float y, RectF imageRect, CropWindowController controller, int cropType) {
        final float innerTop;
        if ((y - imageRect.top) < 0f) {
            // Only CROP_HOR_BOX caps vertical edges. Example: image height 600 gives a cap of 180;
            // with bottom 400 and y -10, the span 410 reaches 180, so top becomes 220.
            if (cropType == CROP_HOR_BOX && (controller.bottom - y) >= imageRect.height() * MAX_CROP_PERCENT) {
                innerTop = controller.bottom - imageRect.height() * MAX_CROP_PERCENT;
            } else {
                innerTop = imageRect.top;
            }
        } else if ((y + Edge.MIN_CROP_LENGTH_PX) >= controller.bottom) {
            innerTop = controller.bottom - Edge.MIN_CROP_LENGTH_PX;
        } else if (cropType == CROP_HOR_BOX && (controller.bottom - y) >= imageRect.height() * MAX_CROP_PERCENT) {
            innerTop = controller.bottom - imageRect.height() * MAX_CROP_PERCENT;
        } else {
            innerTop = y;
        }
        return innerTop;
    }

    /**
     * 调整下边框
     */
    private static float adjustBottom(float y, RectF imageRect, CropWindowController controller, int cropType) {
        final float innerBottom;
        // Mirrors adjustTop: past the image bottom the edge goes to the bound unless the
        // CROP_HOR_BOX cap from top is smaller.
        if ((imageRect.bottom - y) < 0f) {
            if (cropType == CROP_HOR_BOX && (y - controller.top) >= imageRect.height() * MAX_CROP_PERCENT) {
                innerBottom = controller.top + imageRect.height() * MAX_CROP_PERCENT;
            } else {
                innerBottom = imageRect.bottom;
            }
        } else if ((y - Edge.MIN_CROP_LENGTH_PX) <= controller.top) {
            // Example: top 200 and y 210 with m of at least 10 give bottom 200 + m.
            innerBottom = controller.top + Edge.MIN_CROP_LENGTH_PX;
        } else if (cropType == CROP_HOR_BOX && (y - controller.top) >= imageRect.height() * MAX_CROP_PERCENT) {
            // Example: image height 600 gives a cap of 180; with top 100 and y 350, the span 250
            // reaches 180, so bottom becomes 280.
            innerBottom = controller.top + imageRect.height() * MAX_CROP_PERCENT;
        } else {
            innerBottom = y;
        }
        return innerBottom;
    }

}

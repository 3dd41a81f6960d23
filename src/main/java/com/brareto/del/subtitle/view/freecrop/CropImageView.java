/*
 * Shows an image with one or more rectangular windows drawn over its displayed area, each a
 * CropWindowController held in view pixels, and lets the user select, resize or move and delete
 * them by touch. getBitmapRect derives the on-screen bitmap bounds from the image matrix into
 * mBitmapRect, and every window is placed, shaded and limited against that rect. The first layout
 * seeds one small top-left window; videocrop instead seeds a single crop-style window, and
 * addcontroller appends more windows. A touch goes down to pick the topmost hit window and handle,
 * then move passes the finger point to that handle's updateCropWindow, then up may remove a
 * deletable window. getImageRect turns each window's distance from the bitmap edges back into
 * bitmap pixel rects.
 */
package com.brareto.del.subtitle.view.freecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.brareto.del.subtitle.R;

import java.util.ArrayList;
import java.util.List;

public class CropImageView extends AppCompatImageView {
    /**
     * Hex color strings in the form Color.parseColor accepts; colorAccent is the one both
     * constructors pass to init.
     */
    public static final String colorGray = "#808080";
    public static final String colorRed = "#ff0000";
    public static final String colorBlue = "#1ea5ff";
    public static final String colorAccent = "#F50D86";

    /**
     * Values kept in mCurCropType and passed to every handle update; cropAreaDefault reshapes the
     * window only for HOR and VER, so FREER leaves it as it is.
     */
    public static final int CROP_FREER_BOX = 0;
    public static final int CROP_HOR_BOX = 1;
    public static final int CROP_VER_BOX = 2;

    /**
     * On-screen bitmap bounds in view pixels, clipped to the view. Paddings, the shadow mask and
     * drag limits are all measured against it, so it has to be refreshed through getBitmapRect
     * whenever the drawable or image matrix changes.
     */
    private RectF mBitmapRect = new RectF();

    /**
     * Gap between the touch-down point and the grabbed handle, filled by CatchEdgeUtil.getOffset
     * and added to every move point so the edge keeps its distance from the finger instead of
     * jumping under it.
     */
    private final PointF mTouchOffset = new PointF();
    private Paint mBorderPaint;
    private Paint mBorderCropPaint;
    private float mBorderThickness;
    /**
     * Hit radius (24dp) passed to getPressedHandle when testing whether a touch lands on a
     * window's handles or body.
     */
    private float mScaleRadius;

    /**
     * Matches the 5dp corner stroke width, as mBorderThickness matches the 3dp border stroke;
     * drawCorners uses both to offset the corner lines.
     */
    private float mCornerThickness;


    private Paint mGuidelinePaint;
    private Paint mCornerPaint;
    private float mCornerLength;

    private Paint mShadowPaint;

    /**
     * Handle grabbed in the current gesture, or null when nothing is being dragged; move and up
     * act only when it is set.
     */
    private CropWindowEdgeSelector mPressedCropWindowEdgeSelector;

    /**
     * Distances from each bitmap edge used while placing the newest window; -1 until one is built.
     * getImageRect works from the per-window getters below, not from these fields.
     */
    float leftPadding = -1;
    float topPadding = -1;
    float rightPadding = -1;
    float bottomPadding = -1;

    /**
     * Windows in draw order. Touch tests walk it from the end, so the last added window wins where
     * windows overlap.
     */
    private final ArrayList<CropWindowController> cropWindowControllers = new ArrayList<>();
    /**
     * Window that moves get applied to and that a delete removes.
     */
    private CropWindowController mCurrentController;

    /**
     * Icon drawn on the top-right corner of a selected, deletable window; releasing a touch on
     * that handle removes the window.
     */
    protected Bitmap mDeleteBitmap;

    /**
     * Scaled drawable width before clipping, rewritten on each getBitmapRect call.
     */
    private int drawableDisplayWidth;
    private int ratio;
    private int mCurCropType = CROP_FREER_BOX;

    /**
     * Recolors the four outline paints but not the shadow; Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse.
     */
    public void setColor(String colorStr) {
        mBorderPaint.setColor(Color.parseColor(colorStr));
        mBorderCropPaint.setColor(Color.parseColor(colorStr));
        mGuidelinePaint.setColor(Color.parseColor(colorStr));
        mCornerPaint.setColor(Color.parseColor(colorStr));
    }

    public CropImageView(Context context) {
        super(context);
        init(context, colorAccent);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, colorAccent);
    }

    /**
     * Stroke sizes are given in dp and converted with UIUtil.dip2px. The border paint is dashed 4
     * on, 4 off and is used for non-crop windows, while crop windows get the solid
     * mBorderCropPaint.
     */
    private void init(Context context, String colorStr) {
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(UIUtil.dip2px(context, 3));
        mBorderPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        mBorderPaint.setColor(Color.parseColor(colorStr));

        mBorderCropPaint = new Paint();
        mBorderCropPaint.setStyle(Paint.Style.STROKE);
        mBorderCropPaint.setStrokeWidth(UIUtil.dip2px(context, 3));
        mBorderCropPaint.setColor(Color.parseColor(colorStr));

        mGuidelinePaint = new Paint();
        mGuidelinePaint.setStyle(Paint.Style.STROKE);
        mGuidelinePaint.setStrokeWidth(UIUtil.dip2px(context, 1));
        mGuidelinePaint.setColor(Color.parseColor(colorStr));

        mCornerPaint = new Paint();
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setStrokeWidth(UIUtil.dip2px(context, 5));
        mCornerPaint.setColor(Color.parseColor(colorStr));

        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Half-transparent black fill that darkens the shaded area in drawMask.
        mShadowPaint.setColor(0x80000000);

        mScaleRadius = UIUtil.dip2px(context, 24);
        mBorderThickness = UIUtil.dip2px(context, 3);
        mCornerThickness = UIUtil.dip2px(context, 5);
        mCornerLength = UIUtil.dip2px(context, 20);

        mDeleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vm_icon_close);
    }

    /**
     * Makes the default window get built only once; later layouts leave the windows and
     * mBitmapRect untouched.
     */
    boolean isFirstCreate = true;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (isFirstCreate) {
            isFirstCreate = false;
            // Done after super.onLayout because getBitmapRect needs the view size and the image
            // matrix set up by layout.
            mBitmapRect = getBitmapRect();
            initDelogoBlur(mBitmapRect);
        }
    }

    /**
     * Same reset as the first layout, discarding every window, but without a redraw request, so
     * the caller has to invalidate.
     */
    public void videoDelogoNoInvalidate() {
        mBitmapRect = getBitmapRect();
        initDelogoBlur(mBitmapRect);
    }

    public void videodelogo() {
        mBitmapRect = getBitmapRect();
        initDelogoBlur(mBitmapRect);
        invalidate();
    }

    /**
     * Refreshes the bounds and then reshapes mCurrentController, so a window must already exist,
     * that is, after the first layout or videocrop. The stored type also limits every later drag.
     */
    public void serCropType(int type) {
        mBitmapRect = getBitmapRect();
        mCurCropType = type;
        cropAreaDefault(type);
        invalidate();
    }


        /**
         * Discards all windows and replaces them with a single crop window.
         */
        public void videocrop() {
        mBitmapRect = getBitmapRect();
        initCropWindow(mBitmapRect);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Windows are painted in list order over the image, so later windows cover earlier ones.
        // The mask goes last: for non-crop windows it fills the window and dims its own guides and
        // border.
        super.onDraw(canvas);

        for (int i=0;i<cropWindowControllers.size();i++) {
            CropWindowController cropWindowController = cropWindowControllers.get(i);
            drawGuidelines(canvas,cropWindowController);
            drawBorder(canvas,cropWindowController);
            drawCorners(canvas,cropWindowController);
            drawMask(canvas,cropWindowController);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        // The action is not masked, so secondary-pointer events reach the default branch and are
        // not consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event.getX(), event.getY());
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifts the intercept block set during moves so an enclosing container can take
                // later gestures.
                getParent().requestDisallowInterceptTouchEvent(false);
                onActionUp();
                return true;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event.getX(), event.getY());
                // Asked on every move so a scrolling parent does not take over the drag
                // mid-gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            default:
                return false;
        }
    }



    /**
     * One entry per window in list order; an entry is null when the drawable is not a
     * BitmapDrawable.
     */
    public List<Rect> getImageRect() {
        List<Rect> cropImageRect = new ArrayList<>();
        for (int i=0;i<cropWindowControllers.size();i++) {
            Rect r = getImageRect(cropWindowControllers.get(i));
            cropImageRect.add(r);
        }
        return cropImageRect;
    }

    /**
     * Converts each window's padding from the displayed bitmap edges into bitmap pixels, using one
     * horizontal scale for both axes. The scale comes from getLayoutParams().width, so that must
     * be an explicit pixel width. E.g. a 1920-wide bitmap with a 960px layout width gives scale 2:
     * left padding 50 becomes left 100, and right padding 30 becomes right 1920 - 60 = 1860.
     */
    public Rect getImageRect(CropWindowController cropWindowController) {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            float originalImageWidth = bitmap.getWidth();
            float originalImageHeight = bitmap.getHeight();
            float scale = originalImageWidth/getLayoutParams().width;

            float actualImageLeft = scale * getLeftPadding(cropWindowController);
            float actualImageTop = scale * getTopPadding(cropWindowController);
            float actualImageRight = originalImageWidth - (scale * getRightPadding(cropWindowController));
            float actualImageBottom = originalImageHeight - (scale * getBottomPadding(cropWindowController));

            // Keeps the result one pixel inside the bitmap on every side: a left of -3 or 0
            // becomes 1, and a right of 1920 or more on a 1920-wide bitmap becomes 1919.
            if (actualImageLeft <= 0)
                actualImageLeft = 1;

            if (actualImageTop <= 0)
                actualImageTop = 1;

            if (actualImageRight>= originalImageWidth)
                actualImageRight = originalImageWidth - 1;

            if (actualImageBottom >= originalImageHeight)
                actualImageBottom = originalImageHeight-1;

            return new Rect((int) actualImageLeft,
                    (int) actualImageTop,
                    (int) actualImageRight,
                    (int) actualImageBottom);
        }

        return null;
    }

    /**
     * Works from the static Edge coordinates, not from cropWindowControllers. It maps view pixels
     * to bitmap pixels by adding back any part of the image pushed off-screen by a negative
     * translation and then dividing by the matrix scale. E.g. scaleX 0.5, transX -100 and
     * Edge.LEFT 50 give cropX (100 + 50) / 0.5 = 300. As a side effect it stores cropX and cropY.
     */
    public Bitmap getCroppedImage(Bitmap mBitmap, int finalwidth, int finalheight) {
        float[] matrixValues = new float[9];
        getImageMatrix().getValues(matrixValues);

        float scaleX = matrixValues[Matrix.MSCALE_X];
        float scaleY = matrixValues[Matrix.MSCALE_Y];
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        float xOffSet = 0;
        float yOffSet = 0;
        if (transX < 0) {
            xOffSet = (float) Math.abs(transX);
        }
        if (transY < 0) {
            yOffSet =  (float) Math.abs(transY);
        }
        cropX = (xOffSet + Edge.LEFT.getCoordinate()) / scaleX;
        cropY = (yOffSet + Edge.TOP.getCoordinate()) / scaleY;

        // Width and height are capped at what remains of the source past cropX and cropY, which
        // Bitmap.createBitmap requires so that x + width and y + height stay inside the source.
        float cropWidth = Math.min(Edge.getWidth() / scaleX, mBitmap.getWidth() - cropX);
        float cropHeight = Math.min(Edge.getHeight() / scaleY, mBitmap.getHeight() - cropY);

        return Bitmap.createBitmap(mBitmap,  (int) cropX, (int) cropY, (int) cropWidth, (int) cropHeight);
    }
    /**
     * Bitmap-pixel origin of the last getCroppedImage call, 0 before any call.
     */
    private float cropX;
    private float cropY;

    public float getCropX() {
        return  cropX;
    }

    public float getCropY () {
        return  cropY;
    }


    /**
     * Computes the bounds from the matrix scale and translation applied to the drawable's
     * intrinsic size. Left and top are clamped at 0 and right and bottom at the view size. E.g. a
     * 1000x500 drawable at scale 0.72 with translation (0, 300) in a 720x1280 view gives (0, 300,
     * 720, 660). With no drawable it returns an empty rect.
     */
    private RectF getBitmapRect() {
        final Drawable drawable = getDrawable();
        if (drawable == null) {
            return new RectF();
        }

        float[] matrixValues = new float[9];
        getImageMatrix().getValues(matrixValues);
        final float scaleX = matrixValues[Matrix.MSCALE_X];
        final float scaleY = matrixValues[Matrix.MSCALE_Y];
        final float transX = matrixValues[Matrix.MTRANS_X];
        final float transY = matrixValues[Matrix.MTRANS_Y];

        final int drawableIntrinsicWidth = drawable.getIntrinsicWidth();
        final int drawableIntrinsicHeight = drawable.getIntrinsicHeight();

        drawableDisplayWidth = Math.round(drawableIntrinsicWidth * scaleX);
        final int drawableDisplayHeight = Math.round(drawableIntrinsicHeight * scaleY);
        final float left = Math.max(transX, 0);
        final float top = Math.max(transY, 0);
        final float right = Math.min(left + drawableDisplayWidth, getWidth());
        final float bottom = Math.min(top + drawableDisplayHeight, getHeight());
        return new RectF(left, top, right, bottom);
    }

    public int getDrawableDisplayWidth() {
        return drawableDisplayWidth;
    }

    /**
     * Builds one crop window across the full bitmap width, with 20% of the bitmap height cut from
     * both the top and the bottom; a 360-high bitmap gives bands of 72. A zero height falls back
     * to 1280 only for that band, while the edges still come from bitmapRect. The window is
     * selected, not deletable, and marked as crop, which gives it a solid border, outside shading
     * and corner brackets.
     */
    private void initCropWindow(RectF bitmapRect) {
        float bitmapWidth = bitmapRect.width();
        float bitmapHeight = bitmapRect.height();

        bitmapHeight = bitmapHeight == 0 ? 1280 : bitmapHeight;
        bitmapWidth = bitmapWidth == 0 ? 720 : bitmapWidth;

        float length = 0.20f * bitmapHeight;

        leftPadding = 0;
        rightPadding = 0;
        topPadding = length;
        bottomPadding = length;

        cropWindowControllers.clear();

        CropWindowController controller = new CropWindowController();

        controller.left = bitmapRect.left + leftPadding;
        controller.top = bitmapRect.top + topPadding;
        controller.right = bitmapRect.right - rightPadding;
        controller.bottom = bitmapRect.bottom - bottomPadding;
        controller.islock = true;
        controller.isCrop = true;
        controller.canDelete = false;
        mCurrentController = controller;
        cropWindowControllers.add(controller);

    }

    /**
     * Replaces every window with one in the top-left corner covering 30% of the width and 20% of
     * the height. E.g. 720x360 gives a right padding of 504 and a bottom padding of 288, so the
     * window is 216x72. It is left non-crop, so it draws dashed and shaded inside.
     */
    private void initDelogoBlur(RectF bitmapRect) {
        float bitmapWidth = bitmapRect.width();
        float bitmapHeight = bitmapRect.height();

        bitmapWidth = bitmapWidth == 0 ? 720 : bitmapWidth;
        bitmapHeight = bitmapHeight == 0 ? 1280 : bitmapHeight;

        leftPadding = 0;
        rightPadding = (float) (bitmapWidth * 0.70);
        topPadding = 0;
        bottomPadding = (float) (bitmapHeight * 0.80);

        cropWindowControllers.clear();

        CropWindowController controller = new CropWindowController();

        controller.left = bitmapRect.left + leftPadding;
        controller.top = bitmapRect.top + topPadding;
        controller.right = bitmapRect.right - rightPadding;
        controller.bottom = bitmapRect.bottom - bottomPadding;
        controller.islock = true;
        controller.canDelete = false;
        mCurrentController = controller;
        cropWindowControllers.add(controller);
    }


    /**
     * These four getters give each window edge's inward distance from the current mBitmapRect,
     * positive while the edge is inside. They read mBitmapRect as it stands, so they are only as
     * fresh as the last getBitmapRect assignment.
     */
    public float getLeftPadding(CropWindowController controller) {
        return controller.left - mBitmapRect.left;
    }
    public float getTopPadding(CropWindowController controller) {
        return controller.top - mBitmapRect.top;
    }
    public float getRightPadding(CropWindowController controller) {
        return -controller.right + mBitmapRect.right;
    }
    public float getBottomPadding(CropWindowController controller) {
        return -controller.bottom + mBitmapRect.bottom;
    }

    /**
     * Positions are measured from the bitmap origin; mBitmapRect.left/top are added. E.g.
     * 1000x500 gives HOR 100..900 x 200..300 and VER 400..600 x 50..450 relative to it.
     */
    private void cropAreaDefault(int type) {
        // Any other type, including CROP_FREER_BOX, leaves the window where it is.
        switch (type) {
            case CROP_HOR_BOX:
                mCurrentController.left = (float) (mBitmapRect.left + mBitmapRect.width() * 0.10);
                mCurrentController.right = (float) (mBitmapRect.left + mBitmapRect.width() - mBitmapRect.width() * 0.10);
                mCurrentController.top = (float) (mBitmapRect.top + mBitmapRect.height() * 0.40);
                mCurrentController.bottom = (float) (mBitmapRect.top + mBitmapRect.height() - mBitmapRect.height() * 0.40);
                break;
            case CROP_VER_BOX:
                mCurrentController.left = (float) (mBitmapRect.left + mBitmapRect.width() * 0.40);
                mCurrentController.right = (float) (mBitmapRect.left + mBitmapRect.width() - mBitmapRect.width() * 0.40);
                mCurrentController.top = (float) (mBitmapRect.top + mBitmapRect.height() * 0.10);
                mCurrentController.bottom = (float) (mBitmapRect.top + mBitmapRect.height() - mBitmapRect.height() * 0.10);
                break;
        }
    }

    /**
     * Rule-of-thirds lines: two verticals at one and two thirds of the width and two horizontals
     * likewise. A 300-wide window at left 0 gets verticals at x = 100 and x = 200.
     */
    private void drawGuidelines(Canvas canvas,CropWindowController cropWindowController) {
            final float left = cropWindowController.left;
            final float top = cropWindowController.top;
            final float right = cropWindowController.right;
            final float bottom = cropWindowController.bottom;

            final float oneThirdCropWidth = cropWindowController.getWidth() / 3;
            float x = left + oneThirdCropWidth;
            canvas.drawLine(x, top, x, bottom, mGuidelinePaint);
            x = right - oneThirdCropWidth;
            canvas.drawLine(x, top, x, bottom, mGuidelinePaint);

            final float oneThirdCropHeight = cropWindowController.getHeight() / 3;
            float y = top + oneThirdCropHeight;
            canvas.drawLine(left, y, right, y, mGuidelinePaint);
            y = bottom - oneThirdCropHeight;
            canvas.drawLine(left, y, right, y, mGuidelinePaint);
    }

    private void drawBorder(Canvas canvas,CropWindowController cropWindowController) {
        // Crop windows get the solid outline; all others get the dashed one.
        if (cropWindowController.isCrop)
            canvas.drawRect(cropWindowController.left, cropWindowController.top, cropWindowController.right, cropWindowController.bottom, mBorderCropPaint);
        else
            canvas.drawRect(cropWindowController.left, cropWindowController.top, cropWindowController.right, cropWindowController.bottom, mBorderPaint);
    }

    private void drawCorners(Canvas canvas,CropWindowController cropWindowController) {
        final float left = cropWindowController.left;
        final float top = cropWindowController.top;
        final float right = cropWindowController.right;
        final float bottom = cropWindowController.bottom;

        // With a 5dp corner stroke and a 3dp border, lateral is 1dp and start is 3.5dp. Each
        // corner stroke then shares its inner side with the border's inner side and bulges
        // outward, and each arm starts at the outer side of the other arm so the L is closed.
        final float lateralOffset = (mCornerThickness - mBorderThickness) / 2f;
        final float startOffset = mCornerThickness - (mBorderThickness / 2f);

        // Only the selected window gets handle marks; the others show just border, guides and
        // shading.
        if (!cropWindowController.islock) return;

        // Radius 5 is in raw pixels, unlike the dp-based sizes above.
        canvas.drawCircle(left, top, 5, mCornerPaint);
        canvas.drawCircle(left, bottom, 5, mCornerPaint);
        canvas.drawCircle(right, bottom, 5, mCornerPaint);

        // The delete icon is centered on the top-right corner, the same handle onActionUp treats
        // as delete.
        if (cropWindowController.canDelete)
            canvas.drawBitmap(mDeleteBitmap, right - (mDeleteBitmap.getWidth()/2f),top - (mDeleteBitmap.getHeight()/2f),null);
        else
            canvas.drawCircle(right, top, 5, mCornerPaint);

        if (cropWindowController.isCrop) {
            canvas.drawLine(left - lateralOffset, top - startOffset, left - lateralOffset, top + mCornerLength,mCornerPaint);
            canvas.drawLine(left - startOffset, top - lateralOffset, left + mCornerLength, top - lateralOffset,mCornerPaint);

            canvas.drawLine(right + lateralOffset, top - startOffset, right + lateralOffset, top + mCornerLength,mCornerPaint);
            canvas.drawLine(right + startOffset, top - lateralOffset, right - mCornerLength, top - lateralOffset,mCornerPaint);

            canvas.drawLine(left - lateralOffset, bottom + startOffset, left - lateralOffset, bottom - mCornerLength,mCornerPaint);
            canvas.drawLine(left - startOffset, bottom + lateralOffset, left + mCornerLength, bottom + lateralOffset,mCornerPaint);

            canvas.drawLine(right + lateralOffset, bottom + startOffset, right + lateralOffset, bottom - mCornerLength,mCornerPaint);
            canvas.drawLine(right + startOffset, bottom + lateralOffset, right - mCornerLength, bottom + lateralOffset,mCornerPaint);
        }
    }

    /**
     * Crop windows shade the bitmap area around the window in four non-overlapping bands:
     * full-width strips above and below, plus left and right strips limited to the window's
     * height, so no pixel is darkened twice. Other windows shade their own inside.
     */
    private void drawMask(Canvas canvas, CropWindowController cropWindowController) {
        final float left = cropWindowController.left;
        final float top = cropWindowController.top;
        final float right = cropWindowController.right;
        final float bottom = cropWindowController.bottom;

        final float bitmapLeft = mBitmapRect.left;
        final float bitmapTop = mBitmapRect.top;
        final float bitmapRight = mBitmapRect.right;
        final float bitmapBottom = mBitmapRect.bottom;

        if (cropWindowController.isCrop) {
            canvas.drawRect(bitmapLeft, top, left, bottom, mShadowPaint);
            canvas.drawRect(bitmapLeft, bitmapTop, bitmapRight, top, mShadowPaint);
            canvas.drawRect(right, top, bitmapRight, bottom, mShadowPaint);
            canvas.drawRect(bitmapLeft, bottom, bitmapRight, bitmapBottom, mShadowPaint);
        } else
            canvas.drawRect(left, top, right, bottom, mShadowPaint);
    }

    /**
     * Counts every window, including the one the first layout creates.
     */
    public int getCropNum() {
        return  cropWindowControllers.size();
    }

    /**
     * Appends a top-left window sized like initDelogoBlur without clearing the others, then
     * deselects the rest and selects it. Its flags keep the CropWindowController defaults, so it
     * is deletable and non-crop. It uses a fresh bitmap rect but does not store it in mBitmapRect.
     */
    public void addcontroller() {

        RectF bitmapRect = getBitmapRect();

        float bitmapWidth = bitmapRect.width();
        float bitmapHeight = bitmapRect.height();

        bitmapWidth = bitmapWidth == 0 ? 720 : bitmapWidth;
        bitmapHeight = bitmapHeight == 0 ? 1280 : bitmapHeight;

        leftPadding = 0;
        rightPadding = (float) (bitmapWidth * 0.70);
        topPadding = 0;
        bottomPadding = (float) (bitmapHeight * 0.80);

        CropWindowController controller = new CropWindowController();

        controller.left = bitmapRect.left + leftPadding;
        controller.top = bitmapRect.top + topPadding;
        controller.right = bitmapRect.right - rightPadding;
        controller.bottom = bitmapRect.bottom - bottomPadding;
        // Deselects the existing windows so only the new one shows handles.
        for (int  i = 0;i<cropWindowControllers.size();i++)
            cropWindowControllers.get(i).islock = false;

        mCurrentController = controller;

        controller.islock = true;

        cropWindowControllers.add(controller);

        invalidate();
    }

    /**
     * Walks from the top window down and stops at the first hit. A hit on an unselected window
     * only selects it and grabs no handle, so dragging it needs a second touch. A hit on the
     * selected window records the finger-to-handle offset for the moves that follow.
     */
    private void onActionDown(float x, float y) {
        for (int i=cropWindowControllers.size()-1;i>=0;i--) {
            CropWindowController cropWindowController = cropWindowControllers.get(i);

            final float left = cropWindowController.left;
            final float top = cropWindowController.top;
            final float right = cropWindowController.right;
            final float bottom = cropWindowController.bottom;

            mPressedCropWindowEdgeSelector = CatchEdgeUtil.getPressedHandle(x, y, left, top, right, bottom, mScaleRadius);
            // A miss deselects this window. If every window misses, the handle ends null and the
            // moves in this gesture do nothing.
            if (mPressedCropWindowEdgeSelector == null) {
                cropWindowController.islock = false;
            } else {
                // the first touch on an unselected window only selects it
                if (!cropWindowController.islock) {
                    mPressedCropWindowEdgeSelector = null;
                    cropWindowController.islock = true;
                    mCurrentController = cropWindowController;
                }
                else
                    CatchEdgeUtil.getOffset(mPressedCropWindowEdgeSelector, x, y, left, top, right, bottom, mTouchOffset);
                break;
            }
        }
        // Windows below the hit one were never visited by the loop above; this pass deselects
        // every window except the current one.
        for (int i=0;i<cropWindowControllers.size();i++) {
            if (cropWindowControllers.get(i) != mCurrentController) {
                cropWindowControllers.get(i).islock = false;
            }
        }
        invalidate();
    }


    /**
     * Deletion fires on release and only when this gesture grabbed the top-right handle of a
     * deletable window, so a drag that started on that handle also removes the window when it
     * ends.
     */
    private void onActionUp() {
        if (mPressedCropWindowEdgeSelector != null) {
            if ((mPressedCropWindowEdgeSelector == CropWindowEdgeSelector.TOP_RIGHT) && mCurrentController.canDelete)
                cropWindowControllers.remove(mCurrentController);
            mPressedCropWindowEdgeSelector = null;
            invalidate();
        }
    }

    /**
     * Shifts the finger point by the stored offset and lets the grabbed handle update
     * mCurrentController, passing mBitmapRect as the limit and the crop type that shapes the
     * update.
     */
    private void onActionMove(float x, float y) {
        if (mPressedCropWindowEdgeSelector == null || mCurrentController == null) {
            return;
        }

        x += mTouchOffset.x;
        y += mTouchOffset.y;

        mPressedCropWindowEdgeSelector.updateCropWindow(x, y, mBitmapRect, mCurrentController, mCurCropType);
        invalidate();
    }


}

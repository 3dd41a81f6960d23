// A small stand-in for SimpleCropView (a fork), which no registry serves: shows a bitmap under a movable crop frame and crops it.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    public enum CropMode {
        RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE
    }

    private static final int NONE = 0, MOVE = 1, LT = 2, RT = 3, LB = 4, RB = 5;

    /** 裁剪框，视图坐标 */
    public RectF mFrameRect;
    /** 图片在视图里的显示区域 */
    private RectF mImageRect;
    private Bitmap mBitmap;
    private float mScale = 1f;
    private CropMode mCropMode = CropMode.SQUARE;
    private float mCustomW = 1f, mCustomH = 1f;
    private final float mHandle, mMinFrame;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mTouchArea = NONE;
    private float mLastX, mLastY;

    /**
     * Reads none of SimpleCropView's layout attributes: the mode starts as SQUARE, and the 24 dp
     * handle and 50 dp minimum frame are fixed, where the library lets the layout set the crop
     * mode, colours and sizes.
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandle = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        mMinFrame = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
    }

    /**
     * Only this setter records the bitmap, and onDraw draws nothing without it. An image given
     * through setImageDrawable, setImageResource or setImageURI is neither shown nor cropped here,
     * while SimpleCropView accepts all of them.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mBitmap = bm;
        layoutImage();
    }

    public void setCropMode(CropMode mode) {
        mCropMode = mode;
        layoutFrame();
    }

    /** 自定义宽高比，如 16:9 */
    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX <= 0 || ratioY <= 0) return;
        mCustomW = ratioX;
        mCustomH = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    /** 裁剪框在视图里的位置；还没有图片时为 null */
    public RectF getCropRect() {
        return mFrameRect == null ? null : new RectF(mFrameRect);
    }

    /** 裁剪框对应到原图上的区域（像素） */
    public RectF getActualCropRect() {
        if (mFrameRect == null || mImageRect == null) return null;
        float l = (mFrameRect.left - mImageRect.left) / mScale, t = (mFrameRect.top - mImageRect.top) / mScale;
        float r = (mFrameRect.right - mImageRect.left) / mScale, b = (mFrameRect.bottom - mImageRect.top) / mScale;
        return new RectF(Math.max(0, l), Math.max(0, t), Math.min(mBitmap.getWidth(), r), Math.min(mBitmap.getHeight(), b));
    }

    /** 按裁剪框裁出原图的像素；CIRCLE 模式框外透明 */
    public Bitmap getCroppedBitmap() {
        RectF area = getActualCropRect();
        if (area == null) return null;
        Rect r = new Rect(Math.round(area.left), Math.round(area.top), Math.round(area.right), Math.round(area.bottom));
        r.right = Math.min(mBitmap.getWidth(), Math.max(r.right, r.left + 1));
        r.bottom = Math.min(mBitmap.getHeight(), Math.max(r.bottom, r.top + 1));
        Bitmap cropped = Bitmap.createBitmap(mBitmap, r.left, r.top, r.width(), r.height());
        if (mCropMode != CropMode.CIRCLE) return cropped;
        Bitmap circle = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, r.width(), r.height()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return circle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** 图片按比例缩放到视图内居中 */
    private void layoutImage() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight(), h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (mBitmap == null || w <= 0 || h <= 0) {
            mImageRect = null;
            mFrameRect = null;
            invalidate();
            return;
        }
        mScale = Math.min(w / (float) mBitmap.getWidth(), h / (float) mBitmap.getHeight());
        float iw = mBitmap.getWidth() * mScale, ih = mBitmap.getHeight() * mScale;
        float left = getPaddingLeft() + (w - iw) / 2f, top = getPaddingTop() + (h - ih) / 2f;
        mImageRect = new RectF(left, top, left + iw, top + ih);
        layoutFrame();
    }

    /** 宽/高，0 表示不限比例 */
    private float ratio() {
        switch (mCropMode) {
            case RATIO_4_3: return 4f / 3f;
            case RATIO_3_4: return 3f / 4f;
            case SQUARE: case CIRCLE: return 1f;
            case RATIO_16_9: return 16f / 9f;
            case RATIO_9_16: return 9f / 16f;
            case CUSTOM: return mCustomW / mCustomH;
            default: return 0f;
        }
    }

    /** 按比例放下最大的框，居中 */
    private void layoutFrame() {
        if (mImageRect == null) {
            invalidate();
            return;
        }
        float ratio = ratio();
        float fw = mImageRect.width(), fh = mImageRect.height();
        if (ratio > 0) {
            if (fw / fh > ratio) fw = fh * ratio;
            else fh = fw / ratio;
        }
        float cx = mImageRect.centerX(), cy = mImageRect.centerY();
        mFrameRect = new RectF(cx - fw / 2f, cy - fh / 2f, cx + fw / 2f, cy + fh / 2f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null || mImageRect == null || mFrameRect == null) return;
        canvas.drawBitmap(mBitmap, null, mImageRect, null);
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(mImageRect, Path.Direction.CW);
        if (mCropMode == CropMode.CIRCLE) mPath.addOval(mFrameRect, Path.Direction.CCW);
        else mPath.addRect(mFrameRect, Path.Direction.CCW);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xAA000000);
        canvas.drawPath(mPath, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(mHandle / 12f);
        canvas.drawRect(mFrameRect, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        float r = mHandle / 4f;
        canvas.drawCircle(mFrameRect.left, mFrameRect.top, r, mPaint);
        canvas.drawCircle(mFrameRect.right, mFrameRect.top, r, mPaint);
        canvas.drawCircle(mFrameRect.left, mFrameRect.bottom, r, mPaint);
        canvas.drawCircle(mFrameRect.right, mFrameRect.bottom, r, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mFrameRect == null || !isEnabled()) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchArea = hit(x, y);
                mLastX = x;
                mLastY = y;
                if (mTouchArea != NONE && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return mTouchArea != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mTouchArea == MOVE) moveFrame(x - mLastX, y - mLastY);
                else if (mTouchArea != NONE) dragCorner(x, y);
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchArea = NONE;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    private int hit(float x, float y) {
        RectF f = mFrameRect;
        if (near(x, y, f.left, f.top)) return LT;
        if (near(x, y, f.right, f.top)) return RT;
        if (near(x, y, f.left, f.bottom)) return LB;
        if (near(x, y, f.right, f.bottom)) return RB;
        return f.contains(x, y) ? MOVE : NONE;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) <= mHandle && Math.abs(y - py) <= mHandle;
    }

    /** 平移，不出图片 */
    private void moveFrame(float dx, float dy) {
        dx = Math.max(mImageRect.left - mFrameRect.left, Math.min(mImageRect.right - mFrameRect.right, dx));
        dy = Math.max(mImageRect.top - mFrameRect.top, Math.min(mImageRect.bottom - mFrameRect.bottom, dy));
        mFrameRect.offset(dx, dy);
    }

    /** 拖角：对角固定，按比例（若有）改宽高，不出图片、不小于最小尺寸 */
    private void dragCorner(float x, float y) {
        boolean left = mTouchArea == LT || mTouchArea == LB, top = mTouchArea == LT || mTouchArea == RT;
        float ax = left ? mFrameRect.right : mFrameRect.left, ay = top ? mFrameRect.bottom : mFrameRect.top;
        float maxW = left ? ax - mImageRect.left : mImageRect.right - ax;
        float maxH = top ? ay - mImageRect.top : mImageRect.bottom - ay;
        float minSide = Math.min(mMinFrame, Math.min(maxW, maxH));
        float w = Math.max(minSide, Math.min(maxW, Math.abs(x - ax)));
        float h = Math.max(minSide, Math.min(maxH, Math.abs(y - ay)));
        float ratio = ratio();
        if (ratio > 0) {
            h = w / ratio;
            if (h > maxH) { h = maxH; w = h * ratio; }
            if (w > maxW) { w = maxW; h = w / ratio; }
        }
        mFrameRect.set(left ? ax - w : ax, top ? ay - h : ay, left ? ax : ax + w, top ? ay : ay + h);
    }
}

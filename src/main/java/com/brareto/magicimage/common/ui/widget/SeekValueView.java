/*
 * Draws a rounded background, a label, a track whose filled part is proportional to the value, and
 * the formatted value, and lets a horizontal drag change that value. progressValue is the shared
 * state: the constructor reads range, step, format, label and colours from attributes,
 * onTouchEvent changes it by drag distance, setProgressValue sets it directly, and onDraw and
 * formatValue read it. Every write passes through clamp, so it stays inside the range.
 */
package com.brareto.magicimage.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.brareto.magicimage.common.R;

import java.util.Locale;

/**
 * 横向数值条：在 [sv_minValue, sv_maxValue] 内拖动调整数值，左侧显示 sv_left_txt，右侧显示当前值。
 * 拖动按手指的位移增减数值（整条宽度对应整个数值范围），每次变化回调 {@link OnProgressListener}。
 */
public class SeekValueView extends View {

    public interface OnProgressListener {
        /**
         * @param curCenterValue 当前值
         * @param addValue       本次变化量
         */
        void scrollTo(SeekValueView view, float curCenterValue, float addValue);
    }

    /**
     * Integer values of sv_progress_txt_fromat; formatValue treats any other value as FMT_INTEGER.
     */
    private static final int FMT_INTEGER = 0;
    private static final int FMT_FLOAT = 1;
    private static final int FMT_PERCENTAGE = 2;
    private static final int FMT_ANGLE = 3;

    private final float minValue;
    private final float maxValue;
    private final float stepValue;
    private final int textFormat;
    private final String leftText;
    private final float cornerRadius;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private float progressValue;
    private boolean touchEnabled = true;
    /**
     * Drag anchor: advanced only by the distance that produced a value change, not set to every
     * finger position.
     */
    private float lastTouchX;
    private OnProgressListener listener;

    public SeekValueView(Context context) {
        this(context, null);
    }

    public SeekValueView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekValueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekValueView, defStyleAttr, 0);
        try {
            float min = a.getFloat(R.styleable.SeekValueView_sv_minValue, 0f);
            float max = a.getFloat(R.styleable.SeekValueView_sv_maxValue, 100f);
            // Reversed attributes are swapped, so min 100 and max 0 give the range 0 to 100.
            minValue = Math.min(min, max);
            maxValue = Math.max(min, max);
            // A negative step becomes 0, which means the value follows the finger continuously.
            stepValue = Math.max(0f, a.getFloat(R.styleable.SeekValueView_sv_step_unit_value, 0f));
            // Default format: a range of 1 or less shows two decimals, e.g. 0.35 for 0 to 1, while
            // wider ranges show a rounded integer.
            textFormat = a.getInt(R.styleable.SeekValueView_sv_progress_txt_fromat,
                    maxValue - minValue <= 1f ? FMT_FLOAT : FMT_INTEGER);
            leftText = a.getString(R.styleable.SeekValueView_sv_left_txt);
            cornerRadius = a.getDimension(R.styleable.SeekValueView_sv_corner_radius, 4 * density);
            bgPaint.setColor(a.getColor(R.styleable.SeekValueView_sv_bg_normal_color, Color.TRANSPARENT));
            trackPaint.setColor(a.getColor(R.styleable.SeekValueView_sv_progress_color_unselected, 0xFF3A3A3A));
            progressPaint.setColor(a.getColor(R.styleable.SeekValueView_sv_progress_color_selected, 0xFF7B61FF));
            progressValue = clamp(a.getFloat(R.styleable.SeekValueView_sv_defValue, minValue));
        } finally {
            a.recycle();
        }
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
    }

    public void setListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public float getProgressValue() {
        return progressValue;
    }

    /**
     * 设置当前值（超出范围取边界），不回调监听
     */
    public void setProgressValue(float value) {
        progressValue = clamp(value);
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float fraction() {
        return maxValue > minValue ? (progressValue - minValue) / (maxValue - minValue) : 0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero width is rejected because the move step divides by it.
        if (!touchEnabled || !isEnabled() || getWidth() <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true on ACTION_DOWN is what makes this view receive the following
                // moves; the parent is asked not to intercept so a scroll container cannot take
                // the drag.
                return true;
            case MotionEvent.ACTION_MOVE: {
                // The full width maps to the full range: with min 0, max 100 and width 500 px, a
                // 12 px move gives delta 2.4.
                float delta = (event.getX() - lastTouchX) / getWidth() * (maxValue - minValue);
                float target = clamp(progressValue + delta);
                if (stepValue > 0f) {
                    // Snaps to the nearest step counted from minValue: with step 5, delta 2.4
                    // rounds to 0 and nothing changes, so the anchor stays and movement
                    // accumulates; steps then occur at 12.5, 37.5 and 62.5 px from the start.
                    target = clamp(minValue + Math.round((target - minValue) / stepValue) * stepValue);
                }
                // If min equals max the delta is 0 and the target equals the current value, so the
                // division by the range below is never reached with zero.
                if (target != progressValue) {
                    // 只消耗换算成数值的那部分位移，按步长时余下的位移留到下次
                    lastTouchX += (target - progressValue) / (maxValue - minValue) * getWidth();
                    float add = target - progressValue;
                    progressValue = target;
                    invalidate();
                    if (listener != null) {
                        listener.scrollTo(this, progressValue, add);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bgPaint);

        float density = getResources().getDisplayMetrics().density;
        float trackHeight = 4 * density;
        // The space for the value is sized on a fixed sample text, so the track end does not shift
        // as the digits change.
        float textWidth = textPaint.measureText("0000.00");
        float left = leftText != null ? textPaint.measureText(leftText) + 12 * density : 0f;
        float right = w - textWidth - 8 * density;
        if (right <= left) {
            // In a view too narrow for label and value the track spans the full width, and the
            // value text then starts beyond the right edge.
            right = w;
        }
        float top = (h - trackHeight) / 2;
        rect.set(left, top, right, top + trackHeight);
        canvas.drawRoundRect(rect, trackHeight / 2, trackHeight / 2, trackPaint);
        // Dimmed when touch is disabled; setAlpha overrides the alpha of the attribute colour.
        progressPaint.setAlpha(touchEnabled ? 255 : 100);
        rect.set(left, top, left + (right - left) * fraction(), top + trackHeight);
        canvas.drawRoundRect(rect, trackHeight / 2, trackHeight / 2, progressPaint);

        // Centres the text vertically: ascent is negative, so subtracting half the sum of descent
        // and ascent moves the baseline down from the middle.
        float baseline = h / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        if (leftText != null) {
            canvas.drawText(leftText, 0, baseline, textPaint);
        }
        canvas.drawText(formatValue(), right + 8 * density, baseline, textPaint);
    }

    private String formatValue() {
        switch (textFormat) {
            case FMT_FLOAT:
                // Locale.US keeps a dot as the decimal separator whatever the device locale.
                return String.format(Locale.US, "%.2f", progressValue);
            case FMT_PERCENTAGE:
                // The percentage is the position in the range, not the value: range -50 to 50 with
                // value 0 shows 50%.
                return Math.round(fraction() * 100) + "%";
            case FMT_ANGLE:
                return Math.round(progressValue) + "°";
            case FMT_INTEGER:
            default:
                return String.valueOf(Math.round(progressValue));
        }
    }
}

/*
 * Drops touch events that come too soon: each event reaches the Updatable only when more than
 * minInterval milliseconds (16 by default) have passed since the last forwarded one.
 */
package com.brareto.effectui.normalview.hsv_color_wheel;

import android.view.MotionEvent;

class ThrottledTouchEventHandler {
    private long lastPassedEventTime = 0;
    private int minInterval;
    private Updatable updatable;

    private ThrottledTouchEventHandler(int minInterval, Updatable updatable) {
        this.minInterval = minInterval;
        this.updatable = updatable;
    }

    ThrottledTouchEventHandler(Updatable updatable) {
        this(16, updatable);
    }

    void onTouchEvent(MotionEvent event) {
        if (this.updatable == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // The check is strict: at 16 ms, a gap of 16 is dropped and a gap of 17 passes.
        if (now - this.lastPassedEventTime <= ((long) this.minInterval)) {
            return;
        }
        this.lastPassedEventTime = now;
        this.updatable.update(event);
    }
}

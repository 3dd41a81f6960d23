/*
 * Times paired calls separately on each thread and throttles repeated taps with two independent
 * windows. Start times sit in a per-thread stack, so timing needs no locks. The two click windows
 * are static state shared by all callers and guarded by the class lock.
 */
package com.brareto.utils_standard.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayDeque;

/**
 * 耗时统计与防连点。
 * begin()/end(tag) log how long a stretch of work took on the calling thread. Pairs may nest:
 * each end() closes the latest open begin() of its own thread, so a worker thread timing a whole
 * frame and the task timing its steps inside it do not disturb each other.
 * isFastClick()/isQuickClick() answer true for a tap that comes within their window after the last
 * accepted tap; such a tap is dropped and does not restart the window. Each has its own window.
 */
public final class TimeCount {
    private static final String TAG = "TimeCount";
    /** 确认类按钮（如裁剪保存）的连点间隔 */
    private static final long FAST_CLICK_INTERVAL_MS = 500L;
    /** 会发请求的操作（如扣减免费次数）的重复间隔 */
    private static final long QUICK_CLICK_INTERVAL_MS = 1000L;

    /**
     * Each thread lazily gets its own deque. An end on a thread that never called begin finds the
     * deque empty and only logs a warning.
     */
    private static final ThreadLocal<ArrayDeque<Long>> BEGIN_TIMES = new ThreadLocal<ArrayDeque<Long>>() {
        @Override
        protected ArrayDeque<Long> initialValue() {
            return new ArrayDeque<>();
        }
    };

    /** -1 means no tap accepted yet. */
    private static long lastFastClick = -1L;
    private static long lastQuickClick = -1L;

    private TimeCount() {
    }

    public static void begin() {
        // elapsedRealtime is monotonic, so a change to the wall clock cannot make a measured cost
        // jump or go negative.
        BEGIN_TIMES.get().push(SystemClock.elapsedRealtime());
    }

    public static void end(String tag) {
        // push and poll both work at the head, so the deque acts as a stack. Begin at 0, begin at
        // 10, end at 15 and end at 40 log 5 ms, then 40 ms.
        Long begin = BEGIN_TIMES.get().poll();
        if (begin == null) {
            Log.w(TAG, tag + ": end without begin");
            return;
        }
        Log.d(TAG, tag + " cost " + (SystemClock.elapsedRealtime() - begin) + "ms");
    }

    /**
     * synchronized, so two taps on different threads cannot both pass the check before either one
     * records its time.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // With the 500 ms window, taps at 0, 300 and 600 give false, true, false. The dropped tap
        // at 300 does not move the start, so 600 is measured from 0.
        if (lastFastClick >= 0 && now - lastFastClick < FAST_CLICK_INTERVAL_MS) {
            return true;
        }
        lastFastClick = now;
        return false;
    }

    public static synchronized boolean isQuickClick() {
        long now = SystemClock.elapsedRealtime();
        // The same rule with 1000 ms: taps at 0, 900 and 1000 give false, true, false, because
        // 1000 is not below the window.
        if (lastQuickClick >= 0 && now - lastQuickClick < QUICK_CLICK_INTERVAL_MS) {
            return true;
        }
        lastQuickClick = now;
        return false;
    }
}

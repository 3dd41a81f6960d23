/*
 * Holds only a subclass of the library's touch listener, so callers can extend it from this
 * package.
 */
package com.brareto.utils_standard.util;

/** Handed on to utilcodex's TouchUtils. */
public final class TouchUtils {

    private TouchUtils() {
    }

    /** Callers implement onDown, onMove and onStop, as declared by utilcodex. */
    public abstract static class OnTouchUtilsListener extends com.blankj.utilcode.util.TouchUtils.OnTouchUtilsListener {
    }
}

/*
 * Checks for the main thread, posts a Runnable to the UI thread and runs a Task on the library's
 * IO pool. Task is this class's own subclass of the library task.
 */
package com.brareto.utils_standard.util;

/** Handed on to utilcodex's ThreadUtils. */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return com.blankj.utilcode.util.ThreadUtils.isMainThread();
    }

    public static void runOnUiThread(Runnable runnable) {
        com.blankj.utilcode.util.ThreadUtils.runOnUiThread(runnable);
    }

    /**
     * doInBackground runs on an IO thread, and the library delivers the result callbacks on the
     * main thread.
     */
    public static <T> void executeByIo(Task<T> task) {
        com.blankj.utilcode.util.ThreadUtils.executeByIo(task);
    }

    /** Callers implement doInBackground, onSuccess, onCancel and onFail, as declared by utilcodex. */
    public abstract static class Task<T> extends com.blankj.utilcode.util.ThreadUtils.Task<T> {
    }
}

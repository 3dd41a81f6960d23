/*
 * Callbacks for a running task. onFail is optional and does nothing by default.
 */
package com.brareto.ms_tl.tasklist.core;

public interface ITaskProcessListener<R> {
    void onSucess(R result);

    void onProgress(Object progressData, float percent);

    default void onFail(int code, String msg) {
    }
}

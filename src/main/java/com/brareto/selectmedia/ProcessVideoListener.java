/*
 * Single-method interface, so Kotlin callers can supply a lambda.
 */
package com.brareto.selectmedia;

import androidx.annotation.Nullable;

/**
 * 视频处理完成的回调，path 为 null 表示处理失败
 */
public interface ProcessVideoListener {
    void onComplete(@Nullable String path);
}

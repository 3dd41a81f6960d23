/*
 * Callback that hands two values of caller-chosen types to one onSingleCallback call.
 */
package com.brareto.video_trim;

/**
 * 单个结果的回调，如取到的一帧缩略图和它的序号
 */
public interface SingleCallback<T, V> {
    void onSingleCallback(T t, V v);
}

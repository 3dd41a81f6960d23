/*
 * Passes the data of a successful MainResult straight to onResult, which may therefore receive
 * null.
 */
package com.brareto.network.template.result;

/**
 * 成功时以 data 回调 onResult。
 */
public abstract class MainDataSubscriber<T> extends MainSubscriber<T> {

    @Override
    void onData(T data) {
        onResult(data);
    }

    protected abstract void onResult(T t);
}

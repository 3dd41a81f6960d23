/*
 * Hands only the first list element to onFirstResult; a null or empty list goes through fail with
 * a null code, the same path as a missing result.
 */
package com.brareto.network.template.result;

import com.brareto.network.exception.NetworkException;

import java.util.List;

/**
 * data 为列表，成功时以第一项回调 onFirstResult；列表为空时按失败处理。
 */
public abstract class MainListFirstSubscriber<T> extends MainSubscriber<List<T>> {

    @Override
    void onData(List<T> data) {
        if (data == null || data.isEmpty()) {
            fail(new NetworkException(null, "数据为空", null));
        } else {
            onFirstResult(data.get(0));
        }
    }

    protected abstract void onFirstResult(T t);
}

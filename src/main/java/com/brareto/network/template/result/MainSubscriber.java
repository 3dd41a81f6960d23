/*
 * Turns each MainResult emission into either onData or one failure path: server rejections, null
 * results and stream errors all become a NetworkException passed to fail. fail shows a short toast
 * unless a subclass's handleException claims the error. Subscription and completion are ignored.
 */
package com.brareto.network.template.result;

import com.brareto.network.exception.NetworkException;
import com.brareto.utils_standard.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 订阅 MainResult：成功时交 onData，失败（网络错误或非成功 code）时交 handleException，
 * handleException 返回 false 时提示错误信息。
 */
abstract class MainSubscriber<T> implements Observer<MainResult<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(MainResult<T> result) {
        if (result != null && result.isSuccess()) {
            onData(result.data);
        } else {
            // A null result has no code; otherwise the server's code and msg are kept so
            // handleException can branch on the code.
            fail(new NetworkException(result == null ? null : result.code, result == null ? "数据为空" : result.msg, null));
        }
    }

    @Override
    public void onError(Throwable e) {
        // An existing NetworkException passes through unchanged; any other error is wrapped with a
        // null code and kept as its cause.
        fail(e instanceof NetworkException ? (NetworkException) e : new NetworkException(null, e.getMessage(), e));
    }

    @Override
    public void onComplete() {
    }

    abstract void onData(T data);

    void fail(NetworkException e) {
        // No toast is shown when the message is null, even if the error went unhandled.
        if (!handleException(e) && e.getMessage() != null) {
            ToastUtils.showShort(e.getMessage());
        }
    }

    /**
     * 返回 true 表示已自行处理，不再提示。
     */
    public boolean handleException(NetworkException networkException) {
        return false;
    }
}

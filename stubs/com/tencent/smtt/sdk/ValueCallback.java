// Stand-in for the X5/TBS WebView SDK's value callback; not the real SDK.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}

// Stand-in for the Flutter engine host, which is not rebuilt: the messenger of one engine. No bytes
// cross it; it keeps the native handler of each channel name, and FlutterDriver plays the Dart side.
package io.flutter.plugin.common;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    void setMethodCallHandler(String channel, @Nullable MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Nullable
    MethodChannel.MethodCallHandler getMethodCallHandler(String channel) {
        return handlers.get(channel);
    }
}

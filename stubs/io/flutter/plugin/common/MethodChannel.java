// Stand-in for the Flutter engine host, which is not rebuilt: a named method channel on an engine's
// messenger. Calls from Dart reach the handler set here (FlutterDriver.invoke); calls to Dart go to
// the Dart-side handler preset on FlutterDriver, synchronously, and are recorded there.
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(@NonNull BinaryMessenger messenger, @NonNull String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Replaces this channel's native handler; null removes it. */
    public void setMethodCallHandler(@Nullable MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    /** Sends a call to Dart; the reply, if any, comes back through callback. */
    public void invokeMethod(@NonNull String method, @Nullable Object arguments, @Nullable Result callback) {
        FlutterDriver.sendToDart(name, new MethodCall(method, FlutterDriver.cross(arguments)), callback);
    }

    /** The reply to one method call; exactly one of these may be called, once. */
    public interface Result {
        void success(@Nullable Object result);

        void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(@NonNull MethodCall call, @NonNull Result result);
    }
}

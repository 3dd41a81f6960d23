// Stand-in for the Flutter engine host, which is not rebuilt: plays the Dart side of the method
// channels for tests and the start command. It calls native handlers as Dart would, answers native
// calls with preset Dart-side handlers and records what native sent. Everything runs synchronously
// on the calling thread, and values cross as the standard codec hands them over on Android.
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlutterDriver {
    private static final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
    private static final Map<String, List<MethodCall>> sent = new HashMap<>();

    private FlutterDriver() {
    }

    /** Calls the native handler of channel on the engine cached by FlutterBoost, as Dart would. */
    @NonNull
    public static Reply invoke(@NonNull String channel, @NonNull String method, @Nullable Object arguments) {
        FlutterEngine engine = FlutterEngineCache.getInstance().get(FlutterBoost.ENGINE_ID);
        if (engine == null) {
            throw new IllegalStateException("No FlutterEngine cached under " + FlutterBoost.ENGINE_ID);
        }
        return invoke(engine.getDartExecutor().getBinaryMessenger(), channel, method, arguments);
    }

    /**
     * Calls the native handler of channel on messenger. The reply may still be pending when this
     * returns (handlers that answer from a coroutine); with no handler it is notImplemented, and a
     * handler that throws answers error("error", message, stack trace), as the engine does.
     */
    @NonNull
    public static Reply invoke(@NonNull BinaryMessenger messenger, @NonNull String channel,
                               @NonNull String method, @Nullable Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = messenger.getMethodCallHandler(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMethodCall(new MethodCall(method, cross(arguments)), reply);
        } catch (RuntimeException e) {
            if (reply.isReplied()) {
                throw e;
            }
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            reply.error("error", e.getMessage(), trace.toString());
        }
        return reply;
    }

    /** The Dart-side handler of channel: it answers what native invokes there. Null removes it. */
    public static void setDartHandler(@NonNull String channel, @Nullable MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            dartHandlers.remove(channel);
        } else {
            dartHandlers.put(channel, handler);
        }
    }

    /** The calls native has invoked on channel so far, oldest first. */
    @NonNull
    public static List<MethodCall> sentToDart(@NonNull String channel) {
        List<MethodCall> calls = sent.get(channel);
        return calls == null ? new ArrayList<>() : new ArrayList<>(calls);
    }

    /** Dart asks FlutterBoost to open a native page: goes to the delegate given to setup. */
    public static void pushNativeRoute(@NonNull String pageName, @Nullable Map<String, Object> arguments) {
        delegate().pushNativeRoute(routeOptions(pageName, null, arguments));
    }

    /** Dart asks FlutterBoost to open a Flutter page in a new container. */
    public static void pushFlutterRoute(@NonNull String pageName, @Nullable String uniqueId,
                                        @Nullable Map<String, Object> arguments) {
        delegate().pushFlutterRoute(routeOptions(pageName, uniqueId, arguments));
    }

    /** Forgets the Dart-side handlers, the recorded calls and the cached engines. */
    public static void reset() {
        dartHandlers.clear();
        sent.clear();
        FlutterEngineCache.getInstance().clear();
    }

    private static FlutterBoostDelegate delegate() {
        FlutterBoostDelegate delegate = FlutterBoost.instance().getDelegate();
        if (delegate == null) {
            throw new IllegalStateException("FlutterBoost.setup has not run");
        }
        return delegate;
    }

    @SuppressWarnings("unchecked")
    private static FlutterBoostRouteOptions routeOptions(String pageName, String uniqueId, Map<String, Object> arguments) {
        return new FlutterBoostRouteOptions.Builder()
                .pageName(pageName)
                .uniqueId(uniqueId)
                .arguments(arguments == null ? new HashMap<>() : (Map<String, Object>) cross(arguments))
                .build();
    }

    static void sendToDart(String channel, MethodCall call, @Nullable MethodChannel.Result callback) {
        List<MethodCall> calls = sent.get(channel);
        if (calls == null) {
            calls = new ArrayList<>();
            sent.put(channel, calls);
        }
        calls.add(call);
        MethodChannel.MethodCallHandler dart = dartHandlers.get(channel);
        DartReply reply = new DartReply(callback);
        if (dart == null) {
            reply.notImplemented();
        } else {
            dart.onMethodCall(call, reply);
        }
    }

    /** A value after one trip over the standard codec, as Android decodes it. */
    static Object cross(@Nullable Object value) {
        if (value == null || value instanceof Boolean || value instanceof String || value instanceof Double) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).intValue();
        }
        if (value instanceof Long) {
            long l = (Long) value;
            return l == (int) l ? (Object) (int) l : (Object) l;
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof BigInteger) {
            return ((BigInteger) value).toString(16);
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        if (value instanceof int[]) {
            return ((int[]) value).clone();
        }
        if (value instanceof long[]) {
            return ((long[]) value).clone();
        }
        if (value instanceof float[]) {
            return ((float[]) value).clone();
        }
        if (value instanceof double[]) {
            return ((double[]) value).clone();
        }
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(cross(item));
            }
            return list;
        }
        if (value instanceof Map) {
            HashMap<Object, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(cross(entry.getKey()), cross(entry.getValue()));
            }
            return map;
        }
        throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
    }

    /** What Dart received back from a native handler. */
    public static final class Reply implements MethodChannel.Result {
        private boolean replied;
        private boolean success;
        private boolean notImplemented;
        private Object result;
        private String errorCode;
        private String errorMessage;
        private Object errorDetails;

        private void submit() {
            if (replied) {
                throw new IllegalStateException("Reply already submitted");
            }
            replied = true;
        }

        @Override
        public void success(@Nullable Object result) {
            Object value = cross(result);
            submit();
            this.success = true;
            this.result = value;
        }

        @Override
        public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
            Object details = cross(errorDetails);
            submit();
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorDetails = details;
        }

        @Override
        public void notImplemented() {
            submit();
            this.notImplemented = true;
        }

        public boolean isReplied() {
            return replied;
        }

        public boolean isSuccess() {
            return success;
        }

        public boolean isError() {
            return errorCode != null;
        }

        public boolean isNotImplemented() {
            return notImplemented;
        }

        @Nullable
        public Object getResult() {
            return result;
        }

        @Nullable
        public String getErrorCode() {
            return errorCode;
        }

        @Nullable
        public String getErrorMessage() {
            return errorMessage;
        }

        @Nullable
        public Object getErrorDetails() {
            return errorDetails;
        }
    }

    /** The Dart side's answer to a native call, handed back to native's callback once. */
    private static final class DartReply implements MethodChannel.Result {
        private final MethodChannel.Result callback;
        private boolean replied;

        DartReply(@Nullable MethodChannel.Result callback) {
            this.callback = callback;
        }

        private boolean submit() {
            if (replied) {
                throw new IllegalStateException("Reply already submitted");
            }
            replied = true;
            return callback != null;
        }

        @Override
        public void success(@Nullable Object result) {
            Object value = cross(result);
            if (submit()) {
                callback.success(value);
            }
        }

        @Override
        public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
            Object details = cross(errorDetails);
            if (submit()) {
                callback.error(errorCode, errorMessage, details);
            }
        }

        @Override
        public void notImplemented() {
            if (submit()) {
                callback.notImplemented();
            }
        }
    }
}

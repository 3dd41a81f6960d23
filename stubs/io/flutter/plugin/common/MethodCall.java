// Stand-in for the Flutter engine host, which is not rebuilt: a method call as it arrives over a channel.
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A method name and its arguments, already decoded from the channel. */
public final class MethodCall {
    @NonNull
    public final String method;

    @Nullable
    public final Object arguments;

    public MethodCall(@NonNull String method, @Nullable Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The arguments, cast to what the caller expects. */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T arguments() {
        return (T) arguments;
    }
}

// Stand-in for the Flutter engine host, which is not rebuilt: runs no Dart; it only owns the
// engine's messenger, on which the method channels live.
package io.flutter.embedding.engine.dart;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor {
    private final BinaryMessenger binaryMessenger = new BinaryMessenger();

    @NonNull
    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }
}

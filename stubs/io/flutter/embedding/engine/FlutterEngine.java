// Stand-in for the Flutter engine host, which is not rebuilt: an engine with no Dart VM, holding
// the executor whose messenger carries the method channels.
package io.flutter.embedding.engine;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(@NonNull Context context) {
    }

    @NonNull
    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}

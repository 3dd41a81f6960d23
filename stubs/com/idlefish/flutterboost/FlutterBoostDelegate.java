// Stand-in for the flutter_boost host, which is not rebuilt: the app's answer to Dart's route pushes.
package com.idlefish.flutterboost;

import androidx.annotation.NonNull;

public interface FlutterBoostDelegate {
    void pushNativeRoute(@NonNull FlutterBoostRouteOptions options);

    void pushFlutterRoute(@NonNull FlutterBoostRouteOptions options);
}

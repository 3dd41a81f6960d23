// Stand-in for the Flutter engine host, which is not rebuilt: the launch options of Flutter containers.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    /** Whether a container draws an opaque or a see-through window. */
    public enum BackgroundMode {
        opaque,
        transparent
    }
}

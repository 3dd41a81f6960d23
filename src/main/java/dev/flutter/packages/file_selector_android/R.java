package dev.flutter.packages.file_selector_android;

public final class R {
    private R() {}
}

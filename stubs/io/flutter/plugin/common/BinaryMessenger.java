// Stands in for the Flutter engine's channel messenger between Java and Dart.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Puts {@code handler} (or none, for null) on the event channel named {@code channel}. */
    void setStreamHandler(String channel, EventChannel.StreamHandler handler);

    /** Puts {@code handler} (or none, for null) on the method channel named {@code channel}. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}

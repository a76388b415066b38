// Stands in for the Flutter engine's method channel: the reply of a Dart call back to Dart.
package io.flutter.plugin.common;

public class MethodChannel {

    public interface Result {

        void success(Object result);

        void notImplemented();
    }
}

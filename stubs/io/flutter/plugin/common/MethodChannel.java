// Stands in for the Flutter engine's method channel: Dart's calls on a named channel go to the
// handler Java puts on it, and the reply goes back to Dart.
package io.flutter.plugin.common;

import unnamed.ApiCall;

public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    public interface MethodCallHandler {

        void onMethodCall(ApiCall call, Result result);
    }

    public interface Result {

        void success(Object result);

        void notImplemented();
    }
}

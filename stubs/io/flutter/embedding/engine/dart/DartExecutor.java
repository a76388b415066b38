// Stands in for the Flutter engine's Dart side: it keeps the stream handlers Java puts on its
// event channels, and listens to or cancels a channel the way Dart code does.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import unnamed.ApiCall;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {

    private final Map<String, EventChannel.StreamHandler> handlers = new ConcurrentHashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> callHandlers = new ConcurrentHashMap<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            callHandlers.remove(channel);
        } else {
            callHandlers.put(channel, handler);
        }
    }

    /** Dart calls {@code method} on {@code channel}; the reply goes to {@code result}. False with no handler. */
    public boolean invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = callHandlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onMethodCall(new ApiCall(method, arguments), result);
        return true;
    }

    @Override
    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Dart starts listening to {@code channel}; the events go to {@code sink}. False with no handler. */
    public boolean listen(String channel, Object arguments, EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler = handlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onListen(arguments, sink);
        return true;
    }

    /** Dart stops listening to {@code channel}. */
    public void cancel(String channel, Object arguments) {
        EventChannel.StreamHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onCancel(arguments);
        }
    }
}

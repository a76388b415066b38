/*
 * Wraps one Flutter EventChannel named by eventName and keeps the sink that Flutter hands over
 * while a Dart listener is active. attachToEngine must run first, so that the channel exists and
 * routes listen and cancel calls to this handler. sendEvent and endOfStream then push through the
 * stored sink, and they return false when there is none. detachChannel unhooks the handler from
 * the channel.
 */
package unnamed;

import android.text.TextUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.util.Map;

public class EventChannelHandler implements EventChannel.StreamHandler {

    private EventChannel.EventSink eventSink;
    private EventChannel eventChannel;
    private String eventName;
    private int activityHash = -1; // 保存对应的activity的hash值

    public EventChannelHandler(String eventName) {
        this.eventName = eventName;
    }

    public int getActivityHash(){
        return activityHash;
    }

    public void attachToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // An empty eventName is rejected together with a null binding, both as
        // NullPointerException, because the channel cannot be created without a name.
        if (flutterPluginBinding == null || TextUtils.isEmpty(eventName)) {
            throw new NullPointerException("flutterPluginBinding is Null or eventName is Null !");
        }

        BinaryMessenger messenger = flutterPluginBinding.getBinaryMessenger();
        eventChannel = new EventChannel(messenger, eventName);
        eventChannel.setStreamHandler(this);
    }

    public boolean sendEvent(Map<String, Object> map) {
        if (eventSink != null) {
            eventSink.success(map);
            return true;

        } else {
            return false;
        }
    }

    public boolean endOfStream() {
        if (eventSink != null) {
            eventSink.endOfStream();
            return true;
        } else {
            return false;
        }
    }

    protected void detachChannel() {
        if (eventChannel != null) {
            eventChannel.setStreamHandler(null);
        }
    }

    /*
     * StreamHandler
     * onListen: 监听started
     * onCancel : 监听stopped
     * 以 eventName 区分两个msg
     */
    @Override
    public void onListen(Object arguments, EventChannel.EventSink eventSink) {
        // The sink is kept only when the listen argument equals eventName, so the Dart side must
        // pass the channel's own name when subscribing. Any other argument leaves the previous
        // sink in place.
        if (!TextUtils.isEmpty(eventName) && eventName.equals(arguments)) {
            this.eventSink = eventSink;
        }
    }

    @Override
    public void onCancel(Object arguments) {
        if (!TextUtils.isEmpty(eventName) && eventName.equals(arguments)) {
            eventSink = null;
        }
    }
}

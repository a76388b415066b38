package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.flutterbridgebase.FlutterResponse;

import io.flutter.plugin.common.MethodChannel;

/**
 * Replies to Flutter bridge calls on the main thread, as the engine requires; a FlutterResponse goes
 * over the channel as a map.
 */
public final class ChannelResults {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ChannelResults() {
    }

    public static void reply(final MethodChannel.Result result, Object response) {
        final Object value = response instanceof FlutterResponse ? JSON.toJSON(response) : response;
        onMain(() -> result.success(value));
    }

    public static void notImplemented(final MethodChannel.Result result) {
        onMain(result::notImplemented);
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}

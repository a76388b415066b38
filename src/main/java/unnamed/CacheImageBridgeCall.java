/*
 * Serves the "loadCacheData" action of the "cacheImage" bridge group. It checks the URL argument,
 * then loads image bytes on a worker scheduler through one shared ChainImageLoader. It replies on
 * the result scheduler with the bytes, the URL and the source type. The loader is locked for each
 * load, so the bytes and getCacheSize come from the same call.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.flutterbridgebase.FlutterResponse;
import com.tuya.smart.flutterbridgebase.InnerBridgeCall;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class CacheImageBridgeCall implements InnerBridgeCall {
    private Context context;
    private ChainImageLoader imageLoader;

    /**
     * Private; instances are made only through registerBridgeCalls, and each one has its own
     * loader.
     */
    private CacheImageBridgeCall(Context context) {
        this.context = context;
        imageLoader = new ChainImageLoader();
    }

    public static void registerBridgeCalls(Context applicationContext,
                                           HashMap<String, InnerBridgeCall> callsMap) {
        CacheImageBridgeCall tuyaSdkBridgeCall = new CacheImageBridgeCall(applicationContext);
        callsMap.put("cacheImage", tuyaSdkBridgeCall);
    }

    @Override
    public void call(String[] split, ApiCall call, MethodChannel.Result result) {
        String api;
        if (split != null && split.length > 1) {
            api = split[1];
        } else {
            ChannelResults.reply(result, FlutterResponse.
                    error("-1", "no such method " + split));
            return;
        }
        switch (api) {
            case "loadCacheData":
              handleLoadCacheData(call, result);
              break;
            default:
                ChannelResults.reply(result, FlutterResponse.
                        error("-1", "no such method " + split[1]));
        }
    }

    private void handleLoadCacheData(ApiCall call, MethodChannel.Result result) {
        if (call.hasArgument("url")) {
            String url = (String) call.argument("url");
            // An empty URL fails at once with code "-2" and nothing is scheduled.
            if (TextUtils.isEmpty(url)) {
                ChannelResults.reply(result, FlutterResponse.
                        error("-2", "url null"));
                return;
            }
            AsyncExecutor.create(new BackgroundCallable<Object>() {
                @Override
                protected Object call() {
                    // The lock is held across both calls because loadBitmap overwrites the
                    // loader's last source type. Without it, a concurrent load could pair these
                    // bytes with another image's type.
                    synchronized (imageLoader) {
                        Object bytes = imageLoader.loadImageBytes(url);
                        if (bytes == null) {
                            return null;
                        }
                        // Bytes and source type are packed into one array because the callable
                        // returns a single value; null means every loader failed.
                        return new Object[]{bytes, imageLoader.getCacheSize()};
                    }
                }
            }).subscribeOn(TaskExecutor.workerScheduler()).observeOn(TaskExecutor.resultScheduler()).subscribe(new ResultCallback<Object>() {
                @Override
                public void onResult(Object data) {
                    if (data != null) {
                        Object[] loaded = (Object[]) data;
                        // construct return data
                        Map map = new HashMap(4);
                        map.put("data", loaded[0]);
                        map.put("url", url);
                        map.put("cacheType", loaded[1]);
                        FlutterResponse response = new FlutterResponse();
                        response.setData(map);
                        // cacheType carries the number from the loader that succeeded, e.g. 2 for
                        // the bitmap cache or 0 for a fresh decode.
                        ChannelResults.reply(result, FlutterResponse.success(map));
                    } else {
                        ChannelResults.reply(result, FlutterResponse.
                                error("-1", "get cache image error, maybe network error"));
                    }
                }
            });
        }
    }
}

/*
 * Flutter plugin that owns one method channel and routes each call by the part of the method name
 * before the first dot. The matching bridge call receives the full split name. Only the
 * "cacheImage" group is registered, on the first attach.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.flutterbridgebase.InnerBridgeCall;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * TuyaCacheImagePlugin
 */
public class TuyaCacheImagePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

  private MethodChannel channel;
  /**
   * The map is kept across detach and reattach; the isEmpty check registers the calls only once.
   */
  private HashMap<String, InnerBridgeCall> bridgeCalls = new HashMap<>(4);

  private void initBridgeCalls(Context context) {
    if (bridgeCalls.isEmpty()) {
      CacheImageBridgeCall.registerBridgeCalls(context, bridgeCalls);
    }
  }

  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "tuya_cache_image");
    channel.setMethodCallHandler(this);
    Context context = flutterPluginBinding.getApplicationContext();
    initBridgeCalls(context);
  }

  @Override
  public void onMethodCall(ApiCall call, MethodChannel.Result result) {
    String[] apis = call.method.split("\\.");
    // A name needs a group and an action, e.g. "cacheImage.loadCacheData"; a single-segment name
    // is reported as not implemented.
    if (apis == null || apis.length <= 1) {
      ChannelResults.notImplemented(result);
      return;
    }
    InnerBridgeCall innerBridgeCall = bridgeCalls.get(apis[0]);
    if (innerBridgeCall == null) {
      ChannelResults.notImplemented(result);
      return;
    }
    innerBridgeCall.call(apis, call, result);
  }

  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }
}

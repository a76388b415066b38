/*
 * Flutter plugin for a configuration channel. It registers the bridge calls from
 * LanguageBridgeCall, DeviceInfoBridgeCall, PathResourceBridgeCall, ThemeBridgeCall,
 * StorageBridgeCall, FontBridgeCall and MerchantUserPlugin. Each call goes to the group named
 * before the first dot of its method name. Registration happens in the Context constructor or on
 * engine attach, whichever runs first.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.flutterbridgebase.InnerBridgeCall;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * TuyaConfigurePlugin
 */
public class TuyaConfigurePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

  private MethodChannel channel;
  private HashMap<String, InnerBridgeCall> bridgeCalls = new HashMap<>(8);
  private Context context;

  public TuyaConfigurePlugin() {
    // The no-argument form waits for onAttachedToEngine to supply a context before registering.
    this(null);
  }
  public TuyaConfigurePlugin(Context context) {
    if (context != null) {
      initConfigCalls(context);
    }
  }

  private void initConfigCalls(Context context) {
    // The first context seen is kept, and the isEmpty check stops a second registration when both
    // the constructor and attach run.
    if (this.context == null) {
      this.context = context;
    }
    if (bridgeCalls.isEmpty()) {
      LanguageBridgeCall.register(context, bridgeCalls);
      DeviceInfoBridgeCall.register(context, bridgeCalls);
      PathResourceBridgeCall.register(context, bridgeCalls);
      ThemeBridgeCall.register(bridgeCalls);
      StorageBridgeCall.register(context, bridgeCalls);
      FontBridgeCall.register(context, bridgeCalls);
      MerchantUserPlugin.Companion.register(context, bridgeCalls);
    }
  }

  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "tuya_configure");
    channel.setMethodCallHandler(this);
    initConfigCalls(flutterPluginBinding.getApplicationContext());
  }

  @Override
  public void onMethodCall(ApiCall call, MethodChannel.Result result) {
    String[] args = call.method.split("\\.");
    // A name without a dot is still dispatched, so the bridge call handles the missing action. The
    // length check catches names made only of dots, which split to an empty array.
    if (args == null || args.length < 1) {
      ChannelResults.notImplemented(result);
      return;
    }
    String group = args[0];
    InnerBridgeCall bridge = bridgeCalls.get(group);
    if (bridge == null) {
      ChannelResults.notImplemented(result);
      return;
    }
    bridge.call(args, call, result);
  }

  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }
}

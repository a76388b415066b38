/*
 * Answers the "device" bridge namespace with a map describing screen size, package, app name and
 * version, locale, build id and environment. call reads the second element of methodIdentify as
 * the method name. Only "info" is served; any other name, or a missing one, gets an error reply
 * with code "-1". sendDeviceInfo gathers every value synchronously on the calling thread and then
 * replies once through ChannelResults.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.flutterbridgebase.FlutterResponse;
import com.tuya.smart.flutterbridgebase.InnerBridgeCall;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoBridgeCall implements InnerBridgeCall {
    private final String infoMethod = "info";

    private Context context;

    public DeviceInfoBridgeCall(Context context) {
        this.context = context;
    }

    public static void register(Context context, Map<String, InnerBridgeCall> callMap){
        callMap.put("device", new DeviceInfoBridgeCall(context));
    }

    @Override
    public void call(String[] methodIdentify, ApiCall apiCall, MethodChannel.Result channelResult) {
        // The length check runs before methodIdentify[1] is read, so a one-element array gets the
        // "method null" error instead of throwing.
        if (methodIdentify != null && methodIdentify.length > 1) {
            switch (methodIdentify[1]) {
                case infoMethod:
                    sendDeviceInfo(channelResult);
                    break;
                default:
                    ChannelResults.reply(channelResult, FlutterResponse.error("-1", "unknown method " + methodIdentify[1]));
                    break;
            }

        } else {
            ChannelResults.reply(channelResult, FlutterResponse.error("-1", "method null"));
        }
    }

    private void sendDeviceInfo(MethodChannel.Result result) {
        DisplayMetrics displayMetrics = TyCommonUtil.getDisplayMetrics(context);
        Map<String, Object> map = new HashMap<>(8);
        // Pixel counts are boxed as doubles, so a 1080-pixel-wide screen is sent as 1080.0 rather
        // than the integer 1080.
        map.put("screenWidth", (double) displayMetrics.widthPixels);
        map.put("screenHeight", (double) displayMetrics.heightPixels);
        map.put("bundleId", context.getPackageName());
        map.put("appName", context.getString(R.string.app_name));
        map.put("appVersion", AppInfoProvider.getAppVersion());
        map.put("local", TyCommonUtil.getLang(context));
        map.put("appBuild", context.getString(R.string.build_commitid));

        // Environment code: DAILY gives 0, PREVIEW gives 1, and any other BuildEnvironment value
        // keeps the starting 2.
        int environment = 2;
        switch (BuildEnvironment.current()) {
            case DAILY:
                environment = 0;
                break;
            case PREVIEW:
                environment = 1;
                break;
        }
        map.put("environment", environment);
        ChannelResults.reply(result, FlutterResponse.success(map));
    }
}

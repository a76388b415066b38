/*
 * Serves the "theme" bridge namespace with one method, "readThemeData", which replies with the
 * theme JSON from ThemeColors parsed into a map. An empty theme string, an unknown method name or
 * a missing name each give a "-1" error; the missing-name case is also logged.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.flutterbridgebase.FlutterResponse;
import com.tuya.smart.flutterbridgebase.InnerBridgeCall;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class ThemeBridgeCall implements InnerBridgeCall {
    private final String tag = ThemeBridgeCall.class.getSimpleName();
    private final String readThemeMethod = "readThemeData";

    public ThemeBridgeCall() {
    }

    public static void register(Map<String, InnerBridgeCall> callMap) {
        callMap.put("theme", new ThemeBridgeCall());
    }

    @Override
    public void call(String[] methodIdentify, ApiCall apiCall, MethodChannel.Result channelResult) {
        if (methodIdentify != null && methodIdentify.length > 1) {
            String method = methodIdentify[1];
            switch (method) {
                case readThemeMethod:
                    Map<String, Object> result = readThemeMap();
                    if (result == null) {
                        ChannelResults.reply(channelResult, FlutterResponse.error("-1", "theme data null"));

                    } else {
                        ChannelResults.reply(channelResult, FlutterResponse.success(result));
                    }
                    break;
                default:
                    ChannelResults.reply(channelResult, FlutterResponse.error("-1", "unknown method " + method));
            }
        } else {
            ChannelResults.reply(channelResult, FlutterResponse.error("-1", "method null"));
            L.e(tag, "methodIdentify is null");
        }
    }

    private Map<String, Object> readThemeMap() {
        // The returned string is handed to JSON.parse as JSON text; it is not opened as a file.
        String path = ThemeColors.instance.getThemeJson();
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // fastjson parses the text with a fresh ParserConfig and the given feature flags. The
        // result is cast to a map, so the theme text needs an object at its top level.
        Map<String, Object> map = (Map<String, Object>) JSON.parse(path, new ParserConfig(), 1);
        return map;
    }
}

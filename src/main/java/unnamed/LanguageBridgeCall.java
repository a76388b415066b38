/*
 * Serves the "language" bridge namespace. "loadTexts" takes a "names" list and replies with a map
 * from each name to the string resource of that name in the app package. Names without a matching
 * resource are left out of the map, so the reply may hold fewer entries than were requested, or
 * none.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.flutterbridgebase.FlutterResponse;
import com.tuya.smart.flutterbridgebase.InnerBridgeCall;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LanguageBridgeCall implements InnerBridgeCall {

    private Context context;

    LanguageBridgeCall(Context context) {
        this.context = context;
    }

    @Override
    public void call(String[] methodIdentify, ApiCall apiCall, MethodChannel.Result channelResult) {
        if (methodIdentify != null && methodIdentify.length > 1 && "loadTexts".equals(methodIdentify[1])) {
            Object arg = apiCall.argument("names");
            // Only an ArrayList passes; null or any other type is answered with "-1", while a
            // wrong or missing method name gets "-2".
            if (arg instanceof ArrayList) {
                ArrayList<String> names = (ArrayList<String>) arg;
                Map<String, String> stringMap = getLocalizedStrings(names);
                ChannelResults.reply(channelResult, FlutterResponse.success(stringMap));
            } else {
                ChannelResults.reply(channelResult, FlutterResponse.error("-1", "method arguments type error,should be a List"));
            }
        } else {
            ChannelResults.reply(channelResult, FlutterResponse.error("-2", "no method found"));
        }
    }

    public static void register(Context context, Map<String, InnerBridgeCall> callMap) {
        callMap.put("language", new LanguageBridgeCall(context));
    }

    // Looks up a string resource by its name; null when there is none.
    private String getLocalizedString(String key) {
        String target = null;
        String packageName = context.getPackageName();
        if (!TextUtils.isEmpty(key)) {
            // getIdentifier yields 0 when no string resource has that name, and the check below
            // treats 0 as absent.
            int resId = context.getResources().getIdentifier(key, "string", packageName);
            if (resId > 0) {
                target = context.getString(resId);
            }
        }
        return target;
    }

    private Map<String, String> getLocalizedStrings(List<String> keys) {
        // Example: names ["ok", "missing"], where only ok exists as a resource, give a one-entry
        // map.
        Map<String, String> map = new HashMap<>(12);
        for (String key : keys) {
            String temp = getLocalizedString(key);
            if (temp != null) {
                map.put(key, temp);
            }
        }
        return map;
    }
}

/*
 * Serves the "font" bridge namespace. "loadCurrent" takes a familyName argument, falls back to the
 * theme's default family when that argument is empty, and resolves the family to a font file. The
 * lookup runs as a BackgroundCallable on the background executor. Its response, either the family
 * and path or an error, is replied on the main thread. Any other method name, or a missing one,
 * gets an immediate "-1" error.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.flutterbridgebase.FlutterResponse;
import com.tuya.smart.flutterbridgebase.InnerBridgeCall;

import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FontBridgeCall implements InnerBridgeCall {
    private final String tag = FontBridgeCall.class.getSimpleName();

    private final String loadMethod = "loadCurrent";

    private final String familyKey = "familyName";
    private final String pathKey = "path";

    private String currentFamily;

    private Context context;

    public FontBridgeCall(Context context) {
        this.context = context;
    }

    public static void register(Context context, Map<String, InnerBridgeCall> callMap){
        callMap.put("font", new FontBridgeCall(context));
    }

    @Override
    public void call(String[] methodIdentify, ApiCall apiCall, MethodChannel.Result channelResult) {
        // The length check is evaluated before methodIdentify[1] is read, so a one-element array
        // falls to the error branch instead of throwing.
        if (methodIdentify != null && methodIdentify.length > 1 && methodIdentify[1].equals(loadMethod)) {
            // The background task reads a copy of this field taken now. An empty or
            // missing family falls back to the theme default below.
            currentFamily = (String) apiCall.argument(familyKey);
            if (TextUtils.isEmpty(currentFamily)) {
                // 为空读取默认字体
                currentFamily = ThemeColors.instance.getDefaultFontFamily();
            }

            final String family = currentFamily;
            AsyncExecutor.submit(new BackgroundCallable<Object>() {
                @Override
                protected Object compute() {
                    String fontFilePath = getFontPath(family);
                    if (TextUtils.isEmpty(fontFilePath)) {
                        return FlutterResponse.error("-1", "no font file for familyName: " + family);
                    }
                    Map<String, Object> map = new HashMap<>(2);
                    map.put(familyKey, family);
                    map.put(pathKey, fontFilePath);
                    return FlutterResponse.success(map);
                }
            })
                    .workOn(TaskExecutor.background())
                    .deliverOn(TaskExecutor.mainThread())
                    .subscribe(new ResultCallback<Object>() {
                        @Override
                        public void onResult(Object value) {
                            ChannelResults.reply(channelResult, value);
                        }
                    });

        } else {
            // Arrays.toString prints the whole identifier, for example "[font, other]", or "null"
            // for a null array.
            ChannelResults.reply(channelResult, FlutterResponse.error("-1", "unknown method " + Arrays.toString(methodIdentify)));
        }
    }

    // 获取字体文件目录
    private String getFontPath(String fontFamily) {
        String path = ThemeColors.instance.getFontPath(fontFamily);
        String filePath = null;
        // An empty theme path returns null, which compute turns into the "no font file" error.
        if (!TextUtils.isEmpty(path)) {
            if (path.contains("/assets/")) {
                // Every "/assets/" occurrence is removed, so "/assets/fonts/a.ttf" becomes
                // "fonts/a.ttf", before ResourceUtils resolves the result against the context.
                filePath = path.replace("/assets/", "");

            } else {
                filePath = path;
            }

            return ResourceUtils.resolveFontFile(context, filePath, fontFamily);
        }
        return filePath;
    }
}

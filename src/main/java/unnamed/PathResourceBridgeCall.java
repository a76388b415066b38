/*
 * Serves the "pathResource" bridge namespace with two lookups that reply with raw bytes under
 * "data". "loadMainBundleResource" reads a file from the app's assets by its "path" argument.
 * "loadImage" finds a drawable resource by its "name" argument and encodes it with
 * TyCommonUtil.drawable2bytes. Both run synchronously on the calling thread and reply with success
 * or a "-1" error. Instances are created only through register, because the constructor is
 * private.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.flutterbridgebase.FlutterResponse;
import com.tuya.smart.flutterbridgebase.InnerBridgeCall;

import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PathResourceBridgeCall implements InnerBridgeCall {
    private final String tag = ThemeBridgeCall.class.getSimpleName();

    private final String loadResourceMethod = "loadMainBundleResource";

    private final String loadImageMethod = "loadImage";

    private final String drawableType = "drawable";

    private Context context;

    private PathResourceBridgeCall(Context context) {
        this.context = context;
    }

    @Override
    public void call(String[] methodIdentify, ApiCall apiCall, MethodChannel.Result channelResult) {
        // A null or one-element identifier returns here before the switch, and no reply is sent
        // for it.
        if (methodIdentify == null || methodIdentify.length <= 1)
            return;

        switch (methodIdentify[1]) {
            case loadResourceMethod:
                loadAssetBytes(apiCall, channelResult);
                break;
            case loadImageMethod:
                loadDrawableImage(apiCall, channelResult);
                break;
            default:
                ChannelResults.reply(channelResult, FlutterResponse.error("-1", "no method: " + Arrays.toString(methodIdentify)));
                break;
        }
    }

    // Reads an asset file and replies with its bytes.
    private void loadAssetBytes(ApiCall apiCall, MethodChannel.Result channelResult) {
        if (!apiCall.hasArgument("path")) {
            ChannelResults.reply(channelResult, FlutterResponse.error("-1", "no argument path"));
            return;
        }

        // The path is relative to the assets root, as AssetManager.open expects.
        String path = (String) apiCall.argument("path");
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;

        try {
            inputStream = assetManager.open(path);

            // A null result from readBytes is reported as "get assets data null", separately from
            // an IOException raised while opening or reading.
            byte[] b = ResourceUtils.readBytes(inputStream);
            if (b != null) {
                Map<String, Object> map = new HashMap<>(2);
                map.put("data", b);
                ChannelResults.reply(channelResult, FlutterResponse.success(map));

            } else {
                ChannelResults.reply(channelResult, FlutterResponse.error("-1", "get assets data null"));
            }

        } catch (IOException e) {
            e.printStackTrace();
            ChannelResults.reply(channelResult, FlutterResponse.error("-1", "get assets data failed"));
        } finally {
            // The stream is closed in finally on every path after a successful open. A failure to
            // close is only printed, so the reply already sent stands.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadDrawableImage(ApiCall apiCall, MethodChannel.Result channelResult) {
        if (!apiCall.hasArgument("name")) {
            ChannelResults.reply(channelResult, FlutterResponse.error("-1", "no argument name"));
            return;
        }

        String containerName = "drawable";
        String name = (String) apiCall.argument("name");

        int resId = ResourceUtils.getResourceId(context, containerName, name);

        Drawable drawable;
        try {
            // If the id does not match a drawable, getDrawable throws Resources.NotFoundException,
            // which is answered with "no drawable: " plus the name.
            drawable = context.getResources().getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            ChannelResults.reply(channelResult, FlutterResponse.error("-1", "no drawable: " + name));
            return;
        }

        // Conversion can still yield null, which is reported separately from a missing resource.
        byte[] sendData = TyCommonUtil.drawable2bytes(drawable);
        if (sendData != null) {
            Map<String, Object> map = new HashMap<>(1);
            map.put("data", sendData);
            ChannelResults.reply(channelResult, FlutterResponse.success(map));
        } else {
            ChannelResults.reply(channelResult, FlutterResponse.error("-1", "get drawable data null"));
        }
    }

    public static void register(Context context, Map<String, InnerBridgeCall> callMap) {
        callMap.put("pathResource", new PathResourceBridgeCall(context));
    }
}

package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tuya.share.ShareInfoWrapper;
import com.tuya.share.core.ShareCallback;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Shares a link: the user picks one of the platforms whose app id was set, and the link goes to
 * that app; the result comes back through {@link ShareResultHandler}.
 */
public final class ShareManager {

    public static final ShareManager INSTANCE = new ShareManager();

    public static final int ERROR_NO_PLATFORM = 1;
    public static final int ERROR_APP_MISSING = 2;

    private final Map<SharePlatform, String> appIds = new EnumMap<>(SharePlatform.class);

    private ShareManager() {
    }

    public void init(Context context, Map<SharePlatform, String> ids) {
        appIds.clear();
        appIds.putAll(ids);
    }

    public void share(final Activity activity, final ShareInfoWrapper info, final ShareCallback callback) {
        final List<SharePlatform> platforms = new ArrayList<>(appIds.keySet());
        if (platforms.isEmpty()) {
            if (callback != null) {
                callback.onError(ERROR_NO_PLATFORM, "no share platform set");
            }
            return;
        }
        String[] labels = new String[platforms.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = platforms.get(i).label;
        }
        FamilyDialogUtils.showSingleChooseDialog(activity, labels, new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onChoose(int which) {
                shareTo(activity, platforms.get(which), info, callback);
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    private void shareTo(Activity activity, SharePlatform platform, ShareInfoWrapper info, ShareCallback callback) {
        String appId = appIds.get(platform);
        ShareResultHandler.INSTANCE.setPending(callback);
        if (platform == SharePlatform.QQ || platform == SharePlatform.QZONE) {
            Bundle params = new Bundle();
            params.putString("title", info.title);
            params.putString("summary", info.summary);
            params.putString("targetUrl", info.targetUrl);
            params.putString("imageUrl", info.imgUrl);
            params.putString("appName", info.appName);
            Tencent tencent = Tencent.createInstance(appId, activity);
            if (platform == SharePlatform.QQ) {
                tencent.shareToQQ(activity, params, null);
            } else {
                tencent.shareToQzone(activity, params, null);
            }
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            ShareResultHandler.INSTANCE.setPending(null);
            ToastUtil.showToast(activity, activity.getString(R.string.no_wechat_client));
            if (callback != null) {
                callback.onError(ERROR_APP_MISSING, activity.getString(R.string.no_wechat_client));
            }
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = info.targetUrl;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = info.title;
        message.description = info.text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = platform == SharePlatform.WECHAT_TIMELINE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}

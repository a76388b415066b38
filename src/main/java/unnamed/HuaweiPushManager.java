package unnamed;

import android.content.Context;

import com.huawei.hms.aaid.HmsInstanceId;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.pushcenter.utils.PushUtil;

/**
 * Huawei push: the token for the manifest's app id ("com.huawei.hms.client.appid") is fetched off
 * the main thread and handed to the cloud; unregister deletes it.
 */
public final class HuaweiPushManager {

    private static final String SCOPE = "HCM";

    private HuaweiPushManager() {
    }

    public static void register() {
        final Context context = AppContextHolder.getAppContext();
        TaskExecutor.executor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String token = HmsInstanceId.getInstance(context).getToken(appId(context), SCOPE);
                    PushRegistration.registerDevice(token, "huawei");
                } catch (Exception e) {
                    L.e("Push-huawei", "get token failed " + e.getMessage());
                }
            }
        });
    }

    public static void unregister() {
        final Context context = AppContextHolder.getAppContext();
        TaskExecutor.executor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HmsInstanceId.getInstance(context).deleteToken(appId(context), SCOPE);
                } catch (Exception e) {
                    L.e("Push-huawei", "delete token failed " + e.getMessage());
                }
            }
        });
    }

    private static String appId(Context context) {
        return PushUtil.getMetaString("com.huawei.hms.client.appid", context);
    }
}

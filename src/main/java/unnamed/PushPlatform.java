package unnamed;

import android.os.Build;

import com.heytap.msp.push.HeytapPushManager;
import com.vivo.push.PushClient;

/**
 * The push platform of this phone: its maker's push where there is one, else FCM where Google Play
 * services are there, else the app's own push.
 */
public final class PushPlatform {

    public static final String HUAWEI = "huawei";
    public static final String OPPO = "oppo";
    public static final String VIVO = "vivo";
    public static final String FCM = "fcm";
    public static final String TUYA = "tuya";

    private PushPlatform() {
    }

    public static String getPlatform() {
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER)) {
            return HUAWEI;
        }
        if (HeytapPushManager.isSupportPush()) {
            return OPPO;
        }
        if (PushClient.getInstance(AppContextHolder.getAppContext()).isSupport()) {
            return VIVO;
        }
        if (!PushSwitchUtils.isFcmDisabled()) {
            return FCM;
        }
        return TUYA;
    }
}

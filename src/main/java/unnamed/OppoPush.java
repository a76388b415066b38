package unnamed;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.pushcenter.utils.PushUtil;

/**
 * OPPO push: registers with the app key and secret of the manifest's meta-data ("OPPO_APP_KEY",
 * "OPPO_APP_SECRET") and hands the registration id to the cloud; unregister ends it.
 */
public final class OppoPush {

    private static final OppoPush INSTANCE = new OppoPush();

    private OppoPush() {
    }

    public static OppoPush getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
        HeytapPushManager.init(context, PushConfig.debug);
        HeytapPushManager.register(context, PushUtil.getMetaString("OPPO_APP_KEY", context),
                PushUtil.getMetaString("OPPO_APP_SECRET", context), new ICallBackResultService() {
                    @Override
                    public void onRegister(int code, String registerId) {
                        if (code == 0) {
                            PushRegistration.registerDevice(registerId, "oppo");
                        } else {
                            L.e("Push-oppo", "register failed " + code);
                        }
                    }

                    @Override
                    public void onUnRegister(int code) {
                        L.i("Push-oppo", "unregister " + code);
                    }
                });
    }

    public void unregister(Context context) {
        HeytapPushManager.unRegister();
    }
}

package unnamed;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Hands a push channel's token to the cloud, so pushes for this user come by that channel.
 */
final class PushRegistration {

    private PushRegistration() {
    }

    static void registerDevice(final String token, final String channel) {
        TuyaHomeSdk.getPushInstance().registerDevice(token, channel, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e("Push-" + channel, "register device failed " + code);
            }

            @Override
            public void onSuccess() {
                L.i("Push-" + channel, "register device success");
            }
        });
    }
}

package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

/**
 * vivo push: turning it on hands this phone's registration id to the cloud; unregister turns it off.
 */
public final class VivoPush {

    private static final VivoPush INSTANCE = new VivoPush();

    private VivoPush() {
    }

    public static VivoPush getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
        final PushClient client = PushClient.getInstance(context.getApplicationContext());
        client.initialize();
        client.turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == 0 && client.getRegId() != null) {
                    PushRegistration.registerDevice(client.getRegId(), "vivo");
                } else {
                    L.e("Push-vivo", "turn on push failed " + state);
                }
            }
        });
    }

    public void unregister(Context context) {
        PushClient.getInstance(context.getApplicationContext()).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                L.i("Push-vivo", "turn off push " + state);
            }
        });
    }
}

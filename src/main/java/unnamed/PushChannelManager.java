package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the push channel of this phone's platform, and the MQTT compensation channel, by routing
 * action "register" to their module apps; stop routes "unregister" to the channels started.
 */
public final class PushChannelManager {

    private static final PushChannelManager INSTANCE = new PushChannelManager();

    private static final Map<String, String> HOSTS = new HashMap<>();

    static {
        HOSTS.put(PushPlatform.HUAWEI, "huawei_push");
        HOSTS.put(PushPlatform.OPPO, "oppo_push");
        HOSTS.put(PushPlatform.VIVO, "vivo_push");
        HOSTS.put(PushPlatform.FCM, "fcm_push");
        HOSTS.put(PushPlatform.TUYA, "tuya_push");
    }

    private PushChannelManager() {
    }

    public static PushChannelManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        String[] hosts = {HOSTS.get(PushPlatform.getPlatform()), "mqtt_compensation"};
        for (String host : hosts) {
            route(host, "register");
            PushStatus.registered(host);
        }
    }

    public void stop() {
        for (String host : PushStatus.registeredChannels()) {
            route(host, "unregister");
        }
    }

    private static void route(String host, String action) {
        Context context = AppContextHolder.getAppContext();
        Bundle extras = new Bundle();
        extras.putString("action", action);
        ActivityRouter.route(ActivityRouter.build(context, host, extras));
    }
}

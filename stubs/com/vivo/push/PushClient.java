// Stands in for the vivo push SDK's client: vivo push is there on vivo phones only. Turning push on
// gives this install a registration id, made on the device and kept until push is turned off.
package com.vivo.push;

import android.content.Context;
import android.os.Build;

public class PushClient {

    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    private String regId;

    public void initialize() {
    }

    public synchronized void turnOnPush(IPushActionListener listener) {
        if (!isSupport()) {
            listener.onStateChanged(101);
            return;
        }
        if (regId == null) {
            regId = java.util.UUID.randomUUID().toString().replace("-", "");
        }
        listener.onStateChanged(0);
    }

    public synchronized void turnOffPush(IPushActionListener listener) {
        regId = null;
        listener.onStateChanged(0);
    }

    public synchronized String getRegId() {
        return regId;
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}

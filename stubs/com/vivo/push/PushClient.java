// Stands in for the vivo push SDK's client: vivo push is there on vivo phones only.
package com.vivo.push;

import android.content.Context;
import android.os.Build;

public class PushClient {

    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}

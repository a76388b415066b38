// Stands in for Chromium's base library: keeps the application context that Cronet and the QUIC
// library are started with.
package org.chromium.base;

import android.content.Context;

public final class ContextUtils {

    private static Context applicationContext;

    private ContextUtils() {
    }

    public static void initApplicationContext(Context context) {
        applicationContext = context;
    }
}

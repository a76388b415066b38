// Stands in for Chromium's base library: takes the application context that Cronet and the QUIC
// library are started with; nothing here needs it.
package org.chromium.base;

import android.content.Context;

public final class ContextUtils {

    private ContextUtils() {
    }

    public static void initApplicationContext(Context context) {
    }
}

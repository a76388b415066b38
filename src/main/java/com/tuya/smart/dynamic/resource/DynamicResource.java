package com.tuya.smart.dynamic.resource;

import android.content.Context;

/**
 * Resources that the app can replace while it runs (downloaded strings and images). A screen
 * wraps its base context with it; with no replacement loaded, the context's own resources stand.
 */
public final class DynamicResource {

    private DynamicResource() {
    }

    public static Context wrap(Context base) {
        return base;
    }
}

/*
 * Bundles what component builders need for one item: the Android context, the Litho
 * ComponentContext, the Env and the owning MistComponentItem.
 */
package com.tuya.smart.litho.mist;

import android.content.Context;
import android.util.DisplayMetrics;

import com.facebook.litho.ComponentContext;
import com.tuya.android.mist.api.Env;

public class MistComponentContext {

    public Context context;
    public ComponentContext componentContext;
    public final Env env;
    public final MistComponentItem item;

    public MistComponentContext(Context context, ComponentContext componentContext, Env env, MistComponentItem item) {
        this.context = context;
        this.componentContext = componentContext;
        this.env = env;
        this.item = item;
    }

    /**
     * Reads the metrics from the context's resources on every call; callers use it to convert
     * pixels to dp.
     */
    public DisplayMetrics getDisplayMetrics() {
        return context.getResources().getDisplayMetrics();
    }

}

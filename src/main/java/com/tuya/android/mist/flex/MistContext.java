/*
 * Bundles the Android context, env and owning item with the context's display metrics, read once
 * at construction, for the code that builds and renders an item.
 */
package com.tuya.android.mist.flex;

import android.content.Context;
import android.util.DisplayMetrics;

import com.tuya.android.mist.api.Env;

public class MistContext {

    public final Context context;
    public final Env env;
    public final MistItem item;
    public final DisplayMetrics displayMetrics;

    public MistContext(Context context, Env env, MistItem item) {
        this.context = context;
        this.env = env;
        this.item = item;
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

}

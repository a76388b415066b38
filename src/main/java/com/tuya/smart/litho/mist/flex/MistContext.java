/*
 * Groups the Android context, env and owning MistItem that rendering needs, with display metrics
 * read once from the context's resources when constructed.
 */
package com.tuya.smart.litho.mist.flex;

import android.content.Context;
import android.util.DisplayMetrics;

import com.tuya.smart.litho.mist.api.Env;

public class MistContext {
    public final Context context;
    public final Env env;
    public final MistItem item;
    public final DisplayMetrics displayMetrics;

    public MistContext(Context context, Env env,  MistItem item) {
        this.context = context;
        this.env = env;
        this.item = item;
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }
}

package com.tuya.android.mist.core.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tuya.android.mist.api.Env;

/**
 * Finds a resource a template names as "@type/name" (e.g. "@drawable/icon"): in the env's package,
 * else in the app's. 0 when there is none.
 */
public class RUtils {

    public static int getResource(Env env, Context context, String res) {
        if (TextUtils.isEmpty(res) || !res.startsWith("@") || !res.contains("/")) {
            return 0;
        }
        String type = res.substring(1, res.indexOf('/'));
        String name = res.substring(res.indexOf('/') + 1);
        int id = 0;
        if (env != null && !TextUtils.isEmpty(env.packageName)) {
            id = context.getResources().getIdentifier(name, type, env.packageName);
        }
        return id != 0 ? id : context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResource(Context context, String res) {
        return getResource(null, context, res);
    }

    /**
     * An image file of the assets folder as a drawable; null when there is none.
     */
    public static Drawable getAssetsDrawable(Context context, String fileName) {
        try (java.io.InputStream in = context.getAssets().open(fileName)) {
            return Drawable.createFromStream(in, fileName);
        } catch (java.io.IOException e) {
            return null;
        }
    }
}

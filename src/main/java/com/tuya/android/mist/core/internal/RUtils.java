package com.tuya.android.mist.core.internal;

import android.content.Context;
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
}

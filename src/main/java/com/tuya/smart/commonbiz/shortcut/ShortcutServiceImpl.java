/*
 * Builds shortcut plugins: getPlugin returns a new DeviceShortcutPlugin for type 1 and null for
 * any other type, so callers must check for null.
 */
package com.tuya.smart.commonbiz.shortcut;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.shortcut.api.AbsShortcutService;
import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

import java.util.Locale;

import unnamed.DeviceShortcutPlugin;

public class ShortcutServiceImpl extends AbsShortcutService {

    @Override
    public void onCreate() {
        L.d("ShortcutServiceImpl", "onCreate");
    }

    @Override
    public IShortcutPlugin getPlugin(Context context, int type) {
        L.d("ShortcutServiceImpl", String.format(Locale.ENGLISH, "factory, type: %d", type));
        // A new plugin is built on each call; nothing is cached.
        if (type == 1) {
            return new DeviceShortcutPlugin(context);
        }
        return null;
    }
}

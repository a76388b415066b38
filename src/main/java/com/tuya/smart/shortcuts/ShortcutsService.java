/*
 * Publishes the app's dynamic launcher shortcuts on devices that have ShortcutManager. Six
 * parallel arrays describe up to three shortcuts by position. createShortcut turns one index into
 * a ShortcutInfo whose intent routes a URL back into this app, and refreshShortcuts builds the
 * list and replaces the dynamic set in one call.
 */
package com.tuya.smart.shortcuts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppStartupHelper;
import unnamed.R;

public class ShortcutsService extends AbsShortcutsService {

    /**
     * Parallel arrays: index 0 is messageCenter, 1 is speech and 2 is config, so every array must
     * keep the same order and length. The three label arrays hold the same string IDs, so each
     * shortcut shows one text as its short label, long label and disabled message.
     */
    private static final int[] shortLabelIds = {R.string.ty_shortcut_message, R.string.ty_shortcut_voice, R.string.ty_shortcut_adddevice};
    private static final int[] longLabelIds = {R.string.ty_shortcut_message, R.string.ty_shortcut_voice, R.string.ty_shortcut_adddevice};
    private static final int[] disabledMessageIds = {R.string.ty_shortcut_message, R.string.ty_shortcut_voice, R.string.ty_shortcut_adddevice};
    private static final int[] iconResIds = {R.drawable.shortcuts_message_center, R.drawable.shortcuts_speech, R.drawable.shortcuts_config};
    private static final String[] shortcutUrls = {"tuyaSmart://messageCenter", "tuyaSmart://speech_shortcut", "tuyaSmart://config_device"};
    private static final String[] shortcutIds = {"messageCenter", "speech", "config"};

    private static ShortcutInfo createShortcut(Context context, int index) {
        // The intent is bound to this package and carries the route URL plus a flag marking the
        // launch as coming from a shortcut.
        Intent intent = new Intent("com.tuya.smart.action.router");
        intent.putExtra("url", shortcutUrls[index]);
        intent.putExtra("isFromShortCut", true);
        intent.setPackage(context.getPackageName());

        return new ShortcutInfo.Builder(context, shortcutIds[index])
                .setShortLabel(context.getString(shortLabelIds[index]))
                .setLongLabel(context.getString(longLabelIds[index]))
                .setIcon(Icon.createWithResource(context, iconResIds[index]))
                .setDisabledMessage(context.getString(disabledMessageIds[index]))
                .setIntent(intent)
                .build();
    }

    @Override
    public void refreshShortcuts(Context context) {
        // ShortcutManager exists only from API 25 (N_MR1); older devices skip the update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                if (null != shortcutManager) {
                    List<ShortcutInfo> shortcuts = new ArrayList<>();
                    for (int i = 0; i < shortcutIds.length; i++) {
                        // Index 1 is added only when speech is supported; without speech the list
                        // is messageCenter, then config.
                        if (i == 1) {
                            if (AppStartupHelper.getInstance(context).isSupportSpeech()) {
                                //Shortcuts speech
                                shortcuts.add(createShortcut(context, i));
                            }
                        } else {
                            shortcuts.add(createShortcut(context, i));
                        }
                    }
                    // Replaces all previously published dynamic shortcuts with this list.
                    shortcutManager.setDynamicShortcuts(shortcuts);
                }
            } catch (NoSuchMethodError e) {
                L.e(ShortcutsService.class.getName(), "Rom not support Shortcuts.");
            }
        }
    }
}

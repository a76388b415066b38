/*
 * A shortcut plugin for DeviceShortcutInfo that adds createShortcut, which reports its outcome as
 * a boolean.
 */
package com.tuya.smart.commonbiz.shortcut;

import android.content.Context;

import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

import unnamed.DeviceShortcutInfo;

public interface IDeviceShortcutPlugin extends IShortcutPlugin<DeviceShortcutInfo> {

    boolean createShortcut(Context context, DeviceShortcutInfo info);
}

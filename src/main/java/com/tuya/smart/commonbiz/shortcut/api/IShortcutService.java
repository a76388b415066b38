package com.tuya.smart.commonbiz.shortcut.api;

import android.content.Context;

/**
 *
 * 快捷方式SERVICE
 */
public interface IShortcutService {

    /**
     * 获取快捷方式实例对象
     *
     * @param context 上下文
     * @param type    快捷方式类型
     */
    IShortcutPlugin getPlugin(Context context, int type);
}

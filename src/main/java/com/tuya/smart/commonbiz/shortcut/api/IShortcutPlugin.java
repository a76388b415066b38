package com.tuya.smart.commonbiz.shortcut.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * 快捷方式插件（类）
 */
public interface IShortcutPlugin<T extends IShortcutPlugin.Params> {


    /**
     * 创建快捷方式
     *
     * @param context 上下文
     * @param params  参数
     */
    boolean createShortcut(Context context, T params);


    /**
     * 快捷方式使用到的所有参数
     */
    interface Params {


        /**
         * 包含的intent
         */
        Intent getIntent();

        /**
         * 创建快捷方式需要的bitmap
         */
        Bitmap getIcon();


        /**
         * 短名字
         */
        String getShortLabel();


        /**
         * shortcutId
         */
        String getShortcutId();

        /**
         * 创建快捷方式时候，需要的Context
         */
        Context getContext();
    }
}

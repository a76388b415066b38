/*
 * Lights the screen for a new push when asked, by taking a short bright wake lock that also wakes
 * the device; with flag false it only logs.
 */
package com.tuya.smart.pushcenter.utils;

import android.content.Context;
import android.os.PowerManager;

import com.tuya.smart.android.common.utils.L;

/**
 * 屏幕亮屏工具
 */
public class ScreenUtil {

    public static final String TAG = "PUSH-ScreenUtil";

    /**
     * 唤醒屏幕
     */
    public static void wakeAndUnlock(Context context, boolean flag) {
        if (flag) {
            //获取电源管理器对象
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Nothing is acquired when the screen is already on.
            if (pm.isScreenOn()) {
                L.d(TAG, "screen is on");
            } else {
                //获取PowerManager.WakeLock对象，后面的参数|表示同时传入两个值，最后的是调试用的Tag
                PowerManager.WakeLock wakeLock = null;
                if (pm != null) {
                    wakeLock = pm.newWakeLock(
                            PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Tuya:bright");
                }
                // The timed acquire releases itself after 6000 ms, so no release call is needed.
                wakeLock.acquire(6000);
                L.d(TAG, "screen on");
            }
        } else {
            L.d(TAG, "screen off");
        }
    }


}

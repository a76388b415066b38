/*
 * Static logging front end that sends each message, tagged "MIST-SDK", to the L utility at the
 * matching android.util.Log level. Every public method goes through getLogger, which creates a
 * DefaultLogger on first use and reuses it afterwards.
 */
package com.tuya.android.mist.util;

import android.util.Log;

import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.api.MistCore;
import com.tuya.smart.android.common.utils.L;

public class KbdLog {

    final static String TAG = "MIST-SDK";

    static Config.Logger sDefaultLogger;
    static Config.Logger sLogger;

    /**
     * The default logger is created lazily on the first log call and then returned on every later
     * call.
     */
    static Config.Logger getLogger() {
        if (sDefaultLogger == null) {
            sDefaultLogger = new DefaultLogger();
        }
        return sDefaultLogger;
    }

    public static void v(String message) {
        getLogger().log(Log.VERBOSE, message, null);
    }

    public static void d(String message) {
        getLogger().log(Log.DEBUG, message, null);
    }

    public static void i(String message) {
        getLogger().log(Log.INFO, message, null);
    }

    public static void w(String message) {
        getLogger().log(Log.WARN, message, null);
    }

    public static void e(String message) {
        getLogger().log(Log.ERROR, message, null);
    }

    /**
     * This is the only overload that passes a throwable; the others pass null.
     */
    public static void e(String message, Throwable t) {
        getLogger().log(Log.ERROR, message, t);
    }

    static class DefaultLogger implements Config.Logger {
        @Override
        public void log(int level, String message, Throwable throwable) {
            switch (level) {
                case Log.VERBOSE:
                    L.v(TAG, message);
                    break;
                case Log.DEBUG:
                    L.d(TAG, message);
                    break;
                case Log.INFO:
                    L.i(TAG, message);
                    break;
                case Log.WARN:
                    L.w(TAG, message);
                    break;
                case Log.ERROR:
                    L.e(TAG, message);
                    break;
                // At ASSERT level, a debug build throws a RuntimeException with the message and
                // cause. Otherwise the message is re-logged at ERROR.
                case Log.ASSERT:
                    if (MistCore.getInstance().isDebug()) {
                        throw new RuntimeException(message, throwable);
                    }
                    log(Log.ERROR, message, throwable);
                    break;
                // Levels outside VERBOSE..ASSERT are silently dropped.
                default:
                    break;
            }
        }
    }
}

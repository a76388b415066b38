package com.tuya.loguploader.builder;

import android.content.Context;

import com.tuya.loguploader.api.builder.ClickBuilder;
import com.tuya.loguploader.api.builder.CrashBuilder;
import com.tuya.loguploader.api.builder.CustomBuilder;
import com.tuya.loguploader.api.builder.LogcatBuilder;
import com.tuya.loguploader.api.builder.NetworkBuilder;
import com.tuya.loguploader.api.builder.PageBuilder;
import com.tuya.loguploader.api.builder.TuyaLogBuilder;

/**
 * A new builder for each kind of log event; the caller finishes it with commit().
 */
public final class DotDogBuilder {

    private DotDogBuilder() {
    }

    public static ClickBuilder clickBuilder(Context context) {
        return new ClickBuilder(context);
    }

    public static CrashBuilder crashBuilder(Context context) {
        return new CrashBuilder(context);
    }

    public static CustomBuilder customBuilder(Context context) {
        return new CustomBuilder(context);
    }

    public static TuyaLogBuilder tuyaLogBuilder(Context context) {
        return new TuyaLogBuilder(context);
    }

    public static LogcatBuilder logcatBuilder(Context context) {
        return new LogcatBuilder(context);
    }

    public static NetworkBuilder networkBuilder(Context context) {
        return new NetworkBuilder(context);
    }

    public static PageBuilder pageBuilder(Context context) {
        return new PageBuilder(context);
    }
}

package com.tuya.loguploader.api;

import android.app.Application;
import android.content.Context;

import com.tuya.loguploader.api.builder.ClickBuilder;
import com.tuya.loguploader.api.builder.CrashBuilder;
import com.tuya.loguploader.api.builder.CustomBuilder;
import com.tuya.loguploader.api.builder.LogcatBuilder;
import com.tuya.loguploader.api.builder.NetworkBuilder;
import com.tuya.loguploader.api.builder.PageBuilder;
import com.tuya.loguploader.api.builder.TuyaLogBuilder;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.BaseService;

/**
 * The app's log uploader: starts it, tells it who is logged in, uploads the logs, and gives the
 * builders that write events into them.
 */
public abstract class LogUploaderService extends BaseService {

    public abstract void init(Application application, String clientId);

    public abstract void login(Context context, String uid, String account);

    public abstract void logout(Context context);

    public abstract void upload(Context context, UploadCallback callback);

    public abstract void upload(Context context, HashMap<String, Serializable> extraInfo, UploadCallback callback);

    public abstract ClickBuilder clickBuilder(Context context);

    public abstract CrashBuilder crashBuilder(Context context);

    public abstract CustomBuilder customBuilder(Context context);

    public abstract TuyaLogBuilder tuyaLogBuilder(Context context);

    public abstract LogcatBuilder logcatBuilder(Context context);

    public abstract NetworkBuilder networkBuilder(Context context);

    public abstract PageBuilder pageBuilder(Context context);
}

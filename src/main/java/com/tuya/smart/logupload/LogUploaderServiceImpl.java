/*
 * Implements LogUploaderService by forwarding each call to DotDog: init goes to DotDogInit, login,
 * logout and upload go to DotDog, and each builder request goes to the matching DotDogBuilder
 * factory. It holds no state of its own, so its behaviour depends entirely on the DotDog side.
 */
package com.tuya.smart.logupload;

import android.app.Application;
import android.content.Context;

import com.tuya.loguploader.api.LogUploaderService;
import com.tuya.loguploader.api.UploadCallback;
import com.tuya.loguploader.api.builder.ClickBuilder;
import com.tuya.loguploader.api.builder.CrashBuilder;
import com.tuya.loguploader.api.builder.CustomBuilder;
import com.tuya.loguploader.api.builder.LogcatBuilder;
import com.tuya.loguploader.api.builder.NetworkBuilder;
import com.tuya.loguploader.api.builder.PageBuilder;
import com.tuya.loguploader.api.builder.TuyaLogBuilder;
import com.tuya.loguploader.builder.DotDogBuilder;
import com.tuya.loguploader.init.DotDog;
import com.tuya.loguploader.init.DotDogInit;

import java.io.Serializable;
import java.util.HashMap;

public class LogUploaderServiceImpl extends LogUploaderService {
    @Override
    public void init(Application application, String clientId) {
        // AppStartPipeLine also calls DotDogInit.build, with the network client ID, at app start.
        DotDogInit.build(application, clientId);
    }

    @Override
    public void login(Context context, String uid, String account) {
        DotDog.login(context, uid, account);
    }

    @Override
    public void logout(Context context) {
        DotDog.logout(context);
    }

    @Override
    public void upload(Context context, UploadCallback callback) {
        // Uploads without extra info; the overload below passes a map such as the feedback and
        // extra entries built by LogUploadModuleApp.
        DotDog.upload(context, callback);
    }

    @Override
    public void upload(Context context, HashMap<String, Serializable> extraInfo, UploadCallback callback) {
        DotDog.upload(context, extraInfo, callback);
    }

    @Override
    public ClickBuilder clickBuilder(Context context) {
        // Each builder is returned uncommitted; callers set fields and then call commit, as
        // AppStartPipeLine does.
        return DotDogBuilder.clickBuilder(context);
    }

    @Override
    public CrashBuilder crashBuilder(Context context) {
        return DotDogBuilder.crashBuilder(context);
    }

    @Override
    public CustomBuilder customBuilder(Context context) {
        return DotDogBuilder.customBuilder(context);
    }

    @Override
    public TuyaLogBuilder tuyaLogBuilder(Context context) {
        return DotDogBuilder.tuyaLogBuilder(context);
    }

    @Override
    public LogcatBuilder logcatBuilder(Context context) {
        return DotDogBuilder.logcatBuilder(context);
    }

    @Override
    public NetworkBuilder networkBuilder(Context context) {
        return DotDogBuilder.networkBuilder(context);
    }

    @Override
    public PageBuilder pageBuilder(Context context) {
        return DotDogBuilder.pageBuilder(context);
    }
}

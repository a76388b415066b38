package com.tuya.loguploader.init;

import android.content.Context;

import com.tuya.loguploader.api.UploadCallback;
import com.tuya.loguploader.builder.DotDogBuilder;
import com.tuya.loguploader.core.worker.DotDogLogLocalWorker;
import com.tuya.loguploader.tracker.CrashTracker;
import com.tuya.loguploader.tracker.NetworkTracker;

import java.io.Serializable;
import java.util.HashMap;

import okhttp3.Interceptor;

/**
 * 功能性接口
 * 1. 获取崩溃跟踪器
 * 2. 获取网络跟踪器
 * 3. 设置上传用户
 * 4. 激活上传
 */
public final class DotDog {
    /**
     * 获取crashTracker，崩溃时提交崩溃信息和日志快照
     * @param currentContext 上下文
     * @return 崩溃处理器
     */
    public static Thread.UncaughtExceptionHandler getCrashTracker(final Context currentContext) {
        // The caller must install the returned handler itself. Each call adds another crash
        // callback to the tracker.
        final CrashTracker tracker = CrashTracker.getInstance(currentContext);
        tracker.addCrashCallback(new CrashTracker.ICrashInfoCallback() {
            @Override
            public void onCrashHandle(String error) {
                // The crash record is committed before the log snapshot.
                DotDogBuilder.crashBuilder(currentContext)
                        .stack(error)
                        .commit();
                // 这里提交一个日志快照到日志融合框架
                DotDogBuilder.logcatBuilder(currentContext).commit();
            }
        });
        return tracker;
    }

    /**
     * 初始化networkTracker
     * @param currentContext 请求的context
     * @return 网络拦截器
     */
    public static Interceptor getNetworkTracker(final Context currentContext) {
        // Each call returns a new interceptor.
        return new NetworkTracker(currentContext);
    }

    /**
     * 设置当前用户信息，通常在登录时调用
     * @param currentContext 上下文
     * @param uid 用户ID
     * @param mobileOrEmail 用户邮箱或者电话
     */
    public static void login(Context currentContext, String uid, String mobileOrEmail) {
        DotDogLogLocalWorker.get(currentContext).getDotDogFeature().login(mobileOrEmail, uid);
    }

    /**
     * 登出当前用户，通常在退出登录时调用
     * @param currentContext 上下文
     */
    public static void logout(Context currentContext) {
        DotDogLogLocalWorker.get(currentContext).getDotDogFeature().logout();
    }

    /**
     * 激活上传日志
     * @param currentContext 上下文
     * @param callback 上传成功或失败的回调
     */
    public static void upload(Context currentContext, UploadCallback callback) {
        // An empty map rather than null, so extra is never null downstream.
        upload(currentContext, new HashMap<String, Serializable>(), callback);
    }

    /**
     * 提交日志快照并激活上传日志
     * @param currentContext 上下文
     * @param extra 上传时附带的参数
     * @param callback 上传成功或失败的回调
     */
    public static void upload(Context currentContext, HashMap<String, Serializable> extra, UploadCallback callback) {
        // The snapshot is committed before the upload is requested.
        DotDogBuilder.logcatBuilder(currentContext).commit();
        DotDogLogLocalWorker.get(currentContext).getDotDogFeature().upload(extra, callback);
    }
}

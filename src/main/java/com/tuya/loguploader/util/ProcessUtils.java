package com.tuya.loguploader.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Process;

import com.tuya.loguploader.core.worker.upload.DotDogWorker;

/**
 * Which of the app's processes this is: the main one, or the one the upload worker runs in.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(processName(context));
    }

    public static boolean isWorkProcess(Context context) {
        try {
            ServiceInfo worker = context.getPackageManager().getServiceInfo(
                    new android.content.ComponentName(context, DotDogWorker.class), 0);
            return !isMainProcess(context) && worker.processName.equals(processName(context));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String processName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return context.getPackageName();
    }
}

/*
 * Looks up the name of the process the caller runs in. It matches its own pid against the running
 * app processes that the activity manager reports, and returns an empty string when there is no
 * match or the lookup fails.
 */
package com.tuya.smart.android.base.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.tuya.smart.android.common.utils.L;

import java.util.Iterator;
import java.util.List;

public class ProcessUtils {


    public static String getProcessName(Application app) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) app
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return "";
            }
            // If this list is null, iterator() throws and the catch below still leads to the
            // empty-string result.
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
            ActivityManager.RunningAppProcessInfo info;
            while (iterator.hasNext()) {
                info = iterator.next();
                if (info.pid == pid)
                    return info.processName;
            }
        } catch (Exception e) {
            L.e("ProcessUtils", "getProcessName error" + e);
        }
        return "";
    }
}
